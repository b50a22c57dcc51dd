/*
 * Shows the user's registered POIs in a pull-to-refresh list and routes list actions to the POI
 * create and setup screens. PoiListHandler owns the adapter and the list request. On resume it
 * refills the adapter from the logged user's stored list, or requests a fresh list when none is
 * stored or the intent extra "refresh" is true. The handler then calls back here to toggle the
 * refresh spinner, report failures or confirm a deletion. Editing or setting up a POI starts the
 * next screen and finishes this one, so it is not kept on the back stack.
 */
package ve.org.yamamotors.jactracker.activities.poi;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.activities.Application;
import ve.org.yamamotors.jactracker.activities.BaseActivity;
import ve.org.yamamotors.jactracker.dialogs.ErrorConfirmDialog;
import ve.org.yamamotors.jactracker.dialogs.GenericConfirmDialog;
import ve.org.yamamotors.jactracker.models.Poi;
import ve.org.yamamotors.jactracker.view.GlobalConfig;

/**
 * PoiListActivity Class <br/>
 * Activity controlling the display a list of registered POIs in the system
 *
 */

public final class PoiListActivity extends BaseActivity<PoiListHandler> implements
        PoiListHandler.PoiListListener,
        Toolbar.OnMenuItemClickListener {

    @BindView(R.id.imageView)
    AppCompatImageView imageView;
    @BindView(R.id.poisRecyclerView)
    RecyclerView poisRecyclerView;
    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;
    @BindView(R.id.noItemsMessage)
    TextView noItemsMessage;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Instantiates a new Poi list activity
     */
    public PoiListActivity() {
        super(R.layout.activity_list_poi);
    }

    @Override
    protected PoiListHandler onCreateHandler() {
        return new PoiListHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The header image load and the toolbar's back arrow are set up on each new view, saved
        // state or not.
        Glide.with(this)
                .load(R.drawable.img_poi)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.IMMEDIATE)
                .into(imageView);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The list wiring runs only while the RecyclerView has no adapter, so the divider
        // decoration and refresh listener are never added twice to the same view.
        if (poisRecyclerView.getAdapter() == null) {
            final DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            poisRecyclerView.addItemDecoration(decoration);
            poisRecyclerView.setAdapter(handler.adapter);
            // The adapter comes from PoiListHandler's constructor, which also set its bottom
            // padding to 128. The message view is handed to the adapter before its text is set.
            handler.adapter.setEmptyItemsView(noItemsMessage);
            noItemsMessage.setText(R.string.empty_poi_list);
            swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A pull-to-refresh relaunches the same PoiListRequest that the handler built
                    // in onActivityCreated. It first turns the spinner on, and the handler turns
                    // it off on both success and failure.
                    handler.requestPoiList();
                }
            });
        }
    }

    @Override
    public void onProgressBarEnabled(boolean enabled) {
        // The SwipeRefreshLayout acts as this screen's progress indicator, so handler progress
        // toggles show as the refresh spinner.
        GlobalConfig.toggleProgress(this, swipeContainer, enabled);
    }

    @Override
    public void onPoiListRequestFailed(String errorMessage) {
        // There was a problem retrieving the poi list
        new ErrorConfirmDialog(this, errorMessage,
                new GenericConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onPositiveConfirmDialogClick(AlertDialog dialog) {
                        // Dismiss the dialog and retry
                        dialog.dismiss();
                        // Retry reuses the handler's existing request. Its failure path calls this
                        // method again, so the dialog reappears until the request succeeds or the
                        // user declines.
                        handler.requestPoiList();
                    }
                    @Override
                    public void onNegativeConfirmDialogClick(AlertDialog dialog) {
                        dialog.dismiss();
                        // Declining the retry closes the list screen instead of leaving it empty.
                        finish();
                    }
                }
        ).show();
    }

    @Override
    public void onPoiDeleteRequestFailed(String errorMessage) {
        // There was a problem deleting the poi
    }

    @Override
    public void onEditPoi(Poi poi) {
        // A null poi, as sent by the add button, stores nothing under "poi" here before
        // PoiCreateActivity starts.
        if (poi != null) {
            Application.set("poi", poi);
        }
        startActivity(PoiCreateActivity.class);
        // This screen is finished rather than kept. The setup screen's back and success paths
        // start a new PoiListActivity instead of returning to this one.
        finish();
    }

    @Override
    public void onSetupPoi(Poi poi) {
        if (poi != null) {
            Application.set("poi", poi);
        }
        startActivity(PoiSetupActivity.class);
        finish();
    }

    @Override
    public void onPoiDeleted() {
        Toast.makeText(this, R.string.message_poi_deleted, Toast.LENGTH_SHORT).show();
    }

    /**
     * The ViewBinding class wires this method to the add button through a debounced click
     * listener.
     */
    @OnClick(R.id.addPoiButton)
    void onAddPoiButtonClicked(){
        // Call the create poi activity here
        // Values for a new poi
        onEditPoi(null);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returning false leaves every toolbar menu click unconsumed.
        return false;
    }

    @Override
    public void onBackPressed(){
        // Calls finish() directly instead of the default back handling; the toolbar's navigation
        // arrow also routes here.
        finish();
    }
}
