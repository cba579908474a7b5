/*
 * Checks the screens around the launch menu: the extras screen's buttons, the feedback form's
 * checks and sending, and the level picker's list and the game it starts. Every test builds the
 * launch menu first, then drives the other activities with real view clicks through click, which
 * returns the next activity that was started.
 */
package com.calvotro.ro.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.calvotro.resources.R;
import com.calvotro.ro.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The screens beside the launch menu: extras, feedback and the level picker. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void launch() {
        Host.playsMedia();
        // The launch menu is built fully before each test, so every screen below opens after it.
        Robolectric.buildActivity(LaunchActivity.class).setup();
    }

    /**
     * Clicks the view, runs whatever the click posted to the main looper, and returns the next
     * started activity's intent, or null if none was started.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void extrasShowsItsButtonsThatOpenOptionsAndFeedbackAndGoBack() {
        ExtrasActivity extras = Robolectric.buildActivity(ExtrasActivity.class).setup().get();
        assertFalse(extras.isFinishing());
        // Options and feedback each start their own activity; back starts nothing and finishes the
        // extras screen.
        assertEquals(OptionsActivity.class.getName(), click(extras, R.id.btnOptions).getComponent().getClassName());
        assertEquals(FeedbackActivity.class.getName(), click(extras, R.id.btnFeedback).getComponent().getClassName());
        click(extras, R.id.btnBack);
        assertTrue(extras.isFinishing());
    }

    /**
     * A topic of 0 leaves every topic radio button unchecked, so the form can be sent without a
     * topic.
     */
    private static FeedbackActivity feedback(int topic, String description) {
        FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        if (topic != 0) {
            ((RadioButton) form.findViewById(topic)).setChecked(true);
        }
        ((EditText) form.findViewById(R.id.txtFeedBackContent)).setText(description);
        click(form, R.id.btnFeedbackSend);
        return form;
    }

    @Test
    public void feedbackWithoutATopicOrWithABlankDescriptionAsksAgain() {
        FeedbackActivity form = feedback(0, "The lift is slow");
        // The "Oops!" dialog asks for the missing part and the form stays open.
        assertEquals("Oops!", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertFalse(form.isFinishing());

        // The earlier dialog is cleared so the next check sees only the dialog from the second
        // send.
        ShadowAlertDialog.reset();
        // A description of spaces only counts as blank, so it is refused like a missing topic.
        form = feedback(R.id.FeedBackTopic1, "   ");
        assertEquals("Oops!", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertFalse(form.isFinishing());
    }

    @Test
    public void aFilledFeedbackFormIsSentAndCloses() {
        FeedbackActivity form = feedback(R.id.FeedBackTopic2, "More levels, please");
        // A complete form shows the sending toast, finishes, and returns RESULT_OK to the screen
        // that opened it.
        assertEquals("Sending Suggestion...", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(form).getResultCode());
    }

    @Test
    public void theLevelPickerListsTheLevelsAndStartsThePickedOne() {
        ListMapsActivity picker = Robolectric.buildActivity(ListMapsActivity.class).setup().get();
        ListView list = picker.getListView();
        // The adapter's items are read as strings; they must be exactly the two level names in
        // order.
        String[] names = new String[list.getAdapter().getCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = (String) list.getAdapter().getItem(i);
        }
        assertArrayEquals(new String[] {"First Steps", "Upside Down"}, names);
        // Clicking position 1 starts the game with levelId 1 and the levelselected flag set.
        Shadows.shadowOf(list).performItemClick(1);
        Intent game = Shadows.shadowOf(picker).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(1, game.getIntExtra("levelId", -1));
        assertTrue(game.getBooleanExtra("levelselected", false));
    }
}
