package com.calvotro.resources;

/**
 * Ids run from 0x7f0a0000 to 0x7f0a001d, each used once, but not in name order.
 */
public final class R$id {
    public static final int ExtrasView=0x7f0a0002;
    /**
     * FeedBackTopic to FeedBackTopic3 are consecutive, 0x7f0a0008 to 0x7f0a000b, so FeedBackTopic
     * + 2 is FeedBackTopic2.
     */
    public static final int FeedBackTopic=0x7f0a0008;
    public static final int FeedBackTopic1=0x7f0a0009;
    public static final int FeedBackTopic2=0x7f0a000a;
    public static final int FeedBackTopic3=0x7f0a000b;
    public static final int LaunchView=0x7f0a0016;
    public static final int btnBack=0x7f0a0005;
    public static final int btnClassicControls=0x7f0a0000;
    public static final int btnCompactControls=0x7f0a0001;
    public static final int btnContinueGame=0x7f0a0018;
    public static final int btnFeedback=0x7f0a0004;
    public static final int btnFeedbackCancel=0x7f0a000d;
    public static final int btnFeedbackSend=0x7f0a000e;
    public static final int btnNewGame=0x7f0a0017;
    public static final int btnOptions=0x7f0a0003;
    public static final int btnPauseExit=0x7f0a001c;
    public static final int btnPauseResume=0x7f0a001b;
    public static final int btnRecommendPickContact=0x7f0a001d;
    public static final int feedbackLayout=0x7f0a0006;
    public static final int flipper=0x7f0a0019;
    /**
     * Each border id precedes its key id by one: left_border 0x7f0a0010, then key_left 0x7f0a0011.
     * Right and pickup follow the same pattern.
     */
    public static final int key_left=0x7f0a0011;
    public static final int key_pickup=0x7f0a0015;
    public static final int key_right=0x7f0a0013;
    public static final int keyboardConfigLayout=0x7f0a000f;
    public static final int layout_root=0x7f0a001a;
    public static final int left_border=0x7f0a0010;
    public static final int pickup_border=0x7f0a0014;
    public static final int right_border=0x7f0a0012;
    public static final int txtFeedBackContent=0x7f0a000c;
    public static final int txtFeedBackEmail=0x7f0a0007;
}
