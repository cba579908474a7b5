/*
 * Singleton hub for game input: touch events go to a TouchHandler, which resolves them into
 * element press, drag and release calls that fan out to the registered ElementListeners, while key
 * events map straight to elements. Pressed state, press and release sounds and element commands
 * all flow through setPressed, which ButtonPressListener and dispatchKey both call. init has to
 * run before onLevelLoaded or destroy, since those use the input handler without a null check.
 * Lifecycle callbacks enable and disable that handler, and the paused flag blocks dispatch while
 * suspended.
 */
package com.calvotro.ro.h;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.calvotro.ro.activity.BaseActivity;
import com.calvotro.ro.audio.AudioSystem;
import com.calvotro.ro.camera.Camera;
import com.calvotro.ro.collections.BoundedQueue;
import com.calvotro.ro.collections.GameConstants;
import com.calvotro.ro.collections.QueueIterator;
import com.calvotro.ro.controls.ControlManager;
import com.calvotro.ro.controls.Element2;
import com.calvotro.ro.controls.ElementGroup;
import com.calvotro.ro.controls.ElementListener;
import com.calvotro.ro.crash.CrashReporter;
import com.calvotro.ro.device.DeviceInfo;
import com.calvotro.ro.game.GameListener;
import com.calvotro.ro.level.Level;
import com.calvotro.ro.prefs.PreferenceStore;
import com.calvotro.ro.toggle.ControlInputHandler;

