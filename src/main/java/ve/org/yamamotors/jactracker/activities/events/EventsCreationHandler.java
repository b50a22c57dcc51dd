/*
 * Loads event types, maintenance types and the event list one request at a time, then files each
 * alarm under its device and gives the adapter a device list sorted by name. launchPendingRequests
 * drives the whole sequence. Each success callback stores its result and calls it again, so
 * requests run in the fixed order event types, maintenance types, event list, and then the list is
 * shown. A failure callback hides progress, reports through the listener and stops the chain until
 * the next resume or refresh. The type tables and eventList are static, so they are shared by all
 * instances, and refresh clears only eventList.
 */
package ve.org.yamamotors.jactracker.activities.events;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;

import ve.org.yamamotors.jactracker.activities.AuthPresenter;
import ve.org.yamamotors.jactracker.adapters.events.DeviceEventsAdapter;
import ve.org.yamamotors.jactracker.adapters.events.DeviceEventsViewHolder;
import ve.org.yamamotors.jactracker.handlers.search.DeviceSearchHandler;
import ve.org.yamamotors.jactracker.models.Device;
import ve.org.yamamotors.jactracker.models.DeviceAlarmWrapper;
import ve.org.yamamotors.jactracker.models.DeviceEventsWrapper;
import ve.org.yamamotors.jactracker.models.Event;
import ve.org.yamamotors.jactracker.models.EventAlarm;
import ve.org.yamamotors.jactracker.models.EventType;
import ve.org.yamamotors.jactracker.models.MaintenanceType;
import ve.org.yamamotors.jactracker.requests.EventListRequest;
import ve.org.yamamotors.jactracker.requests.EventTypesRequest;
import ve.org.yamamotors.jactracker.requests.MaintenanceTypesRequest;

