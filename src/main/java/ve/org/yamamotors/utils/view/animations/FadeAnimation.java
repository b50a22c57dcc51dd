package ve.org.yamamotors.utils.view.animations;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * This animation allows making a fade with a single object. It is also possible to
 * call {@link #setView(android.view.View)} and reuse this animation with new views
 * @see ViewAnimation
 * @see <a href="http://developer.android.com/guide/topics/graphics/prop-animation.html#animators">
 *     Animators - Property Animation</a>
 */
public class FadeAnimation extends ViewAnimation {
	
	private final float start, end, alpha;
	
	
	/**
	 * Creates a {@link FadeAnimation} animation
	 * @param targetView the view that will be animated
	 * @param startAlpha the 'from' opacity of the view to be faded
	 * @param endAlpha the 'to' opacity of the view to be faded
	 * @param listener the listener of this animation to perform light actions using a view.
	 */
	public FadeAnimation(View targetView, float startAlpha, float endAlpha, AnimationListener listener) {
		super(targetView, listener);
		this.start = startAlpha;
		this.end = endAlpha;
		this.alpha = targetView.getAlpha();
	}


	/**
	 * Creates a {@link FadeAnimation} animation
	 * @param targetView the view that will be animated
	 * @param startAlpha the 'from' opacity of the view to be faded
	 * @param endAlpha the 'to' opacity of the view to be faded
	 */
	public FadeAnimation(View targetView, float startAlpha, float endAlpha) {
		this(targetView, startAlpha, endAlpha, null);
	}


	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Example: start 1, end 0 at time 0.4 gives alpha 0.6.
		mView.setAlpha(start + (end - start) * interpolatedTime);
		// Forced visible every frame so a fade-in also works on a hidden or GONE view.
		if (mView.getVisibility() != View.VISIBLE) mView.setVisibility(View.VISIBLE);
		mView.requestLayout();
	}


	@Override
	public void onAnimationEnd(Animation animation) {
		// Only an exact end alpha of 0 hides the view. GONE also removes it from layout.
		if(end == 0) mView.setVisibility(View.GONE);
		super.onAnimationEnd(animation);
	}
}
