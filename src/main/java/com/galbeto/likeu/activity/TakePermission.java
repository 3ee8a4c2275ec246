/*
 * Gates entry to the splash screen on Android runtime permissions. onCreate goes straight to
 * SplashActivity on API 22 and lower. On newer systems it calls checkAndRequestPermissions, which
 * lets onCreate open SplashActivity only when every checked permission is already granted.
 * Otherwise that method shows the system prompt, and onRequestPermissionsResult does the hand-off
 * once the user answers. Each path that starts SplashActivity also finishes this activity, so Back
 * never returns here.
 */
package com.galbeto.likeu.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Button;

import com.galbeto.likeu.other.CommonDb;
import com.galbeto.likeu.other.DataBaseManager;
import com.selreno.sysforts.firechat.R;
import com.selreno.sysforts.firechat.SplashActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class TakePermission extends Activity {
    Button btnparent, btnsitter;
    private static String[] PERMISSIONS_SELFIE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA

    };
    private DataBaseManager dataBase;
    String loginstatus;

    /**
     * Request code passed to requestPermissions. onRequestPermissionsResult acts only on this
     * value, so both places must use the same constant.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    int SELECT_PICTURE = 1;
    public Timer timer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.takepermission);

        dataBase = DataBaseManager.instance();

        int MyVersion = Build.VERSION.SDK_INT;
        loginstatus = CommonDb.getLoginStatus(this);


        Log.d(" if Mages------>+", "MyVersion" + MyVersion);
        // Runtime permissions start at API 23, the first level above LOLLIPOP_MR1. Below that,
        // permissions are granted at install, so the else branch opens the splash screen with no
        // check.
        if (MyVersion > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // A false result means the system prompt is now showing. The activity stays open, and
            // onRequestPermissionsResult carries on from there.
            if (checkAndRequestPermissions()) {

                Intent i = new Intent(getApplicationContext(), SplashActivity.class);
                startActivity(i);
                // finish() after startActivity removes this screen from the back stack, so Back
                // from the splash screen does not land on an empty permission page.
                finish();
            }
        } else {
            Log.d("Myges------>+", "MyVersion" + MyVersion);

                Intent i = new Intent(getApplicationContext(),SplashActivity.class);
                startActivity(i);
                finish();


        }


    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

        // Only REQUEST_ID_MULTIPLE_PERMISSIONS is handled. Any other request code falls through
        // and leaves the activity open.
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS: {

                // Any answer opens the splash screen, whichever permissions were granted: each
                // one serves a single screen, and a refused one must not keep the user here. An
                // empty array means the prompt was cancelled, and the activity then stays open.
                if (grantResults.length > 0) {
                    Intent i = new Intent(getApplicationContext(), SplashActivity.class);
                    startActivity(i);
                    finish();
                    Log.d(" onRequestPeges------>+", "requestCode" + requestCode);
                } else {
                    Log.d(" on---->+", "requestCode" + requestCode);

                }

                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The Timer's thread starts with this activity and is released with it.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Returns true only when all six checked permissions are already granted. Each failed check
     * adds an entry to listPermissionsNeeded, and the list is then tested only for being empty. So
     * a single denial is enough to trigger the prompt and a false return.
     */
    private boolean checkAndRequestPermissions() {
        int camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

        int storage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);


        int ReadStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int callphone = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);


        int location = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int Clocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);

        Log.d(" if-->+", "camera" + camera);
        Log.d(" if -->+", "storage" + storage);
        Log.d(" if --->+", "phone" + location);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (camera != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
            Log.d("55555ages------>+", "camera" + camera);
        }

        if (storage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Log.d("55rOfImages------>+", "camera" + camera);
        }


        if (location != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
            Log.d("5es------>+", "camera" + camera);
        }

        if (Clocation != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            Log.d("5es------>+", "camera" + camera);
        }


        if (callphone != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            Log.d("5es------>+", "camera" + camera);
        }
if (ReadStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            Log.d("5es------>+", "camera" + camera);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            // The prompt asks for a fixed set of permissions rather than the entries gathered
            // above, so already granted ones are listed too. The system answers through
            // onRequestPermissionsResult with REQUEST_ID_MULTIPLE_PERMISSIONS.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE,Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_ID_MULTIPLE_PERMISSIONS);

            // False tells onCreate not to open the splash screen now, because the user's answer
            // arrives later in the callback.
            return false;
        }

        return true;
    }


}
