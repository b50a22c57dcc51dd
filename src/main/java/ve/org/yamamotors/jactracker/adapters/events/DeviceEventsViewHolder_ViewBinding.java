/*
 * Looks up the shared card views of a device events holder by id and sends clicks on seven header
 * views to onCardClick. unbind undoes all of this. Views that only carry a click listener (header,
 * icon, recContainer) are kept in fields so unbind can remove their listeners. The four other
 * clickable views are also assigned to the holder. Subclass bindings call this constructor first
 * and this unbind last.
 */
package ve.org.yamamotors.jactracker.adapters.events;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ve.org.yamamotors.jactracker.R;

public class DeviceEventsViewHolder_ViewBinding implements Unbinder {
    /**
     * unbind sets it to null, and null marks the bindings as cleared.
     */
    private DeviceEventsViewHolder target;

    /**
     * The view is kept here so unbind can remove its listener even after the holder's matching
     * field is nulled.
     */
    private View titleView;
    private View subtitleView;
    private View activeIconView;
    private View cardContainerView;
    private View headerView;
    private View iconView;
    private View recContainerView;

    public DeviceEventsViewHolder_ViewBinding(final DeviceEventsViewHolder target, View source) {
        this.target = target;

        View view;
        // Fetched once as a plain View, so one reference serves both the typed field and the
        // listener. The message names both uses for the error thrown when the id is absent.
        view = Utils.findRequiredView(source, R.id.title, "field 'title' and method 'onCardClick'");
        target.title = Utils.castView(view, R.id.title, "field 'title'", AppCompatTextView.class);
        titleView = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a double tap does not start the slide-in twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCardClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.subtitle, "field 'subtitle' and method 'onCardClick'");
        target.subtitle = Utils.castView(view, R.id.subtitle, "field 'subtitle'", AppCompatTextView.class);
        subtitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCardClick();
            }
        });
        // Only a field and no click handler, so a plain View is enough and no cast is done.
        target.deviceTypeIndicator = Utils.findRequiredView(source, R.id.deviceTypeIndicator, "field 'deviceTypeIndicator'");
        view = Utils.findRequiredView(source, R.id.activeIcon, "field 'activeIcon' and method 'onCardClick'");
        target.activeIcon = Utils.castView(view, R.id.activeIcon, "field 'activeIcon'", AppCompatImageView.class);
        activeIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCardClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.cardContainer, "field 'cardContainer' and method 'onCardClick'");
        target.cardContainer = Utils.castView(view, R.id.cardContainer, "field 'cardContainer'", RelativeLayout.class);
        cardContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCardClick();
            }
        });
        // backButton gets its click listener in the holder's constructor, not here.
        target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", AppCompatImageView.class);
        target.buttonsContainer = Utils.findRequiredViewAsType(source, R.id.buttonsContainer, "field 'buttonsContainer'", RelativeLayout.class);
        target.eventButtons = Utils.findRequiredViewAsType(source, R.id.eventButtons, "field 'eventButtons'", LinearLayout.class);
        // header, icon and recContainer are bound only for the click. A layout without any of
        // these ids fails here.
        view = Utils.findRequiredView(source, R.id.header, "method 'onCardClick'");
        headerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCardClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.icon, "method 'onCardClick'");
        iconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCardClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.recContainer, "method 'onCardClick'");
        recContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCardClick();
            }
        });
    }

    @Override
    public void unbind() {
        DeviceEventsViewHolder target = this.target;
        // A second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Holder fields are nulled first; the view fields kept here still reach the views whose
        // listeners are removed below.
        target.title = null;
        target.subtitle = null;
        target.deviceTypeIndicator = null;
        target.activeIcon = null;
        target.cardContainer = null;
        target.backButton = null;
        target.buttonsContainer = null;
        target.eventButtons = null;

        // Removing each listener stops these views from calling back into the holder after unbind.
        titleView.setOnClickListener(null);
        titleView = null;
        subtitleView.setOnClickListener(null);
        subtitleView = null;
        activeIconView.setOnClickListener(null);
        activeIconView = null;
        cardContainerView.setOnClickListener(null);
        cardContainerView = null;
        headerView.setOnClickListener(null);
        headerView = null;
        iconView.setOnClickListener(null);
        iconView = null;
        recContainerView.setOnClickListener(null);
        recContainerView = null;
    }
}
