/*
 * Starts the app through AppStart.launch, takes the first activity it opens as the home
 * MainActivity, and works its tile grid, where each child of relative_main_wrapper is one tile in
 * drawing order. Tests tap tiles and read the next intent the app starts, rotate the screen and
 * check the stored square size and tile layout, and call DatabaseHelper directly to check how
 * screens and blocks are stored and replaced. State is shared through the DatabaseHelper
 * singleton, the "devicePref" preferences and GlobalVariables, which Harness resets only in part
 * before each test.
 */
package com.zalvomex.telekom.maxfootball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvomex.telekom.maxfootball.database.DatabaseHelper;
import com.zalvomex.telekom.maxfootball.model.Block;
import com.zalvomex.telekom.maxfootball.model.Screen;
import com.zalvomex.telekom.maxfootball.utils.Constants;
import com.zalvomex.telekom.maxfootball.utils.GlobalVariables;

import java.util.ArrayList;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import mkt.maxTV.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.AppStart;

/** The home screen's tiles, their actions and rotation. */
public class HomeScreenTest extends Harness {

	/**
	 * The first activity started after launch is taken as the home screen and started as Android
	 * would start it.
	 */
	private MainActivity home() throws Exception {
		AppStart.launch();
		return start(nextActivity());
	}

	private static View tile(MainActivity main, int index) {
		// Tiles are read by child index, so each index names one tile in the order the layout was
		// drawn.
		return ((ViewGroup) main.findViewById(R.id.relative_main_wrapper)).getChildAt(index);
	}

	/**
	 * Returns the intent the tap caused; nextActivity fails the test if none comes within 15 s.
	 */
	private static Intent tap(MainActivity main, int index) throws Exception {
		tile(main, index).performClick();
		return nextActivity();
	}

