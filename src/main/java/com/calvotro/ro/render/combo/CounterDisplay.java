/*
 * Shows a score number with a crystal icon beside it. init creates the label at x and y, which
 * must be set beforehand, fills it with the saved score and positions the icon. setValue and
 * showMax change the number and then move the icon so it stays next to the label's new width.
 */
package com.calvotro.ro.render.combo;

import android.content.Context;

import com.calvotro.ro.game.GameMessages;
import com.calvotro.ro.render.NumberLabel;
import com.calvotro.ro.render.RenderController;
import com.calvotro.ro.render.Renderable;
import com.calvotro.ro.render.graphics.sprite.Sprite;

public final class CounterDisplay extends Renderable {
    public float x;
    public float y;
    private NumberLabel numberText;
    private Sprite iconSprite;
    private float iconX;
    private int gap = 5;
    private float baseY;

    @Override
    public float computeArea() {
        return 0;
    }

    @Override
    public void draw(Object c, long time) {
        this.iconSprite.drawAt(c, this.iconX, baseY, time);
        this.numberText.draw(c, time);
    }

    @Override
    public void init(Context context) {
        this.numberText = new NumberLabel();
        this.iconSprite = RenderController.instance.getRenderer().spriteManager.getSpriteById(Sprite.BONUS_CRYSTAL_PLAIN);
        this.numberText.alignment = 1;
        this.renderDepth = -100000;
        numberText.x = x;
        numberText.y = y;
        numberText.init(context);
        iconSprite.init(context);
        numberText.setValue(GameMessages.saveData.getScore());
        baseY = numberText.y;
        layoutIcon();

        this.ready = true;
    }

    public void showMax() {
        this.numberText.addHundred(100);
        layoutIcon();
    }

    public void setValue(int value) {
        numberText.setValue(value);
        layoutIcon();
    }

    private void layoutIcon() {
        // The icon sits gap plus the label's full width left of numberText.x. E.g. x 300, width 60
        // and gap 5 give iconX 235.
        iconX = numberText.x - gap - numberText.getWidth();
    }
}
