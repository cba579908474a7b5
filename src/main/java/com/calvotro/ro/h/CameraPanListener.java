/*
 * Pans the camera when a touch drags over empty space in the group with id 1, moving the camera by
 * the opposite of the touch's movement since the previous drag event. A press stops camera motion
 * and, when it lands on an element, turns camera following back on. A release ends the drag, so
 * the next drag starts from a fresh reference point.
 */
package com.calvotro.ro.h;

import com.calvotro.ro.camera.Camera;
import com.calvotro.ro.controls.Element2;
import com.calvotro.ro.controls.ElementGroup;
import com.calvotro.ro.controls.ElementListener;
import com.calvotro.ro.sync.FrameSync;

public final class CameraPanListener
  extends ElementListener
{
  private float touchX;
  private float touchY;
  private float lastX;
  private float lastY;
  private boolean dragging = false;
  
  @Override
  public final void onPress(Element2 element, float x, float y)
  {
    this.touchX = x;
    this.touchY = y;
    Camera.instance.stopMoving();
    if (element != null) {
      Camera.instance.followDisabled = false;
    }
  }
  
  @Override
  public final void onRelease(Element2 element, float x, float y)
  {
    this.dragging = false;
    this.touchX = x;
    this.touchY = y;
  }
  
  @Override
  public final void onDrag(Element2 element, ElementGroup group, float x, float y)
  {
    this.touchX = x;
    this.touchY = y;
    // On the first drag after a release, the reference point is the current touch, so that event
    // produces no jump.
    if (!this.dragging)
    {
      this.lastX = this.touchX;
      this.lastY = this.touchY;
    }
    this.dragging = true;
    if (((element == null) || (!element.enabled)) && (group != null) && (group.id == 1)) {
      if ((this.touchX != this.lastX) || (this.touchY != this.lastY)) {
        try
        {
          // The camera is changed between lockFrame and unlockFrame, and the finally block
          // releases the lock even if setPosition throws.
          FrameSync.lockFrame();
          Camera.instance.followDisabled = true;
          // move the camera against the drag delta
          x = Camera.instance.getX() + this.lastX - this.touchX;
          // For example, with the camera at x 50, lastX 100 and touchX 110, the camera moves to x
          // 40.
          y = Camera.instance.getY() + this.lastY - this.touchY;
          Camera.instance.setPosition(x, y);
        }
        finally
        {
          FrameSync.unlockFrame();
        }
      }
    }
    this.lastX = this.touchX;
    this.lastY = this.touchY;
  }
}
