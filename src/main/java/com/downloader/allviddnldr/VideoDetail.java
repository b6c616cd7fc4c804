/*
 * Plain holder for one saved video's file name, absolute path and thumbnail bitmap.
 */
package com.downloader.allviddnldr;

import android.graphics.Bitmap;

/**
 * One saved video: its file name, absolute path and thumbnail.
 */
public class VideoDetail {
    private String file_name;
    private String file_path;
    /**
     * Null until setmBitmap is called.
     */
    private Bitmap mBitmap;

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public Bitmap getmBitmap() {
        return mBitmap;
    }

    public void setmBitmap(Bitmap mBitmap) {
        this.mBitmap = mBitmap;
    }
}
