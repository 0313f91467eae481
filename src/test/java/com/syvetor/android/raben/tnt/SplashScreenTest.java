/*
 * Drives the first-run language choice on SplashScreenActivity. Tapping the image opens a dialog
 * of languages. Picking one must save the settings row with id 1, load that language's strings,
 * set the wasLanguage shared-preferences flag and open AddPackageActivity.
 */
package com.syvetor.android.raben.tnt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.syvetor.android.raben.language.LangStrings;
import com.syvetor.android.raben.tnt.db.objects.Settings;

import java.text.SimpleDateFormat;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class SplashScreenTest extends TestSupport {

	@Test
	public void chosenLanguageIsAppliedSavedAndAddPackageOpens() throws Exception {
		SplashScreenActivity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		activity.findViewById(R.id.imageView2).performClick();
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertArrayEquals(new CharSequence[] { "English", "Polski" }, dialog.getItems());

		// Item 0 is English, by the order asserted above. idle() lets the work queued on the main
		// looper finish before the checks run.
		dialog.clickOnItem(0);
		idle();

		Settings settings = helper().getSettingsDao().queryForId(1);
		assertEquals("English", settings.getLanguageName());
		assertEquals("en", settings.getLanguagePrefix());
		// The test never passes a refresh rate, so 3600 is the value the splash screen writes into
		// the new settings row.
		assertEquals(3600, settings.getRefreshRate());
		assertEquals("Delivered", LangStrings.PACKAGE_STATUS.get(1));
		// The loaded pattern must survive a round trip through SimpleDateFormat, which throws on a
		// pattern it cannot parse.
		assertEquals(LangStrings.DATETIME_FORMAT, new SimpleDateFormat(LangStrings.DATETIME_FORMAT).toPattern());
		assertTrue(app.getSharedPreferences(Raben_tntActivity.PREFS_NAME, 0).getBoolean("wasLanguage", false));
		assertEquals(AddPackageActivity.class.getName(), nextScreen());
		// The first settings row also starts the divisions download.
		assertEquals(2, helper().getDepartmentDao().countOf());
	}
}
