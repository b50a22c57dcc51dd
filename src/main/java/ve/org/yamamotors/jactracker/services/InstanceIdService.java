/*
 * Receives Firebase instance-ID token refreshes and sends each new token to the server.
 * onTokenRefresh reads the current token and passes it to sendRegistrationToServer, which wraps it
 * in a PushToken and launches a SaveTokenRequest whose listener only logs the result.
 */
package ve.org.yamamotors.jactracker.services;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import ve.org.yamamotors.jactracker.models.PushToken;
import ve.org.yamamotors.jactracker.requests.SaveTokenRequest;
import ve.org.yamamotors.jactracker.utils.LogUtils;

public final class InstanceIdService extends FirebaseInstanceIdService {
    private static final String TAG = "InstanceIdService";

    public InstanceIdService() {
        LogUtils.log(TAG, "VisualMeFirebaseInstanceIdService: CONSTRUCT");
    }

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        LogUtils.log(TAG, "onTokenRefresh: " + refreshedToken);

        // check if we can save the token placing it in the server
        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(final String token) {
        LogUtils.log("Token", "generated " + token);
        // String.valueOf makes a null token print as the text "null" instead of handing null to
        // Log.
        Log.i("Token", String.valueOf(token));
        // Nothing here retries a failed save, so the server learns of this token only if this
        // request succeeds.
        new SaveTokenRequest(new PushToken(token), new SaveTokenRequest.SaveTokenRequestListener() {
            @Override
            public void onSaveTokenSuccess() {
                LogUtils.log("Token", "token placed on server");
            }

            @Override
            public void onSaveTokenFailed(String message) {
                // A network failure gives no message; Log takes none.
                Log.e("Token", String.valueOf(message));
            }
        }).launch();
    }
}
