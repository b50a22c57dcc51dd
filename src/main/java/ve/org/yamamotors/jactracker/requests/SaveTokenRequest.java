/*
 * Registers a push token with the server and tells an optional listener whether it was saved.
 * launch() does nothing when the local API is unavailable, and then no callback runs at all, so a
 * caller waiting on the listener gets no answer. Every listener call is null-checked, so the
 * request can be sent without a listener. An error status reports errorMessage(response), and a
 * transport failure reports null.
 */
package ve.org.yamamotors.jactracker.requests;

import retrofit2.Call;
import retrofit2.Response;

import ve.org.yamamotors.jactracker.api.service.VisualSat;
import ve.org.yamamotors.jactracker.models.PushToken;

public final class SaveTokenRequest extends BaseRequest<Boolean> {

    private final PushToken token;
    private final SaveTokenRequestListener listener;

    public SaveTokenRequest(PushToken token, SaveTokenRequestListener listener) {
        this.token = token;
        this.listener = listener;
    }

    @Override
    public void launch() {
        if (VisualSat.localApi() != null) {
            VisualSat.localApi().userApi().saveToken(token).enqueue(this);
        }
    }

    @Override
    protected void onResponse(Response<Boolean> response, Call<Boolean> call) {
        if (response.isSuccessful()) {
            if (listener != null)
                listener.onSaveTokenSuccess();
        } else {
            if (listener != null)
                listener.onSaveTokenFailed(errorMessage(response));
        }
    }

    @Override
    protected void onFailure(Throwable e, Call<Boolean> call) {
        if (listener != null)
            listener.onSaveTokenFailed(null);
    }

    public interface SaveTokenRequestListener {
        void onSaveTokenSuccess();
        void onSaveTokenFailed(String message);
    }

}
