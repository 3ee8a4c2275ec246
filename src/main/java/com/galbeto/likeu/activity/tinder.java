/*
 * Shows a swipeable stack of profile cards of the gender opposite to the logged-in user's. Buttons
 * reject or accept the top card, open the like and friend lists, and log out. onCreateView builds
 * the views, starts AsyncTaskRunnerGetListing when a connection is present, and configures the
 * swipe view. The task's onPostExecute later turns the fetched JSON into TinderCard views added to
 * that swipe view, and a progress bar stays visible while the fetch runs.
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
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.galbeto.likeu.other.CommonClass;
import com.galbeto.likeu.other.CommonDb;
import com.galbeto.likeu.other.UserFunctions;
import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.selreno.sysforts.firechat.R;

import org.json.JSONArray;
import org.json.JSONException;

public class tinder extends Fragment {

    private SwipePlaceHolderView mSwipeView;
    private Context mContext;
    private ProgressBar secondBar=null;
     ImageButton friendBtn,requstBtn,logoutBtn;
    static public Activity fa1;
    Boolean isInternetPresent = false;
    Profile profile;


    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle Instance) {
        View view = inflater.inflate(R.layout.activity_main2, container, false);
        getActivity().setTitle(R.string.conversations_toolbar_title1);

        mSwipeView = view.findViewById(R.id.swipeView);
        mContext = getActivity();
        secondBar = view.findViewById(R.id.secondBar);

        friendBtn =view.findViewById(R.id.friendBtn);
        requstBtn = view.findViewById(R.id.requstBtn);
        logoutBtn =view.findViewById(R.id.logoutBtn);
        profile = new Profile();




        // Without a connection no fetch is started, so the stack stays empty and the progress bar
        // is never shown.
        isInternetPresent = CommonClass.isConnectingToInternet(getContext());
        // check for Internet status
        if (isInternetPresent) {
            // onPostExecute is delivered on the main thread, which is busy running this method. So
            // the swipe view builder set up below is in place before any card is added.
            new AsyncTaskRunnerGetListing().execute();

        } else {
            // Internet connection is not present

            Toast toast = Toast.makeText(getContext(), "Internet not present", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP, 25, 400);
            toast.show();
        }


        // Cards take the full window width and the window height less this margin. For example, if
        // dpToPx(160) gives 480 on a window 1920 pixels tall, each card is 1440 pixels tall.
        int bottomMargin = Utils.dpToPx(160);
        Point windowSize = Utils.getDisplaySize(getActivity().getWindowManager());
        // Up to three cards of the stack are displayed at a time, each sized and placed by the
        // SwipeDecor built here.
        mSwipeView.getBuilder()
                .setDisplayViewCount(3)
                .setHeightSwipeDistFactor(10)
                .setWidthSwipeDistFactor(5)
                .setSwipeDecor(new SwipeDecor()
                        .setViewWidth(windowSize.x)
                        .setViewHeight(windowSize.y - bottomMargin)
                        .setViewGravity(Gravity.TOP)
                        .setPaddingTop(15)
                        .setRelativeScale(0.01f)
                        .setSwipeInMsgLayoutId(R.layout.tinder_swipe_in_msg_view)
                        .setSwipeOutMsgLayoutId(R.layout.tinder_swipe_out_msg_view));




        view.findViewById(R.id.rejectBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // doSwipe(false) swipes the top card out and doSwipe(true) below swipes it in.
                // Both do the same as a drag, so the next card moves to the top.
                mSwipeView.doSwipe(false);
                Log.d("response","doSwipe=false");
            }
        });

        view.findViewById(R.id.acceptBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("EVENT", "onSwipedIn");
                mSwipeView.doSwipe(true);
                Log.d("response","doSwipe=true");
            }
        });

        requstBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i1 = new Intent(mContext, LikeList.class);
                startActivity(i1);
            }
        });
        friendBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i1 = new Intent(mContext, MyFrienList.class);
                startActivity(i1);
            }
        });

        logoutBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                alertDialog.setTitle("Confirm Logout.");
                alertDialog.setMessage("Are you sure you want logout this?");
                alertDialog.setIcon(R.drawable.ic_heart);
                alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The stored login status is set to "0" before the Login screen is
                        // started.
                        CommonDb.Update_loginstatus("0");
                        Intent i1 = new Intent(mContext, Login.class);
                        startActivity(i1);
                        Toast.makeText(getActivity(), "You have successfully logout!!!", Toast.LENGTH_SHORT).show();

                    }
                });

                alertDialog.setNegativeButton("NO",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();

                            }
                        });
                alertDialog.show();

            }
        });
        return view;
    }
    //**********************************************************
//*****************GEt All List********************************
//**********************************************************
    private class AsyncTaskRunnerGetListing extends AsyncTask<String, String, String> {
        private String resp;
        String json;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            // Shown on the main thread before the request starts. onPostExecute hides it again
            // whatever the outcome.
            secondBar.setVisibility(View.VISIBLE);

        }

        // fetch the listing of the opposite gender
        @Override
        protected String doInBackground(String... params) {
            UserFunctions userFunction = new UserFunctions();


            String gender ="";

            try {
                // The empty-string prefix turns a null gender into "null" instead of throwing.
                // Only female, ignoring case, selects male profiles: Female gives male, while
                // male, null or any other value gives female.
                String stg = ""+ CommonDb.getLoginGender(getActivity());
                if (stg.equalsIgnoreCase("female"))
                {
                    gender ="male";
                }else
                {
                    gender="female";
                }

                // Runs on a background thread. The raw response string is passed unchanged to
                // onPostExecute.
                json = userFunction.S_getAllListing(gender);
                Log.d("response2", "json=" + json);
                return json;


            } catch (Exception e) {
                e.printStackTrace();
                // Null reaches onPostExecute as the result, which then adds no cards.
                return null;
            }


        }

        @Override
        protected void onPostExecute(String result) {
            Log.d("response4", "result" + result);

            // *********************************************************************
            // check the json data and add a card per profile
            // *********************************************************************
            try {
                // Parsed once only as a check. If the response is not a JSON array, or the request
                // threw and left it null, no cards are added.
                if (result != null) {
                    new JSONArray(result);

                    // Each Profile that Utils.loadProfiles builds from the same response string
                    // becomes one TinderCard in the stack.
                    for (Profile profile : Utils.loadProfiles(getActivity(), result)) {
                        mSwipeView.addView(new TinderCard(mContext, profile, mSwipeView));
                    }
                }
            } catch (JSONException e) {

                e.printStackTrace();
            }

            // This line sits outside the try, so the bar is hidden even when parsing fails or the
            // result is null.
            secondBar.setVisibility(View.INVISIBLE);
        }

    }


}
