/*
 * ArrayAdapter for spinners that zeroes the left padding of the row shown in the closed spinner
 * and keeps its top, right and bottom padding. Each constructor forwards to the matching
 * ArrayAdapter constructor and then sets the platform spinner drop-down layout. Constructors with
 * no resource argument also use the platform spinner item layout. Drop-down rows come from
 * getDropDownView, which is not overridden, so they keep their padding.
 */
package ve.org.yamamotors.utils.view.components;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

public class NonPaddingAdapter<T> extends ArrayAdapter<T> {

  public NonPaddingAdapter(Context context, int resource) {
    super(context, resource);
    // Repeated in every constructor so the drop-down layout is the platform one whichever item
    // resource was passed.
    setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
  }

  public NonPaddingAdapter(Context context) {
    super(context, android.R.layout.simple_spinner_item);
    setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
  }

  public NonPaddingAdapter(Context context, int resource, int textViewResourceId) {
    super(context, resource, textViewResourceId);
    setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
  }

  public NonPaddingAdapter(Context context, int resource, T[] objects) {
    super(context, resource, objects);
    setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
  }

  public NonPaddingAdapter(Context context, T[] objects) {
    super(context, android.R.layout.simple_spinner_item, objects);
    setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
  }

  public NonPaddingAdapter(Context context, int resource, int textViewResourceId, T[] objects) {
    super(context, resource, textViewResourceId, objects);
    setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
  }

  public NonPaddingAdapter(Context context, int resource, List<T> objects) {
    super(context, resource, objects);
    setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
  }

  public NonPaddingAdapter(Context context, List<T> objects) {
    super(context, android.R.layout.simple_spinner_item, objects);
    setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
  }

  public NonPaddingAdapter(Context context, int resource, int textViewResourceId, List<T> objects) {
    super(context, resource, textViewResourceId, objects);
    setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // The superclass inflates or reuses convertView and fills in its text; only the left padding
    // is changed afterwards, and the other three sides are read back as they are.
    View view = super.getView(position, convertView, parent);
    view.setPadding(0, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    return view;
  }
}
