package com.calvotro.ro.render.ui.control;

import android.content.Context;

import com.calvotro.ro.controls.Element2;
import com.calvotro.ro.pool.ReusableItem;
import com.calvotro.ro.display.ScreenMetrics;
import com.calvotro.ro.elements.character.Player;
import com.calvotro.ro.game.GameSession;
import com.calvotro.ro.log.Logger;
import com.calvotro.ro.render.RenderController;
import com.calvotro.ro.render.group.button.ButtonRenderer;
import com.calvotro.ro.render.graphics.sprite.Sprite;

/**
 * Button renderer that, when its element is a ReusableItem, can draw an item sprite loaded from
 * the item's holdingIconResource.
 */
public final class SpriteControl extends ButtonRenderer {
	private ReusableItem spriteControlData;
	private Sprite sprite;

	public SpriteControl(Element2 controlElement) {
		super(controlElement);
		// Only ReusableItem elements get item behaviour; otherwise spriteControlData stays null
		// and this draws as a plain ButtonRenderer.
		if (controlElement instanceof ReusableItem)
			spriteControlData = (ReusableItem) controlElement;
	}

	@Override
	protected final Sprite selectSprite(Element2 control) {
		// Uses the button's own sprite unless item data exists, holding is set and init loaded a
		// sprite.
		return spriteControlData == null || !spriteControlData.holding || sprite == null ? super.selectSprite(control) : sprite;
	}

	@Override
	public final void drawElement(Object gl, long time, Element2 control) {
		Player player = GameSession.instance.player;
		// if this button contains an item
		if (spriteControlData != null && spriteControlData.holding && player.holdingElement != null &&
				sprite != null) {
			// The held element's sprite is drawn before the button, centred horizontally at scaled
			// height 10, so the button draws over it.
			RenderController.instance.getRenderer().spriteManager.getElementSprite(player.holdingElement)
					.drawAt(gl, ScreenMetrics.instance.halfWidth, RenderController.instance.getRenderer().toScreenY(10.0F), time);
		}

		super.drawElement(gl, time, control);
	}

	@Override
	public final void init(Context context) {
		super.init(context);

		// A holdingIconResource of -1 means no item resource, so no sprite is loaded.
		if (spriteControlData != null && spriteControlData.holdingIconResource != -1) {
			sprite = loadSprite(context, spriteControlData.holdingIconResource);
			if (sprite != null) {
				sprite.init(context);
				// set position so its drawn in the right place
				sprite.opacity = element.opacity;
				sprite.position.x = element.x;
				sprite.position.y = element.y;
				// Translation runs after x and y are copied so that translated reflects the
				// element's position.
				RenderController.instance.renderer.toScreen(sprite.position, sprite.translated);
			}
			else
				Logger.warn(getClass(), "No sprite for control with resourceId " + spriteControlData.holdingIconResource);
		}
	}
}
