package com.syvetor.android.raben.tnt;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends TestSupport {

	@Test
	public void firstRunOpensSplashScreenAndSchedulesHourlyRefresh() {
		Robolectric.buildActivity(Raben_tntActivity.class).setup();

		assertEquals(SplashScreenActivity.class.getName(), nextScreen());
		assertEquals(3600 * 1000L, alarmInterval());
	}

	@Test
	public void laterRunOpensAddPackageWithStoredRefreshRate() throws Exception {
		storeSettings("English", "en", 7200);
		app.getSharedPreferences(Raben_tntActivity.PREFS_NAME, 0).edit().putBoolean("wasLanguage", true).commit();

		Robolectric.buildActivity(Raben_tntActivity.class).setup();

		assertEquals(AddPackageActivity.class.getName(), nextScreen());
		assertEquals(7200 * 1000L, alarmInterval());
	}
}
