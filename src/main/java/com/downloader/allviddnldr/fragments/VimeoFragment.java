/*
 * Lists the downloaded videos saved in the app's "ZeeVid/VimeoVideo" folder and shows them in a
 * RecyclerView. When the fragment's activity is created, FetchData shows a spinner and scans the
 * folder on a worker thread. On the UI thread it then shows either an adapter-backed list or an
 * empty message. The scan result is kept in the videoDetailArrayList field, and the post-execute
 * step checks that field.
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

public class VimeoFragment extends Fragment {
    Context context;
    TextView noVideo;

    ProgressBar progressBar;

    RecyclerView mRecyclerView;
    MyAdapter myAdapter;
    ArrayList<VideoDetail> videoDetailArrayList;



    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       View view=inflater.inflate(R.layout.fragment_fb_video,container,false);
       // The context is taken here and used later in the background scan to resolve the app's
       // external files folder.
       context=getContext();
        mRecyclerView=view.findViewById(R.id.fbRecyler);
        noVideo=view.findViewById(R.id.noVideo);
        progressBar=view.findViewById(R.id.idProgress);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The task is started only after onCreateView has bound progressBar, since onPreExecute
        // makes it visible at once.
        new FetchData().execute();


    }

    public ArrayList<VideoDetail> getVideoDetailArrayList() {


        // It is set to an empty list before the folder is read, so onPostExecute never sees a null
        // field after the scan.
        videoDetailArrayList = new ArrayList<>();

        File videoDirectory=new File(context.getExternalFilesDir(null)+File.separator+"ZeeVid"+ File.separator+"VimeoVideo");
        // This is null if the VimeoVideo folder is missing or isn't a directory.
        File[] allFiles=videoDirectory.listFiles();
        if (allFiles!=null) {
            for (File file : allFiles) {


                // Only files whose full path ends in lowercase "mp4" or "3gp" are kept; other
                // files and subfolders are ignored.
                if (file.getAbsolutePath().endsWith("mp4") || file.getAbsolutePath().endsWith("3gp")) {
                    VideoDetail videoDetail = new VideoDetail();
                    videoDetail.setFile_name(file.getName());
                    videoDetail.setFile_path(file.getAbsolutePath());
                    // A thumbnail is decoded for each kept file here, which is why the scan runs
                    // off the UI thread.
                    videoDetail.setmBitmap(ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(), MediaStore.Video.Thumbnails.MICRO_KIND));
                    videoDetailArrayList.add(videoDetail);
                }


            }
            // Reversal acts on whatever order listFiles gave; with no matches it leaves the empty
            // list as it is.
            Collections.reverse(videoDetailArrayList);
            return videoDetailArrayList;
        }

        else{
            // With no folder the caller gets null, and the field still holds the empty list made
            // above.
            return null;

        }

    }
    /**
     * Takes no real input; the String parameters are unused and the result is the scanned list.
     */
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
            progressBar.setVisibility(View.GONE);

            // The check reads the field, not list; when the folder has three mp4 files, both hold
            // three items and the list is shown.
            if(videoDetailArrayList !=null && videoDetailArrayList.size()>0){
                mRecyclerView.setVisibility(View.VISIBLE);
                noVideo.setVisibility(View.GONE);

                // "VimeoVideo" is the same string as the scanned folder name.
                myAdapter = new MyAdapter(context,list,"VimeoVideo");
                mRecyclerView.setAdapter(myAdapter);

            }else{
                // This branch covers both a missing folder and a folder with no matching video
                // files.
                noVideo.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }

        }
    }

}
