/* Stand-in for GlideSlider (com.glide.slider.library), which no registry here serves: shows the given
 * images one at a time, loading them through Glide, and moves to the next on its timer. */
package com.glide.slider.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.glide.slider.library.Animations.DescriptionAnimation;
import com.glide.slider.library.Indicators.PagerIndicator;
import com.glide.slider.library.SliderTypes.BaseSliderView;
import com.glide.slider.library.Tricks.ViewPagerEx;

import java.util.ArrayList;
import java.util.List;

public class SliderLayout extends FrameLayout {
    public enum Transformer { Default }

    private final List<BaseSliderView> slides = new ArrayList<>();
    private final List<ViewPagerEx.OnPageChangeListener> listeners = new ArrayList<>();
    private PagerIndicator indicator;
    private long duration = 4000;
    private int current = -1;
    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            moveNextPosition();
            postDelayed(this, duration);
        }
    };

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSlider(BaseSliderView slide) {
        slides.add(slide);
        if (current < 0) setCurrentPosition(0);
        else if (indicator != null) indicator.onPageChanged(current, slides.size());
    }

    /**
     * The transformer is ignored in this stub, unlike GlideSlider, which applies it as the page
     * transition.
     */
    public void setPresetTransformer(Transformer transformer) {
    }

    public void setCustomIndicator(PagerIndicator indicator) {
        this.indicator = indicator;
        indicator.onPageChanged(Math.max(current, 0), slides.size());
    }

    /**
     * The animation is ignored here, unlike GlideSlider, which runs it on the slide captions.
     */
    public void setCustomAnimation(DescriptionAnimation animation) {
    }

    /** Sets the time each slide shows and starts cycling. */
    public void setDuration(long duration) {
        this.duration = duration;
        removeCallbacks(cycle);
        postDelayed(cycle, duration);
    }

    public void stopAutoCycle() {
        removeCallbacks(cycle);
    }

    public void startAutoCycle() {
        removeCallbacks(cycle);
        postDelayed(cycle, duration);
    }

    public void addOnPageChangeListener(ViewPagerEx.OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public void moveNextPosition() {
        if (!slides.isEmpty()) setCurrentPosition((current + 1) % slides.size());
    }

    public int getCurrentPosition() {
        return current;
    }

    public BaseSliderView getCurrentSlider() {
        return current < 0 ? null : slides.get(current);
    }

    public void setCurrentPosition(int position) {
        current = position;
        removeAllViews();
        addView(slides.get(position).getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (indicator != null) indicator.onPageChanged(position, slides.size());
        for (ViewPagerEx.OnPageChangeListener listener : listeners) listener.onPageSelected(position);
    }
}
