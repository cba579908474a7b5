package physics;

import com.calvotro.ro.elements.character.Player;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Part of the physics stand-in (see ShadowWorld): Player's native method. */
@Implements(Player.class)
public class ShadowPlayer extends ShadowElement {

    @Implementation
    protected void clearPicker(Player p) {
        ShadowWorld world = ShadowWorld.of(p.world);
        if (world != null) {
            world.clearPicker(p);
        }
    }
}
