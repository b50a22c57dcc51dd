/*
 * Loads a typeface from the app's assets, using the path given in the typefacePath XML attribute,
 * and applies it when the view is built from XML; the one-argument constructor skips this step. If
 * the typeface fails to load, the stack trace is printed and the default face stays.
 */
package ve.org.yamamotors.utils.view.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import ve.org.yamamotors.jactracker.R;

public class FaceTextView extends AppCompatTextView {

  public FaceTextView(Context context) {
    super(context);
  }

  public FaceTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    customAttrs(context, attrs);
  }

  public FaceTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    customAttrs(context, attrs);
  }

  private void customAttrs(Context context, AttributeSet attrs) {
    // getIndexCount and getIndex visit only the attributes actually set in XML, so an absent
    // typefacePath leaves the font untouched.
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FaceTextView);
    for (int i = 0; i < a.getIndexCount(); ++i) {
      int attr = a.getIndex(i);
      switch (attr) {
        // Attribute holding the asset path of the typeface
        case R.styleable.FaceTextView_typefacePath:
          try {
            String typeface = a.getString(i);
            Typeface tf = Typeface.createFromAsset(context.getAssets(), typeface);
            setTypeface(tf);
          } catch (Exception e) {
            e.printStackTrace();
          }
          // Pushes the counter to the end so the loop stops once the typeface is handled.
          i = a.getIndexCount();
          break;
      }
    }
    a.recycle();//Recycles the TypedArray, to be re-used by a later caller.
  }

}
