/*
 * Checks search. A word typed on SearchActivity opens SearchResultsActivity, whose grid mixes TV
 * programme rows and video rows told apart by their type. The more button fetches further pages
 * until none are left, and tapping a row opens that programme or video. Robolectric records a
 * started activity as an intent instead of opening it, so each test takes the next intent and
 * starts it.
 */
package com.zalvomex.telekom.maxfootball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zalvomex.telekom.maxfootball.adapter.model.SearchResultsModel;
import com.zalvomex.telekom.maxfootball.utils.Constants;
import com.zalvomex.telekom.maxfootball.utils.GlobalVariables;

import mkt.maxTV.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Search in TV programmes and videos together. */
public class SearchTest extends Harness {

	/**
	 * Types the word and clicks search; the results screen is only recorded as an intent, which
	 * the caller starts.
	 */
	private static SearchActivity search(String word) throws Exception {
		SearchActivity search = start(SearchActivity.class);
		((EditText) search.findViewById(R.id.search_word)).setText(word);
		search.findViewById(R.id.search_button).performClick();
		return search;
	}

	/**
	 * Counts the rows of one type, SEARCH_VOD or SEARCH_EPG.
	 */
	private static int count(ListAdapter rows, int type) {
		int count = 0;
		for (int i = 0; i < rows.getCount(); i++) {
			count += ((SearchResultsModel) rows.getItem(i)).getType() == type ? 1 : 0;
		}
		return count;
	}

	/**
	 * Gives the position of the first row of that type, or -1 when there is none.
	 */
	private static int first(ListAdapter rows, int type) {
		for (int i = 0; i < rows.getCount(); i++) {
			if (((SearchResultsModel) rows.getItem(i)).getType() == type) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void aWordFindsProgrammesAndVideosTogetherAndATapOpensThem() throws Exception {
		search("road");
		SearchResultsActivity results = start(nextActivity());
		GridView grid = (GridView) results.findViewById(R.id.search_results_gridview);
		ListAdapter rows = grid.getAdapter();
		assertEquals(2, count(rows, Constants.SEARCH_VOD));
		assertTrue(count(rows, Constants.SEARCH_EPG) >= 6);
		// Every result fits on the first page, so the more button is hidden.
		assertEquals(View.GONE, results.findViewById(R.id.search_results_more_button).getVisibility());

		int programme = first(rows, Constants.SEARCH_EPG);
		View row = rows.getView(programme, null, grid);
		assertEquals("Film: The Long Road", ((TextView) row.findViewById(R.id.item_search_title)).getText().toString());
		assertTrue(((TextView) row.findViewById(R.id.item_search_subtitle1)).getText().toString().endsWith("20:15"));
		grid.performItemClick(row, programme, programme);
		Intent details = nextActivity();
		assertEquals(TvProgramActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("1", details.getStringExtra("channelId"));
		assertTrue(details.getStringExtra("tvProgramId").startsWith("1-7-"));

		int video = first(rows, Constants.SEARCH_VOD);
		grid.performItemClick(rows.getView(video, null, grid), video, video);
		assertEquals(VodActivity.class.getName(), nextActivity().getComponent().getClassName());
		// A video tap passes its video through the global selectedVod, not through the intent.
		assertTrue(GlobalVariables.selectedVod.getTitle().contains("Road"));
	}

	@Test
	public void moreLoadsTheNextPageAndHidesWhenNothingIsLeft() throws Exception {
		search("football");
		SearchResultsActivity results = start(nextActivity());
		final ListAdapter rows = ((GridView) results.findViewById(R.id.search_results_gridview)).getAdapter();
		// A page shows 10 rows.
		assertEquals(10, rows.getCount());
		final View more = results.findViewById(R.id.search_results_more_button);
		int pages = 1;
		// Each click must add rows before the next click; the loop ends when the last page hides
		// the button.
		while (more.getVisibility() == View.VISIBLE) {
			final int shown = rows.getCount();
			more.performClick();
			waitFor(() -> rows.getCount() > shown);
			pages++;
		}
		assertTrue(pages > 2);
		// No video matches this word, so every row is a programme.
		assertEquals(0, count(rows, Constants.SEARCH_VOD));
		// The last request asked for a page number equal to the pages counted, so paging counts up
		// from 1 and skips none.
		assertEquals(server.soapCalls.get(server.soapCalls.size() - 1).get("page"), String.valueOf(pages));
	}

	/** Opens the results of a search, taps "more" once and waits for the eleventh video. */
	private static void moreShowsTheSecondPageOfVideos(Intent opened) throws Exception {
		ActivityController<SearchResultsActivity> results = Robolectric.buildActivity(SearchResultsActivity.class, opened).setup();
		final ListAdapter rows = ((GridView) results.get().findViewById(R.id.search_results_gridview)).getAdapter();
		assertEquals(10, count(rows, Constants.SEARCH_VOD));
		results.get().findViewById(R.id.search_results_more_button).performClick();
		waitFor(() -> count(rows, Constants.SEARCH_VOD) == 11);
		// The results screen is destroyed before the next search starts.
		results.pause().stop().destroy();
	}

	@Test
	public void aSecondSearchPagesItsVideosFromTheFirstPageAgain() throws Exception {
		SearchActivity search = search("the");
		moreShowsTheSecondPageOfVideos(nextActivity());
		search.findViewById(R.id.search_button).performClick();
		moreShowsTheSecondPageOfVideos(nextActivity());
		// The second search starts its videos again from page 1, so its more button asks for page
		// 2, not page 3.
		assertEquals("2", server.soapCalls.get(server.soapCalls.size() - 1).get("page"));
	}

	@Test
	public void aSingleVideoIsFoundNothingIsSaidWhenNeitherFindsAndAnEmptyWordIsRefused() throws Exception {
		search("neighbours");
		SearchResultsActivity results = start(nextActivity());
		ListAdapter rows = ((GridView) results.findViewById(R.id.search_results_gridview)).getAdapter();
		// A single match gives a single row.
		assertEquals(1, rows.getCount());
		assertEquals("Neighbours", ((SearchResultsModel) rows.getItem(0)).getTitle());

		final SearchActivity nothing = search("zzz");
		waitFor(() -> nothing.getString(R.string.nothing_found).equals(toast()));
		// When neither part finds anything, a toast is shown and the loading dialog is closed.
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());

		int calls = server.soapCalls.size();
		SearchActivity empty = search(" ");
		assertNotNull(((EditText) empty.findViewById(R.id.search_word)).getError());
		// An empty word sets an error on the field and sends nothing, and no results screen is
		// started.
		assertEquals(calls, server.soapCalls.size());
		assertEquals(null, noMoreActivities());
	}
}
