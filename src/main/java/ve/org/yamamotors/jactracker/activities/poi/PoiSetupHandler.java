/*
 * Loads the user's events and the shared "Both" event condition, finds the event already linked to
 * this POI, and then builds the edit request that saves alarms for the selected devices.
 * onActivityCreated takes the POI, builds the device selector and its id map, and then calls
 * onMakeRequests. That method chains the requests: it fetches events first, then the condition,
 * and each success callback calls it again until both are loaded and matching can run. Every
 * request turns the progress bar on, and every success or failure path turns it off again.
 */
package ve.org.yamamotors.jactracker.activities.poi;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.activities.Application;
import ve.org.yamamotors.jactracker.activities.AuthPresenter;
import ve.org.yamamotors.jactracker.activities.events.NotificationHandler;
import ve.org.yamamotors.jactracker.handlers.selectors.Selector;
import ve.org.yamamotors.jactracker.models.Device;
import ve.org.yamamotors.jactracker.models.Event;
import ve.org.yamamotors.jactracker.models.EventAlarm;
import ve.org.yamamotors.jactracker.models.EventAlarmResponse;
import ve.org.yamamotors.jactracker.models.EventCondition;
import ve.org.yamamotors.jactracker.models.EventResponse;
import ve.org.yamamotors.jactracker.models.Poi;
import ve.org.yamamotors.jactracker.requests.EventConditionsRequest;
import ve.org.yamamotors.jactracker.requests.EventEditRequest;
import ve.org.yamamotors.jactracker.requests.EventListRequest;
import ve.org.yamamotors.jactracker.utils.LogUtils;

