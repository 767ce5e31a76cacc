/*
 * Checks the start. AppStart.launch brings up the splash screen, which fetches the home screen
 * layout and stores it with its tile images. It also saves the device kind and a tile square size,
 * then opens MainActivity on screen 3. MainActivity lays the stored blocks out as views on a grid
 * of squares. The second test stops the server and checks that the screen stored earlier still
 * opens.
 */
package com.zalvomex.telekom.maxfootball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvomex.telekom.maxfootball.database.DatabaseHelper;
import com.zalvomex.telekom.maxfootball.model.Screen;

import java.io.File;

import mkt.maxTV.R;

import org.junit.Test;

import standin.AppStart;
import standin.StandInServer;

/** The start. */
public class StartTest extends Harness {

	@Test
	public void launcherFetchesStoresAndOpensTheHomeScreen() throws Exception {
		Activity splash = AppStart.launch();
		Intent home = nextActivity();

		// Robolectric's device has no telephony: a tablet, in portrait
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(3, home.getIntExtra("screenId", -1));
		SharedPreferences device = splash.getSharedPreferences("devicePref", Context.MODE_PRIVATE);
		DisplayMetrics display = splash.getResources().getDisplayMetrics();
		// The square is the smaller of an eighth of the width and a fourteenth of the height; for
		// 800 by 1280 pixels that is min(100, 91) = 91.
		int square = Math.min(display.widthPixels / 8, display.heightPixels / 14);
		assertEquals("tablet", device.getString("deviceType", null));
		assertEquals(square, device.getInt("squareSize", -1));

		Screen stored = DatabaseHelper.getInstance(splash).getScreenById(3);
		assertEquals("#0B1A30", stored.getBackground());
		assertEquals(17, stored.getBlocks().size());
		// Tile images are saved in the files directory, and the block's content becomes the saved
		// file's path.
		File tile = new File(splash.getFilesDir(), "1418300000000_live.png");
		assertTrue(tile.length() > 0);
		assertEquals(tile.getPath(), stored.getBlocks().get(0).getContent());

		MainActivity main = start(home);
		ViewGroup tiles = (ViewGroup) main.findViewById(R.id.relative_main_wrapper);
		assertEquals(16, tiles.getChildCount());
		TextView guide = (TextView) tiles.getChildAt(1);
		assertEquals("Programme guide", guide.getText().toString());
		RelativeLayout.LayoutParams at = (RelativeLayout.LayoutParams) guide.getLayoutParams();
		// Sizes and margins are whole squares plus 4-pixel offsets; with a 91-pixel square the
		// guide tile is 182 by 91, at left 186 and top 4.
		assertEquals(2 * square, at.width);
		assertEquals(square, at.height);
		assertEquals(2 * square + 4, at.leftMargin);
		assertEquals(4, at.topMargin);
		assertTrue(tiles.getChildAt(0) instanceof ImageView);
	}

	@Test
	public void withTheServerStoppedTheLastStoredScreenOpens() throws Exception {
		AppStart.launch();
		// The first launch stores the screen that the second launch has to fall back on.
		assertEquals(3, nextActivity().getIntExtra("screenId", -1));

		StandInServer.stop();
		try {
			AppStart.launch();
			Intent home = nextActivity();
			assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
			assertEquals(3, home.getIntExtra("screenId", -1));
		} finally {
			// Restarting the server in finally keeps it running for later tests even when an
			// assertion fails.
			StandInServer.start();
		}
	}
}
