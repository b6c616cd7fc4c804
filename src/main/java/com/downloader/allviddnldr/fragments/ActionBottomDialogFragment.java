/*
 * Shows a bottom sheet with a clickable text entry and, when available, a native ad inside a
 * template view. The constructor that takes a context requests the ad right away, and the loader
 * callbacks store the ad and set isAdmobLoaded. onViewCreated reads that flag only once, so the ad
 * appears only if loading finished before the sheet's view was built. onAttach requires the host
 * context to implement ItemClickListener, and onClick sends the clicked text to it and closes the
 * sheet.
 */
package com.downloader.allviddnldr.fragments;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.downloader.allviddnldr.R;
import com.downloader.allviddnldr.Utils;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class ActionBottomDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    public static final String TAG = "ActionBottomDialog";
    TemplateView nativeAdmobView;
    NativeAd unifiedNativeAd;
    Context context;
    /**
     * Set only by the ad listener and read only in onViewCreated; it stays false when no ad was
     * requested or the request failed.
     */
    Boolean isAdmobLoaded = false;


    private ItemClickListener mListener;
    /**
     * Keeps the context for the ad loader and starts a request only when Utils reports no in-app
     * purchase and its ad ids have admob status on.
     */
    ActionBottomDialogFragment(Context context) {
        this.context = context;

        if (!Utils.isInAppPurchased(context) && Utils.getAdIds(context).isAdmob_status()) {
            loadNativeAd();
        }

    }

    /** Used when the system recreates the sheet; no ad is requested then. */
    public ActionBottomDialogFragment() {
    }

    /**
     * Goes through the context constructor, so the ad request starts at creation, ahead of the
     * sheet being shown.
     */
    public static ActionBottomDialogFragment newInstance(Context context) {

        return new ActionBottomDialogFragment(context);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View v =  inflater.inflate(R.layout.bottom_sheet, container, true);

        // Only the view with id textView gets this listener, which is why onClick can cast its
        // view to TextView.
        v.findViewById(R.id.textView).setOnClickListener(this);


        // The template view stays in its layout state unless onViewCreated finds an ad already
        // loaded.
        nativeAdmobView = v.findViewById(R.id.my_template);

        return v;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // If the ad arrives after this check, it is stored but never shown in this view.
        if (isAdmobLoaded) {
            NativeTemplateStyle styles = new NativeTemplateStyle.Builder()
                    .withMainBackgroundColor(new ColorDrawable(getResources().getColor(R.color.white))).build();

            nativeAdmobView.setVisibility(View.VISIBLE);

            nativeAdmobView.setStyles(styles);
            nativeAdmobView.setNativeAd(unifiedNativeAd);
        }
    }



    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Any host that does not implement ItemClickListener makes the sheet fail at attach time
        // rather than later on a click.
        if (context instanceof ItemClickListener) {
            mListener = (ItemClickListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement ItemClickListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so the detached sheet does not keep the activity.
        mListener = null;
    }

    @Override
    public void onClick(View view) {
        // The entry's displayed text is passed as the item string, and then the sheet is
        // dismissed.
        mListener.onItemClick(((TextView) view).getText().toString());
        dismiss();
    }

    public interface ItemClickListener {
        void onItemClick(String item);
    }


    /**
     * Builds the loader with the exit native id from Utils. The two callbacks split the work: one
     * stores the ad object, and the other records success or failure.
     */
    private void loadNativeAd()
    {
        AdLoader.Builder builder = new AdLoader.Builder(context, Utils.getAdIds(context).getNative_id_exit());
        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    // OnLoadedListener implementation.
                    @Override
                    public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                        // The ad is kept on the fragment so onViewCreated can hand it to the
                        // template view.
                        ActionBottomDialogFragment.this.unifiedNativeAd = unifiedNativeAd;
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                        // Failure leaves the flag false, so onViewCreated skips the template
                        // entirely.
                        isAdmobLoaded = false;
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        isAdmobLoaded = true;

                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

}
