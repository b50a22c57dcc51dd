/*
 * Fetches the current user's data and passes the User built from the response body to the
 * listener. LoginRequestPerformer launches it right after a successful login and reports the login
 * as complete only once this data arrives. An error status reports errorMessage(response), and a
 * transport failure reports a null message.
 */
package ve.org.yamamotors.jactracker.requests;

import retrofit2.Call;
import retrofit2.Response;

import ve.org.yamamotors.jactracker.api.service.VisualSat;
import ve.org.yamamotors.jactracker.models.User;
import ve.org.yamamotors.jactracker.models.UserResponse;

public final class UserDataRequest extends BaseRequest<UserResponse> {

    private final UserDataRequestListener listener;

    public UserDataRequest(UserDataRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void launch() {
        VisualSat.localApi().userApi().getUser().enqueue(this);
    }

    @Override
    protected void onResponse(Response<UserResponse> response, Call<UserResponse> call) {
        if (response.isSuccessful()) {
            listener.onUserDataRetrieved(response.body().create());
        } else {
            listener.onUserDataRequestFailed(errorMessage(response));
        }
    }

    @Override
    protected void onFailure(Throwable e, Call<UserResponse> call) {
        listener.onUserDataRequestFailed(null);
    }

    public interface UserDataRequestListener {
        void onUserDataRetrieved(User user);
        void onUserDataRequestFailed(String message);
    }

}
