package com.calvotro.resources;

/**
 * Inlined into callers at compile time; change values only with a full rebuild.
 */
public final class R$anim {
    public static final int fade_in=0x7f040000;
    public static final int fade_out=0x7f040001;
}
