/*
 * Holds the two search-mode choices for the history screen. The first is always last reports, and
 * the second is either a date-range prompt or the date the user picked. Rows are right-aligned
 * text in the visualsat colour.
 */
package ve.org.yamamotors.jactracker.adapters.history;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.List;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.utils.view.components.NonPaddingAdapter;

public class SearchTypeAdapter extends NonPaddingAdapter<String> {

    public SearchTypeAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // Relies on the parent adapter returning a TextView for each row, as the cast requires.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setTextColor(ContextCompat.getColor(getContext(), R.color.visualsat));
        view.setGravity(Gravity.END);
        return view;
    }

    /**
     * Rebuilds the list from empty, so it holds exactly two entries afterwards. Index 0 is the
     * last-reports label. Index 1 is the date-range label when datePicked is null, and otherwise
     * the picked string as given.
     */
    public void setSearchedDate(String datePicked) {
        clear();
        insert(getContext().getString(R.string.label_search_by_last_reports), 0);
        if (datePicked == null) {
            insert(getContext().getString(R.string.label_search_by_date_range), 1);
        } else {
            insert(datePicked, 1);
        }
    }
}
