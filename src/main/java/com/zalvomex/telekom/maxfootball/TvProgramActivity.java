/*
 * Shows one TV program's details and lets the user record or share it. onCreate takes the program
 * ID, channel ID and channel name from the intent and asks VolleyTasks to fetch the program. When
 * the result arrives, showScreen fills the views and keeps the program in a static field, which
 * the record and share button handlers later read. Because the views, the program and the channel
 * name are static, they belong to whichever instance last ran onCreate. Recording sends the whole
 * program if it has not started yet, or else a new program that covers only the time still left.
 */
package com.zalvomex.telekom.maxfootball;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.zalvomex.telekom.maxfootball.background.RecordTvProgram;
import com.zalvomex.telekom.maxfootball.background.VolleyTasks;
import com.zalvomex.telekom.maxfootball.model.TvProgram;
import com.zalvomex.telekom.maxfootball.utils.Connection;
import com.zalvomex.telekom.maxfootball.utils.DateTimeParsers;
import com.zalvomex.telekom.maxfootball.utils.GlobalVariables;

import java.util.Date;

import mkt.maxTV.R;

public class TvProgramActivity extends Activity {

    /**
     * Shared by all instances and by the static showScreen; onCreate clears it, so a new screen
     * does not act on the previous program.
     */
    private static TvProgram tvProgram;
    /**
     * Static so that the static showScreen can read it; it comes from the intent and may be null
     * or empty, and then the channel line is hidden.
     */
    private static String channelName;

    /**
     * Static view references, set again by findElements in each onCreate so that showScreen can
     * reach them without an instance; a newer screen replaces an older screen's references.
     */
    private static TextView tv_program_title;
    private static TextView tv_program_channel;
    private static TextView tv_program_date;
    private static TextView tv_program_start_time;
    private static TextView tv_program_end_time;
    private static TextView tv_program_duration;
    private static TextView tv_program_desc;
    private static TextView tv_program_actors;
    private static TextView tv_program_director;
    private static Button tv_program_button_rec;

