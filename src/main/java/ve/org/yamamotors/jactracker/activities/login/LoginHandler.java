/*
 * Presenter for the login screen. It obtains the country list, either cached by
 * LoginRequestPerformer or fetched with CountriesRequest, sorts it into a spinner adapter and
 * prefills the form. login shows a loading dialog and starts a LoginRequestPerformer; each of its
 * outcomes hides the dialog and then either opens MainActivity or calls the matching LoginListener
 * display method. loginDialog is created in onActivityCreated, so login and the outcome callbacks
 * depend on that having run.
 */
package ve.org.yamamotors.jactracker.activities.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.SpinnerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.activities.main.MainActivity;
import ve.org.yamamotors.jactracker.adapters.countries.CountriesAdapter;
import ve.org.yamamotors.jactracker.dialogs.GenericLoadingDialog;
import ve.org.yamamotors.jactracker.handlers.settings.AppSettings;
import ve.org.yamamotors.jactracker.models.Country;
import ve.org.yamamotors.jactracker.models.LoggedUser;
import ve.org.yamamotors.jactracker.requests.CountriesRequest;
import ve.org.yamamotors.jactracker.requests.LoginRequest;
import ve.org.yamamotors.jactracker.requests.LoginRequestPerformer;
import ve.org.yamamotors.utils.application.SimActivity;
import ve.org.yamamotors.utils.application.SimPresenter;

final class LoginHandler extends SimPresenter<LoginHandler.LoginListener>
implements LoginRequest.LoginListener, CountriesRequest.CountriesRequestListener {
    /**
     * Created in onActivityCreated and dismissed in onActivityDestroyed; between those points it
     * is hidden and shown again for each attempt.
     */
    private GenericLoadingDialog loginDialog;

    LoginHandler(LoginListener callback) {
        super(callback);
    }

    @Override
    public void onCountriesRetrieved(LinkedHashMap<Long, Country> countries) {
        callback().setProgressEnabled(false);
        ArrayList<Country> sortedCountries = new ArrayList<>( countries.values() );
        // Names are compared ignoring case, so "bolivia", "Argentina", "Chile" sort to Argentina,
        // bolivia, Chile; Collections.sort is stable, so equal names keep the map's order.
        Collections.sort(sortedCountries, new Comparator<Country>() {
            public int compare(Country c1, Country c2){
                return c1.getName().compareToIgnoreCase(c2.getName());    //This will sort in ascending order.
            }
        });
        CountriesAdapter adapter = new CountriesAdapter(getActivity(), sortedCountries);

        callback().onSetCountrySpinnerAdapter(adapter);

        Intent intent = getActivity().getIntent();

        // The intent values are used only when all three extras (user, pass, country) are present;
        // otherwise the saved username is filled in with an empty password.
        if(intent == null ||
                !intent.hasExtra("user") ||
                !intent.hasExtra("pass") ||
                !intent.hasExtra("country")) {

            AppSettings settings = AppSettings.getInstance();
            String loggedUsername = settings.getLoggedUsername();
            // The country is looked up by id in the unsorted map, and its index is then taken from
            // the sorted adapter, so the spinner selection follows the sorted order.
            Country loggedCountry = countries.get(settings.getLoggedCountryId());
            int loggedCountryIndex = adapter.getPosition(loggedCountry);
            callback().onFillLoginData(loggedUsername, "", loggedCountryIndex);

        } else {
            String user    = intent.getStringExtra("user");
            String pass    = intent.getStringExtra("pass");
            // The id goes through the same map-then-adapter lookup to become a spinner index.
            long countryId = intent.getLongExtra("country", 0L);
            Country country = countries.get(countryId);
            int countryIndex = adapter.getPosition(country);
            callback().onFillLoginData(user, pass, countryIndex);
        }
    }

    @Override public void onCountriesRequestFailed(String reason) {
        callback().setProgressEnabled(false);
        callback().onCountriesRequestFailed(reason);
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        loginDialog = new GenericLoadingDialog(
                activity,
                R.string.dialog_login_in_title,
                R.string.dialog_login_in_content);
        // Cached countries skip the request and fill the form synchronously during creation.
        if (LoginRequestPerformer.hasCountriesData()) {
            onCountriesRetrieved(LoginRequestPerformer.getCountries());
        } else {
            onRequestCountries();
        }
    }

    void onRequestCountries() {
        // The progress shown here is turned off by whichever countries callback arrives.
        callback().setProgressEnabled(true);
        new CountriesRequest(this).launch();
    }

    void login(String user, String pass, Country country) {
        loginDialog.show();
        // Only the country id is sent, so country must be non-null; the activity passes the
        // selected item after its position check.
        new LoginRequestPerformer(user, pass, country.getId(), this).start();
    }

    @Override public void onLoginSuccess(LoggedUser logged) {
        // hide rather than dismiss keeps the same dialog for later attempts.
        loginDialog.hide();
        launchApp(logged);
    }

    @Override public void onLoginInvalid(String message) {
        loginDialog.hide();
        this.callback().onDisplayLoginInvalid(message);
    }

    private void launchApp(LoggedUser loggedUser) {
        SimActivity activity = getActivity();
        Intent main = new Intent(activity, MainActivity.class);
        // MainActivity receives the logged user's getResponse value as the "loggedUser" extra, and
        // finishing this activity keeps back from returning to the login form.
        main.putExtra("loggedUser", loggedUser.getResponse());
        activity.startActivity(main);
        activity.finish();
    }

    @Override public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
        // The null check covers destruction before onActivityCreated has created the dialog.
        if(loginDialog != null) loginDialog.dismiss();
    }

    @Override public void onLoginFailure(String message) {
        loginDialog.hide();
        callback().onDisplayLoginFailure(message);
    }

    @Override public void onLoginError(String message) {
        loginDialog.hide();
        callback().onDisplayLoginError(message);
    }

    /**
     * Implemented by LoginActivity; the handler reaches it through callback().
     */
    interface LoginListener {
        void onFillLoginData(String username, String password, int countryIndex);
        void onSetCountrySpinnerAdapter(SpinnerAdapter adapter);
        void onLogin();
        void onDisplayLoginError(String message);
        void onDisplayLoginInvalid(String message);
        void onDisplayLoginFailure(String message);
        void onCountriesRequestFailed(String message);
        void setProgressEnabled(boolean isEnabled);
    }
}
