/*
 * Attaches the views of a DeviceHistoryFragment's layout to the fragment's fields and forwards the
 * search spinner's selections to the fragment, then undoes both on unbind. The constructor looks
 * up each view by id under the source view, and throws with the given description if a required
 * view is missing or has the wrong type. The binding holds the fragment until unbind, which may
 * run only once.
 */
package ve.org.yamamotors.jactracker.activities.devices.history;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.view.ReselectSpinner;
import ve.org.yamamotors.jactracker.view.wheel_seek_bar.WheelView;
import ve.org.yamamotors.utils.view.components.FaceTextView;

public final class DeviceHistoryFragment_ViewBinding implements Unbinder {
    /**
     * Held so unbind can clear the fragment's fields; set to null by unbind, which marks the
     * binding as spent.
     */
    private DeviceHistoryFragment target;

    /**
     * The spinner view is kept here so unbind can detach its listener after target.searchSpinner
     * has been nulled.
     */
    private View searchSpinnerView;

    public DeviceHistoryFragment_ViewBinding(final DeviceHistoryFragment target, View source) {
        this.target = target;

        View view;
        target.wheel = Utils.findRequiredViewAsType(source, R.id.wheel, "field 'wheel'", WheelView.class);
        target.wheelContainer = Utils.findRequiredView(source, R.id.wheelContainer, "field 'wheelContainer'");
        target.eventText = Utils.findRequiredViewAsType(source, R.id.eventText, "field 'eventText'", AppCompatTextView.class);
        target.speedText = Utils.findRequiredViewAsType(source, R.id.speedText, "field 'speedText'", AppCompatTextView.class);
        target.dateText = Utils.findRequiredViewAsType(source, R.id.dateText, "field 'dateText'", AppCompatTextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.deviceSpinner = Utils.findRequiredViewAsType(source, R.id.deviceSpinner, "field 'deviceSpinner'", AppCompatSpinner.class);
        target.controls = Utils.findRequiredView(source, R.id.controls, "field 'controls'");
        target.topBar = Utils.findRequiredView(source, R.id.topBar, "field 'topBar'");
        target.noItemsMessage = Utils.findRequiredViewAsType(source, R.id.noItemsMessage, "field 'noItemsMessage'", FaceTextView.class);
        target.noItemsMessageBlur = Utils.findRequiredView(source, R.id.noItemsMessageBlur, "field 'noItemsMessageBlur'");
        target.progressBar = Utils.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        // The view with id info is looked up once and serves both the field and the listener, so
        // the error description names both uses.
        view = Utils.findRequiredView(source, R.id.info, "field 'searchSpinner' and method 'onSearchSelectionChanged'");
        // castView rejects the found view unless it is a ReselectSpinner.
        target.searchSpinner = Utils.castView(view, R.id.info, "field 'searchSpinner'", ReselectSpinner.class);
        searchSpinnerView = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
                // Only the selected item's view is passed on; the position and id are dropped.
                target.onSearchSelectionChanged(p1);
            }

            // Losing the selection is not reported to the fragment.
            @Override
            public void onNothingSelected(AdapterView<?> p0) {

            }
        });
    }

    @Override
    public void unbind() {
        DeviceHistoryFragment target = this.target;
        // A second unbind throws instead of silently running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is nulled so the fragment keeps no views after unbind; the spinner's
        // listener is then removed and its view reference dropped, so the spinner no longer calls
        // into the fragment.
        target.wheel = null;
        target.wheelContainer = null;
        target.eventText = null;
        target.speedText = null;
        target.dateText = null;
        target.toolbar = null;
        target.deviceSpinner = null;
        target.controls = null;
        target.topBar = null;
        target.noItemsMessage = null;
        target.noItemsMessageBlur = null;
        target.progressBar = null;
        target.searchSpinner = null;

        ((AdapterView<?>) searchSpinnerView).setOnItemSelectedListener(null);
        searchSpinnerView = null;
    }
}
