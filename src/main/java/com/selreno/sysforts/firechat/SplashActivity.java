package com.selreno.sysforts.firechat;

import android.content.Intent;
import android.os.Bundle;

import com.galbeto.likeu.activity.Home;
import com.galbeto.likeu.activity.Login;
import com.galbeto.likeu.other.CommonDb;

/**
 * Sends a logged-in user (login status "1") on into the app, anyone else to Login.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean loggedIn = "1".equals(CommonDb.getLoginStatus(this));
        startActivity(new Intent(this, loggedIn ? Home.class : Login.class));
        finish();
    }
}
