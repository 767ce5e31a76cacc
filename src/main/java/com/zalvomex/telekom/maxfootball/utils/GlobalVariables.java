/*
 * Holds process-wide state in static fields: the two logged-in account results, the selected
 * channel and video, a shared image loader and the current search state. Nothing here synchronizes
 * access or resets values, so readers see whatever was last assigned, and unset references stay
 * null.
 */
package com.zalvomex.telekom.maxfootball.utils;

import com.android.volley.toolbox.ImageLoader;
import com.zalvomex.telekom.maxfootball.adapter.model.SearchResultsModel;
import com.zalvomex.telekom.maxfootball.model.AuthenticateMojTelekomMyTMobileResult;
import com.zalvomex.telekom.maxfootball.model.Channel;
import com.zalvomex.telekom.maxfootball.model.MaxVideoOnDemand;

import java.util.List;

public class GlobalVariables {
	
	public static AuthenticateMojTelekomMyTMobileResult loggedUserTHome = null;
	public static AuthenticateMojTelekomMyTMobileResult loggedUserTMobile = null;
	
	public static Channel selectedChannelForPlaying;
	
	public static ImageLoader mImageLoader;

	public static MaxVideoOnDemand selectedVod;

	public static String searchedWord;
	public static List<SearchResultsModel> searchResults;
	public static List<SearchResultsModel> searchResultsMore;
	public static int searchResultsResponsesCount = 0;
	public static int currentPage;
	public static boolean hasNextPage;
}
