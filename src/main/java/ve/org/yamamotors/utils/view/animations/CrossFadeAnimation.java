package ve.org.yamamotors.utils.view.animations;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * This animation will show a view and make it disappear as the other view
 * is appearing. The view that is currently visible will disappear and the
 * other one will appear.
 * @see ViewAnimation
 */
public class CrossFadeAnimation extends ViewAnimation {

	private final float alpha1, alpha2;

	private boolean viewVisible;
	private View mOther;

	
	/**
	 * Creates a new Cross Fade Animation.
	 * @param firstView the first view that will appear/disappear
	 * @param secondView the second view that will appear/disappear
	 * @param listener the listener of this animation to perform light actions using a view.
	 */
	public CrossFadeAnimation(View firstView, View secondView, AnimationListener listener) {
		super(firstView, listener);
		mOther = secondView;
		// Alphas captured at construction are the full-opacity levels used during the fade and
		// restored at the end.
		alpha1 = this.mView.getAlpha();
		alpha2 = this.mOther.getAlpha();
	}


	/**
	 * Creates a new Cross Fade Animation.
	 * @param firstView the first view that will appear/disappear
	 * @param secondView the second view that will appear/disappear
	 */
	public CrossFadeAnimation(View firstView, View secondView) {
		this(firstView, secondView, null);
	}


	/**
	 * Sets the other view that takes part of the animation.
	 * @param otherView the new view that will appear/disappear
	 */
	public void setOtherView(View otherView) {
		// alpha2 is not recomputed, so the new view fades to the alpha captured from the
		// constructor's second view.
		this.mOther = otherView;
	}


	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		if(viewVisible){
			// Example: alpha1 1 at time 0.25 gives mView 0.75 while the other view reaches a
			// quarter of alpha2.
			mView.setAlpha(alpha1 * (1f - interpolatedTime));
			mOther.setAlpha(alpha2 * interpolatedTime);
		} else {
			mView.setAlpha(alpha1 * interpolatedTime);
			mOther.setAlpha(alpha2 * (1f - interpolatedTime));
		}
		mView.requestLayout();
		mOther.requestLayout();
	}


	@Override
	public void onAnimationStart(Animation animation) {
		// The direction is fixed at start. A visible mView fades out; otherwise it fades in.
		viewVisible = mView.getVisibility() == View.VISIBLE;
		if(viewVisible) init(mView, mOther);
		else init(mOther, mView);
		super.onAnimationStart(animation);
	}


	@Override
	public void onAnimationEnd(Animation animation) {
		// Original alphas are restored, and the view that faded out is hidden instead of left
		// transparent. INVISIBLE keeps its layout space.
		mView.setAlpha(alpha1);
		mOther.setAlpha(alpha2);
		(viewVisible ? mView : mOther).setVisibility(View.INVISIBLE);
		mView.requestLayout();
		mOther.requestLayout();
		super.onAnimationEnd(animation);
	}


	/**
	 * Initializes the pair of views where one will appear while the other is
	 * disappearing.
	 * @param disappearingView the view that will disappear
	 * @param appearingView the view that will appear
	 */
	private void init(View disappearingView, View appearingView){
		disappearingView.setAlpha(1f);
		appearingView.setAlpha(0f);
		appearingView.setVisibility(View.VISIBLE);
	}
}
