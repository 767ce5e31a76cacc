/*
 * Shows the channels of one category and decides, per tapped channel, whether to start playback or
 * offer activation. onCreate shows a loading dialog and asks VolleyTasks for the channels of the
 * intent's "categoryId"; the list later comes into the static showScreen, which fills the grid and
 * wires taps. A tap checks connectivity, then checkChannelPermissions asks a SOAP service about
 * the channel for whichever logged user is set. The reply either opens FullscreenActivity straight
 * away or goes through showDialog, whose buttons can draft a purchase SMS or continue to playback.
 * The static pd and channels_gridview are how the instance and the static callbacks share state,
 * so onCreate must run before showScreen.
 */
package com.zalvomex.telekom.maxfootball;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.zalvomex.telekom.maxfootball.adapter.ChannelListLiveAdapter;
import com.zalvomex.telekom.maxfootball.background.SoapRequest;
import com.zalvomex.telekom.maxfootball.background.VolleyTasks;
import com.zalvomex.telekom.maxfootball.model.AuthenticateMojTelekomMyTMobileResult;
import com.zalvomex.telekom.maxfootball.model.Channel;
import com.zalvomex.telekom.maxfootball.model.CheckActivateProductByUserNewResult;
import com.zalvomex.telekom.maxfootball.utils.Connection;
import com.zalvomex.telekom.maxfootball.utils.Constants;
import com.zalvomex.telekom.maxfootball.utils.GlobalVariables;
import com.zalvomex.telekom.maxfootball.utils.Helper;

import java.util.HashMap;
import java.util.List;

import mkt.maxTV.R;

