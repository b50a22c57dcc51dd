/*
 * Asks the server to replace the user's password and reports one of three outcomes: changed, old
 * password rejected, or request failed. The constructor captures both passwords and the listener,
 * and launch sends them. The response handler then picks the callback from the HTTP status and the
 * Boolean body.
 */
package ve.org.yamamotors.jactracker.requests;

import retrofit2.Call;
import retrofit2.Response;

import ve.org.yamamotors.jactracker.api.UserApi;
import ve.org.yamamotors.jactracker.api.service.VisualSat;

@SuppressWarnings({"unused", "WeakerAccess", "RedundantThrows"})
public final class ChangePasswordRequest extends BaseRequest<Boolean> {

    public interface ChangePasswordRequestListener {

        void onOldPasswordError(String message);

        void onPasswordChanged(String newPassword);
        
        void onPasswordRequestFailed(String message);
    }
    
    private final String oldPassword;

    private final String newPassword;

    private final ChangePasswordRequestListener listener;

    public ChangePasswordRequest(final String oldPassword, final String newPassword,
                                 final ChangePasswordRequestListener listener) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.listener = listener;
    }

    @Override
    public void launch() {
        final UserApi userApi = VisualSat.localApi().userApi();
        // newPassword is passed as both the second and the third argument of changePassword, and
        // this request is the callback for the asynchronous call.
        userApi.changePassword(oldPassword, newPassword, newPassword).enqueue(this);
    }

    @Override
    protected void onResponse(Response<Boolean> response, Call<Boolean> call) {
        if (response.isSuccessful()) {
            // On a 2xx response the Boolean body decides: false means the old password was
            // rejected, with no message (a 2xx reply has no error body). The body must be present,
            // since it is unboxed here.
            if (response.body())
                listener.onPasswordChanged(newPassword);
            else
                listener.onOldPasswordError(null);
        } else
            listener.onPasswordRequestFailed(errorMessage(response));
    }

    @Override
    protected void onFailure(Throwable e, Call<Boolean> call) {
        // Failures without an HTTP reply give a null message, which is distinct from the empty
        // string errorMessage returns for a reply with no error body.
        listener.onPasswordRequestFailed(null);
    }
}
