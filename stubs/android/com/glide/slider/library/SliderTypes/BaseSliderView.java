/* Stand-in for GlideSlider (com.glide.slider.library), which no registry here serves: shows the given
 * images one at a time, loading them through Glide, and moves to the next on its timer. */
package com.glide.slider.library.SliderTypes;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public abstract class BaseSliderView {
    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    private final Context context;
    private String url;
    private RequestOptions requestOptions = new RequestOptions();
    private boolean progressBarVisible;
    private OnSliderClickListener listener;

    protected BaseSliderView(Context context) {
        this.context = context;
    }

    public BaseSliderView image(String url) { this.url = url; return this; }
    public BaseSliderView setRequestOption(RequestOptions options) { this.requestOptions = options; return this; }
    public BaseSliderView setProgressBarVisible(boolean visible) { this.progressBarVisible = visible; return this; }
    public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) { this.listener = listener; return this; }

    public String getUrl() { return url; }
    public Context getContext() { return context; }

    /** The view of this slide, its image loaded through Glide. */
    public ImageView getView() {
        final ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(context).load(url).apply(requestOptions).into(view);
        view.setOnClickListener(v -> { if (listener != null) listener.onSliderClick(this); });
        return view;
    }
}
