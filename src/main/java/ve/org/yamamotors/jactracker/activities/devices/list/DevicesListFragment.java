/*
 * Shows the user's devices as a list inside a bottom sheet laid over the map and routes its
 * events. DevicesListHandler holds the data and the adapter and calls back through the listener
 * methods. BottomSheetAnimator follows the sheet's movement and calls closeFragment when the sheet
 * is hidden. onActivityCreated wires the handler, the list and the sheet for each new view, and
 * onDestroy returns the map to its standard mode. Back handling hides the sheet instead of
 * removing the fragment directly, and the removal then comes from the animator's hidden-state
 * callback.
 */
package ve.org.yamamotors.jactracker.activities.devices.list;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.activities.BaseFragment;
import ve.org.yamamotors.jactracker.activities.devices.type_selection.DeviceTypeSelectionActivity;
import ve.org.yamamotors.jactracker.activities.main.MainActivity;
import ve.org.yamamotors.jactracker.activities.main.MapMode;
import ve.org.yamamotors.jactracker.handlers.search.DeviceSearchHandler;
import ve.org.yamamotors.jactracker.view.GlobalConfig;

/**
 * Represents the list of devices owned by the user as a fragment
 */
public final class DevicesListFragment extends BaseFragment implements View.OnClickListener, DevicesListHandler.DevicesListListener {
    @BindView(R.id.devicesList)
    RecyclerView devicesList;

    @BindView(R.id.barLayout)
    AppBarLayout barLayout;

    @BindView(R.id.offset)
    View offset;

    @BindView(R.id.dragZone)
    View dragZone;

    @BindView(R.id.tabs)
    TabLayout tabs;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.noItemsMessage)
    TextView noItemsMessage;

    @BindView(R.id.bottomSheetContainer)
    CoordinatorLayout bottomSheetContainer;

    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;

    @BindView(R.id.selectAll)
    AppCompatCheckBox selectAll;

    /**
     * Picks the starting state handed to the animator's init in refresh and onActivityCreated:
     * true starts expanded, false starts collapsed.
     */
    public boolean expanded = false;

    // The list handler
    DevicesListHandler handler = null;

    // The manager to operate the bottom sheet via code-only
    private BottomSheetBehavior<CoordinatorLayout> behavior;

    // The bottom sheet animator
    private BottomSheetAnimator bottomAnimator;

    /**
     * Updates the device list
     */
    public void updateDevices() {
        if(handler != null)
            handler.updateDevices();
    }

    /**
     * Refreshes the fragment's layout
     */
    public void refresh() {
        // Requires onActivityCreated to have run, because bottomAnimator is only assigned there.
        bottomAnimator.init(expanded);
    }

    @OnClick(R.id.addDeviceButton)
    void onAddDevice() {
        Intent intent = new Intent(getActivity(), DeviceTypeSelectionActivity.class);
        startActivity(intent);
    }

    /**
     * Called by BottomSheetAnimator once the sheet reaches the hidden state; the host activity is
     * cast to MainActivity.
     */
    void closeFragment() {
        final MainActivity activity = (MainActivity) getActivity();
        activity.hideFragment(this);
    }

    // Expands the bottom sheet when the drag zone is clicked
    @OnClick(R.id.dragZone)
    void onExpand() {
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    // On update the select all view
    @Override
    public void onUpdateSelectAllView() {
        // The box shows only when there are at least two items and the sheet is not collapsed: a
        // single item hides it, and three items in an expanded sheet show it.
        selectAll.setVisibility(handler.adapter.getItemCount() >= 2 && behavior.getState() != BottomSheetBehavior.STATE_COLLAPSED ? View.VISIBLE : View.GONE);
    }

    // On change the is select all checked
    @Override
    public void onSetSelectAllChecked(boolean isChecked) {
        selectAll.setChecked(isChecked);
    }

    // On change the select all state
    @OnClick(R.id.selectAll)
    void onSelectAllStateChanged() {
        handler.onSelectAll(selectAll.isChecked());
    }

    // On change the progress bar's state
    @Override
    public void onProgressBarEnabled(boolean enabled) {
        GlobalConfig.toggleProgress(this, swipeContainer, enabled);
    }

    // On device selected
    @Override
    public void onDeviceSelectionChanged(int position) {
        // Collapsing the sheet brings the list down to its peek height, and the selected row is
        // scrolled into view there.
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        devicesList.scrollToPosition(position);
    }

    @Override
    public void onClick(View v) {
        // Treated like a back press, which hides the sheet.
        backButtonApplied();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The handler survives view recreation, so it is built only once per fragment instance.
        if(handler == null) {
            handler = new DevicesListHandler(this);
        }

        // The adapter and the list's listeners are attached only while the list has no adapter
        // yet.
        if(devicesList.getAdapter() == null) {
            devicesList.setAdapter(handler.adapter);

            handler.adapter.setEmptyItemsView(noItemsMessage);
            noItemsMessage.setText(R.string.empty_devices_list);
            // Tapping the empty-list message opens a chooser for a prefilled email request. If no
            // app can handle it, the exception is swallowed and the tap does nothing.
            noItemsMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_EMAIL, new String[] {"info@tracker.example"});
                    i.putExtra(Intent.EXTRA_CC, new String[] {"solicitudes@tracker.example"});
                    i.putExtra(Intent.EXTRA_SUBJECT, "Contratar un nuevo dispositivo");
                    i.putExtra(Intent.EXTRA_TEXT, "Nombre:   \n Correo:   \n Telefono:   \n" );

                    try {
                        startActivity(Intent.createChooser(i, "Contratar un nuevo dispositivo"));
                    } catch (ActivityNotFoundException ex) {
                    }
                }
            });

            swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    updateDevices();
                }
            });
        }

        MainActivity activity = (MainActivity) getActivity();
        final Toolbar mainToolbar = activity.getToolbar();

        // Toolbar, search and the sheet behavior and animator are set up on each new view, saved
        // state or not.
        GlobalConfig.toolbarBackSetup(this, toolbar);

        DeviceSearchHandler.setup(getActivity(), tabs, toolbar, handler.adapter);

        // A new behavior and animator are created for each view, and the animator registers itself
        // as the sheet's callback.
        if((behavior = BottomSheetBehavior.from(bottomSheetContainer)) != null) {
            bottomAnimator = BottomSheetAnimator.from(getActivity(), this, behavior, mainToolbar, getView());
        }

        // init applies the starting layout before the map switches to list mode and the select-all
        // box is updated for the resulting state.
        bottomAnimator.init(expanded);
        handler.mapInterface.onMapModeChanged(MapMode.DEVICES_LIST, handler);
        handler.onUpdated();
        onUpdateSelectAllView();
    }

    @Override
    public void onDestroy() {
        // Puts the map back into standard mode and sends the -1 map size that the animator also
        // sends when the sheet is hidden.
        handler.mapInterface.onMapModeChanged(MapMode.STANDARD, null);
        handler.mapInterface.onMapSizeChanged(-1);
        super.onDestroy();
    }

    @Override
    public boolean backButtonApplied() {
        // Only the two settled states are hidden, and any other state leaves the sheet unchanged.
        // Either way the method returns true, so the press is always reported as handled.
        switch(behavior.getState()) {
            case BottomSheetBehavior.STATE_COLLAPSED:
                behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                break;
            case BottomSheetBehavior.STATE_EXPANDED:
                behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                break;
        }

        return true;
    }

    @Override
    protected int onGetLayoutRes() {
        return R.layout.fragment_devices;
    }

    @Override
    public boolean hidesToolbarOnShow() {
        return false;
    }
}
