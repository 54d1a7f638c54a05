/*
 * Copies the preferences file before the activity is built, because the store reads the
 * preferences in onCreate. feed.url is not set here, so fetches go to AppUtils' default address.
 */
package it.ixtelix.ENGPL2014;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part, no test: puts the preferences file given with -Dprefs where the app keeps its
 * "bets" preferences, starts MainActivity, waits for its work and prints its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void run() throws Exception {
		File prefs=new File(RuntimeEnvironment.getApplication().getDataDir(),"shared_prefs/bets.xml");
		prefs.getParentFile().mkdirs();
		Files.copy(new File(System.getProperty("prefs")).toPath(),prefs.toPath(),StandardCopyOption.REPLACE_EXISTING);

		MainActivity activity=Robolectric.buildActivity(MainActivity.class).setup().get();
		// The text reaches the main looper only at the end of the worker's run, and submitThread
		// is assigned there too. So the worker is joined before the looper is idled and before the
		// submission is joined.
		activity.worker.join();
		shadowOf(Looper.getMainLooper()).idle();
		activity.submitThread.join();
		System.out.println(activity.textView.getText());
	}
}
