/*
 * Tests the package details screen, opened with the package id in the "ID" extra after statuses
 * were pulled from the server. For a delivered package it checks the labelled fields, the history
 * list and the cleared unread flag. For a package not yet delivered it checks that the delivery
 * date is hidden. It also checks where back leads, depending on the "type" extra.
 */
package com.syvetor.android.raben.tnt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.syvetor.android.raben.tnt.db.objects.PackageItem;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PackageItemTest extends TestSupport {

	private String text(PackageItemActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * The package opened last, kept so a test can read it again by id.
	 */
	private PackageItem p;

	/** Opens the details of the package with this number once the server's status is pulled. */
	private PackageItemActivity open(String number) throws Exception {
		return open(number, new Intent());
	}

	/**
	 * Stores the number as not yet fetched, pulls the statuses, then opens the screen with the
	 * stored id; the caller's intent may carry more extras.
	 */
	private PackageItemActivity open(String number, Intent intent) throws Exception {
		p = storePackage(number, -1);
		pull();
		intent.setClass(app, PackageItemActivity.class).putExtra("ID", p.getId());
		return Robolectric.buildActivity(PackageItemActivity.class, intent).setup().get();
	}

	@Test
	public void detailsShowTheDeliveredPackageAndItsHistoryAndMarkItRead() throws Exception {
		PackageItemActivity activity = open("REF2002");

		assertEquals("Numer referencyjny: REF2002", text(activity, R.id.referenceNumber));
		// The date is shown without seconds, though the server's form includes them.
		assertEquals("Data nadania: 2026-11-20 09:00", text(activity, R.id.shipDate));
		assertEquals("Data doręczenia: 2026-11-23 11:45", text(activity, R.id.deliveryDate));
		assertEquals("Oddział: Kraków", text(activity, R.id.division));
		ListView history = (ListView) activity.findViewById(R.id.status_list);
		assertEquals(3, history.getAdapter().getCount());
		// Row 2, the third and last history entry, is built with no view to reuse; it is expected
		// to show the delivered status.
		TextView status = (TextView) history.getAdapter().getView(2, null, history).findViewById(R.id.status);
		assertEquals("Status: Doręczona", status.getText().toString());
		// Opening the details sets the stored unread flag to 0.
		assertEquals(0, helper().getPackageItemDao().queryForId(p.getId()).getNotReaded());
	}

	@Test
	public void deliveryDateIsHiddenUntilDelivered() throws Exception {
		PackageItemActivity activity = open("REF1001");
		// A maximum height of 0 is how the hidden delivery date is expected to appear.
		assertEquals(0, ((TextView) activity.findViewById(R.id.deliveryDate)).getMaxHeight());
	}

	@Test
	public void backFromTheListOpensItAgainAndFromATabReturnsToIt() throws Exception {
		PackageItemActivity activity = open("REF1001");
		pressBack(activity);
		assertEquals(PackagesListActivity.class.getName(), nextScreen());

		// With type 1 the screen counts as opened from a tab, so back finishes it without starting
		// anything.
		activity = open("REF2002", new Intent().putExtra("type", 1));
		pressBack(activity);
		assertNull(nextStarted());
		assertTrue(activity.isFinishing());
	}
}
