/*
 * Plays the video whose URI string arrives in the "url" extra, with standard playback controls,
 * and keeps the playback position across pause and resume.
 */
package com.downloader.allviddnldr;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

public class VidPlay extends AppCompatActivity {

    VideoView video;
    Uri uri;
    int pos;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, which fixes the window features.
        requestWindowFeature (Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_vid_play);

        video=findViewById(R.id.videoView);
        Intent intent = getIntent();
        String strUri = intent.getStringExtra("url");
        // Without the extra, uri stays null and setVideoURI receives null.
        if (strUri != null) {
            uri = Uri.parse(strUri);
        }

        MediaController mediaController = new MediaController(VidPlay.this);
        video.setVideoURI(uri);
        video.setMediaController(mediaController);
        video.start();
    }

    @Override
    protected void onPause() {
        if(video!=null) {
            video.pause();//stops playback
            // Position in milliseconds, read after pausing, which onResume seeks back to.
            pos = video.getCurrentPosition();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(video!=null) {
            // onResume also runs right after onCreate, when pos is still 0, so the first call
            // seeks to the start and calls start again.
            video.seekTo(pos);
            video.start();
        }
    }
}
