/*
 * Shows saved videos in a RecyclerView, one row per VideoDetail with name and thumbnail, and
 * handles the row actions. Tapping a row plays the file in VidPlay through a FileProvider content
 * URI, and the icons delete, share or rename the file on disk. The delete and rename dialogs
 * change mArrayList in place and then call notifyDataSetChanged. The list must therefore stay the
 * same object the adapter holds, and it must not be null.
 */
package com.downloader.allviddnldr.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.downloader.allviddnldr.AdsIds;
import com.downloader.allviddnldr.R;
import com.downloader.allviddnldr.Utils;
import com.downloader.allviddnldr.VidPlay;
import com.downloader.allviddnldr.VideoDetail;

import java.io.File;
import java.util.ArrayList;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

    ArrayList<VideoDetail> mArrayList;
    Context mContext;
    /**
     * Subfolder under ZeeVid where renamed files are placed.
     */
    String foldername;
    AdsIds adsIds;


    public MyAdapter(Context c, ArrayList<VideoDetail> mArrayList, String foldername) {
        this.mArrayList = mArrayList;
        this.mContext = c;
        this.foldername = foldername;
        adsIds = Utils.getAdIds(mContext);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_main, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int i) {

        holder.mTextView.setText(mArrayList.get(i).getFile_name());
        holder.mImageView.setImageBitmap(mArrayList.get(i).getmBitmap());
        // The listeners capture the bound position i, not the holder, so each one acts on the
        // entry at that index when clicked.
        holder.mEdit.setOnClickListener(view -> editDialog(mContext, mArrayList.get(i).getFile_name(), i));
        holder.itemView.setOnClickListener(view -> {
            File mVideoFile = new File(mArrayList.get(i).getFile_path());

            // The authority must match a FileProvider declared for this package. getUriForFile
            // throws IllegalArgumentException when it does not, or when the file lies outside the
            // provider's configured paths.
            Uri videoURI = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", mVideoFile);

            Intent mIntent = new Intent(mContext, VidPlay.class);
            // Passed as a string because VidPlay parses the "url" extra back into a Uri.
            mIntent.putExtra("url", videoURI.toString());
            mIntent.putExtra("ad_value", true);
            mContext.startActivity(mIntent);
        });
        holder.mDel.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("Are You Sure?").setTitle("Delete");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    File file = new File(mArrayList.get(i).getFile_path());
                    // The entry is removed only after the file itself is deleted; on failure the
                    // row and the file stay and no message is shown.
                    if (file.delete()) {
                        Toast.makeText(mContext, "Deleted Successfully",
                                Toast.LENGTH_LONG).show();
                        mArrayList.remove(i);
                        notifyDataSetChanged();
                    }

                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();

                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();

        });
        holder.mShare.setOnClickListener(view -> {
            File mVideoFile = new File(mArrayList.get(i).getFile_path());

            Uri videoURI = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", mVideoFile);
            // The chooser lets the user pick any app that accepts a video stream.
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            intent.setType("video/*");
            intent.putExtra(Intent.EXTRA_STREAM, videoURI);
            mContext.startActivity(
                    Intent.createChooser(intent, "Share Video Using"));
        });

    }

    @Override
    public int getItemCount() {
        // Throws if the adapter was given a null list, which Utils.getVideoDetailArrayList returns
        // when its folder is missing.
        return mArrayList.size();

    }

    /**
     * Caches the row views from item_activity_main: the name text, the thumbnail, and the delete,
     * share and edit icons.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        ImageView mImageView, mDel, mShare, mEdit;

        MyViewHolder(View v) {
            super(v);
            mTextView = v.findViewById(R.id.file_name);
            mImageView = v.findViewById(R.id.thumbnail);
            mDel = v.findViewById(R.id.del_vid);
            mShare = v.findViewById(R.id.share_vid);
            mEdit = v.findViewById(R.id.edit_vid);
        }
    }

    /**
     * Renames the file at position to the typed name plus ".mp4" inside ZeeVid/foldername under
     * the app's external files folder. The old-name field is only checked for being non-empty; the
     * source is always the stored path.
     */
    public void editDialog(Context c, String oldName, int position) {
        final Dialog dialog = new Dialog(c);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.rename_dialog);

        EditText etOldName = dialog.findViewById(R.id.idEtOldName);
        EditText etRename = dialog.findViewById(R.id.idEtRename);
        ImageView btn_cancel = dialog.findViewById(R.id.btn_cancel);
        Button btnOkay = dialog.findViewById(R.id.idSaveBtn);

        dialog.setCancelable(true);
        dialog.show();
        etOldName.setText(oldName);
        btnOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field shows an error and keeps the dialog open; any other outcome
                // dismisses it.
                if (etOldName.getText().toString().isEmpty()) {
                    etOldName.setError("Empty");
                } else if (etRename.getText().toString().isEmpty()) {
                    etRename.setError("Empty");
                } else {

                    try {

                        File file = new File(mArrayList.get(position).getFile_path());
                        // Example: foldername "Insta" and new name "clip" give <external
                        // files>/ZeeVid/Insta/clip.mp4.
                        File file2 = new File(c.getExternalFilesDir(null) + File.separator + "ZeeVid" +
                                File.separator+foldername+File.separator + etRename.getText().toString() + ".mp4");
                        // An existing target is never overwritten; the user is told and the file
                        // is left as it is.
                        if (!file2.exists()) {
                            boolean success = file.renameTo(file2);
                            if (success) {
                                // Name and path are updated only after renameTo succeeds, so the
                                // list keeps matching the disk. The new name includes the ".mp4"
                                // suffix.
                                mArrayList.get(position).setFile_name(file2.getName());
                                mArrayList.get(position).setFile_path(file2.getAbsolutePath());
                                notifyDataSetChanged();
                                Toast.makeText(c, "File Renamed", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(c, "Try again! something wrong", Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            Toast.makeText(c, "File Already exists!", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        // Exceptions are only logged; the dialog is still dismissed below.
                        Log.e("TAG", "onClick: " + e.getLocalizedMessage());
                    }


                    dialog.dismiss();

                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });


    }

}
