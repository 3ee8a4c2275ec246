/*
 * Leaves the registration screen for Login, finishing the activity so Back from Login does not
 * return to the form.
 */
package com.selreno.sysforts.firechat.navigation;

import android.app.Activity;
import android.content.Intent;

import com.galbeto.likeu.activity.Login;

public class AndroidRegistrationNavigator {
    private final Activity activity;

    public AndroidRegistrationNavigator(Activity activity) {
        this.activity = activity;
    }

    public void toLogin() {
        activity.startActivity(new Intent(activity, Login.class));
        activity.finish();
    }
}
