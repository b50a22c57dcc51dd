/*
 * Loads advertisements, feeds them into the adapter, and forwards item taps and the first reveal
 * of the sheet to an AdsListener. The first successful result is cached in ads. Later loadAds
 * calls skip the request and replay that cached list.
 */
package ve.org.yamamotors.jactracker.activities.ads;

import java.util.ArrayList;

import ve.org.yamamotors.jactracker.adapters.advertisements.AdvertisementViewHolder;
import ve.org.yamamotors.jactracker.adapters.advertisements.AdvertisementsAdapter;
import ve.org.yamamotors.jactracker.models.Advertisement;
import ve.org.yamamotors.jactracker.requests.AdsRequest;

final class AdsHandler implements AdvertisementViewHolder.OnClickListener, AdsRequest.AdsRequestListener {
    final AdvertisementsAdapter adapter;
    private final AdsListener listener;
    private ArrayList<Advertisement> ads;
    private boolean adsLoaded = false;

    AdsHandler(AdsListener listener) {
        this.listener = listener;
        adapter = new AdvertisementsAdapter(this);
    }

    void loadAds() {
        if (ads == null)
            new AdsRequest(this).launch();
        else onAdsLoaded(ads);
    }

    private void onAdsLoaded(ArrayList<Advertisement> data) {
        adapter.replaceItems(data);
        // The flag is set after the first non-empty list, so the sheet is asked to open at most
        // once per handler, and only if that list's first ad reports isOpen. An empty result
        // leaves the flag false so that a later list can still trigger it.
        if (!adsLoaded && !data.isEmpty()) {
            adsLoaded = true;
            Advertisement ad = data.get(0);
            if (ad.isOpen()) listener.onShowAds();
        }
    }

    @Override
    public void onClick(Advertisement advertisement) {
        listener.onOpenLink(advertisement.getUrl());
    }

    @Override
    public void onAdsRequestFailed(String message) {

    }

    @Override
    public void onAdsRetrieved(ArrayList<Advertisement> ads) {
        this.ads = ads;
        onAdsLoaded(ads);
    }

    interface AdsListener {
        void onOpenLink(String url);

        void onShowAds();
    }
}
