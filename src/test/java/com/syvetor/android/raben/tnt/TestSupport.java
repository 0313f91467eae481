package com.syvetor.android.raben.tnt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.syvetor.android.raben.language.Language;
import com.syvetor.android.raben.tnt.db.DatabaseHelper;
import com.syvetor.android.raben.tnt.db.objects.PackageItem;
import com.syvetor.android.raben.tnt.db.objects.Settings;
import com.syvetor.android.raben.tnt.overlays.RabenLocations;
import com.syvetor.android.raben.tnt.utils.StatusChecker;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import tracking.TrackingServer;

/**
 * Runs each test on a fresh database with the tracking server stand-in listening, background
 * tasks run on the calling thread and their results delivered by idle().
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TestSupport {
	private static TrackingServer server;
	private static HttpServer otherAnswer;
	protected Application app;

	@Before
	public void startApp() throws Exception {
		if (server == null) {
			server = new TrackingServer(8080, Paths.get("stubs/tracking-data.json"));
		}
		// Background tasks run at once on the calling thread. Their results still wait on the main
		// looper until idle().
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void resetSingletons() throws Exception {
		// Freeing port 8080 here lets the next startApp bind the tracking server again.
		if (otherAnswer != null) {
			otherAnswer.stop(0);
			otherAnswer = null;
		}
		// Closing the helper and clearing OpenHelperManager stops the next test from reusing a
		// helper that is open on this test's database.
		helper().close();
		OpenHelperManager.setHelper(null);
		// These singletons keep state in a static field named "instance". Renaming that field
		// makes every teardown fail with NoSuchFieldException.
		for (Class<?> c : new Class<?>[] { RabenLocations.class, PackagesObserver.class }) {
			Field instance = c.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
	}

	/** Until the next test, which starts it again. */
	protected static void stopServer() {
		server.stop();
		server = null;
	}

	/** Until the test ends, the tracking server answers every call with this status and body. */
	protected static void answerEveryCall(int status, String body) throws Exception {
		// Must come first: the tracking server holds the same port.
		stopServer();
		otherAnswer = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
		otherAnswer.createContext("/", exchange -> {
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			// The length is in bytes, not characters. For example, "{}" gives 2.
			exchange.sendResponseHeaders(status, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		otherAnswer.start();
	}

	/** A status pull as PullTask runs it: with the saved language loaded. */
	protected String pull() {
		Language language = new Language(app.getAssets(), app);
		language.loadLang();
		return StatusChecker.check(language.LANGUAGE_PREFIX, language.getHelper());
	}

	protected DatabaseHelper helper() {
		return DatabaseHelper.getHelper(app);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected Intent nextStarted() {
		// Each call takes one intent off the queue. It gives null when none is left, and
		// nextScreen then throws.
		return shadowOf(app).getNextStartedActivity();
	}

	/** The class name of the next activity started. */
	protected String nextScreen() {
		return nextStarted().getComponent().getClassName();
	}

	protected static void pressBack(Activity activity) {
		// Sends only the key-down event, with no key-up.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** Each button, clicked in turn, opens the screen at the same index. */
	protected void assertButtonsOpen(Activity activity, int[] buttons, Class<?>... screens) {
		// screens needs at least as many entries as buttons, or the loop runs past its end.
		for (int i = 0; i < buttons.length; i++) {
			activity.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), nextScreen());
		}
	}

	/** The interval of the repeating status alarm, in milliseconds. */
	protected long alarmInterval() {
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// Throws if no alarm has been scheduled.
		return shadowOf(am).getNextScheduledAlarm().getIntervalMs();
	}

	protected PackageItem storePackage(String number, int status) throws Exception {
		PackageItem p = new PackageItem();
		// The same text is used for both numbers, so the server matches the package by either one.
		p.setReferenceNumber(number);
		p.setPackageNumber(number);
		p.setStatusId(status);
		p.setAddingDate(new Date());
		helper().getPackageItemDao().create(p);
		return p;
	}

	protected void storeSettings(String language, String prefix, int refreshRate) throws Exception {
		Settings s = new Settings();
		// Id 1 is the row the tests read back with queryForId(1).
		s.setId(1);
		s.setLanguageName(language);
		s.setLanguagePrefix(prefix);
		s.setRefreshRate(refreshRate);
		s.setCheckSum("");
		helper().getSettingsDao().create(s);
	}
}
