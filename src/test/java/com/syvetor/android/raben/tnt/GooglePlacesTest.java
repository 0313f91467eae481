/*
 * Tests of the map screen. Stored branches become markers whose snippet and info window show their
 * details, and the camera centres on the last known GPS position. When no branches are stored they
 * are downloaded. A download that finishes after the screen is destroyed still stores the branches
 * but adds no markers. The bottom buttons and the back key open the expected screens.
 */
package com.syvetor.android.raben.tnt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.syvetor.android.raben.tnt.db.objects.Department;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class GooglePlacesTest extends TestSupport {

	/**
	 * Finds the map fragment by its layout id and returns the map the activity draws on.
	 */
	private GoogleMap map(GooglePlacesActivity activity) {
		return ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	@Test
	public void storedBranchesBecomeMarkersWithTheirInfoWindow() throws Exception {
		helper().getDepartmentDao().create(new Department("Polska", "Oddział Łódź", "Łódź", "ul. Kolejowa 2", "90-001",
				51.76, 19.46, "+48 42 000 00 01;null", "null", "lodz@customer.example"));
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(52.0);
		here.setLongitude(20.0);
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// The last known GPS position is set before the screen starts, so the camera target can be
		// checked against longitude 20.0.
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

		GooglePlacesActivity activity = Robolectric.buildActivity(GooglePlacesActivity.class).setup().get();

		GoogleMap map = map(activity);
		assertEquals(1, map.getMarkers().size());
		Marker marker = map.getMarkers().get(0);
		assertEquals(51.76, marker.getPosition().latitude, 0);
		// Expected lines, each ending in a newline: address, then zip code with city, country, the
		// first phone and the email; the "null" entries do not appear.
		assertEquals("ul. Kolejowa 2\n90-001 Łódź\nPolska\n+48 42 000 00 01\nlodz@customer.example\n", marker.getSnippet());
		// The info window view comes from MarkerPopup.getInfoContents, whose title field holds the
		// branch's company.
		TextView title = (TextView) map.showInfoWindow(marker).findViewById(R.id.title);
		assertEquals("Oddział Łódź", title.getText().toString());
		assertEquals(20.0, map.getCameraTarget().longitude, 0);
	}

	@Test
	public void branchesAreDownloadedWhenNoneAreStored() {
		GooglePlacesActivity activity = Robolectric.buildActivity(GooglePlacesActivity.class).setup().get();
		idle();
		assertEquals(2, map(activity).getMarkers().size());
	}

	@Test
	public void leavingBeforeTheDownloadEndsKeepsTheBranchesButDrawsNothing() throws Exception {
		List<Runnable> download = new ArrayList<Runnable>();
		// Async tasks are queued into download instead of running, so the test decides when the
		// download happens.
		ShadowPausedAsyncTask.overrideExecutor(download::add);
		helper(); // held, as the launcher holds it for the app's life
		ActivityController<GooglePlacesActivity> screen = Robolectric.buildActivity(GooglePlacesActivity.class).setup();
		GoogleMap map = map(screen.get());
		// The screen is fully destroyed before the queued download runs.
		screen.pause().stop().destroy();
		// Runs the single queued task: the two branches still reach the database, but the old map
		// gets no markers.
		download.get(0).run();
		idle();
		assertEquals(2, helper().getDepartmentDao().countOf());
		assertEquals(0, map.getMarkers().size());
	}

	@Test
	public void buttonsOpenAboutContactAndThePackageListAndBackOpensAddPackage() {
		GooglePlacesActivity activity = Robolectric.buildActivity(GooglePlacesActivity.class).setup().get();
		// Each button is listed in the same order as the screen it should open.
		assertButtonsOpen(activity, new int[] { R.id.mailButton, R.id.infoButton, R.id.cardButton },
				AboutActivity.class, ContactActivity.class, PackagesListActivity.class);
		pressBack(activity);
		// Back opens the add-package screen, not the previous screen.
		assertEquals(AddPackageActivity.class.getName(), nextScreen());
	}
}
