/* Stand-in for GlideSlider (com.glide.slider.library), which no registry here serves: shows the given
 * images one at a time, loading them through Glide, and moves to the next on its timer. */
package com.glide.slider.library.SliderTypes;

import android.content.Context;

public class DefaultSliderView extends BaseSliderView {
    public DefaultSliderView(Context context) {
        super(context);
    }
}
