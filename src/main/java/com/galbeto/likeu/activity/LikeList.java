/*
 * Activity that loads a list of likes from the server and shows them in a ListView. onCreate
 * checks connectivity and, if online, starts MyLikeList; otherwise it only shows a toast and the
 * list stays empty. The task fetches the reply off the UI thread into the shared jArray field.
 * onPostExecute then copies each successful element into a map, reverses the list and binds it
 * through LikeListAdapter. The static fa2 keeps this instance reachable so LikeResponseActivity
 * can close it.
 */
package com.galbeto.likeu.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.galbeto.likeu.adapter.LikeListAdapter;
import com.galbeto.likeu.other.CommonClass;
import com.galbeto.likeu.other.JSONParser;
import com.galbeto.likeu.other.UserFunctions;
import com.selreno.sysforts.firechat.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LikeList extends AppCompatActivity {

    ListView listview1;
    HashMap<String, String> likedatamap;
    Boolean isInternetPresent = false;
    private ProgressBar secondBar = null;
    ArrayList<HashMap<String, String>> likedatalist = new ArrayList<HashMap<String, String>>();
    /**
     * Written by doInBackground on a worker thread and read by onPostExecute on the UI thread;
     * AsyncTask orders the two, so the read sees the write.
     */
    JSONArray jArray = null;

    public static Activity fa2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like_list);

        listview1 = findViewById(R.id.listview1);
        secondBar = findViewById(R.id.secondBar);

        isInternetPresent = CommonClass.isConnectingToInternet(getApplicationContext());
        if (isInternetPresent) {


            new MyLikeList().execute();
        } else {

            Toast toast1 = Toast.makeText(LikeList.this, "No internet present !!! ", Toast.LENGTH_LONG);
            toast1.setGravity(Gravity.TOP, 25, 400);
            toast1.show();
        }

        // Set only here and never cleared, so it holds the most recently created LikeList.
        fa2 = this;
    }

    public void onBackClick(View v){

        finish();
    }

    class MyLikeList extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            secondBar.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {

            JSONParser jParser = new JSONParser();

            try {
                UserFunctions userFunction = new UserFunctions();

                Log.d("Button", "Login");
                // A reply that is not a JSON array throws JSONException, which posts a toast to
                // the UI thread and leaves jArray unchanged.
                String jpResponce = userFunction.S_getAllListLike("1");

                Log.d("Response: Damsor ", "> " + jpResponce);

                jArray = new JSONArray(jpResponce);

            } catch (JSONException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(LikeList.this,
                                "Network is missing Please try next time ", Toast.LENGTH_LONG).show();
                    }
                });

            }

            return null;

        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // When the fetch failed, jArray is null, the first length call throws, and the
                // outer catch swallows it, so an empty list is still bound below. Elements whose
                // success is not "1" are skipped. An element missing any of the seven keys throws
                // and is dropped whole, because the map is added to the list only after every put.
                for (int i = 0; i < jArray.length(); i++) {

                    JSONObject json_data = null;
                    try {
                        json_data = jArray.getJSONObject(i);

                        Log.d("json_data:  ", "> " + json_data.toString());
                        if (json_data.getString("success").equalsIgnoreCase("1")) {
                            likedatamap = new HashMap<String, String>();

                            likedatamap.put("reqId", json_data.getString("reqId"));
                            likedatamap.put("likeId", json_data.getString("likeId"));
                            likedatamap.put("likeName", json_data.getString("likeName"));
                            likedatamap.put("status", json_data.getString("status"));
                            likedatamap.put("likeLocation", json_data.getString("likeLocation"));
                            likedatamap.put("age", json_data.getString("age"));
                            likedatamap.put("likeimgurl", json_data.getString("likeimgurl"));

                            likedatalist.add(likedatamap);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            } catch (Exception e) {

            }

            secondBar.setVisibility(View.INVISIBLE);
            try {
                // Reverses the order the server sent, so elements A, B, C are shown as C, B, A.
                Collections.reverse(likedatalist);
                final LikeListAdapter likeAdapter = new LikeListAdapter(
                        LikeList.this, likedatalist, "likelist");
                likeAdapter.notifyDataSetChanged();
                listview1.setAdapter(likeAdapter);
            } catch (Exception e) {

            }
            super.onPostExecute(result);

        }
    }


}
