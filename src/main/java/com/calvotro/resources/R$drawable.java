package com.calvotro.resources;

/**
 * These are compile-time constants, so javac inlines them into every caller. A changed value only
 * takes effect after callers are recompiled. The 214 ids run from 0x7f020000 to 0x7f0200d5 in name
 * order, with no gaps or repeats. A repeated value would make two names load the same image.
 */
public final class R$drawable {
    /**
     * The off and on frames are consecutive. anti_grav_off0 + 2 is anti_grav_off2 (0x7f020002),
     * and anti_grav_on0 + 2 is anti_grav_on2 (0x7f020005).
     */
    public static final int anti_grav_off0=0x7f020000;
    public static final int anti_grav_off1=0x7f020001;
    public static final int anti_grav_off2=0x7f020002;
    public static final int anti_grav_on0=0x7f020003;
    public static final int anti_grav_on1=0x7f020004;
    public static final int anti_grav_on2=0x7f020005;
    public static final int arrow_button=0x7f020006;
    public static final int arrow_sign=0x7f020007;
    public static final int baloon1=0x7f020008;
    public static final int barrel0=0x7f020009;
    public static final int barrel1=0x7f02000a;
    public static final int batt_sm=0x7f02000b;
    /**
     * batt_sm0 to batt_sm3 are consecutive, and batt_sm alone sits just before them at 0x7f02000b.
     */
    public static final int batt_sm0=0x7f02000c;
    public static final int batt_sm1=0x7f02000d;
    public static final int batt_sm2=0x7f02000e;
    public static final int batt_sm3=0x7f02000f;
    public static final int battery_power=0x7f020010;
    public static final int bonus_score=0x7f020011;
    public static final int bookshelf=0x7f020012;
    public static final int brickwall_blur=0x7f020013;
    public static final int chain0=0x7f020014;
    public static final int chain_lamp=0x7f020015;
    /**
     * Numbering jumps from column1 to column3, so column0 + 2 is column3 (0x7f020018).
     */
    public static final int column0=0x7f020016;
    public static final int column1=0x7f020017;
    public static final int column3=0x7f020018;
    public static final int column4=0x7f020019;
    public static final int column_sign=0x7f02001a;
    public static final int control_compact=0x7f02001b;
    public static final int control_standard=0x7f02001c;
    public static final int crate0=0x7f02001d;
    public static final int crate1=0x7f02001e;
    public static final int crate2=0x7f02001f;
    public static final int crate_lge0=0x7f020020;
    public static final int crusher=0x7f020021;
    public static final int desk=0x7f020022;
    public static final int ellipsis=0x7f020023;
    public static final int enemy_body=0x7f020024;
    public static final int enemy_head=0x7f020025;
    public static final int enemy_idle_left=0x7f020026;
    public static final int enemy_idle_right=0x7f020027;
    /**
     * enemy_l0 + i is enemy_li for i from 0 to 5, e.g. 0x7f020028 + 3 = 0x7f02002b. enemy_r0
     * follows enemy_l5 directly, so enemy_l0 + 6 is enemy_r0.
     */
    public static final int enemy_l0=0x7f020028;
    public static final int enemy_l1=0x7f020029;
    public static final int enemy_l2=0x7f02002a;
    public static final int enemy_l3=0x7f02002b;
    public static final int enemy_l4=0x7f02002c;
    public static final int enemy_l5=0x7f02002d;
    public static final int enemy_r0=0x7f02002e;
    public static final int enemy_r1=0x7f02002f;
    public static final int enemy_r2=0x7f020030;
    public static final int enemy_r3=0x7f020031;
    public static final int enemy_r4=0x7f020032;
    public static final int enemy_r5=0x7f020033;
    public static final int exit_portal0=0x7f020034;
    public static final int fading_shadow=0x7f020035;
    public static final int field_blur=0x7f020036;
    public static final int flowers0=0x7f020037;
    public static final int flowers1=0x7f020038;
    public static final int flowers2=0x7f020039;
    public static final int gargoyle=0x7f02003a;
    public static final int girder=0x7f02003b;
    public static final int grass0=0x7f02003c;
    public static final int ground1=0x7f02003d;
    public static final int ground2=0x7f02003e;
    public static final int help0=0x7f02003f;
    public static final int help1=0x7f020040;
    public static final int help2=0x7f020041;
    public static final int help3=0x7f020042;
    public static final int help4=0x7f020043;
    public static final int icon=0x7f020044;
    public static final int key=0x7f020045;
    public static final int key1=0x7f020046;
    public static final int key_config_border=0x7f020047;
    public static final int key_config_border_active=0x7f020048;
    public static final int lever_off=0x7f020049;
    public static final int lever_on=0x7f02004a;
    public static final int lift0=0x7f02004b;
    public static final int lift1=0x7f02004c;
    public static final int logo=0x7f02004d;
    /**
     * Digits n0 to n9 are consecutive, so n0 + 7 = 0x7f020055 = n7. Offsetting from n0 holds only
     * while no other name sorts between them.
     */
    public static final int n0=0x7f02004e;
    public static final int n1=0x7f02004f;
    public static final int n2=0x7f020050;
    public static final int n3=0x7f020051;
    public static final int n4=0x7f020052;
    public static final int n5=0x7f020053;
    public static final int n6=0x7f020054;
    public static final int n7=0x7f020055;
    public static final int n8=0x7f020056;
    public static final int n9=0x7f020057;
    /**
     * pickup_scan_l0 to l6 span 0x7f020058 to 0x7f02005e. The right-hand set starts at the very
     * next id, so l0 + 7 is r0.
     */
    public static final int pickup_scan_l0=0x7f020058;
    public static final int pickup_scan_l1=0x7f020059;
    public static final int pickup_scan_l2=0x7f02005a;
    public static final int pickup_scan_l3=0x7f02005b;
    public static final int pickup_scan_l4=0x7f02005c;
    public static final int pickup_scan_l5=0x7f02005d;
    public static final int pickup_scan_l6=0x7f02005e;
    public static final int pickup_scan_r0=0x7f02005f;
    public static final int pickup_scan_r1=0x7f020060;
    public static final int pickup_scan_r2=0x7f020061;
    public static final int pickup_scan_r3=0x7f020062;
    public static final int pickup_scan_r4=0x7f020063;
    public static final int pickup_scan_r5=0x7f020064;
    public static final int pickup_scan_r6=0x7f020065;
    public static final int pipes0=0x7f020066;
    public static final int pipes1=0x7f020067;
    public static final int pipes2=0x7f020068;
    public static final int pipes3=0x7f020069;
    public static final int platform1=0x7f02006a;
    public static final int player_blink=0x7f02006b;
    public static final int player_body=0x7f02006c;
    public static final int player_dead=0x7f02006d;
    public static final int player_front=0x7f02006e;
    public static final int player_head=0x7f02006f;
    public static final int player_left=0x7f020070;
    /**
     * There are two frames per direction. player_move_left0 + 1 is player_move_left1, and + 2 is
     * player_move_right0.
     */
    public static final int player_move_left0=0x7f020071;
    public static final int player_move_left1=0x7f020072;
    public static final int player_move_right0=0x7f020073;
    public static final int player_move_right1=0x7f020074;
    public static final int player_right=0x7f020075;
    public static final int player_wink=0x7f020076;
    public static final int popup=0x7f020077;
    public static final int poster0=0x7f020078;
    public static final int poster1=0x7f020079;
    public static final int poster2=0x7f02007a;
    public static final int poster3=0x7f02007b;
    public static final int power_g=0x7f02007c;
    public static final int power_r=0x7f02007d;
    public static final int power_y=0x7f02007e;
    public static final int rock0=0x7f02007f;
    public static final int rock1=0x7f020080;
    public static final int rock_barrel=0x7f020081;
    public static final int rock_roof=0x7f020082;
    public static final int rope=0x7f020083;
    public static final int shadow=0x7f020084;
    public static final int shaft=0x7f020085;
    public static final int sign_sm_term=0x7f020086;
    public static final int sign_small_enemy=0x7f020087;
    public static final int sign_small_water=0x7f020088;
    public static final int slash=0x7f020089;
    public static final int spike0=0x7f02008a;
    public static final int spikes2=0x7f02008b;
    /**
     * The stone series is not contiguous by number. stone1_spike sits between stone1 and stone2,
     * and numbering jumps from stone4 to stone6 and from stone6 to stone8. So stone0 + 2 is
     * stone1_spike.
     */
    public static final int stone0=0x7f02008c;
    public static final int stone1=0x7f02008d;
    public static final int stone1_spike=0x7f02008e;
    public static final int stone2=0x7f02008f;
    public static final int stone3=0x7f020090;
    public static final int stone4=0x7f020091;
    public static final int stone6=0x7f020092;
    public static final int stone8=0x7f020093;
    public static final int stone9=0x7f020094;
    public static final int switch_prog=0x7f020095;
    public static final int switch_prog_bg=0x7f020096;
    public static final int terminal=0x7f020097;
    public static final int terminal_off=0x7f020098;
    public static final int title_bg=0x7f020099;
    public static final int title_robot_left=0x7f02009a;
    public static final int title_text=0x7f02009b;
    /**
     * Name order interleaves the variants: totem, totem1, totem1a, totem2, totem2a, totem_ruin,
     * totema. No base-plus-index rule covers them.
     */
    public static final int totem=0x7f02009c;
    public static final int totem1=0x7f02009d;
    public static final int totem1a=0x7f02009e;
    public static final int totem2=0x7f02009f;
    public static final int totem2a=0x7f0200a0;
    public static final int totem_ruin=0x7f0200a1;
    public static final int totema=0x7f0200a2;
    public static final int tree1=0x7f0200a3;
    public static final int tree2=0x7f0200a4;
    public static final int ui_arrow=0x7f0200a5;
    public static final int ui_back=0x7f0200a6;
    public static final int ui_continue=0x7f0200a7;
    public static final int ui_drop_hi=0x7f0200a8;
    public static final int ui_extras=0x7f0200a9;
    public static final int ui_feedback=0x7f0200aa;
    public static final int ui_game_over=0x7f0200ab;
    /**
     * Each highlighted variant directly follows its base. ui_left_hi is ui_left + 1, and likewise
     * ui_right_hi and ui_pickup_hi.
     */
    public static final int ui_left=0x7f0200ac;
    public static final int ui_left_hi=0x7f0200ad;
    public static final int ui_level_complete=0x7f0200ae;
    public static final int ui_newgame=0x7f0200af;
    public static final int ui_options=0x7f0200b0;
    public static final int ui_orb=0x7f0200b1;
    public static final int ui_pause=0x7f0200b2;
    public static final int ui_pickup=0x7f0200b3;
    public static final int ui_pickup_hi=0x7f0200b4;
    public static final int ui_recommend=0x7f0200b5;
    public static final int ui_reset=0x7f0200b6;
    public static final int ui_right=0x7f0200b7;
    public static final int ui_right_hi=0x7f0200b8;
    public static final int vine0=0x7f0200b9;
    public static final int vine1=0x7f0200ba;
    public static final int vine2=0x7f0200bb;
    public static final int wall_stone=0x7f0200bc;
    public static final int wall_stone1=0x7f0200bd;
    public static final int wall_stone2=0x7f0200be;
    public static final int wall_stone3=0x7f0200bf;
    /**
     * Names sort as text, so water10 to water12 come right after water1. water0 + 2 is water10
     * (0x7f0200c2), and water2 is water0 + 5 (0x7f0200c5).
     */
    public static final int water0=0x7f0200c0;
    public static final int water1=0x7f0200c1;
    public static final int water10=0x7f0200c2;
    public static final int water11=0x7f0200c3;
    public static final int water12=0x7f0200c4;
    public static final int water2=0x7f0200c5;
    public static final int water3=0x7f0200c6;
    public static final int water4=0x7f0200c7;
    public static final int water5=0x7f0200c8;
    public static final int water6=0x7f0200c9;
    public static final int water7=0x7f0200ca;
    public static final int water8=0x7f0200cb;
    public static final int water9=0x7f0200cc;
    public static final int weight=0x7f0200cd;
    public static final int wood0=0x7f0200ce;
    public static final int wood1=0x7f0200cf;
    public static final int wood2=0x7f0200d0;
    public static final int wood3=0x7f0200d1;
    public static final int wood4=0x7f0200d2;
    public static final int wood5=0x7f0200d3;
    public static final int wood6=0x7f0200d4;
    public static final int wood_door=0x7f0200d5;
}
