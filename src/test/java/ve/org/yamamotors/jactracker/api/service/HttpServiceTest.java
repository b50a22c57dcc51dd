/*
 * Checks how HttpService builds its Retrofit clients and how dates are formatted and parsed. A
 * country's API must get an https base URL and the same OkHttp cache as the countries client.
 * DevicePositionsRequest's zone offset must carry a sign. VisualSatFormat must parse notice dates
 * the same way on many threads at once.
 */
package ve.org.yamamotors.jactracker.api.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import ve.org.yamamotors.jactracker.TestHost;
import ve.org.yamamotors.jactracker.handlers.settings.AppSettings;
import ve.org.yamamotors.jactracker.models.Country;
import ve.org.yamamotors.jactracker.requests.DevicePositionsRequest;

/** How the app reaches its servers: the country's API, the HTTP cache, the range query's dates. */
@RunWith(RobolectricTestRunner.class)
public class HttpServiceTest {

    @Test
    public void aCountryApiGoesOverHttpsAndEveryClientSharesOneCache() throws Exception {
        // Both statics are cleared first, so the settings singleton and the shared cache are built
        // anew here rather than kept from an earlier test.
        TestHost.clearStatic(AppSettings.class, "instance");
        TestHost.clearStatic(HttpService.class, "cache");
        // Country's four-argument constructor is reached by reflection with setAccessible. The
        // host names carry a port, and the scheme must still come out as https.
        Constructor<Country> constructor = Country.class.getDeclaredConstructor(long.class, String.class, String.class, String.class);
        constructor.setAccessible(true);
        Country country = constructor.newInstance(1L, "COLOMBIA", "api.tracker.example:81", "tracker.example:81");

        Retrofit api = HttpService.getApiService(country);
        assertEquals("https", api.baseUrl().scheme());
        assertSame(((OkHttpClient) api.callFactory()).cache(), ((OkHttpClient) HttpService.getCountriesService().callFactory()).cache());
    }

    @Test
    public void rangeDatesCarryASignedOffset() throws Exception {
        Field zone = DevicePositionsRequest.class.getDeclaredField("TIME_ZONE");
        zone.setAccessible(true);
        // The offset must look like "+hh:mm" or "-hh:mm", so an unsigned value fails. The value
        // itself is passed as the assert message.
        assertTrue((String) zone.get(null), ((String) zone.get(null)).matches("[+-]\\d\\d:\\d\\d"));
    }

    @Test
    public void datesReadOnSeveralThreadsAtOnceStayRight() throws Exception {
        java.util.concurrent.ExecutorService pool = java.util.concurrent.Executors.newFixedThreadPool(8);
        java.util.List<java.util.concurrent.Future<Boolean>> results = new java.util.ArrayList<>();
        for (int t = 0; t < 8; t++) {
            // Each of the eight threads gets its own day and hour, and its expected millis are
            // parsed once before the pool runs. Any thread that sees a different time in its 2000
            // repeated parses returns false.
            final String date = String.format(java.util.Locale.ROOT, "2026-12-%02dT%02d:00:00.000+0000", t + 1, t + 10);
            final long expected = VisualSatFormat.formatNotificationDate(date).getTime();
            results.add(pool.submit(() -> {
                for (int i = 0; i < 2000; i++) {
                    if (VisualSatFormat.formatNotificationDate(date).getTime() != expected) return false;
                }
                return true;
            }));
        }
        for (java.util.concurrent.Future<Boolean> result : results) assertTrue(result.get());
        pool.shutdown();
    }
}
