/*
 * Android view ID constants passed to findViewById to locate widgets declared in the app's layout
 * files.
 */
package cn.zenvivik;

public final class R$id {
        public static final int bt_cancle=0x7f060004;
        public static final int bt_ok=0x7f060003;
        public static final int et_text=0x7f060002;
        public static final int progressBar1=0x7f060000;
        public static final int tv_tip=0x7f060001;
    }
