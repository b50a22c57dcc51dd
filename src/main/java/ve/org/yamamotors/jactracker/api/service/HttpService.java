/*
 * Builds the Retrofit instances for the app's web services. The countries and ads services get a
 * fresh unauthenticated instance on each call, while country hosts go through a one-entry cache
 * keyed by auth flag, domain and path suffix. Every instance tries the custom converter before
 * Gson and uses an OkHttp client that shares one disk cache; authenticated clients also add
 * AuthInterceptor.
 */
package ve.org.yamamotors.jactracker.api.service;

import java.io.File;
import ve.org.yamamotors.jactracker.handlers.settings.AppSettings;
import java.util.HashMap;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ve.org.yamamotors.jactracker.activities.Application;
import ve.org.yamamotors.jactracker.models.Country;
import ve.org.yamamotors.retrofitutils.ConverterFactory;

final class HttpService {

    private static final String ADS_API_URL = "https://ads.example:94/api/";
    private static final String COUNTRIES_API_URL = "https://countries.example:81/api/avl-optime/";

    private static final String API_PROTOCOL = "https://";
    private static final String API_SUFFIX = "/VisualSatWebApi/";

    /**
     * Holds at most one Retrofit, because a miss clears the map before storing.
     */
    private static final HashMap<String, Retrofit> retrofitServices = new HashMap<>();

    static Retrofit getCountriesService() {
        // Not cached: each call builds a new Retrofit and a new OkHttp client.
        return create(AppSettings.serverUrl(COUNTRIES_API_URL), false);
    }

    static Retrofit getAdsService() {
        return create(AppSettings.serverUrl(ADS_API_URL), false);
    }

    static Retrofit getService(Country country, boolean authRequired) {
        return getService(country.getBaseURL(), authRequired);
    }

    static Retrofit getApiService(Country country) {
        // Same scheme, but it uses the country's API URL with the /api/ suffix and is always
        // authenticated.
        return getService(country.getApiUrl(), "/api/", true);
    }

    private static Retrofit getService(String domain, boolean authRequired) {
        return getService(domain, API_SUFFIX, authRequired);
    }

    private static Retrofit getService(
            String domain, String suffix, boolean authRequired
    ) {
        // For example, true, host a.b and /api/ give the key "truea.b/api/", so the auth flag
        // separates otherwise equal hosts.
        final String key = authRequired + domain + suffix;
        Retrofit retrofit = retrofitServices.get(key);
        if (retrofit == null) {
            String url = AppSettings.serverUrl(API_PROTOCOL + domain + suffix);
            retrofit = create(url, authRequired);
            // Because of this clear, switching between auth and no-auth, or between hosts,
            // rebuilds the Retrofit each time.
            retrofitServices.clear();
            retrofitServices.put(key, retrofit);
        }
        return retrofit;
    }

    private static Retrofit create(String url, boolean authRequired) {
        Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit asks converter factories in the order they were added, so ConverterFactory gets
        // the first chance and Gson handles what it declines.
        builder.baseUrl(url)
                .addConverterFactory(new ConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .client(authRequired ? getAuthClient() : getClient());
        return builder.build();
    }

    // One cache for every client: OkHttp allows one live cache per directory.
    private static Cache cache;

    private static Cache getCache() {
        if (cache == null) {
            File cacheFile = new File(Application.getContext().getCacheDir(), "responses");
            // 32 * 1024 * 1024 = 33,554,432 bytes of disk shared by every client.
            int cacheSize = 32 * 1024 * 1024;
            cache = new Cache(cacheFile, cacheSize);
        }
        return cache;
    }

    private static OkHttpClient getClient() {
        return httpClient()
                .cache(getCache())
                .addNetworkInterceptor(new CacheInterceptor(86400, 1209600))
                .build();
    }

    private static OkHttpClient getAuthClient() {
        return httpClient()
                .addInterceptor(new AuthInterceptor())
                .cache(getCache())
                .addNetworkInterceptor(new CacheInterceptor(60, 3600))
                .build();
    }

    private static OkHttpClient.Builder httpClient() {
        return new OkHttpClient.Builder();
    }

}
