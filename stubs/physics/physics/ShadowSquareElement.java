package physics;

import com.calvotro.ro.elements.Element;
import com.calvotro.ro.elements.SquareElement;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Part of the physics stand-in (see ShadowWorld): SquareElement's native method. */
@Implements(SquareElement.class)
public class ShadowSquareElement extends ShadowElement {

    @Implementation
    protected void resizeTo(Element el, float x, float y) {
        ShadowWorld world = ShadowWorld.of(el.world);
        if (world != null) {
            world.resizeTo(el, x, y);
        }
    }
}
