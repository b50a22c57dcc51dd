/*
 * Fetches the advertisements for the logged-in user and their country, ranks them by their order
 * field and hands the converted list to one listener. launch builds the call and passes this
 * request to Retrofit as its callback. Each response handler ends in exactly one listener call:
 * onAdsRetrieved after a 2xx reply, onAdsRequestFailed otherwise.
 */
package ve.org.yamamotors.jactracker.requests;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import retrofit2.Call;
import retrofit2.Response;

import ve.org.yamamotors.jactracker.activities.Application;
import ve.org.yamamotors.jactracker.api.service.VisualSat;
import ve.org.yamamotors.jactracker.models.Advertisement;
import ve.org.yamamotors.jactracker.models.AdvertisementResponse;
import ve.org.yamamotors.jactracker.models.LoggedUser;

@SuppressWarnings("RedundantThrows")
public final class AdsRequest extends BaseRequest<ArrayList<AdvertisementResponse>> {

    public interface AdsRequestListener {

        void onAdsRetrieved(ArrayList<Advertisement> advertisementList);
        
        void onAdsRequestFailed(String message);
    }

    private final AdsRequestListener listener;

    public AdsRequest(final AdsRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void launch() {
        // Reads the user from the application-wide store under the key loggedUser. The user and
        // its country must both be present, since both are dereferenced to build the query.
        final LoggedUser loggedUser = Application.get("loggedUser", LoggedUser.class);
        VisualSat.adsApi().getAds(loggedUser.getUsername(), loggedUser.getCountry().getName()).enqueue(this);
    }

    @Override
    protected void onResponse(Response<ArrayList<AdvertisementResponse>> response, Call<ArrayList<AdvertisementResponse>> call) {
        if (response.isSuccessful()) {
            final ArrayList<AdvertisementResponse> adsResponse = response.body();
            // Sorts the received list in place, ascending by order, before it is converted. For
            // example, orders 3, 1, 2 become 1, 2, 3, so create receives them already ranked.
            Collections.sort(adsResponse, new Comparator<AdvertisementResponse>() {
                @Override
                public int compare(AdvertisementResponse o1, AdvertisementResponse o2) {
                    return o1.order - o2.order;
                }
            });
            listener.onAdsRetrieved(AdvertisementResponse.create(adsResponse));
        } else {
            listener.onAdsRequestFailed(errorMessage(response));
        }
    }

    @Override
    protected void onFailure(Throwable e, Call<ArrayList<AdvertisementResponse>> call) {
        // A failure with no HTTP reply carries a null message. A non-2xx reply instead passes
        // whatever errorMessage extracts from it.
        listener.onAdsRequestFailed(null);
    }
}
