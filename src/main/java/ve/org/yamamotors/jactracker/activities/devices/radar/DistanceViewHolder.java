/*
 * Wraps one radar distance for a spinner whose rows show toString. create keeps the order of the
 * given array and gives an empty list for an empty one.
 */
package ve.org.yamamotors.jactracker.activities.devices.radar;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.LinkedList;
import java.util.List;

import ve.org.yamamotors.jactracker.R;

public final class DistanceViewHolder {
    private final Context context;
    private final int distance;

    public DistanceViewHolder(Context context, int distance) {
        this.context = context;
        this.distance = distance;
    }

    public static List<DistanceViewHolder> create(Context context, int[] distances) {
        List<DistanceViewHolder> holders = new LinkedList<>();

        for (int distance: distances) {
            holders.add(new DistanceViewHolder(context, distance));
        }

        return holders;
    }

    public int getValue() {
        return this.distance;
    }

    @NonNull
    @Override
    public String toString() {
        // A distance of 0 shows the plain distance label instead of a formatted value.
        if (this.distance == 0) {
            return this.context.getString(R.string.label_distance);
        } else {
            return this.context.getString(R.string.format_distance_mts, this.distance);
        }
    }
}
