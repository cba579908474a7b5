package com.calvotro.ro.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvotro.ro.application.MainApplication;
import com.calvotro.ro.audio.AudioSystem;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void theApplicationAndTheLauncherStartWithoutACrashReport() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        TitleActivity title = Robolectric.buildActivity(TitleActivity.class).setup().get();
        assertFalse(title.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("FlurryAgent").isEmpty());
        // The host ends the application, whose onTerminate releases the audio that the title
        // screen would set up after 2 s, with the game data.
        AudioSystem.instance.init(title);
    }
}