public final class EventsCreationHandler extends AuthPresenter<EventsCreationHandler.EventsListener>
        implements
        EventListRequest.EventListRequestListener,
        DeviceEventsViewHolder.EventsViewListener,
        EventTypesRequest.EventTypesRequestListener,
        AlarmEditHandler.AlarmEditListener,
        DeviceSearchHandler.DeviceSearchListener,
        MaintenanceTypesRequest.MaintenanceTypesRequestListener {
  /**
   * Null means the event list must be fetched again, and it also forces deviceById to be rebuilt,
   * so alarms are always regrouped onto fresh, empty wrappers.
   */
  public static ArrayList<Event> eventList;
  final DeviceEventsAdapter adapter;
  /**
   * Keyed by device unique id, and onEventListRetrieved looks alarms up here by vehicle id, so the
   * two ids must match for an alarm to appear.
   */
  private HashMap<Long, DeviceEventsWrapper> deviceById = null;
  private EventListRequest eventTypesRequest = null;
  private EventListRequest eventListRequest = null;

  /**
   * Filled once by the type callbacks and never cleared in this class, so after the first load
   * only the event list is requested again.
   */
  private static HashMap<Long, MaintenanceType> maintenanceTypeById;
  private static HashMap<Long, EventType> eventTypeById;
  private static HashMap<String, MaintenanceType> maintenanceTypeByCode;
  private static HashMap<String, EventType> eventTypeByCode;

  EventsCreationHandler(EventsListener listener) {
    super(listener);
    this.adapter = new DeviceEventsAdapter(this);
  }

  /**
   * Keeps the type tables and refetches only the events, rebuilding the device map from the logged
   * user's current devices.
   */
  void refresh() {
    eventList = null;
    launchPendingRequests();
  }

  synchronized void launchPendingRequests() {
    // A missing event list invalidates the device map, because existing wrappers may already hold
    // alarms from an earlier list.
    if (eventList == null) deviceById = null;

    if (deviceById == null) {
      deviceById = new HashMap<>();

      for (Device device : loggedUser.getDevices())
        deviceById.put(device.getUniqueId(), new DeviceEventsWrapper(device));

      // New wrappers have no alarms yet, so the event list is needed again to fill them.
      eventList = null;

      // With no devices there is nothing to show, so no request is made and the list is emptied.
      // The next call rebuilds the map again, because eventList is still null.
      if (deviceById.isEmpty()) {
        callback().onProgressBarEnabled(false);
        adapter.clearItems();
        return; // If no devices are available, abort
      }
    }

    // Only one branch runs per call. Example: on first resume everything is null, so this call
    // requests event types. Its callback reaches the maintenance branch, that callback reaches the
    // event-list branch, and the last callback falls through to addList.
    if (eventTypeById == null) {
      callback().onProgressBarEnabled(true);
      new EventTypesRequest(this).launch();
    } else if (maintenanceTypeById == null) {
      callback().onProgressBarEnabled(true);
      new MaintenanceTypesRequest(this).launch();
    } else if (eventList == null) {
      callback().onProgressBarEnabled(true);
      new EventListRequest(this).launch();
    } else {
      callback().onProgressBarEnabled(false);
      addList();
    }
  }

  private void addList() {
    LinkedList<DeviceEventsWrapper> values = new LinkedList<>(deviceById.values());

    // Sorts case-insensitively by display name, so "alpha" sorts before "Bravo".
    Collections.sort(values, new Comparator<DeviceEventsWrapper>() {
      @Override
      public int compare(DeviceEventsWrapper o1, DeviceEventsWrapper o2) {
        return o1.getDevice().getDisplayName().compareToIgnoreCase(o2.getDevice().getDisplayName());
      }
    });

    adapter.replaceItems(values);
  }

  @Override
  public void onMaintenanceTypesRetrieved(ArrayList<MaintenanceType> data) {
    maintenanceTypeById = new HashMap<>(data.size());
    maintenanceTypeByCode = new HashMap<>(data.size());

    for (MaintenanceType maintenanceType : data) {
      maintenanceTypeById.put(maintenanceType.getRemoteId(), maintenanceType);
      // Keyed by description, which is how maintenance events are split and how onAlarmClicked
      // pre-selects a type. With duplicate descriptions, the last one wins.
      maintenanceTypeByCode.put(maintenanceType.getDescription(), maintenanceType);
    }

    launchPendingRequests();
  }

  @Override
  public void onMaintenanceTypesRequestFailed(String errorMessage) {
    callback().onProgressBarEnabled(false);
    callback().onMaintenanceTypesError(errorMessage);
  }

  @Override
  public void onAlarmEditLoadEnded(boolean success) {
    callback().onAlarmLoadEnabled(false);

    // A failed load reports a null message, so the listener must supply its own text.
    if (!success) callback().onAlarmLoadError(null);
  }

  @Override
  public void onEditAlarm(AlarmEditHandler.AlarmData data) {
    callback().onAlarmEdit(data);
  }

  @Override
  public void onAlarmClicked(Device device, Event.Type type, EventAlarm alarm) {
    switch (type) {
      case SPEED:
      case BATTERY:
        callback().onAlarmLoadEnabled(true);
        new AlarmEditHandler(device, type, eventTypeByCode.get(type.code()), alarm, this).launch();
        break;

      default:
        AlarmEditHandler.AlarmData data =
                new AlarmEditHandler.AlarmData(
                        device, type, eventTypeByCode.get(type.code()), alarm, new ArrayList<>());

        // These descriptions mirror the split in onEventListRetrieved: "Otro" maps to MAINTENANCE
        // and "Soat" maps to INSURANCE.
        if (type == Event.Type.MAINTENANCE)
          data.setMaintenanceType(maintenanceTypeByCode.get("Otro"));
        else if (type == Event.Type.INSURANCE)
          data.setMaintenanceType(maintenanceTypeByCode.get("Soat"));

        onEditAlarm(data);
    }
  }

  @Override
  public void onEventsRetrieved(ArrayList<EventType> data) {
    eventTypeById = new HashMap<>(data.size());
    eventTypeByCode = new HashMap<>(data.size());

    for (EventType eventType : data) {
      // The id key serves event.getEventTypeId() lookups, and the code key serves
      // Event.Type.code() lookups when an alarm is clicked.
      eventTypeById.put(eventType.getUniqueId(), eventType);
      eventTypeByCode.put(eventType.getCode(), eventType);
    }

    launchPendingRequests();
  }

  @Override
  public void onEventsRequestFailed(String errorMessage) {
    callback().onProgressBarEnabled(false);
    callback().onEventTypesError(errorMessage);
  }

  @Override
  public void onEventListRetrieved(ArrayList<Event> eventList) {
    // Setting this before the final launchPendingRequests call makes that call skip the rebuild
    // and the request and go straight to addList.
    EventsCreationHandler.eventList = eventList;

    for (Event event : eventList)
      for (EventAlarm alarm : event.getAlarms()) {
        // Alarms whose vehicle is not among the user's devices, or whose event type is unknown,
        // are skipped silently.
        DeviceEventsWrapper wrapper = deviceById.get(alarm.getVehicleId());
        EventType type = eventTypeById.get(event.getEventTypeId());

        if (wrapper != null && type != null) {
          // Each code fills one slot of the device's alarm map. "ON" maps to IGNITION and
          // "LOWBATTERY" maps to BATTERY, and other codes are ignored. Because put replaces, a
          // later alarm for the same device and slot wins.
          switch (type.getCode()) {
            case "MAINTENANCE":
              Event.Extended extended = event.getExtended();

              // Maintenance events without extended data, with an unknown maintenance type id, or
              // with a description other than the two below are dropped.
              if (extended != null) {
                MaintenanceType mType = maintenanceTypeById.get(extended.getMaintenanceTypeId());

                if (mType != null)
                  switch (mType.getDescription()) {
                    case "Otro":
                      wrapper
                              .getAlarms()
                              .put(
                                      Event.Type.MAINTENANCE,
                                      new DeviceAlarmWrapper(wrapper.getDevice(), type, alarm));
                      break;

                    case "Soat":
                      wrapper
                              .getAlarms()
                              .put(
                                      Event.Type.INSURANCE,
                                      new DeviceAlarmWrapper(wrapper.getDevice(), type, alarm));
                      break;
                  }
              }
              break;

            case "ON":
              wrapper
                      .getAlarms()
                      .put(
                              Event.Type.IGNITION, new DeviceAlarmWrapper(wrapper.getDevice(), type, alarm));
              break;

            case "SPEED":
              wrapper
                      .getAlarms()
                      .put(Event.Type.SPEED, new DeviceAlarmWrapper(wrapper.getDevice(), type, alarm));
              break;

            case "LOWBATTERY":
              wrapper
                      .getAlarms()
                      .put(
                              Event.Type.BATTERY,
                              new DeviceAlarmWrapper(wrapper.getDevice(), type, alarm));
              break;
          }
        }
      }

    launchPendingRequests();
  }

  @Override
  public void onEventListRequestFailed(String errorMessage) {
    callback().onProgressBarEnabled(false);
    callback().onEventListError(errorMessage);
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle bundle) {
    super.onActivityCreated(activity, bundle);
    if (eventTypesRequest == null) eventTypesRequest = new EventListRequest(this);
    if (eventListRequest == null) eventListRequest = new EventListRequest(this);
  }

  @Override
  public void onActivityResumed(Activity act) {
    super.onActivityResumed(act);
    // On each resume the chain picks up where it stopped. If everything is cached, it only
    // re-sorts and republishes the list.
    launchPendingRequests();
  }

  /**
   * Screen-side callbacks. Progress and alarm-loading indicators are toggled separately from the
   * error reports.
   */
  interface EventsListener {
    void onProgressBarEnabled(boolean enabled);

    void onEventTypesError(String errorMessage);

    void onEventListError(String errorMessage);

    void onMaintenanceTypesError(String errorMessage);

    void onAlarmLoadEnabled(boolean enabled);

    void onAlarmEdit(AlarmEditHandler.AlarmData data);

    void onAlarmLoadError(String errorMessage);
  }
}
