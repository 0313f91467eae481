/*
 * Robolectric tests of adding a package number on the add screen: typing the number, clicking the
 * add button, then letting the queued work run. The first test checks the stored package against
 * the expected server answer for REF1001, including its unread flag, its two history entries, the
 * next screen and one notification. The other two check that a number already stored is not added
 * again, and that an empty number stores nothing and starts nothing.
 */
package com.syvetor.android.raben.tnt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.widget.EditText;

import com.syvetor.android.raben.tnt.db.objects.PackageItem;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AddPackageTest extends TestSupport {

	/**
	 * Builds a fresh activity for each call, so shared state comes only from the database, and
	 * calls idle() before returning so the assertions see what the click started.
	 */
	private AddPackageActivity addNumber(String number) {
		AddPackageActivity activity = Robolectric.buildActivity(AddPackageActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.addPackageText)).setText(number);
		activity.findViewById(R.id.imageButton1).performClick();
		idle();
		return activity;
	}

	@Test
	public void addedPackageGetsItsStatusFromTheServerAndTheListOpens() throws Exception {
		addNumber("REF1001");

		List<PackageItem> stored = helper().getPackageItemDao().queryForAll();
		assertEquals(1, stored.size());
		PackageItem p = stored.get(0);
		// Status 3 comes from the server's answer; -1 would mean no status was fetched.
		assertEquals(3, p.getStatusId());
		assertEquals("PL1001", p.getPackageNumber());
		assertEquals("2026-12-01 08:30:00", p.getShipDate());
		assertEquals("Warszawa", p.getDivision());
		// A newly fetched status counts as unread until the details screen is opened.
		assertEquals(1, p.getNotReaded());
		assertEquals(2, p.getHistoryEntries().size());
		assertEquals(PackagesListActivity.class.getName(), nextScreen());

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Exactly one notification is expected, and its text begins with the package number
		// followed by an arrow.
		assertEquals(1, shadowOf(nm).size());
		assertTrue(shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText().toString()
				.startsWith("PL1001 -> "));
	}

	@Test
	public void storedNumberIsNotAddedTwice() throws Exception {
		// The number is stored first with status -1, so adding it a second time must keep the
		// count at one.
		storePackage("REF1001", -1);
		addNumber("REF1001");
		assertEquals(1, helper().getPackageItemDao().countOf());
	}

	@Test
	public void emptyNumberDoesNothing() throws Exception {
		addNumber("");
		assertEquals(0, helper().getPackageItemDao().countOf());
		// No intent is started, so the add screen stays where it is.
		assertNull(nextStarted());
	}
}
