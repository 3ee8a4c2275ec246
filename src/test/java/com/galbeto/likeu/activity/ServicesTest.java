/*
 * Starts each IntentService directly with the extras it reads and checks its effects: CommonDb's
 * stored login, the server's records, log entries, the image folder and an image URL. Services do
 * their work off the test thread, so each test waits on a visible result. The upload test pauses
 * the worker looper so two starts are queued before either runs.
 */
package com.galbeto.likeu.activity;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;

import com.galbeto.likeu.AppTest;
import com.galbeto.likeu.other.CommonDb;
import com.galbeto.likeu.other.UserFunctions;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ServicesTest extends AppTest {

    /**
     * Starts the service with the Intent, as the host's startService does.
     */
    private static void start(Class<? extends IntentService> service, Intent intent) {
        // Uses flags 0 and start id 1, a single start; the work runs on the service's own thread,
        // so callers must wait.
        Robolectric.buildService(service, intent).create().startCommand(0, 1);
    }

    @Test
    public void loginServiceStoresTheProfile() throws Exception {
        final JSONObject user = registerUser("male");
        start(LoginService.class, new Intent().putExtra("strusrname", user.getString("Name")).putExtra("strpassword", "secret"));
        // The stored login id matching the user's marks the end of the work.
        await(() -> user.getString("UserID").equals(CommonDb.getLoginId(null)));
        assertEquals("1", CommonDb.getLoginStatus(null));
        assertEquals("male", CommonDb.getLoginGender(null));
    }

    private static Intent registration(String username, String email) {
        // Extras for RegisterService; item carries the gender.
        return new Intent().putExtra("strusrname", username).putExtra("strpassword", "pw").putExtra("strname", "Bo")
                .putExtra("strcity", "Rome").putExtra("stremail", email).putExtra("strmobile", "555")
                .putExtra("strage", "41").putExtra("item", "Male");
    }

    @Test
    public void registerServiceRegistersStoresAndEmptiesTheFolder() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Likeu/IMG");
        folder.mkdirs();
        // A file placed in the image folder must be gone once registration is done.
        new File(folder, "img1.JPG").createNewFile();
        String username = "bo" + System.nanoTime();
        start(RegisterService.class, registration(username, username + "@mail.example"));
        await(() -> CommonDb.getLoginId(null) != null);

        // Reads the new user back from the server to compare with what was stored locally.
        JSONObject user = new JSONArray(new UserFunctions().D_userLogin(username, "pw")).getJSONObject(0);
        assertEquals(user.getString("UserID"), CommonDb.getLoginId(null));
        assertEquals("Rome", user.getString("_city"));
        assertEquals(0, folder.list().length);
    }

    @Test
    public void registerServiceRefusesATakenEmail() throws Exception {
        String email = registerUser("female").getString("_email");
        start(RegisterService.class, registration("bo" + System.nanoTime(), email));
        await(() -> "Email Already Exists!!!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, CommonDb.getLoginId(null));
    }

    @Test
    public void getUsersLogsEachSuccessfulEntry() throws Exception {
        registerUser("female");
        registerUser("male");
        logIn(registerUser("male"));
        start(GetUsers.class, new Intent());
        // Three users are registered and one is logged in; the service must log under the tag
        // service twice.
        await(() -> ShadowLog.getLogsForTag("service").size() == 2);
    }

    @Test
    public void videoServiceSendsTheStoredPicture() throws Exception {
        final JSONObject user = registerUser("female");
        logIn(user);
        final byte[] picture = {1, 2, 3, 4, 5};
        CommonDb.add_img(Base64.encodeToString(picture, Base64.DEFAULT));
        // The status is set to 0 so that its return to 1 marks the service as done.
        CommonDb.Update_loginstatus("0");
        start(VideoService.class, new Intent());
        await(() -> "1".equals(CommonDb.getLoginStatus(null)));

        // Finds her picture URL in the server's user list and fetches it, expecting the five bytes
        // sent.
        String url = askServer("userlist.php", "gender", "female", "selfid", "0").getJSONObject(0).getString("imgurl");
        InputStream in = new URL(url).openStream();
        assertArrayEquals(picture, in.readAllBytes());
        in.close();
    }

    @Test
    public void uploadServiceDeletesEachRequestItIsStartedWith() throws Exception {
        JSONObject she = registerUser("female");
        final String herId = she.getString("UserID");
        ServiceController<uploadService> service = Robolectric.buildService(uploadService.class).create();
        // Reflection reaches the IntentService's private worker looper; pausing it queues both
        // start Intents before either is handled.
        Looper worker = ReflectionHelpers.getField(service.get(), "mServiceLooper");
        shadowOf(worker).pause();
        for (int i = 1; i <= 2; i++) {
            logIn(registerUser("male"));
            new UserFunctions().setlikeStats(herId, she.getString("_name"));
            // After the i-th like her request list holds i entries, and entry i - 1 is read.
            String reqId = askServer("L_req_view_webservice.php", "selfid", herId).getJSONObject(i - 1).getString("reqId");
            service.withIntent(new Intent().putExtra("reqid", reqId)).startCommand(0, i);
        }
        shadowOf(worker).unPause();
        // Both requests must go, so each Intent is handled and not only the last one.
        await(() -> askServer("L_req_view_webservice.php", "selfid", herId).length() == 0);
    }
}
