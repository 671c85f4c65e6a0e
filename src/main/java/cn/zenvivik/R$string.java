/*
 * Android resource ID constants for string resources, resolved at runtime through getString.
 */
package cn.zenvivik;

public final class R$string {
        public static final int app_name=0x7f040001;
        public static final int hello=0x7f040000;
    }
