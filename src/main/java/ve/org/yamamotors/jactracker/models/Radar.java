/*
 * Tracks which of the logged user's radar-enabled devices lie within a radius around the user, and
 * draws that radius on the map as a filled circle plus an animated sweep circle. One instance is
 * shared, and getInstance swaps in the newest user. Each update re-reads the radius setting and
 * recomputes every device's state. On a change it saves a RadarAlert request, launches pending
 * alert requests and notifies listeners on the main thread. The state map holds the last known
 * state, so alerts fire only on transitions.
 */
package ve.org.yamamotors.jactracker.models;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.os.SystemClock;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.activities.Application;
import ve.org.yamamotors.jactracker.handlers.map.MapDrawable;
import ve.org.yamamotors.jactracker.requests.RadarAlertRequest;
import ve.org.yamamotors.utils.utils.ThreadTask;

public final class Radar implements MapDrawable<Circle> {
    /**
     * destroy() only removes the circles; this instance, its listeners and its device states stay.
     */
    private static Radar instance;

    private ValueAnimator animator;
    private LoggedUser user;
    private int radiusInMeters;
    private Circle bubble = null;
    private Circle drawable = null;
    /**
     * Last known state keyed by device unique id; a missing key means the device has not been seen
     * yet.
     */
    private final HashMap<Long, DeviceState> devicesState = new HashMap<>();
    private final LinkedList<RadarListener> listeners = new LinkedList<>();

    private Radar(LoggedUser user) {
        this.user = user;
        // Must be set before the loop, since radarState compares against it.
        this.radiusInMeters = user.getSettings().getRadarRadius();

        for (Device device : user.getRadarEnabledDevices()) {
            // Devices present at creation are recorded without an alert for their initial state.
            devicesState.put(device.getUniqueId(), radarState(device));
        }
    }

    public static Radar getInstance(LoggedUser user) {
        if (instance == null) {
            instance = new Radar(user);
        } else {
            // The existing radius is kept until the next update re-reads it.
            instance.user = user;
        }
        return instance;
    }

    public void addListener(@NonNull RadarListener listener) {
        listeners.add(listener);
    }

    public void removeListener(@NonNull RadarListener listener) {
        listeners.remove(listener);
    }

    public void destroy() {
        removeFromMap();
    }

    public int listenersCount() {
        return listeners.size();
    }

    private DeviceState radarState(@NonNull Device device) {
        // Only a distance strictly above the radius is out of range; with radius 500, a distance
        // of 500 is IN_RANGE and 500.1 is OUT_OF_RANGE.
        return device.metersTo(this) > radiusInMeters ? DeviceState.OUT_OF_RANGE : DeviceState.IN_RANGE;
    }

    public void update() {
        DeviceState previous, current;

        radiusInMeters = user.getSettings().getRadarRadius();

        for (final Device device : user.getRadarEnabledDevices()) {
            previous = devicesState.get(device.getUniqueId());
            current = radarState(device);

            if (previous != current) {
                // A null previous state means a device enabled after construction; its first state
                // is stored without an alert.
                if (previous != null) {
                    final DeviceState currState = current;
                    // Alerts and callbacks run on the main thread, but the new state is stored at
                    // once on this thread, so a second update before the Runnable runs does not
                    // repeat the alert.
                    ThreadTask.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            new RadarAlert.Request(device, currState).saveAll();
                            RadarAlertRequest.launchAllPending();
                            for (RadarListener listener : listeners) {
                                listener.onDeviceStatusChanged(device, currState);
                            }
                        }
                    });
                }

                devicesState.put(device.getUniqueId(), current);
            }
        }
    }

    /**
     * Forces a transition: flips one stored entry, chosen by elapsed time modulo the entry count,
     * so the next update raises an alert if that device is still radar-enabled. With 3 entries and
     * 7001 ms elapsed, 7001 % 3 = 2 picks the third entry in iteration order.
     */
    public void debug() {
        Set<Map.Entry<Long, DeviceState>> entries = devicesState.entrySet();
        if (devicesState.isEmpty()) return;
        List<Map.Entry<Long, DeviceState>> list = new ArrayList<>(entries);
        Map.Entry<Long, DeviceState> entry = list.get((int) (SystemClock.elapsedRealtime() % list.size()));
        DeviceState current = entry.getValue().flip();
        devicesState.put(entry.getKey(), current);
    }

    @Override
    public double getLatitude() {
        return user.getLatitude();
    }

    @Override
    public double getLongitude() {
        return user.getLongitude();
    }

    @Override
    public Circle onAddToMap(GoogleMap map) {
        // Already drawn: the circles are only moved and the filled one resized. The animator sets
        // the sweep circle's radius, reading radiusInMeters on each frame.
        if (drawable != null) {
            drawable.setCenter(GeoUtils.toLatLng(this));
            drawable.setRadius(radiusInMeters);
            bubble.setCenter(GeoUtils.toLatLng(this));
        } else {
            drawable = map.addCircle(new CircleOptions()
                    .center(GeoUtils.toLatLng(this))
                    .clickable(false)
                    .strokeWidth(2.0f)
                    .strokeColor(ContextCompat.getColor(Application.getContext(), R.color.radar_circle_border))
                    .fillColor(ContextCompat.getColor(Application.getContext(), R.color.radar_circle))
                    .radius(radiusInMeters));
            bubble = map.addCircle(new CircleOptions()
                    .center(GeoUtils.toLatLng(this))
                    .clickable(false)
                    .strokeWidth(2.0f)
                    .strokeColor(ContextCompat.getColor(Application.getContext(), R.color.alert))
                    .radius(radiusInMeters));
            animator = new ValueAnimator();
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setIntValues(0, 100);
            animator.setDuration(5000);
            animator.setEvaluator(new IntEvaluator());
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // With the factor 2.5, the sweep grows from 0 to the full radius over the
                    // first 40% of the 5000 ms cycle (2000 ms) and then stays at 0. A fraction of
                    // 0.2 gives v 0.5, half the radius; 0.5 gives 1.25, so radius 0.
                    float v = valueAnimator.getAnimatedFraction() * 2.5f;
                    if (bubble != null) {
                        if (v > 1.0f) {
                            bubble.setRadius(0);
                        } else {
                            bubble.setRadius(v * radiusInMeters);
                        }
                    }
                }
            });
            animator.start();
        }
        return drawable;
    }

    /**
     * With every field nulled, the next onAddToMap builds new circles and a new animator.
     */
    public void removeFromMap() {
        if (drawable != null) {
            drawable.remove();
            drawable = null;
        }
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (bubble != null) {
            bubble.remove();
            bubble = null;
        }
    }

    @Override
    public long getUniqueId() {
        return -10;
    }

    public enum DeviceState {
        IN_RANGE {
            @Override
            public DeviceState flip() {
                return OUT_OF_RANGE;
            }

            @Override
            public int getDescription() {
                return R.string.description_radar_in_range;
            }

            @Override
            public int isEntering() {
                return 1;
            }
        },
        OUT_OF_RANGE {
            @Override
            public DeviceState flip() {
                return IN_RANGE;
            }

            @Override
            public int getDescription() {
                return R.string.description_radar_out_of_range;
            }

            @Override
            public int isEntering() {
                return 0;
            }
        };

        public abstract DeviceState flip();

        public abstract @StringRes
        int getDescription();

        /**
         * @return 1 If the device is entering into the radar range or 0 if it's leaving.
         */
        public abstract int isEntering();
    }

    /**
     * Called on the main thread from update, once for each device whose state changed.
     */
    public interface RadarListener {
        void onDeviceStatusChanged(Device device, DeviceState state);
    }
}
