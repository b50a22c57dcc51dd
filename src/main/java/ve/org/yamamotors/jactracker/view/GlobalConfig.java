package ve.org.yamamotors.jactracker.view;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.activities.BaseFragment;

/**
 * Shared screen setup: the progress indicator and the toolbar's back button.
 */
public final class GlobalConfig {
    private GlobalConfig() {}

    /**
     * A SwipeRefreshLayout shows its own spinner; any other view is shown or hidden.
     */
    public static void toggleProgress(Activity activity, final View progress, final boolean enabled) {
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progress instanceof SwipeRefreshLayout) {
                    ((SwipeRefreshLayout) progress).setRefreshing(enabled);
                } else if (progress != null) {
                    progress.setVisibility(enabled ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    public static void toggleProgress(Fragment fragment, View progress, boolean enabled) {
        if (fragment.isAdded()) toggleProgress(fragment.getActivity(), progress, enabled);
    }

    /**
     * Title and back arrow; the arrow does what the Back key does.
     */
    public static void toolbarBackSetup(final Activity activity, Toolbar toolbar, int titleRes) {
        toolbar.setTitle(titleRes);
        toolbar.setNavigationIcon(R.drawable.ic_left_36);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }

    /**
     * The arrow goes to the fragment's own click handler, or else to its back handling.
     */
    public static void toolbarBackSetup(final Fragment fragment, Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.ic_left_36);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragment instanceof View.OnClickListener) {
                    ((View.OnClickListener) fragment).onClick(v);
                } else if (fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).backButtonApplied();
                }
            }
        });
    }

    public static void toolbarBackSetup(Fragment fragment, Toolbar toolbar, int titleRes) {
        toolbar.setTitle(titleRes);
        toolbarBackSetup(fragment, toolbar);
    }
}
