/*
 * Drives the devices bottom sheet's chrome while the sheet moves. It is registered as the sheet's
 * callback and resizes or shows and hides the activity toolbar, the sheet's own toolbar, the drag
 * zone, the offset spacer and the select-all box, and it reports a new map height through the
 * fragment's handler. The constructor measures the window once and derives fixed pixel sizes from
 * it. onSlide interpolates between those sizes while dragging, and onStateChanged snaps to the
 * resting layout of each settled state. Every layout-param change ends with update() so the new
 * heights take effect, and init must be called after construction to apply the starting state.
 */
package ve.org.yamamotors.jactracker.activities.devices.list;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.utils.math.MathUtils;

final class BottomSheetAnimator extends BottomSheetBehavior.BottomSheetCallback {
    /**
     * These fields are filled by ButterKnife.bind in the constructor from the sheet's view, so
     * they are null until that call returns.
     */
    @BindView(R.id.barLayout)
    AppBarLayout bottomBarLayout;

    @BindView(R.id.dragZone)
    View bottomDragZone;

    @BindView(R.id.toolbar)
    Toolbar bottomToolbar;

    @BindView(R.id.offset)
    View bottomOffset;

    @BindView(R.id.selectAll)
    AppCompatCheckBox selectAll;

    private final DevicesListFragment fragment;

    private final BottomSheetBehavior<CoordinatorLayout> behavior;
    private final Toolbar mainToolbar;

    private final View view;

    /**
     * Pixel sizes fixed at construction. Example: a 1920 px tall display whose visible frame runs
     * from 96 to 1920 (height 1824), with a 168 px toolbar, gives anchorPoint 960,
     * mapExpandedHeight 1656, mapCollapsedHeight 696 and bottomOffsetHeight 864.
     */
    private final int toolbarHeight;
    private final int bottomDragZoneHeight;
    private final int anchorPoint;
    private final int mapExpandedHeight;
    private final int mapCollapsedHeight;
    private final int bottomOffsetHeight;

