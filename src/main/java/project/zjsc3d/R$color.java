/*
 * Holds named integer constants in the 0x7f05 range, one per name; nothing here computes or
 * changes them, so callers only read them.
 */
package project.zjsc3d;

/**
 * All 47 values share the upper half 0x7f05, and their low halves cover 0x0000 through 0x002e,
 * each exactly once, so no two names share a value.
 */
public final class R$color {
	/**
	 * Declaration order does not follow value order: this first entry is 0x7f05001d, while the
	 * next one starts the range at 0x7f050000.
	 */
	public static final int dk_bg=0x7f05001d;
	public static final int dk_competition_title=0x7f050000;
	public static final int dk_gold=0x7f050001;
	public static final int dk_listview_item_chess_line=0x7f050002;
	public static final int dk_listview_item_chess_text_num=0x7f050003;
    public static final int dk_chess_viewrank_text_color=0x7f050004;
	public static final int dk_chess_rankdate_text_color=0x7f050005;
	public static final int dk_chess_getaward_text_color=0x7f050006;
	public static final int dk_transparent=0x7f050007;
	public static final int dk_color_b93031=0x7f05000c;
	public static final int dk_color_d70305=0x7f050010;
	public static final int dk_color_c9c2bf=0x7f05000f;
	public static final int dk_color_e0e0e0=0x7f05000d;
	public static final int dk_color_333333=0x7f05000e;
	public static final int dk_color_d70306=0x7f050012;
	public static final int dk_color_ff44dd=0x7f050013;

	/**
	 * Each field is a compile-time constant, so classes that reference it copy the number in when
	 * they are compiled; changing a value here means rebuilding those classes too.
	 */
	public static final int dk_color_ffffff=0x7f050011;

	
	public static final int dk_color_d0d0d0=0x7f05001f;
	public static final int dk_color_c0c1c2=0x7f050020;
	public static final int dk_color_2764af=0x7f050021;
	public static final int dk_color_5c5c5c=0x7f050022;
	public static final int dk_color_ff4400=0x7f050014;
	
	public static final int dk_color_A2745B=0x7f050016;

	public static final int dk_color_454545=0x7f050015;

	public static final int dk_color_0066cc=0x7f050025;
	public static final int dk_color_fdf2db=0x7f050024;
	public static final int dk_color_999999=0x7f05000a;
	public static final int dk_color_b61b1a=0x7f050008;
	public static final int dk_color_666666=0x7f050009;
	public static final int dk_color_eaeaea=0x7f05000b;
	public static final int dk_color_cc3300=0x7f05001e;

	public static final int dk_color_CEF6FE=0x7f05002d;
	
	public static final int dk_color_recharge_title=0x7f05002e;

	public static final int dk_color_838383=0x7f050023;
	
	
	
	public static final int dk_color_61B11F=0x7f05002a;
	public static final int dk_color_fd711d=0x7f05002b;
	public static final int dk_color_f6f6f6=0x7f050027;

	public static final int dk_color_9c9c9c=0x7f050028;
	
	public static final int dk_color_e38c04=0x7f050029;
	
	public static final int dk_color_ff3300=0x7f050026;
	public static final int dk_color_ff6e04=0x7f05002c;
	/**
	 * These gamesdk entries take 0x7f050018 through 0x7f05001c, filling the gap between 0x7f050017
	 * on the last line and 0x7f05001d on dk_bg.
	 */
	public static final int dk_gamesdk_black=0x7f050019;
	public static final int dk_gamesdk_white=0x7f050018;
	public static final int dk_gamesdk_orange=0x7f05001a;
	public static final int dk_gamesdk_yellow=0x7f05001b;
	public static final int dk_gamesdk_gray=0x7f05001c;
	public static final int dk_color_000000=0x7f050017;
}
