/*
 * Checks that ResizeAnimation on a wrap-content view starts from its laid-out size: laid out at
 * 100×50 and resized toward 200×100, half way through it must set 150×75, which is 100 + (200 −
 * 100) × 0.5 and 50 + (100 − 50) × 0.5.
 */
package ve.org.yamamotors.utils.view.animations;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResizeAnimationTest {

    @Test
    public void aWrapContentViewResizesFromItsLaidOutSize() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        new FrameLayout(activity).addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Before layout, wrap-content params hold the WRAP_CONTENT constant rather than pixels, so
        // the view gets a real size here.
        view.layout(0, 0, 100, 50);

        ResizeAnimation animation = new ResizeAnimation(view, 200, 100);
        animation.onAnimationStart(animation);
        animation.applyTransformation(0.5f, new Transformation());
        assertEquals(150, view.getLayoutParams().width);
        assertEquals(75, view.getLayoutParams().height);
    }
}
