/*
 * Sets up the process at startup and refreshes the ad configuration from a remote JSON document.
 * onCreate installs a crash handler, opens a shared preferences editor, then queues a Volley GET.
 * The response listener writes the first element of the "Ads" array into preferences under
 * Admob_Ids, the same file and key that Utils.getAdIds later parses.
 */
package com.downloader.allviddnldr;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Application {
     public static final String MY_PREFS_NAME = "MyPrefsFile";
     static final String Facebook_Ids = "Facebook_Ids";
     static final String Admob_Ids = "Admob_Ids";
     private RequestQueue mRequestQueue;
     private StringRequest mStringRequest;
     SharedPreferences.Editor editor;
     /**
      * Expected to return a JSON object whose "Ads" array holds ad id objects; only index 0 is
      * used.
      */
     static String url="https://config.example/app/mega_vid_downloader.html" ;


     @Override
     public void onCreate() {
          super.onCreate();
          // Installed before the request is queued, so uncaught exceptions on threads without
          // their own handler, including later startup work, go to ExceptionHandler.
          Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

          SharedPreferences prefs = this.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
           // Must be set before sendAndRequestResponse runs, because the response listener writes
           // through this editor.
           editor = prefs.edit();


          sendAndRequestResponse();

     }

     @Override
     protected void attachBaseContext(Context base) {
          super.attachBaseContext(base);
          // Runs before onCreate so that classes in secondary dex files can be loaded during the
          // rest of startup.
          MultiDex.install(this);
     }

     // Fetches the ad configuration and stores the first "Ads" entry under "Admob_Ids"
     private void sendAndRequestResponse() {
          mRequestQueue = Volley.newRequestQueue(this);
          mStringRequest = new StringRequest(Request.Method.GET, url,
                  new Response.Listener<String>() {
                       @Override
                       public void onResponse(String response) {
                            try {
                                 JSONObject jsonObject = new JSONObject(response);
                                 JSONArray adsArray = jsonObject.getJSONArray("Ads");

                                 // getString turns the first element into its JSON text, so the
                                 // whole object is stored as one string. An empty array or a
                                 // missing "Ads" key throws, and then nothing is stored.
                                 String listing = adsArray.getString(0);
                                 Log.e("TAG", "onResponse: "+response);

                                 editor.putString(Admob_Ids, listing);
                                 editor.apply();
                                 editor.commit();

                            } catch (JSONException ex) {
                                 Log.e("TAG", "onResponse: "+ex.getMessage() );
                            }
                       }

                  }, new Response.ErrorListener() {


               @Override
               public void onErrorResponse(VolleyError error) {
                    Log.e("TAG", "Error :" + error.toString());
               }
          });
          mStringRequest.setRetryPolicy(new RetryPolicy() {
               public int getCurrentTimeout() {
                    // Each attempt may wait up to 50000 ms, that is 50 seconds.
                    return 50000;
               }

               public int getCurrentRetryCount() {
                    return 50000;
               }

               // Throwing ends the request: it is not retried.
               public void retry(VolleyError error)
                       throws VolleyError {
                    throw error;
               }
          });
          mRequestQueue.add(mStringRequest);
     }

}
