/*
 * Draws a screen made of image and text blocks laid out on a square grid, and turns clicks on
 * those blocks into navigation, server checks or image flips. onCreate reads the screen id from
 * the intent and looks it up in the local database. If found, it draws the screen at once with
 * showScreen; otherwise it asks VolleyTasks to fetch it, passing the shared progress dialog. The
 * views, preferences, database helper and dialog live in static fields, so the static methods act
 * on whichever MainActivity last ran onCreate. Block sizes and offsets are multiples of the stored
 * "squareSize", which onConfigurationChanged recomputes before requesting the screen again.
 */
package com.zalvomex.telekom.maxfootball;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.zalvomex.telekom.maxfootball.background.SoapRequest;
import com.zalvomex.telekom.maxfootball.background.VolleyTasks;
import com.zalvomex.telekom.maxfootball.database.DatabaseHelper;
import com.zalvomex.telekom.maxfootball.model.AuthenticateMojTelekomMyTMobileResult;
import com.zalvomex.telekom.maxfootball.model.Block;
import com.zalvomex.telekom.maxfootball.model.CheckActivateProductByUserNewResult;
import com.zalvomex.telekom.maxfootball.model.MaxVideoOnDemand;
import com.zalvomex.telekom.maxfootball.model.Screen;
import com.zalvomex.telekom.maxfootball.utils.Connection;
import com.zalvomex.telekom.maxfootball.utils.Constants;
import com.zalvomex.telekom.maxfootball.utils.GlobalVariables;
import com.zalvomex.telekom.maxfootball.utils.Helper;

import java.util.HashMap;

import mkt.maxTV.R;

public class MainActivity extends Activity{

	/**
	 * Static so the static drawing, action and flip methods can reach them without an instance;
	 * each onCreate overwrites them with its own views and objects.
	 */
	private static LinearLayout linear_main_wrapper;
	private static RelativeLayout relative_main_wrapper;
	private static SharedPreferences devicePref;
	private static DatabaseHelper dbh;
	/**
	 * Shared loading dialog handed to VolleyTasks and dismissed at the start of showScreen.
	 */
	private static ProgressDialog pd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		linear_main_wrapper = (LinearLayout) findViewById(R.id.linear_main_wrapper);
		relative_main_wrapper = (RelativeLayout) findViewById(R.id.relative_main_wrapper);
		// Read later by showScreen for the "squareSize" cell size in pixels.
		devicePref = getSharedPreferences("devicePref", Context.MODE_PRIVATE);
		// A missing extra gives -1, which is still looked up and, if not found locally, sent to
		// the server as the string "-1".
		int screenId = getIntent().getIntExtra("screenId", -1);
		dbh = DatabaseHelper.getInstance(this);
		
		
		pd = new ProgressDialog(this);
		pd.setMessage(getString(R.string.loading_screen));
		
		// A locally stored screen is drawn without any network request.
		Screen screen = dbh.getScreenById(screenId);
		
