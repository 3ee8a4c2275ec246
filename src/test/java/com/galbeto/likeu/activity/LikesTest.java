/*
 * Exercises the likes flow: likes are sent through UserFunctions as a logged-in user, then the
 * liked user's LikeList, the answer screen and MyFrienList are driven and their rows read.
 * Accepting a like makes the two users friends on both sides and removes it from the list.
 * Declining removes it without a friend, and an unreachable server leaves an empty list and a
 * toast. Every list read waits for the adapter, since rows load in the background.
 */
package com.galbeto.likeu.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galbeto.likeu.AppTest;
import com.galbeto.likeu.other.UserFunctions;
import com.selreno.sysforts.firechat.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LikesTest extends AppTest {

    /**
     * Waits for an adapter with exactly this many rows; zero rows still needs an adapter to be
     * set.
     */
    private static ListView list(Activity screen, final int rows) throws Exception {
        final ListView list = (ListView) screen.findViewById(R.id.listview1);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    /**
     * Builds the row with no view to reuse and joins its two labels, for example a name followed
     * by " , 30".
     */
    private static String row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.txtstarttime)).getText() + "" + ((TextView) row.findViewById(R.id.txtendtime)).getText();
    }

    /**
     * Taps the row and opens the answer screen it starts.
     */
    private static LikeResponseActivity open(Activity screen, ListView list, int position) {
        // The row's click target starts the answer screen; the Intent is read from the
        // application's record and used to build it.
        list.getAdapter().getView(position, null, list).findViewById(R.id.floweritemonclick).performClick();
        Intent answer = shadowOf(screen.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(LikeResponseActivity.class, answer).setup().get();
    }

    /**
     * Sends the like as from, so logIn must come first; it also replaces whoever was logged in.
     */
    private static void like(JSONObject from, JSONObject to) throws Exception {
        logIn(from);
        new UserFunctions().setlikeStats(to.getString("UserID"), to.getString("_name"));
    }

    @Test
    public void acceptedLikeMakesFriendsOfBoth() throws Exception {
        JSONObject she = registerUser("female");
        JSONObject first = registerUser("male");
        JSONObject second = registerUser("male");
        like(first, she);
        like(second, she);
        logIn(she);

        LikeList likes = Robolectric.buildActivity(LikeList.class).setup().get();
        ListView list = list(likes, 2);
        // The later like comes first, so row 1 is the first sender.
        assertEquals(second.getString("_name") + " , 30", row(list, 0));
        assertEquals(first.getString("_name") + " , 30", row(list, 1));

        final LikeResponseActivity answer = open(likes, list, 1);
        assertEquals(first.getString("_name"), ((TextView) answer.findViewById(R.id.txtname)).getText().toString());
        answer.onAcceptClick(null);
        await(() -> answer.isFinishing());
        // Accepting also finishes the list that opened the answer screen; a fresh list then holds
        // only the second like.
        assertTrue(likes.isFinishing());
        list(Robolectric.buildActivity(LikeList.class).setup().get(), 1);

        MyFrienList friends = Robolectric.buildActivity(MyFrienList.class).setup().get();
        list = list(friends, 1);
        // Friend rows show the name and " , " without the age.
        assertEquals(first.getString("_name") + " , ", row(list, 0));
        LikeResponseActivity friend = open(friends, list, 0);
        // Opened from the friends list, the answer screen hides its footer.
        assertEquals(View.GONE, friend.findViewById(R.id.footer).getVisibility());

        logIn(first);
        list = list(Robolectric.buildActivity(MyFrienList.class).setup().get(), 1);
        assertEquals(she.getString("_name") + " , ", row(list, 0));
    }

    @Test
    public void declinedLikeLeavesNoFriends() throws Exception {
        JSONObject she = registerUser("female");
        like(registerUser("male"), she);
        logIn(she);
        LikeList likes = Robolectric.buildActivity(LikeList.class).setup().get();
        final LikeResponseActivity answer = open(likes, list(likes, 1), 0);
        answer.onDeclineClick(null);
        await(() -> answer.isFinishing());

        list(Robolectric.buildActivity(LikeList.class).setup().get(), 0);
        list(Robolectric.buildActivity(MyFrienList.class).setup().get(), 0);
        assertEquals("NO Friends Yet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachableServerShowsNetworkMissing() throws Exception {
        // Binding and closing a socket gives a local port with nothing listening, and the proxy is
        // pointed there.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("http.proxyPort", "" + closed.getLocalPort());
        LikeList likes = Robolectric.buildActivity(LikeList.class).setup().get();
        list(likes, 0);
        assertEquals("Network is missing Please try next time ", ShadowToast.getTextOfLatestToast());
    }
}
