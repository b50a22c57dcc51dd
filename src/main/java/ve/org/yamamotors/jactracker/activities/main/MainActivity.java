/*
 * Drives the tracker's main map screen: it owns a single slot of swappable fragments over the map,
 * the navigation drawer and toolbar, and it reacts to callbacks from its MainHandler about map
 * mode, radar, devices and notifications. Fragments move through showFragment and hideFragment,
 * which keep showingFragment and the toolbar's fade state consistent, and the ads fragment fills
 * the slot whenever nothing else is shown. The drawer header manages the avatar, picked and
 * cropped through a two-step activity-result flow and saved in user settings. On creation a
 * one-off HTTP request checks for new server notifications and records the highest id seen in
 * shared preferences to drive the badge icon.
 */
package ve.org.yamamotors.jactracker.activities.main;

import android.Manifest;
import ve.org.yamamotors.jactracker.handlers.settings.AppSettings;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AlignmentSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.activities.Application;
import ve.org.yamamotors.jactracker.activities.BaseActivity;
import ve.org.yamamotors.jactracker.activities.BaseFragment;
import ve.org.yamamotors.jactracker.activities.ads.AdsFragment;
import ve.org.yamamotors.jactracker.activities.devices.card.DeviceInfoCardFragment;
import ve.org.yamamotors.jactracker.activities.devices.history.DeviceHistoryFragment;
import ve.org.yamamotors.jactracker.activities.devices.list.DevicesListFragment;
import ve.org.yamamotors.jactracker.activities.devices.radar.RadarActivity;
import ve.org.yamamotors.jactracker.activities.events.EventsCreationActivity;
import ve.org.yamamotors.jactracker.activities.listadomotos.ListadomotosActivity;
import ve.org.yamamotors.jactracker.activities.notificaciones.notificacionesActivity;
import ve.org.yamamotors.jactracker.activities.notifications.NotificationsActivity;
import ve.org.yamamotors.jactracker.activities.poi.PoiListActivity;
import ve.org.yamamotors.jactracker.activities.settings.SettingsActivity;
import ve.org.yamamotors.jactracker.activities.telefonos.telefonosActivity;
import ve.org.yamamotors.jactracker.activities.welcome.ViewDialog;
import ve.org.yamamotors.jactracker.dialogs.GenericAlertDialog;
import ve.org.yamamotors.jactracker.dialogs.GenericConfirmDialog;
import ve.org.yamamotors.jactracker.handlers.map.MapInterface;
import ve.org.yamamotors.jactracker.handlers.settings.UserSettings;
import ve.org.yamamotors.jactracker.histcomandos.histcomandos;
import ve.org.yamamotors.jactracker.models.Device;
import ve.org.yamamotors.jactracker.models.LoggedUser;
import ve.org.yamamotors.jactracker.requests.RadarAlertRequest;
import ve.org.yamamotors.jactracker.services.MessagingService;
import ve.org.yamamotors.jactracker.services.RadarService;
import ve.org.yamamotors.jactracker.utils.AppUtils;
import ve.org.yamamotors.jactracker.utils.LogUtils;
import ve.org.yamamotors.jactracker.view.GlobalConfig;
import ve.org.yamamotors.utils.utils.Permission;
import ve.org.yamamotors.utils.view.animations.FadeAnimation;

/**
 * Implements the handler's MapListener callbacks, so the handler pushes map, radar, device and
 * notification changes here while the activity forwards button and drawer input back to it.
 */
