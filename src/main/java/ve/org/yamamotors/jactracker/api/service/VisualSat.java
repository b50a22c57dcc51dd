/*
 * Hands out typed API clients. Services that do not depend on a country come from static methods;
 * the rest come from one shared instance bound to a country, which is rebuilt when a different
 * country id is requested. Login uses the unauthenticated base host, most other services use the
 * authenticated base host, and radar uses the country's separate API host.
 */
package ve.org.yamamotors.jactracker.api.service;

import retrofit2.Retrofit;

import ve.org.yamamotors.jactracker.api.AdsApi;
import ve.org.yamamotors.jactracker.api.CountryApi;
import ve.org.yamamotors.jactracker.api.DeviceApi;
import ve.org.yamamotors.jactracker.api.EventApi;
import ve.org.yamamotors.jactracker.api.LoginApi;
import ve.org.yamamotors.jactracker.api.MaintenanceApi;
import ve.org.yamamotors.jactracker.api.PoiApi;
import ve.org.yamamotors.jactracker.api.RadarApi;
import ve.org.yamamotors.jactracker.api.UserApi;
import ve.org.yamamotors.jactracker.models.Country;
import ve.org.yamamotors.jactracker.models.LoggedUser;
import ve.org.yamamotors.utils.application.SimApplication;

public final class VisualSat {
    /**
     * Shared by all callers; it is replaced, not changed, when the country changes.
     */
    private static VisualSat instance;

    private final Country country;

    private VisualSat(Country country) {
        this.country = country;
    }

    public static CountryApi countryApi() {
        return HttpService.getCountriesService().create(CountryApi.class);
    }

    public static AdsApi adsApi() {
        return HttpService.getAdsService().create(AdsApi.class);
    }

    public static VisualSat localApi(Country country) {
        // Countries are compared by id only, so a different Country object with the same id keeps
        // the current instance.
        if (instance == null || !instance.matches(country)) {
            instance = new VisualSat(country);
        }
        return instance;
    }

    public static VisualSat localApi() {
        if (instance == null) {
            // A process started without a login request uses the cached user's country.
            final LoggedUser user = SimApplication.get(LoggedUser.AUTH_USER, LoggedUser.class);
            if (user != null) instance = new VisualSat(user.getCountry());
        }
        // Still null when no instance was created and no user is stored, so callers must handle
        // null.
        return instance;
    }

    private boolean matches(Country country) {
        // Reads this instance's country, so it relies on a non-null country.
        return this.country.getId() == country.getId();
    }

    private Retrofit noAuth() {
        return HttpService.getService(country, false);
    }

    private Retrofit auth() {
        return HttpService.getService(country, true);
    }

    private Retrofit api() {
        return HttpService.getApiService(country);
    }

    public LoginApi loginApi() {
        // Unauthenticated, since it posts the credentials to the token endpoint; each getter here
        // builds a new proxy over a possibly reused Retrofit.
        return noAuth().create(LoginApi.class);
    }

    public UserApi userApi() {
        return auth().create(UserApi.class);
    }

    public DeviceApi deviceApi() {
        return auth().create(DeviceApi.class);
    }

    public EventApi eventApi() {
        return auth().create(EventApi.class);
    }

    public PoiApi poiApi() {
        return auth().create(PoiApi.class);
    }

    /**
     * Servicio de alerta de radar
     */
    public RadarApi radarApi() {
        // Uses the API host with /api/, not the base host used by the other instance services.
        return api().create(RadarApi.class);
    }

    public MaintenanceApi maintenanceApi() {
        return auth().create(MaintenanceApi.class);
    }
}
