/*
 * Fills one advertisement list item with a type label, a title, and an optional image and
 * description, hiding each optional view when the model lacks it. Taps on the "more" view hand the
 * bound advertisement to the listener given at construction.
 */
package ve.org.yamamotors.jactracker.adapters.advertisements;

import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.adapters.BaseViewBinder;
import ve.org.yamamotors.jactracker.models.Advertisement;

public class AdvertisementViewHolder
        extends BaseViewBinder<Advertisement> {

    @BindView(R.id.type)
    AppCompatTextView type;
    @BindView(R.id.title)
    AppCompatTextView title;
    @BindView(R.id.description)
    AppCompatTextView description;
    @BindView(R.id.image)
    AppCompatImageView image;
    @BindView(R.id.more)
    AppCompatTextView more;

    String url;

    /**
     * May be null, in which case onClick does nothing.
     */
    private final OnClickListener listener;

    public AdvertisementViewHolder(View itemView, OnClickListener listener) {
        super(itemView);
        this.listener = listener;
    }

    @Override
    protected void onContentUpdated(Advertisement data) {
        final String label;
        // SERVICE gets the services label; every other type falls through to the promotions label.
        switch (data.getType()) {
            case SERVICE:
                label = mContext.getString(R.string.label_services);
                break;
            default:
                label = mContext.getString(R.string.label_promotions);
                break;
        }
        type.setText(label);
        title.setText(data.getTitle());

        String image = data.getImage();
        // Visibility is set in both branches so that an image hidden for one advertisement shows
        // again when the binder later displays one that has an image.
        if (image == null) {
            this.image.setVisibility(View.GONE);
        } else {
            this.image.setVisibility(View.VISIBLE);
            // The stored string is URL-decoded first, and Glide keeps both the fetched data and
            // the transformed image in its disk cache.
            Glide.with(mContext)
                    .load(Uri.decode(image))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(this.image);
        }

        String desc = data.getDescription();
        if (desc == null) {
            this.description.setVisibility(View.GONE);
        } else {
            this.description.setVisibility(View.VISIBLE);
            this.description.setText(desc);
        }
    }

    @OnClick(R.id.more)
    void onClick() {
        if (null != listener) {
            listener.onClick(getObject());
        }
    }

    public interface OnClickListener {
        void onClick(Advertisement advertisement);
    }
}
