/*
 * Static helpers. One turns the server's JSON array of users into Profile objects. The other two
 * read the screen size and convert dp to pixels.
 */
package com.galbeto.likeu.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.WindowManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Utils {

    /**
     * The profiles of the server's user list, one per entry marked successful.
     */
    public static List<Profile> loadProfiles(Context context, String json) throws JSONException {
        List<Profile> profiles = new ArrayList<>();
        // Throws JSONException unless the text is a JSON array. An empty array gives an empty
        // list.
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject user = array.getJSONObject(i);
            // Entries whose "success" is anything but "1" are skipped. A missing "success" or any
            // other missing field throws JSONException and ends the whole load.
            if (user.getString("success").equals("1")) {
                Profile profile = new Profile();
                profile.setId(user.getString("UserID"));
                profile.setName(user.getString("_name"));
                profile.setAge(user.getString("_age"));
                profile.setLocation(user.getString("_city"));
                profile.setImageUrl(user.getString("imgurl"));
                profiles.add(profile);
            }
        }
        return profiles;
    }

    public static Point getDisplaySize(WindowManager windowManager) {
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        return size;
    }

    public static int dpToPx(int dp) {
        // Uses the system density rather than a context's, and the cast drops the fraction: 10 dp
        // at density 2.625 gives 26.25, so 26 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
