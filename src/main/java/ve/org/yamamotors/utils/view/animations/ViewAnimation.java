package ve.org.yamamotors.utils.view.animations;

import android.view.View;
import android.view.animation.Animation;

/**
 * Base animation to be associated to a View. It sets a default duration and
 * forwards the animation events to an optional listener.
 */
public abstract class ViewAnimation extends Animation implements Animation.AnimationListener {

    /**
     * Milliseconds. A later setDuration call overrides it.
     */
    private final static long DEFAULT_DURATION = 300;

    protected View mView;

    private final AnimationListener listener;


    /**
     * Creates a new Animation for the given view
     *
     * @param view     the view to be associated to this animation
     * @param listener the listener of this animation to perform light actions using a view.
     */
    public ViewAnimation(View view, AnimationListener listener) {
        this.mView = view;
        this.listener = listener;
        setDuration(DEFAULT_DURATION);
        // Registers itself so subclass start and end logic runs. The caller's listener is kept
        // separately and forwarded; calling setAnimationListener again would replace this and skip
        // that logic.
        setAnimationListener(this);
    }


    /**
     * Sets a new view to animate, note that this method does not check if the given
     * view is null, so it must be manually validated
     *
     * @param other the view to replace for the given view in the constructor
     */
    public void setView(View other) {
        mView = other;
    }


    @Override
    public void onAnimationStart(Animation animation) {
        // Subclasses call this after their own setup, so the caller's listener sees the views
        // already prepared.
        if (listener != null) listener.onAnimationStart(animation);
    }


    @Override
    public void onAnimationEnd(Animation animation) {
        if (listener != null) listener.onAnimationEnd(animation);
    }


    @Override
    public void onAnimationRepeat(Animation animation) {
        if (listener != null) listener.onAnimationRepeat(animation);
    }
}
