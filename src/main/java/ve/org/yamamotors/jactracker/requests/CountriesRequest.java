/*
 * Downloads the country list, indexes it by country id and publishes one map instance to both
 * LoginRequestPerformer and the listener. A 2xx reply without a body is treated as a failure.
 */
package ve.org.yamamotors.jactracker.requests;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import retrofit2.Call;
import retrofit2.Response;

import ve.org.yamamotors.jactracker.api.service.VisualSat;
import ve.org.yamamotors.jactracker.models.Country;
import ve.org.yamamotors.jactracker.models.CountryResponse;

@SuppressWarnings({"unused", "RedundantThrows"})
public final class CountriesRequest extends BaseRequest<CountryResponse> {

    public interface CountriesRequestListener {

        void onCountriesRetrieved(final LinkedHashMap<Long, Country> countries);

        void onCountriesRequestFailed(String message);
    }

    private final CountriesRequestListener listener;

    public CountriesRequest(final CountriesRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void launch() {
        VisualSat.countryApi().getCountries().enqueue(this);
    }

    @Override
    protected void onResponse(Response<CountryResponse> response, Call<CountryResponse> call) {
        if (response.isSuccessful()) {
            final CountryResponse countryResponse = response.body();
            if (countryResponse != null) {
                final ArrayList<Country> countries = countryResponse.create();
                // LinkedHashMap keeps the server's order. A repeated id overwrites the earlier
                // country but keeps its first position, so the map can end up smaller than the
                // list.
                final LinkedHashMap<Long, Country> map = new LinkedHashMap<>(countries.size());
                for (Country country : countries) {
                    if (country.getName().equals("COLOMBIA"))
                        map.put(country.getId(), country);
                    else
                        map.put(country.getId(), country);
                }
                // Stored before the listener is called, so setCountries has already run by the
                // time onCountriesRetrieved executes.
                LoginRequestPerformer.setCountries(map);
                listener.onCountriesRetrieved(map);
                return;
            }
        }
        // Reached for non-2xx replies and for 2xx replies with no body. In the second case there
        // is no error body, so the message is the empty string.
        listener.onCountriesRequestFailed(errorMessage(response));
    }

    @Override
    protected void onFailure(Throwable e, Call<CountryResponse> call) {
        // A failure without an HTTP reply gives a null message.
        listener.onCountriesRequestFailed(null);
    }
}
