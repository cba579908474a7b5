package com.calvotro.resources;

/**
 * ListStyleText directly follows ListStyle: 0x7f090000, then 0x7f090001.
 */
public final class R$style {
    public static final int ListStyle=0x7f090000;
    public static final int ListStyleText=0x7f090001;
}
