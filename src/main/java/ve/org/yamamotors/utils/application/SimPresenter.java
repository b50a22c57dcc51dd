/*
 * Presenter base whose callback must itself be the SimActivity it follows. The public constructor
 * checks and casts the callback before the superclass constructor runs. The same object then
 * serves as both the tracked activity and the callback.
 */
package ve.org.yamamotors.utils.application;

/**
 * MVP Presenter template
 */
public abstract class SimPresenter<Callback> extends SimActivityHandler<SimActivity> {

    private final Callback callback;

    public SimPresenter(final Callback callback) {
        this(validate(callback), callback);
    }

    private SimPresenter(final SimActivity activity, final Callback callback) {
        super(activity);
        this.callback = callback;
    }

    private static <Callback> SimActivity validate(final Callback callback) {
        if (!(callback instanceof SimActivity)) {
            throw new IllegalArgumentException("SimPresenter's listener must extend SimActivity");
        }
        return (SimActivity) callback;
    }

    protected final Callback callback() {
        return callback;
    }
}
