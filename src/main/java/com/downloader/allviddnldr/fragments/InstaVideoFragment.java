/*
 * Finds the mp4 and 3gp files in the app's external files folder ZeeVid/InstaVideos and lists them
 * in a RecyclerView. onActivityCreated sets a LinearLayoutManager and runs FetchData. FetchData
 * shows the progress bar, then scans the folder and makes thumbnails in the background, then
 * either binds a MyAdapter or reveals the no-video text. The scan's list also lands in
 * videoDetailArrayList, and onPostExecute tests that field to choose what to show.
 */
package com.downloader.allviddnldr.fragments;

import android.content.Context;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.downloader.allviddnldr.R;
import com.downloader.allviddnldr.VideoDetail;
import com.downloader.allviddnldr.adapter.MyAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class InstaVideoFragment extends Fragment {

    Context context;
    RecyclerView mRecyclerView;
     ArrayList<VideoDetail> videoDetailArrayList;
     MyAdapter myAdapter;
     TextView noVideo;
    ProgressBar progressBar;



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fb_video, container,false);
        // The kept context serves the background path lookup and the adapter constructor.
        context = getContext();

        mRecyclerView = view.findViewById(R.id.fbRecyler);
        noVideo = view.findViewById(R.id.noVideo);
        progressBar = view.findViewById(R.id.idProgress);

        return view;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Started here, after onCreateView has set the views that the task shows and hides.
        new FetchData().execute();
    }

    class FetchData extends AsyncTask<String, String, ArrayList<VideoDetail>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected ArrayList<VideoDetail> doInBackground(String... args) {
            return getVideoDetailArrayList();

        }

        @Override
        protected void onPostExecute(ArrayList<VideoDetail> data) {
            progressBar.setVisibility(View.GONE);

            // Example: with the InstaVideos folder missing, the scan returns null but has already
            // set the field to an empty list, so the size test fails and the no-video text
            // appears.
            if (videoDetailArrayList != null && videoDetailArrayList.size() > 0) {
                mRecyclerView.setVisibility(View.VISIBLE);
                noVideo.setVisibility(View.GONE);
                // The folder name given to the adapter is the same one the scan read.
                myAdapter = new MyAdapter(context, data, "InstaVideos");
                mRecyclerView.setAdapter(myAdapter);
            } else {
                noVideo.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }


        }
    }

    public ArrayList<VideoDetail> getVideoDetailArrayList() {
        // Reset before listing, so the field is an empty list rather than null whenever listFiles
        // fails.
        videoDetailArrayList = new ArrayList<>();
        String path = context.getExternalFilesDir(null) + File.separator + "ZeeVid" + File.separator + "InstaVideos";

        File directory = new File(path);
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                // The suffix test is case-sensitive and on the full path, so a name like reel.MP4
                // does not match.
                if (file.getAbsolutePath().endsWith("mp4")||file.getAbsolutePath().endsWith("3gp")){
                    VideoDetail videoDetail  = new VideoDetail();
                    videoDetail.setFile_name(file.getName());
                    videoDetail.setFile_path(file.getAbsolutePath());
                    // Each matching file gets a micro thumbnail decoded here; ThumbnailUtils
                    // returns null if decoding fails.
                    videoDetail.setmBitmap(ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(), MediaStore.Video.Thumbnails.MICRO_KIND));

                    videoDetailArrayList.add(videoDetail);
                }

            }
            // The result is the reverse of the order listFiles returned, which is not sorted.
            Collections.reverse(videoDetailArrayList);
            return videoDetailArrayList;
        } else {

            // Null comes only from listFiles failing, such as when the folder does not exist.
            return null;
        }
    }



}
