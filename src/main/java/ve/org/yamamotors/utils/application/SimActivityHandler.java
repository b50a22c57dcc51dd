/*
 * Base for objects that follow a single activity's lifecycle through the application-wide
 * lifecycle callbacks. The application reports events for every activity, so registration goes
 * through an inner filter that forwards only events for the exact instance given to the
 * constructor. register adds that filter and replays onActivityCreated by hand.
 * onActivityDestroyed removes the filter again.
 */
package ve.org.yamamotors.utils.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public abstract class SimActivityHandler<HandledActivity extends SimActivity> implements Application.ActivityLifecycleCallbacks {

    private final HandledActivity activity;

    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    public SimActivityHandler(final HandledActivity activity) {
        this.activity = activity;
        // The filter, not this handler, is what gets registered and unregistered, so the same
        // instance must be kept for both calls.
        this.lifecycleCallbacks = new FilterListener(activity, this);
    }

    /**
     * Package-private shortcut that constructs and registers in one step; SimActivity also
     * registers its handler in onPostCreate, and calling register on top of this adds the filter a
     * second time.
     */
    SimActivityHandler(final HandledActivity activity, final Bundle activitySavedInstanceState) {
        this(activity);
        register(activitySavedInstanceState);
    }

    public void register(final Bundle savedInstanceState) {
        SimApplication.getContext().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        // The filter is added after the activity's onCreate has already dispatched its created
        // event, so that event is delivered here directly instead.
        onActivityCreated(activity, savedInstanceState);
    }

    protected HandledActivity getActivity() {
        return activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Overrides must call super, or the filter stays registered with the application and keeps
        // this handler and its activity reachable.
        SimApplication.getContext().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    private static class FilterListener implements Application.ActivityLifecycleCallbacks {

        private final SimActivity activity;
        private final Application.ActivityLifecycleCallbacks callback;

        FilterListener(final SimActivity activity,
                       final Application.ActivityLifecycleCallbacks callback
        ) {
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // This is an identity comparison, so a recreated activity of the same class is not
            // forwarded.
            if (activity == this.activity) {
                callback.onActivityCreated(activity, savedInstanceState);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (activity == this.activity) {
                callback.onActivityStarted(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (activity == this.activity) {
                callback.onActivityResumed(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (activity == this.activity) {
                callback.onActivityPaused(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (activity == this.activity) {
                callback.onActivityStopped(activity);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            if (activity == this.activity) {
                callback.onActivitySaveInstanceState(activity, outState);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity == this.activity) {
                callback.onActivityDestroyed(activity);
            }
        }
    }
}
