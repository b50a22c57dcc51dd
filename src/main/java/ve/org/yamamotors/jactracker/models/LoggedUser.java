/*
 * Holds the signed-in user's session: identity and token from a LoginResponse, companies, devices,
 * points of interest, per-user settings and the last known location. login() sends the stored
 * credentials to the API chosen by country. setDevices() merges a fresh device list with the old
 * one so per-device state carries over. The display helpers filter devices using the user's radar
 * setting.
 */
package ve.org.yamamotors.jactracker.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import retrofit2.Callback;

import ve.org.yamamotors.jactracker.api.service.VisualSat;
import ve.org.yamamotors.jactracker.handlers.settings.UserSettings;
import ve.org.yamamotors.utils.location.GeoPositionable;

@SuppressWarnings("unused")
public final class LoggedUser implements GeoPositionable {
    public static final String LOGIN_GRANT_TYPE = "password";

    public static final String AUTH_USER = "loggedUser";

    public static final String ERROR_IS_NULL = "No LoggedUser set";

    Token token;

    private transient UserSettings settings = null;
    private String username;
    private String password;
    private String firstName;
    private String lastName;
    private String email;
    private String phone;
    private Country country;
    private ArrayList<Company> companies;
    @SerializedName("devices") private ArrayList<Device> devices;
    private ArrayList<Poi> poiList = null;
    long remoteId;
    private double latitude;
    private double longitude;
    private LoginResponse response;

    /**
     * response.id must be a decimal string, since Long.valueOf throws NumberFormatException
     * otherwise. The token keeps response.creationTimeMS as its creation time.
     */
    LoggedUser(LoginResponse response) {
        remoteId = Long.valueOf(response.id);
        username = response.userId;
        firstName = response.firstName;
        lastName = response.lastName;
        token = new Token(response.accessToken, response.tokenType, response.expiresIn,
                          response.creationTimeMS);
        companies = CompanyResponse.create(response.companies);
        password = response.pass;
        country = response.country;
        this.response = response;
    }

    public void save() {
        if(devices != null) {
            for(Device d : devices) {
                d.save(this);
            }
        }
    }

    /**
     * Returns at once. The server's answer arrives later through callback, because enqueue runs
     * the request asynchronously.
     */
    public void login(final Callback<LoginResponse> callback) {
        VisualSat.localApi(country).loginApi()
              .login(username, password, LOGIN_GRANT_TYPE).enqueue(callback);
    }

    /**
     * Lazily creates an empty list, so callers never get null.
     */
    public ArrayList<Device> getDevices() {
        if(devices == null) {
            devices = new ArrayList<>();
        }
        return devices;
    }

    /**
     * The first call adopts the given list, or an empty one for null. Later calls ignore null and
     * otherwise replace the list. Each new device is handed the old device with the same unique
     * id, or null if it is new, so it can copy that state. If old devices share an id, the last
     * one in the old list wins.
     */
    public void setDevices(ArrayList<Device> devices) {
        if(this.devices == null) {
            this.devices = (devices == null) ? new ArrayList<Device>() : devices;
        } else if(devices != null) {
            final HashMap<Long, Device> map = new HashMap<>();
            for(final Device d : this.devices) {
                map.put(d.getUniqueId(), d);
            }
            this.devices = devices;
            for(final Device d : devices) {
                d.copyState(map.get(d.getUniqueId()), this);
            }
        }
    }

    public long getRemoteId() {
        return remoteId;
    }

    public ArrayList<Poi> getPoiList() {
        return poiList;
    }

    public void setPoiList(ArrayList<Poi> poiList) {
        this.poiList = poiList;
    }

    /**
     * A device is shown when it is on the map, or when both the user's radar setting and the
     * device's own radar flag are on.
     */
    public ArrayList<Device> getDisplayingDevices() {
        LinkedList<Device> list = new LinkedList<>();
        final boolean radarGroup = getSettings().getRadarEnabled();
        if(devices != null) {
            for(Device device : devices) {
                if(device.isShowingOnMap() || (radarGroup && device.isRadarEnabled())) {
                    list.add(device);
                }
            }
        }
        return new ArrayList<>(list);
    }

    /**
     * settings is transient and is created on first use from the username, so a deserialized user
     * rebuilds it lazily.
     */
    public UserSettings getSettings() {
        if(settings == null) {
            settings = new UserSettings(username);
        }
        return settings;
    }

    public Country getCountry() {
        return country;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getDisplayName() {
        return firstName + " " + lastName;
    }

    public Token getToken() {
        return token;
    }

    public ArrayList<Device> getRadarEnabledDevices() {
        LinkedList<Device> list = new LinkedList<>();
        if(devices != null) {
            for(Device device : devices) {
                if(device.isRadarEnabled()) {
                    list.add(device);
                }
            }
        }
        return new ArrayList<>(list);
    }

    public void setLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override public double getLatitude() {
        return latitude;
    }

    @Override public double getLongitude() {
        return longitude;
    }

    public ArrayList<Company> getCompanies() {
        return companies;
    }

    public void update(User response) {
        firstName =response.getFirstName();
        lastName =response.getLastName();
        phone =response.getPhone();
        email =response.getEmail();
    }

    /**
     * An exact 0 in either coordinate counts as no fix. A new user starts at 0,0 and reports false
     * until setLocation runs with nonzero values.
     */
    public boolean hasValidLocation() {
        return latitude != 0 && longitude != 0;
    }

    /**
     * Requires at least one company and returns the id of the first.
     */
    public long companyId() {
        return companies.get(0).getId();
    }

    public LoginResponse getResponse() {
        return response;
    }

}
