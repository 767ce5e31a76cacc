/*
 * Fetches screen layouts, channel lists, EPG data and program details from the EPG server over a
 * Volley queue, posts searches, device registrations and log messages, and saves images into the
 * app files directory. Most GET methods check connectivity, queue a JSON request and, on response,
 * check the meta block through getMetaMessage before Gson parses "data", which may be either an
 * array or a single object. Results go to static methods of the activities rather than back to the
 * caller. Screen and channel loading start image downloads and share counters with downloadImage
 * and downloadImages: the per-instance imagesForDownloading and the static counter. The waiting
 * screen or list is shown when the last pending image answers, or at once when nothing had to be
 * downloaded.
 */
package com.zalvomex.telekom.maxfootball.background;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gcm.GCMRegistrar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvomex.telekom.maxfootball.ChannelsActivity;
import com.zalvomex.telekom.maxfootball.EpgChannelActivity;
import com.zalvomex.telekom.maxfootball.EpgChannelsActivity;
import com.zalvomex.telekom.maxfootball.FullscreenActivity;
import com.zalvomex.telekom.maxfootball.MainActivity;
import com.zalvomex.telekom.maxfootball.RecordActivity;
import com.zalvomex.telekom.maxfootball.SearchActivity;
import com.zalvomex.telekom.maxfootball.SearchResultsActivity;
import com.zalvomex.telekom.maxfootball.TvProgramActivity;
import com.zalvomex.telekom.maxfootball.adapter.model.SearchResultsModel;
import com.zalvomex.telekom.maxfootball.database.DatabaseHelper;
import com.zalvomex.telekom.maxfootball.model.Block;
import com.zalvomex.telekom.maxfootball.model.Channel;
import com.zalvomex.telekom.maxfootball.model.ChannelSmall;
import com.zalvomex.telekom.maxfootball.model.LogMessage;
import com.zalvomex.telekom.maxfootball.model.Screen;
import com.zalvomex.telekom.maxfootball.model.TvProgram;
import com.zalvomex.telekom.maxfootball.model.TvProgramFromSearch;
import com.zalvomex.telekom.maxfootball.model.UserDevice;
import com.zalvomex.telekom.maxfootball.model.helper.ErrorCodesModel;
import com.zalvomex.telekom.maxfootball.utils.Connection;
import com.zalvomex.telekom.maxfootball.utils.Constants;
import com.zalvomex.telekom.maxfootball.utils.DateTimeParsers;
import com.zalvomex.telekom.maxfootball.utils.GlobalVariables;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import mkt.maxTV.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VolleyTasks {

	/**
	 * Static, so all instances share it: the number of entries in the current downloadImages run
	 * that have answered, whether by success, failure or a non-http entry. It is compared with the
	 * entry count and reset to zero at the start of each run.
	 */
	private static int counter = 0;

	/**
	 * Channel logos still awaited by the running channel, EPG or record request. It is raised
	 * before each downloadImage call and lowered in its callbacks, and the list is shown when it
	 * reaches zero.
	 */
	private int imagesForDownloading = 0;
	/**
	 * Channels of the last getChannels or getEpgByCategory response; downloadImage hands this list
	 * to the activity once the last logo has answered.
	 */
	private List<Channel> channelsFromWeb = new ArrayList<>();
	/**
	 * Short channel records from getAllChannels; downloadImage passes them to
	 * RecordActivity.populateSpinner for FROM_RECORD.
	 */
	private List<ChannelSmall> channelsSmallFromWeb = new ArrayList<>();
	private final Context context;
	/**
	 * Built once per instance from the context, so every Volley request of this instance runs on
	 * its own queue.
	 */
	private final RequestQueue queue;



	/**
	 * Volley.newRequestQueue creates and starts the queue right away, so requests can be added as
	 * soon as the constructor returns.
	 */
	public VolleyTasks(Context context) {
		this.context = context;
		queue = Volley.newRequestQueue(context);
	}



	/**
	 * Loads a screen layout, stores it with its blocks in the database, rewrites image URLs to
	 * local file paths and hands the remaining image downloads to downloadImages. downloadImages
	 * then opens MainActivity (FROM_SPLASH) or redraws it (FROM_MAIN). When offline, or on a
	 * network error, it opens the last screen stored for the orientation, if one exists. pd is
	 * shown once a screen has been parsed and is not dismissed here.
	 */
	public void getScreen(String deviceType, final String orientation, String screenId, final int from, final ProgressDialog pd) {
		Log.d("MaxTvFootballCalled", "VolleyTasks - getScreen");
		if (Connection.isConnectedToInternet(context)) {
			String url;
			// A null screenId selects the device type and orientation path. Any non-null id asks
			// for that one screen, and deviceType and orientation are then left out of the URL.
			if (screenId == null) {
				url = "http://epg.example/MaxTvEpg/maxtv/screen/" + deviceType + "/" + orientation;
			} else {
				url = "http://epg.example/MaxTvEpg/maxtv/screen/" + screenId;
			}
			
			Log.d("MaxTvFootball", "url - getScreen " + url);
			// Volley calls both listeners on the main thread, so they can touch activities, toasts
			// and the unsynchronized counters directly.
			JsonObjectRequest jsObjRequest = new JsonObjectRequest(com.android.volley.Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

				@Override
				public void onResponse(JSONObject response) {
					final DatabaseHelper dbh = DatabaseHelper.getInstance(context);
					// Parallel lists: the i-th remote image URL and the i-th block time stamp
					// together give the file name that downloadImages saves under.
					List<String> blocksImagesForDownloading = new ArrayList<>();
					List<Long> blocksTimestamps = new ArrayList<>();
					
					try {
						// Any code other than CODE_OK ends the handler quietly, without a screen
						// or a fallback.
						ErrorCodesModel metaMessage = getMetaMessage(response, context);
						if (metaMessage.code == Constants.CODE_OK) {
							JSONObject responseObject = response.getJSONObject("data");
							Log.d("MaxTvFootball", "getScreen response " + response);
							Screen screen = null;
							// A missing or mistyped field leaves screen null, and all further work
							// for this response is then skipped.
							try {
								screen = new Screen(responseObject.getInt("id"), responseObject.getString("background"), responseObject.getInt("padding"),
										responseObject.getLong("timeStamp"), responseObject.getString("deviceType"), responseObject.getString("screenType"));
							} catch (JSONException e) {
								Log.e("MaxTvFootballError", "invalid json ", e);
							}

							Log.d("MaxTvFootball", "new Screen " + screen);
							
							if (screen != null) {
								
								// Read before insertOrUpdateScreen below overwrites the stored
								// row. It is null when the screen was never stored.
								Screen screenFromDatabase = dbh.getScreenById(screen.getId());
								
								if (pd != null) {
									pd.show();
								}


								// An http background is saved as time stamp plus last path
								// segment, and the screen keeps the local path instead. For
								// example, time stamp 1700 and a URL ending in field.png give
								// 1700_field.png in the files directory. With FROM_SPLASH,
								// downloadImage only saves the file and changes no counter, and
								// the path is stored before the file exists.
								if (screen.getBackground().contains("http")) {
									Log.d("MaxTvFootball", "TEST123 download background ");
									String[] logoName = screen.getBackground().split("/");
									String imageName = screen.getTimeStamp() + "_" + logoName[logoName.length-1];
									downloadImage(screen.getBackground(), imageName, Constants.FROM_SPLASH, null);
									screen.setBackground(context.getFilesDir() + "/" + imageName);

								}

								// Saved with the local background path; the blocks are written
								// separately below.
								dbh.insertOrUpdateScreen(screen);

								try {
									// blocks may be an array or a single object. Any other value,
									// such as JSON null, leaves both download lists empty, and
									// downloadImages then shows the screen at once. A missing key
									// throws and lands in the catch below.
									Object blocksObject = responseObject.get("blocks");

									List<Block> screenBlocks = new ArrayList<Block>();
									if (blocksObject instanceof JSONArray) {
										JSONArray jsonArray = responseObject.getJSONArray("blocks");
										screenBlocks = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<Block>>() { }.getType());
										
										// An empty array leaves the stored blocks untouched and
										// sets no blocks on the screen.
										if (screenBlocks.size() > 0) {
											
											for (Block block : screenBlocks) {
												Block blockFromDatabase = dbh.getBlockById(block.getId());
												// A block counts as new or changed when it is not
												// stored yet or its time stamp differs, and only
												// then is its image queued. Its content is still
												// rewritten to timestamp_filename, the same name
												// downloadImages will save under.
												if (blockFromDatabase == null || blockFromDatabase.getTimeStamp() != block.getTimeStamp()) {
													if (block.getType() == Constants.BLOCK_TYPE_IMAGE) {
														blocksImagesForDownloading.add(block.getContent());
														blocksTimestamps.add(block.getTimeStamp());
														String[] logoName = block.getContent().split("/");
														String imageName = block.getTimeStamp() + "_" + logoName[logoName.length-1];
														block.setContent(context.getFilesDir() + "/" + imageName);
													} 
												} else if (block.getType() == Constants.BLOCK_TYPE_IMAGE) {
													// unchanged image block: point to the image already stored locally
													String[] logoName = block.getContent().split("/");
													String imageName = block.getTimeStamp() + "_" + logoName[logoName.length-1];
													block.setContent(context.getFilesDir() + "/" + imageName);

												}		
											}

											// Stored blocks of the screen are replaced as a whole,
											// so blocks the server no longer sends disappear from
											// the database.
											dbh.deleteBlocksForScreen(screen.getId());
											dbh.insertOrUpdateBlockList(screen.getId(), screenBlocks);
											
											screen.setBlocks(screenBlocks);
										}
										
									} else if (blocksObject instanceof JSONObject) {
										JSONObject jsonObject = responseObject.getJSONObject("blocks");
										// A single block object skips the database comparison, so
										// its image is always queued for download.
										Block block = new Gson().fromJson(jsonObject.toString(), new TypeToken<Block>() {}.getType());
										if (block.getType() == Constants.BLOCK_TYPE_IMAGE) {
											blocksImagesForDownloading.add(block.getContent());
											blocksTimestamps.add(block.getTimeStamp());
											String[] logoName = block.getContent().split("/");
											String imageName = block.getTimeStamp() + "_" + logoName[logoName.length-1];
											block.setContent(context.getFilesDir() + "/" + imageName);
										}

										dbh.deleteBlocksForScreen(screen.getId());
										dbh.insertOrUpdateBlock(screen.getId(), block);
										
										List<Block> blocks = new ArrayList<>();
										blocks.add(block);
										screen.setBlocks(blocks);
									} 

									// Called after all database writes, so the screen that
									// MainActivity reads back already holds the local paths.
									downloadImages(blocksImagesForDownloading, blocksTimestamps, screen, from);


								} catch (Exception e) {
									Log.e("MaxTvFootball", "error get screen  ", e);
									// FROM_SPLASH opens MainActivity for the screen id; FROM_MAIN redraws
									// it with the copy read from the database before this update.
									if (from == Constants.FROM_SPLASH) {
										Intent intent = new Intent(context, MainActivity.class);
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										intent.putExtra("screenId", screen.getId());
										context.startActivity(intent);
									} else if (from == Constants.FROM_MAIN) {
										MainActivity.showScreen(screenFromDatabase, context);
									} 
								}
							}
						}
					} catch (Exception ex) {
					}
				}
			}, new Response.ErrorListener() {
				public void onErrorResponse(VolleyError error) {
					Log.e("MaxTvFootball", "getScreen error in response ", error);
					// Error fallback: -1 means no screen is stored for this orientation, and
					// nothing is opened.
					DatabaseHelper dbh = new DatabaseHelper(context);
					int screenId = dbh.getLastCreatedScreenId(orientation);
					Log.d("MaxTvFootball", "getScreen screenId " + screenId);

					if (screenId != -1) {
						Intent intent = new Intent(context, MainActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("screenId", screenId);
						context.startActivity(intent);
					}
				}
			});
			queue.add(jsObjRequest);
		} else {
			// Offline path: warns the user, then applies the same stored-screen fallback as a
			// network error.
			Toast.makeText(context, R.string.networkError, Toast.LENGTH_LONG).show();

			DatabaseHelper dbh = new DatabaseHelper(context);
			int lastScreenId = dbh.getLastCreatedScreenId(orientation);
			if (lastScreenId != -1) {
				Intent intent = new Intent(context, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("screenId", lastScreenId);
				context.startActivity(intent);
			}
		}
	}



	/**
	 * Fetches the channels of a category and shows them in ChannelsActivity once every missing
	 * logo has answered. A logo counts as missing when the preferences hold no path under its key.
	 * The path is written there right after the download is queued, before the file exists.
	 */
	public void getChannels(String categoryId, final Activity activity) {
		Log.d("MaxTvFootballCalled", "VolleyTasks - getChannels");
		if (Connection.isConnectedToInternet(context)) {
			String url = "http://epg.example/MaxTvEpg/maxtv/channels/category/" + categoryId;
			Log.d("MaxTvFootballCalled", "VolleyTasks - getChannels url " + url);
			JsonObjectRequest jsObjRequest = new JsonObjectRequest(com.android.volley.Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

				@Override
				public void onResponse(JSONObject response) {
					Log.d("MaxTvFootball", "getChannels response " + response);
					try {
						ErrorCodesModel metaMessage = getMetaMessage(response, context);
						if (metaMessage.code == Constants.CODE_OK) {
							// Reset for each response, so a list or count left by an earlier
							// request of this instance does not carry over.
							channelsFromWeb = new ArrayList<>();
							imagesForDownloading = 0;
							Object responseData = response.get("data");
							if (responseData instanceof JSONArray) {
								List<Channel> listFromWeb = new ArrayList<Channel>();
								JSONArray jsonArray = response.getJSONArray("data");
								listFromWeb = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<Channel>>() { }.getType());
								channelsFromWeb = listFromWeb;
								Log.d("MaxTvFootball", "getChannels channelsFromWeb 1  " + channelsFromWeb.size());
								for (Channel channel : listFromWeb) {
									Log.d("MaxTvFootball", "getChannels channel.getLogo()  " + channel.getLogo());
									if (channel.getLogo() != null) {
										String[] logoName = channel.getLogo().split("/");
										// Example: a logo URL ending in sport1.png gives the
										// preference key and file name channel_sport1.png, stored
										// as the files directory plus /channel_sport1.png.
										String imageName = "channel_" + logoName[logoName.length-1];
										String imagePath = context.getSharedPreferences(Constants.PREF_USER_PREF, Context.MODE_PRIVATE).getString(imageName, "");
										if (imagePath.equals("")) {
											imagesForDownloading++;
											// FROM_CHANNELS, FROM_EPG and FROM_RECORD make downloadImage decrement
											// imagesForDownloading when the image arrives.
											downloadImage(channel.getLogo(), imageName, Constants.FROM_CHANNELS, null);
											SharedPreferences.Editor editor = context.getSharedPreferences(Constants.PREF_USER_PREF, Context.MODE_PRIVATE).edit();
											editor.putString(imageName, context.getFilesDir() + "/" + imageName);
											editor.apply();
										} 
									}
								}
							} else if (responseData instanceof JSONObject) {
								JSONObject jsonObject = response.getJSONObject("data");
								Channel objectFromWeb = new Gson().fromJson(jsonObject.toString(), new TypeToken<Channel>() {}.getType());
								// In this branch the logo must be non-null: a null logo throws,
								// the catch below logs it, and no list is shown.
								String[] logoName = objectFromWeb.getLogo().split("/");
								String imageName = "channel_" + logoName[logoName.length-1];
								String imagePath = context.getSharedPreferences(Constants.PREF_USER_PREF, Context.MODE_PRIVATE).getString(imageName, "");
								if (imagePath.equals("")) {
									imagesForDownloading++;
									downloadImage(objectFromWeb.getLogo(), imageName, Constants.FROM_CHANNELS, null);
									SharedPreferences.Editor editor = context.getSharedPreferences(Constants.PREF_USER_PREF, Context.MODE_PRIVATE).edit();
									editor.putString(imageName, context.getFilesDir() + "/" + imageName);
									editor.apply();
								} 
								channelsFromWeb.add(objectFromWeb);
							}
							// Zero means every logo was already known, or non-http URLs were
							// counted back down synchronously inside downloadImage, so the list is
							// shown now. Otherwise the last download callback shows it.
							if (imagesForDownloading == 0) {
								ChannelsActivity.showScreen(channelsFromWeb, context);
							}
						}
					} catch (Exception ex) {
						Log.e("MaxTvFootball", "error in getChannels  ", ex);
					}
				}
			}, new Response.ErrorListener() {
				public void onErrorResponse(VolleyError error) {
					Log.e("MaxTvFootball", "getChannels error ", error);
					Toast.makeText(context, R.string.networkError, Toast.LENGTH_LONG).show();
				}
			});
			queue.add(jsObjRequest);
		} else {
			Toast.makeText(context, R.string.networkError, Toast.LENGTH_LONG).show();
		}
	}
	

	/**
	 * Fetches all channels in short form and fills the RecordActivity spinner once missing logos
	 * have answered. It uses the same preference cache and countdown as getChannels. The error
	 * listener only logs and shows no toast.
	 */
	public void getAllChannels(final Activity recordActivity) {
		Log.d("MaxTvFootballCalled", "VolleyTasks - getAllChannels");
		if (Connection.isConnectedToInternet(context)) {
			String url = "http://epg.example/MaxTvEpg/maxtv/channels/all/";
			Log.d("MaxTvFootballCalled", "VolleyTasks - getAllChannels url " + url);
			JsonObjectRequest jsObjRequest = new JsonObjectRequest(com.android.volley.Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

				@Override
				public void onResponse(JSONObject response) {
					Log.d("MaxTvFootball", "getChannels response " + response);
					try {
						ErrorCodesModel metaMessage = getMetaMessage(response, context);
						if (metaMessage.code == Constants.CODE_OK) {
							// channelsFromWeb is reset here, but this method fills
							// channelsSmallFromWeb, which downloadImage passes on for FROM_RECORD.
							channelsFromWeb = new ArrayList<>();
							imagesForDownloading = 0;
							Object responseData = response.get("data");
							if (responseData instanceof JSONArray) {
								List<ChannelSmall> listFromWeb = new ArrayList<>();
								JSONArray jsonArray = response.getJSONArray("data");
								listFromWeb = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<ChannelSmall>>() { }.getType());
								Log.d("MaxTvFootball", "getChannels channelsFromWeb 1  " + channelsFromWeb.size());
								channelsSmallFromWeb = listFromWeb;
								for (ChannelSmall channel : listFromWeb) {
									Log.d("MaxTvFootball", "getChannels channel.getLogo()  " + channel.getLogo());
									if (channel.getLogo() != null) {
										String[] logoName = channel.getLogo().split("/");
										String imageName = "channel_" + logoName[logoName.length-1];
										String imagePath = context.getSharedPreferences(Constants.PREF_USER_PREF, Context.MODE_PRIVATE).getString(imageName, "");
										if (imagePath.equals("")) {
											imagesForDownloading++;
											// FROM_RECORD needs recordActivity so that the spinner
											// can be filled once the last logo has arrived.
											downloadImage(channel.getLogo(), imageName, Constants.FROM_RECORD, recordActivity);
											SharedPreferences.Editor editor = context.getSharedPreferences(Constants.PREF_USER_PREF, Context.MODE_PRIVATE).edit();
											editor.putString(imageName, context.getFilesDir() + "/" + imageName);
											editor.apply();
										} 
									}
								}
							} else if (responseData instanceof JSONObject) {
								JSONObject jsonObject = response.getJSONObject("data");
								ChannelSmall objectFromWeb = new Gson().fromJson(jsonObject.toString(), new TypeToken<ChannelSmall>() {}.getType());
								// Here a channel without a logo is skipped for download but still
								// added to the list.
								if (objectFromWeb.getLogo() != null) {
									String[] logoName = objectFromWeb.getLogo().split("/");
									String imageName = "channel_" + logoName[logoName.length-1];
									String imagePath = context.getSharedPreferences(Constants.PREF_USER_PREF, Context.MODE_PRIVATE).getString(imageName, "");
									if (imagePath.equals("")) {
										imagesForDownloading++;
										downloadImage(objectFromWeb.getLogo(), imageName, Constants.FROM_RECORD, recordActivity);
										SharedPreferences.Editor editor = context.getSharedPreferences(Constants.PREF_USER_PREF, Context.MODE_PRIVATE).edit();
										editor.putString(imageName, context.getFilesDir() + "/" + imageName);
										editor.apply();
									} 
								}
								channelsSmallFromWeb.add(objectFromWeb);
							}
							// Nothing had to be downloaded, so the spinner is filled right away.
							if (imagesForDownloading == 0) {
								RecordActivity.populateSpinner(channelsSmallFromWeb, recordActivity);
							}
						}
					} catch (Exception ex) {
						Log.e("MaxTvFootball", "error in getChannels  ", ex);
					}
				}
			}, new Response.ErrorListener() {
				public void onErrorResponse(VolleyError error) {
					Log.e("MaxTvFootball", "getChannels error ", error);
				}
			});
			queue.add(jsObjRequest);
		} else {
			Toast.makeText(context, R.string.networkError, Toast.LENGTH_LONG).show();
		}
	}
	
	
	/**
	 * Fetches one channel by id. With FROM_FULLSCREEN the channel becomes
	 * GlobalVariables.selectedChannelForPlaying and playback starts; any other from value only
	 * logs the response. Array data and non-OK meta codes are ignored.
	 */
	public void getChannelById(int channelId, final int from) {
		Log.d("MaxTvFootballCalled", "VolleyTasks - getChannelById");
		if (Connection.isConnectedToInternet(context)) {
			String url = "http://epg.example/MaxTvEpg/maxtv/channels/" + channelId;
			Log.d("MaxTvFootball", "url " + url);
			JsonObjectRequest jsObjRequest = new JsonObjectRequest(com.android.volley.Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							try {
								Log.d("MaxTvFootball", "getChannelById response " + response);
								ErrorCodesModel metaMessage = getMetaMessage(response, context);
								if (metaMessage.code == Constants.CODE_OK) {
									Object responseData = response.get("data");
									if (responseData instanceof JSONObject) {
										JSONObject jsonObject = response.getJSONObject("data");
										Channel objectFromWeb = new Gson().fromJson(jsonObject.toString(), new TypeToken<Channel>() {}.getType());
										// Only FROM_FULLSCREEN acts on the result: it stores the channel
										// globally and starts playback.
										if (from == Constants.FROM_FULLSCREEN) {
											GlobalVariables.selectedChannelForPlaying = objectFromWeb;
											FullscreenActivity.populatePlayBarAndStartVideo(context, GlobalVariables.selectedChannelForPlaying);
										}	
									} 
								}
							} catch (Exception ex) {
								Log.e("MaxTvFootball", "error in getChannelById  ", ex);
							}
						}
					}, new Response.ErrorListener() {
						public void onErrorResponse(VolleyError error) {
							Log.e("MaxTvFootball", "getChannelById error ", error);
						}
					});

			// Add the request to the RequestQueue.
			queue.add(jsObjRequest);
		} else {
			Toast.makeText(context, R.string.networkError, Toast.LENGTH_LONG).show();
		}
	}



	/**
	 * Saves an image under imageName in the app files directory. from picks the follow-up:
	 * FROM_CHANNELS, FROM_EPG and FROM_RECORD count down imagesForDownloading and show their screen
	 * at zero; FROM_VODS records the path in preferences. recordActivity is used only for
	 * FROM_RECORD.
	 */
	public  void downloadImage(final String url, final String imageName, final int from, final Activity recordActivity) {

		Log.d("MaxTvFootballCalled", "VolleyTasks - downloadImage " + url + " " +  imageName);
		Log.d("MaxTvFootballCalled", "VolleyTasks - downloadImage channels " + channelsFromWeb.size());

		// Only URLs containing http are requested; anything else takes the else branch below, and
		// no callback runs for it.
		if (url.contains("http")) {

			// Width and height 0 mean no size limit, so the bitmap is decoded at full size; the
			// null config leaves the bitmap format to Volley's default.
			ImageRequest ir = new ImageRequest(url, new Response.Listener<Bitmap>() {
				@Override
				public void onResponse(Bitmap bitmapResponse) {
					try {
						File file = new File(context.getFilesDir(), imageName);
						// An existing file of that name is kept and never overwritten. Channel
						// logos are named by file name alone, and backgrounds by time stamp and
						// file name.
						if (!file.exists()){
							FileOutputStream out = new FileOutputStream(file);
							// Always saved as PNG whatever the source format; Bitmap.compress
							// ignores the quality value for PNG.
							bitmapResponse.compress(Bitmap.CompressFormat.PNG, 90, out);
							out.close();
						}
					} catch (Exception ex) {
						Log.e("MaxTvFootball", "error downloadImage " + url, ex);
					}

					// FROM_CHANNELS, FROM_EPG and FROM_RECORD wait for all pending channel logos before showing their screen
					if ((from == Constants.FROM_CHANNELS) || from == Constants.FROM_EPG || from == Constants.FROM_RECORD) {
						imagesForDownloading--;
					} else if (from == Constants.FROM_VODS) {
						SharedPreferences.Editor editor = context.getSharedPreferences(Constants.PREF_USER_PREF, Context.MODE_PRIVATE).edit();
						editor.putString(imageName, context.getFilesDir() + "/" + imageName);
						editor.apply();
					}

					Log.d("MaxTvFootballCalled", "VolleyTasks - downloadImage imagesForDownloading " + imagesForDownloading);
					// This check runs for every from value; with FROM_SPLASH or FROM_VODS none of
					// the branches match, so nothing is shown.
					if (imagesForDownloading == 0) {
						if (from == Constants.FROM_CHANNELS) {
							ChannelsActivity.showScreen(channelsFromWeb, context);
						} else if (from == Constants.FROM_EPG) {
							EpgChannelsActivity.showScreen(channelsFromWeb, context);
						} else if (from == Constants.FROM_RECORD) {
							RecordActivity.populateSpinner(channelsSmallFromWeb, recordActivity);
						}
					}
				}
			}, 0, 0, null, new Response.ErrorListener(){

				@Override
				public void onErrorResponse(VolleyError error) {
					Log.e("MaxTvFootball", "error downloadImage " + url, error);
					// A failed download counts down too, and the last answer shows the waiting screen.
					if ((from == Constants.FROM_CHANNELS) || from == Constants.FROM_EPG || from == Constants.FROM_RECORD) {
						// Lowered only for the three counted cases, mirroring the success path, so
						// one pending logo is removed per answer.
						imagesForDownloading--;
						if (imagesForDownloading == 0) {
							if (from == Constants.FROM_CHANNELS) {
								ChannelsActivity.showScreen(channelsFromWeb, context);
							} else if (from == Constants.FROM_EPG) {
								EpgChannelsActivity.showScreen(channelsFromWeb, context);
							} else {
								RecordActivity.populateSpinner(channelsSmallFromWeb, recordActivity);
							}
						}
					}

				}
			});

			queue.add(ir);
		} else {
			Log.e("MaxTvFootball", "downloadImage else " + url);
			// A non-http logo URL counts as finished for FROM_CHANNELS, FROM_EPG and FROM_RECORD, since no response will
			// arrive for it.
			if ((from == Constants.FROM_CHANNELS) || from == Constants.FROM_EPG || from == Constants.FROM_RECORD) {
				imagesForDownloading--;
			}
		}

	}


	/**
	 * Downloads the changed block images of a screen. Once every entry has answered, it opens
	 * MainActivity for the screen (FROM_SPLASH) or redraws it (FROM_MAIN). blocks and timestamps
	 * are parallel lists built by getScreen. Example: three entries, one without http, put counter
	 * at 1 during the loop, and the screen opens when the second of the two image responses
	 * arrives.
	 */
	public  void downloadImages(final List<String> blocks, final List<Long> timestamps, final Screen screen, final int from) {
		// Reset for each call. Because counter is static, runs that overlap on any instance share
		// one count.
		counter = 0;
		Log.d("MaxTvFootball", "TEST123 downloadImages screen " + screen.toString());
		if (blocks.size() > 0) {
			
			for (int i = 0; i < blocks.size(); i++) {
				if (blocks.get(i).contains("http")) {
					String[] logoName = blocks.get(i).split("/");
					// Same name that getScreen wrote into the block content, so the saved file
					// matches the stored path.
					final String imageName = timestamps.get(i) + "_" + logoName[logoName.length-1];
					
					Log.d("MaxTvFootball", "TEST123 downloadImages url " + blocks.get(i).replace(" ", "%20"));
					// Spaces become %20 only in the requested URL; imageName was built from the
					// unencoded URL, so it matches getScreen's name.
					ImageRequest ir = new ImageRequest(blocks.get(i).replace(" ", "%20"), new Response.Listener<Bitmap>() {
						@Override
						public void onResponse(Bitmap bitmapResponse) {
							
							try {
								counter++;
								
								Log.d("MaxTvFootball", "TEST123 1");
								File file = new File(context.getFilesDir(), imageName);
								if (!file.exists()){
									FileOutputStream out = new FileOutputStream(file);
									bitmapResponse.compress(Bitmap.CompressFormat.PNG, 90, out);
									out.close();
								}

								Log.e("MaxTvFootball", "downloadImages image  " + blocks.size());

								// The requests finish in any order, so whichever answer raises
								// counter to blocks.size() opens the screen.
								if (counter == blocks.size()) {
									if (from == Constants.FROM_SPLASH) {
										Intent intent = new Intent(context, MainActivity.class);
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										intent.putExtra("screenId", screen.getId());
										context.startActivity(intent);
									} else if (from == Constants.FROM_MAIN) {
										MainActivity.showScreen(screen, context);
									}
								}
								
							} catch (Exception ex) {
								// A failed save was already counted as answered at the start of
								// the handler; if it was the last one, the screen opens here.
								Log.e("MaxTvFootball", "TEST123 downloadImages error ", ex);
								if (counter == blocks.size()) {
									if (from == Constants.FROM_SPLASH) {
										Intent intent = new Intent(context, MainActivity.class);
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										intent.putExtra("screenId", screen.getId());
										context.startActivity(intent);
									} else if (from == Constants.FROM_MAIN) {
										MainActivity.showScreen(screen, context);
									}
								}
							}
						}
					}, 0, 0, null, new Response.ErrorListener(){

						@Override
						public void onErrorResponse(VolleyError error) {
							counter++;
							Log.e("MaxTvFootball", "TEST123 error downloadImages ", error);
							if (counter == blocks.size()) {
								if (from == Constants.FROM_SPLASH) {
									Intent intent = new Intent(context, MainActivity.class);
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									intent.putExtra("screenId", screen.getId());
									context.startActivity(intent);
								} else if (from == Constants.FROM_MAIN) {
									MainActivity.showScreen(screen, context);
								}
							}
						}
					});
					
					queue.add(ir);
				} else {
					// A non-http entry counts as answered at once; if every entry is non-http, the
					// screen opens during this loop.
					counter++;
					if (counter == blocks.size()) {
						if (from == Constants.FROM_SPLASH) {
							Intent intent = new Intent(context, MainActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra("screenId", screen.getId());
							context.startActivity(intent);
						}  else if (from == Constants.FROM_MAIN) {
							Log.d("MaxTvFootball", "Constants.FROM_MAIN from");
							MainActivity.showScreen(screen, context);
						}
					}
					Log.d("MaxTvFootball", "downloadImages else " + blocks.size());
				}
			}
		} else {
			// No images to fetch: the screen is shown without waiting.
			if (from == Constants.FROM_SPLASH) {
				Intent intent = new Intent(context, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("screenId", screen.getId());
				context.startActivity(intent);
			} else if (from == Constants.FROM_MAIN) {
				MainActivity.showScreen(screen, context);
			}
		}
	}


	/**
	 * Fetches the channels of a category for epgTime and shows them in EpgChannelsActivity once
	 * missing logos have answered. It uses the same preference cache and countdown as getChannels,
	 * with FROM_EPG passed to downloadImage.
	 */
	public void getEpgByCategory(int categoryId, long epgTime, final Activity activity) {
		Log.d("MaxTvFootballCalled", "VolleyTasks - getEpgByCategory");
		if (Connection.isConnectedToInternet(context)) {
			String url = "http://epg.example/MaxTvEpg/maxtv/channels/category/" + categoryId + "/" + epgTime;

			Log.d("MaxTvFootball", "getEpgByCategory url " + url);
			JsonObjectRequest jsObjRequest = new JsonObjectRequest(com.android.volley.Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							Log.d("MaxTvFootball", "getChannels response " + response);
							try {
								ErrorCodesModel metaMessage = getMetaMessage(response, context);
								if (metaMessage.code == Constants.CODE_OK) {
									// Same scheme as getChannels; here FROM_EPG makes the last
									// logo download show the EPG channel list.
									imagesForDownloading = 0;
									Object responseData = response.get("data");
									channelsFromWeb = new ArrayList<>();
									if (responseData instanceof JSONArray) {
										List<Channel> listFromWeb = new ArrayList<Channel>();
										JSONArray jsonArray = response.getJSONArray("data");
										listFromWeb = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<Channel>>() { }.getType());
										channelsFromWeb = listFromWeb;
										
										for (Channel channel : listFromWeb) {
											if (channel.getLogo() != null) {
												String[] logoName = channel.getLogo().split("/");
												String imageName = "channel_" + logoName[logoName.length-1];
												String imagePath = context.getSharedPreferences(Constants.PREF_USER_PREF, Context.MODE_PRIVATE).getString(imageName, "");
												if (imagePath.equals("")) {
													imagesForDownloading++;
													downloadImage(channel.getLogo(), imageName, Constants.FROM_EPG, null);
													SharedPreferences.Editor editor = context.getSharedPreferences(Constants.PREF_USER_PREF, Context.MODE_PRIVATE).edit();
													editor.putString(imageName, context.getFilesDir() + "/" + imageName);
													editor.apply();
												} 
											}
										}
									} else if (responseData instanceof JSONObject) {
										JSONObject jsonObject = response.getJSONObject("data");
										Channel objectFromWeb = new Gson().fromJson(jsonObject.toString(), new TypeToken<Channel>() {}.getType());
										// In the object branch, a channel without a logo is
										// neither downloaded nor added to the list.
										if (objectFromWeb.getLogo() != null) {
											String[] logoName = objectFromWeb.getLogo().split("/");
											String imageName = "channel_" + logoName[logoName.length-1];
											String imagePath = context.getSharedPreferences(Constants.PREF_USER_PREF, Context.MODE_PRIVATE).getString(imageName, "");
											if (imagePath.equals("")) {
												imagesForDownloading++;
												downloadImage(objectFromWeb.getLogo(), imageName, Constants.FROM_EPG, null);
												SharedPreferences.Editor editor = context.getSharedPreferences(Constants.PREF_USER_PREF, Context.MODE_PRIVATE).edit();
												editor.putString(imageName, context.getFilesDir() + "/" + imageName);
												editor.apply();
											} 
											channelsFromWeb.add(objectFromWeb);
										}
									}
									// Nothing pending, so the EPG channel list is shown now;
									// otherwise downloadImage shows it on the last answer.
									if (imagesForDownloading == 0) {
										EpgChannelsActivity.showScreen(channelsFromWeb, context);
									}
								}
							} catch (Exception ex) {
								Log.e("MaxTvFootball", "error in getChannels  ", ex);
							}
						}
					}, new Response.ErrorListener() {
						public void onErrorResponse(VolleyError error) {
							Log.e("MaxTvFootball", "getEpgByCategory error ", error);
						}
					});
			queue.add(jsObjRequest);
		} else {
			Toast.makeText(context, R.string.networkError, Toast.LENGTH_LONG).show();
		}
	}

	
	/**
	 * Fetches the programs of one channel for epgTime and passes them to EpgChannelActivity. A
	 * single object is wrapped in a one-element list.
	 */
	public void getEpgForChannel(String channelId, long epgTime) {
		Log.d("MaxTvFootballCalled", "VolleyTasks - getEpgForChannel");
		if (Connection.isConnectedToInternet(context)) {
			String url = "http://epg.example/MaxTvEpg/maxtv/tvprograms/" + channelId + "/" + epgTime;
			Log.d("MaxTvFootball", "url " + url);
			JsonObjectRequest jsObjRequest = new JsonObjectRequest(com.android.volley.Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							Log.d("MaxTvFootball", "getChannels response " + response);
							try {
								ErrorCodesModel metaMessage = getMetaMessage(response, context);
								if (metaMessage.code == Constants.CODE_OK) {
									Object responseData = response.get("data");
									// Starts empty, so a data value that is neither an array nor
									// an object shows an empty list.
									List<TvProgram> tvPrograms = new ArrayList<>();
									if (responseData instanceof JSONArray) {
										List<TvProgram> listFromWeb = new ArrayList<TvProgram>();
										JSONArray jsonArray = response.getJSONArray("data");
										listFromWeb = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<TvProgram>>() { }.getType());
										tvPrograms = listFromWeb;
										EpgChannelActivity.showScreen(listFromWeb, context);
									} else if (responseData instanceof JSONObject) {
										JSONObject jsonObject = response.getJSONObject("data");
										TvProgram objectFromWeb = new Gson().fromJson(jsonObject.toString(), new TypeToken<TvProgram>() {}.getType());
										tvPrograms.add(objectFromWeb);
									}
									EpgChannelActivity.showScreen(tvPrograms, context);
								}
							} catch (Exception ex) {
								Log.e("MaxTvFootball", "error in getChannels  ", ex);
							}
						}
					}, new Response.ErrorListener() {
						public void onErrorResponse(VolleyError error) {
							Log.e("MaxTvFootball", "getEpgForChannel error ", error);
						}
					});

			queue.add(jsObjRequest);
		} else {
			Toast.makeText(context, R.string.networkError, Toast.LENGTH_LONG).show();
		}
	}


	/**
	 * Fetches one program and opens TvProgramActivity with it. CODE_NOT_FOUND shows a short toast;
	 * other codes and array data do nothing.
	 */
	public void getTvProgramById(String programId) {
		Log.d("MaxTvFootballCalled", "VolleyTasks - getTvProgramById");
		if (Connection.isConnectedToInternet(context)) {
			String url = "http://epg.example/MaxTvEpg/maxtv/tvprograms/" + programId;
			Log.d("MaxTvFootball", "url " + url);
			JsonObjectRequest jsObjRequest = new JsonObjectRequest(com.android.volley.Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							Log.d("MaxTvFootball", "getTvProgramById response " + response);
							try {
								ErrorCodesModel metaMessage = getMetaMessage(response, context);
								if (metaMessage.code == Constants.CODE_OK) {
									Object responseData = response.get("data");
									if (responseData instanceof JSONObject) {
										JSONObject jsonObject = response.getJSONObject("data");
										TvProgram objectFromWeb = new Gson().fromJson(jsonObject.toString(), new TypeToken<TvProgram>() {}.getType());
										TvProgramActivity.showScreen(objectFromWeb, context);
									} 
								} else if (metaMessage.code == Constants.CODE_NOT_FOUND) {
									Toast.makeText(context, context.getString(R.string.tv_program_not_found), Toast.LENGTH_SHORT).show();
								}
							} catch (Exception ex) {
								Log.e("MaxTvFootball", "error in getChannels  ", ex);
							}
						}
					}, new Response.ErrorListener() {
						public void onErrorResponse(VolleyError error) {
							Log.e("MaxTvFootball", "getTvProgramById error ", error);
						}
					});

			// Add the request to the RequestQueue.
			queue.add(jsObjRequest);
		} else {
			Toast.makeText(context, R.string.networkError, Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Turns the meta block into an ErrorCodesModel: CODE_OK with "ok", otherwise core_error_code
	 * with the text of the string resource named E plus that code. Example: core_error_code 12
	 * looks up a string named E12, and getIdentifier returns 0 when none exists, giving an empty
	 * message. Callers' CODE_NOT_FOUND checks therefore compare against core_error_code, not
	 * meta.code. A missing meta or field gives code -1 with message "error".
	 */
	public static ErrorCodesModel getMetaMessage(final JSONObject response, Context context) {
		try {
			JSONObject jsonMeta = response.getJSONObject("meta");
			if (jsonMeta.getInt("code") == Constants.CODE_OK) {
				return new ErrorCodesModel(Constants.CODE_OK, "ok");
			} else {
				int id = context.getResources().getIdentifier("E" + jsonMeta.getInt("core_error_code"), "string", context.getPackageName());
				String message = "";
				if (id == 0) {
					message = "";
				} else {
					message = (String) context.getResources().getText(id);
				}
				return new ErrorCodesModel(jsonMeta.getInt("core_error_code"), message);
			}
		} catch (JSONException ex) {
			return new ErrorCodesModel(-1, "error");
		}
	}
	
	
	/**
	 * Posts the search word for a page and adds the hits to GlobalVariables.searchResults. For
	 * page 0, every answer raises GlobalVariables.searchResultsResponsesCount, whether it is
	 * usable, unreadable or a network failure. At 2, SearchResultsActivity opens, or the search
	 * dialog closes with a nothing-found toast if no results were gathered. This method only
	 * raises the count, so a new search relies on it and searchResults starting cleared. No
	 * connectivity check is made.
	 */
	public void sendPostToSearch(String word, final int page) {
		Log.d("MaxTvFootballCalled", "VolleyTask-sendPostToSearch");

		String url = "http://epg.example/MaxTvEpg/maxtv/tvprograms/search/" + page;

		// If building the body fails, the request is still queued with jsonObject left null.
		JSONObject jsonObject = null;
		Log.d("MaxTvFootball", "sendPostToSearch url " + url);
		try {
			jsonObject = new JSONObject();
			jsonObject.put("word", word);
			Log.d("MaxTvFootball", "jsonString " + jsonObject);
		} catch (JSONException e) {
			Log.e("OTT", "error ", e);
		}

		JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.POST, url, jsonObject,  new Response.Listener<JSONObject>(){
			@Override
			public void onResponse(JSONObject response) {
				Log.d("OTT", "sendPostToSearch onResponse " + response);

				try {
					ErrorCodesModel metaMessage = getMetaMessage(response, context);
					if (metaMessage.code == Constants.CODE_OK) {
						Object responseData = response.get("data");
						JSONObject paginationObject = response.getJSONObject("pagination");
						// currentPage comes from the server. hasNextPage is only set to true here,
						// so a false value leaves the earlier flag as it was.
						GlobalVariables.currentPage = paginationObject.getInt("currentPage");
						if (paginationObject.getBoolean("hasNextPage")) {
							GlobalVariables.hasNextPage = true;
						}
						List<TvProgramFromSearch> listFromWeb = new ArrayList<>();
						if (responseData instanceof JSONArray) {
							JSONArray jsonArray = response.getJSONArray("data");
							
							listFromWeb = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<TvProgramFromSearch>>() { }.getType());
						} else if (responseData instanceof JSONObject) {
							JSONObject jsonObject = response.getJSONObject("data");
							TvProgramFromSearch objectFromWeb = new Gson().fromJson(jsonObject.toString(), new TypeToken<TvProgramFromSearch>() {}.getType());
							listFromWeb.add(objectFromWeb);
							
						}
						// searchMoreList holds only this page's items, while searchResults keeps
						// growing across pages.
						List<SearchResultsModel> searchMoreList = new ArrayList<>();
						for (TvProgramFromSearch tvProgram: listFromWeb) {
							GlobalVariables.searchResults.add(new SearchResultsModel(
									tvProgram.getId(),
									tvProgram.getChannelLogo(),
									tvProgram.getTitle(),
									DateTimeParsers.parseStartTimeddMMyyyyHHmm(tvProgram.getStartDateTime()),
									DateTimeParsers.parseSecondsToTimeHHmmWithText(context, tvProgram.getDuration()),
									Constants.SEARCH_EPG,
									tvProgram.getChannelId()));
							
							
							searchMoreList.add(new SearchResultsModel(
									tvProgram.getId(),
									tvProgram.getChannelLogo(),
									tvProgram.getTitle(),
									DateTimeParsers.parseStartTimeddMMyyyyHHmm(tvProgram.getStartDateTime()),
									DateTimeParsers.parseSecondsToTimeHHmmWithText(context, tvProgram.getDuration()),
									Constants.SEARCH_EPG,
									tvProgram.getChannelId()));
						}
						
						
						GlobalVariables.searchResultsResponsesCount++;
						// Example: the first answer raises the count to 1 and waits; the second
						// raises it to 2 and opens the results if searchResults is not empty.
						// Later pages skip the count check and pass their new items to the open
						// list.
						if (page == 0) {
							if (GlobalVariables.searchResultsResponsesCount == 2) {
								if (GlobalVariables.searchResults.size() > 0) {
									Intent intent = new Intent(context, SearchResultsActivity.class);
									context.startActivity(intent);
								} else {
									SearchActivity.dismissDialog();
									Toast.makeText(context, context.getString(R.string.nothing_found), Toast.LENGTH_SHORT).show();
								}
							}
						} else {
							SearchResultsActivity.notifyDatasetChanged(searchMoreList, context);
						}
						
					} else if (metaMessage.code == Constants.CODE_NOT_FOUND) {
						// CODE_NOT_FOUND and other non-OK codes do not raise
						// searchResultsResponsesCount, so they cannot complete the page 0 wait.
						Toast.makeText(context, context.getString(R.string.tv_program_not_found), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception ex) {
					// A response that cannot be read counts as answered, as a failed request does.
					GlobalVariables.searchResultsResponsesCount++;
					if (page == 0) {
						if (GlobalVariables.searchResultsResponsesCount == 2) {
							if (GlobalVariables.searchResults.size() > 0) {
								Intent intent = new Intent(context, SearchResultsActivity.class);
								context.startActivity(intent);
							} else {
								SearchActivity.dismissDialog();
								Toast.makeText(context, context.getString(R.string.nothing_found), Toast.LENGTH_SHORT).show();
							}
						}
					}
				}

			}
		},  new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A failed request counts as an answer, so page 0 can still reach the count of 2.
				GlobalVariables.searchResultsResponsesCount++;
				if (page == 0) {
					if (GlobalVariables.searchResultsResponsesCount == 2) {
						if (GlobalVariables.searchResults.size() > 0) {
							Intent intent = new Intent(context, SearchResultsActivity.class);
							context.startActivity(intent);
						} else {
							SearchActivity.dismissDialog();
							Toast.makeText(context, context.getString(R.string.nothing_found), Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		});
		queue.add(request);
	}


	/**
	 * Sends a GET to a fixed device notification path; the response and any error are only logged.
	 */
	public void getTvProgramById2(String programId) {
		Log.d("MaxTvFootballCalled", "VolleyTasks - getTvProgramById");
		if (Connection.isConnectedToInternet(context)) {
			String url = "http://10.0.7.125:8080/MaxTvEpg/maxtv/devicenotification/9";
			Log.d("MaxTvFootball", "url " + url);
			JsonObjectRequest jsObjRequest = new JsonObjectRequest(com.android.volley.Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

				@Override
				public void onResponse(JSONObject response) {
					Log.d("MaxTvFootball", "getTvProgramById2 response " + response);
					
				}
			}, new Response.ErrorListener() {
				public void onErrorResponse(VolleyError error) {
					Log.e("MaxTvFootball", "getTvProgramById error ", error);
				}
			});

			// Add the request to the RequestQueue.
			queue.add(jsObjRequest);
		} else {
			Toast.makeText(context, R.string.networkError, Toast.LENGTH_LONG).show();
		}
	}
	
	
	/**
	 * Serializes userDevice with Gson and posts it to the Android device registration endpoint.
	 * The reply and any error are only logged, and no connectivity check is made.
	 */
	public void sendPostToAddGCMDevice(UserDevice userDevice) {
		Log.d("MaxTvFootballCalled", "VolleyTasks - sendPostToAddGCMDevice");
		String url = "http://epg.example/MaxTvEpg/maxtv/device/android/register/";

		// The Gson output is parsed back into a JSONObject because JsonObjectRequest takes its
		// body in that form; if parsing fails, the body is sent as null.
		String json = new Gson().toJson(userDevice);
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(json);
		} catch (JSONException e) {
			Log.e("MaxTvFootball", "error sendPostToAddGCMDevice json ", e);
		}

		Log.d("MaxTvFootball", "sendPostToAddGCMDevice url " + url);

		JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.POST, url, jsonObject,  new Response.Listener<JSONObject>(){
			@Override
			public void onResponse(JSONObject response) {
				Log.d("MaxTvFootballCalled", "response sendPostToAddGCMDevice " + response);
			}
		},  new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("OTT", "onErrorResponse. sendPostToAddGCMDevice " + error);
			}
		});

		queue.add(request);
	}
	
	
	/**
	 * Reads the stored GCM registration id and starts registration only when it is empty.
	 * GCMRegistrar delivers the new id asynchronously through GCM, not through this method, which
	 * uses the passed context and queues no Volley request.
	 */
	public void registerClientForGoogleCloudServices(Context context) {
		Log.d("MaxTvFootballCalled", "VolleyTask - registerClientForGoogleCloudServices");
		try {
			String regId = GCMRegistrar.getRegistrationId(context);
			Log.d("MaxTvFootball", "GCM regId -" + regId + "-");
			
			if (regId.equals("")) {
				try {
					// Register for communication
					Log.d("MaxTvFootball", "GCM trying to register");
					GCMRegistrar.register(context, "YOUR_GCM_SENDER_ID");
				} catch(Exception error) {
					Log.e("MaxTvFootball", "GCM Registration failure", error);
					// A failed register call is reported by log and toast and is not retried here.
					Toast.makeText(context, "Registration failure", Toast.LENGTH_LONG).show();
				}
			}
		} catch (Exception error) {
			Log.e("MaxTvFootball", "GCM " + error.getMessage());
		}
	}
	
	/**
	 * Posts a LogMessage serialized by Gson to the log endpoint, with the same Gson-to-JSONObject
	 * step as sendPostToAddGCMDevice. The reply and errors are only logged, and no connectivity
	 * check is made.
	 */
	public void sendPostLogMessage(LogMessage log) {
		Log.d("MaxTvFootballCalled", "VolleyTasks - sendPostLogMessage " + log.getMethod());
		String url = "http://epg.example/MaxTvEpg/maxtv/log/add";

		String json = new Gson().toJson(log);
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(json);
		} catch (JSONException e) {
			Log.e("MaxTvFootball", "error sendPostLogMessage json ", e);
		}

		Log.d("MaxTvFootball", "sendPostLogMessage url " + url);

		JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.POST, url, jsonObject,  new Response.Listener<JSONObject>(){
			@Override
			public void onResponse(JSONObject response) {
				Log.d("MaxTvFootballCalled", "response sendPostLogMessage " + response);
			}
		},  new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("OTT", "onErrorResponse. sendPostLogMessage " + error);
			}
		});

		queue.add(request);
	}
	
}
