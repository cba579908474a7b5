/*
 * Application object that initialises the preference store and report manager at process start,
 * before any activity reads preferences, and tears down audio and reporting on termination.
 */
package com.calvotro.ro.application;

import android.app.Application;

import com.calvotro.ro.audio.AudioSystem;
import com.calvotro.ro.feedback.ReportManager;
import com.calvotro.ro.prefs.PreferenceStore;

/**
 * Custom application object that handles custom termination behavior.
 * 
 */
public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        PreferenceStore.instance.init(this);
        ReportManager.INSTANCE.init(this);
    }

    @Override
    public void onTerminate() {
        // super.onTerminate sits in finally, so it still runs when either teardown throws.
        try {
            AudioSystem.instance.destroy();
            ReportManager.INSTANCE.destroy();
        } finally {
            super.onTerminate();
        }
    }

}
