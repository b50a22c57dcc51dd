package ve.org.yamamotors.utils.view.animations;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Allows animating resizing of a given view changing its height and width to a
 * given values.
 * @see ViewAnimation
 */
public class ResizeAnimation extends ViewAnimation {

    private float targetWidth, targetHeight;
    /**
     * Start size captured in onAnimationStart; the target is kept as float and truncated when
     * applied.
     */
    private int width, height;


    /**
     * Creates a new Resize animation. Note that the {@link #setDuration(long)} method
     * is implicitly called to set the duration to 300 millisecond so there is no need
     * for calling this method manually.
     *
     * @param view         the view to modify its with and height
     * @param targetWidth  the new width that will have the view once the animation has performed
     * @param targetHeight the new height that will have the view once the animation has performed
     * @param listener the listener of this animation to perform light actions using a view.
     */
    public ResizeAnimation(View view, float targetWidth, float targetHeight, AnimationListener listener) {
        super(view, listener);
        // Constructors go through the same validation, so a size below 1 throws here.
        setTargetSize(targetWidth, targetHeight);
    }


    /**
     * Creates a new Resize animation. Note that the {@link #setDuration(long)} method
     * is implicitly called to set the duration to 300 millisecond so there is no need
     * for calling this method manually.
     *
     * @param view         the view to modify its with and height
     * @param targetWidth  the new width that will have the view once the animation has performed
     * @param targetHeight the new height that will have the view once the animation has performed
     */
    public ResizeAnimation(View view, float targetWidth, float targetHeight) {
        this(view, targetWidth, targetHeight, null);
    }


    /**
     * Sets the dimensions to modify the dimensions of the given view.
     * @param width the width to be set as width as this view, it must be at least 1,
     *              otherwise this method will throw an {@link IllegalArgumentException}
     * @param height the height to be set as height of this view, it must be at least 1,
     *               otherwise this method will throw an {@link IllegalArgumentException}
     */
    public void setTargetSize(float width, float height){
        // Sizes below 1 are rejected, which also excludes the negative MATCH_PARENT and
        // WRAP_CONTENT constants.
        if(width < 1) throw new IllegalArgumentException("width must be > 0. Given " + width);
        if(height < 1) throw new IllegalArgumentException("width must be > 0. Given " + height);
        this.targetWidth = width;
        this.targetHeight = height;
    }


    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.LayoutParams params = mView.getLayoutParams();
        // Example: width 100 toward 200 at time 0.5 gives 150. The int cast truncates any
        // fraction.
        params.width = (int)(width + (targetWidth - width) * interpolatedTime);
        params.height = (int)(height + (targetHeight - height) * interpolatedTime);
        mView.requestLayout();
    }


    @Override
    public void onAnimationStart(Animation animation) {
        // Read from the view's laid-out size at each start, so a rerun begins from the size the
        // previous run left, and wrap-content or match-parent sizes start from the real size.
        width = mView.getWidth();
        height = mView.getHeight();
        super.onAnimationStart(animation);
    }


    @Override
    public void onAnimationEnd(Animation animation) {
        ViewGroup.LayoutParams params = mView.getLayoutParams();
        // Sets the exact targets so truncation in the last frame cannot leave the view short.
        params.width = (int)targetWidth;
        params.height = (int)targetHeight;
        mView.requestLayout();
        super.onAnimationEnd(animation);
    }
}
