/*
 * Maps each screen mode of the main map to how it sets up two floating action buttons and whether
 * device markers belong on the map. Each constant overrides setupButtons with its own icon, tint
 * and visibility, and the base methods give the defaults. HISTORY does not override
 * displayDevicesOnMap, so it is the only mode that reports false. Callers pass a Context because
 * the tint colour is resolved from resources through ContextCompat.
 */
package ve.org.yamamotors.jactracker.activities.main;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ve.org.yamamotors.jactracker.R;

public enum MapMode {
    STANDARD {
        @Override
        public void setupButtons(Context context, FloatingActionButton buttonMain, FloatingActionButton buttonSecond) {
            buttonMain.setImageResource(R.drawable.ic_list_24);
            // The tint is read from resources at call time, so the colour follows the current
            // theme or configuration of the given context.
            buttonMain.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.button_background)));
            buttonMain.setVisibility(View.VISIBLE);
            buttonSecond.setImageResource(R.drawable.ic_layers_24);
            buttonSecond.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean displayDevicesOnMap() {
            return true;
        }
    },
    /**
     * History mode shows a play icon on the main button with its own tint, and inherits false from
     * displayDevicesOnMap.
     */
    HISTORY {
        @Override
        public void setupButtons(Context context, FloatingActionButton buttonMain, FloatingActionButton buttonSecond) {
            buttonMain.setImageResource(R.drawable.ic_media_play_24dp);
            buttonMain.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.visualsat)));
            buttonMain.setVisibility(View.VISIBLE);
            buttonSecond.setImageResource(R.drawable.ic_layers_24);
            buttonSecond.setVisibility(View.VISIBLE);
        }
    },
    /**
     * Sets up the buttons exactly as STANDARD does; the two modes differ only by identity.
     */
    CARD_INFO {
        @Override
        public void setupButtons(Context context, FloatingActionButton buttonMain, FloatingActionButton buttonSecond) {
            buttonMain.setImageResource(R.drawable.ic_list_24);
            buttonMain.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.button_background)));
            buttonMain.setVisibility(View.VISIBLE);
            buttonSecond.setImageResource(R.drawable.ic_layers_24);
            buttonSecond.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean displayDevicesOnMap() {
            return true;
        }
    },

    DEVICES_LIST {
        @Override
        public void setupButtons(Context context, FloatingActionButton buttonMain, FloatingActionButton buttonSecond) {
            // The cross icon on the main button goes with the device list being open.
            buttonMain.setImageResource(R.drawable.ic_cross);
            buttonMain.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.button_background)));
            buttonMain.setVisibility(View.VISIBLE);
            buttonSecond.setImageResource(R.drawable.ic_layers_24);
            buttonSecond.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean displayDevicesOnMap() {
            return true;
        }
    };

    /**
     * Default for constants that don't override it; of the four shown, only HISTORY relies on it.
     */
    public boolean displayDevicesOnMap() {
        return false;
    }

    /**
     * Empty default; every constant here overrides it, so it only runs for a constant added
     * without its own override.
     */
    public void setupButtons(Context context, FloatingActionButton buttonMain, FloatingActionButton buttonSecond) {
    }
}
