/* Stand-in for GlideSlider (com.glide.slider.library), which no registry here serves: shows the given
 * images one at a time, loading them through Glide, and moves to the next on its timer. */
package com.glide.slider.library.Indicators;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Shows which slide is current, as "n / total". */
public class PagerIndicator extends TextView {
    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onPageChanged(int position, int count) {
        setText(count == 0 ? "" : (position + 1) + " / " + count);
    }
}