    private String sharingText="";
    /**
     * Kept per instance from the intent and passed to RecordTvProgram with the program to record.
     */
    private String channelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tv_program);
        super.onCreate(savedInstanceState);

        // Views must be bound before the fetch starts, because showScreen writes into them when
        // the program arrives.
        findElements();

        // With no tvProgramId nothing is fetched, showScreen never runs, and tvProgram stays null,
        // so record and share do nothing.
        tvProgram = null;
        String tvProgramId = getIntent().getStringExtra("tvProgramId");
        channelId = getIntent().getStringExtra("channelId");
        channelName = getIntent().getStringExtra("channelName");

        if (tvProgramId!=null) {
            Log.d("MaxTvFootball", "tvProgramId "+tvProgramId);
            VolleyTasks volleyTasks=new VolleyTasks(this);
            // VolleyTasks gets this activity as its context; the views stay empty until the
            // fetched program reaches showScreen.
            volleyTasks.getTvProgramById(tvProgramId);
        }
    }

    private void findElements() {
        tv_program_title = (TextView) findViewById(R.id.tv_program_title);
        tv_program_channel= (TextView) findViewById(R.id.tv_program_channel);
        tv_program_date= (TextView) findViewById(R.id.tv_program_date);
        tv_program_start_time= (TextView) findViewById(R.id.tv_program_start_time);
        tv_program_end_time= (TextView) findViewById(R.id.tv_program_end_time);
        tv_program_duration= (TextView) findViewById(R.id.tv_program_duration);
        tv_program_desc= (TextView) findViewById(R.id.tv_program_desc);
        tv_program_actors= (TextView) findViewById(R.id.tv_program_actors);
        tv_program_director= (TextView) findViewById(R.id.tv_program_director);
        tv_program_button_rec= (Button) findViewById(R.id.tv_program_button_rec);
    }


    /**
     * Called from outside once the program is fetched, so it works only through the static views
     * set by the last created instance. It stores the program that the record and share buttons
     * later read; until it runs they do nothing.
     */
    public static void showScreen(final TvProgram tvProgramFromWeb, Context context) {
        tvProgram=tvProgramFromWeb;
        tv_program_title.setText(tvProgramFromWeb.getTitle());
        // Start and end times are epoch milliseconds, as the comparison with Date.getTime below
        // shows; here they are formatted as a date, and on the next lines as hours and minutes.
        tv_program_date.setText(context.getString(R.string.date)+" "+DateTimeParsers.parseStartTimeddMMyyyy(tvProgramFromWeb.getStartDateTime()));
        tv_program_start_time.setText(context.getString(R.string.start)+" "+DateTimeParsers.parseStartTimeHHmm(tvProgramFromWeb.getStartDateTime()));
        tv_program_end_time.setText(context.getString(R.string.end)+" "+DateTimeParsers.parseStartTimeHHmm(tvProgramFromWeb.getEndDateTime()));
        // Duration is in seconds, since the record code multiplies it by 1000, and is turned into
        // hours-and-minutes text.
        tv_program_duration.setText(context.getString(R.string.duration)+" "+DateTimeParsers.parseSecondsToTimeHHmmWithText(context, tvProgramFromWeb.getDuration()));

        // Description, director and actors are shown only when not null; a null value hides the
        // line, so no bare label is left.
        if (tvProgramFromWeb.getDescription()!=null) {
            tv_program_desc.setVisibility(View.VISIBLE);
            tv_program_desc.setText(tvProgramFromWeb.getDescription());
        } else {
            tv_program_desc.setVisibility(View.GONE);
        }

        // The channel name must be non-null and non-empty; the label is joined to it without a
        // space.
        if (channelName!=null&&!channelName.equals("")) {
            tv_program_channel.setVisibility(View.VISIBLE);
            tv_program_channel.setText(context.getString(R.string.channel)+channelName);
        } else {
            tv_program_channel.setVisibility(View.GONE);
        }

        if (tvProgram.getCastDirector()!=null) {
            tv_program_director.setVisibility(View.VISIBLE);
            tv_program_director.setText(context.getString(R.string.director)+" "+tvProgram.getCastDirector());
        } else {
            tv_program_director.setVisibility(View.GONE);
        }
        
        if (tvProgram.getCastActors()!=null) {
            tv_program_actors.setVisibility(View.VISIBLE);
            tv_program_actors.setText(context.getString(R.string.actors)+" "+tvProgram.getCastActors());
        } else {
            tv_program_actors.setVisibility(View.GONE);
        }

        // The record button stays visible until the program has ended, including while it is
        // running; an end time one minute ago hides it.
        if (tvProgram.getEndDateTime()<new Date().getTime()) {
            tv_program_button_rec.setVisibility(View.GONE);
        } else {
            tv_program_button_rec.setVisibility(View.VISIBLE);
        }
    }


    public void recordTvProgram(View v) {

        // Nothing happens until showScreen has stored a program and the connectivity check passes.
        if (tvProgram != null && Connection.isConnectedToInternetWithMessage(this)) {

            // must be logged
            if (GlobalVariables.loggedUserTHome == null && GlobalVariables.loggedUserTMobile== null) {
                Toast.makeText(this, getString(R.string.must_be_logged), Toast.LENGTH_SHORT).show();
            } else {
                // A program that starts later is sent whole, with its own start time and duration.
                if (tvProgram.getStartDateTime()>new Date().getTime()) {
                    RecordTvProgram sendRecord = new RecordTvProgram(String.valueOf(channelId), this);
                    sendRecord.execute(tvProgram);
                } else {
                    if (GlobalVariables.loggedUserTHome == null && GlobalVariables.loggedUserTMobile== null) {
                        Toast.makeText(this, getString(R.string.must_be_logged), Toast.LENGTH_LONG).show();
                        Intent loginIntent=new Intent(this, LoginActivity.class);
                        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(loginIntent);
                    } else {
                        // Remaining time in ms is start plus duration times 1000, minus now. For
                        // example, a start at 20:00 with 5400 s and now at 20:30 gives 3,600,000
                        // ms, which is sent as 3600 s.
                        long recordingDuration=tvProgram.getStartDateTime()+tvProgram.getDuration()*1000-new Date().getTime();

                        // The new TvProgram carries the remaining seconds and the current time,
                        // with its other values set to "-1", -1 or empty; the long division by
                        // 1000 drops any part of a second before Math.round sees it.
                        TvProgram tvProgramWithNewDuration=new TvProgram("-1","-1","","","","", Math.round(recordingDuration/1000),-1,"", new Date().getTime());

                        RecordTvProgram sendRecord = new RecordTvProgram(channelId, this);
                        sendRecord.execute(tvProgramWithNewDuration);
                    }
                }
            }
        }

    }

    public void shareTvProgram(View v) {
        if (tvProgram != null && Connection.isConnectedToInternetWithMessage(this)) {
            final Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.max_tv_tv_program_subject) + ": " + tvProgram.getTitle());
            // Reset on each tap, so text from an earlier share is not repeated.
            sharingText = "";
            sharingText = sharingText + getString(R.string.max_tv_title) + " " + tvProgram.getTitle() + "\n";
            sharingText = sharingText + getString(R.string.date) + " "+ DateTimeParsers.parseStartTimeddMMyyyy(tvProgram.getStartDateTime()) + "\n";
            sharingText = sharingText + getString(R.string.start) + " "+ DateTimeParsers.parseStartTimeHHmm(tvProgram.getStartDateTime()) + "\n";
            sharingText = sharingText + getString(R.string.end) + " "+ DateTimeParsers.parseStartTimeHHmm(tvProgram.getEndDateTime()) + "\n";
            sharingText = sharingText + getString(R.string.duration) + " "+ DateTimeParsers.parseSecondsToTimeHHmmWithText(this,tvProgram.getDuration()) + "\n";

            if (tvProgram.getCastDirector()!=null) {
                sharingText = sharingText + getString(R.string.director) + " "+tvProgram.getCastDirector()+ "\n";
            }
            if (channelName!=null&&!channelName.equals("")) {
                sharingText = sharingText + getString(R.string.channel)+channelName + "\n";
            } else {
                // Besides leaving the channel out of the text, this branch also hides the channel
                // view on screen.
                tv_program_channel.setVisibility(View.GONE);
            }

            if (tvProgram.getCastActors()!=null) {
                // Actors end with a blank line, so the description that follows stands as its own
                // paragraph.
                sharingText = sharingText + getString(R.string.actors)+" "+tvProgram.getCastActors()+"\n\n";
            }

            if (tvProgram.getDescription()!=null) {
                sharingText+=tvProgram.getDescription();
            }

            sendIntent.putExtra(Intent.EXTRA_TEXT, sharingText);
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with activityStop in onStop, so the analytics tracker sees when this screen is
        // visible.
        EasyTracker.getInstance(this).activityStart(this);
    }
    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }
}
