/*
 * Binds each VideoModel to a row that shows its quality and a readable size, and sends a tap on
 * the row's download button to the ClickListener with that row's URL. Rows are inflated from
 * item_quality_dialog, and their views are looked up once per holder.
 */
package com.downloader.allviddnldr.browser;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.downloader.allviddnldr.R;

import java.util.ArrayList;

public class UrlFindAdapter extends RecyclerView.Adapter<UrlFindAdapter.MyViewHolder> {

    /**
     * Held by reference, not copied, so the row count and contents follow the caller's list.
     */
    private ArrayList<VideoModel> mArrayList;
    private Context context;
    ClickListener clickListener;

    public UrlFindAdapter(Context context, ArrayList<VideoModel> arrayList, ClickListener clickListener) {
        this.mArrayList = arrayList;
        this.context = context;
        this.clickListener = clickListener;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quality_dialog, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            // Size is a decimal byte count as a string, e.g. "1048576", shown in readable form. A
            // non-numeric size throws here and clears the size text, without affecting the
            // button.
            holder.mTextView.setText(String.format("Resolution :%s", mArrayList.get(position).getQuality()));
            holder.mTextSize.setText(Formatter.formatFileSize(context, Long.parseLong(mArrayList.get(position).getSize())));
        } catch (Exception e) {
            holder.mTextSize.setText("");
        }
        // The listener keeps the position given at bind time and reads the URL at that index when
        // tapped; rebinding a reused holder replaces it.
        holder.btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    clickListener.OnClick(mArrayList.get(position).getUrl());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * mTextView shows "Resolution :" plus the quality; mTextSize shows the formatted size, or
         * nothing when it is not a number.
         */
        TextView mTextView, mTextSize;
        ImageView btnDownload;

        MyViewHolder(View view) {
            super(view);
            mTextView = view.findViewById(R.id.tv_quality);
            mTextSize = view.findViewById(R.id.tv_size);
            btnDownload = view.findViewById(R.id.btnDownload);

        }
    }
}
