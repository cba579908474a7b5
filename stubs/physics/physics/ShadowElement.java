package physics;

import com.calvotro.ro.elements.Element;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Part of the physics stand-in (see ShadowWorld): Element's native methods. */
@Implements(Element.class)
public class ShadowElement {

    @Implementation
    protected void moveTo(Element el, float x, float y) {
        ShadowWorld world = ShadowWorld.of(el.world);
        if (world != null) {
            world.moveTo(el, x, y);
        }
    }

    @Implementation
    protected void setContactsEnabled(Element el, boolean enable) {
        ShadowWorld world = ShadowWorld.of(el.world);
        if (world != null) {
            world.setContactsEnabled(el, enable);
        }
    }
}
