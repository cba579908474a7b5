/*
 * Drives the launch menu's buttons and checks the intents it starts. launch writes the save
 * progress before the activity is created. click performs a click, runs the main looper and takes
 * the next started intent. The help screen's result is handed back by hand through receiveResult,
 * because Robolectric only records started activities and never runs them.
 */
package com.calvotro.ro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageButton;

import com.calvotro.resources.R;
import com.calvotro.ro.Host;
import com.calvotro.ro.game.GameMessages;
import com.calvotro.ro.level.LevelManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Before
    public void media() {
        Host.playsMedia();
    }

    private static LaunchActivity launch(int progress) {
        // The progress is saved before setup so that the menu created next reads it; 0 means there
        // is no saved game.
        GameMessages.saveData.init(RuntimeEnvironment.getApplication());
        GameMessages.saveData.setProgress(progress);
        GameMessages.saveData.save();
        return Robolectric.buildActivity(LaunchActivity.class).setup().get();
    }

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs the work the click posted, such as starting an activity or showing a dialog;
        // the intent is null when nothing was started.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void withoutProgressContinueIsDimmedAndNewGameGoesThroughHelpToTheGame() {
        LaunchActivity launch = launch(0);
        // 128 is the dimmed alpha; with progress the same image reads 255, fully opaque.
        assertEquals(128, ((ImageButton) launch.findViewById(R.id.btnContinueGame)).getImageAlpha());
        assertNull(click(launch, R.id.btnContinueGame));

        Intent help = click(launch, R.id.btnNewGame);
        // Without progress, New Game shows no confirmation dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(HelpActivity.class.getName(), target(help));
        ActivityController<HelpActivity> helpScreen = Robolectric.buildActivity(HelpActivity.class, help).setup();
        // Five touches dismiss help: the screen must not be finishing before any of them, and must
        // be finishing after the fifth.
        for (int frame = 0; frame < 5; frame++) {
            assertTrue(!helpScreen.get().isFinishing());
            helpScreen.get().onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        }
        assertTrue(helpScreen.get().isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(helpScreen.get()).getResultCode());

        // Only the OK result makes the menu start the game, marked as a new game by the newGame
        // extra.
        Shadows.shadowOf(launch).receiveResult(help, Activity.RESULT_OK, null);
        Intent game = Shadows.shadowOf(launch).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), target(game));
        assertTrue(game.getBooleanExtra("newGame", false));
    }

    @Test
    public void helpLeftEarlyStartsNoGame() {
        LaunchActivity launch = launch(0);
        Intent help = click(launch, R.id.btnNewGame);
        // A cancelled help screen starts nothing.
        Shadows.shadowOf(launch).receiveResult(help, Activity.RESULT_CANCELED, null);
        assertNull(Shadows.shadowOf(launch).getNextStartedActivity());
    }

    @Test
    public void withProgressContinueStartsTheSavedLevelAndNewGameAsksFirst() {
        LaunchActivity launch = launch(1);
        assertEquals(255, ((ImageButton) launch.findViewById(R.id.btnContinueGame)).getImageAlpha());
        Intent game = click(launch, R.id.btnContinueGame);
        assertEquals(GameActivity.class.getName(), target(game));
        GameActivity play = Robolectric.buildActivity(GameActivity.class, game).setup().get();
        assertTrue(Host.runUntil(play, () -> LevelManager.INSTANCE.getCurrentLevel() != null, 10000));
        // Progress 1 continues at the level named Upside Down, the same level that Play.level(1)
        // loads.
        assertEquals("Upside Down", LevelManager.INSTANCE.getCurrentLevel().name);
        play.finish();

        // With progress, New Game starts nothing until the confirmation dialog is accepted.
        assertNull(click(launch, R.id.btnNewGame));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Start New Game?", Shadows.shadowOf(ask).getTitle());
        // Accepting leads to the help screen, the same path a fresh new game takes.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HelpActivity.class.getName(), target(Shadows.shadowOf(launch).getNextStartedActivity()));
    }

    @Test
    public void optionsAndFeedbackOpenTheirScreens() {
        LaunchActivity launch = launch(0);
        assertEquals(OptionsActivity.class.getName(), target(click(launch, R.id.btnOptions)));
        assertEquals(FeedbackActivity.class.getName(), target(click(launch, R.id.btnFeedback)));
    }
}
