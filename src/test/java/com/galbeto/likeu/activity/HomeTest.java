/*
 * Opens Home and works through its options menu: Help and About Us are fragments swapped into the
 * container, while Profile starts ProfileActivity. The About Us contact images are clicked, and
 * the Intents they start are checked for action, data and subject.
 */
package com.galbeto.likeu.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.galbeto.likeu.AppTest;
import com.selreno.sysforts.firechat.R;
import com.selreno.sysforts.firechat.profile.ProfileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

public class HomeTest extends AppTest {

    /**
     * Selects a menu item through a fake MenuItem, then idles the main looper so the fragment
     * transaction commits before the container is read.
     */
    private static Fragment choose(Home home, int item) {
        home.onOptionsItemSelected(new RoboMenuItem(item));
        idleMainLooper();
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void menuShowsHelpAboutUsAndProfile() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();

        Fragment help = choose(home, R.id.menu_help);
        assertTrue(help instanceof Help);
        String text = ((TextView) help.getView().findViewById(R.id.txtDoc1)).getText().toString();
        // Checks only the opening of the help text, not the full steps.
        assertTrue(text.startsWith("Steps:-\n1. Like\n"));
        assertEquals("Help", home.getTitle());

        Fragment aboutUs = choose(home, R.id.menu_about_us);
        assertEquals("About Us", home.getTitle());
        aboutUs.getView().findViewById(R.id.relImgphone).performClick();
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:1 (555) 010-0100", call.getDataString());
        aboutUs.getView().findViewById(R.id.relImgemail).performClick();
        Intent email = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:info@company.example", email.getDataString());
        assertEquals("Enquiry", email.getStringExtra(Intent.EXTRA_SUBJECT));

        // Profile opens an activity rather than a fragment, so no idling is needed before reading
        // the started Intent.
        home.onOptionsItemSelected(new RoboMenuItem(R.id.menu_profile));
        assertEquals(ProfileActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
