/*
 * Runs a game session. setupContent prepares the loading screen, a SceneChangeThread loader,
 * dialogs and save data, then asks the loader for action 0. handleMessage then reacts to codes:
 * 9998 swaps in the game view and starts play, and 9991 goes back to the loading view and requests
 * action 1. Input goes to TouchController, and cleanup tears everything down once per launch.
 */
package com.calvotro.ro.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ViewFlipper;

import com.calvotro.resources.R;
import com.calvotro.ro.audio.AudioSystem;
import com.calvotro.ro.controls.DialogHelper;
import com.calvotro.ro.feedback.analytics.Analytics;
import com.calvotro.ro.game.GameManager;
import com.calvotro.ro.game.GameMessages;
import com.calvotro.ro.game.SceneChangeThread;
import com.calvotro.ro.h.TouchController;
import com.calvotro.ro.level.LevelManager;
import com.calvotro.ro.log.Logger;
import com.calvotro.ro.render.RenderController;
import com.calvotro.ro.render.combo.ComboState;
import com.calvotro.ro.render.view.LoadingScreenView;

public class GameActivity extends BaseActivity {
	private LoadingScreenView loadingView;
	private ViewFlipper viewFlipper;
	private SceneChangeThread gameLoader;
	private boolean firstLaunch = true;
	private View currentView;
	
	@Override
	protected void onStart() {
	    super.onStart();
	    Analytics.startSession(this);
	}
	
	@Override
	protected void onStop() {
	    super.onStop();
	    Analytics.endSession(this);
	}

	@Override
	public final void setupContent() {
	    AudioSystem.instance.stop(AudioSystem.TITLE_MUSIC);
	    
		Logger.debug(getClass(),"onCreate called");
		
		// create the loading screen
		loadingView = new LoadingScreenView(this);
		loadingView.start();
		// Load and setup GUI
		setContentView(R.layout.main);
		// create worker thread to load game in background
		gameLoader = new SceneChangeThread(this);
		gameLoader.start();
		// setup dialogs
		DialogHelper.showGameDialogs(this);
        // initialize message handler
        GameMessages.initialize(this);
		
		// Load saved data
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// ListMapsActivity sets levelselected with levelId and LaunchActivity sets newGame;
			// with no extras, or with neither flag, the current save is loaded. A chosen level
			// resets the save and stores its id as progress, so list position 2 saves progress 2.
			if (extras.getBoolean("levelselected")) {
				int levelId = extras.getInt("levelId");
				GameMessages.resetSave();
				GameMessages.saveData.setProgress(levelId);
				GameMessages.saveData.save();
			} else if (extras.getBoolean("newGame")) {
				GameMessages.resetSave();
			} else {
				GameMessages.loadSave();
			}
		} else {
			GameMessages.loadSave();
		}		
		// Load level from saved state
		GameMessages.initCheckpoint();
		// view flipper for switching between views
		viewFlipper = (ViewFlipper)findViewById(R.id.flipper);
		// The loading view is child 0 and the game view later becomes child 1, which the message
		// cases use when they switch the displayed child.
		viewFlipper.addView(loadingView, 0);
		loadingView.restart();
		if (firstLaunch) {
			// load game in background thread
			gameLoader.requestAction(0);
			firstLaunch = false;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return TouchController.instance.dispatchKey(event,true);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        return TouchController.instance.dispatchKey(event,false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return TouchController.instance.dispatchTouch(event);
	}
	
	@Override
	protected final void onPaused() {
		GameManager.instance.pause();
		if (!isFinishing() && !DialogHelper.pauseDialog.isShowing()) {
			DialogHelper.pauseDialog.show();
		}
	}

	@Override
	protected final void onResumed() {
		// isPaused tells GameManager whether this resume follows a pause, because BaseActivity
		// clears the flag only after onResumed returns; on the first resume after creation it is
		// false.
		GameManager.instance.resume(isPaused());
		AudioSystem.instance.pauseMusic();
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 9998: // loading completed
			loadingView.stop();
			// The view is built by the renderer's view factory and added at index 1 before
			// setDisplayedChild(1) shows it.
			currentView = RenderController.instance.getRenderer().view.createView(this, RenderController.instance.getRenderer());
			viewFlipper.addView(currentView, 1);
			GameManager.startLevel();
			viewFlipper.setDisplayedChild(1);
			GameManager.instance.run();
			LevelManager.INSTANCE.getCurrentLevel().world.enableContactCallbacks();
			break;
		case 9997: // loading message
		    loadingView.setStatus(LevelManager.INSTANCE.getCurrentLevel().name);
			break;
		case 9993: // show pause menu
			showMenuDialog();
			break;
		case 9995: // ask to restart the level
			DialogHelper.restartDialog.show();
			break;
		case 9996: // show game over
			showMenuDialog();
			break;
		case 9994: // resume game
			GameManager.instance.unsuspend();
			break;
		case 9991: // switch scene
			// stop game loop
			GameManager.instance.pause();
			ComboState.combo.cancel();
			// switch views
			viewFlipper.setDisplayedChild(0);
			if(currentView != null) {
				// Removing the old game view frees index 1 for the fresh view that the next 9998
				// adds.
				viewFlipper.removeView(currentView);
			}
			loadingView.restart();
			// load level in background thread
			gameLoader.requestAction(1);
			break;
		case 9992: // exit
			cleanup();
			break;
		}
	}


	@Override
	public void finish() {
		// finish and onDestroy both call cleanup. The firstLaunch guard lets only the first call
		// do work: finish tears down and sets firstLaunch back to true, so the later onDestroy
		// skips.
		cleanup();
		super.finish();
	}

	@Override
	protected void onDestroy() {
		cleanup();
		super.onDestroy();
	}

	private void cleanup() {
		// firstLaunch is false only after setupContent made its initial load request, so nothing
		// is torn down if setup never got that far.
		if (!firstLaunch) {
			// dismiss dialogs
		    if (DialogHelper.pauseDialog.isShowing()) {
	            DialogHelper.pauseDialog.dismiss();
		    }
			if (DialogHelper.restartDialog.isShowing()) {
				DialogHelper.restartDialog.dismiss();
			}
			if(DialogHelper.messageDialog.isShowing()) {
				DialogHelper.messageDialog.dismiss();
			}
			if(currentView != null) {
				viewFlipper.removeView(currentView);
			}
	        AudioSystem.instance.stopAll(false);
			if (gameLoader != null) {
				gameLoader.finish();
			}

			// clean up
			GameManager.instance.shutdown();
			firstLaunch = true;
		}
	}

	/**
	 * Suspends the game before showing the pause dialog; the pause-menu and game-over codes both
	 * use it.
	 */
	private static final void showMenuDialog() {
		GameManager.instance.suspend();
		// Show pause menu if the dialog wasn't already displayed
		if (!DialogHelper.pauseDialog.isShowing()) {
			DialogHelper.pauseDialog.show();
		}
	}
}
