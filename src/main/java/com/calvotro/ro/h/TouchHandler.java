/*
 * Base for touch handlers, each owning a PointerTracker sized for multi-touch or not, which
 * subclasses drive from MotionEvents.
 */
package com.calvotro.ro.h;

import android.view.MotionEvent;

abstract class TouchHandler
{
  protected PointerTracker tracker;
  
  public TouchHandler(boolean multiTouch)
  {
    this.tracker = new PointerTracker(multiTouch);
  }
  
  public final void reset()
  {
    if (this.tracker != null) {
      this.tracker.reset();
    }
  }
  
  public abstract boolean onTouch(MotionEvent event);
}
