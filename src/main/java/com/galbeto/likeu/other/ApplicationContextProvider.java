package com.galbeto.likeu.other;

import android.app.Application;
import android.content.Context;

public class ApplicationContextProvider extends Application {
    private static Context sContext;
    private static DataBaseManager dataBase;
    /**
     * Returns the application context
     *
     * @return application context
     */
    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The application context lives as long as the process, so holding it statically pins no
        // activity. getContext returns null until this runs.
        sContext = getApplicationContext();
        // initialises the shared database instance
        DataBaseManager.instance();
    }
}
