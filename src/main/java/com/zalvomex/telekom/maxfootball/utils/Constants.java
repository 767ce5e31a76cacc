/*
 * Collects the app's fixed values in one place: log tags, server path pieces, integer codes for
 * actions, screen origins, search kinds, layout element types, styles and orientations, grid cell
 * counts, layout document addresses, device type labels, response and message codes, preference
 * keys, user-facing message texts and the two user types. All members are static and are read
 * through the class name; the class has no behaviour of its own.
 */
package com.zalvomex.telekom.maxfootball.utils;

public class Constants {
	public static final String TAG = "MaxTvFootball";
	public static final String TAG_CALLED = "MaxTvFootballCalled";
	public static final String TAG_ERROR = "MaxTvFootballError";
	/**
	 * This value, the server address above and the path pieces below all end in a slash except
	 * URL_ADD, so they can be chained by plain concatenation without adding separators.
	 */
	public static final String URL_APPLICATION_NAME = "MaxTvEpg/maxtv/";
	
	public static final String URL_SERVER_URL = "http://epg-server.example/";
	public static final String URL_SCREEN = "screen/";
	public static final String URL_TVPROGRAMS = "tvprograms/";
	public static final String URL_USER_DEVICE = "device/";
	public static final String URL_REGISTER = "register/";
	public static final String URL_CHANNELS = "channels/";
	public static final String URL_LOG = "log/";
	public static final String URL_ALL = "all/";
	public static final String URL_ADD = "add";
	public static final String URL_CATEGORY = "category/";
	public static final String URL_SEARCH= "search/";
	public static final String URL_ANDROID = "android/";
	
	public static final String ANDROID = "Android";
	
	/**
	 * Each action value is distinct, running from 0 to 15 with no gaps, so a switch over them can
	 * tell every action apart.
	 */
	public static final int ACTION_NO_ACTION= 0;
	public static final int ACTION_LIVE_CHANNELS= 1;
	public static final int ACTION_EPG = 2;
	public static final int ACTION_EPG_CHANNEL = 3;
	public static final int ACTION_WEB = 4;
	public static final int ACTION_LOGIN = 5;
	public static final int ACTION_VOD_CATEGORIES = 6;
	public static final int ACTION_VODS = 7;
	public static final int ACTION_VOD = 8;
	public static final int ACTION_RECORD = 9;
	public static final int ACTION_TV_PROGRAM = 10;
	public static final int ACTION_FULLSCREEN= 11;
	public static final int ACTION_MOSAIC= 12;
	public static final int ACTION_EPG_CATEGORY = 13;
	public static final int ACTION_SEARCH = 14;
	public static final int ACTION_FLIP = 15;
	
	/**
	 * Origin codes start at 1, so 0 matches none of them.
	 */
	public static final int FROM_FULLSCREEN = 1;
	public static final int FROM_SPLASH = 2;
	public static final int FROM_CHANNELS = 3;
	public static final int FROM_VODS = 4;
	public static final int FROM_MAIN = 5;
	public static final int FROM_EPG = 6;
	public static final int FROM_RECORD = 7;
	
	
	public static final int SEARCH_VOD = 1;
	public static final int SEARCH_EPG = 2;
	
	public static final int MAIN_SCREEN_ELEMENTS_TYPE_IMAGEVIEW = 1;
	public static final int MAIN_SCREEN_ELEMENTS_TYPE_TEXTVIEW = 2;
	
	public static final int STYLE_NO_STYLE = 0;
	public static final int STYLE_COLOR = 1;
	public static final int STYLE_BLINK = 2;
	
	public static final int BLOCK_TYPE_IMAGE = 1;
	public static final int BLOCK_TYPE_TEXT = 2;
	
	public static final int SCREEN_ORIENTATION_PORTAIT = 1;
	public static final int SCREEN_ORIENTATION_LANDSCAPE = 2;
	/**
	 * Text forms of the two orientations; they match the port and land endings of the layout
	 * document names below.
	 */
	public static final String SCREEN_ORIENTATION_PORTAIT_TEXT = "port";
	public static final String SCREEN_ORIENTATION_LANDSCAPE_TEXT = "land";
	
	/**
	 * Landscape holds 14 cells against 8 in portrait on tablets, and 7 against 4 on smartphones,
	 * so in both cases landscape has 7/4 as many cells as portrait.
	 */
	public static final int TABLET_SCREEN_PORT_CELLS = 8;
	public static final int TABLET_SCREEN_LAND_CELLS = 14;
	

	public static final String SMARTPHONE_LAND_URL = "http://203.0.113.10/Testing/android/telekom/telekom_mobile_land.json";
	public static final String SMARTPHONE_PORT_URL = "http://203.0.113.10/Testing/android/telekom/telekom_mobile_port.json";
	public static final String TABLET_LAND_URL = "http://203.0.113.10/Testing/android/telekom/telekom_mobile_land.json";
	public static final String TABLET_PORT_URL = "http://203.0.113.10/Testing/android/telekom/telekom_mobile_port.json";

