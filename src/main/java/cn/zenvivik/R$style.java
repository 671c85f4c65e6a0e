/*
 * Android resource ID constants for the theme styles declared in the app's resources.
 */
package cn.zenvivik;

public final class R$style {
        public static final int AppBaseTheme=0x7f050000;
        public static final int AppTheme=0x7f050001;
    }
