/*
 * Binds a point of interest to a swipeable row that shows its description. Taps on the
 * description, the panel or the more button toggle the swipe panel. The edit and setup buttons
 * pass the bound point straight to the listener, while delete first asks for confirmation. The
 * matching binding class attaches the views and click handlers.
 */
package ve.org.yamamotors.jactracker.adapters.pois;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chauthai.swipereveallayout.SwipeRevealLayout;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.adapters.BaseViewBinder;
import ve.org.yamamotors.jactracker.dialogs.GenericConfirmDialog;
import ve.org.yamamotors.jactracker.models.Poi;

public final class PoiViewHolder extends BaseViewBinder<Poi> {

    @BindView(R.id.description)
    AppCompatTextView description;

    private final PoiListener listener;

    PoiViewHolder(View view, PoiListener listener) {
        super(view);
        this.listener = listener;
    }

    /**
     * Opens a closed panel and closes an open one, both animated, so all three tap targets act as
     * one toggle.
     */
    @OnClick({R.id.description, R.id.contentPanel, R.id.more})
    void onClick() {
        if (contentPanel.isClosed()) {
            contentPanel.open(true);
        } else {
            contentPanel.close(true);
        }
    }

    @OnClick(R.id.edit)
    void onEdit() {
        listener.onPoiEdit(getObject());
    }

    @OnClick(R.id.setup)
    void onSetup() {
        listener.onPoiSetup(getObject());
    }

    /**
     * The listener receives the delete only after the positive button is pressed. The message
     * includes the point's description, and cancel just dismisses the dialog.
     */
    @OnClick(R.id.delete)
    void onDelete() {
        new GenericConfirmDialog(mContext,
                R.string.dialog_delete_poi_title,
                mContext.getString(R.string.dialog_delete_poi_message, mObject.getDescription()),
                android.R.string.ok,
                android.R.string.cancel,
                new GenericConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onPositiveConfirmDialogClick(AlertDialog dialog) {
                        dialog.dismiss();
                        listener.onPoiDelete(getObject());
                    }

                    @Override
                    public void onNegativeConfirmDialogClick(AlertDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    protected void onContentUpdated(Poi data) {
        this.description.setText(data.getDescription());
    }

    /**
     * Filled by the binding class together with description, before any tap can reach onClick.
     */
    @BindView(R.id.contentPanel)
    SwipeRevealLayout contentPanel;

    /**
     * Receives row actions; each method is passed the point bound to the row at the time of the
     * click.
     */
    public interface PoiListener {
        void onPoiEdit(Poi poi);

        void onPoiSetup(Poi poi);

        void onPoiDelete(Poi poi);
    }

}
