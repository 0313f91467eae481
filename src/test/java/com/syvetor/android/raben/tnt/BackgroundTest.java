/*
 * Tests the work done outside the screens. The service started as if by the alarm downloads
 * branches and pulls package statuses. The boot broadcast schedules the refresh alarm with the
 * stored rate. The check-status screen loads the saved language before checking packages.
 */
package com.syvetor.android.raben.tnt;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.syvetor.android.raben.language.LangStrings;
import com.syvetor.android.raben.tnt.db.objects.PackageItem;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BackgroundTest extends TestSupport {

	@Test
	public void alarmStartedServiceDownloadsDivisionsAndPullsStatuses() throws Exception {
		PackageItem p = storePackage("REF1001", -1);
		// startCommand(0, 1) passes no flags and start id 1, as a start from the alarm would.
		Robolectric.buildService(GetStatusService.class).create().startCommand(0, 1);
		idle();

		assertEquals(2, helper().getDepartmentDao().countOf());
		// The package is read again by id, because p still holds the values from before the
		// service ran.
		assertEquals(3, helper().getPackageItemDao().queryForId(p.getId()).getStatusId());
	}

	@Test
	public void bootSchedulesTheAlarmWithTheStoredRate() throws Exception {
		storeSettings("Polski", "pl", 14400);
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();

		// The stored rate is in seconds and the alarm interval in milliseconds, so 14400 s becomes
		// 14 400 000 ms.
		assertEquals(14400 * 1000L, alarmInterval());
	}

	@Test
	public void checkStatusLoadsTheSavedLanguageAndChecksPackages() throws Exception {
		storeSettings("English", "en", 3600);
		PackageItem p = storePackage("REF1001", -1);
		CheckStatusActivity activity = Robolectric.buildActivity(CheckStatusActivity.class).setup().get();

		// The English status text shows that the saved "en" language was applied.
		assertEquals("Delivered", LangStrings.PACKAGE_STATUS.get(1));
		assertEquals(3, helper().getPackageItemDao().queryForId(p.getId()).getStatusId());
		pressBack(activity);
		assertEquals(PackagesListActivity.class.getName(), nextScreen());
	}
}
