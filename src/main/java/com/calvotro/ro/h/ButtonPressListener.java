/*
 * Turns element press, drag and release events into pressed-state changes through
 * TouchController.setPressed, ignoring null or disabled elements. Non-sticky elements are pressed
 * on press or drag and released on release, while sticky elements react only to presses, where
 * setPressed flips their state.
 */
package com.calvotro.ro.h;

import com.calvotro.ro.controls.Element2;
import com.calvotro.ro.controls.ElementGroup;
import com.calvotro.ro.controls.ElementListener;

final class ButtonPressListener
  extends ElementListener
{
  @Override
  public final void onDrag(Element2 element, ElementGroup group, float x, float y)
  {
    if ((element == null) || (!element.enabled)) {
      return;
    }
    if (element.sticky) {
      return;
    }
    // A touch sliding onto a non-sticky element that is not yet pressed presses it.
    if (!element.pressed) {
      TouchController.instance.setPressed(element, true, x, y);
    }
  }
  
  @Override
  public final void onRelease(Element2 element, float x, float y)
  {
    if ((element == null) || (!element.enabled)) {
      return;
    }
    if ((!element.pressed) || (element.sticky)) {
      return;
    }
    TouchController.instance.setPressed(element, false, x, y);
  }
  
  @Override
  public final void onPress(Element2 element, float x, float y)
  {
    if ((element == null) || (!element.enabled)) {
      return;
    }
    if ((!element.sticky) && (element.pressed)) {
      return;
    }
    TouchController.instance.setPressed(element, true, x, y);
  }
}
