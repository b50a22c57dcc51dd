package ve.org.yamamotors.jactracker.models;

import android.content.Context;

import java.io.Serializable;

import ve.org.yamamotors.jactracker.R;

/**
 * A country the service runs in, with the hosts of its two APIs ("host[:port]", no scheme).
 */
public final class Country implements Serializable {
    private final long id;
    private final String name;
    private final String apiUrl;
    private final String baseUrl;

    Country(CountryResponse.CountryResponseModel model) {
        this(model.id, model.name, model.apiUrl, model.baseUrl);
    }

    private Country(long id, String name, String apiUrl, String baseUrl) {
        this.id = id;
        this.name = name;
        this.apiUrl = apiUrl;
        this.baseUrl = baseUrl;
    }

    /**
     * The "choose a country" entry shown first in the country spinners.
     */
    public static Country picker(Context context) {
        return new Country(0, context.getString(R.string.message_choose_country), null, null);
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBaseURL() {
        return baseUrl;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    @Override
    public String toString() {
        return name;
    }
}
