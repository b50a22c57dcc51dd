/*
 * Asks the server to clear the user's token and reports success or failure. The listener is
 * optional: every callback is guarded, so the request can be fired with a null listener and its
 * result ignored.
 */
package ve.org.yamamotors.jactracker.requests;

import retrofit2.Call;
import retrofit2.Response;

import ve.org.yamamotors.jactracker.api.service.VisualSat;

@SuppressWarnings({"unused", "WeakerAccess", "RedundantThrows"})
public final class CleanTokenRequest extends BaseRequest<Boolean> {

    public interface CleanTokenRequestListener {

        public void onCleanTokenSuccess();
        
        public void onCleanTokenFailed(String message);
    }

    private final CleanTokenRequestListener listener;

    public CleanTokenRequest(final CleanTokenRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void launch() {
        VisualSat.localApi().userApi().cleanToken().enqueue(this);
    }

    @Override
    protected void onResponse(Response<Boolean> response, Call<Boolean> call) {
        if (listener != null) {
            // Any 2xx status counts as success; the Boolean body is never read.
            if (response.isSuccessful())
                listener.onCleanTokenSuccess();
            else
                listener.onCleanTokenFailed(errorMessage(response));
        }
    }

    @Override
    protected void onFailure(Throwable e, Call<Boolean> call) {
        // Without an HTTP reply the failure message is null.
        if (listener != null)
            listener.onCleanTokenFailed(null);
    }
}
