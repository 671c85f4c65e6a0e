/*
 * Compile-time int constants that identify three raw resources.
 */
package project.zjsc3d;

public final class R$raw {
    public static final int json_paychannel = 2130968576;
    public static final int json_paychannel_140 = 2130968577;
    public static final int paychannel_refined = 2130968578;
}
