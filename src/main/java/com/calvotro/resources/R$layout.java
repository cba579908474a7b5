package com.calvotro.resources;

/**
 * Nine layouts in name order, 0x7f030000 to 0x7f030008, inlined into callers at compile time.
 */
public final class R$layout {
    public static final int control_setup=0x7f030000;
    public static final int extras=0x7f030001;
    public static final int feedback=0x7f030002;
    public static final int key_config=0x7f030003;
    public static final int launch=0x7f030004;
    public static final int main=0x7f030005;
    public static final int pause=0x7f030006;
    public static final int recommend=0x7f030007;
    public static final int selectlist=0x7f030008;
}
