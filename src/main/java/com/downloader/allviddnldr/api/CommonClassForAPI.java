/*
 * Keeps one shared Retrofit client for the Twitter video lookup. callTwitterApi posts the tweet id
 * as a form field to a full URL, runs the call on the io scheduler and delivers the
 * TwitterResponse, or the error, to the caller's observer on the main thread.
 */
package com.downloader.allviddnldr.api;

import android.content.Context;

import com.downloader.allviddnldr.model.TwitterResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Calls the app's web APIs off the main thread and delivers their answers on it.
 */
public class CommonClassForAPI {
    private static CommonClassForAPI instance;
    private final ApiService apiService;

    interface ApiService {
        @FormUrlEncoded
        @POST
        Observable<TwitterResponse> callTwitter(@Url String url, @Field("id") String id);
    }

    private CommonClassForAPI() {
        // Retrofit requires a base URL even though each call supplies its own; Gson turns the JSON
        // answer into TwitterResponse.
        apiService = new Retrofit.Builder()
                .baseUrl("https://twitter-videos.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized CommonClassForAPI getInstance(Context context) {
        if (instance == null) {
            instance = new CommonClassForAPI();
        }
        return instance;
    }

    /**
     * The caller keeps the observer and can dispose it to drop the answer.
     */
    public void callTwitterApi(DisposableObserver<TwitterResponse> observer, String url, String id) {
        apiService.callTwitter(url, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
