/*
 * Drives the main map screen, turning location fixes, periodic device updates and radar state into
 * drawing calls on a map wrapper, and reporting screen changes back through MapListener.
 * onActivityCreated registers this object with the update poller and the GPS handler and asks for
 * location permission. Once permission is granted, the map is requested asynchronously, and
 * onMapReady creates the wrapper. Until then, most drawing calls do nothing because the wrapper is
 * null. Camera moves are queued as actions, each followed by a delay of cameraSpeed, so animations
 * do not overlap. Map clicks and update notices go to a redirect listener while the current map
 * mode sets one.
 */
package ve.org.yamamotors.jactracker.activities.main;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collection;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.activities.AuthPresenter;
import ve.org.yamamotors.jactracker.handlers.actions.ActionHandler;
import ve.org.yamamotors.jactracker.handlers.map.MapDrawable;
import ve.org.yamamotors.jactracker.handlers.map.MapHandler;
import ve.org.yamamotors.jactracker.handlers.map.MapInterface;
import ve.org.yamamotors.jactracker.models.AlarmNotification;
import ve.org.yamamotors.jactracker.models.Device;
import ve.org.yamamotors.jactracker.models.GeoPoint;
import ve.org.yamamotors.jactracker.models.GeoUtils;
import ve.org.yamamotors.jactracker.models.LoggedUser;
import ve.org.yamamotors.jactracker.models.Notification.Notifier;
import ve.org.yamamotors.jactracker.models.Radar;
import ve.org.yamamotors.jactracker.requests.DeviceUpdatesRequest;
import ve.org.yamamotors.jactracker.utils.LogUtils;
import ve.org.yamamotors.utils.application.SimActivity;
import ve.org.yamamotors.utils.location.GPSHandler;
import ve.org.yamamotors.utils.location.GeoPositionable;
import ve.org.yamamotors.utils.utils.Permission;
import ve.org.yamamotors.utils.utils.ThreadTask;

