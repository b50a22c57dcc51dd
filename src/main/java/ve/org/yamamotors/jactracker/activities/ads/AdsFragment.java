/*
 * Shows a list of advertisements in a bottom sheet and opens the link of a tapped ad in an
 * external viewer. AdsHandler owns the adapter and the loaded ads, and it calls back through
 * onShowAds and onOpenLink. The fragment owns the sheet behavior: it collapses the sheet on each
 * start and on back, and expands it from the tab or when the handler asks.
 */
package ve.org.yamamotors.jactracker.activities.ads;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.activities.BaseFragment;

public final class AdsFragment extends BaseFragment implements AdsHandler.AdsListener {
    @BindView(R.id.adsRecyclerView)
    RecyclerView adsRecyclerView;
    @BindView(R.id.bottomSheetContainer)
    View bottomSheetContainer;
    private AdsHandler handler;
    private BottomSheetBehavior<View> behavior;

    @Override
    protected int onGetLayoutRes() {
        return R.layout.fragment_ads;
    }

    @Override
    public void onOpenLink(String url) {
        // The URL is parsed exactly as given, and ACTION_VIEW leaves the choice of app to the
        // system.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    @OnClick({R.id.tab, R.id.tabText})
    void onTabClick() {
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onShowAds() {
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The null check keeps one handler across repeated onActivityCreated calls on the same
        // fragment instance. The sheet behavior is taken from each new view's container.
        if (handler == null)
            handler = new AdsHandler(this);

        // behavior must be assigned here because onStart and backButtonApplied read it, and
        // onActivityCreated comes before onStart in the fragment lifecycle.
        behavior = BottomSheetBehavior.from(bottomSheetContainer);

        // Only a RecyclerView without an adapter gets one and triggers loadAds. If the handler
        // already holds ads, loadAds replays them instead of asking the server again.
        if (adsRecyclerView.getAdapter() == null) {
            adsRecyclerView.setAdapter(handler.adapter);
            handler.loadAds();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (behavior.getState() != BottomSheetBehavior.STATE_COLLAPSED)
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @Override
    public boolean backButtonApplied() {
        if (behavior.getState() != BottomSheetBehavior.STATE_COLLAPSED)
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        // Returns true on every call, whether or not the sheet had to be collapsed.
        return true;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Any exception thrown while launching is printed and not rethrown.
        try {
            super.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean hidesToolbarOnShow() {
        return false;
    }
}
