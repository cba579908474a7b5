/*
 * Lets the player rebind left, right and pickup from a preference dialog. Binding the dialog view
 * clears the waiting row and puts a click listener on each row's border. A click selects that row
 * through selectId, and the dialog's key listener then stores the pressed key code in shared
 * preferences and refreshes the row's label. setPrefs and setContext must both be called before
 * the dialog is bound, because showKey reads both.
 */
package com.calvotro.ro.prefs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.calvotro.resources.R;

/**
 * Dialog that binds the left, right and pickup controls to keyboard keys: a tap marks a row, and
 * the next key pressed is stored under that row's preference key, which ControlManager applies at
 * the next game start.
 */
public class KeyboardConfigDialogPreference extends DialogPreference implements DialogInterface.OnKeyListener {
	/** Row ids; each row's border id is its key id less one. */
	private static final int[] KEY_IDS = { R.id.key_left, R.id.key_right, R.id.key_pickup };
	private static final int[] LABELS = { R.string.preference_key_config_left,
		R.string.preference_key_config_right, R.string.preference_key_config_pickup };
	/**
	 * KEY_IDS, LABELS, PREF_KEYS and DEFAULT_KEYS are indexed alike: index 0 is left, 1 is right
	 * and 2 is pickup.
	 */
	private static final String[] PREF_KEYS = { "keyLeft", "keyRight", "keyPickup" };
	/** DPAD left, right and centre, the defaults ControlManager reads. */
	private static final int[] DEFAULT_KEYS = { KeyEvent.KEYCODE_DPAD_LEFT,
		KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER };

	/** Stored application preferences */
	private SharedPreferences mSharedPrefs;
	private Context context;
	private View dialogView;
	/** The row waiting for a key, or -1 when none is. */
	private int selectedIndex = -1;

	public KeyboardConfigDialogPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPrefs(SharedPreferences sharedPrefs) {
		mSharedPrefs = sharedPrefs;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	protected void onBindDialogView(View v) {
		super.onBindDialogView(v);
		dialogView = v.findViewById(R.id.keyboardConfigLayout);
		// A reopened dialog starts with no row waiting, whatever was selected when it last closed.
		selectedIndex = -1;
		for (int i = 0; i < KEY_IDS.length; i++) {
			dialogView.findViewById(KEY_IDS[i] - 1).setOnClickListener(new KeyboardSelectListener(this, KEY_IDS[i]));
			showKey(i);
		}
	}

	@Override
	protected void showDialog(Bundle state) {
		super.showDialog(state);
		// The dialog exists only once super.showDialog has built it, so the key listener is
		// attached afterwards.
		getDialog().setOnKeyListener(this);
	}

	/**
	 * Marks the row of the given key id as the one waiting for a key.
	 */
	final void selectId(int id) {
		// An id that is not in KEY_IDS leaves no row waiting, which also clears every highlight.
		selectedIndex = -1;
		for (int i = 0; i < KEY_IDS.length; i++) {
			if (KEY_IDS[i] == id) {
				selectedIndex = i;
			}
		}
		markSelection();
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (selectedIndex < 0) {
			// With no row waiting, the key is left to the dialog, so keys such as back behave as
			// usual.
			return false;
		}
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			mSharedPrefs.edit().putInt(PREF_KEYS[selectedIndex], keyCode).commit();
			showKey(selectedIndex);
			// Clearing the row here sends that key's up event through the check above; any other
			// non-down event that arrives while a row waits is swallowed.
			selectedIndex = -1;
			markSelection();
		}
		return true;
	}

	private void markSelection() {
		for (int i = 0; i < KEY_IDS.length; i++) {
			dialogView.findViewById(KEY_IDS[i] - 1).setBackgroundResource(i == selectedIndex
					? R.drawable.key_config_border_active : R.drawable.key_config_border);
		}
	}

	private void showKey(int index) {
		// A row that was never rebound shows its DPAD default, named by keyCodeToString.
		final int keyCode = mSharedPrefs.getInt(PREF_KEYS[index], DEFAULT_KEYS[index]);
		((TextView) dialogView.findViewById(KEY_IDS[index])).setText(context.getString(LABELS[index])
				+ ": " + KeyEvent.keyCodeToString(keyCode));
	}
}
