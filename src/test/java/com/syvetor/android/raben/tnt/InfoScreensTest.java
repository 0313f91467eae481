package com.syvetor.android.raben.tnt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class InfoScreensTest extends TestSupport {

	private String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void aboutShowsTheContactTextAsHtml() {
		AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertTrue(text(activity, R.id.contactInfo).startsWith("Śledzenie przesyłek\nPytania o przesyłkę"));
	}

	@Test
	public void contactShowsCompanyInfoAndItsWebsiteLineOpensTheSite() {
		ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
		assertTrue(text(activity, R.id.companyInfo).startsWith("Obsługa klienta\nTelefon"));
		assertTrue(text(activity, R.id.companyInfoMore).startsWith("Śledź swoje przesyłki"));

		activity.findViewById(R.id.companyInfoGoRabenWebsite).performClick();
		Intent site = nextStarted();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://www.customer.example", site.getDataString());
	}

	@Test
	public void makerViewOpensTheMakersSiteAndBackOpensAddPackage() {
		AboutSyvetorActivity activity = Robolectric.buildActivity(AboutSyvetorActivity.class).setup().get();
		activity.findViewById(R.id.syvetor).performClick();
		assertEquals("http://www.vendor.example", nextStarted().getDataString());

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(AddPackageActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void navigationBarOpensTheMainSections() {
		AddPackageActivity activity = Robolectric.buildActivity(AddPackageActivity.class).setup().get();
		int[] buttons = { R.id.homeButton, R.id.mailButton, R.id.infoButton, R.id.earthButton, R.id.cardButton };
		Class<?>[] screens = { AddPackageActivity.class, AboutActivity.class, ContactActivity.class,
				GooglePlacesActivity.class, PackagesListActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			activity.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
		}
	}
}
