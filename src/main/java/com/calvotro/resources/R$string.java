package com.calvotro.resources;

/**
 * Ids are not in name order; the key_config dialog title, ok and cancel are 0x7f080003 to
 * 0x7f080005.
 */
public final class R$string {
        public static final int app_name=0x7f080000;
        public static final int preference_configure_controls=0x7f080001;
        public static final int preference_control_config=0x7f08000a;
        public static final int preference_control_config_dialog_title=0x7f08000b;
        public static final int preference_control_config_summary=0x7f08000c;
        public static final int preference_key_config=0x7f080002;
        public static final int preference_key_config_dialog_cancel=0x7f080005;
        public static final int preference_key_config_dialog_ok=0x7f080004;
        public static final int preference_key_config_dialog_title=0x7f080003;
        /**
         * Left, right and pickup take 0x7f080007 to 0x7f080009, the same order as
         * StyleableKeys.keyAttrs.
         */
        public static final int preference_key_config_left=0x7f080007;
        public static final int preference_key_config_pickup=0x7f080009;
        public static final int preference_key_config_right=0x7f080008;
        public static final int preference_key_config_summary=0x7f080006;
}
