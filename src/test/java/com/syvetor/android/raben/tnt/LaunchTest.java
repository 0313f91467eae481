package com.syvetor.android.raben.tnt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends TestSupport {

	private long alarmInterval() {
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		return shadowOf(am).getNextScheduledAlarm().getIntervalMs();
	}

	@Test
	public void firstRunOpensSplashScreenAndSchedulesHourlyRefresh() {
		Robolectric.buildActivity(Raben_tntActivity.class).setup();

		assertEquals(SplashScreenActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(3600 * 1000L, alarmInterval());
	}

	@Test
	public void laterRunOpensAddPackageWithStoredRefreshRate() throws Exception {
		storeSettings("English", "en", 7200);
		app.getSharedPreferences(Raben_tntActivity.PREFS_NAME, 0).edit().putBoolean("wasLanguage", true).commit();

		Robolectric.buildActivity(Raben_tntActivity.class).setup();

		assertEquals(AddPackageActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(7200 * 1000L, alarmInterval());
	}
}
