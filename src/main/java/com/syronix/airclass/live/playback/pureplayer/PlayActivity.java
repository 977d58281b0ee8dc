/*
 * Shows one video in a VideoView with media controls and keeps the play position, in milliseconds,
 * across pause, resume and recreation. onCreate picks the start point, and onResume seeks there
 * and starts. onPause records where playback stopped, and the saved state carries that value so a
 * recreated screen resumes at it.
 */
package com.syronix.airclass.live.playback.pureplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.syronix.airclass.R;

/**
 * Plain playback of one video: plays sourceUrl under the title videoName, starting at
 * videoDuration seconds (the "currentTime" of a routed call). The player plays the source as it is
 * given; videoPlayKey, videoIsEncrypt, videoPlayStatus and from travel with the intent.
 */
public class PlayActivity extends Activity {
    public static final String INPUT_SOURCE_URL = "sourceUrl";
    public static final String INPUT_VIDEO_NAME = "videoName";
    public static final String INPUT_VIDEO_PLAY_KEY = "videoPlayKey";
    public static final String INPUT_VIDEO_IS_ENCRYPT = "videoIsEncrypt";
    public static final String INPUT_VIDEO_PLAY_STATUS = "videoPlayStatus";
    public static final String INPUT_VIDEO_DURATION = "videoDuration";
    public static final String INPUT_FROM = "from";

    private VideoView videoView;
    /** Where playback resumes, in milliseconds. */
    private int position;

    public static Intent createIntent(Context context, String sourceUrl, String videoName, String videoPlayKey, String videoIsEncrypt, int videoPlayStatus, int videoDuration, String from) {
        Intent intent = new Intent(context, PlayActivity.class);
        intent.putExtra(INPUT_SOURCE_URL, sourceUrl);
        intent.putExtra(INPUT_VIDEO_NAME, videoName);
        intent.putExtra(INPUT_VIDEO_PLAY_KEY, videoPlayKey);
        intent.putExtra(INPUT_VIDEO_IS_ENCRYPT, videoIsEncrypt);
        intent.putExtra(INPUT_VIDEO_PLAY_STATUS, videoPlayStatus);
        intent.putExtra(INPUT_VIDEO_DURATION, videoDuration);
        intent.putExtra(INPUT_FROM, from);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_pure_play_activity);
        Intent intent = getIntent();
        String sourceUrl = intent.getStringExtra(INPUT_SOURCE_URL);
        ((TextView) findViewById(R.id.live_pure_play_title)).setText(intent.getStringExtra(INPUT_VIDEO_NAME));
        // The same key holds seconds in the intent but milliseconds in the saved state, so only
        // the intent value is multiplied; videoDuration 90 starts at 90000 ms, while a saved 45000
        // is used as it is.
        position = savedInstanceState != null ? savedInstanceState.getInt(INPUT_VIDEO_DURATION)
                : intent.getIntExtra(INPUT_VIDEO_DURATION, 0) * 1000;
        videoView = findViewById(R.id.live_pure_play_video);
        videoView.setMediaController(new MediaController(this));
        // With an empty or missing source no URI is set, and the view has nothing to play.
        if (!TextUtils.isEmpty(sourceUrl)) {
            videoView.setVideoURI(Uri.parse(sourceUrl));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Seeking on every resume returns to the position onPause last recorded, or to the start
        // point on first show.
        videoView.seekTo(position);
        videoView.start();
    }

    @Override
    protected void onPause() {
        position = videoView.getCurrentPosition();
        videoView.pause();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored in milliseconds under the duration key, which the savedInstanceState branch of
        // onCreate reads back without scaling.
        outState.putInt(INPUT_VIDEO_DURATION, position);
    }

    @Override
    protected void onDestroy() {
        // Stops playback and frees the player's resources when the screen is destroyed.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
