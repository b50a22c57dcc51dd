/*
 * Registration screen that sets a toolbar with up navigation and fills the country spinner with
 * countries sorted by name, ignoring case. Both the back button and the up arrow open
 * WelcomeActivity and finish this screen. The create-account button only shows a waiting toast for
 * now. RegisterHandler is created through onCreateHandler.
 */
package ve.org.yamamotors.jactracker.activities.register;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.activities.BaseActivity;
import ve.org.yamamotors.jactracker.activities.welcome.WelcomeActivity;
import ve.org.yamamotors.jactracker.adapters.countries.CountriesAdapter;
import ve.org.yamamotors.jactracker.models.Country;
import ve.org.yamamotors.jactracker.requests.LoginRequestPerformer;

public final class RegisterActivity extends BaseActivity<RegisterHandler>
	implements RegisterHandler.RegisterListener {

	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.country)
	AppCompatSpinner country;

	private LinkedHashMap<Long, Country> countriesMap;

	public RegisterActivity()
	{
		super(R.layout.activity_register);
	}

	@Override
	protected RegisterHandler onCreateHandler()
	{
		return new RegisterHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		//CONFIGURAR VIEWS
		toolbar.setTitle(R.string.title_activity_user_registry);
		toolbar.setNavigationIcon(R.drawable.ic_left_36);
		setSupportActionBar(toolbar);

		ActionBar actionBar = getSupportActionBar();

		if(actionBar != null)
		{
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		// The map's values are copied into a list, so sorting changes only the spinner order and
		// leaves the map untouched.
		countriesMap = LoginRequestPerformer.getCountries();
		ArrayList<Country> countriesList = new ArrayList<>(countriesMap.values());

		Collections.sort(countriesList, new Comparator<Country>() {
			@Override
			public int compare(Country country, Country country2) {
				return country.getName().compareToIgnoreCase(country2.getName());
			}
		});

		CountriesAdapter countriesAdapter = new CountriesAdapter(this, countriesList);
		country.setAdapter(countriesAdapter);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int i = item.getItemId();
		// The up arrow goes through the same path as back, and the super result is still returned.
		if(i == android.R.id.home)
		{
			onBackPressed();
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Replaces the default back behaviour by opening the welcome screen; finish removes this
		// screen from the back stack.
		startActivity(WelcomeActivity.class);
		finish();
	}

	@OnClick(R.id.btnCreateAccount)
	void onSubmit() {
		// A placeholder message; no request is sent.
		Toast.makeText(this, "En espera de servicios...", Toast.LENGTH_SHORT).show();
	}
}
