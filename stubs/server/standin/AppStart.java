/*
 * The start: runs the stand-in server, launches the app in Robolectric (the Android host here)
 * from its launcher activity as Android would, follows the activities the app starts until its
 * home screen, prints what that screen shows, and ends. The helpers are shared with the tests.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvomex.telekom.maxfootball.database.DatabaseHelper;
import com.zalvomex.telekom.maxfootball.model.Block;
import com.zalvomex.telekom.maxfootball.model.Screen;

import java.util.function.BooleanSupplier;

import mkt.maxTV.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

	public static void main(String[] args) throws Exception {
		Result result = new JUnitCore().run(AppStart.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		StandInServer.stop();
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		StandInServer.start();
		Activity splash = launch();
		System.out.println("Started " + splash.getClass().getSimpleName());
		Intent home = nextStartedActivity(20000);
		System.out.println("The app opened " + home.getComponent().getShortClassName() + " with screenId "
				+ home.getIntExtra("screenId", -1));
		Activity main = Robolectric.buildActivity(Class.forName(home.getComponent().getClassName()).asSubclass(Activity.class), home).setup().get();
		System.out.print(describeHome(main, home.getIntExtra("screenId", -1)));
	}

	/** Starts the package's launcher activity with the intent Android would send. */
	public static Activity launch() throws Exception {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("mkt.maxTV");
		return Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
	}

	/** Runs the main looper, waiting for the network and background tasks, until the condition holds. */
	public static boolean idleUntil(BooleanSupplier condition, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			Thread.sleep(20);
		}
	}

	/** The next activity the app starts, waiting for it up to millis. */
	public static Intent nextStartedActivity(long millis) throws InterruptedException {
		final Intent[] next = new Intent[1];
		idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, millis);
		return next[0];
	}


	/** Each drawn tile of the home screen, with the stored block behind it. */
	public static String describeHome(Activity main, int screenId) {
		Screen screen = DatabaseHelper.getInstance(main).getScreenById(screenId);
		ViewGroup tiles = (ViewGroup) main.findViewById(R.id.relative_main_wrapper);
		StringBuilder out = new StringBuilder("Home screen " + screenId + " (" + screen.getDeviceType() + ", "
				+ screen.getScreenType() + ", background " + screen.getBackground() + "): " + tiles.getChildCount() + " tiles\n");
		int i = 0;
		for (Block block : screen.getBlocks()) {
			if (block.getType() != 1 && block.getType() != 2) {
				continue;
			}
			View tile = tiles.getChildAt(i++);
			ViewGroup.MarginLayoutParams at = (ViewGroup.MarginLayoutParams) tile.getLayoutParams();
			out.append(String.format("  %-5s %-34s at %4d,%4d size %4dx%-4d action %2d %s%n",
					block.getType() == 1 ? "image" : "text",
					block.getType() == 1 ? block.getContent().replaceAll(".*/", "") : "\"" + ((TextView) tile).getText() + "\"",
					at.leftMargin, at.topMargin, at.width, at.height, block.getAction(), block.getActionData()));
		}
		return out.toString();
	}
}
