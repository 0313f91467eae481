/*
 * Tests the information screens: the about text, the contact texts and their website line, the
 * maker's screen with its link and back key, and the navigation bar of the add screen. Texts are
 * checked by prefix only, and links by the VIEW intent they start.
 */
package com.syvetor.android.raben.tnt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class InfoScreensTest extends TestSupport {

	/**
	 * Returns the view's current text as a plain string, so any formatting spans are dropped
	 * before comparing.
	 */
	private String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void aboutShowsTheContactTextAsHtml() {
		AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
		// The expected prefix spans a line break, so the HTML is expected to turn into a newline
		// there.
		assertTrue(text(activity, R.id.contactInfo).startsWith("Śledzenie przesyłek\nPytania o przesyłkę"));
	}

	@Test
	public void contactShowsCompanyInfoAndItsWebsiteLineOpensTheSite() {
		ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
		assertTrue(text(activity, R.id.companyInfo).startsWith("Obsługa klienta\nTelefon"));
		assertTrue(text(activity, R.id.companyInfoMore).startsWith("Śledź swoje przesyłki"));

		// Clicking the website line is expected to start a VIEW intent for the site rather than
		// open a screen of the app.
		activity.findViewById(R.id.companyInfoGoRabenWebsite).performClick();
		Intent site = nextStarted();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://www.customer.example", site.getDataString());
	}

	@Test
	public void makerViewOpensTheMakersSiteAndBackOpensAddPackage() {
		AboutSyvetorActivity activity = Robolectric.buildActivity(AboutSyvetorActivity.class).setup().get();
		activity.findViewById(R.id.syvetor).performClick();
		// The maker view opens the maker's site in the same way.
		assertEquals("http://www.vendor.example", nextStarted().getDataString());

		pressBack(activity);
		// Back opens the add-package screen.
		assertEquals(AddPackageActivity.class.getName(), nextScreen());
	}

	@Test
	public void navigationBarOpensTheMainSections() {
		AddPackageActivity activity = Robolectric.buildActivity(AddPackageActivity.class).setup().get();
		// Five buttons are matched to five screens by index; the home button reopens the add
		// screen itself.
		assertButtonsOpen(activity,
				new int[] { R.id.homeButton, R.id.mailButton, R.id.infoButton, R.id.earthButton, R.id.cardButton },
				AddPackageActivity.class, AboutActivity.class, ContactActivity.class, GooglePlacesActivity.class,
				PackagesListActivity.class);
	}
}
