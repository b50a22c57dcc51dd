/*
 * Shows devices in a list whose rows are text views, and recolours each row's text with the
 * visualsat colour after the parent adapter has built and filled the row.
 */
package ve.org.yamamotors.jactracker.adapters.history;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.List;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.models.Device;
import ve.org.yamamotors.utils.view.components.NonPaddingAdapter;

public class DevicesHistoryAdapter extends NonPaddingAdapter<Device> {

    public DevicesHistoryAdapter(Context context, List<Device> data) {
        super(context, data);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // The parent adapter must return a TextView here, or this cast throws ClassCastException.
        // The colour is set again on every call, so recycled rows get it too.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setTextColor(ContextCompat.getColor(getContext(), R.color.visualsat));
        return view;
    }

}
