/*
 * Drives the swipe deck of MainActivity against the server: users are registered, one is logged
 * in, and each test waits for the cards to load before pressing a button. Accepting is checked
 * through the liked user's request list on the server. Rejecting is checked by that list staying
 * empty, and logout by the stored status and the next screen.
 */
package com.galbeto.likeu.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.galbeto.likeu.AppTest;
import com.galbeto.likeu.other.CommonDb;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.selreno.sysforts.firechat.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class DeckTest extends AppTest {

    /**
     * Cards load in the background, so this polls until the deck holds exactly this many.
     */
    private static SwipePlaceHolderView deck(MainActivity main, final int cards) throws Exception {
        final SwipePlaceHolderView deck = (SwipePlaceHolderView) main.findViewById(R.id.swipeView);
        await(() -> deck.getChildCount() == cards);
        return deck;
    }

    /**
     * Treats the deck's last child as the top card and reads its name-and-age label.
     */
    private static String topCard(SwipePlaceHolderView deck) {
        return ((TextView) deck.getChildAt(deck.getChildCount() - 1).findViewById(R.id.nameAgeTxt)).getText().toString();
    }

    @Test
    public void deckShowsTheOtherGenderAndAcceptSendsALike() throws Exception {
        JSONObject he = registerUser("male");
        registerUser("male");
        JSONObject she = registerUser("female");
        logIn(he);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SwipePlaceHolderView deck = deck(main, 1);
        // She is the only user of the other gender, so there is one card; 30 is the age
        // registerUser sends.
        assertEquals(she.getString("_name") + ", 30", topCard(deck));

        main.findViewById(R.id.acceptBtn).performClick();
        // Checked without waiting: the card leaves at once, while the like is sent in the
        // background.
        assertEquals(0, deck.getChildCount());
        final String herId = she.getString("UserID");
        // Polls her requests until the like arrives; likeId names the sender.
        await(() -> askServer("L_req_view_webservice.php", "selfid", herId).length() == 1);
        JSONObject like = askServer("L_req_view_webservice.php", "selfid", herId).getJSONObject(0);
        assertEquals(he.getString("UserID"), like.getString("likeId"));
        assertEquals("0", like.getString("status"));
    }

    @Test
    public void rejectDropsTheCardAndSendsNothing() throws Exception {
        final JSONObject first = registerUser("male");
        final JSONObject second = registerUser("male");
        logIn(registerUser("female"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SwipePlaceHolderView deck = deck(main, 2);
        // With two cards, the first registered user is on top.
        assertEquals(first.getString("_name") + ", 30", topCard(deck));

        main.findViewById(R.id.rejectBtn).performClick();
        assertEquals(second.getString("_name") + ", 30", topCard(deck));
        main.findViewById(R.id.acceptBtn).performClick();
        // The first user's list is read only after the accepted like has reached the server.
        await(() -> askServer("L_req_view_webservice.php", "selfid", second.getString("UserID")).length() == 1);
        assertEquals(0, askServer("L_req_view_webservice.php", "selfid", first.getString("UserID")).length());
    }

    @Test
    public void logoutClearsTheStatusAndOpensLogin() throws Exception {
        logIn(registerUser("female"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.logoutBtn).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The test waits for the activity to finish before reading the status, which logout sets
        // to 0.
        await(() -> main.isFinishing());
        assertEquals("0", CommonDb.getLoginStatus(main));
        assertEquals(Login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
