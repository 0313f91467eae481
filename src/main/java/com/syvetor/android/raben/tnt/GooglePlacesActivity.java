/*
 * Shows a Google map of division locations, keeps the camera on the device position and offers
 * buttons that open other screens. On creation it picks a location provider and centres on the
 * last known fix. It then either starts a DivisionsTask download when the department table is
 * empty or draws the markers at once, and both paths end in onPostExecute. Location updates are
 * requested in onResume and removed in onPause, using the provider chosen in onCreate, while the
 * ORMLite helper is acquired lazily by getHelper and released in onDestroy.
 */
package com.syvetor.android.raben.tnt;

import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.syvetor.android.raben.tnt.db.DatabaseHelper;
import com.syvetor.android.raben.tnt.overlays.MarkerPopup;
import com.syvetor.android.raben.tnt.overlays.RabenLocations;
import com.syvetor.android.raben.tnt.overlays.TntOverlay;
import com.syvetor.android.raben.tnt.utils.DivisionsTask;

import java.sql.SQLException;

public class GooglePlacesActivity extends FragmentActivity implements LocationListener,
		DivisionsTask.OnPostExecuteListener {

	private GoogleMap map;
	/**
	 * Null until getHelper first acquires it, and onDestroy releases it only when it is non-null.
	 */
	private DatabaseHelper databaseHelper = null;
	private LocationManager locationManager;
	/**
	 * Chosen in onCreate and chosen again in locateMap; onResume relies on it already being set.
	 */
	private String provider;
	/**
	 * Stays null unless the department table was empty at creation and a download was started.
	 */
	private DivisionsTask divisionsTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maps_google);

		map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map))
				.getMap();
		map.setMyLocationEnabled(true);
		map.setInfoWindowAdapter(new MarkerPopup(getLayoutInflater()));

		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		Criteria criteria = new Criteria();
		// Empty Criteria put no constraint on the choice, and false allows a disabled provider to
		// be returned, so there may be no last known fix.
		provider = locationManager.getBestProvider(criteria, false);

		Location location = locationManager.getLastKnownLocation(provider);

		// With no cached fix, as on a fresh device, the camera stays where the map starts until an
		// update arrives.
		if (location != null) {
			Log.i("GooglePlacesActivity", "Provider " + provider + " has been selected.");
			onLocationChanged(location);
		}

		// Each of these buttons opens another screen on top of this one without finishing it.
		ImageButton mailBut = (ImageButton) findViewById(R.id.mailButton);

		mailBut.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				Intent myIntent1 = new Intent(GooglePlacesActivity.this, AboutActivity.class);
				startActivity(myIntent1);
			}
		});

		ImageButton earthBut = (ImageButton) findViewById(R.id.earthButton);

		earthBut.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

			}
		});

		ImageButton infoBut = (ImageButton) findViewById(R.id.infoButton);

		infoBut.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				Intent myIntent3 = new Intent(GooglePlacesActivity.this, ContactActivity.class);
				startActivity(myIntent3);
			}
		});

		ImageButton cardBut = (ImageButton) findViewById(R.id.cardButton);

		cardBut.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				Intent myIntent4 = new Intent(GooglePlacesActivity.this, PackagesListActivity.class);
				startActivity(myIntent4);
			}
		});

		try {
			// An empty department table means no divisions are stored yet, so they are downloaded
			// first and this activity draws them when the task reports back; otherwise the stored
			// rows are drawn at once.
			if (getHelper().getDepartmentDao().queryForAll().isEmpty()) {
				divisionsTask = new DivisionsTask(getHelper());
				divisionsTask.addOnPostExecuteListener(this);
				divisionsTask.execute();
			} else {
				onPostExecute();
			}
		} catch (SQLException e) {
			Log.e("GooglePlacesActivity", e.getMessage());
		}

	}

	/**
	 * Repeats the provider choice made in onCreate and recentres the camera, so once the markers
	 * are drawn the view is on the last known fix.
	 */
	private void locateMap() {
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		Criteria criteria = new Criteria();
		provider = locationManager.getBestProvider(criteria, false);

		Location location = locationManager.getLastKnownLocation(provider);

		if (location != null) {
			System.out.println("Provider " + provider + " has been selected.");
			onLocationChanged(location);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens AddPackageActivity and finishes this map, so the map is not left on the back
		// stack.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent myIntent = new Intent(this, AddPackageActivity.class);
			startActivity(myIntent);
			this.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public void onLowMemory() {
		super.onLowMemory();
	}

	protected void onResume() {
		// 1440000 ms is 24 minutes and 10000 is in metres, so updates are limited to a minimum
		// interval of 24 minutes and a minimum distance of 10 km.
		locationManager.requestLocationUpdates(provider, 1440000, 10000, this);
		super.onResume();
	}

	protected void onPause() {
		// Removing the listener here matches the request made in onResume, so no updates arrive
		// while the screen is in the background.
		locationManager.removeUpdates(this);
		super.onPause();
	}

	/**
	 * Releases the ORMLite helper only if getHelper opened it, so each acquire is matched by
	 * exactly one release. A download still running no longer calls back into this screen.
	 */
	protected void onDestroy() {
		if (divisionsTask != null) {
			divisionsTask.removeAllListeners();
		}
		if (databaseHelper != null) {
			OpenHelperManager.releaseHelper();
			databaseHelper = null;
		}
		super.onDestroy();
	}

	@Override
	public void onLocationChanged(Location location) {
		// Only the camera target moves; newLatLng leaves the current zoom level as it is.
		double lat = location.getLatitude();
		double lng = location.getLongitude();

		CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(new LatLng(lat, lng));
		map.animateCamera(cameraUpdate);
	}

	protected DatabaseHelper getHelper() {
		// OpenHelperManager counts how many times a helper is acquired, so acquiring once per
		// activity keeps the single release in onDestroy balanced.
		if (databaseHelper == null) {
			databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
		}
		return databaseHelper;
	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public synchronized void onPostExecute() {
		Log.i("GooglePlacesActivity", "onPostExecute");
		try {
			// Clearing first removes the markers of any earlier run, so each division appears only
			// once.
			map.clear();
			for (String key : RabenLocations.getInstance(getHelper().getDepartmentDao()).getKeys()) {
				TntOverlay d = RabenLocations.getInstance(getHelper().getDepartmentDao()).get(key);
				// The snippet lists the address, zip code with city, and country, then phone, fax
				// and email, each split into lines by changeSemicolonToNewLine.
				map.addMarker(new MarkerOptions()
						.position(d.getPosition())
						.title(d.getCompany())
						.snippet(
								d.getAddress() + "\n" + d.getZipCode() + " " + d.getCity() + "\n"
										+ d.getCountry() + "\n"
										+ changeSemicolonToNewLine(d.getPhoneNo())
										+ changeSemicolonToNewLine(d.getFax())
										+ changeSemicolonToNewLine(d.getEmail())));
			}
		} catch (SQLException e) {
			Log.e("GooglePlacesActivity", e.getMessage());
		}
		locateMap();
	}

	/**
	 * Splits on semicolons and puts each piece on its own line, skipping any piece equal to "null"
	 * in any letter case. For example "111;NULL;222" gives "111\n222\n", and since every kept
	 * piece ends with a newline, the fields that follow in the snippet start on a new line.
	 */
	public String changeSemicolonToNewLine(String text) {
		StringBuilder b = new StringBuilder();
		for (String s : text.split(";")) {
			if (!s.equalsIgnoreCase("null"))
				b.append(s + "\n");
		}
		return b.toString();
	}
}
