/*
 * Checks the video store. Category grids lead through subcategories to a grid of videos, and
 * tapping a video opens VodActivity with it in GlobalVariables.selectedVod.
 * MainActivity.getVodById loads one video by id and opens its page. That page hides the fields a
 * video lacks, shares its title and description, and shows a stored poster file once one has been
 * downloaded. The lists load in the background, so the helpers wait until a grid reaches the
 * expected number of rows.
 */
package com.zalvomex.telekom.maxfootball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.zalvomex.telekom.maxfootball.model.MaxVideoOnDemand;
import com.zalvomex.telekom.maxfootball.utils.Constants;
import com.zalvomex.telekom.maxfootball.utils.GlobalVariables;

import java.io.File;

import mkt.maxTV.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Video on demand. */
public class VodTest extends Harness {

	static GridView grid(Activity activity, int id, int rows) throws Exception {
		final GridView grid = (GridView) activity.findViewById(id);
		// Waits for an adapter with exactly the given number of rows, so the test reads a finished
		// list.
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == rows);
		return grid;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The screen a home-screen tile with action 8 is tapped on. */
	private static Activity screen() {
		// A plain activity is enough as the starting point for getVodById.
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static Intent tap(GridView grid, int position) throws Exception {
		// Builds the row's view so the click has a real view, then returns the intent the click
		// started.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		return nextActivity();
	}

	@Test
	public void categoriesOpenTheirSubcategoriesAndALeafOpensItsVideos() throws Exception {
		GridView top = grid(start(VodCategoriesActivity.class), R.id.vod_categories_gridview, 2);
		assertEquals("Films", ((TextView) top.getAdapter().getView(0, null, top)).getText().toString());
		Intent films = tap(top, 0);
		assertEquals(VodCategoriesActivity.class.getName(), films.getComponent().getClassName());
		// A category with children opens the category screen again with the child's id.
		assertEquals(10, films.getIntExtra("categoryId", -1));

		GridView sub = grid(start(films), R.id.vod_categories_gridview, 2);
		Intent action = tap(sub, 0);
		// A category without children opens the video list instead, with its id and name.
		assertEquals(VodsActivity.class.getName(), action.getComponent().getClassName());
		assertEquals(11, action.getIntExtra("categoryId", -1));
		assertEquals("Action", action.getStringExtra("categoryName"));

		VodsActivity videos = start(action);
		GridView list = grid(videos, R.id.vods_gridview, 2);
		assertEquals("Action", text(videos, R.id.vods_top_title));
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("Fast Roads", ((TextView) first.findViewById(R.id.item_vod_title)).getText().toString());
		assertEquals("A chase across the Balkans.", ((TextView) first.findViewById(R.id.item_vod_subtitle)).getText().toString());
		// Posters download in the background, and each path is saved in the preferences under vod_
		// plus the file name.
		waitFor(() -> !videos.getSharedPreferences(Constants.PREF_USER_PREF, Context.MODE_PRIVATE).getString("vod_A1002.jpg", "").isEmpty());
		assertTrue(new File(videos.getSharedPreferences(Constants.PREF_USER_PREF, Context.MODE_PRIVATE).getString("vod_A1002.jpg", "")).length() > 0);

		assertEquals(VodActivity.class.getName(), tap(list, 1).getComponent().getClassName());
		// As in search, the tapped video goes through the global selectedVod.
		assertEquals("Night Patrol", GlobalVariables.selectedVod.getTitle());
	}

	@Test
	public void aCategoryWithoutAnAnswerShowsNoVideos() throws Exception {
		Activity videos = start(new Intent(RuntimeEnvironment.getApplication(), VodsActivity.class).putExtra("categoryId", 99));
		// Category 99 gets no answer, so the no-videos toast is shown.
		waitFor(() -> videos.getString(R.string.no_videos).equals(toast()));
	}

	@Test
	public void aCategoryOfOneVideoShowsIt() throws Exception {
		GridView list = grid(start(new Intent(RuntimeEnvironment.getApplication(), VodsActivity.class).putExtra("categoryId", 22)), R.id.vods_gridview, 1);
		assertEquals("Little Bear", ((MaxVideoOnDemand) list.getAdapter().getItem(0)).getTitle());
	}

	@Test
	public void aVideoShowsTheFieldsItHasAndSharesThem() throws Exception {
		MainActivity.getVodById("1003", screen());
		VodActivity full = start(nextActivity());
		assertEquals("The Wedding Guest", text(full, R.id.vod_title));
		assertEquals(full.getString(R.string.genre) + " Comedy", text(full, R.id.vod_genre));
		assertEquals(full.getString(R.string.actors) + " Ema Janeva, Petar Nikolov", text(full, R.id.vod_actors));
		assertEquals(full.getString(R.string.director) + " Vesna Ristova", text(full, R.id.vod_director));
		assertEquals(full.getString(R.string.writers) + " Vesna Ristova", text(full, R.id.vod_writers));
		assertEquals(full.getString(R.string.can_be_rent_until) + " 15.01.2031", text(full, R.id.vod_licence_end));
		// Runtime and price are shown as numbers followed by their units, and the licence end as
		// day.month.year.
		assertEquals(full.getString(R.string.duration) + " 88 " + full.getString(R.string.words_minutes), text(full, R.id.vod_runtime));
		assertEquals(full.getString(R.string.price) + " 79 " + full.getString(R.string.words_denars), text(full, R.id.vod_price));
		// No poster is stored for this video yet, so the network poster view is shown.
		assertEquals(View.VISIBLE, full.findViewById(R.id.vod_logo_network).getVisibility());

		full.shareVod(null);
		Intent share = nextActivity();
		assertEquals(full.getString(R.string.max_tv_videostore) + " - The Wedding Guest", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("A comedy about a wedding in Ohrid."));

		MainActivity.getVodById("1004", screen());
		VodActivity bare = start(nextActivity());
		assertEquals("Neighbours", text(bare, R.id.vod_title));
		// Each field the video lacks is hidden, not shown empty.
		for (int id : new int[] { R.id.vod_actors, R.id.vod_director, R.id.vod_writers, R.id.vod_licence_end, R.id.vod_runtime, R.id.vod_desc }) {
			assertEquals(View.GONE, bare.findViewById(id).getVisibility());
		}

		MainActivity.getVodById("9999", screen());
		waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.vod_not_found).equals(toast()));
	}

	@Test
	public void aStoredPosterIsShownFromItsFile() throws Exception {
		start(new Intent(RuntimeEnvironment.getApplication(), VodsActivity.class).putExtra("categoryId", 12));
		// Opening category 12 downloads this video's poster; both its preference and its file must
		// exist before the detail page opens.
		waitFor(() -> !RuntimeEnvironment.getApplication().getSharedPreferences(Constants.PREF_USER_PREF, Context.MODE_PRIVATE).getString("vod_A1003.jpg", "").isEmpty());
		waitFor(() -> new File(RuntimeEnvironment.getApplication().getFilesDir(), "vod_A1003.jpg").length() > 0);
		MainActivity.getVodById("1003", screen());
		VodActivity vod = start(nextActivity());
		assertEquals(View.VISIBLE, vod.findViewById(R.id.vod_logo).getVisibility());
		// With the file present, the stored poster is shown and the network one is hidden.
		assertEquals(View.GONE, vod.findViewById(R.id.vod_logo_network).getVisibility());
		assertTrue(GlobalVariables.selectedVod instanceof MaxVideoOnDemand);
	}
}
