/*
 * Drives Login by filling its two fields and calling the click handler with no view. A correct
 * login is checked through the next screen and what CommonDb stored. An empty field or a wrong
 * password must start nothing.
 */
package com.galbeto.likeu.activity;

import android.content.Intent;
import android.widget.EditText;

import com.galbeto.likeu.AppTest;
import com.galbeto.likeu.other.CommonDb;
import com.selreno.sysforts.firechat.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    /**
     * Unlike AppTest.logIn(JSONObject), which stores a login directly, this goes through the
     * screen and returns it before any reply arrives.
     */
    private static Login logIn(String username, String password) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.edtusername)).setText(username);
        ((EditText) login.findViewById(R.id.edtpassword)).setText(password);
        login.onLoginClick(null);
        return login;
    }

    @Test
    public void loginStoresProfileAndOpensMain() throws Exception {
        JSONObject user = registerUser("female");
        // Name in the registerUser reply is the username, and secret is the password it registers.
        final Login login = logIn(user.getString("Name"), "secret");
        await(() -> login.isFinishing());

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", CommonDb.getLoginStatus(login));
        assertEquals(user.getString("UserID"), CommonDb.getLoginId(login));
        assertEquals("female", CommonDb.getLoginGender(login));
        // The first stored profile entry holds the user's details; Paris is the city registerUser
        // sends.
        HashMap<String, String> stored = (HashMap<String, String>) CommonDb.get_profileInfo().get(0);
        assertEquals(user.getString("_email"), stored.get("email"));
        assertEquals(user.getString("_name"), stored.get("name"));
        assertEquals("Paris", stored.get("city"));
    }

    @Test
    public void emptyFieldIsRefusedBeforeTheServer() {
        Login login = logIn("someone", "");
        // Read without waiting, so the check runs before any request is made.
        assertEquals("Some Fields are Empty ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordIsNotVerified() throws Exception {
        JSONObject user = registerUser("male");
        final Login login = logIn(user.getString("Name"), "wrong");
        await(() -> "You are not verified!!!".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        // A refused login leaves no status at all, not 0.
        assertEquals(null, CommonDb.getLoginStatus(login));
    }
}
