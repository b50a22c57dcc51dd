/*
 * Loads the conditions available for an event type before an alarm is edited, then gives the
 * listener everything the editor needs as one AlarmData bundle. launch sends an
 * EventConditionsRequest for the event type's code. On success the listener is told loading ended
 * and then receives the bundle. On failure it is told only that loading ended without success. The
 * device, event kind, event type and alarm given to the constructor pass through unchanged.
 */
package ve.org.yamamotors.jactracker.activities.events;

import java.util.ArrayList;

import ve.org.yamamotors.jactracker.models.Device;
import ve.org.yamamotors.jactracker.models.Event;
import ve.org.yamamotors.jactracker.models.EventAlarm;
import ve.org.yamamotors.jactracker.models.EventCondition;
import ve.org.yamamotors.jactracker.models.EventType;
import ve.org.yamamotors.jactracker.models.MaintenanceType;
import ve.org.yamamotors.jactracker.requests.EventConditionsRequest;

@SuppressWarnings("WeakerAccess")
public final class AlarmEditHandler
		implements EventConditionsRequest.EventConditionsRequestListener {
	private final Device device;
	private final Event.Type type;
	private final EventType eventType;
	private final EventAlarm alarm;
	private final AlarmEditListener listener;

	AlarmEditHandler(final Device device,
	                 final Event.Type type,
	                 final EventType eventType,
	                 final EventAlarm alarm,
	                 final AlarmEditListener listener) {
		this.device = device;
		this.type = type;
		this.eventType = eventType;
		this.alarm = alarm;
		this.listener = listener;
	}

	public void launch() {
		// Each call sends a new request. The request object is not stored, so it cannot be
		// relaunched or cancelled from here.
		new EventConditionsRequest(eventType.getCode(),
				this).launch();
	}

	@Override
	public void onEventsRetrieved(final ArrayList<EventCondition> items) {
		// The load-ended call comes first, so the listener can hide its busy indicator before
		// acting on the data.
		this.listener.onAlarmEditLoadEnded(true);
		this.listener.onEditAlarm(new AlarmData(this.device,this.type,
				this.eventType, this.alarm, items));
	}

	@Override
	public void onEventsConditionsRequestFailed(final String error) {
		// The error text is not passed on; the listener learns only that loading failed.
		this.listener.onAlarmEditLoadEnded(false);
	}

	interface AlarmEditListener {
		void onAlarmEditLoadEnded(final boolean edited);

		void onEditAlarm(final AlarmData data);
	}

	/**
	 * All fields are fixed at construction except maintenanceType, which starts null and is set
	 * later through its setter.
	 */
	public static final class AlarmData {
		private final Device device;
		private final Event.Type type;
		private final EventType eventType;
		private final EventAlarm alarm;
		private MaintenanceType maintenanceType = null;
		private final ArrayList<EventCondition> eventConditions;

		AlarmData(final Device device,
		          final Event.Type type,
		          final EventType eventType,
		          final EventAlarm alarm,
		          final ArrayList<EventCondition> eventConditions) {
			this.device = device;
			this.type = type;
			this.eventType = eventType;
			this.alarm = alarm;
			this.eventConditions = eventConditions;
		}

		public Device getDevice() {
			return this.device;
		}

		public ArrayList<EventCondition> getEventConditions() {
			// Returns the same list that came from the request, so changes made through it show up
			// in this bundle.
			return this.eventConditions;
		}

		public EventAlarm getAlarm() {
			return this.alarm;
		}

		public Event.Type getType() {
			return this.type;
		}

		public EventType getEventType() {
			return this.eventType;
		}

		public MaintenanceType getMaintenanceType() {
			return this.maintenanceType;
		}

		public void setMaintenanceType(MaintenanceType maintenanceType) {
			this.maintenanceType = maintenanceType;
		}
	}
}
