package com.selreno.sysforts.firechat.registration;

import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.galbeto.likeu.AppTest;
import com.galbeto.likeu.activity.Login;
import com.selreno.sysforts.firechat.Dependencies;
import com.selreno.sysforts.firechat.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

public class RegistrationActivityTest extends AppTest {
    private final ActivityController<RegistrationActivity> controller = Robolectric.buildActivity(RegistrationActivity.class);
    private final String email = "chat" + System.nanoTime() + "@mail.example";

    private RegistrationActivity submit(String password, String confirmPassword) {
        RegistrationActivity screen = controller.setup().get();
        ((EditText) screen.findViewById(R.id.registrationEmail)).setText(email);
        ((EditText) screen.findViewById(R.id.registrationPassword)).setText(password);
        ((EditText) screen.findViewById(R.id.registrationConfirmPassword)).setText(confirmPassword);
        screen.findViewById(R.id.registrationSubmit).performClick();
        idleMainLooper();
        return screen;
    }

    @After
    public void leave() {
        controller.pause().stop();
    }

    @Test
    public void newAccountGetsTheDialogThenLogin() {
        RegistrationActivity screen = submit("pw", "pw");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Your account is registered", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(email, Dependencies.INSTANCE.getLoginService().getSignedInUser().getEmail());

        dialog.dismiss();
        idleMainLooper();
        assertTrue(screen.isFinishing());
        assertEquals(Login.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void takenEmailShowsTheError() {
        Dependencies.INSTANCE.getRegistrationService().registerWithEmailAndPass(email, "other");
        submit("pw", "pw");
        assertEquals("Registration failed", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void differentPasswordsShowTheErrorAndRegisterNothing() {
        submit("pw", "wp");
        assertEquals("The passwords do not match", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(Dependencies.INSTANCE.getLoginService().getSignedInUser() == null
                || !email.equals(Dependencies.INSTANCE.getLoginService().getSignedInUser().getEmail()));
    }

    @Test
    public void loginLinkOpensLogin() {
        RegistrationActivity screen = controller.setup().get();
        screen.findViewById(R.id.registrationLogin).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Login.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
