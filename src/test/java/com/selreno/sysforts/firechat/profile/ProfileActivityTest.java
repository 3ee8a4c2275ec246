package com.selreno.sysforts.firechat.profile;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbeto.likeu.AppTest;
import com.galbeto.likeu.activity.Login;
import com.galbeto.likeu.other.CommonDb;
import com.galbeto.likeu.other.UserFunctions;
import com.selreno.sysforts.firechat.Dependencies;
import com.selreno.sysforts.firechat.R;
import com.selreno.sysforts.firechat.account.InMemoryAccountService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

public class ProfileActivityTest extends AppTest {
    private final InMemoryAccountService accounts = (InMemoryAccountService) Dependencies.INSTANCE.getLoginService();

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Types the text into the dialog the navigator shows and confirms it.
     */
    private static void enter(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleMainLooper();
    }

    @Test
    public void editedProfileIsSavedOnTheServerAndLocally() throws Exception {
        JSONObject user = registerUser("female");
        logIn(user);
        final ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals(user.getString("_name"), text(profile, R.id.EditText_name));
        assertEquals(user.getString("_email"), text(profile, R.id.EditText_email));
        assertEquals("Paris", text(profile, R.id.EditText_city));

        profile.OnEditClick(null);
        assertTrue(profile.findViewById(R.id.EditText_city).isFocusable());
        ((EditText) profile.findViewById(R.id.EditText_city)).setText("Lyon");
        profile.selectdateonclick(null);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1990, 2, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleMainLooper();
        assertEquals("03/07/1990", text(profile, R.id.EditText_birthdate));

        profile.OnSaveClick(null);
        await(() -> profile.findViewById(R.id.Button_save).getVisibility() == View.GONE);
        HashMap<String, String> stored = (HashMap<String, String>) CommonDb.get_profileInfo().get(0);
        assertEquals("Lyon", stored.get("city"));
        assertEquals("03/07/1990", stored.get("birthdate"));
        JSONObject onServer = new JSONArray(new UserFunctions().D_userLogin(user.getString("Name"), "secret")).getJSONObject(0);
        assertEquals("Lyon", onServer.getString("_city"));
        assertEquals("03/07/1990", onServer.getString("_birthdate"));
        assertFalse(profile.findViewById(R.id.EditText_city).isFocusable());
    }

    @Test
    public void accountNamePasswordAndPictureChange() throws Exception {
        String email = "chat" + System.nanoTime() + "@mail.example";
        Dependencies.INSTANCE.getRegistrationService().registerWithEmailAndPass(email, "first");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals(email, text(profile, R.id.profileName));

        profile.findViewById(R.id.profileName).performClick();
        enter("Chatty");
        assertEquals("Chatty", text(profile, R.id.profileName));
        assertEquals("Chatty", accounts.getSignedInUser().getName());

        profile.findViewById(R.id.profilePassword).performClick();
        enter("second");
        assertFalse(accounts.signIn(email, "first"));
        assertTrue(accounts.signIn(email, "second"));

        File photo = File.createTempFile("face", ".png");
        photo.deleteOnExit();
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", photo);
        profile.findViewById(R.id.profileImage).performClick();
        Intent picker = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(((ImageView) profile.findViewById(R.id.profileImage)).getDrawable() instanceof BitmapDrawable);
        assertNotNull(accounts.getProfileImage(accounts.getSignedInUser()));
    }

    @Test
    public void removedAccountEndsAndLoginOpens() {
        String email = "chat" + System.nanoTime() + "@mail.example";
        Dependencies.INSTANCE.getRegistrationService().registerWithEmailAndPass(email, "pw");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        profile.findViewById(R.id.profileRemove).performClick();
        assertTrue(profile.isFinishing());
        assertEquals(Login.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertNull(accounts.getSignedInUser());
        assertFalse(accounts.signIn(email, "pw"));
    }
}
