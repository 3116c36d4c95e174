package com.mivino.tetris.uc;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int diamonds=0x7f020000;
        public static final int ic_launcher=0x7f020001;
        public static final int icon=0x7f020002;
        public static final int iconuc=0x7f020003;
        public static final int logo=0x7f020004;
    }
    public static final class id {
        public static final int imageView1=0x7f060000;
    }
    public static final class layout {
        public static final int splash=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
    }
    public static final class style {
        /** Base application theme. */
        public static final int AppBaseTheme=0x7f050000;
        /** Application theme. */
        public static final int AppTheme=0x7f050001;
    }
}