	public static final int SMARTPHONE_SCREEN_PORT_CELLS = 4;
	public static final int SMARTPHONE_SCREEN_LAND_CELLS = 7;

	public static final String GOOGLE_CLOUD_PROJECT_ID = "YOUR_GCM_SENDER_ID";
	
	public static final String DEVICE_SMARTPHONE = "mobile";
	public static final String DEVICE_TABLET = "tablet";
	
	public static int CODE_OK = 200;
	public static int CODE_NOT_FOUND = 400;
	
	public static final int GCM_INFO = 1;
	public static final int GCM_URL = 2;

	/**
	 * LOGIN_USER_NOT_FOUND is negative, which keeps it outside the range of the HTTP-style
	 * response codes above.
	 */
	public static String LOGIN_USER_NOT_FOUND_IN_DATABASE = "NEMA VO BAZA";
	public static String LOGIN_USER_NOT_FOUND_WRONG_PASSWORD = "NEMA ne pogodi pass";
	public static int LOGIN_USER_NOT_FOUND = -3;

	/**
	 * PREF_USER_PREF names a preference store; the keys after it form two parallel sets with the
	 * prefixes thome_ and tmobile_, one key per account field, so values for the two sets never
	 * share a key.
	 */
	public static String PREF_USER_PREF = "userPreferences";
	public static String PREF_THOME_IPTV_ACCOUNT= "thome_iptvAccount";
	public static String PREF_THOME_LF_NUMBER = "thome_LFNumber";
	public static String PREF_THOME_MOB_NUMBER = "thome_MobNumber";
	public static String PREF_THOME_KONTO = "thome_konto";
	public static String PREF_THOME_USERNAME = "thome_userUsername";
	public static String PREF_THOME_PASSWORD = "thome_userPassword";
	public static String PREF_THOME_PLATFORM_TYPE = "thome_platformType";
	public static String PREF_THOME_IS_LOGGED = "thome_isLogged";
	public static String PREF_TMOBILE_IPTV_ACCOUNT= "tmobile_iptvAccount";
	public static String PREF_TMOBILE_LF_NUMBER = "tmobile_LFNumber";
	public static String PREF_TMOBILE_MOB_NUMBER = "tmobile_MobNumber";
	public static String PREF_TMOBILE_KONTO = "tmobile_konto";
	public static String PREF_TMOBILE_USERNAME = "tmobile_userUsername";
	public static String PREF_TMOBILE_PASSWORD = "tmobile_uuserPassword";
	public static String PREF_TMOBILE_PLATFORM_TYPE = "tmobile_platformType";
	public static String PREF_TMOBILE_IS_LOGGED = "tmobile_isLogged";
	
	/**
	 * The message texts are written as Unicode escapes, so the source stays plain ASCII whatever
	 * encoding the build uses.
	 */
	public static String MESSAGE_DIFFERENT_NETWORK_1 = "\u0421\u043b\u0435\u0434\u0435\u045a\u0435\u0442\u043e \u043d\u0430 \u0422\u0412 \u043a\u0430\u043d\u0430\u043b\u0438\u0442\u0435 \u0435 \u0434\u043e\u0441\u0442\u0430\u043f\u043d\u043e \u0441\u0430\u043c\u043e \u043e\u0434 \u043c\u0440\u0435\u0436\u0438\u0442\u0435 \u043d\u0430 \u041c\u0430\u043a\u0435\u0434\u043e\u043d\u0441\u043a\u0438 \u0422\u0435\u043b\u0435\u043a\u043e\u043c \u0438\u043b\u0438 T-Mobile.";
	public static String MESSAGE_DIFFERENT_NETWORK_2 = "\u0421\u043b\u0435\u0434\u0435\u045a\u0435\u0442\u043e \u043d\u0430 \u0438\u0437\u0431\u0440\u0430\u043d\u0438\u043e\u0442 \u0422\u0412 \u043a\u0430\u043d\u0430\u043b \u0435 \u0434\u043e\u0441\u0442\u0430\u043f\u043d\u043e \u0441\u0430\u043c\u043e \u043e\u0434 \u043c\u0440\u0435\u0436\u0430\u0442\u0430 \u043d\u0430 T-Mobile.";
	public static final String SMS_NUMBER = "1462";
	
	/**
	 * The user types reuse the numbers 1 and 2 that the orientation and other codes above also
	 * use, so what a stored int means must be known from context.
	 */
	public static final int USER_TYPE_THOME = 1;
	public static final int USER_TYPE_T_MOBILE = 2;

}
