/*
 * Builds and owns the on-screen game controls as a single shared instance that follows game
 * lifecycle events. init reads options and key bindings and creates two element groups: a strip
 * controlHeight tall starting at y 0, and a second area covering the rest of the screen height. It
 * hands both groups to the renderer as one composite, then builds them so that elements with a
 * keyCode of 0 or more register in ElementRegistry, and finally calls rebuild to make the key
 * lookup. Touch lookups go through elementAt and groupAt, and key lookups go through findElement.
 * Every group field is null until init has run, so these lookups return null before then.
 */
package com.calvotro.ro.controls;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import com.calvotro.resources.R;
import com.calvotro.ro.activity.BaseActivity;
import com.calvotro.ro.collections.EntryTable;
import com.calvotro.ro.collections.GameConstants;
import com.calvotro.ro.pool.ReusableItem;
import com.calvotro.ro.display.ScreenMetrics;
import com.calvotro.ro.game.GameListener;
import com.calvotro.ro.level.Level;
import com.calvotro.ro.prefs.PreferenceStore;
import com.calvotro.ro.render.RenderController;
import com.calvotro.ro.render.RenderSystem;
import com.calvotro.ro.render.group.GroupSet;

public final class ControlManager extends GameListener {

	public static final ControlManager		INSTANCE	= new ControlManager();

	/**
	 * Set once by init; the loops below treat null as "no controls yet".
	 */
	private ElementGroup[]					groups;

	private Element2 leftButton;
	private Element2 rightButton;
	private ReusableItem pickupButton;
	/**
	 * Guards against pausing or resuming elements twice when suspend and pause events both arrive.
	 */
	private boolean suspended = false;

	/**
	 * Holds every element of both groups, filled at the end of init and read by getElement.
	 */
	private final EntryTable				entries		= new EntryTable(
																Element2.class,
																GameConstants.controlLimit);

	private ControlManager() {
		
	}

	@Override
	public final void destroy() {
		// Empties only the element table; groups and the key registry keep their contents.
		entries.removeAll();
	}

	@Override
	public final void onPause() {
		onSuspend();
	}
	
	@Override
	public final void onResume(boolean first) {
		onUnsuspend();
	}

	@Override
	public final void onSuspend() {
		// Pause all control elements
		if(!suspended) {
			// Each element's pause also checks its own paused flag, so pausing stays idempotent at
			// both levels.
			if(groups != null) {
				for(ElementGroup group : groups) {
					if(group.elements != null) {
						for(Element2 element : group.elements) {
							element.pause();
						}
					}
				}
			}
		}
		// Set even when groups is null, so a later resume after init does nothing until another
		// suspend.
		suspended = true;
	}
	
	@Override
	public final void onUnsuspend() {
		// Only elements that are pausable and currently paused change; see Element2.resume.
		if(suspended) {
			if(groups != null) {
				for(ElementGroup group : groups) {
					if(group.elements != null) {
						for(Element2 element : group.elements) {
							element.resume();
						}
					}
				}
			}
		}
		suspended = false;
	}
	
	@Override
	public final void onLevelLoaded(Level level) {
	}

