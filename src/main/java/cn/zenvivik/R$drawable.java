/*
 * Android resource ID constants for the app's drawable images, resolved through Resources.
 */
package cn.zenvivik;

public final class R$drawable {
        public static final int ic_launcher=0x7f020000;
        public static final int icon=0x7f020001;
    }
