package com.calvotro.resources;

/**
 * Ids follow minText, maxText, leftKey, rightKey, pickupKey, not name order.
 * StyleableKeys.keyAttrs lists the last three in this rising order.
 */
public final class R$attr {
        public static final int leftKey=0x7f010002;
        public static final int maxText=0x7f010001;
        public static final int minText=0x7f010000;
        public static final int pickupKey=0x7f010004;
        public static final int rightKey=0x7f010003;
}
