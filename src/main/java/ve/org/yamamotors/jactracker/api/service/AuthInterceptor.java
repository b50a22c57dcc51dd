/*
 * OkHttp interceptor that reads the logged user from the app-wide store on every request, so a
 * login or logout shows on the very next call without rebuilding the client.
 */
package ve.org.yamamotors.jactracker.api.service;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import ve.org.yamamotors.jactracker.activities.Application;
import ve.org.yamamotors.jactracker.models.LoggedUser;

/**
 * Signs each call with the logged user's token ("<type> <token>").
 */
final class AuthInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        final LoggedUser user = Application.get("loggedUser", LoggedUser.class);
        Request request = chain.request();
        // With no user or no token the request goes out unchanged; header() replaces any
        // Authorization the caller already set instead of adding a second one.
        if (user != null && user.getToken() != null) {
            request = request.newBuilder().header("Authorization", user.getToken().auth()).build();
        }
        return chain.proceed(request);
    }
}