public class ChannelsActivity extends Activity {

	
	/**
	 * Static so the static showScreen can dismiss the loading dialog; each onCreate replaces it
	 * with a new dialog.
	 */
	private static ProgressDialog pd;
	/**
	 * Static so showScreen can reach the grid without an activity instance; set in findElements.
	 */
	private static GridView channels_gridview;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channels);
		// Has to come before the channel request so the grid is already assigned when showScreen
		// runs.
		findElements();
		
		pd = new ProgressDialog(this);
		pd.setMessage(getString(R.string.loading_screen));
		pd.show();
		Log.d("MaxTvFootball", " cate id "+getIntent().getStringExtra("categoryId")); 
		
		// the channel list arrives later through showScreen
		VolleyTasks volleyTask = new VolleyTasks(this);
		volleyTask.getChannels(getIntent().getStringExtra("categoryId"), this);
	}
	
	private void findElements(){
		channels_gridview = (GridView)findViewById(R.id.channels_gridview);
	}
	
	/**
	 * Takes the downloaded channels and the context used for the adapter, resources and click
	 * handling. listFromWeb must not be null, because its size() is read straight away.
	 */
	public static void showScreen(List<Channel> listFromWeb, final Context context){
		
		// The null check covers a call to showScreen before any onCreate has created the dialog.
		if(pd != null){
			pd.dismiss();
		}
		
		Log.d("MaxTvFootball", listFromWeb.size()+" listFromWeb size"); 
		ChannelListLiveAdapter adapter =  new ChannelListLiveAdapter(context, Constants.FROM_CHANNELS);
		
		for (Channel channel : listFromWeb) {
			adapter.add(channel);
		}
		
		// Two columns only when the screen is landscape and Helper reports "tablet"; a landscape
		// phone or a portrait tablet gets one column.
		if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
				&& Helper.getDeviceType(context) == "tablet"){
			if(channels_gridview != null){
				channels_gridview.setNumColumns(2);
				channels_gridview.setAdapter(adapter);
			}
		}else{
			if(channels_gridview != null){
				channels_gridview.setNumColumns(1);
				channels_gridview.setAdapter(adapter);
			}
		}
		
		// Every tap rechecks connectivity, and nothing happens when Connection reports no link.
		channels_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(Connection.isConnectedToInternetWithMessage(context)){
					
					// A Home login wins over a Mobile login when both are set; with neither, null
					// is passed and the request goes out with empty subscriber fields.
					if(GlobalVariables.loggedUserTHome != null){
						Channel clickedChannel = (Channel)parent.getItemAtPosition(position);
						checkChannelPermissions(clickedChannel.getId(), context, GlobalVariables.loggedUserTHome);
					}else if(GlobalVariables.loggedUserTMobile != null){
						Channel clickedChannel = (Channel)parent.getItemAtPosition(position);
						checkChannelPermissions(clickedChannel.getId(), context, GlobalVariables.loggedUserTMobile);
					}else{
						Log.d("MaxTvFootball", " channels_gridview.setOnItemClickListener 3");
						Channel clickedChannel = (Channel)parent.getItemAtPosition(position);
						checkChannelPermissions(clickedChannel.getId(), context, null);
					}
					
				}
			}
		});
		
		
	}
	
	/**
	 * Runs the permission check off the UI thread and acts on the reply on the UI thread.
	 * loggedUser may be null; channelId is sent unchanged as IDChannel.
	 */
	public static void checkChannelPermissions(final String channelId, final Context context, final AuthenticateMojTelekomMyTMobileResult loggedUser){
		
		final HashMap<String, String> paramss = new HashMap<String, String>();
		AsyncTask<Void,Void,CheckActivateProductByUserNewResult> checkPermissions = new AsyncTask<Void,Void,CheckActivateProductByUserNewResult>(){
			
			// A separate dialog for each check, apart from the static loading dialog.
			ProgressDialog pd = new ProgressDialog(context);
			
			@Override
			protected void onPreExecute() {
				pd.setMessage(context.getString(R.string.loading_screen));
				pd.show();
				super.onPreExecute();
			}
			
			@Override
			protected CheckActivateProductByUserNewResult doInBackground(Void... params) {
				try{
					// These empty defaults are what gets sent when no user is logged in.
					String LFNumber = "";
					String MobNumber = "";
					String Konto = "";
					
					if(loggedUser != null){
						LFNumber = loggedUser.getLFNumber();
						MobNumber = loggedUser.getMobNumber();
						Konto = loggedUser.getKonto();
					}
					
					SoapRequest request = new SoapRequest(context);
					// The device MAC address from Helper serves as the session id.
					paramss.put("sessionID", Helper.getMacAddress(context));
					paramss.put("LFNumber", LFNumber);
					paramss.put("MobNumber", MobNumber);
					paramss.put("Konto", Konto);
					paramss.put("IDChannel", channelId);
					// Checkactivate and idOS are sent with the same values on every request.
					paramss.put("Checkactivate", "0");
					paramss.put("idOS", "1");
					
					// Any failure in the request, including a reply that fails this cast, is
					// logged and turned into null.
					return (CheckActivateProductByUserNewResult)request.makeRequest(R.raw.check_activate_product_by_user_new, "CheckActivateProductByUserNew", paramss);
					
				}catch(Exception e){
					Log.e("MaxTvFootball", "error ",e);
					return null;
				}
			}
			
			@Override
			protected void onPostExecute(CheckActivateProductByUserNewResult channel) {
				// The dialog is dismissed first, so a null result just ends the flow with nothing
				// else shown.
				pd.dismiss();
				if(channel != null){
					
					Log.d("MaxTvFootball", channel.toString());
					// An id of 0 goes to the dialog with no URL; showDialog wires the continue
					// button only for a nonzero id, so this path cannot start playback.
					if(channel.getIDChannel() == 0){
						showDialog(context, channel.getIDChannel(), null, channel.getMessage(), channel.getSMSPhone(), channel.getSMSPoraka());
					}else{
						// A non-empty message goes through the dialog, which keeps the URL so the
						// user can still continue; an empty message starts playback at once with
						// the id, the URL and the RTMP URL.
						if(!channel.getMessage().equals("")){
							showDialog(context, channel.getIDChannel(), channel.getChannelURL(), channel.getMessage(), channel.getSMSPhone(), channel.getSMSPoraka());
						}else{
							Intent intentFullscreen = new Intent(context, FullscreenActivity.class);
							intentFullscreen.putExtra("channelId", channel.getIDChannel());
							intentFullscreen.putExtra("channelUrl", channel.getChannelURL());
							intentFullscreen.putExtra("channelRtmpUrl", channel.getChannelURL_RTMP());
							context.startActivity(intentFullscreen);
						}
					}
					
				}
			}
			
			
		};
		checkPermissions.execute();
	}

	/**
	 * Builds the activation dialog; which buttons work depends on the message, on whether SMS text
	 * exists, on the telephony feature and on channelId.
	 */
	private static void showDialog(final Context context, final int channelId, final String channelUrl, String message, final String phone, final String sms) {
		final Dialog activationDialog = new Dialog(context);
		// A ColorDrawable of 0 makes the window background transparent, so only the custom layout
		// shows.
		activationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// Android requires window features to be requested before content is set, so this must
		// stay above setContentView.
		activationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activationDialog.setContentView(R.layout.dialog_activate);
		activationDialog.show();
		

		TextView dialog_activate_text = (TextView)activationDialog.findViewById(R.id.dialog_activate_text);
		final TextView dialog_activate_top_title = (TextView)activationDialog.findViewById(R.id.dialog_activate_top_title); 
		Button dialog_activate_button_buy = (Button)activationDialog.findViewById(R.id.dialog_activate_button_buy); 
		Button dialog_activate_button_continue = (Button)activationDialog.findViewById(R.id.dialog_activate_button_continue); 
		
		// The two different-network messages retitle the dialog and hide buy, but the SMS step
		// below runs afterwards and can make buy visible again.
		if(message.equals(Constants.MESSAGE_DIFFERENT_NETWORK_1) || message.equals(Constants.MESSAGE_DIFFERENT_NETWORK_2)){
			dialog_activate_top_title.setText(context.getString(R.string.limited));
			dialog_activate_button_buy.setVisibility(View.GONE);
		}
		
		dialog_activate_text.setText(message);
		
		// Buy is shown and wired only when SMS text exists and the device has telephony.
		if(sms != null){
			
			if(context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)){
				dialog_activate_button_buy.setVisibility(View.VISIBLE);
				dialog_activate_button_buy.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						prepareSMS(context, phone, sms);
					}
				});
			}
		}
		
		// Continue needs a nonzero id plus the same SMS and telephony conditions; it passes only
		// the id and URL to FullscreenActivity, with no RTMP URL.
		if(channelId != 0){
			if(sms != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)){
				dialog_activate_button_continue.setVisibility(View.VISIBLE);
				dialog_activate_button_continue.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intentFullscreen = new Intent(context, FullscreenActivity.class);
						intentFullscreen.putExtra("channelId", channelId);
						intentFullscreen.putExtra("channelUrl", channelUrl);
						context.startActivity(intentFullscreen);
						
					}
				});
			}
		}
		
		
		// Cancel always just dismisses, whatever other buttons were enabled.
		Button dialog_activate_cancel = (Button)activationDialog.findViewById(R.id.dialog_activate_cancel);
		dialog_activate_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activationDialog.dismiss();
			}
		});
	}

	/**
	 * Opens the messaging app with the number and text filled in through the "address" and
	 * "sms_body" extras and the mms-sms type; the user still has to send it. Without telephony it
	 * shows a toast instead.
	 */
	private static void prepareSMS(Context context, String phone, String sms) {
		if(context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)){
			Intent sendIntent = new Intent(Intent.ACTION_VIEW);         
			sendIntent.putExtra("address", phone);
			sendIntent.putExtra("sms_body",sms); 
			sendIntent.setType("vnd.android-dir/mms-sms");
			context.startActivity(sendIntent);
		}else{
			Toast.makeText(context, context.getString(R.string.not_mobile), Toast.LENGTH_SHORT).show();
		}
		
	}
	
	  @Override
	  protected void onStart() {
	    super.onStart();
	    // Analytics start and stop are paired with the activity's visible lifetime.
	    EasyTracker.getInstance(this).activityStart(this);
	  }

	  @Override
	  protected void onStop() {
	    super.onStop();
	    EasyTracker.getInstance(this).activityStop(this);
	  }
	  
	
}
