/*
 * Lets the user pick a country from a fixed grid, or an "other countries" button, and returns the
 * chosen code to the caller. onCreate reads the stored "code" preference only to decide whether to
 * offer the Up arrow, builds the country list and binds it to the grid through CountryGridAdapter.
 * Both selection paths end in finishWithCode, which puts the code in a "code" extra with RESULT_OK
 * and closes the screen. The Butterknife unbinder taken in onCreate is released in onDestroy.
 */
package com.garrevio.messenger.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.garrevio.messenger.R;
import com.garrevio.messenger.infrastructure.Country;

import java.util.ArrayList;

public class SelectCountryActivity extends AppCompatActivity {
    /**
     * Name of the preferences file whose "code" entry holds the stored selection.
     */
    public static String SP_NAME = "fm_locale";

    private CountryGridAdapter countryGridAdapter;

    /**
     * Kept from bind so onDestroy can release the view bindings.
     */
    private Unbinder unbinder;

    @BindView(R.id.countriesGrid) GridView countriesGrid;

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        onBackPressed();
        return true;
    }

    @Override
    protected  void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_country);

        SharedPreferences settings = getApplicationContext().getSharedPreferences(SP_NAME, MODE_PRIVATE);
        // "none" marks that nothing has been stored yet. In that case the Up arrow is not shown,
        // so a first-time user is not offered Up in the action bar.
        String code = settings.getString("code", "none");

        if(!code.equals("none"))
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        unbinder = ButterKnife.bind(this);

        // List order is display order. Each entry pairs the shown name with the code returned
        // exactly as written here.
        ArrayList<Country> countries = new ArrayList<>();

        Country country = new Country();
        country.name = "Benelux";
        country.code = "nl";
        countries.add(country);

        country = new Country();
        country.name = "Deutschland";
        country.code = "de";
        countries.add(country);

        country = new Country();
        country.name = "Indonesia";
        country.code = "id";
        countries.add(country);

        country = new Country();
        country.name = "Italia";
        country.code = "it";
        countries.add(country);

        country = new Country();
        country.name = "Jordan";
        country.code = "jo";
        countries.add(country);

        country = new Country();
        country.name = "Latvija";
        country.code = "lv";
        countries.add(country);

        country = new Country();
        country.name = "Lietuva";
        country.code = "lt";
        countries.add(country);

        country = new Country();
        country.name = "Polska";
        country.code = "pl";
        countries.add(country);

        country = new Country();
        country.name = "Portugal";
        country.code = "pt";
        countries.add(country);

        country = new Country();
        country.name = "Romania";
        country.code = "ro";
        countries.add(country);

        country = new Country();
        country.name = "Россия";
        country.code = "ru";
        countries.add(country);

        country = new Country();
        country.name = "Україна";
        country.code = "uk";
        countries.add(country);

        country = new Country();
        country.name = "United Kingdom";
        country.code = "eo";
        countries.add(country);

        // The adapter keeps list positions, so a grid position maps straight back to an entry
        // here.
        countryGridAdapter = new CountryGridAdapter(this, countries);
        countriesGrid.setAdapter(countryGridAdapter);
    }

    @OnItemClick(R.id.countriesGrid)
    public void onItemClicked(int position) {
        // Looks the code up by grid position, for example position 1 gives "de".
        String code = countryGridAdapter.getItem(position).code;
        finishWithCode(code);
    }

    @OnClick(R.id.otherCountriesBtn)
    public void onOtherCountriesClick() {
        // The button always returns the fixed code "en", whatever is stored.
        finishWithCode("en");
    }

    private void saveLanguageCode(String languageCode) {
        SharedPreferences settings = getApplicationContext().getSharedPreferences(SP_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("code", languageCode);
        editor.apply();
    }

    /**
     * The caller gets the selection only as the "code" extra with RESULT_OK. Nothing is written to
     * preferences on this path.
     */
    private void finishWithCode(String code) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("code", code);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super.onDestroy clears the grid field and its listeners. Calling it a
        // second time would throw.
        unbinder.unbind();
    }
}
