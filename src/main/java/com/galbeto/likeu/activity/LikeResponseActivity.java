/*
 * Activity that shows one incoming like passed in through intent extras and lets the user accept
 * or decline it. onCreate copies the extras into fields, fills the name, location and status
 * views, and loads the image with Glide; the footer is hidden when type is myfriendlist. Accept
 * and decline set reqstatus to 1 or 2 and start AsyncTaskRunnerRequest, which sends reqId with
 * that status. On a success reply it closes both this screen and the LikeList instance held in
 * LikeList.fa2.
 */
package com.galbeto.likeu.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.galbeto.likeu.other.UserFunctions;
import com.selreno.sysforts.firechat.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LikeResponseActivity extends AppCompatActivity {
    TextView txtname, txtlocation, txtStatus;
    String reqId, likeId, likeName, status, reqstatus, likeLocation, likeimgurl, type;
    ImageView img_profile;
    private ProgressBar secondBar = null;
    LinearLayout footer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like_response);

        img_profile = findViewById(R.id.img_profile);
        txtname = findViewById(R.id.txtname);
        txtlocation = findViewById(R.id.txtlocation);
        txtStatus = findViewById(R.id.txtStatus);
        secondBar = findViewById(R.id.secondBar);
        footer = findViewById(R.id.footer);
        try {
            Intent intent = getIntent();
            Log.d("intentr", "intent" + intent.toString());
            reqId = intent.getStringExtra("reqId");
            likeId = intent.getStringExtra("likeId");
            likeName = intent.getStringExtra("likeName");
            status = intent.getStringExtra("status");
            likeLocation = intent.getStringExtra("likeLocation");
            likeimgurl = intent.getStringExtra("likeimgurl");
            type = intent.getStringExtra("type");
            // A missing type extra makes this call throw. The empty catch below then skips every
            // later step, so the text views and image stay unset.
            if (type.equalsIgnoreCase("myfriendlist")) {
                footer.setVisibility(View.GONE);
            }

            txtname.setText(likeName);
            txtlocation.setText(likeLocation);
            txtStatus.setText(status);
            // thumbnail(0.5f) first shows a half-size version while the full image loads;
            // DiskCacheStrategy.ALL caches both the source and the transformed result on disk.
            Glide.with(this)
                    .load(likeimgurl)
                    .crossFade()
                    .thumbnail(0.5f)
                    .bitmapTransform(new FitCenter(this))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(img_profile);
        } catch (Exception e) {

        }
    }


    /**
     * doInBackground reads reqstatus from this field, so it must be set before execute; 1 is sent
     * for accept and 2 for decline.
     */
    public void onAcceptClick(View v) {
        reqstatus = "1";
        new AsyncTaskRunnerRequest().execute();
    }

    public void onDeclineClick(View v) {
        reqstatus = "2";
        new AsyncTaskRunnerRequest().execute();

    }

    public void onBackClick(View v) {
        finish();
    }

    private class AsyncTaskRunnerRequest extends AsyncTask<String, String, String> {

        private String resp;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            secondBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {

            String response = null;
            UserFunctions userFunction = new UserFunctions();

            try {
                // Any exception is printed and reported as a toast posted to the UI thread;
                // response stays null, which onPostExecute treats as no reply.
                response = userFunction.D_requestacceptdecline(reqId, reqstatus);

            } catch (Exception e) {
                e.printStackTrace();

                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Network is missing Please try next time ", Toast.LENGTH_LONG).show();
                    }
                });

            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {


            JSONArray jArray = null;
            try {
                // A reply that is not a JSON array leaves jArray null. The spinner is still hidden
                // below.
                // A request that threw gives a null result, which leaves jArray null too.
                if (result != null) {
                    jArray = new JSONArray(result);
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }

            if (jArray != null) {
                for (int i = 0; i < jArray.length(); i++) {


                    try {
                        JSONObject json_data = jArray.getJSONObject(i);
                        if (json_data.getString("success").equals("1")) {
                            // LikeList.fa2 is set only in LikeList.onCreate, so this call expects
                            // a LikeList to have been created in this process; it closes that
                            // screen together with this one.
                            LikeList.fa2.finish();
                            LikeResponseActivity.this.finish();

                        } else {
                            // Shown once per element whose success is not "1"; an element missing
                            // success throws and shows nothing.
                            Toast.makeText(LikeResponseActivity.this, "Something went wrong!!!", Toast.LENGTH_LONG).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            // Runs on every path, including a null or unparsable reply, so the spinner from
            // onPreExecute is always hidden.
            secondBar.setVisibility(View.INVISIBLE);
            Log.d("post execute", "syncc");
        }
    }
}