class PoiSetupHandler extends AuthPresenter<PoiSetupHandler.PoiSetupListener>
	implements EventListRequest.EventListRequestListener, EventConditionsRequest.EventConditionsRequestListener,
	EventEditRequest.EventEditListener
{
	interface PoiSetupListener
	{
		void onRequestFailed(String message);
		void onNoDevicesSelected();
		void onEditSuccess();
		void onEditRequestFailed(String message);
		void onFillEmails(Set<String> emails);
		Selector<Device> onCreateDeviceSelector(ArrayList<Device> devices);
		void onFillPoiData(Poi parameter);
		void onUpdateSelectorText(Set<Device> selection);
		void onProgressBarEnabled(boolean b);
	}

	private ArrayList<Event> events;
	private Poi poi;
	/**
	 * Static, so it is shared by every instance: once a "Both" condition is found, later screens
	 * skip the condition request.
	 */
	private static EventCondition condition;
	private Selector<Device> deviceSelector;
	/**
	 * The event tied to this POI and condition; while null, onSubmit sends the event and extended
	 * parts without ids.
	 */
	private Event matchingEvent;
	/**
	 * Maps each device's unique id to the logged user's Device, so alarm vehicle ids can be turned
	 * back into selector items.
	 */
	private HashMap<Long, Device> deviceMap = new HashMap<>();

	public PoiSetupHandler(PoiSetupListener callback)
	{
		super(callback);
	}

	/**
	 * Needs condition, poi and deviceSelector already set; a null condition throws on the first
	 * line. The request is built from the current selector state and the given emails.
	 */
	public void onSubmit(NotificationHandler notificationHandler)
	{
		EventResponse eventResponse = new EventResponse();
		eventResponse.eventTypeId = condition.getEventTypeId();
		// Always takes the first company of the logged user.
		eventResponse.companyId = loggedUser.getCompanies().get(0).getId();
		eventResponse.description = poi.getDescription() + " Event";

		if(matchingEvent != null)
			eventResponse.id = matchingEvent.getUniqueId();
		eventResponse.extended = new EventResponse.ExtendedResponse();
		eventResponse.extended.geoFenceId = poi.getUniqueId();

		eventResponse.extended.eventConditionId = condition.getId();

		if(matchingEvent != null)
			eventResponse.extended.setId(matchingEvent.getExtended().getUniqueId());

		eventResponse.alarms = new LinkedList<>();

		//AGREGAR CADA ALARM (VEHICLE)
		HashMap<Long, EventAlarm> deviceAlarmMap = new HashMap<>();
		// Indexes the existing alarms by vehicle so each still-selected device keeps its alarm id.
		// For example, with old alarms for vehicles 5 and 7 and a selection of {7, 9}, vehicle 7
		// reuses its alarm id, 9 gets none, and 5 is left out of the list.
		if(matchingEvent != null)
		for (EventAlarm alarm : matchingEvent.getAlarms())
			deviceAlarmMap.put(alarm.getVehicleId(), alarm);

		for (Device device : deviceSelector.getSelection())
		{
			EventAlarmResponse alarmResponse = new EventAlarmResponse();
			// Each alarm gets its own list holding the same emails.
			alarmResponse.contactMails = new LinkedList<>(notificationHandler.getEmails());
			alarmResponse.selected = true;
			alarmResponse.processed = true;
			alarmResponse.vehicleId = device.getUniqueId();
			EventAlarm alarm = deviceAlarmMap.get(device.getUniqueId());

			if (alarm != null)
				alarmResponse.id = alarm.getUniqueId();

			eventResponse.alarms.add(alarmResponse);
		}

		// The bar stays on until onEventEditSuccessful or onEventEditError runs.
		callback().onProgressBarEnabled(true);
		new EventEditRequest(eventResponse, this).launch();
	}

	void onRequestEvents()
	{
		callback().onProgressBarEnabled(true);

		new EventListRequest(this).launch();
	}

	/**
	 * Each call does the next missing step: events, then the condition, then matching.
	 */
	void onMakeRequests()
	{
		if(events == null)
			onRequestEvents();
		else if(condition == null)
			onRequestConditions();
		else
		{
			callback().onProgressBarEnabled(false);

			detectEventForPoi();
		}
	}

	/**
	 * Reports through the callback when there is no selector or its selection is empty.
	 */
	boolean devicesSelectorIsValid()
	{
		boolean isValid = deviceSelector != null && !deviceSelector.getSelection().isEmpty();

		if(!isValid)
			callback().onNoDevicesSelected();

		return isValid;
	}

	/**
	 * A match needs an equal event type, a non-null extended part with an equal condition id, and
	 * a geofence equal to the POI id. The loop never breaks, so the last matching event wins.
	 */
	private void detectEventForPoi()
	{
		matchingEvent = null;
		//BUSCAR EN LA LISTA DE EVENTOS
		for (Event event : events)
		{
			//SI EL TIPO DE EVENTO COINCIDE CON EL DE LA CONDICION
			if(event.getEventTypeId() == condition.getEventTypeId())
			{
				LogUtils.log("POI", "detectEventForPoi: event type for " + event.getUniqueId());
				Event.Extended extended = event.getExtended();

				if(extended != null && extended.getEventConditionId() == condition.getId())
				{
					//SI EL EVENTO ESTA RELACIONADO CON ESTE POI
					Long geoFenceId = extended.getGeoFenceId();

					if(geoFenceId != null && geoFenceId == poi.getUniqueId())
					{
						//POI ENCONTRADO
						matchingEvent = event;

						LogUtils.log("POI", "detectEventForPoi: " + event.getUniqueId());
					}
				}
			}
		}

		//SI ENCONTRO EVENTO EXISTENTE PARA ESTE POI
		if(matchingEvent != null)
		{
			// Rebuilds the selection from the matched event's alarms, and the emails in first-seen
			// order without repeats.
			HashSet<Device> selection = new HashSet<>();
			LinkedHashSet<String> emails = new LinkedHashSet<>();
			List<EventAlarm> alarms = matchingEvent.getAlarms();

			for (EventAlarm alarm : alarms)
			{
				long deviceId = alarm.getVehicleId();
				selection.add(deviceMap.get(deviceId));
				LogUtils.log("POI", "detectEventForPoi: selection " + deviceId);

				for(String email : alarm.getContactMails())
					if(emails.contains(email))
						continue;
					else
						emails.add(email);
			}

			deviceSelector.setSelection(selection);
			callback().onFillEmails(emails);
		}

		// Runs even without a match, so the selector text always shows the current selection.
		callback().onUpdateSelectorText(deviceSelector.getSelection());
	}

	private void onRequestConditions()
	{
		callback().onProgressBarEnabled(true);
		new EventConditionsRequest("POI", this).launch();
	}

	@Override
	public void onEventEditSuccessful(Event event)
	{
		callback().onProgressBarEnabled(false);
		callback().onEditSuccess();
		LogUtils.log("POI", "onEventEditSuccessful: " + event.getAlarms().size());
	}

	@Override
	public void onEventEditError(String message)
	{
		callback().onProgressBarEnabled(false);
		callback().onEditRequestFailed(message);
	}

	/**
	 * Receives the condition list and keeps the first entry whose code equals "Both", ignoring
	 * case.
	 */
	@Override
	public void onEventsRetrieved(ArrayList<EventCondition> data)
	{
		for(EventCondition eventCondition : data)
			if(eventCondition.getCode().equalsIgnoreCase("Both"))
			{
				condition = eventCondition;
				break;
			}

		// Without a "Both" condition, asking again would give the same list: it fails instead.
		if(condition == null)
			onEventsConditionsRequestFailed(null);
		else
			onMakeRequests();
	}

	@Override
	public void onEventsConditionsRequestFailed(String message)
	{
		callback().onProgressBarEnabled(false);
		callback().onRequestFailed(message);
	}

	@Override
	public void onEventListRetrieved(ArrayList<Event> events)
	{
		// Stores the list and goes back to the chain, which next asks for the condition or runs
		// matching.
		this.events = events;

		onMakeRequests();
	}

	@Override
	public void onEventListRequestFailed(String message)
	{
		callback().onProgressBarEnabled(false);
		callback().onRequestFailed(message);
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState)
	{
		super.onActivityCreated(activity, savedInstanceState);

		// The guard makes the POI get pulled from Application and filled only once for each
		// handler.
		if(poi == null)
		{
			poi = Application.remove("poi");
			callback().onFillPoiData(poi);
		}

		// The selector and id map are built once for each handler, from the logged user's devices.
		if(deviceSelector == null)
		{
			ArrayList<Device> devicesLoaded = loggedUser.getDevices();
			deviceSelector = callback().onCreateDeviceSelector(devicesLoaded);
			deviceMap.clear();
			for (Device device : devicesLoaded)
				deviceMap.put(device.getUniqueId(), device);

			deviceSelector.setCallback(new Selector.SelectorCallback<Device>()
			{
				@Override
				public String onDisplay(Device item)
				{
					// A null item is the select-all row, shown between dashes as "- <select all
					// text> -".
					return item == null ? "- " + getActivity().getString(R.string.message_select_all) + " -"
						: item.getDisplayName();
				}

				@Override
				public void onSave(Device item, boolean checked) {}

				@Override
				public void onSave(ArrayList<Device> list, Set<Device> value)
				{
					callback().onUpdateSelectorText(value);
				}
			});
		}

		// Each activity creation restarts the chain; when events and condition are already loaded,
		// it goes straight to matching.
		onMakeRequests();
	}
}
