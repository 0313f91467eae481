// Starts the app in Robolectric, its host here, against the tracking server stand-in: the
// launcher Raben_tntActivity, on a first run the splash screen's language choice (the system
// property "language", English unless given), then the launcher once more. The README's start.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.syvetor.android.raben.tnt.R;
import com.syvetor.android.raben.tnt.Raben_tntActivity;
import com.syvetor.android.raben.tnt.SplashScreenActivity;

import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import tracking.TrackingServer;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		TrackingServer server = new TrackingServer(8080, Paths.get("stubs/tracking-data.json"));
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		try {
			if (launch().equals(SplashScreenActivity.class.getName())) {
				SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
				splash.findViewById(R.id.imageView2).performClick();
				ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
				String language = System.getProperty("language", "English");
				System.out.println("Splash screen offers " + Arrays.toString(dialog.getItems()) + ", chosen: " + language);
				dialog.clickOnItem(Arrays.asList(dialog.getItems()).indexOf(language));
				shadowOf(Looper.getMainLooper()).idle();
				System.out.println("Splash screen opened " + nextStarted());
				launch();
			}
		} finally {
			server.stop();
		}
	}

	private static String launch() {
		Robolectric.buildActivity(Raben_tntActivity.class).setup();
		String next = nextStarted();
		System.out.println("Launcher Raben_tntActivity opened " + next);
		return next;
	}

	private static String nextStarted() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = shadowOf(app).getNextStartedActivity();
		return intent.getComponent().getClassName();
	}
}
