/*
 * Shows swipeable profile cards and the buttons to like, reject, see requests, see friends or log
 * out. onCreate starts AsyncTaskRunnerGetListing and configures the SwipePlaceHolderView. The task
 * reads the stored gender in the background and fetches profiles of the other gender. On the UI
 * thread it turns the JSON reply into TinderCard views added to the swipe view. The accept and
 * reject buttons swipe the top card in code, and logout clears the stored login status before
 * returning to Login.
 */
package com.galbeto.likeu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.galbeto.likeu.other.CommonDb;
import com.galbeto.likeu.other.UserFunctions;
import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.selreno.sysforts.firechat.R;

import org.json.JSONArray;
import org.json.JSONException;

public class MainActivity extends AppCompatActivity {

    private SwipePlaceHolderView mSwipeView;
    private Context mContext;
    private ProgressBar secondBar = null;
    ImageButton friendBtn, requstBtn, logoutBtn;
    Boolean isInternetPresent = false;
    /**
     * Static reference to the most recently created instance, so code outside this activity can
     * reach it without a Context.
     */
    public static Activity fa1;
    Profile profile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main2);

        mSwipeView = findViewById(R.id.swipeView);
        mContext = getApplicationContext();
        secondBar = findViewById(R.id.secondBar);
        friendBtn = findViewById(R.id.friendBtn);
        requstBtn = findViewById(R.id.requstBtn);
        logoutBtn = findViewById(R.id.logoutBtn);
        profile = new Profile();
        fa1 = this;

        // The task starts before the builder is configured, but onPostExecute is posted to the
        // main thread. It cannot run until onCreate returns, so the cards are always added to a
        // configured view.
        AsyncTaskRunnerGetListing runner = new AsyncTaskRunnerGetListing();
        runner.execute();
        // Each card is as wide as the window and as tall as the window minus the pixel value of
        // 160 dp, leaving that strip below the cards. Three cards are kept visible at once.
        int bottomMargin = Utils.dpToPx(160);
        Point windowSize = Utils.getDisplaySize(getWindowManager());
        mSwipeView.getBuilder()
                .setDisplayViewCount(3)
                .setHeightSwipeDistFactor(10)
                .setWidthSwipeDistFactor(5)
                .setSwipeDecor(new SwipeDecor()
                        .setViewWidth(windowSize.x)
                        .setViewHeight(windowSize.y - bottomMargin)
                        .setViewGravity(Gravity.TOP)
                        .setPaddingTop(20)
                        .setRelativeScale(0.01f)
                        .setSwipeInMsgLayoutId(R.layout.tinder_swipe_in_msg_view)
                        .setSwipeOutMsgLayoutId(R.layout.tinder_swipe_out_msg_view));


        // The reject and accept buttons perform the same swipes as dragging, false sending the top
        // card out and true swiping it in.
        findViewById(R.id.rejectBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSwipeView.doSwipe(false);
                Log.d("response", "doSwipe=false");
            }
        });

        findViewById(R.id.acceptBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("EVENT", "onSwipedIn");
                mSwipeView.doSwipe(true);
                Log.d("response", "doSwipe=true");

            }
        });

        requstBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i1 = new Intent(mContext, LikeList.class);
                startActivity(i1);

            }
        });

        friendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i1 = new Intent(mContext, MyFrienList.class);
                startActivity(i1);
            }
        });

        logoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
                // Setting Dialog Title
                alertDialog.setTitle("Confirm Logout.");

                // Setting Dialog Message
                alertDialog.setMessage("Are you sure you want logout this?");

                // Setting Icon to Dialog
                alertDialog.setIcon(R.drawable.ic_heart);

                // Setting Positive "Yes" Button
                alertDialog.setPositiveButton("YES",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // The status is cleared before Login starts and this activity
                                // finishes, so the stored state already reads logged out when
                                // Login appears.
                                CommonDb.Update_loginstatus("0");

                                Intent i1 = new Intent(mContext, Login.class);
                                startActivity(i1);
                                finish();
                                Toast.makeText(getApplicationContext(), "You have successfully logout!!!", Toast.LENGTH_SHORT).show();

                            }
                        });
                // Setting Negative "NO" Button
                alertDialog.setNegativeButton("NO",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });

                // Showing Alert Message
                alertDialog.show();

            }
        });
    }


    @Override
    public void onBackPressed() {


        // finish is called after the default back handling, so this activity does not stay in the
        // back stack.
        super.onBackPressed();
        finish();
    }

    private class AsyncTaskRunnerGetListing extends AsyncTask<String, String, String> {
        String json;
        private String resp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            secondBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            UserFunctions userFunction = new UserFunctions();
            try {
                // Concatenating with "" turns a null gender into the text "null", which avoids a
                // NullPointerException here and falls into the "female" request below.
                String gender = "" + CommonDb.getLoginGender(getApplicationContext());
                String strgender;
                // The opposite gender is requested, ignoring case: "Female" yields "male", while
                // "male", "null" or any other value yields "female".
                if (gender.equalsIgnoreCase("female")) {
                    strgender = "male";
                } else {
                    strgender = "female";
                }

                json = userFunction.S_getAllListing(strgender);
                Log.d("response2", "json=" + json);
                return json;
            } catch (final Exception e) {
                e.printStackTrace();

                // Toasts must be shown on the UI thread, so the network failure message is posted
                // there from the background thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Network is missing Please try next time ", Toast.LENGTH_LONG).show();
                    }
                });

            }
            // Reached only after an exception, and onPostExecute treats null as no data.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            Log.d("response4", "result" + result);

            try {
                // The JSONArray constructor acts as a check: a reply that is not an array throws
                // JSONException, jumps to the catch and adds no cards.
                if (result != null) {
                    // validates the response before loading profiles
                    new JSONArray(result);

                    // Each profile parsed by Utils.loadProfiles becomes one TinderCard bound to
                    // mSwipeView, added in the order the list returns them.
                    for (Profile profile : Utils.loadProfiles(getApplicationContext(), result)) {

                        mSwipeView.addView(new TinderCard(mContext, profile, mSwipeView));
                    }
                }
            } catch (JSONException e) {

                e.printStackTrace();
            }


            // Placed after the try block, so the progress bar shown in onPreExecute is hidden even
            // when the reply is null or fails to parse.
            secondBar.setVisibility(View.INVISIBLE);

        }
    }

}
