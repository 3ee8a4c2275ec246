/*
 * Fills the Register form and saves it, reaching Register from Login as a user would. A valid form
 * must finish with a success toast, open Login and leave a user the server can log in. A taken
 * email keeps the screen open, and the form checks must answer with toasts before any request. The
 * checks run in order: email, then gender, and empty fields win over the gender check.
 */
package com.galbeto.likeu.activity;

import android.widget.EditText;
import android.widget.Spinner;

import com.galbeto.likeu.AppTest;
import com.galbeto.likeu.other.UserFunctions;
import com.selreno.sysforts.firechat.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

public class RegisterTest extends AppTest {

    /**
     * Opens Register from Login, as the user does, and fills the form.
     */
    private static Register fill(String email, int gender) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.onRegisterClick(null);
        // Login only records the Intent it starts, so Register is built from that Intent.
        Register register = Robolectric.buildActivity(Register.class, shadowOf(login).getNextStartedActivity()).setup().get();
        int[] fields = {R.id.edtname, R.id.edtusername, R.id.edtpassword, R.id.edtcity, R.id.edtemail, R.id.edtmobile, R.id.edtage};
        // nanoTime keeps the username unique for each form.
        String[] values = {"Ann", "ann" + System.nanoTime(), "pw", "Oslo", email, "555", "28"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) register.findViewById(fields[i])).setText(values[i]);
        }
        ((Spinner) register.findViewById(R.id.spinner_orgtype)).setSelection(gender);
        // Idles the main looper so what the spinner posts on selection runs before saving.
        idleMainLooper();
        return register;
    }

    @Test
    public void registrationReachesTheServerAndOpensLogin() throws Exception {
        final Register register = fill("ann@mail.example", 1);
        register.onSaveClick(null);
        await(() -> register.isFinishing());

        assertEquals("Registration Successfull!!!", ShadowToast.getTextOfLatestToast());
        assertEquals(Login.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        String name = ((EditText) register.findViewById(R.id.edtusername)).getText().toString();
        // Logs in with the username and pw to read back what the server stored; spinner position 1
        // came out as Female.
        JSONObject user = new JSONArray(new UserFunctions().D_userLogin(name, "pw")).getJSONObject(0);
        assertEquals("1", user.getString("success"));
        assertEquals("Female", user.getString("gender"));
        assertEquals("ann@mail.example", user.getString("_email"));
    }

    @Test
    public void takenEmailIsRefused() throws Exception {
        String email = registerUser("male").getString("_email");
        final Register register = fill(email, 2);
        register.onSaveClick(null);
        await(() -> "Email Already Exists!!!".equals(ShadowToast.getTextOfLatestToast()));
        // A refused email must not finish the screen.
        assertTrue(!register.isFinishing());
    }

    @Test
    public void formChecksStopBeforeTheServer() {
        Register register = fill("not-an-email", 1);
        register.onSaveClick(null);
        assertEquals("InValid Email ", ShadowToast.getTextOfLatestToast());

        // Position 0 leaves the gender unset, so the valid email now passes and the gender check
        // answers.
        register = fill("ann@mail.example", 0);
        register.onSaveClick(null);
        assertEquals("Select Gender", ShadowToast.getTextOfLatestToast());

        ((EditText) register.findViewById(R.id.edtcity)).setText("");
        // The same form, still without gender, now also lacks a city, and the empty-fields toast
        // wins.
        register.onSaveClick(null);
        assertEquals("Some Fields are Empty ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(register).getNextStartedActivity());
    }
}
