/*
 * Single-pointer TouchHandler that sends every event to the tracker as pointer id 0, with y
 * flipped to count up from the screen bottom.
 */
package com.calvotro.ro.h;

import android.view.MotionEvent;

import com.calvotro.ro.display.ScreenMetrics;

final class SingleTouchHandler
  extends TouchHandler
{
  public SingleTouchHandler()
  {
    super(false);
  }
  
  @Override
  public final boolean onTouch(MotionEvent motionEvent)
  {
    float x = motionEvent.getX();
    float y = motionEvent.getY();
    // For example, with a screen height of 800, a touch at y 100 becomes 700.
    float pointy = ScreenMetrics.instance.height - y;
    int type = motionEvent.getAction();
    boolean occurred = false;
    switch (type)
    {
      case MotionEvent.ACTION_DOWN:
        // Anything still held is released before the new press, so an element whose up event was
        // missed does not stay pressed.
        this.tracker.releaseAll(motionEvent, x, pointy);
        occurred |= this.tracker.press(motionEvent, 0, x, pointy);
        break;
      case MotionEvent.ACTION_MOVE:
        occurred |= this.tracker.move(motionEvent, 0, x, pointy);
        break;
      case MotionEvent.ACTION_UP:
        occurred |= this.tracker.release(motionEvent, 0, x, pointy);
    }
    return occurred;
  }
}