public final class TouchController
  extends GameListener
{
  public static final TouchController instance = new TouchController();
  private ControlInputHandler inputSystem;
  private TouchHandler touchHandler;
  private boolean paused = false;
  private boolean inputLocked = false;
  /**
   * Holds the ElementListeners that every dispatch walks; its capacity comes from
   * GameConstants.touchListenerLimit.
   */
  private BoundedQueue listeners;
  /**
   * Created lazily on the first dispatch and reset before each later one, so every dispatch reuses
   * this single iterator.
   */
  private QueueIterator listenerIterator;
  
  public TouchController()
  {
    this.listeners = new BoundedQueue(GameConstants.touchListenerLimit);
    this.listenerIterator = null;
  }
  
  public final boolean dispatchTouch(MotionEvent event)
  {
    // The handler is chosen here if a touch arrives before init.
    if (this.touchHandler == null) {
      chooseTouchHandler();
    }
    boolean handled = this.touchHandler.onTouch(event);
    throttle();
    return handled;
  }
  
  public final boolean dispatchKey(KeyEvent keyEvent, boolean pressed)
  {
    int keyCode = keyEvent.getKeyCode();
    boolean handled;
    if (!this.paused)
    {
      // A key event turns camera following back on even when no element is bound to the key, and
      // -1, -1 is passed because a key has no screen position.
      Element2 element = ControlManager.findElement(keyCode);
      Camera.instance.followDisabled = false;
      if ((element != null) && (element.enabled)) {
        handled = setPressed(element, pressed, -1.0F, -1.0F);
      } else {
        handled = false;
      }
    }
    else
    {
      handled = false;
    }
    throttle();
    return handled;
  }
  
  // optional delay after each input event
  private static void throttle()
  {
    // For example, with pollInterval 16 the thread sleeps 16 ms after each event; an interrupt
    // ends the sleep early and is swallowed.
    if (GameConstants.pollInterval > 0L)
    {
      try
      {
        Thread.sleep(GameConstants.pollInterval);
      }
      catch (InterruptedException ignored) {}
    }
  }

  protected final boolean dispatchDrag(Element2 pressedElem, ElementGroup pressedGroup, float x, float y)
  {
    // Only drags honour lockInput, so presses and releases still go through while input is locked.
    if ((this.inputLocked) || (this.paused)) {
      return false;
    }
    if (this.listenerIterator == null) {
      this.listenerIterator = this.listeners.newIterator();
    }
    this.listenerIterator.reset();
    while (this.listenerIterator.hasNext()) {
      ((ElementListener)this.listenerIterator.next()).onDrag(pressedElem, pressedGroup, x, y);
    }
    return true;
  }
  
  protected final boolean dispatchRelease(Element2 pressedElem, float x, float y)
  {
    if (this.paused) {
      return false;
    }
    if (this.listenerIterator == null) {
      this.listenerIterator = this.listeners.newIterator();
    }
    this.listenerIterator.reset();
    while (this.listenerIterator.hasNext()) {
      ((ElementListener)this.listenerIterator.next()).onRelease(pressedElem, x, y);
    }
    return true;
  }
  
  protected final boolean dispatchPress(Element2 hoverElem, float x, float y)
  {
    if (this.paused) {
      return false;
    }
    if (this.listenerIterator == null) {
      this.listenerIterator = this.listeners.newIterator();
    }
    this.listenerIterator.reset();
    while (this.listenerIterator.hasNext()) {
      ((ElementListener)this.listenerIterator.next()).onPress(hoverElem, x, y);
    }
    return true;
  }
  
  /**
   * Sticky elements toggle on each press and ignore releases, while other elements take the
   * pressed value directly. The sound follows the resulting state, so a sticky element toggled off
   * plays its release sound, and a sound id of -1 plays nothing. Commands go out only while the
   * input handler is enabled: a press sends pressCommand, including a sticky toggle-off, and a
   * non-sticky release sends releaseCommand. Returns false when paused or when no enabled handler
   * exists.
   */
  protected final boolean setPressed(Element2 el, boolean pressed, float x, float y)
  {
    if (this.paused) {
      return false;
    }
    if (el.enabled)
    {
      if (el.sticky)
      {
        if (pressed) {
          el.pressed = (!el.pressed);
        }
      }
      else {
        el.pressed = pressed;
      }
      if ((el.pressed) && (el.pressSound != -1))
      {
        AudioSystem.instance.playSoundById(el.pressSound);
      }
      else if ((!el.pressed) && (el.releaseSound != -1))
      {
        AudioSystem.instance.playSoundById(el.releaseSound);
      }
    }
    if ((this.inputSystem == null) || (!this.inputSystem.isEnabled())) {
      return false;
    }
    if (pressed) {
      this.inputSystem.handleCommand(el, el.pressCommand);
    } else if (!el.sticky) {
      this.inputSystem.handleCommand(el, el.releaseCommand);
    }
    return true;
  }
  
  @Override
  public final void init(Context context)
  {
    // An existing input handler is kept across calls, but each call registers a new
    // ButtonPressListener and CameraPanListener; only destroy clears the listeners.
    if (this.inputSystem == null) {
      this.inputSystem = new ControlInputHandler();
    }
    chooseTouchHandler();
    this.inputSystem.enable();
    this.listeners.add(new ButtonPressListener());
    this.listeners.add(new CameraPanListener());
  }
  
  @Override
  public final void onActivitySwitched(BaseActivity activity)
  {
    // Switching activity forgets held pointers without sending releases.
    if (this.touchHandler != null) {
      this.touchHandler.reset();
    }
  }
  
  @Override
  public final void onLevelLoaded(Level level)
  {
    this.inputSystem.setWorld(level.world);
    this.inputSystem.enable();
  }
  
  @Override
  public final void onPause()
  {
    if (this.inputSystem != null) {
      this.inputSystem.disable();
    }
  }
  
  @Override
  public final void onResume(boolean resumed)
  {
    if (this.inputSystem != null) {
      this.inputSystem.enable();
    }
  }
  
  @Override
  public final void onSuspend()
  {
    // The paused flag makes suspend and unsuspend act once per change, whereas onPause and
    // onResume only toggle the input handler.
    if (this.paused) return;
    if (this.inputSystem != null) {
      this.inputSystem.disable();
    }
    this.paused = true;
  }
  
  @Override
  public final void onUnsuspend()
  {
    if (!this.paused) return;
    if (this.inputSystem != null) {
      this.inputSystem.enable();
    }
    this.paused = false;
  }
  
  public final void lockInput()
  {
    if (this.inputLocked) return;
    this.inputLocked = true;
  }
  
  public final void unlockInput()
  {
    if (!this.inputLocked) return;
    this.inputLocked = false;
  }
  
  @Override
  public final void destroy()
  {
    this.listeners.clear();
    this.paused = false;
    this.inputSystem.disable();
  }
  
  private void chooseTouchHandler()
  {
    boolean supported = DeviceInfo.isSdkVersionSupported();
    // Single touch is used when the SDK check fails or when the optMultiTouch preference is false;
    // the preference defaults to true.
    if ((!supported) || (!PreferenceStore.instance.prefs.getBoolean("optMultiTouch", true)))
    {
      this.touchHandler = new SingleTouchHandler();
      return;
    }
    this.touchHandler = createMultiTouchHandler();
  }
  
  private TouchHandler createMultiTouchHandler()
  {
    try
    {
      // The multi-touch handler e is created by reflection, and any failure is reported before
      // falling back to single touch.
      return (TouchHandler)Class.forName("com.calvotro.ro.h.e").newInstance();
    }
    catch (Exception ex)
    {
      CrashReporter.report(this, ex);
    }
    return new SingleTouchHandler();
  }
}
