/*
 * Title screen and entry point to play. setupContent sets up shared systems (screen metrics, level
 * data, audio, save data), builds the new-game confirmation dialog, starts the LaunchView
 * animation and wires the four menu buttons. A new game asks for confirmation when progress
 * exists, then opens HelpActivity; a RESULT_OK from help launches GameActivity with the newGame
 * flag. The Continue button is dimmed whenever there is no progress.
 */
package com.calvotro.ro.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.widget.ImageButton;

import com.calvotro.resources.R;
import com.calvotro.ro.audio.AudioSystem;
import com.calvotro.ro.controls.DialogHelper;
import com.calvotro.ro.device.DeviceInfo;
import com.calvotro.ro.display.ScreenMetrics;
import com.calvotro.ro.game.GameMessages;
import com.calvotro.ro.level.LevelManager;
import com.calvotro.ro.log.Logger;
import com.calvotro.ro.prefs.PreferenceStore;
import com.calvotro.ro.render.view.LaunchView;

public class LaunchActivity extends BaseActivity 
{
	private LaunchView launchView;
	AlertDialog newGameDialog;
	
	@Override
	protected final void onPaused() {
	    AudioSystem.instance.pauseMusic();
	    if(isFinishing()) {
            // All audio stops only when the activity is finishing; leaving for another screen just
            // pauses the music.
            AudioSystem.instance.stopAll(true);
        }
	}

	@Override
	protected final void onResumed() {
	    AudioSystem.instance.resumeMusic();
	    // Check saved data to see if Continue button should be enabled
        ImageButton continueButton = (ImageButton)findViewById(R.id.btnContinueGame);
        // Checked again on every resume because a game played in the meantime may have changed
        // progress; alpha 128 draws the button half transparent and 255 fully opaque.
        if (GameMessages.saveData.getProgress() <= 0) {
            // See if there is any saved data.
            continueButton.setAlpha(128);
        } else {
            continueButton.setAlpha(255);
        }
	}
	
	@Override
	protected void onDestroy() {
	    if(launchView != null) {
	        launchView.destroy();
	    }
	    super.onDestroy();
	}
	
	@Override
	protected final void setupContent() {
		// Set/unset hardware acceleration if required
		if (!PreferenceStore.instance.prefs.getBoolean("optHardwareAccelerationSet", false)) {
		    Logger.debug(getClass(), "Setting HARDWARE_ACCELERATION preference");
		    SharedPreferences.Editor editor = PreferenceStore.instance.prefs.edit();
		    editor.putBoolean("optHardwareAcceleration", !ScreenMetrics.instance.softwareRenderer);
		    editor.putBoolean("optHardwareAccelerationSet", true);
		    editor.commit();
		}
		// get the screen metrics
		ScreenMetrics.instance.init(this);
		// Load level configuration
		LevelManager.loadGameData(this);
		// Init audio system
		AudioSystem.instance.init(this);
		// Create new game dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Start New Game?");
        builder.setIcon(R.drawable.icon);
        builder.setMessage("This will reset current game progress.\n"+ "Are you sure you want to continue?");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", new LaunchDialogOkListener(this));
        builder.setNegativeButton("No", new DismissDialogListener());
        newGameDialog = builder.create();
		// Load saved data
        GameMessages.saveData.init(this);
        GameMessages.saveData.load();
        // Load and setup content
		setContentView(R.layout.launch);
		// set animation
		launchView = (LaunchView)findViewById(R.id.LaunchView);
		launchView.init(this);
		// Get the menu items
		ImageButton newGameButton = (ImageButton)findViewById(R.id.btnNewGame);
		ImageButton continueButton = (ImageButton)findViewById(R.id.btnContinueGame);
		ImageButton optionsButton = (ImageButton)findViewById(R.id.btnOptions);
		ImageButton feedbackButton = (ImageButton)findViewById(R.id.btnFeedback);
		
		// Update UI item states
        if (GameMessages.saveData.getProgress() <= 0) {
            // See if there is any saved data.
            continueButton.setAlpha(128);
        } else {
            continueButton.setAlpha(255);
        }
        // Add click handlers
        newGameButton.setOnClickListener(new LaunchContinueClickListener(this));
        continueButton.setOnClickListener(new LaunchStartGameClickListener(this));
        optionsButton.setOnClickListener(new LaunchResetClickListener(this));
        feedbackButton.setOnClickListener(new LaunchFeedbackClickListener(this));
        // Display HowTo dialog if not been shown using hardware key
        if (!GameMessages.saveData.isIntroSeen()) {
            if (DeviceInfo.hasHardwareKeyboard(this)) {
                DialogHelper.showKeyboardPrompt(this, new LaunchDialogCallback(this));
            }
            GameMessages.saveData.markIntroSeen();
            GameMessages.saveData.save();
        }
	}
	
	final void startNewGame() {
		// ask before overwriting existing progress
		if (GameMessages.saveData.getProgress() > 0) {
			newGameDialog.show();
		} else {
			// With progress 0 or less there is nothing to overwrite, so help opens without the
			// dialog.
			openHelp();
		}
	}
	
    final void openHelp() {
        Intent helpScreen = new Intent(this, HelpActivity.class);
        // Request code 100 is the one onActivityResult checks, and HelpActivity returns RESULT_OK
        // after its last frame.
        startActivityForResult(helpScreen, 100);
    }
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data); 
        // Only a completed help run starts play; any result other than RESULT_OK, such as backing
        // out, starts nothing.
        if(requestCode == 100 && resultCode == RESULT_OK) {
        	// start new game
        	Intent gameIntent = new Intent(this, GameActivity.class);
    		Bundle extras = new Bundle();
    		// newGame makes GameActivity reset the save instead of loading it.
    		extras.putBoolean("newGame", true);
    	    gameIntent.putExtras(extras);
    	    startActivity(gameIntent);
        }
    }
    
    final void openOptions() {
        startActivity(new Intent(this, OptionsActivity.class));
    }
	
	@Override
	public final void handleMessage(Message msg) {}
}
