/*
 * Builds one swipeable card view from a Profile, filling the name-and-age line and the city, while
 * Glide loads the picture from the image URL. The deck calls the two swipe callbacks. A swipe in
 * starts a background task that posts the like through UserFunctions with the card's id and name.
 * A swipe out only logs.
 */
package com.galbeto.likeu.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galbeto.likeu.other.UserFunctions;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.selreno.sysforts.firechat.R;

/**
 * One card of the deck: the person's picture, name, age and place. A card swiped in sends a like
 * to that person; one swiped out sends nothing.
 */
public class TinderCard extends FrameLayout implements SwipePlaceHolderView.SwipeListener {
    /**
     * Kept so the background like can still read the id and name after the constructor returns.
     */
    private final Profile mProfile;

    public TinderCard(Context context, Profile profile, SwipePlaceHolderView swipeView) {
        super(context);
        mProfile = profile;
        LayoutInflater.from(context).inflate(R.layout.tinder_card_view, this);
        ((TextView) findViewById(R.id.nameAgeTxt)).setText(profile.getName() + ", " + profile.getAge());
        ((TextView) findViewById(R.id.locationNameTxt)).setText(profile.getLocation());
        // Glide loads asynchronously, so the picture may appear after the card itself is shown.
        Glide.with(context).load(profile.getImageUrl()).into((ImageView) findViewById(R.id.profileImageView));
    }

    @Override
    public void onSwipeIn() {
        Log.d("EVENT", "onSwipedIn");
        // Each swipe in starts a new task, keeping the network call off the main thread.
        new AsyncTaskRunnerLike().execute();
    }

    @Override
    public void onSwipeOut() {
        Log.d("EVENT", "onSwipedOut");
    }

    private class AsyncTaskRunnerLike extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // Any failure is printed and becomes a null result, so onPostExecute logs "resultnull"
            // instead of the app crashing.
            try {
                return new UserFunctions().setlikeStats(mProfile.getId(), mProfile.getName());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            Log.d("like", "result" + result);
        }
    }
}