		if(screen != null){
			showScreen(screen, this);
		}else{
			VolleyTasks volleyTask = new VolleyTasks(this);
			// Only the id is passed here; device type and orientation are null, the reverse of the
			// request made in onConfigurationChanged.
			volleyTask.getScreen(null, null, String.valueOf(screenId), Constants.FROM_MAIN, pd);
		}
	}
	
	
	/**
	 * Clears the drawn screen, recomputes the cell size for the new orientation and requests the
	 * screen again by device type and orientation instead of by id.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		// The shared views may belong to a screen opened later; this screen is the one rotated.
		linear_main_wrapper = (LinearLayout) findViewById(R.id.linear_main_wrapper);
		relative_main_wrapper = (RelativeLayout) findViewById(R.id.relative_main_wrapper);

		// Animations are detached from the children before removal, since blink and flip
		// animations may be set on them.
		for(int i=0; i<relative_main_wrapper.getChildCount(); i++){
			View child = relative_main_wrapper.getChildAt(i);
			child.setAnimation(null);
		}
		relative_main_wrapper.removeAllViews();
		
		
		// setBackground exists from API 16; older versions need the deprecated
		// setBackgroundDrawable.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
			linear_main_wrapper.setBackground(null);
		}else{
			linear_main_wrapper.setBackgroundDrawable(null);
		}
		
		
		Log.d("MaxTvFootball","url - getScreen  onConfigurationChanged " + newConfig.orientation);
		devicePref = getSharedPreferences("devicePref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = devicePref.edit();
		String deviceType = Helper.getDeviceType(this);
		String orintation = Helper.getOrientationText(newConfig.orientation);
		editor.putString("deviceType", deviceType);
		
		// Only "mobile" and "tablet" with a portrait or landscape orientation store a new
		// squareSize; any other combination keeps the previous value.
		if(deviceType.equals("mobile")){
			if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
				// The first cell count is the one for the new orientation and the second the other
				// one, so the two constants swap places in the landscape branch.
				editor.putInt("squareSize", Helper.getSquareSize(this, Constants.SMARTPHONE_SCREEN_PORT_CELLS, Constants.SMARTPHONE_SCREEN_LAND_CELLS));
			}else if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
				editor.putInt("squareSize", Helper.getSquareSize(this, Constants.SMARTPHONE_SCREEN_LAND_CELLS, Constants.SMARTPHONE_SCREEN_PORT_CELLS));
			}
		}else if(deviceType.equals("tablet")){
			if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
				editor.putInt("squareSize", Helper.getSquareSize(this, Constants.TABLET_SCREEN_PORT_CELLS, Constants.TABLET_SCREEN_LAND_CELLS));
			}else if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
				editor.putInt("squareSize", Helper.getSquareSize(this, Constants.TABLET_SCREEN_LAND_CELLS, Constants.TABLET_SCREEN_PORT_CELLS));
			}
		}
		// commit writes synchronously, so the new size is stored before the screen is requested
		// and drawn again.
		editor.commit();
		
		VolleyTasks volleyTask = new VolleyTasks(this);
		volleyTask.getScreen(deviceType, orintation, null, Constants.FROM_MAIN, pd);
		
		
		
		super.onConfigurationChanged(newConfig);
	}
	
	
	/**
	 * Public and static so a fetched Screen can be drawn from elsewhere; it draws into the static
	 * layouts of the most recently created MainActivity, so onCreate must have run first.
	 */
	public static void showScreen(Screen screen, Context context){
		if(pd != null){
			pd.dismiss();
		}
		
		// A background containing "data" anywhere is loaded as a file path; otherwise it is used
		// as a color if Helper accepts it, and if neither applies the current background stays.
		if(screen.getBackground().contains("data")){
			Drawable d = Drawable.createFromPath(screen.getBackground());
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
				linear_main_wrapper.setBackground(d);
			}else{
				linear_main_wrapper.setBackgroundDrawable(d);
			}
		}else if(Helper.isValidColorCode(screen.getBackground())){
			linear_main_wrapper.setBackgroundColor(Helper.parseColorCode(screen.getBackground()));
		}
		// Only right and bottom padding go on the container; the left and top gaps come from
		// adding the screen padding to each block's margins.
		relative_main_wrapper.setPadding(0, 0, screen.getPadding(), screen.getPadding());
		
		for(final Block block : screen.getBlocks()){
			Log.d("MaxTvFootball", "block tostring " + block.toString());
			
			// Example: squareSize 100 and a block 2 columns wide and 1 row high give a 200 x 100
			// pixel view.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					block.getWidthInColumns() * devicePref.getInt("squareSize", -1), block.getHeightInRows() * devicePref.getInt("squareSize", -1));

			// Example: squareSize 100, start column 3 and screen padding 5 give a left margin of 3
			// * 100 + 5 = 305 pixels; the top margin uses the start row the same way.
			int marginleft = devicePref.getInt("squareSize",-1) * block.getStartColumn() + screen.getPadding();
			int margintop = devicePref.getInt("squareSize",-1) * block.getStartRow() + screen.getPadding();

			params.setMargins(marginleft, margintop, 0, 0);

			// Only image and text blocks are drawn; blocks of any other type are skipped silently.
			if(block.getType() == Constants.BLOCK_TYPE_IMAGE){//image
			
				final ImageView imageView = new ImageView(context);
				// The content is inset by the screen padding on its left and top only.
				imageView.setPadding(screen.getPadding(), screen.getPadding(), 0,0);
				imageView.setLayoutParams(params);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				// The block content is parsed as a URI for the image source.
				imageView.setImageURI(Uri.parse(block.getContent()));
				
				// A color style with an invalid color code leaves the view without a background
				// color.
				if(block.getStyle() == Constants.STYLE_COLOR){//is a color block
					if(Helper.isValidColorCode(block.getStyleDesc())){
						imageView.setBackgroundColor(Helper.parseColorCode(block.getStyleDesc()));
					}
				}else if(block.getStyle() == Constants.STYLE_BLINK){//is a blink animation
					imageView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.blink));
				}
				
				relative_main_wrapper.addView(imageView);
				
				// The listener captures this block and view, so a flip action can later swap the
				// image on this same view.
				imageView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Passing the view is what lets ACTION_FLIP work; text blocks pass null.
						setAction(block.getAction(), block.getActionData(), context, imageView);
					}
				});

			}else if(block.getType() == Constants.BLOCK_TYPE_TEXT){//text

				TextView textView = new TextView(context);
				textView.setPadding(screen.getPadding(), screen.getPadding(), 0,0);
				textView.setLayoutParams(params);
				// The text size is fixed at 30 sp whatever the cell size is.
				textView.setTextSize(30);
				textView.setGravity(Gravity.CENTER);
				textView.setText(block.getText());
				if(block.getStyle() == Constants.STYLE_COLOR){//is a color block
					if(Helper.isValidColorCode(block.getStyleDesc())){
						textView.setBackgroundColor(Helper.parseColorCode(block.getStyleDesc()));
					}
				}else if(block.getStyle() == Constants.STYLE_BLINK){//is a blink animation
					textView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.blink));
				}

				relative_main_wrapper.addView(textView);

				textView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						setAction(block.getAction(), block.getActionData(), context, null);
					}
				});


			}
		}
	}
	
	/**
	 * Runs the action of a clicked block.
	 * @param imageView - the clicked image, null for text blocks
	 */
	private static void setAction(int action, String actionData, Context context, ImageView imageView){
		Log.d("MaxTvFootball", "action " + action + " actionData " + actionData);
		
		// Cases that need the network first call Connection.isConnectedToInternetWithMessage and
		// do nothing when it returns false; login, record, another screen, search and flip skip
		// that check.
		switch (action) {
		case Constants.ACTION_LIVE_CHANNELS://live channels of a category
			if(Connection.isConnectedToInternetWithMessage(context)){
				Intent intentLiveChannels = new Intent(context,ChannelsActivity.class);
				// categoryId is put as a String here, while the VOD and EPG category cases put an
				// Integer, so each receiving activity must read the matching type.
				intentLiveChannels.putExtra("categoryId", actionData);
				context.startActivity(intentLiveChannels);
			}
			break;
		case Constants.ACTION_EPG://epg categories
			if(Connection.isConnectedToInternetWithMessage(context)){
				Intent intentEpgCategories = new Intent(context,EpgCategoriesActivity.class);
				context.startActivity(intentEpgCategories);
			}
			break;
		case Constants.ACTION_EPG_CHANNEL://epg of a channel
			if(Connection.isConnectedToInternetWithMessage(context)){
				Intent epgForChannelIntent = new Intent(context, EpgChannelActivity.class);
				epgForChannelIntent.putExtra("channelId", actionData);
				context.startActivity(epgForChannelIntent);
			}
			break;
		case Constants.ACTION_WEB://open url
			if(Connection.isConnectedToInternetWithMessage(context)){
				Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(actionData));
				context.startActivity(browserIntent);
			}
			break;
		case Constants.ACTION_LOGIN://login
			Intent intentLogin = new Intent(context, LoginActivity.class);
			context.startActivity(intentLogin);
			break;
		case Constants.ACTION_VOD_CATEGORIES://vod categories
			if(Connection.isConnectedToInternetWithMessage(context)){
				Intent vodCategoriesIntent = new Intent(context, VodCategoriesActivity.class);
				context.startActivity(vodCategoriesIntent);
			}
			break;
		case Constants.ACTION_VODS://vods of a category
			if(Connection.isConnectedToInternetWithMessage(context)){
				Intent intentVods = new Intent(context, VodsActivity.class);
				// actionData must be a decimal integer; otherwise Integer.valueOf throws
				// NumberFormatException, which nothing here catches.
				intentVods.putExtra("categoryId", Integer.valueOf(actionData));
				context.startActivity(intentVods);
			}
			break;
		case Constants.ACTION_VOD://single vod
			if(Connection.isConnectedToInternetWithMessage(context)){
				// The VOD is loaded from the server before any activity is opened.
				getVodById(actionData, context);
			}
			break;
		case Constants.ACTION_RECORD://record
			Intent intentRecord = new Intent(context, RecordActivity.class);
			context.startActivity(intentRecord);
			break;
		case Constants.ACTION_TV_PROGRAM://tv program
			if(Connection.isConnectedToInternetWithMessage(context)){
				Intent tvProgramIntent = new Intent(context, TvProgramActivity.class);
				tvProgramIntent.putExtra("tvProgramId", actionData);
				context.startActivity(tvProgramIntent);
			}
			break;
		case Constants.ACTION_FULLSCREEN://check permission for a channel
			if(Connection.isConnectedToInternetWithMessage(context)){
				// A T-Home login takes precedence over a T-Mobile one; with neither, the check is
				// sent with empty account fields.
				if(GlobalVariables.loggedUserTHome != null){//user is logged in with t-home account
					checkChannelPermissions(actionData, context, GlobalVariables.loggedUserTHome);
				}else if(GlobalVariables.loggedUserTMobile != null){//user is logged in with t-mobile account
					checkChannelPermissions(actionData, context, GlobalVariables.loggedUserTMobile);
				}else{//user is not logged in
					checkChannelPermissions(actionData, context, null);
				}
			}
			break;
		case Constants.ACTION_MOSAIC://open another screen
			// Each hop starts a new MainActivity on top of the current one, and the new instance
			// takes over the static fields in its onCreate.
			Intent intent = new Intent(context, MainActivity.class);
			intent.putExtra("screenId", Integer.valueOf(actionData));
			context.startActivity(intent);
			break;
		case Constants.ACTION_EPG_CATEGORY://epg channels of a category
			if(Connection.isConnectedToInternetWithMessage(context)){
				Intent intentForChannelsByCategory = new Intent(context,EpgChannelsActivity.class);
				intentForChannelsByCategory.putExtra("categoryId", Integer.valueOf(actionData));
				context.startActivity(intentForChannelsByCategory);
			}
			break;
		case Constants.ACTION_SEARCH://search
			Intent intentSearch = new Intent(context, SearchActivity.class);
			context.startActivity(intentSearch);
			break;
		case Constants.ACTION_FLIP://flip the image to another block
			// Flips only work on image blocks, since text blocks call this with a null view.
			if(imageView != null){
				startFlipAnimation(context, actionData, imageView);
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Asks the server whether the user may watch the channel, then plays it or shows a dialog with the server's message.
	 * @param channelId
	 * @param context
	 * @param loggedUser - can be null
	 */
	public static void checkChannelPermissions(final String channelId,final Context context, final AuthenticateMojTelekomMyTMobileResult loggedUser){
		Log.d("MaxTvFootball", " checkChannelPermissions");
		// The task has its own progress dialog, separate from the static one used for screen
		// loading.
		AsyncTask<Void, Void, CheckActivateProductByUserNewResult> checkPermissions = new AsyncTask<Void, Void, CheckActivateProductByUserNewResult>(){

			ProgressDialog pd = new ProgressDialog(context);
			@Override
			protected void onPreExecute() {
				this.pd.setMessage(context.getString(R.string.loading_screen));
				this.pd.show();
				super.onPreExecute();
			}
			@Override
			protected CheckActivateProductByUserNewResult doInBackground(Void... params) {
				CheckActivateProductByUserNewResult result = null;
				try {
					// Empty strings are sent when no user is logged in.
					String LFNumber = ""; 
					String MobNumber = "";
					String Konto = "";
					
					if(loggedUser != null){
						LFNumber = loggedUser.getLFNumber();
						MobNumber = loggedUser.getMobNumber();
						Konto = loggedUser.getKonto();
					}
					
					SoapRequest request = new SoapRequest(context);
					HashMap<String, String> paramss =  new HashMap<String, String>();
					// The session id sent to the server comes from Helper.getMacAddress.
					paramss.put("sessionID", Helper.getMacAddress(context));
					paramss.put("LFNumber", LFNumber);
					paramss.put("MobNumber", MobNumber);
					paramss.put("Konto", Konto);
					paramss.put("IDChannel", channelId);
					paramss.put("Checkactivate", "0");
					paramss.put("idOS", "1");
					
					// Any exception leaves result null, which onPostExecute treats as nothing to
					// do: no dialog, no message, no playback.
					result = (CheckActivateProductByUserNewResult) request.makeRequest(R.raw.check_activate_product_by_user_new, "CheckActivateProductByUserNew", paramss);
				} catch (Exception e) {
				}
				return result;
			}
			@Override
			protected void onPostExecute(CheckActivateProductByUserNewResult channel) {
				// The dialog is dismissed before branching, so it closes in every case, including
				// a null result.
				pd.dismiss();
				Log.d("MaxTvFootball", String.valueOf(channel));

				if(channel != null){
					if(channel.getIDChannel() == 0){//show the message if it is an error id = 0
						showDialog(context, channel.getIDChannel(), null, channel.getMessage(), channel.getSMSPhone(), channel.getSMSPoraka());
					}else if(!channel.getMessage().equals("")){//user doesn't have permmision and show a buy dialog
						// Passing the channel URL here lets the dialog's continue button still
						// start playback.
						showDialog(context, channel.getIDChannel(), channel.getChannelURL(), channel.getMessage(), channel.getSMSPhone(), channel.getSMSPoraka());
					}else{//user has permission, play the channel
						Intent intentFullscreen = new Intent(context, FullscreenActivity.class);
						intentFullscreen.putExtra("channelId", channel.getIDChannel());
						intentFullscreen.putExtra("channelUrl", channel.getChannelURL());
						context.startActivity(intentFullscreen);
					}
				}
			}
		};
		
		// execute runs doInBackground off the main thread and the pre and post steps on it.
		checkPermissions.execute();
	}
	/**
	 * Shows the server's message with buttons to buy the channel by sms, continue watching or cancel.
	 * @param channelId
	 * @param context
	 * @param message - a message from the server
	 */
	private static void showDialog(final Context context, final int channelId, final String channelUrl, String message, final String phone, final String sms){
		// Works with any Context, but showing a Dialog needs an activity context.
		final Dialog activationDialog = new Dialog(context);
		// ColorDrawable(0) is fully transparent, so only the dialog layout's own background shows.
		activationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// requestWindowFeature must run before setContentView, otherwise Android throws an
		// AndroidRuntimeException.
		activationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activationDialog.setContentView(R.layout.dialog_activate);
		activationDialog.show();
		
		TextView dialog_activate_text = (TextView) activationDialog.findViewById(R.id.dialog_activate_text);
		TextView dialog_activate_top_title = (TextView) activationDialog.findViewById(R.id.dialog_activate_top_title);
		Button dialog_activate_button_buy = (Button) activationDialog.findViewById(R.id.dialog_activate_button_buy);
		Button dialog_activate_button_continue = (Button) activationDialog.findViewById(R.id.dialog_activate_button_continue);
		
		
		
		// These two messages switch the title to "limited" and hide the buy button; the SMS step
		// below can still make it visible again when an SMS text and telephony are present.
		if(message.equals(Constants.MESSAGE_DIFFERENT_NETWORK_1) 
				|| message.equals(Constants.MESSAGE_DIFFERENT_NETWORK_2)){
			dialog_activate_top_title.setText(context.getString(R.string.limited));
			dialog_activate_button_buy.setVisibility(View.GONE);
		}
		

		dialog_activate_text.setText(message);
		Log.d("MaxTvFootball", "sms " + sms);
		
		//this button is enabled only when the app is running on a mobile phone, and there is a sms for this missing channel to send
		if(sms != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)){
			dialog_activate_button_buy.setVisibility(View.VISIBLE);
			dialog_activate_button_buy.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					prepareSMS(context, phone, sms);
				}
			});
		}
		
		// Continue is offered only for a real channel id, so error results with id 0 never lead to
		// playback from this dialog.
		if(channelId != 0 && sms != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)){
			dialog_activate_button_continue.setVisibility(View.VISIBLE);
			dialog_activate_button_continue.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Playback starts while the dialog is still open; only the cancel button
					// dismisses it.
					Intent intentFullscreen = new Intent(context, FullscreenActivity.class);
					intentFullscreen.putExtra("channelId", channelId);
					intentFullscreen.putExtra("channelUrl", channelUrl);
					context.startActivity(intentFullscreen);
				}
			});
		}
		
		Button dialog_activate_cancel = (Button) activationDialog.findViewById(R.id.dialog_activate_cancel);
		dialog_activate_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activationDialog.dismiss();
			}
		});
	}
	
	/**
	 * Opens the messaging app with the number and text filled in through the "address" and
	 * "sms_body" extras; the user still has to send it.
	 */
	private static void prepareSMS(Context context, String phone, String sms){
		if(context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)){
			Intent sendIntent = new Intent(Intent.ACTION_VIEW);
			sendIntent.putExtra("address", phone);
			sendIntent.putExtra("sms_body", sms);
			sendIntent.setType("vnd.android-dir/mms-sms");
			context.startActivity(sendIntent);
		}else{
			// Devices without telephony get a short toast instead of an SMS screen.
			Toast.makeText(context, context.getString(R.string.not_mobile), Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Loads a vod from the server and opens it, or shows a message when it is not found.
	 * @param vodId
	 * @param context
	 */
	public static void getVodById(final String vodId,final Context context){
		
		// Runs without a progress dialog, so nothing is shown while the request is pending.
		AsyncTask<Void, Void, MaxVideoOnDemand> getVodById = new AsyncTask<Void, Void, MaxVideoOnDemand>(){

			@Override
			protected MaxVideoOnDemand doInBackground(Void... params) {
				MaxVideoOnDemand demand = null;
				try {
					SoapRequest request = new SoapRequest(context);
					HashMap<String, String> paramss =  new HashMap<String, String>();
					paramss.put("idVideo", vodId);
					// Any exception leaves demand null, so network failures show the same "not
					// found" toast as a missing VOD.
					demand = (MaxVideoOnDemand) request.makeRequest(R.raw.get_vod_by_id, "GetVODByID", paramss);
				} catch (Exception e) {
				}
				return demand;
			}
			@Override
			protected void onPostExecute(MaxVideoOnDemand vod) {
				
				if(vod != null){
					// VodActivity is started without extras, so the loaded VOD is handed over
					// through GlobalVariables.selectedVod.
					GlobalVariables.selectedVod = vod;
					Intent intentVod = new Intent(context, VodActivity.class);
					context.startActivity(intentVod);
				}else{
					Toast.makeText(context, context.getString(R.string.vod_not_found), Toast.LENGTH_LONG).show();
				}
			}
		};
		
		getVodById.execute();
	}
	
	private static void startFlipAnimation(final Context context,String actionData,View view){
		// actionData is the id of another locally stored block whose content replaces this image;
		// an unknown id leaves the image and its listener unchanged.
		final Block block = dbh.getBlockById(Integer.valueOf(actionData));
		final ImageView imageView = (ImageView) view;
		
		if(block != null){
			
			// The flip has two halves, and the image is swapped when the first half ends, at the
			// midpoint where the view is hidden.
			final Animation flip_to_middle = AnimationUtils.loadAnimation(context, R.anim.flip_to_middle);
			final Animation flip_from_middle = AnimationUtils.loadAnimation(context, R.anim.flip_from_middle);
			flip_to_middle.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {}
				@Override
				public void onAnimationRepeat(Animation animation) {}
				@Override
				public void onAnimationEnd(Animation animation) {
					imageView.setImageURI(Uri.parse(block.getContent()));
					imageView.clearAnimation();
					imageView.setAnimation(flip_from_middle);
					imageView.startAnimation(flip_from_middle);
				}
			});
			
			// Clearing first stops any blink or earlier flip animation so the new one starts
			// cleanly.
			imageView.clearAnimation();
			imageView.setAnimation(flip_to_middle);
			imageView.startAnimation(flip_to_middle);
			
			// The click listener is replaced, so the next click runs the new block's action; if
			// that is another flip, blocks can chain, for example A to B to C.
			imageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					setAction(block.getAction(), block.getActionData(), context, imageView);
				}
			});
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// activityStart and activityStop are paired in onStart and onStop so analytics records the
		// time this activity is visible.
		EasyTracker.getInstance(this).activityStart(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}


}
