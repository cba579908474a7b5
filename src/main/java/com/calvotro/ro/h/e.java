/*
 * Multi-touch TouchHandler that feeds each pointer's events to a three-slot PointerTracker, with y
 * flipped to count up from the screen bottom.
 */
package com.calvotro.ro.h;

import android.view.MotionEvent;

import com.calvotro.ro.display.ScreenMetrics;

/**
 * Multi-touch handler; TouchController loads it by its class name.
 */
class e
  extends TouchHandler
{
  public e()
  {
    super(true);
  }
  
  @Override
  public final boolean onTouch(MotionEvent motionEvent)
  {
    int action = motionEvent.getAction();
    int type = action & MotionEvent.ACTION_MASK;
    int count = motionEvent.getPointerCount();
    // The action carries the pointer's index; the tracker keys pointers by their id.
    int id = motionEvent.getPointerId(action >> 8);
    boolean occurred = false;

    float x;
    float y;
    // A move event carries every active pointer, so each is sent to the tracker under its own id,
    // and the result is true if any dispatch was handled.
    if (type == MotionEvent.ACTION_MOVE) {
      for (int i = 0; i < count; i++) {
        id = motionEvent.getPointerId(i);
        x = motionEvent.getX(i);
        y = motionEvent.getY(i);
        y = ScreenMetrics.instance.height - y;
        occurred |= tracker.move(motionEvent, id, x, y);
      }
      return occurred;
    }
    // If the acting pointer's index cannot be found, the primary coordinates are used with id -1,
    // which the tracker dispatches without storing in a slot.
    int i = motionEvent.findPointerIndex(id);
    if (i >= 0) {
      x = motionEvent.getX(i);
      y = motionEvent.getY(i);
      y = ScreenMetrics.instance.height - y;
    }
    else {
      x = motionEvent.getX();
      y = motionEvent.getY();
      y = ScreenMetrics.instance.height - y;
      id = -1;
    }

    // The numbered pointer down and up codes share a case with their generic forms, and other
    // actions, such as cancel, dispatch nothing and return false.
    switch (type)
    {
      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_POINTER_2_DOWN:
      case MotionEvent.ACTION_POINTER_3_DOWN:
      case MotionEvent.ACTION_POINTER_DOWN:
        occurred |= tracker.press(motionEvent, id, x, y);
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_POINTER_2_UP:
      case MotionEvent.ACTION_POINTER_3_UP:
      case MotionEvent.ACTION_POINTER_UP:
        occurred |= tracker.release(motionEvent, id, x, y);
        break;
    }
    return occurred;
  }
}
