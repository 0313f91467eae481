package com.syvetor.android.raben.tnt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.syvetor.android.raben.language.LangStrings;
import com.syvetor.android.raben.tnt.db.objects.PackageItem;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BackgroundTest extends TestSupport {

	@Test
	public void alarmStartedServiceDownloadsDivisionsAndPullsStatuses() throws Exception {
		PackageItem p = storePackage("REF1001", -1);
		Robolectric.buildService(GetStatusService.class).create().startCommand(0, 1);
		idle();

		assertEquals(2, helper().getDepartmentDao().countOf());
		assertEquals(3, helper().getPackageItemDao().queryForId(p.getId()).getStatusId());
	}

	@Test
	public void bootSchedulesTheAlarmWithTheStoredRate() throws Exception {
		storeSettings("Polski", "pl", 14400);
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();

		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		assertEquals(14400 * 1000L, shadowOf(am).getNextScheduledAlarm().getIntervalMs());
	}

	@Test
	public void checkStatusLoadsTheSavedLanguageAndChecksPackages() throws Exception {
		storeSettings("English", "en", 3600);
		PackageItem p = storePackage("REF1001", -1);
		CheckStatusActivity activity = Robolectric.buildActivity(CheckStatusActivity.class).setup().get();

		assertEquals("Delivered", LangStrings.PACKAGE_STATUS.get(1));
		assertEquals(3, helper().getPackageItemDao().queryForId(p.getId()).getStatusId());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(PackagesListActivity.class.getName(), nextStarted().getComponent().getClassName());
	}
}
