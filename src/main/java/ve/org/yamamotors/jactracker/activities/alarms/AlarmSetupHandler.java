/*
 * Presenter behind AlarmSetupActivity. It takes the AlarmData out of the Application store once
 * and hands it to the view. Later it turns the AlarmSetup that the view created into an
 * EventEditRequest. Progress is shown while the request runs and hidden again on both success and
 * error.
 */
package ve.org.yamamotors.jactracker.activities.alarms;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import ve.org.yamamotors.jactracker.activities.Application;
import ve.org.yamamotors.jactracker.activities.AuthPresenter;
import ve.org.yamamotors.jactracker.activities.events.AlarmEditHandler;
import ve.org.yamamotors.jactracker.activities.events.NotificationHandler;
import ve.org.yamamotors.jactracker.models.Event;
import ve.org.yamamotors.jactracker.models.EventResponse;
import ve.org.yamamotors.jactracker.requests.EventEditRequest;
import ve.org.yamamotors.jactracker.view.ProgressBarListener;

final class AlarmSetupHandler extends AuthPresenter<AlarmSetupHandler.AlarmListener> implements EventEditRequest.EventEditListener {
    /**
     * Set by the activity in onAlarmLoad; onSubmit and makeDescription need it before they can
     * run.
     */
    AlarmSetup alarm;
    private AlarmEditHandler.AlarmData alarmData;

    AlarmSetupHandler(AlarmListener callback) {
        super(callback);
    }

    public void onSubmit(String description, NotificationHandler notificationHandler) {
        // TextUtils.isEmpty treats null and empty text alike, so neither one sends a request.
        if (TextUtils.isEmpty(description)) {
            callback().onMissingDescriptionError();
        } else {
            EventResponse event = alarm.apply(description, notificationHandler);
            // A null event from apply skips both the request and the progress overlay.
            if (event != null) {
                callback().onProgressBarEnabled(true);
                new EventEditRequest(event, this).launch();
            }
        }
    }

    String makeDescription() {
        return alarm.newDescription();
    }

    @Override
    public void onEventEditSuccessful(Event event) {
        callback().onProgressBarEnabled(false);
        callback().onAlarmEditCompleted();
    }

    @Override
    public void onEventEditError(String message) {
        callback().onProgressBarEnabled(false);
        callback().onAlarmEditError(message);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);
        // Only the first creation reads the data. remove takes it out of the shared store, so it
        // is consumed once.
        if (alarmData == null) {
            alarmData = Application.remove("alarm");
            callback().onAlarmLoad(alarmData);
        }
    }

    interface AlarmListener extends ProgressBarListener {
        void onMissingDescriptionError();

        void onAlarmEditError(String message);

        void onAlarmEditCompleted();

        void onAlarmLoad(AlarmEditHandler.AlarmData data);
    }
}
