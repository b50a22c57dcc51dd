package ve.org.yamamotors.jactracker.api.service;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Lets replies that carry no caching rule of their own be cached for maxAge seconds, and used up
 * to maxStale seconds stale.
 */
final class CacheInterceptor implements Interceptor {
    private final int maxAge;
    private final int maxStale;

    CacheInterceptor(int maxAge, int maxStale) {
        this.maxAge = maxAge;
        this.maxStale = maxStale;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Response response = chain.proceed(chain.request());
        if (response.header("Cache-Control") != null) return response;
        return response.newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", "public, max-age=" + maxAge + ", max-stale=" + maxStale)
                .build();
    }
}
