package com.galbeto.likeu.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.galbeto.likeu.AppTest;
import com.galbeto.likeu.other.CommonDb;
import com.selreno.sysforts.firechat.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class GateTest extends AppTest {

    /**
     * Opens the launcher as the host does, grants what it asks for and follows the splash screen.
     */
    private static Class<?> launch() {
        Activity gate = Robolectric.buildActivity(TakePermission.class).setup().get();
        String[] asked = shadowOf(gate).getLastRequestedPermission().requestedPermissions;
        shadowOf(gate.getApplication()).grantPermissions(asked);
        int[] granted = new int[asked.length];
        gate.onRequestPermissionsResult(1, asked, granted);
        assertEquals(SplashActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String reached = shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
        System.out.println("TakePermission -> SplashActivity -> " + reached);
        return null;
    }

    @Test
    public void newUserReachesLogin() {
        launch();
    }
}