	@Override
	public final void init(Context context) {
		// Stored as a percentage, so the default 75 gives an opacity of 0.75 for the movement and
		// pickup buttons.
		float controlOpacity = (float)PreferenceStore.instance.prefs.getInt("optControlAlpha", 75) / 100f;
		boolean debug = PreferenceStore.instance.prefs.getBoolean("optDebug", false);
		boolean isKeyboard = PreferenceStore.instance.prefs.getBoolean("optHardwareKeyboard", false);
		
		// Group x and y are centres: x is half the screen width and y is half the height, so this
		// group spans y 0 to controlHeight.
		ElementGroup group = new ElementGroup(0);
		group.width = ScreenMetrics.instance.width;
		group.height = GameConstants.controlHeight;
		group.x = ScreenMetrics.instance.width / 2f;
		group.y = group.height / 2;
		group.visible = debug;

		ElementGroup group2 = new ElementGroup(1);
		group2.width = ScreenMetrics.instance.width;
		// For example, on a 480-high screen with a controlHeight of 100, this group is 380 high
		// and centred at y 100 + 190 = 290.
		group2.height = ScreenMetrics.instance.height - group.height;
		group2.visible = debug;
		group2.x = group.x;
		group2.y = group.height + (group2.height / 2);

		// Never drawn or touched, and pausable is false, so it stays enabled through suspend; its
		// keyCode makes it findable by the back key.
		Element2 backKey = new Element2(6);
		backKey.pressCommand = 1;
		backKey.releaseCommand = -1;
		backKey.sticky = false;
		backKey.visible = false;
		backKey.touchable = false;
		backKey.pausable = false;
		backKey.keyCode = KeyEvent.KEYCODE_BACK;
		
		this.leftButton = new Element2(0);
		this.leftButton.pressCommand = 2;
		this.leftButton.releaseCommand = 6;
		this.leftButton.sticky = false;
		this.leftButton.visible = true;
		// With the hardware keyboard option on, the movement and pickup buttons stay visible but
		// ignore touches.
		this.leftButton.touchable = !isKeyboard;
		this.leftButton.placement = 1;
		this.leftButton.offsetY = 10;
		this.leftButton.keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
		this.leftButton.opacity = controlOpacity;
		this.leftButton.iconResource = R.drawable.ui_left;
		this.leftButton.pressedIconResource = R.drawable.ui_left_hi;

		this.rightButton = new Element2(1);
		this.rightButton.pressCommand = 3;
		this.rightButton.releaseCommand = 7;
		this.rightButton.sticky = false;
		this.rightButton.visible = true;
		this.rightButton.touchable = !isKeyboard;
		this.rightButton.placement = 3;
		this.rightButton.keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
		this.rightButton.offsetY = 10;
		this.rightButton.opacity = controlOpacity;
		this.rightButton.iconResource = R.drawable.ui_right;
		this.rightButton.pressedIconResource = R.drawable.ui_right_hi;
		
		// It is passed to addElement and used as an anchor, so it must be an Element2 subtype; its
		// sticky flag keeps the pressed state across resume.
		this.pickupButton = new ReusableItem();
		this.pickupButton.pressCommand = 60;
		this.pickupButton.releaseCommand = -1;
		this.pickupButton.sticky = true;
		this.pickupButton.visible = true;
		this.pickupButton.touchable = !isKeyboard;
		this.pickupButton.placement = 10;
		// With placement 10 the button is set relative to its anchor element rather than the
		// screen.
		this.pickupButton.anchor = leftButton;
		this.pickupButton.offsetY = 30;
		this.pickupButton.keyCode = KeyEvent.KEYCODE_DPAD_CENTER;
		this.pickupButton.opacity = controlOpacity;
		this.pickupButton.iconResource = R.drawable.ui_pickup;
		this.pickupButton.pressedIconResource = R.drawable.ui_pickup_hi;
		this.pickupButton.holdingIconResource = R.drawable.ui_drop_hi;
		

		// Swap buttons?
		if(PreferenceStore.instance.prefs.getInt("optControlPosition", 0) == 1) {
			
			// Swap controls
			this.rightButton.placement = 10;
			// Position option 1 puts the right button on the left button's anchor and the pickup
			// button on the right button, with all three offsets set to 5.
			this.rightButton.anchor = leftButton;
			this.pickupButton.anchor = this.rightButton;
			
			// Adjust offsets
			this.rightButton.offsetY = 5;
			this.leftButton.offsetY = 5;
			this.pickupButton.offsetY = 5;
		}

		// Has no keyCode, so it stays at -1 and is only reachable by touch, not through
		// findElement.
		Element2 pauseButton = new Element2(4);
		pauseButton.pressCommand = 0;
		pauseButton.releaseCommand = -1;
		pauseButton.sticky = true;
		pauseButton.visible = true;
		pauseButton.touchable = true;
		pauseButton.offsetY = 10;
		pauseButton.opacity = 0.8f;
		pauseButton.placement = 2;
		pauseButton.iconResource = R.drawable.ui_pause;

		// Starts hidden and disabled; since pausable is false, suspend and resume leave its
		// enabled flag alone.
		final Element2 gameOverButton = new Element2(20);
		gameOverButton.pressCommand = 11;
		gameOverButton.releaseCommand = -1;
		gameOverButton.sticky = false;
		gameOverButton.visible = false;
		gameOverButton.enabled = false;
		gameOverButton.touchable = true;
		gameOverButton.pausable = false;
		gameOverButton.offsetY = 0;
		gameOverButton.opacity = 1f;
		gameOverButton.margin = 10;
		gameOverButton.placement = 11;
		gameOverButton.iconResource = R.drawable.ui_game_over;

		final Element2 levelCompleteButton = new Element2(21);
		levelCompleteButton.pressCommand = 10;
		levelCompleteButton.releaseCommand = -1;
		levelCompleteButton.sticky = false;
		levelCompleteButton.visible = false;
		levelCompleteButton.enabled = false;
		levelCompleteButton.touchable = true;
		levelCompleteButton.pausable = false;
		levelCompleteButton.offsetY = 0;
		levelCompleteButton.opacity = 1f;
		levelCompleteButton.placement = 11;
		levelCompleteButton.iconResource = R.drawable.ui_level_complete;

		// Key bindings come from the context's default preferences, while the other options above
		// come from PreferenceStore.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		int keyLeft = prefs.getInt("keyLeft", KeyEvent.KEYCODE_DPAD_LEFT);
		int keyRight = prefs.getInt("keyRight", KeyEvent.KEYCODE_DPAD_RIGHT);
		int keyPickup = prefs.getInt("keyPickup", KeyEvent.KEYCODE_DPAD_CENTER);
		
		// These stored values replace the keyCodes set above, so findElement looks up controls
		// by these keys.
		leftButton.keyCode = keyLeft;
		// Must happen before build below, because build registers each element under its keyCode
		// at that moment.
		rightButton.keyCode = keyRight;
		pickupButton.keyCode = keyPickup;
		
		// The order of addElement calls is the order of the elements array, and elementAt returns
		// the first match in that order.
		group.addElement(backKey);
		group.addElement(leftButton);
		group.addElement(rightButton);
		group.addElement(pickupButton);
		group2.addElement(pauseButton);
		group2.addElement(gameOverButton);
		group2.addElement(levelCompleteButton);

		this.groups = new ElementGroup[] {
			group,
			group2
		};

		// The composite is created from the groups before build runs, so the renderer receives the
		// same group objects whose bounds build fills in.
		RenderSystem renderer = RenderController.instance.getRenderer();
		GroupSet groupSet = renderer.factory.createComposite(groups);
		if(groupSet != null) {
			groupSet.ready = true;
			renderer.renderManager.addRenderable(groupSet);
		}

		if(groups != null) {
			for(int i = 0; i < groups.length; i++) {
				// Turns each group's pending list into its elements array, builds the bounds and
				// queues keyed elements in ElementRegistry.
				groups[i].build();
				if(groups[i].elements != null) {
					for(Element2 ele : groups[i].elements) {
						entries.put(ele);
					}
				}
			}
		}

		// Must follow all the builds: rebuild sorts only what was registered and then clears the
		// queue.
		ElementRegistry.INSTANCE.rebuild();
	}
	
