/*
 * Lists the downloaded videos saved in the app's "ZeeVid/TwitterVideo" folder and shows them in a
 * RecyclerView. onCreateView binds the views, and onActivityCreated then starts FetchData.
 * FetchData shows the spinner, scans the folder and builds thumbnails on a worker thread through
 * getVideoDetailArrayList, then fills the list or shows the empty message on the UI thread. The
 * scan stores its result in the videoDetailArrayList field, which onPostExecute reads again.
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

public class TwitterVideoFragment extends Fragment {
    Context context;
    TextView noVideo;

    ProgressBar progressBar;

    RecyclerView mRecyclerView;
    MyAdapter myAdapter;
    ArrayList<VideoDetail> videoDetailArrayList;



    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       // The layout file is the one the Facebook screen uses too, so the view ids come from it.
       View view=inflater.inflate(R.layout.fragment_fb_video,container,false);
       context=getContext();
        mRecyclerView=view.findViewById(R.id.fbRecyler);
        noVideo=view.findViewById(R.id.noVideo);
        progressBar=view.findViewById(R.id.idProgress);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The layout manager is set before the task starts, so the adapter can be attached as soon
        // as onPostExecute runs.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        new FetchData().execute();


    }

    /**
     * Runs on FetchData's background thread, because decoding a thumbnail for each file is slow.
     */
    public ArrayList<VideoDetail> getVideoDetailArrayList() {
        // The field is reset to an empty list before the folder check, so it is never null after
        // this call, even when null is returned.
        videoDetailArrayList = new ArrayList<>();
        File videoDirectory=new File(context.getExternalFilesDir(null)+ File.separator+"ZeeVid"+File.separator+"TwitterVideo");
        // listFiles gives null when the folder doesn't exist or can't be read, for example before
        // any video has been saved.
        File[] allFiles=videoDirectory.listFiles();
        if (allFiles!=null) {
            for (File file : allFiles) {


            // The match is on the end of the full path with no dot and is case sensitive, so
            // "a.mp4" passes but "a.MP4" is skipped.
            if (file.getAbsolutePath().endsWith("mp4") || file.getAbsolutePath().endsWith("3gp")) {
                VideoDetail videoDetail = new VideoDetail();
                videoDetail.setFile_name(file.getName());
                videoDetail.setFile_path(file.getAbsolutePath());
                // MICRO_KIND asks for a small thumbnail, and the result may be null for a file
                // that can't be decoded.
                videoDetail.setmBitmap(ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(), MediaStore.Video.Thumbnails.MICRO_KIND));
                videoDetailArrayList.add(videoDetail);
            }


        }
            // This only flips the order listFiles returned, which the platform doesn't promise to
            // be by date.
            Collections.reverse(videoDetailArrayList);
        return videoDetailArrayList;
    }else{
            return null;

        }


    }


    class FetchData extends AsyncTask<String, String, ArrayList<VideoDetail>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);

        }

        @Override
        protected ArrayList<VideoDetail> doInBackground(String... strings) {
            return getVideoDetailArrayList();
        }


        @Override
        protected void onPostExecute(ArrayList<VideoDetail> list) {
            // The spinner is hidden before either branch, so it never stays on screen.
            progressBar.setVisibility(View.GONE);

            // The field is checked instead of list; for a missing folder list is null but the
            // field is an empty list, so the empty message is shown.
            if(videoDetailArrayList !=null && videoDetailArrayList.size()>0){
                mRecyclerView.setVisibility(View.VISIBLE);
                noVideo.setVisibility(View.GONE);

                // "TwitterVideo" matches the folder name used in the scan.
                myAdapter = new MyAdapter(context,list,"TwitterVideo");
                mRecyclerView.setAdapter(myAdapter);

            }else{
                noVideo.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }

        }
    }




}
