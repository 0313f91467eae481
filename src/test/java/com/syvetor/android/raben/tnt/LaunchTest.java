/*
 * Tests the launcher. On first run it opens the splash screen, finishes itself and schedules an
 * hourly refresh. Once the language flag is set in shared preferences, it opens the add screen and
 * schedules the refresh with the stored rate.
 */
package com.syvetor.android.raben.tnt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends TestSupport {

	@Test
	public void firstRunOpensSplashScreenAndSchedulesHourlyRefresh() {
		Raben_tntActivity launcher = Robolectric.buildActivity(Raben_tntActivity.class).setup().get();

		assertEquals(SplashScreenActivity.class.getName(), nextScreen());
		assertTrue(launcher.isFinishing());
		// With no stored settings the rate is 3600 s, which gives an interval of 3 600 000 ms.
		assertEquals(3600 * 1000L, alarmInterval());
	}

	@Test
	public void laterRunOpensAddPackageWithStoredRefreshRate() throws Exception {
		storeSettings("English", "en", 7200);
		// Marks that a language was already chosen, so the launcher skips the splash screen;
		// commit writes the flag before the launch.
		app.getSharedPreferences(Raben_tntActivity.PREFS_NAME, 0).edit().putBoolean("wasLanguage", true).commit();

		Robolectric.buildActivity(Raben_tntActivity.class).setup();

		assertEquals(AddPackageActivity.class.getName(), nextScreen());
		assertEquals(7200 * 1000L, alarmInterval());
	}
}
