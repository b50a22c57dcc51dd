/*
 * Renders a drawable resource into a new ARGB bitmap scaled by a zoom factor.
 */
package ve.org.yamamotors.utils.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public final class ImageUtils {
    private ImageUtils() {}

    /**
     * Draws a drawable resource at its own size times zoom (at least 1 pixel a side).
     */
    public static Bitmap createBitmap(Context context, int resource, float zoom) {
        final Drawable drawable = ContextCompat.getDrawable(context, resource);
        // The scaled size is rounded: a 24-pixel drawable at zoom 1.5 gives 36, and a drawable
        // with no intrinsic size (-1) ends at 1 pixel.
        final int width = Math.max(1, Math.round(drawable.getIntrinsicWidth() * zoom));
        final int height = Math.max(1, Math.round(drawable.getIntrinsicHeight() * zoom));
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Bounds match the bitmap, so the drawable stretches to fill it.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
