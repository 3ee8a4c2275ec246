package com.galbeto.likeu;

import android.os.Looper;

import com.galbeto.likeu.other.CommonDb;
import com.galbeto.likeu.other.JSONParser;
import com.galbeto.likeu.other.UserFunctions;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import webservice.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric with every request routed to the web service stand-in: the one
 * that http.proxyHost / http.proxyPort name on the command line, else a new one for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static final boolean SERVER_GIVEN = System.getProperty("http.proxyPort") != null;
    private static int users;

    @Before
    public void routeToServer() throws Exception {
        if (!SERVER_GIVEN) {
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", "" + StandInServer.start(0).getPort());
        }
    }

    /**
     * Runs the main looper until the condition holds, while the app's tasks work in the background.
     */
    protected static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /**
     * Registers a new user on the server and returns its reply: UserID, Name (the username) and
     * the profile. The password is "secret".
     */
    protected static JSONObject registerUser(String gender) throws Exception {
        String username = "user" + ++users + "x" + System.nanoTime();
        String reply = new UserFunctions().D_userRegister(username + " name", username, "secret", "Paris",
                username + "@mail.example", "555", "30", gender, false);
        return new JSONArray(reply).getJSONObject(0);
    }

    /**
     * Posts the name/value pairs to the web service's page and returns its reply as JSON.
     */
    protected static JSONArray askServer(String page, String... form) throws Exception {
        List<NameValuePair> params = new ArrayList<>();
        for (int i = 0; i < form.length; i += 2) {
            params.add(new BasicNameValuePair(form[i], form[i + 1]));
        }
        return new JSONArray(new JSONParser().getJSONFromUrlLogin("http://appserver.example/web/LikeU/webservices/" + page, params));
    }

    /**
     * Stores the user as logged in, the way Login does with the server's reply.
     */
    protected static void logIn(JSONObject user) throws Exception {
        CommonDb.insert_drive_login1(RuntimeEnvironment.getApplication(), user.getString("Name"),
                user.getString("UserID"), "1", user.getString("_email"), user.getString("gender"),
                user.getString("_age"), user.getString("_birthdate"), user.getString("_mobile"),
                user.getString("_city"), user.getString("_name"));
    }
}