final class MainHandler extends AuthPresenter<MainHandler.MapListener>
		implements Permission.PermissionListener, MapInterface,
		MapHandler.MapListener, DeviceUpdatesRequest.DeviceUpdateRequestListener,
		OnMapReadyCallback, GPSHandler.GPSListener<GeoPoint>, Radar.RadarListener {

	private ve.org.yamamotors.jactracker.handlers.gps.GPSHandler gpsHandler;
	private DeviceUpdaterThread deviceUpdater;
	private MapHandler<SimActivity> mapHandler;

	final ActionHandler actionHandler = new ActionHandler();
	/**
	 * The pause added after each queued camera action, in milliseconds: the animation interval
	 * minus 100, so 500 gives 400.
	 */
	private int cameraSpeed;

	/**
	 * Set by each map mode change; while it is non-null, map clicks and device updates are handed
	 * to it instead of the default handling.
	 */
	private MapHandler.MapListener redirection = null;
	/**
	 * initOnLocationChange delays the first camera move until a location arrives. initOnLastReport
	 * delays it until the first devices arrive.
	 */
	private boolean radarEnabled = false, initOnLocationChange = false,
			initOnLastReport = false;

	/**
	 * Remembers the default zoom so a change made in settings can be detected when the screen
	 * resumes.
	 */
	private int lastDefaultZoom = 0;
	/**
	 * Set by the first successful update, so a failure can be reported as an initial load error or
	 * as a later refresh error.
	 */
	private boolean devicesRetrieved = false;
	private Radar radar = null;
	MapMode controlMode = MapMode.STANDARD;

	private final ThreadTask notificationUpdater = new ThreadTask(new ThreadTask.MixedThreadAction() {
		int notificationCount;

		@Override
		public void onPreExecute() {}

		@Override
		public void doInBackground() {
			// The count is kept in a field so the post-execute step can hand it to the callback.
			this.notificationCount = AlarmNotification.unreadCount(loggedUser);
		}

		@Override
		public void onProgressUpdate() {}

		@Override
		public void onPostExecute() {
			callback().onUpdateNotificationIcon(notificationCount);
		}
	});

	MainHandler(MapListener mapListener) {
		super(mapListener);
	}

	void updateNotifications() {
		notificationUpdater.start();
	}

	void destroyRadar() {
		if (radar != null) radar.destroy();
	}

	void updateRadar() {
		// Destroys first and then redraws, so the radar is rebuilt from the current settings and
		// location.
		destroyRadar();
		displayRadar();
	}

	void changeMapView() {
		if(mapHandler!=null){
			mapHandler.changeMapView();
		}
	}

	private void updateDevicesMapMode() {
		// Devices are drawn before the radar because replacing the items also destroys the radar,
		// which displayRadar then adds back.
		displayDevices();
		displayRadar();
	}

	private void displayDevices() {
		if (mapHandler != null) {
			this.destroyRadar();
			this.mapHandler.replaceItems(loggedUser.getDisplayingDevices());
		}
	}

	private void displayRadar() {
		final boolean radarEnabled = loggedUser.getSettings().getRadarEnabled();
		// When the radar setting flips, the screen is told and the devices are redrawn before the
		// radar is handled.
		if (this.radarEnabled != radarEnabled) {
			this.radarEnabled = radarEnabled;
			callback().onRadarStatusChanged(radarEnabled);
			displayDevices();
		}

		// A radar is drawn only when the user has a valid location, since that location is what it
		// is built from.
		if (radarEnabled && loggedUser.hasValidLocation()) {
			if (this.radar == null) {
				this.radar = Radar.getInstance(this.loggedUser);
				radar.addListener(this);
			} else radar.update();

			if (this.mapHandler != null) {
				this.mapHandler.add(radar, false);
				// Following moves the camera to the user at the default zoom, but only in STANDARD
				// mode, so other modes keep their own view.
				if (loggedUser.getSettings().getFollowRadarEnabled())
					if (controlMode == MapMode.STANDARD)
						onFocus(loggedUser, loggedUser.getSettings().getDefaultZoomLevel());
			}
		}
	}

	private void focusLastDevice() {
		final ArrayList<Device> devices = loggedUser.getDisplayingDevices();
		// With no devices, the camera goes to the user's location. If there is no valid location
		// yet, the move waits for the next location change. Otherwise it focuses on the first
		// displayed device.
		if (devices == null || devices.isEmpty())
			if (loggedUser.hasValidLocation())
				onInitPosition(loggedUser);
			else initOnLocationChange = true;
		else if (this.mapHandler != null)
			this.onFocus(devices.get(0),
					this.loggedUser.getSettings().getDefaultZoomLevel());
	}

	@Override
	public void onDeviceStatusChanged(Device d, Radar.DeviceState state) {
		Toast.makeText(getActivity(), "DEVICE " + d + " " + state, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onLocationChanged(GeoPoint location) {
		// The user's location is stored before the radar is redrawn, so the radar uses the new
		// fix.
		this.loggedUser.setLocation(location.getLatitude(), location.getLongitude());

		if (this.initOnLocationChange)
			onInitPosition(location);
		this.displayRadar();
	}

	@Override
	public <T> T onAddItem(MapDrawable<T> item, boolean isSelected) {
		if (this.mapHandler != null)
			return this.mapHandler.add(item, isSelected);
		return null;
	}

	@Override
	public <T> void onRemoveItem(MapDrawable<T> item) {
		if (this.mapHandler != null)
			this.mapHandler.remove(item);
	}

	@Override
	public <T> void onReplaceItems(Collection<? extends MapDrawable<T>> items, boolean showLine) {
		if (this.mapHandler != null) {
			this.mapHandler.replaceItems(items);
			// The line joins the items in the collection's iteration order, and an empty
			// collection draws no line.
			if (showLine && !items.isEmpty()) {
				final PolylineOptions line = new PolylineOptions();
				for (MapDrawable<T> drawable : items)
					line.add(GeoUtils.toLatLng(drawable));
				this.mapHandler.addLine(line);
			}
		}
	}

	@Override
	public <T> void onItemUpdated(MapDrawable<T> object) {
		if (mapHandler != null)
			mapHandler.update(object);
	}

	@Override
	public <T> void onItemSelected(MapDrawable<T> drawable, boolean focus) {
		if (mapHandler != null)
			mapHandler.select(drawable, focus);
	}

	@Override
	public void onFocus(GeoPositionable position) {
		this.mapHandler.focus(position);
	}

	@Override
	public void onFocus(GeoPositionable position, int zoomLevel) {
		actionHandler.add(new ActionHandler.Action() {
			@Override
			protected void onAction() {
				// Checked when the queued action runs, since the map wrapper may still be null at
				// that point.
				if(mapHandler!=null)
					mapHandler.focus(position, zoomLevel);
			}

			@Override
			protected void onEnd(ActionHandler handler) {
				handler.delay(cameraSpeed);
				super.onEnd(handler);
			}

		});
	}

	@Override
	public void onMapModeChanged(MapMode controlMode, MapHandler.MapListener mapListener) {
		if (this.controlMode != controlMode) {
			// Scrolling is turned off while a device card is shown, so leaving CARD_INFO turns it
			// back on.
			if (this.controlMode == MapMode.CARD_INFO)
				if (mapHandler != null)
					this.mapHandler.getUiSettings().setScrollGesturesEnabled(true);

			// Items are redrawn or cleared only when the old and new modes disagree on whether
			// devices are shown on the map.
			if (this.controlMode.displayDevicesOnMap() != controlMode.displayDevicesOnMap()) {
				if (controlMode.displayDevicesOnMap()) {
					// The radar's follow reads the mode: it is the new one by then.
					this.controlMode = controlMode;
					updateDevicesMapMode();
				}
				else if (mapHandler != null)
					this.mapHandler.clearItems();
			}
			callback().onMapModeChanged(this.controlMode = controlMode);
		}
		// Assigned even when the mode is unchanged, so a null listener clears an earlier redirect.
		this.redirection = mapListener;
	}

	@Override
	public void onMapSizeChanged(int height) {
		callback().onMapResize(height);
	}

	@Override
	public <T> MapDrawable<T> onRetrieveMapSelection() {
		return mapHandler.getSelection();
	}

	@Override
	public void onRequestMinZoomLevel(final float zoomLevel) {
		actionHandler.add(new ActionHandler.Action() {
			@Override
			protected void onAction() {
				mapHandler.zoomToMin(zoomLevel);
			}

			@Override
			protected void onEnd(ActionHandler handler) {
				handler.delay(cameraSpeed);
				super.onEnd(handler);
			}
		});
	}

	@Override
	public void onRefresh() {
		this.deviceUpdater.startNow();
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		super.onActivityCreated(activity, savedInstanceState);
		// The camera delay and the remembered zoom are taken once, from the settings at creation.
		cameraSpeed = loggedUser.getSettings().getAnimationInterval() - 100;
		lastDefaultZoom = loggedUser.getSettings().getDefaultZoomLevel();

		deviceUpdater = DeviceUpdaterThread.getInstance(loggedUser);
		// Registering this object starts the shared poller if no other listener is registered yet.
		deviceUpdater.addListener(this);
		gpsHandler = new ve.org.yamamotors.jactracker.handlers.gps.GPSHandler(getActivity(), R.string.message_no_gps_permission);
		gpsHandler.addLocationListener(this);

		// The progress bar is shown only when there are no devices to draw yet, and
		// onDevicesUpdated hides it.
		if (loggedUser.getDevices().isEmpty())
			callback().onProgressBarEnabled(true);

		// The result arrives in onPermissionGranted or onPermissionDenied on this object.
		gpsHandler.checkOrAskForPermissions(getActivity(), this);
		callback().onUserRetrieved(loggedUser);

	}


	@Override
	public void onActivityResumed(Activity activity) {
		this.gpsHandler.enableLocation();
		// The listener refreshes the unread count whenever a message arrives, and it is removed
		// again on pause.
		Notifier.setListener(new Notifier.NotifierListener() {
			@Override
			public void onMessage() {
				updateNotifications();
			}
		});
		this.updateRadar();

		// When the radar is off and the default zoom changed in settings, the camera is placed
		// again at the new zoom. While the radar is on, its follow handles the camera instead.
		if (!this.radarEnabled && this.lastDefaultZoom != loggedUser.getSettings().getDefaultZoomLevel()) {
			this.lastDefaultZoom = loggedUser.getSettings().getDefaultZoomLevel();
			onInitPosition(loggedUser);
		}

		// Restarting the poller recomputes the next run from the time of the last update.
		deviceUpdater.start();
		updateNotifications();
	}

	@Override
	public void onActivityPaused(Activity activity) {
		gpsHandler.disableLocation();
		// Set again on resume, which also redraws the count.
		Notifier.setListener(null);
		// The user is saved on every pause, so changes survive if the process ends while the
		// screen is in the background.
		loggedUser.save();
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		super.onActivityDestroyed(activity);
		if (this.mapHandler != null) gpsHandler.removeLocationListener(this.mapHandler);
		// If this was the last listener, the shared poller stops.
		if (this.deviceUpdater != null) deviceUpdater.removeListener(this);
		loggedUser.getSettings().save();
	}

	@Override
	public boolean onMapItemClicked(Marker marker, MapDrawable clickObject) {
		if (redirection != null) return redirection.onMapItemClicked(marker, clickObject);
		else if (clickObject == null) return true;
		else if (clickObject instanceof Device) {
			// Scrolling stays off until the mode leaves CARD_INFO, which keeps the selected device
			// in view behind its card.
			this.mapHandler.getUiSettings().setScrollGesturesEnabled(false);
			final Device device = (Device) clickObject;
			this.mapHandler.select(clickObject, true);
			callback().onDisplayCardInfo(device);
			return true;
		} else {
			LogUtils.warn("MapHandler", "Unknown click object: " + clickObject + " (" + clickObject.getClass().getSimpleName() + ")");
			// Unknown object types are logged and reported as not handled.
			return false;
		}
	}

	@Override
	public void onUpdated() {
	}

	@Override
	public void onPermissionGranted() {
		((SupportMapFragment) getActivity().getSupportFragmentManager().
				findFragmentById(R.id.map)).getMapAsync(this);
		this.gpsHandler.enableLocation();

		Permission.checkPermission(this.getActivity(), new Permission.PermissionListener() {
			@Override
			public void onPermissionGranted() {
			}

			@Override
			public void onPermissionDenied() {
			}
		}, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
	}

	@Override
	public void onInitPosition(GeoPositionable position) {
		// The camera goes to the given position when the move was waiting for a location or when
		// the radar is on. Otherwise the initial camera setting decides: 0 means the last device
		// and 1 means the position.
		final int initialCamera = initOnLocationChange ? 1
				: loggedUser.getSettings().getRadarEnabled() ?
				1 : loggedUser.getSettings().getInitialCamera();

		switch (initialCamera) {
			case 0: // focus on the last reported device
				if (loggedUser.getDevices().isEmpty()) {
					// With no devices yet, the move waits until onDevicesUpdated delivers the
					// first devices.
					initOnLastReport = true;
					break;
				} else {
					focusLastDevice();
					break;
				}
			case 1: { // focus on the given position
				if (this.mapHandler != null) {
					// If the map is not ready, nothing moves and the wait for a location stays
					// set.
					if (initOnLocationChange)
						this.initOnLocationChange = false;
					onFocus(position, this.lastDefaultZoom);
				}
				break;
			}
			default:
				break;
		}
	}

	@Override
	public void onPermissionDenied() {
		this.callback().onPermissionError();
	}

	@Override
	public void onDevicesUpdated(ArrayList<Device> devices) {
		this.devicesRetrieved = true;
		callback().onProgressBarEnabled(false);
		// Devices are drawn only in modes that show them, and a delayed focus on the last device
		// is carried out here.
		if (this.controlMode.displayDevicesOnMap()) {
			this.updateDevicesMapMode();
			if (this.initOnLastReport) {
				this.initOnLastReport = false;
				this.focusLastDevice();
			}
		}

		if (this.redirection != null)
			this.redirection.onUpdated();
	}

	@Override
	public void onDeviceUpdateRequestFailed(String message) {
		// A failure before any success is reported as a load error, and later failures are
		// reported with the message.
		if (!devicesRetrieved)
			callback().onDeviceRequestError();
		else callback().onDevicesUpdateFailed(message);
	}

	@Override
	public void onMapReady(GoogleMap map) {
		this.mapHandler = new MapHandler<>(getActivity(), map, this);
		// The map wrapper also receives GPS fixes, so it can follow the user's position.
		this.mapHandler.register(null);
		gpsHandler.addLocationListener(mapHandler);

		// The map's own location fixes go through onLocationChanged, the same path as GPS fixes,
		// which updates the user, a delayed camera move and the radar.
		map.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
			@Override
			public void onMyLocationChange(Location location) {
				onLocationChanged(new GeoPoint(location.getLatitude(), location.getLongitude()));
			}
		});

		// Devices are drawn right away only in STANDARD mode; other modes draw them when they
		// switch to a mode that shows devices.
		if (controlMode == MapMode.STANDARD)
			updateDevicesMapMode();
	}

	/**
	 * This listener is intended to notify the MainActivity of changes in the
	 * appearance of its visualization, that is, view changes and updates in the
	 * interface of the activity.
	 */
	interface MapListener {
		/**
		 * Called when the radar status changes.
		 *
		 * @param enabled true if the radar is enabled.
		 */
		void onRadarStatusChanged(boolean enabled);

		/**
		 * Called when a device card information is about to be displayed.
		 *
		 * @param device Device. Never null.
		 */
		void onDisplayCardInfo(Device device);

		/**
		 * Called when the map mode changes. That is to change the appearance of the Map Activity changes.
		 *
		 * @param mode new MapMode.
		 */
		void onMapModeChanged(MapMode mode);

		/**
		 * Called to update the notification counter in the notification bar.
		 *
		 * @param count counter. Not negative.
		 */
		void onUpdateNotificationIcon(int count);

		/**
		 * Called when User is retrieved.
		 *
		 * @param user User. Never null.
		 */
		void onUserRetrieved(LoggedUser user);

		/**
		 * Called when the location permission has not been granted.
		 */
		void onPermissionError();

		/**
		 * Enables or disables the progress bar.
		 *
		 * @param enabled status.
		 */
		void onProgressBarEnabled(boolean enabled);

		/**
		 * Called when the app fails to get the device update request.
		 */
		void onDeviceRequestError();

		/**
		 * Called when a device update fails after the devices have already
		 * been retrieved once.
		 */
		void onDevicesUpdateFailed(String message);

		/**
		 * Called when the height of the map changes.
		 *
		 * @param height new map height
		 */
		void onMapResize(int height);
	}
}