	@Override
	public final void onActivitySwitched(BaseActivity activity) {
		// Clears the pressed state so no button stays held across an activity switch.
		resetElements();
		
		RenderSystem renderer = RenderController.instance.getRenderer();
		// Builds a new composite for the new activity's renderer from the same groups, without
		// calling init again.
		GroupSet groupSet = renderer.factory.createComposite(groups);
		if(groupSet != null) {
			groupSet.ready = true;
			renderer.renderManager.addRenderable(groupSet);
		}
	}

	public final void clearPressed() {
		if(groups != null) {
			for(ElementGroup group : groups) {
				// Unlike the other loops, this one does not skip a group whose elements array is
				// null.
				for(Element2 element : group.elements) {
					element.pressed = false;
				}
			}
		}
	}

	/**
	 * Goes through the registry sorted at the end of init, so it returns null before init or for
	 * an unbound key.
	 */
	public static Element2 findElement(final int keyCode) {
		return ElementRegistry.INSTANCE.find(keyCode);
	}

	public final Element2 getElement(final int key) {
		return (Element2) entries.get(key);
	}

	/**
	 * Checks groups in order; the first group whose bounds contain the point decides the result,
	 * except that a group with no matching element lets the search go on to later groups.
	 */
	public final Element2 elementAt(float x, float y) {
		if(groups != null) {
			for(int i = 0; i < groups.length; i++) {
				if(groups[i].bounds.inside(x, y)) {
					if(groups[i].elements != null) {
						for(int j = 0; j < groups[i].elements.length; j++) {
							// Disabled or untouchable elements are skipped even when the point is
							// inside them.
							if(groups[i].elements[j].enabled && groups[i].elements[j].touchable) {
								if(groups[i].elements[j].bounds.inside(x, y)) {
									return groups[i].elements[j];
								}
							}
						}
					} else {
						// A containing group with no elements ends the search at once, without
						// trying later groups.
						return null;
					}
				}
			}
		} else {
			return null;
		}
		return null;
	}

	/**
	 * Returns the first group whose bounds contain the point, or null.
	 */
	public final ElementGroup groupAt(final float x, final float y) {
		if(groups != null) {
			for(int i = 0; i < groups.length; i++) {
				if(groups[i].bounds.inside(x, y)) {
					return groups[i];
				}
			}
		} else {
			return null;
		}
		return null;
	}

	/**
	 * Calls each element's reset, which for a plain Element2 only clears pressed.
	 */
	public final void resetElements() {
		if(groups != null) {
			for(int i = 0; i < groups.length; i++) {
				if(groups[i].elements != null) {
					for(int j = 0; j < groups[i].elements.length; j++) {
						groups[i].elements[j].reset();
					}
				}
			}
		}
	}
}
