/*
 * Tests the options menu of the contact screen. The config dialog saves a refresh rate and sets
 * the alarm again. The language dialog saves the language and renames the menu items. The about
 * item opens the maker's screen.
 */
package com.syvetor.android.raben.tnt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;

import com.syvetor.android.raben.tnt.db.objects.Settings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

public class OptionsMenuTest extends TestSupport {
	private Menu menu;

	/**
	 * Builds the screen and creates its menu, selects the item, and clicks a dialog entry when
	 * dialogItem is 0 or more. It then prepares the menu again so the item titles show the change.
	 */
	private void choose(int itemId, int dialogItem) {
		ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
		menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onOptionsItemSelected(menu.findItem(itemId));
		if (dialogItem >= 0) {
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(dialogItem);
		}
		activity.onPrepareOptionsMenu(menu);
	}

	private Settings settings() throws Exception {
		return helper().getSettingsDao().queryForId(1);
	}

	@Test
	public void configSavesTheChosenRefreshRateAndSetsTheAlarmAgain() throws Exception {
		storeSettings("Polski", "pl", 3600);
		// Entry 4 of the config dialog is expected to mean 7200 s; entry 0 in the next test means
		// 86400 s.
		choose(R.id.config_item, 4);

		assertEquals(7200, settings().getRefreshRate());
		assertEquals(7200 * 1000L, alarmInterval());
		// The menu title is in Polish, because the stored language is "pl".
		assertEquals("Ustawienia", menu.findItem(R.id.config_item).getTitle().toString());
	}

	@Test
	public void configWithoutSettingsRowSavesTheChosenRate() throws Exception {
		// No settings row is stored beforehand, yet row 1 is read afterwards, so choosing a rate
		// is expected to create that row.
		choose(R.id.config_item, 0);
		assertEquals(86400, settings().getRefreshRate());
		assertEquals(86400 * 1000L, alarmInterval());
	}

	@Test
	public void languageIsAppliedToTheMenuAndSaved() throws Exception {
		// Entry 0 of the language dialog is English, and the menu titles change at once.
		choose(R.id.language_item, 0);

		assertEquals("English", settings().getLanguageName());
		assertEquals("Config", menu.findItem(R.id.config_item).getTitle().toString());
		assertEquals("About", menu.findItem(R.id.about_item).getTitle().toString());
	}

	@Test
	public void aboutOpensTheMakersScreen() {
		choose(R.id.about_item, -1);
		assertEquals(AboutSyvetorActivity.class.getName(), nextScreen());
	}
}
