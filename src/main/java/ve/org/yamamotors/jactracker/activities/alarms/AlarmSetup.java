/*
 * Base for the per-type alarm editors. It builds the EventResponse, holding a single
 * EventAlarmResponse, that is sent to save an alarm for one device and event type. The constructor
 * binds the subclass's views and fills the shared fields from AlarmData and the logged user. It
 * then calls onSetup so the subclass can prepare its inputs. apply completes the event with the
 * description and the notification e-mails, and subclasses that add an extended block set it
 * before calling super.apply.
 */
package ve.org.yamamotors.jactracker.activities.alarms;

import android.view.View;

import butterknife.ButterKnife;

import java.util.LinkedList;

import ve.org.yamamotors.jactracker.activities.Application;
import ve.org.yamamotors.jactracker.activities.events.AlarmEditHandler;
import ve.org.yamamotors.jactracker.activities.events.NotificationHandler;
import ve.org.yamamotors.jactracker.models.Event;
import ve.org.yamamotors.jactracker.models.EventAlarm;
import ve.org.yamamotors.jactracker.models.EventAlarmResponse;
import ve.org.yamamotors.jactracker.models.EventResponse;
import ve.org.yamamotors.jactracker.models.LoggedUser;

abstract class AlarmSetup {
    final protected View view;
    final protected AlarmEditHandler.AlarmData alarmData;
    final protected EventResponse event;
    final protected EventAlarmResponse alarm;

    AlarmSetup(View view, AlarmEditHandler.AlarmData data) {
        this.view = view;
        alarmData = data;
        // ButterKnife binds the fields of the runtime subclass, such as BatterySetup's spinner, so
        // they are ready when onSetup runs.
        ButterKnife.bind(this, view);
        LoggedUser user = Application.get("loggedUser", LoggedUser.class);
        event = new EventResponse();
        alarm = new EventAlarmResponse();
        event.alarms = new LinkedList<>();
        event.alarms.add(alarm);
        // When editing, the existing event and alarm ids are copied; for a new alarm both stay
        // unset.
        if (data.getAlarm() != null) {
            EventAlarm existingAlarm = data.getAlarm();
            event.id = existingAlarm.getEvent().getUniqueId();
            alarm.id = existingAlarm.getUniqueId();
        }
        event.eventTypeId = data.getEventType().getUniqueId();
        // Requires a logged user stored under "loggedUser" with at least one company, and the
        // first company is used.
        event.companyId = user.getCompanies().get(0).getId();

        alarm.selected = true;
        alarm.processed = true;
        alarm.vehicleId = data.getDevice().getUniqueId();
        alarm.contactMails = new LinkedList<>();

        // onSetup runs before the subclass constructor body and its instance field initializers. A
        // subclass field with an initializer would therefore overwrite whatever onSetup stored in
        // it.
        onSetup();
    }

    static AlarmSetup battery(View view, AlarmEditHandler.AlarmData data) {
        return new BatterySetup(view, data);
    }

    static AlarmSetup ignition(View view, AlarmEditHandler.AlarmData data) {
        return new IgnitionSetup(view, data);
    }

    static AlarmSetup speed(View view, AlarmEditHandler.AlarmData data) {
        return new SpeedSetup(view, data);
    }

    static AlarmSetup maintenance(View view, AlarmEditHandler.AlarmData data) {
        return new MaintenanceSetup(view, data);
    }

    static AlarmSetup insurance(View view, AlarmEditHandler.AlarmData data) {
        return new InsuranceSetup(view, data);
    }


    public EventResponse apply(String description, NotificationHandler notificationHandler) {
        event.description = description;
        alarm.contactMails = new LinkedList<>(notificationHandler.getEmails());
        EventAlarm existingAlarm = alarmData.getAlarm();
        // The id of the existing extended block is reused only when a subclass has created
        // event.extended and the stored event has an extended block too.
        if (existingAlarm != null && event.extended != null) {
            Event.Extended extended = existingAlarm.getEvent().getExtended();
            if (extended != null)
                event.extended.setId(extended.id);
        }

        return event;
    }

    protected abstract void onSetup();

    public abstract String newDescription();
}
