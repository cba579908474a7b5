package com.calvotro.resources;

/**
 * A single id, options, inlined into callers at compile time.
 */
public final class R$xml {
    public static final int options=0x7f050000;
}
