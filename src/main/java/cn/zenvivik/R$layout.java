/*
 * Android resource ID constants for the app's layout files, passed to setContentView or layout
 * inflaters.
 */
package cn.zenvivik;

public final class R$layout {
        public static final int eden_dialog_progress=0x7f030000;
        public static final int eden_popwindow=0x7f030001;
        public static final int main=0x7f030002;
    }
