package ve.org.yamamotors.utils.view.utils;

import android.content.Context;
import android.content.res.Resources;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public final class SmartSpinnerFiller {

  /**
   * The data stored by the supplied spinner adapter is, at the end of this call, arranged in three parts:
   * <ul>
   * Items that fall <b>before</b> the supplied <b>initial</b> object.</ul>
   * <ul>
   * <b>Default</b> values provided as an integer array, with titles obtained by use of the supplied <b>format</b> resource.</ul>
   * <ul>
   * Items that fall <b>after</b> the supplied initial object.</ul>
   *
   * @param context      The context object, preferably an Activity or Application.
   * @param view         The spinner for which the selected item must match the supplied initial object.
   *                     This spinner must be linked to the supplied adapter <b>source</b>.
   * @param source       The adapter linked to the supplied spinner view.
   * @param initial      The initial value for the selected object of the supplied spinner.
   * @param defaults     The default values to add if they make sense for the given data type.
   * @param format       A format resource to use for the list of default values, preserving the position of the initial value.
   * @return             The values in the same order as they were added to the adapter.
   */
  public static ArrayList<Integer> fill(Context context, AdapterView view, ArrayAdapter<String> source, int initial, int[] defaults, int format) {
    // Room for every default plus the inserted initial value.
    final ArrayList<Integer> values = new ArrayList<>(defaults.length + 1);
    int index = -1;
    for (int i = 0; i < defaults.length; ++i) {
      final int value = defaults[i];
      // Integer.MIN_VALUE means no initial value, so nothing is inserted and no selection is made.
      // The merge expects defaults in ascending order.
      if (index == -1 && initial != Integer.MIN_VALUE) {
        // Initial goes before the first default not smaller than it, and an equal default is
        // reused rather than duplicated. Defaults {1,2,5} with initial 3 give [1,2,3,5] and index
        // 2. With initial 2 they give [1,2,5] and index 1.
        if (initial < value) {
          source.add(context.getString(format, initial));
          values.add(initial);
        }
        if (initial <= value) {
          index = i;
        }
      }
      source.add(context.getString(format, value));
      values.add(value);
    }
    // An initial larger than every default goes last, at index defaults.length. With no defaults
    // the list is just the initial value, at 0.
    if (index == -1 && initial != Integer.MIN_VALUE) {
      source.add(context.getString(format, initial));
      values.add(initial);
      index = defaults.length;
    }
    // The index counts only entries added in this call, so source should be empty beforehand.
    if (index != -1) {
      view.setSelection(index);
    }
    return values;
  }

  /**
   * Just like {@link #fill(Context, AdapterView, ArrayAdapter, int, int[], int)} but for quantity values, such as
   * 1 Slice, 2 Slices, ... and so on.
   */
  public static ArrayList<Integer> fillQuantity(Context context, AdapterView view, ArrayAdapter<String> source, int initial, int[] defaults, int format) {
    final ArrayList<Integer> values = new ArrayList<>(defaults.length + 1);
    final Resources resources = context.getResources();
    int index = -1;
    for (int i = 0; i < defaults.length; ++i) {
      final int value = defaults[i];
      if (index == -1 && initial != Integer.MIN_VALUE) {
        if (initial < value) {
          source.add(resources.getQuantityString(format, initial, initial));
          values.add(initial);
        }
        if (initial <= value) {
          index = i;
        }
      }
      source.add(resources.getQuantityString(format, value, value));
      values.add(value);
    }
    if (index == -1 && initial != Integer.MIN_VALUE) {
      source.add(resources.getQuantityString(format, initial, initial));
      values.add(initial);
      index = defaults.length;
    }
    if (index != -1) {
      view.setSelection(index);
    }
    return values;
  }
}
