package ve.org.yamamotors.jactracker.activities.welcome;

import androidx.annotation.NonNull;

import ve.org.yamamotors.utils.application.SimPresenter;

/**
 * Presenter for the welcome screen. The listener declares no callbacks, so the activity is only
 * passed to SimPresenter.
 */
final class WelcomeHandler extends SimPresenter<WelcomeHandler.WelcomeListener> {

    /**
     * Area where the callback for the {@link WelcomeActivity} is implemented.
     */
    interface WelcomeListener {
    }

    WelcomeHandler(@NonNull final WelcomeListener callback) {
        super(callback);
    }

}
