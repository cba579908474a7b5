package com.calvotro.resources;

/**
 * The 37 sound ids run from 0x7f060000 to 0x7f060024 in name order. Values are inlined wherever
 * they are used, so callers must be rebuilt after any change.
 */
public final class R$raw {
    public static final int bonus0=0x7f060000;
    public static final int box_impact=0x7f060001;
    public static final int box_impact2=0x7f060002;
    public static final int box_impact_ground=0x7f060003;
    public static final int enemy_death=0x7f060004;
    public static final int enemy_off=0x7f060005;
    /**
     * enemy_talk0 to enemy_talk3 are consecutive, so enemy_talk0 + i gives talk sound i for i from
     * 0 to 3. For example, + 2 gives 0x7f060008.
     */
    public static final int enemy_talk0=0x7f060006;
    public static final int enemy_talk1=0x7f060007;
    public static final int enemy_talk2=0x7f060008;
    public static final int enemy_talk3=0x7f060009;
    public static final int grinding=0x7f06000a;
    public static final int level_complete=0x7f06000b;
    public static final int level_start=0x7f06000c;
    public static final int level_track=0x7f06000d;
    public static final int pickup0=0x7f06000e;
    public static final int platform_thump=0x7f06000f;
    public static final int player_answer=0x7f060010;
    public static final int player_death=0x7f060011;
    public static final int player_drop=0x7f060012;
    public static final int player_idle=0x7f060013;
    public static final int player_move=0x7f060014;
    public static final int player_pickup=0x7f060015;
    public static final int player_question=0x7f060016;
    public static final int player_switch=0x7f060017;
    public static final int player_switch_off=0x7f060018;
    public static final int player_talk=0x7f060019;
    public static final int pop=0x7f06001a;
    public static final int portal=0x7f06001b;
    public static final int ratchet=0x7f06001c;
    public static final int reverse_g_start=0x7f06001d;
    public static final int reverse_g_stop=0x7f06001e;
    public static final int spikes=0x7f06001f;
    public static final int switch0=0x7f060020;
    public static final int switch_off=0x7f060021;
    public static final int switch_terminal=0x7f060022;
    public static final int title_track=0x7f060023;
    public static final int ui_click=0x7f060024;
}