    private BottomSheetAnimator(Activity activity, final DevicesListFragment fragment, BottomSheetBehavior<CoordinatorLayout> behavior, final Toolbar mainToolbar, View view) {
        this.fragment = fragment;
        this.behavior = behavior;
        this.mainToolbar = mainToolbar;
        this.view = view;

        final DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        // Binding must come before the reads below, which dereference the bound views.
        ButterKnife.bind(this, view);

        bottomBarLayout.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // These heights are read from the layout params before any method here overwrites them, so
        // they keep the layout's own values and serve as the full sizes that initDimens restores.
        toolbarHeight = mainToolbar.getLayoutParams().height;
        bottomDragZoneHeight = bottomDragZone.getLayoutParams().height;
        anchorPoint = displayMetrics.heightPixels / 2;
        mapExpandedHeight = rect.height() - toolbarHeight;
        mapCollapsedHeight = mapExpandedHeight - anchorPoint;
        bottomOffsetHeight = anchorPoint - rect.top;

        // With COMPLEX_UNIT_PX the value comes back unchanged, so the collapsed sheet peeks
        // exactly anchorPoint pixels, which is half the display height.
        behavior.setPeekHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, anchorPoint, displayMetrics));
        behavior.setBottomSheetCallback(this);
    }

    public static BottomSheetAnimator from(Activity activity, DevicesListFragment fragment, BottomSheetBehavior<CoordinatorLayout> behavior, Toolbar mainToolbar, View view) {
        return new BottomSheetAnimator(activity, fragment, behavior, mainToolbar, view);
    }

    void init(boolean expanded) {
        behavior.setState(expanded ? BottomSheetBehavior.STATE_EXPANDED : BottomSheetBehavior.STATE_COLLAPSED);
        // setState reports no change when the state equals the current one, so onStateChanged is
        // called directly with the resulting state, which lays out the views either way.
        onStateChanged(view, behavior.getState());
    }

    /**
     * Restores the full toolbar and drag-zone heights that onExpand may have shrunk during a drag.
     */
    private void initDimens() {
        mainToolbar.getLayoutParams().height = toolbarHeight;
        bottomToolbar.getLayoutParams().height = toolbarHeight;
        bottomDragZone.getLayoutParams().height = bottomDragZoneHeight;
    }

    private void update() {
        bottomBarLayout.requestLayout();
        mainToolbar.requestLayout();
        bottomToolbar.requestLayout();
        bottomDragZone.requestLayout();
        bottomOffset.requestLayout();
    }

    /**
     * Handles slides between collapsed (factor 1) and hidden (factor 0). The map height is
     * interpolated linearly: with the example sizes, factor 1 gives 696, factor 0 gives 1656 and
     * factor 0.5 gives 1176.
     */
    private void onCollapse(float factor) {
        mainToolbar.getLayoutParams().height = toolbarHeight;
        bottomDragZone.getLayoutParams().height = bottomDragZoneHeight;
        bottomToolbar.getLayoutParams().height = 1;
        bottomOffset.getLayoutParams().height = bottomOffsetHeight;

        if(mainToolbar.getVisibility() != View.VISIBLE) {
            mainToolbar.setVisibility(View.VISIBLE);
        }

        if(bottomDragZone.getVisibility() != View.VISIBLE) {
            bottomDragZone.setVisibility(View.VISIBLE);
        }

        if(bottomToolbar.getVisibility() != View.GONE) {
            bottomToolbar.setVisibility(View.GONE);
        }

        fragment.handler.mapInterface.onMapSizeChanged((int) (mapExpandedHeight + factor * (mapCollapsedHeight - mapExpandedHeight)));

        update();
    }

    /**
     * Handles slides between collapsed (0) and expanded (1). mainVisibleHeight is the part of the
     * anchor span still above the sheet, and once it falls to the toolbar height the activity
     * toolbar and the drag zone shrink with it, the drag zone in proportion. Example: anchor 960,
     * toolbar 168, drag zone 48 and slideOffset 0.9 give a visible height of 96, a toolbar of 96,
     * a drag zone of 96*48/168 = 27, a sheet toolbar of 151 and an offset of 86.
     */
    private void onExpand(float slideOffset) {
        int mainVisibleHeight = (int) (anchorPoint * (1 - slideOffset));

        // Fix toolbar heights
        if(mainVisibleHeight <= toolbarHeight) {
            MathUtils.clamp(mainVisibleHeight, 1, toolbarHeight);

            mainToolbar.getLayoutParams().height = MathUtils.clamp(mainVisibleHeight, 1, toolbarHeight);
            bottomDragZone.getLayoutParams().height = MathUtils.clamp(mainVisibleHeight * bottomDragZoneHeight / toolbarHeight, 1, bottomDragZoneHeight);
        } else {
            mainToolbar.getLayoutParams().height = toolbarHeight;
            bottomDragZone.getLayoutParams().height = bottomDragZoneHeight;
        }

        // The sheet's toolbar grows with slideOffset while the offset spacer shrinks, and each
        // value passes through clamp with a lower bound of 1.
        bottomToolbar.getLayoutParams().height = MathUtils.clamp((int) (toolbarHeight * slideOffset), 1, toolbarHeight);
        bottomOffset.getLayoutParams().height = MathUtils.clamp((int) (bottomOffsetHeight * (1 - slideOffset)), 1, bottomOffsetHeight);

        if(mainToolbar.getVisibility() != View.VISIBLE) {
            mainToolbar.setVisibility(View.VISIBLE);
        }

        if(bottomDragZone.getVisibility() != View.VISIBLE) {
            bottomDragZone.setVisibility(View.VISIBLE);
        }

        if(bottomToolbar.getVisibility() != View.VISIBLE) {
            bottomToolbar.setVisibility(View.VISIBLE);
        }

        update();
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        // Settled states get fixed layouts; dragging and settling states match no case and only
        // trigger the layout request below.
        switch(newState) {
            case BottomSheetBehavior.STATE_COLLAPSED:
                initDimens();
                mainToolbar.setVisibility(View.VISIBLE);
                bottomToolbar.setVisibility(View.GONE);
                bottomDragZone.setVisibility(View.VISIBLE);
                selectAll.setVisibility(View.GONE);
                bottomOffset.getLayoutParams().height = bottomOffsetHeight;

                fragment.handler.mapInterface.onMapSizeChanged(mapCollapsedHeight);
                update();
                break;

            case BottomSheetBehavior.STATE_EXPANDED:
                initDimens();
                mainToolbar.setVisibility(View.GONE);
                bottomToolbar.setVisibility(View.VISIBLE);
                bottomDragZone.setVisibility(View.GONE);
                selectAll.setVisibility(View.VISIBLE);
                bottomOffset.getLayoutParams().height = 1;

                fragment.handler.mapInterface.onMapSizeChanged(mapCollapsedHeight);
                update();
                break;

            case BottomSheetBehavior.STATE_HIDDEN:
                // Hiding the sheet closes the fragment first, then restores the views and reports
                // a map height of -1, the same value the fragment sends in onDestroy.
                fragment.closeFragment();
                initDimens();
                mainToolbar.setVisibility(View.VISIBLE);
                bottomToolbar.setVisibility(View.VISIBLE);
                bottomDragZone.setVisibility(View.VISIBLE);
                selectAll.setVisibility(View.VISIBLE);
                bottomOffset.getLayoutParams().height = 1;

                fragment.handler.mapInterface.onMapSizeChanged(-1);
                update();
                break;
        }

        // Request for a new layout
        bottomSheet.requestLayout();
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
        // BottomSheetBehavior reports offsets from -1 (hidden) through 0 (collapsed) to 1
        // (expanded). The non-positive half is shifted to 0..1, so onCollapse gets 1 at collapsed
        // and 0 at hidden.
        if(slideOffset <= 0) { // 0 -> -1
            // slideOffset + 1 ~ 1 -> 0
            onCollapse(slideOffset + 1);
        } else { // 0 -> 1
            // slideOffset ~ 0 -> 1
            onExpand(slideOffset);
        }
    }
}