public final class MainActivity extends BaseActivity<MainHandler>
		implements NavigationView.OnNavigationItemSelectedListener,
		MainHandler.MapListener {
	@BindView(R.id.mapContainer)
	RelativeLayout mapContainer;
	@BindView(R.id.progressBar)
	FrameLayout progressBar;
	@BindView(R.id.button1)
	public FloatingActionButton button1;
	@BindView(R.id.button2)
	public FloatingActionButton button2;
	@BindView(R.id.drawerLayout)
	DrawerLayout drawer;
	@BindView(R.id.radarEnabledView)
	View radarEnabledView;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.barLayout)
	AppBarLayout barLayout;
	@BindView(R.id.navigationView)
	NavigationView navigationView;

	private AppCompatTextView userName;
	private AppCompatTextView notificationCountView;

	private DeviceInfoCardFragment deviceInfoCardFragment;
	private DevicesListFragment devicesListFragment;
	private DeviceHistoryFragment deviceHistoryFragment;
	private AdsFragment adsFragment;
	/**
	 * The fragment now in R.id.fragmentContainer, or null while the slot is empty; showFragment
	 * and hideFragment are the only paths that change it.
	 */
	private BaseFragment showingFragment = null;

	/**
	 * Drawer radar entry, looked up in onCreate; onRadarStatusChanged retitles it, so it must be
	 * set before the handler reports any radar change.
	 */
	private MenuItem radarItemMenu;
	CircleImageView avatarImageView;
	AppCompatImageButton configButton;

	private ImageView notificacion;


	/**
	 * The handler serves as the map interface, so fragments reach the map through the same object
	 * that drives this activity.
	 */
	public MapInterface getMapInterface() {
		return handler;
	}

	public Toolbar getToolbar() {
		return toolbar;
	}

	public MainActivity() {
		super(R.layout.activity_main);
	}

	public void hideFragment(BaseFragment fragment) {
		hideFragment(fragment, true);
	}

	/**
	 * Clears showingFragment before anything else, so the showFragment(adsFragment) call at the
	 * end sees an empty slot and does not hide this fragment a second time. With restore false, as
	 * showFragment passes when swapping, neither the toolbar nor the ads fragment is touched,
	 * because the incoming fragment decides both.
	 */
	public void hideFragment(BaseFragment fragment, boolean restore) {
		showingFragment = null;
		getFragmentTransaction().remove(fragment).commit();

		// The toolbar only fades back in when this fragment was the one that hid it and the slot
		// falls back to ads.
		if (fragment.hidesToolbarOnShow() && restore) {
			barLayout.startAnimation(new FadeAnimation(barLayout, 0, 1));
			barLayout.setEnabled(true);
		}

		if (restore) {
			showFragment(adsFragment);
		}
	}

	public void displayDevicesActivity() {
		// Refreshes in place when the list is already showing, because showFragment returns early
		// for the fragment already in the slot and nothing would update.
		if (showingFragment == devicesListFragment) {
			devicesListFragment.refresh();
		} else {
			showFragment(devicesListFragment);
		}
	}

	@OnClick(R.id.button1)
	void displayDevices() {
		// The first floating button's role depends on the handler's map mode: it closes the open
		// list (falling back to ads), opens the list collapsed from the card or standard view, or
		// plays and pauses the route animation in history mode.
		switch (handler.controlMode) {
			case DEVICES_LIST:
				hideFragment(showingFragment);
				break;

			case CARD_INFO:
			case STANDARD:
				devicesListFragment.expanded = false;
				showFragment(devicesListFragment);
				break;

			case HISTORY:
				deviceHistoryFragment.togglePlayAnimation();
				break;
		}
	}

	@OnClick(R.id.button2)
	void changeMapView() {
		handler.changeMapView();
	}

	@OnClick(R.id.radarEnabledView)
	void onRadarViewClicked() {
		displayRadarActivity();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		// The inbox item uses a custom action view, so clicks go to its own listener and not to
		// onOptionsItemSelected.
		MenuItem messagesItem = menu.findItem(R.id.menu_messages).setActionView(R.layout.messages_inbox);
		notificationCountView = messagesItem.getActionView().findViewById(R.id.notificationCount);
		messagesItem.getActionView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				displayNotifications();
			}
		});

		// Runs after notificationCountView is assigned, so the handler's onUpdateNotificationIcon
		// callback can update the count; the item itself stays hidden.
		handler.updateNotifications();
		messagesItem.setVisible(false);

		return true;
	}

	@OnClick(R.id.btnBack)
	void onLogoClicked() {
		// The toolbar back logo only reaches the current fragment; with the slot empty it does
		// nothing.
		if (showingFragment != null) showingFragment.backButtonApplied();
	}

	private void displayHistoryActivity() {
		// The history fragment takes whichever device the handler reports as selected on the map
		// before it is shown.
		deviceHistoryFragment.selectDevice(handler.onRetrieveMapSelection());
		showFragment(deviceHistoryFragment);
	}

	private void dispatchGalleryIntent() {
		CropImage.startPickImageActivity(this);
	}

	private void startCropper(Uri uri) {
		CropImage.activity(uri)
				.setScaleType(CropImageView.ScaleType.FIT_CENTER)
				.setGuidelines(CropImageView.Guidelines.ON)
				.setCropShape(CropImageView.CropShape.OVAL)
				.setFixAspectRatio(true)
				.setAutoZoomEnabled(true)
				.start(this);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Handles two chained results: the image picker result starts the cropper, and the cropper
		// result becomes the avatar.
		CropImage.getPickImageChooserIntent(this);

		if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE) {
			if (resultCode == Activity.RESULT_OK) {
				final Uri finalUri = CropImage.getPickImageResultUri(this, data);
				// Reading the picked URI can need storage permission; the cropper starts only
				// after it is granted, otherwise a toast explains the missing gallery permission.
				if (CropImage.isReadExternalStoragePermissionsRequired(this, finalUri)) {
					Permission.checkPermission(this, new Permission.PermissionListener() {
						@Override
						public void onPermissionGranted() {
							startCropper(finalUri);
						}

						@Override
						public void onPermissionDenied() {
							Toast.makeText(MainActivity.this, R.string.message_no_gallery_permission, Toast.LENGTH_SHORT).show();
						}
					}, Manifest.permission.READ_EXTERNAL_STORAGE);
				} else {
					startCropper(finalUri);
				}
			}
		}

		if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
			if (resultCode == Activity.RESULT_OK) {
				CropImage.ActivityResult result = CropImage.getActivityResult(data);
				Uri uri = result.getUri();
				// The cropped image is copied into the app's private files directory under a fixed
				// name, so every new avatar overwrites the previous one.
				File finalFile = new File(getFilesDir(), "avatar.jpg");
				try {
					FileUtils.copyFile(new File(uri.getPath()), finalFile);
				} catch (IOException e) {
					LogUtils.logError(e);
				}
				// Saving the file URI in user settings is what lets onResume restore the avatar on
				// later launches.
				handler.getLoggedUser().getSettings().setAvatar(Uri.fromFile(finalFile)).save();
				avatarImageView.setImageURI(uri);
			} else {
				// Any non-OK crop result, including the user cancelling, shows the generic error
				// toast.
				Toast.makeText(this, R.string.error_generic, Toast.LENGTH_SHORT).show();
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	private void showFragment(BaseFragment fragment) {
		if (showingFragment != null) {
			// Showing the fragment that already occupies the slot is a no-op, so callers wanting a
			// refresh must do it themselves.
			if (showingFragment == fragment) {
				return;
			}
			// restore is false here so the outgoing fragment neither restores the toolbar nor
			// brings the ads fragment back, which would recurse into this method.
			hideFragment(showingFragment, false);
		}

		showingFragment = fragment;
		// Each add is committed in its own new transaction, so removal of the previous fragment
		// and this add are two separate commits.
		getFragmentTransaction().add(R.id.fragmentContainer, fragment).commit();

		// The fade-out runs only while the bar is still visible, so moving between two
		// toolbar-hiding fragments does not animate it again.
		if (fragment.hidesToolbarOnShow() && barLayout.getVisibility() == View.VISIBLE) {
			barLayout.startAnimation(new FadeAnimation(barLayout, 1, 0));
			barLayout.setEnabled(false);
		} else if (!fragment.hidesToolbarOnShow() && !barLayout.isEnabled()) {
			// A fragment that hid the toolbar was replaced by one that keeps it: it fades back in.
			barLayout.startAnimation(new FadeAnimation(barLayout, 0, 1));
			barLayout.setEnabled(true);
		}
	}

	private FragmentTransaction getFragmentTransaction() {
		return getSupportFragmentManager().beginTransaction();
	}

	private void displayNotifications() {
		startActivity(NotificationsActivity.class);
	}


	private void displayRadarActivity() {
		final UserSettings settings = handler.getLoggedUser().getSettings();
		// With radar on, this entry only offers to switch it off; with radar off it opens
		// RadarActivity so the user can set it up.
		if (settings.getRadarEnabled()) {
			GenericConfirmDialog dialog = new GenericConfirmDialog(this, R.string.app_name, R.string.message_disable_radar, android.R.string.ok, android.R.string.cancel, new GenericConfirmDialog.ConfirmDialogListener() {
				@Override
				public void onPositiveConfirmDialogClick(AlertDialog confirmDialog) {
					confirmDialog.dismiss();
					settings.setRadarEnabled(false).save();
					// Persisting the setting before updateRadar lets the handler read the new
					// value and report it back through onRadarStatusChanged.
					handler.updateRadar();
				}

				@Override
				public void onNegativeConfirmDialogClick(AlertDialog dialog) {
					dialog.dismiss();
				}
			});
			dialog.setIcon(android.R.drawable.ic_dialog_alert);
			dialog.show();
		} else {
			startActivity(RadarActivity.class);
		}
	}

	private void displayTelefonosActivity() {
		startActivity(telefonosActivity.class);
	}

	private void displayNotificacionesActivity() {
		startActivity(notificacionesActivity.class);
	}

	private void displayEventsActivity() {
		startActivity(EventsCreationActivity.class);
	}

	private void displayPoiActivity() {
		startActivity(PoiListActivity.class);
	}

	private void displaySettingsActivity() {
		startActivity(SettingsActivity.class);
	}

	@Override
	public void onDevicesUpdateFailed(String message) {
		// A null message means the failure should stay silent.
		if (message != null) Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onMapResize(int mapHeight) {
		// The handler chooses the map height, for example to leave room for a fragment under the
		// map; only the container's layout height changes.
		mapContainer.getLayoutParams().height = mapHeight;
		mapContainer.requestLayout();
	}

	@Override
	public void onMapModeChanged(MapMode controlMode) {
		// Each map mode sets up the two floating buttons itself, and the drawer can be opened only
		// in modes that show devices on the map.
		controlMode.setupButtons(this, button1, button2);
		if (controlMode.displayDevicesOnMap()) {
			drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		} else {
			drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		}
	}

	@Override
	public void onProgressBarEnabled(boolean enable) {
		GlobalConfig.toggleProgress(this, progressBar, enable);
	}

	@Override
	public void onDisplayCardInfo(Device device) {
		if (device != null) {
			deviceInfoCardFragment.setDevice(device);
			showFragment(deviceInfoCardFragment);
		} else {
			// A null device closes the card only when the card is what is showing, so another
			// fragment in the slot is left alone.
			if (showingFragment == deviceInfoCardFragment) {
				hideFragment(showingFragment);
			}
		}
	}

	@Override
	public void onRadarStatusChanged(boolean enabled) {
		// Besides the indicator view and menu title, this callback starts or stops RadarService,
		// so the service follows every status the handler reports.
		radarEnabledView.setVisibility(enabled ? View.VISIBLE : View.GONE);

		if (enabled) {
			radarItemMenu.setTitle(R.string.nav_disable_radar);
			Toast.makeText(this, R.string.message_radar_enabled, Toast.LENGTH_SHORT).show();
			startService(new Intent(this, RadarService.class));
		} else {
			radarItemMenu.setTitle(R.string.nav_enable_radar);
			Toast.makeText(this, R.string.message_radar_disabled, Toast.LENGTH_SHORT).show();
			stopService(new Intent(this, RadarService.class));
		}
	}

	@Override
	public void onUserRetrieved(LoggedUser currentUser) {
		userName.setText(currentUser.getDisplayName());
	}

	@Override
	public void onUpdateNotificationIcon(int notifications) {
		if (notificationCountView != null) {
			// Counts are capped for display: 0 or less hides the badge, 42 shows "42", and 150
			// shows the max-notifications text.
			if (notifications <= 0) {
				notificationCountView.setVisibility(View.INVISIBLE);
			} else if (notifications < 100) {
				notificationCountView.setText(String.valueOf(notifications));
				notificationCountView.setVisibility(View.VISIBLE);
			} else {
				notificationCountView.setText(R.string.message_max_notifications);
				notificationCountView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onPermissionError() {
		Toast.makeText(this, R.string.message_no_gps_permission, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onDeviceRequestError() {
		GenericAlertDialog dialog = new GenericAlertDialog(this, R.string.error, R.string.dialog_connection_error, R.string.button_retry);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Any dismissal of the dialog, including by back, triggers a refresh, so the retry
				// button is effectively the only way out.
				handler.onRefresh();
			}
		});

		dialog.show();
	}


	@Override
	public boolean onNavigationItemSelected(MenuItem menuItem) {
		new ViewDialog();
		switch (menuItem.getItemId()) {

			case R.id.navDevicesList:
				// Opened from the drawer the list starts expanded, while button1 opens it
				// collapsed.
				devicesListFragment.expanded = true;
				displayDevicesActivity();
				break;

			case R.id.navEvents:
				displayEventsActivity();
				break;

			case R.id.navHelp:
				// Failure to start the help screen is caught and reported with a toast so the
				// drawer still closes below.
				try {
					displayTelefonosActivity();
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(this, R.string.error_no_navigator, Toast.LENGTH_SHORT).show();
				}
				break;

			case R.id.navHistory:
				displayHistoryActivity();
				break;

			case R.id.navHistoryComando:
				displayHistoryComandoActivity();
				break;

			case R.id.navLogOut:
				new GenericConfirmDialog(this, R.string.app_name, R.string.message_confirm_logout, android.R.string.yes, android.R.string.no, new GenericConfirmDialog.ConfirmDialogListener() {
					@Override
					public void onPositiveConfirmDialogClick(AlertDialog dialog) {
						dialog.dismiss();
						// Logging out leaves only the per-login topic; the general topic
						// subscribed in onCreate stays active.
						FirebaseMessaging.getInstance().unsubscribeFromTopic("yamamotoslogin");
						AppUtils.logout(MainActivity.this);
					}

					@Override
					public void onNegativeConfirmDialogClick(AlertDialog dialog) {
						dialog.dismiss();
					}
				}).show();
				break;

			case R.id.navMotos:
				startActivity(ListadomotosActivity.class);
				break;
			case R.id.navNotificaciones:
				displayNotificacionesActivity();
				break;

			case R.id.navPoi:
				displayPoiActivity();
				break;

			case R.id.navRadar:
				displayRadarActivity();
				break;


			case R.id.navServiciofinanciero: {
				// Each external link opens through an ACTION_VIEW intent, so the system picks the
				// handling app.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("https://dealer.example/financieras/"));
				startActivity(intent);
				break;
			}
			case R.id.navServiciotecnico: {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("https://dealer.example/servicio-tecnico/"));
				startActivity(intent);
				break;
			}
			case R.id.navRepuestos: {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("https://dealer.example/repuestos/"));
				startActivity(intent);
				break;
			}
			case R.id.navTienda: {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("https://store.example/"));
				startActivity(intent);
				break;
			}
		}


		// Runs for every item, including the ones that open a dialog or another activity.
		drawer.closeDrawer(GravityCompat.START);
		return true;
	}


	@Override
	public void onBackPressed() {
		if (drawer.isDrawerOpen(GravityCompat.START)) {
			drawer.closeDrawer(GravityCompat.START);
		} else if (showingFragment != null && !showingFragment.backButtonApplied() && showingFragment != adsFragment) {
			hideFragment(showingFragment);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reloads the avatar on every resume so a change made by the cropper or settings shows; an
		// empty setting falls back to the grey placeholder.
		String url = handler.getLoggedUser().getSettings().getAvatar();
		if(!TextUtils.isEmpty(url)){
			avatarImageView.setImageURI(Uri.parse(url));
		} else {
			avatarImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.avatar_gris));
		}

		RadarAlertRequest.launchAllPending();

		MessagingService.sendRadarDisabled(this);
	}

	@Override
	protected MainHandler onCreateHandler() {
		// BaseActivity builds the handler through this hook; MainHandler receives this activity as
		// its MapListener.
		return new MainHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An empty title keeps the toolbar free for the drawer toggle and the custom views from
		// the layout.
		toolbar.setTitle("");
		setSupportActionBar(toolbar);

		// Zero description string ids are passed to the toggle, and syncState sets the hamburger
		// icon to the current drawer state.
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, 0, 0);
		toggle.syncState();

		navigationView.setNavigationItemSelectedListener(this);
		drawer.addDrawerListener(toggle);

		// Each fragment instance is created once and reused, so state kept in them (such as
		// expanded) survives between showings.
		if (deviceHistoryFragment == null) {
			deviceHistoryFragment = new DeviceHistoryFragment();
		}

		if (deviceInfoCardFragment == null) {
			deviceInfoCardFragment = new DeviceInfoCardFragment();
		}

		if (devicesListFragment == null) {
			devicesListFragment = new DevicesListFragment();
		}

		if (adsFragment == null) {
			adsFragment = new AdsFragment();
		}

		if (radarItemMenu == null) {
			radarItemMenu = navigationView.getMenu().findItem(R.id.navRadar);
		}

		// Center the last drawer entry (credits line)
		Menu m = navigationView.getMenu();
		// The item is found by position, so adding menu entries after the credits line moves this
		// styling onto another entry.
		MenuItem mi = m.getItem(m.size() - 1);
		SpannableString s = new SpannableString("By NORTHWIND");
		s.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, s.length(), 0);
		mi.setTitle(s);

		if (avatarImageView == null) {
			// Avatar, settings button and user name all come from header view 0 of the navigation
			// drawer.
			avatarImageView = navigationView.getHeaderView(0).findViewById(R.id.avatarImageView);
			avatarImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dispatchGalleryIntent();
				}
			});
		}

		if (configButton == null) {
			configButton = navigationView.getHeaderView(0).findViewById(R.id.btnConfig);
			configButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					displaySettingsActivity();
				}
			});
		}

		if (userName == null) {
			userName = navigationView.getHeaderView(0).findViewById(R.id.userName);
		}

		// A fragment restored from saved state leaves the container once it is set up: fresh ones
		// are shown below.
		final Fragment restored = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
		if (restored != null) {
			getFragmentTransaction().remove(restored).commit();
		}

		// The ads fragment fills the empty slot on start, matching the fallback used by
		// hideFragment.
		if (showingFragment == null) {
			showFragment(adsFragment);
		}


		notificacion = findViewById(R.id.notificacion);

		notificacion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The same preferences file holds the badge flag and highest id written by
				// procesarRespuestaNotif.
				SharedPreferences preferencias = getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);

				// clear the pending notification badge
				SharedPreferences.Editor myEditor = preferencias.edit();
				myEditor.putInt("pendientesbadgekey", 0);
				myEditor.putBoolean("simostrarnotifkey", false);
				// commit writes synchronously, so the cleared flag is stored before the
				// notifications screen opens and reads it.
				myEditor.commit();
				notificacion.setImageResource(R.drawable.sinnotif);
				startActivity(notificacionesActivity.class);
			}
		});


		SharedPreferences preferencias = getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
		// The badge icon is set from the stored flag first; the network check below can switch it
		// on later if new ids arrive.
		boolean simostrarnotif = preferencias.getBoolean("simostrarnotifkey", false);
		if (
				simostrarnotif
		) {
			notificacion.setImageResource(R.drawable.connotif);

		}
		FirebaseMessaging.getInstance().subscribeToTopic("yamamotos");
		FirebaseMessaging.getInstance().subscribeToTopic("yamamotoslogin");

		// Runs on every creation, so a recreated activity asks the server again.
		verificanotificaciones();

	}

	////////////////////////// LLamada para obtener información de las notificaciones generadas  //////////////////
	private void verificanotificaciones() {
		// The remote user id goes into the query string as User_Id.
		String userId = String.valueOf(Application.get("loggedUser", LoggedUser.class).getRemoteId());

		String url = AppSettings.serverUrl("https://tracking.example:81/api/avl-optime/app-publicidad?User_Id=" + userId);
		RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
		// One request each: the queue and its threads end with it.
		queue.addRequestFinishedListener(finished -> queue.stop());
		StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject respuesta = new JSONObject(response);
					procesarRespuestaNotif(respuesta);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				try {
					// The outer catch absorbs any exception raised here, such as from a missing
					// message, so a failed check shows nothing.
					if (!error.getMessage().isEmpty()) {

						String responseBody = error.getMessage();
						try {
							// The message here holds the response body put there by
							// parseNetworkError, so a JSON error body surfaces its Message field
							// in a toast.
							JSONObject data = new JSONObject(responseBody);
							String message = data.getString("Message");
							Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT).show();

						} catch (JSONException e) {
							Toast.makeText(MainActivity.this,
									"Error de Conexión, Intente De Nuevo",
									Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		) {
			@Override
			protected VolleyError parseNetworkError(VolleyError volleyError) {
				// Replaces errors that carry a response body with a new error whose message is
				// that body, decoded with the charset from the response headers; errors without a
				// body pass through unchanged.
				if (volleyError.networkResponse != null
						&& volleyError.networkResponse.data != null) {
					VolleyError error = null;
					String errorString = null;
					try {
						errorString = new String(volleyError.networkResponse.data, HttpHeaderParser.parseCharset(volleyError.networkResponse.headers));
						error = new VolleyError(errorString);
					} catch (UnsupportedEncodingException e) {
						error = new VolleyError(e.getMessage());
					}
					return error;
				}
				return volleyError;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				// No extra headers are sent with the request.
				return new HashMap<>();
			}
		};
		// Timeout of 50000 ms, one retry, and a backoff multiplier of 1.0, so the retry waits just
		// as long.
		request.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));

		queue.add(request);
	}

	private void procesarRespuestaNotif(JSONObject resultado) {
		try {

			// A zero value means nothing is processed and nothing is stored.
			int successint = resultado.getInt("Sucess");


			if (successint != 0) {
				SharedPreferences preferencias = getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
				SharedPreferences.Editor myEditorSharedPreferences = preferencias.edit();
				// The stored highest id defaults to 0, so on first run any positive id counts as
				// new.
				int maxidnotifInt = preferencias.getInt("maxidnotifkey", 0);
				JSONArray data = resultado.getJSONArray("Data");

				if (data.length() > 0) {
					for (int i = 0; i < data.length(); i++) {

						JSONObject uni = data.getJSONObject(i);
						int id = uni.getInt("id");
						// Only ids above the running maximum count as new. With 3 stored and ids
						// 2, 5, 4: 5 raises the maximum to 5 and turns the badge on, 4 is then
						// skipped, and 5 is saved.
						if (id > maxidnotifInt) {
							maxidnotifInt = id;
							notificacion.setImageResource(R.drawable.connotif);
							myEditorSharedPreferences.putInt("maxidnotifkey", id);
							myEditorSharedPreferences.putBoolean("simostrarnotifkey", true);
							myEditorSharedPreferences.commit();
						}
					}
					// The whole array is stored as text whenever it is non-empty, even if no new
					// id was found; an empty array leaves the stored list as it was.
					myEditorSharedPreferences.putString("notificacionesKey", data.toString());
					myEditorSharedPreferences.commit();

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void displayHistoryComandoActivity() {
		startActivity(histcomandos.class);
	}

}
