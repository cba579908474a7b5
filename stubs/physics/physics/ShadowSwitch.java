package physics;

import com.calvotro.ro.elements.scene.Switch;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Part of the physics stand-in (see ShadowWorld): Switch's native method. */
@Implements(Switch.class)
public class ShadowSwitch extends ShadowElement {

    @Implementation
    protected void deactivate(Switch s) {
        ShadowWorld world = ShadowWorld.of(s.world);
        if (world != null) {
            world.deactivate(s);
        }
    }
}
