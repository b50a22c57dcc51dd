/*
 * Logs a user in for a chosen country and sorts the outcome into four listener callbacks. These
 * are: success with a built LoggedUser, HTTP 400, other non-2xx statuses, and failures with no
 * reply. The constructor is package-private, so instances are created only inside this package.
 */
package ve.org.yamamotors.jactracker.requests;

import retrofit2.Call;
import retrofit2.Response;

import ve.org.yamamotors.jactracker.api.service.VisualSat;
import ve.org.yamamotors.jactracker.models.Country;
import ve.org.yamamotors.jactracker.models.LoggedUser;
import ve.org.yamamotors.jactracker.models.LoginResponse;

@SuppressWarnings("RedundantThrows")
public final class LoginRequest extends BaseRequest<LoginResponse> {

    public interface LoginListener {

        void onLoginSuccess(LoggedUser loggedUser);
        
        void onLoginInvalid(String message);
        
        void onLoginFailure(String message);
        
        void onLoginError(String message);
    }
    
    private final String user;

    private final String pass;

    private final Country country;

    private final LoginListener listener;

    LoginRequest(final String user, final String pass, final Country country, final LoginListener listener) {
        this.user = user;
        this.pass = pass;
        this.country = country;
        this.listener = listener;
    }

    @Override
    public void launch() {
        // The country is passed to VisualSat.localApi, and LoggedUser.LOGIN_GRANT_TYPE is sent
        // along with the user and password.
        final Call<LoginResponse> loginResponseCall = VisualSat.localApi(country).loginApi().login(user, pass, LoggedUser.LOGIN_GRANT_TYPE);
        loginResponseCall.enqueue(this);
    }

    @Override
    protected void onResponse(Response<LoginResponse> response, Call<LoginResponse> call) {
        // 400 is tested first and never counts as successful, so it goes to onLoginInvalid, while
        // any other non-2xx status goes to onLoginFailure. For example, 400 gives onLoginInvalid
        // and 500 gives onLoginFailure.
        if (response.code() == 400)
            listener.onLoginInvalid(errorMessage(response));
        else if (response.isSuccessful()) {
            final LoginResponse loginResponse = response.body();
            // The request's user, password and country are handed to the reply before create
            // builds the LoggedUser from it.
            loginResponse.assign(user, pass, country);
            final LoggedUser loggedUser = loginResponse.create();
            listener.onLoginSuccess(loggedUser);
        } else
            listener.onLoginFailure(errorMessage(response));
    }

    @Override
    protected void onFailure(Throwable t, Call<LoginResponse> call) {
        // A failure without an HTTP reply goes to onLoginError with a null message.
        listener.onLoginError(null);
    }
}
