/*
 * The stock spinner does not notify its listener when the chosen position equals the current one.
 * Both setSelection overloads therefore compare before the superclass call, because afterwards the
 * two always match, and call the listener by hand.
 */
package ve.org.yamamotors.jactracker.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * A spinner that tells its listener also when the selected item is picked again.
 */
public class ReselectSpinner extends AppCompatSpinner {

    public ReselectSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelection(int position) {
        final boolean same = position == getSelectedItemPosition();
        super.setSelection(position);
        if (same) reselected(position);
    }

    @Override
    public void setSelection(int position, boolean animate) {
        final boolean same = position == getSelectedItemPosition();
        super.setSelection(position, animate);
        if (same) reselected(position);
    }

    /**
     * Passes what a normal selection passes: this spinner, the selected view, the position and its
     * item id.
     */
    private void reselected(int position) {
        if (getOnItemSelectedListener() != null) {
            getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }
}
