/*
 * Feedback form, locked to landscape. setupContent builds the warning dialog once and wires the
 * cancel and send buttons. Sending reaches submitFeedback, which checks the form, fills a
 * FeedbackReport that has a ReportTicket as its target, and hands it to ReportManager before
 * closing. Music follows the activity's pause and resume.
 */
package com.calvotro.ro.activity;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.calvotro.resources.R;
import com.calvotro.ro.audio.AudioSystem;
import com.calvotro.ro.crash.CrashReporter;
import com.calvotro.ro.feedback.ReportTicket;
import com.calvotro.ro.feedback.FeedbackReport;
import com.calvotro.ro.feedback.ReportManager;

/**
 * Collects a topic, a description and an email and submits them to ReportManager as a
 * FeedbackReport. Incomplete input shows feedbackDialog instead of sending.
 */
public class FeedbackActivity extends BaseActivity
{
	
	// dialogs
	AlertDialog feedbackDialog;
	
	@Override
	protected final void setupContent() {
	    // Set content
	    setContentView(R.layout.feedback);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		// Setup feedback submit failed dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Oops!");
		builder.setMessage("Please enter your email address and\n" + "select a topic and description");
		builder.setCancelable(true);
		builder.setIcon(R.drawable.icon);
		builder.setNeutralButton("OK", new DialogCancelListener());
		feedbackDialog = builder.create();

	    // Setup feedback close button
		Button feedbackCloseButton = (Button) findViewById(R.id.btnFeedbackCancel);
        Button feedbackSubmitButton = (Button) findViewById(R.id.btnFeedbackSend);
        feedbackCloseButton.setOnClickListener(new FeedbackCloseClickListener(this));
		feedbackSubmitButton.setOnClickListener(new FeedbackSubmitClickListener(this));
		
	}
	
	final void submitFeedback() {
		try {
			RadioGroup topicGroup = (RadioGroup) findViewById(R.id.FeedBackTopic);
			EditText descriptionText = (EditText) findViewById(R.id.txtFeedBackContent);
			EditText emailText = (EditText) findViewById(R.id.txtFeedBackEmail);
			// getCheckedRadioButtonId gives -1 when no topic is chosen, so a missing topic goes
			// straight to the warning dialog.
			if (topicGroup.getCheckedRadioButtonId() >= 0) {
				RadioButton topicButton = (RadioButton) findViewById(topicGroup.getCheckedRadioButtonId());
				String description = descriptionText.getText().toString();
				String email = emailText.getText().toString();
				// fall back to a default sender address
				if (email.length() == 0) {
					email = "player@mail.example";
				}
				// An empty email has already been replaced, so the email test here only rejects
				// input made only of spaces; a description that is blank or only whitespace is
				// rejected as well.
				if (topicButton != null && description != null && description.trim().length() != 0
						&& email != null && email.trim().length() != 0) {
					CharSequence topic = topicButton.getText();
					ReportTicket callback = new ReportTicket(this, topic.toString());
					FeedbackReport message = new FeedbackReport();
					message.setFrom(email);
					message.setBody(description);
					message.setSubject(topic.toString());
					message.setTarget(callback);
					Toast.makeText(this, "Sending " + topic + "...", 2000).show();
					ReportManager.INSTANCE.submitReport(message);
					// Closes with RESULT_OK as soon as submitReport returns, without waiting for
					// any reply.
					setResult(RESULT_OK);
					finish();
				} else {
					feedbackDialog.show();
				}
			} else {
				feedbackDialog.show();
			}
		} catch (Exception e) {
			CrashReporter.reportAndSend(this, e);
			// A failure is reported, and the form still closes with RESULT_OK, the same result a
			// successful submit gives.
			setResult(RESULT_OK);
			finish();
		}
	}
	
	@Override
	protected final void onPaused() {
	    AudioSystem.instance.pauseMusic();
	}

	@Override
	protected final void onResumed() {
	    AudioSystem.instance.resumeMusic();
	}
	
	@Override
	public final void handleMessage(Message msg) {}
}
