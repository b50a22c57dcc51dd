/*
 * Shared base for the app's Retrofit requests: it turns a failed HTTP reply into a message for the
 * listeners and logs thrown errors.
 */
package ve.org.yamamotors.jactracker.requests;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import ve.org.yamamotors.jactracker.utils.LogUtils;
import ve.org.yamamotors.retrofitutils.requests.Request;

abstract class BaseRequest<R> extends Request<R> {

    /**
     * Returns the Message field of the JSON error body. It returns null when the body cannot be
     * read or is not JSON with that field, and an empty string when there is no error body. For
     * example, {"Message":"Bad user"} gives Bad user.
     */
    protected static String errorMessage(final Response response) {
        final ResponseBody errorBody = response.errorBody();
        if (errorBody != null) {
            String errorMessage;
            String jsonResponse = null;
            try {
                // string() reads the whole body, which OkHttp allows only once, so the text is
                // kept in jsonResponse for the log in the JSON catch below.
                jsonResponse = errorBody.string();
                errorMessage = new JSONObject(jsonResponse).getString("Message");
            } catch (IOException e) {
                e.printStackTrace();
                errorMessage = null;
                LogUtils.logError("Response error", "Unable to parse response");
            } catch (JSONException e) {
                e.printStackTrace();
                errorMessage = null;
                LogUtils.logError("Response not json", jsonResponse);
            }
            return errorMessage;
        }
        LogUtils.logError("Response with no body", "body is empty");
        return "";
    }

    @Override
    protected void onError(Throwable t) {
        // Only logs the throwable through LogUtils; no listener is called from here.
        LogUtils.logError(t);
    }
}
