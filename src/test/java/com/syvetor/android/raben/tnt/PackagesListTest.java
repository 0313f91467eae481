/*
 * Tests PackagesListActivity under Robolectric against packages stored through the TestSupport
 * helpers. It covers the list's order and row texts, the state of a reused row, deleting from the
 * context menu, refreshing statuses from the tracking server, and where the buttons and Back lead.
 * Packages are stored before the activity is built, so the screen can list them when it is set up.
 * The checks then read the adapter's getView output and the intents recorded by the application.
 */
package com.syvetor.android.raben.tnt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvetor.android.raben.tnt.db.objects.PackageItem;

import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

public class PackagesListTest extends TestSupport {

	private ListView list(PackagesListActivity activity) {
		return (ListView) activity.findViewById(R.id.packagesList);
	}

	/**
	 * Passing null as the view to reuse builds a fresh row, so the text depends only on the item
	 * at that position.
	 */
	private String rowText(ListView list, int position, int viewId) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(viewId)).getText().toString();
	}

	@Test
	public void listShowsPackagesNewestFirstAndTapOpensDetails() throws Exception {
		// Setting OLD1's adding date to the epoch makes it older than NEW2, which storePackage
		// stamps with the current time, so newest-first puts NEW2 at position 0.
		PackageItem old = storePackage("OLD1", -1);
		old.setAddingDate(new Date(0));
		// storePackage has already created the row, so changing the object changes nothing in the
		// database until update runs.
		helper().getPackageItemDao().update(old);
		PackageItem recent = storePackage("NEW2", -1);

		ListView list = list(Robolectric.buildActivity(PackagesListActivity.class).setup().get());

		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Numer referencyjny: NEW2", rowText(list, 0, R.id.referenceNumber));
		// A package stored with status id -1 and never pulled shows three dashes and no stars.
		assertEquals("Status: ---", rowText(list, 0, R.id.status));
		shadowOf(list).performItemClick(0);
		Intent details = nextStarted();
		assertEquals(PackageItemActivity.class.getName(), details.getComponent().getClassName());
		// Opening the details screen passes the package's database id in the int extra "ID".
		assertEquals(recent.getId(), details.getIntExtra("ID", 0));
	}

	@Test
	public void reusedRowShowsTheDeliveryDateAndPlainStatusOfAReadDeliveredPackage() throws Exception {
		// DONE1 has status 1 and the epoch as its adding date, so it sorts to position 1. NEW2 is
		// unread with status 3 and takes position 0.
		PackageItem delivered = storePackage("DONE1", 1);
		delivered.setAddingDate(new Date(0));
		delivered.setDeliveryDate("2026-11-23 11:45:00");
		helper().getPackageItemDao().update(delivered);
		PackageItem unread = storePackage("NEW2", 3);
		unread.setNotReaded(1);
		helper().getPackageItemDao().update(unread);
		ListView list = list(Robolectric.buildActivity(PackagesListActivity.class).setup().get());

		View fresh = list.getAdapter().getView(1, null, list);
		// Position 1 is drawn twice: once fresh, and once into the row already built for the
		// unread package at position 0. The reused row must have a non-zero max height for its
		// delivery date and the same status text size as the fresh row, so settings left over from
		// the unread row are reset.
		View reused = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);

		assertNotEquals(0, ((TextView) reused.findViewById(R.id.deliveryDate)).getMaxHeight());
		assertEquals(((TextView) fresh.findViewById(R.id.status)).getTextSize(),
				((TextView) reused.findViewById(R.id.status)).getTextSize(), 0);
	}

	@Test
	public void contextMenuDeleteRemovesThePackage() throws Exception {
		storePackage("REF1001", -1);
		PackagesListActivity activity = Robolectric.buildActivity(PackagesListActivity.class).setup().get();

		// The menu item carries the list's id, and its menu info gives position 0 and id 0 with a
		// null target view.
		activity.onContextItemSelected(new RoboMenuItem(R.id.packagesList) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(null, 0, 0);
			}
		});

		// Both the stored row and the adapter's entry must be gone, so the list is reloaded after
		// the delete.
		assertEquals(0, helper().getPackageItemDao().countOf());
		assertEquals(0, list(activity).getAdapter().getCount());
	}

	@Test
	public void refreshPullsStatusesAndTheListReloads() throws Exception {
		storePackage("REF1001", -1);
		PackagesListActivity activity = Robolectric.buildActivity(PackagesListActivity.class).setup().get();

		// The click starts a pull. Tasks run on the calling thread, and idle() delivers their
		// results on the main looper so the list is redrawn before it is read.
		activity.findViewById(R.id.refreshButton).performClick();
		idle();

		// The stars around the status appear once the pull has changed the package's status.
		assertEquals("* Status: W drodze *", rowText(list(activity), 0, R.id.status));
	}

	@Test
	public void buttonsOpenAddPackageAndBackOpensTheLauncher() {
		PackagesListActivity activity = Robolectric.buildActivity(PackagesListActivity.class).setup().get();
		// Both the add button and the home button must open AddPackageActivity.
		assertButtonsOpen(activity, new int[] { R.id.addButton, R.id.homeButton },
				AddPackageActivity.class, AddPackageActivity.class);
		// Back must start the launcher and finish the list screen.
		pressBack(activity);
		assertEquals(Raben_tntActivity.class.getName(), nextScreen());
		assertTrue(activity.isFinishing());
	}
}