	@Test
	public void everyTileOpensWhatItsActionSays() throws Exception {
		MainActivity main = home();

		Intent live = tap(main, 0);
		assertEquals(ChannelsActivity.class.getName(), live.getComponent().getClassName());
		assertEquals("1", live.getStringExtra("categoryId"));
		assertEquals(EpgCategoriesActivity.class.getName(), tap(main, 1).getComponent().getClassName());
		Intent channelGuide = tap(main, 2);
		assertEquals(EpgChannelActivity.class.getName(), channelGuide.getComponent().getClassName());
		assertEquals("2", channelGuide.getStringExtra("channelId"));
		Intent web = tap(main, 3);
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.vodstore.example/", web.getDataString());
		assertEquals(LoginActivity.class.getName(), tap(main, 4).getComponent().getClassName());
		assertEquals(VodCategoriesActivity.class.getName(), tap(main, 5).getComponent().getClassName());
		Intent videos = tap(main, 6);
		assertEquals(VodsActivity.class.getName(), videos.getComponent().getClassName());
		assertEquals(11, videos.getIntExtra("categoryId", -1));
		assertEquals(VodActivity.class.getName(), tap(main, 7).getComponent().getClassName());
		assertEquals("The Wedding Guest", GlobalVariables.selectedVod.getTitle());
		assertEquals(RecordActivity.class.getName(), tap(main, 8).getComponent().getClassName());
		Intent programme = tap(main, 9);
		assertEquals(TvProgramActivity.class.getName(), programme.getComponent().getClassName());
		assertEquals("2-5", programme.getStringExtra("tvProgramId"));
		// Tile 11 opens another MainActivity for screen 5; tile 10 is left for last because it
		// shows a dialog instead of starting an activity.
		Intent more = tap(main, 11);
		assertEquals(MainActivity.class.getName(), more.getComponent().getClassName());
		assertEquals(5, more.getIntExtra("screenId", -1));
		Intent sportGuide = tap(main, 12);
		assertEquals(EpgChannelsActivity.class.getName(), sportGuide.getComponent().getClassName());
		assertEquals(1, sportGuide.getIntExtra("categoryId", -1));
		assertEquals(SearchActivity.class.getName(), tap(main, 13).getComponent().getClassName());

		// 11: without a login the permission check answers "no account" in a dialog
		tile(main, 10).performClick();
		// Waits until the latest dialog is showing and holds dialog_activate_text, since a dialog
		// without that view would fail the cast below.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof Dialog && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialog_activate_text) != null);
		assertEquals(Constants.MESSAGE_DIFFERENT_NETWORK_1,
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_activate_text)).getText().toString());
		// The permission request that the server saw last was for channel "1".
		assertEquals("1", server.soapCalls.get(server.soapCalls.size() - 1).get("IDChannel"));
	}

	@Test
	public void aFlipTileTakesTheImageAndActionOfItsTarget() throws Exception {
		MainActivity main = home();
		View flip = tile(main, 14);
		// A click on the flip tile starts an animation on the tile and opens nothing.
		flip.performClick();
		assertNotNull(flip.getAnimation());
		assertNull(noMoreActivities());
		// the first half of the flip runs to its end, where the image changes
		Animation half = flip.getAnimation();
		// The first call gives the animation its start time at the current clock; after the
		// looper's clock moves 1 s, the second call falls past its end, and from then on the view
		// holds a different animation.
		half.getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		half.getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
		assertTrue(flip.getAnimation() != half);
		// After the flip, the same tile opens its target's action: channels of category "2".
		Intent movies = tap(main, 14);
		assertEquals(ChannelsActivity.class.getName(), movies.getComponent().getClassName());
		assertEquals("2", movies.getStringExtra("categoryId"));
	}

	@Test
	public void withoutANetworkTheTilesOpenNothing() throws Exception {
		MainActivity main = home();
		ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, a tap only shows the networkError toast.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		tile(main, 0).performClick();
		assertEquals(main.getString(R.string.networkError), toast());
		assertNull(noMoreActivities());
	}

	@Test
	public void aScreenNotStoredIsFetchedByIdAndDrawn() throws Exception {
		home();
		// Screen 5 was never stored, so the activity fetches it by id, draws its two tiles and
		// stores it.
		Intent more = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("screenId", 5);
		final MainActivity main = start(more);
		waitFor(() -> ((ViewGroup) main.findViewById(R.id.relative_main_wrapper)).getChildCount() == 2);
		assertEquals("Home", ((TextView) tile(main, 0)).getText().toString());
		assertEquals(2, DatabaseHelper.getInstance(main).getScreenById(5).getBlocks().size());
	}

	@Test
	public void rotationStoresTheNewSquareAndDrawsTheLandscapeScreenInPlace() throws Exception {
		final MainActivity main = home();
		// The current configuration is copied so that only the orientation differs.
		Configuration landscape = new Configuration(main.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		main.onConfigurationChanged(landscape);
		// Waits until the landscape screen 4 is stored and drawn with 16 tiles.
		waitFor(() -> DatabaseHelper.getInstance(main).getScreenById(4) != null
				&& ((ViewGroup) main.findViewById(R.id.relative_main_wrapper)).getChildCount() == 16);
		int square = main.getSharedPreferences("devicePref", Context.MODE_PRIVATE).getInt("squareSize", -1);
		int width = main.getResources().getDisplayMetrics().widthPixels;
		int height = main.getResources().getDisplayMetrics().heightPixels;
		// The square is min(width / 14, height / 8); at 800 x 480 that is min(57, 60) = 57, so the
		// guide tile would be 57 wide with a left margin of 2 * 57 + 4 = 118.
		assertEquals(Math.min(width / 14, height / 8), square);
		TextView guide = (TextView) tile(main, 1);
		assertEquals(square, ((RelativeLayout.LayoutParams) guide.getLayoutParams()).width);
		assertEquals(2 * square + 4, ((RelativeLayout.LayoutParams) guide.getLayoutParams()).leftMargin);
	}

	@Test
	public void rotatingAScreenComeBackToRedrawsItAndNotTheOneItOpened() throws Exception {
		final MainActivity main = home();
		// Opens screen 5 in a second MainActivity, then rotates the first one, which must redraw
		// its own screen and leave screen 5 with its two tiles.
		final MainActivity more = start(tap(main, 11));
		waitFor(() -> ((ViewGroup) more.findViewById(R.id.relative_main_wrapper)).getChildCount() == 2);
		Configuration landscape = new Configuration(main.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		main.onConfigurationChanged(landscape);
		final int square = main.getSharedPreferences("devicePref", Context.MODE_PRIVATE).getInt("squareSize", -1);
		// Waits until tile 1 of the first screen has the new square as its width.
		waitFor(() -> tile(main, 1) != null && ((RelativeLayout.LayoutParams) tile(main, 1).getLayoutParams()).width == square);
		assertEquals(2, ((ViewGroup) more.findViewById(R.id.relative_main_wrapper)).getChildCount());
	}

	@Test
	public void stylesPaintValidColoursBlinkAndSkipUnknownTileTypes() throws Exception {
		DatabaseHelper db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
		// Four blocks are stored but only three tiles are drawn; the fourth, whose text is
		// "unknown", is skipped.
		List<Block> blocks = Arrays.asList(
				new Block(1, 2, 0, "", 0, 0, 1, 1, "", "red", 1L, 1, "#f00", true),
				new Block(2, 2, 0, "", 1, 0, 1, 1, "", "not a colour", 1L, 1, "red", true),
				new Block(3, 2, 0, "", 2, 0, 1, 1, "", "blink", 1L, 2, "", true),
				new Block(4, 3, 0, "", 3, 0, 1, 1, "", "unknown", 1L, 0, "", true));
		db.insertOrUpdateScreen(new Screen(9, "#00ff00", 0, 1L, "tablet", "port"));
		db.insertOrUpdateBlockList(9, blocks);
		// A preset square of 50 is used as is, so the third tile's left margin is 2 * 50 = 100.
		RuntimeEnvironment.getApplication().getSharedPreferences("devicePref", Context.MODE_PRIVATE).edit().putInt("squareSize", 50).commit();

		MainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("screenId", 9));

		assertEquals(3, ((ViewGroup) main.findViewById(R.id.relative_main_wrapper)).getChildCount());
		// The first block's "#f00" gives opaque red, and the second block's style gives no
		// background at all.
		assertEquals(0xFFFF0000, ((ColorDrawable) tile(main, 0).getBackground()).getColor());
		assertNull(tile(main, 1).getBackground());
		assertNotNull(tile(main, 2).getAnimation());
		// The screen's own "#00ff00" paints the outer wrapper opaque green.
		assertEquals(0xFF00FF00, ((ColorDrawable) main.findViewById(R.id.linear_main_wrapper).getBackground()).getColor());
		assertEquals(100, ((RelativeLayout.LayoutParams) tile(main, 2).getLayoutParams()).leftMargin);
	}

	@Test
	public void theStoreRewritesOnlyChangedTimestampsAndKeepsTheNewestScreenPerOrientation() {
		DatabaseHelper db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
		db.insertOrUpdateScreen(new Screen(1, "#111111", 0, 10L, "tablet", "port"));
		// A second insert with the same timestamp, 10, leaves the stored screen as it is, while
		// timestamp 11 replaces it.
		db.insertOrUpdateScreen(new Screen(1, "#222222", 0, 10L, "tablet", "port"));
		assertEquals("#111111", db.getScreenById(1).getBackground());
		db.insertOrUpdateScreen(new Screen(1, "#333333", 0, 11L, "tablet", "port"));
		assertEquals("#333333", db.getScreenById(1).getBackground());

		db.insertOrUpdateBlockList(1, Arrays.asList(new Block(7, 2, 0, "", 0, 0, 1, 1, "", "old", 5L, 0, "", true),
				new Block(8, 2, 0, "", 0, 0, 1, 1, "", "dropped", 5L, 0, "", true)));
		// Block 7 keeps "old" because the new copy has the same timestamp, 5.
		db.insertOrUpdateBlock(1, new Block(7, 2, 0, "", 0, 0, 1, 1, "", "same time", 5L, 0, "", true));
		assertEquals("old", db.getBlockById(7).getText());
		// After the screen's blocks are deleted, only block 7 with timestamp 6 is stored again, so
		// the list holds just "new".
		db.deleteBlocksForScreen(1);
		db.insertOrUpdateBlock(1, new Block(7, 2, 0, "", 0, 0, 1, 1, "", "new", 6L, 0, "", true));
		List<String> texts = new ArrayList<String>();
		for (Block block : db.getScreenById(1).getBlocks()) {
			texts.add(block.getText());
		}
		assertEquals("[new]", texts.toString());

		db.insertOrUpdateScreen(new Screen(2, "#444444", 0, 20L, "tablet", "port"));
		db.insertOrUpdateScreen(new Screen(3, "#555555", 0, 30L, "tablet", "land"));
		// For "port", screen 2 wins over screen 1 (timestamp 20 against 11 and the later insert),
		// "land" has only screen 3, and an orientation with no screen gives -1.
		assertEquals(2, db.getLastCreatedScreenId("port"));
		assertEquals(3, db.getLastCreatedScreenId("land"));
		assertEquals(-1, db.getLastCreatedScreenId("square"));
	}
}
