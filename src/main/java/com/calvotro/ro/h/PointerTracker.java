/*
 * Remembers which control element each pointer id is holding, and turns raw pointer downs, moves
 * and ups into press, drag and release dispatches on TouchController. The slot array has three
 * entries for multi-touch and one otherwise; ids outside it are still dispatched but never
 * remembered. press, move, release and releaseAll are synchronized on the tracker, so their slot
 * updates do not interleave.
 */
package com.calvotro.ro.h;

import android.view.MotionEvent;

import com.calvotro.ro.controls.ControlManager;
import com.calvotro.ro.controls.Element2;
import com.calvotro.ro.controls.ElementBase;
import com.calvotro.ro.controls.ElementGroup;

final class PointerTracker
{
  /**
   * Slot i holds the element last pressed by pointer id i, or null when that pointer holds
   * nothing.
   */
  private Element2[] pointers;
  
  public PointerTracker(boolean multiTouch)
  {
    if (multiTouch)
    {
      this.pointers = new Element2[3];
      return;
    }
    this.pointers = new Element2[1];
  }
  
  /**
   * Clears every slot without dispatching any release, unlike releaseAll.
   */
  public final void reset() {
    for (int i = 0; i < this.pointers.length; i++) {
      this.pointers[i] = null;
    }
  }
  
  public final synchronized void releaseAll(MotionEvent event, float x, float y) {
    for (int i = 0; i < this.pointers.length; i++) {
      if (this.pointers[i] == null) {
        continue;
      }
      TouchController.instance.dispatchRelease(this.pointers[i], x, y);
      this.pointers[i] = null;
    }
  }
  
  public final synchronized boolean press(MotionEvent event, int pointerId, float x, float y) {
    ElementBase pressedElement;
    boolean handled;
    handled = false;
    pressedElement = this.pointerTarget(pointerId);
    // A new press is dispatched unless the pointer already holds an element whose bounds contain
    // the point; the hit may be null, and listeners still receive it.
    if (pressedElement == null || !pressedElement.bounds.inside(x, y)) {
      Element2 target = ControlManager.INSTANCE.elementAt(x, y);
      if (pointerId >= 0 && pointerId < this.pointers.length) {
        this.pointers[pointerId] = target;
      }
      handled |= TouchController.instance.dispatchPress(target, x, y);
    }
    return handled;
  }
  
  public final synchronized boolean release(MotionEvent event, int pointerId, float x, float y)
  {
    Element2 target;
    boolean handled = false;
    target = pointerTarget(pointerId);
    // When the pointer holds nothing, the release goes to whatever element is under the point and
    // the slots stay unchanged.
    if (target != null)
    {
      handled = handled | TouchController.instance.dispatchRelease(target, x, y);
      this.pointers[pointerId] = null;
    }
    else
    {
      target = ControlManager.INSTANCE.elementAt(x, y);
      return handled | TouchController.instance.dispatchRelease(target, x, y);
    }
    return handled;
  }
  
  public final synchronized boolean move(MotionEvent event, int pointerId, float x, float y)
  {
    Element2 target;
    boolean handled = false;
    target = pointerTarget(pointerId);
    if (target != null)
    {
      // Sliding out of the held element releases it and frees the slot; staying inside sends a
      // drag.
      if (!target.bounds.inside(x, y))
      {
        handled = handled | TouchController.instance.dispatchRelease(target, x, y);
        this.pointers[pointerId] = null;
      }
      else
      {
        handled = handled | TouchController.instance.dispatchDrag(target, target.group, x, y);
      }
    }
    else
    {
      // With nothing held, moving onto an element presses it and claims the slot; moving over
      // empty space inside a group sends a drag with a null element, which CameraPanListener uses
      // for panning.
      Element2 hit = ControlManager.INSTANCE.elementAt(x, y);
      if (hit != null)
      {
        if (pointerId >= 0 && pointerId < this.pointers.length) {
          this.pointers[pointerId] = hit;
        }
        handled = handled | TouchController.instance.dispatchPress(hit, x, y);
      }
      else {
        ElementGroup group = ControlManager.INSTANCE.groupAt(x, y);
        if (group != null) {
          handled = handled | TouchController.instance.dispatchDrag(null, group, x, y);
        }
      }
    }
    return handled;
  }
  
  private final Element2 pointerTarget(int pointerId)
  {
    // Negative or too-large ids give null, for example id -1 from the multi-touch handler or id 3
    // with three slots.
    return (pointerId >= this.pointers.length) ? null : (pointerId < 0) ? null : this.pointers[pointerId];
  }
}
