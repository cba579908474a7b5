/*
 * Holds combo state in static fields shared by the renderers: the running comboCount and the
 * counter and combo displays. computeBonus derives the full bonus, and reset puts the counter back
 * to the saved score.
 */
package com.calvotro.ro.render.combo;

import com.calvotro.ro.collections.GameConstants;
import com.calvotro.ro.game.GameMessages;

public final class ComboState {
    public static int comboCount = 0;

    public static CounterDisplay counter;
    public static ComboDisplay combo;

    /**
     * Triangular sum comboBonus * (n + ... + 1), e.g. comboCount 3 gives comboBonus * 6. Zero or
     * negative counts give 0.
     */
    public static final int computeBonus() {
        int acc = 0;
        int c = comboCount;

        while (c > 0) {
            acc += GameConstants.comboBonus * c;
            c--;
        }

        return acc;
    }

    public static final void reset() {
        counter.setValue(GameMessages.saveData.getScore());
        comboCount = 0;
    }
}
