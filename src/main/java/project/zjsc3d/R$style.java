/*
 * Holds seven style resource identifiers as static final int constants with constant initializers,
 * which Java inlines into any class that reads them.
 */
package project.zjsc3d;

public final class R$style {
    public static final int AppBaseTheme = 2131165184;
    public static final int DK_Theme_NoBackGround = 2131165188;
    public static final int DK_Theme_NoBackGround_NoAnimation = 2131165189;
    public static final int dk_dialog_style = 2131165186;
    public static final int dk_style_user_edittext = 2131165187;
    public static final int dksdk_theme_dialog = 2131165185;
    public static final int payment_dialog_style = 2131165190;
}
