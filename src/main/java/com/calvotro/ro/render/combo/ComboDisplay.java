/*
 * Animates a combo payout. init builds three number labels and two sprites and places them from x,
 * countY and iconY, so those must be set first. start then loads the current, pending and total
 * values and shows the display. Each draw after startDelay counts pending down one step per
 * tickInterval, adds a bonus to total, plays a sound and pushes the new total into
 * ComboState.counter. cancel hides the display and makes draw return at once.
 */
package com.calvotro.ro.render.combo;

import android.content.Context;
import android.os.SystemClock;

import com.calvotro.ro.audio.AudioSystem;
import com.calvotro.ro.collections.GameConstants;
import com.calvotro.ro.render.NumberLabel;
import com.calvotro.ro.render.RenderController;
import com.calvotro.ro.render.Renderable;
import com.calvotro.ro.render.graphics.sprite.Sprite;

public final class ComboDisplay extends Renderable {
    private NumberLabel totalText;
    private NumberLabel pendingText;
    private NumberLabel bonusText;
    private Sprite leftSprite;
    private Sprite rightSprite;
    private int tickInterval = 150;
    private int startDelay = 1000;
    public float x;
    public float countY;
    public float iconY;
    private int total;
    private int padding = 5;
    private int pending = 0;
    private float valueX;
    private long startTime = 0;
    private long lastTick = 0;
    private boolean started = false;
    private boolean cancelled = false;

    /**
     * Must follow init, since it writes into the labels. Clearing started makes the next draw
     * restart the delay clock, and clearing cancelled undoes an earlier cancel, so one instance
     * can serve each new combo.
     */
    public void start(final int current, final int pending, final int total) {
        this.pending = pending;
        bonusText.setValue(current);
        pendingText.setValue(pending);
        totalText.setValue(total);
        this.total = total;
        this.layout();
        cancelled = false;
        started = false;
        this.visible = true;
    }

    /**
     * Re-places the slash and bonus label after the pending label's width changes. E.g.
     * pendingText at 100 with width 40 and padding 5 gives valueX 145, and a slash 20 wide puts
     * bonusText at 145 + 10 + 5 = 160.
     */
    private void layout() {
        valueX = pendingText.x + pendingText.getWidth() + padding;
        bonusText.x = valueX + rightSprite.width / 2.0F + padding;
    }

    public void cancel() {
        cancelled = true;
        this.visible = false;
    }

    @Override
    public void init(Context context) {
        this.totalText = new NumberLabel();
        this.pendingText = new NumberLabel();
        this.bonusText = new NumberLabel();
        this.leftSprite = RenderController.instance.getRenderer().spriteManager.getSpriteById(Sprite.BONUS_CRYSTAL_PLAIN);
        this.rightSprite = RenderController.instance.getRenderer().spriteManager.getSpriteById(Sprite.NUMBER_SLASH);
        leftSprite.init(context);
        rightSprite.init(context);
        totalText.init(context);
        pendingText.init(context);
        bonusText.init(context);

        totalText.x = x;
        totalText.y = countY;

        leftSprite.position.x = x;
        leftSprite.position.y = iconY;

        // The pending label starts half the crystal sprite's width plus padding to the right of x.
        pendingText.x = leftSprite.position.x + leftSprite.width / 2 + padding;
        pendingText.y = iconY;

        valueX = pendingText.x + pendingText.getWidth() + padding;

        bonusText.x = valueX + padding;
        bonusText.y = iconY;

        this.renderDepth = -100000;
        this.ready = true;
    }

    @Override
    public void draw(Object c, long time) {
        // Timing reads uptime here instead of using the time argument, so startDelay and
        // tickInterval are milliseconds of SystemClock.uptimeMillis.
        long actualTime = SystemClock.uptimeMillis();
        if (cancelled) {
            return;
        }

        // The first draw after start stamps startTime, so the delay counts from the first frame
        // shown, not from the start call.
        if (!started) {
            started = true;
            startTime = actualTime;
            lastTick = 0;
        }

        long passed = actualTime - startTime;
        if (passed > startDelay) {
            if (lastTick > 0) {
                if (pending > 0) {
                    long tickPassed = actualTime - lastTick;
                    if (tickPassed > tickInterval) {
                        AudioSystem.instance.playSoundById(AudioSystem.BONUS_0);
                        // Adds comboBonus times the current pending count before decrementing.
                        // With pending 3 that is 3, 2 then 1 times comboBonus, which matches
                        // ComboState.computeBonus for a combo of 3.
                        total += GameConstants.comboBonus * pending;
                        pending--;
                        totalText.setValue(total);
                        ComboState.counter.setValue(total);
                        this.layout();
                        lastTick = actualTime;
                    }
                }
            } else {
                // The first frame past the delay only records lastTick. With pending 3, the three
                // steps each come more than 150 ms after the one before, the first more than 1150
                // ms after the first frame.
                lastTick = actualTime;
            }
        }


        if (pending >= 0) {
            pendingText.setValue(pending);
            leftSprite.drawAt(c, x, iconY, actualTime);
            totalText.draw(c, actualTime);
            pendingText.draw(c, actualTime);
            rightSprite.drawAt(c, valueX, iconY, actualTime);
            bonusText.draw(c, actualTime);
            RenderController.instance.renderer.view.update();
        } else {
            // finished
            cancelled = true;
        }
    }

    @Override
    protected float computeArea() {
        return 0;
    }
}
