/*
 * Follows the launch path from TakePermission through SplashActivity and checks where it ends. The
 * launch helper answers every requested permission the same way and expects the splash screen to
 * start and the gate to finish. It then builds the splash screen separately and returns the class
 * that screen starts. A new user reaches Login whether permissions are granted or refused; a
 * stored login leads to Home, whose container holds the tinder fragment with a loaded deck.
 */
package com.galbeto.likeu.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.galbeto.likeu.AppTest;
import com.galbeto.likeu.other.CommonDb;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.selreno.sysforts.firechat.R;
import com.selreno.sysforts.firechat.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GateTest extends AppTest {

    /**
     * Opens the launcher as the host does, answers what it asks for and follows the splash screen
     * to the screen it reaches.
     */
    private static String launch(int answer) {
        Activity gate = Robolectric.buildActivity(TakePermission.class).setup().get();
        // Reads the permissions the gate asked for during setup, so the answers match their
        // number.
        String[] asked = shadowOf(gate).getLastRequestedPermission().requestedPermissions;
        int[] answers = new int[asked.length];
        Arrays.fill(answers, answer);
        if (answer == PackageManager.PERMISSION_GRANTED) {
            // Granting in the application as well keeps later permission checks in line with the
            // answer; on refusal nothing is granted.
            shadowOf(gate.getApplication()).grantPermissions(asked);
        }
        gate.onRequestPermissionsResult(1, asked, answers);
        assertEquals(SplashActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gate.isFinishing());

        // The splash screen is built on its own, since a started Intent is only recorded, not
        // launched.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String reached = shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
        System.out.println("TakePermission -> SplashActivity -> " + reached);
        return reached;
    }

    @Test
    public void newUserReachesLogin() {
        assertEquals(Login.class.getName(), launch(PackageManager.PERMISSION_GRANTED));
    }

    @Test
    public void refusedPermissionsStillLetTheUserIn() {
        assertEquals(Login.class.getName(), launch(PackageManager.PERMISSION_DENIED));
    }

    @Test
    public void loggedInUserReachesTheDeck() throws Exception {
        final String name = registerUser("female").getString("_name");
        logIn(registerUser("male"));
        // logIn stores status 1, the state under which the splash screen goes to Home.
        assertEquals("1", CommonDb.getLoginStatus(null));
        assertEquals(Home.class.getName(), launch(PackageManager.PERMISSION_GRANTED));

        Home home = Robolectric.buildActivity(Home.class).setup().get();
        Fragment deck = home.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(deck instanceof tinder);
        final SwipePlaceHolderView swipeView = (SwipePlaceHolderView) deck.getView().findViewById(R.id.swipeView);
        // Her card loads in the background, and one card is expected for the logged-in male.
        await(() -> swipeView.getChildCount() == 1);
        assertEquals(name + ", 30", ((TextView) swipeView.findViewById(R.id.nameAgeTxt)).getText().toString());
    }
}
