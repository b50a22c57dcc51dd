/*
 * The final Retrofit callbacks forward to the abstract hooks, whose argument order is reversed so
 * the two signatures do not clash; launch is where a subclass starts its call.
 */
package ve.org.yamamotors.retrofitutils.requests;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A Retrofit call and its own callback. An exception thrown while handling the reply goes to
 * onError.
 */
public abstract class Request<R> implements Callback<R> {

    public abstract void launch();

    protected abstract void onResponse(Response<R> response, Call<R> call);

    protected abstract void onFailure(Throwable t, Call<R> call);

    /**
     * Empty by default, so an exception thrown by a hook is dropped unless a subclass overrides
     * this.
     */
    protected void onError(Throwable t) {
    }

    @Override
    public final void onResponse(Call<R> call, Response<R> response) {
        // Only RuntimeExceptions are caught; Errors and the like still propagate.
        try {
            onResponse(response, call);
        } catch (RuntimeException e) {
            onError(e);
        }
    }

    @Override
    public final void onFailure(Call<R> call, Throwable t) {
        try {
            onFailure(t, call);
        } catch (RuntimeException e) {
            onError(e);
        }
    }
}
