/*
 * Shows the user's friends in a list built from a server reply. onCreate checks connectivity and
 * only then starts MyFriendList. The task fetches and parses the reply into the jArray field on a
 * background thread. onPostExecute turns each successful element into a six-key map. It reverses
 * the list and binds it to LikeListAdapter in "myfriendlist" mode. The task passes its data
 * through the field rather than its result, so onPostExecute depends on doInBackground having set
 * jArray.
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
import com.galbeto.likeu.other.UserFunctions;
import com.selreno.sysforts.firechat.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFrienList extends AppCompatActivity {

    ListView listview1;
    JSONArray jArray = null;
    HashMap<String, String> likedatamap;
    Boolean isInternetPresent = false;
    private ProgressBar secondBar = null;
    ArrayList<HashMap<String, String>> likedatalist = new ArrayList<HashMap<String, String>>();
    public static Activity fa3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_frien_list);
        listview1 = findViewById(R.id.listview1);
        secondBar = findViewById(R.id.secondBar);
        // Without a connection the task is never started, and the progress bar and list stay empty
        // except for the toast.
        isInternetPresent = CommonClass.isConnectingToInternet(getApplicationContext());
        if (isInternetPresent) {
            new MyFriendList().execute();//load the friend list
        } else {

            Toast toast = Toast.makeText(this, "No internet present !!! ", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP, 25, 400);
            toast.show();
        }

        fa3 = this;

    }

    public void onBackClick(View v) {
        finish();
    }

    class MyFriendList extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {

            secondBar.setVisibility(View.VISIBLE);


            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            String jpResponce = null;
            try {
                UserFunctions userFunction = new UserFunctions();
                Log.d("Button", "Login");

                // The fixed argument "1" is sent for every request, whoever is logged in.
                jpResponce = userFunction.S_getAllListFriend("1");

                Log.d("Response: Damsor ", "> " + jpResponce);
                // The parsed array goes into the field because doInBackground always returns null,
                // so the result parameter of onPostExecute carries nothing.
                jArray = new JSONArray(jpResponce);
            } catch (JSONException e) {
                e.printStackTrace();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MyFrienList.this, "Network is missing Please try next time ", Toast.LENGTH_LONG).show();
                    }
                });
            }
            return null;

        }

        @Override
        protected void onPostExecute(String result) {
            secondBar.setVisibility(View.INVISIBLE);
            try {

                // If parsing failed, jArray can still be null here. The resulting exception is
                // caught by the outer handler, and an empty adapter is bound below.
                for (int i = 0; i < jArray.length(); i++) {
                    try {

                        JSONObject json_data = jArray.getJSONObject(i);
                        Log.d("json_data:  ", "> " + json_data.getString("success"));
                        String success = json_data.getString("success");
                        // Any value other than "1" shows "NO Friends Yet", once for each such
                        // element, so a reply of two unsuccessful entries shows it twice.
                        if (success.equalsIgnoreCase("1")) {

                            // A new map is created for each element because the list keeps
                            // references. Reusing one map would make every row show the last
                            // friend.
                            likedatamap = new HashMap<String, String>();


                            likedatamap.put("reqId", json_data.getString("reqId"));
                            likedatamap.put("likeId", json_data.getString("likeId"));
                            likedatamap.put("likeName", json_data.getString("likeName"));
                            likedatamap.put("status", json_data.getString("status"));
                            likedatamap.put("likeLocation", json_data.getString("likeLocation"));
                            likedatamap.put("likeimgurl", json_data.getString("likeimgurl"));
                            likedatalist.add(likedatamap);
                        } else {
                            Toast.makeText(MyFrienList.this, "NO Friends Yet", Toast.LENGTH_SHORT).show();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            } catch (Exception e) {

            }

            try {
                // Reversing shows the server's last element first; a reply in the order A, B, C is
                // listed as C, B, A.
                Collections.reverse(likedatalist);
                LikeListAdapter likeAdapter;
                //Custom Adapter
                likeAdapter = new LikeListAdapter(MyFrienList.this, likedatalist, "myfriendlist");
                likeAdapter.notifyDataSetChanged();
                //Assign adapter to ListView
                listview1.setAdapter(likeAdapter);
            } catch (Exception e) {

            }

            super.onPostExecute(result);
        }
    }
}
