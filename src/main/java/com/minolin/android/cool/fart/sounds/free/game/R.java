package com.minolin.android.cool.fart.sounds.free.game;

public final class R {
    public static final class array {
        public static final int music_array=0x7f080000;
        public static final int time_array=0x7f080001;
    }
    public static final class attr {
    }
    public static final class bool {
        public static final int ga_autoActivityTracking=0x7f060000;
        public static final int ga_reportUncaughtExceptions=0x7f060001;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070001;
    }
    public static final class drawable {
        public static final int app_background=0x7f020000;
        public static final int button_1=0x7f020001;
        public static final int button_1_1=0x7f020002;
        public static final int button_2=0x7f020003;
        public static final int button_2_2=0x7f020004;
        public static final int button_3=0x7f020005;
        public static final int button_3_3=0x7f020006;
        public static final int button_4=0x7f020007;
        public static final int button_4_4=0x7f020008;
        public static final int button_5=0x7f020009;
        public static final int button_5_5=0x7f02000a;
        public static final int button_6=0x7f02000b;
        public static final int button_6_6=0x7f02000c;
        public static final int button_7=0x7f02000d;
        public static final int button_7_7=0x7f02000e;
        public static final int button_8=0x7f02000f;
        public static final int button_8_8=0x7f020010;
        public static final int ic_launcher=0x7f020011;
    }
    public static final class id {
        public static final int Button1=0x7f0b0000;
        public static final int Button2=0x7f0b0001;
        public static final int Button3=0x7f0b0002;
        public static final int Button4=0x7f0b0003;
        public static final int Button5=0x7f0b0005;
        public static final int Button6=0x7f0b0006;
        public static final int Button7=0x7f0b0007;
        public static final int Button8=0x7f0b0008;
        public static final int action_settings=0x7f0b0009;
        public static final int adView=0x7f0b0004;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
    }
    public static final class menu {
        public static final int main=0x7f0a0000;
        public static final int music=0x7f0a0001;
    }
    public static final class raw {
        public static final int fart1=0x7f040000;
        public static final int fart2=0x7f040001;
        public static final int fart3=0x7f040002;
        public static final int fart4=0x7f040003;
        public static final int fart5=0x7f040004;
        public static final int fart6=0x7f040005;
        public static final int fart7=0x7f040006;
        public static final int fart8=0x7f040007;
    }
    public static final class string {
        public static final int action_settings=0x7f050002;
        public static final int app_name=0x7f050001;
        public static final int ga_trackingId=0x7f050000;
        public static final int music_prompt=0x7f050003;
        public static final int time_prompt=0x7f050004;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
    }
}
