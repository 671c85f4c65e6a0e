/*
 * Lazily created platform backend: the first getInstance call asks GraphicsFactory for it, and
 * later calls reuse it. Subclasses must provide flushing, mode setting, rectangle and
 * textured-quad drawing, dialogs and visibility. The notification, purchase, share and result
 * methods are optional and do nothing unless overridden.
 */
package unnamed;

public abstract class RenderBackend {
    private static RenderBackend instance;

    public static RenderBackend getInstance() {
        if (instance == null) {
            instance = GraphicsFactory.getInstance().createRenderBackend();
        }
        return instance;
    }

    public abstract void flush();

    public abstract void setMode(int i);

    public abstract void drawRect(int i, int i2, int i3, int i4, int i5);

    public abstract void drawRectOutline(int i, int i2, int i3, int i4, int i5, int i6);

    public abstract void drawTexturedQuad(int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9, int i10, int i11, int i12, int i13);

    public abstract void showDialog(String title, String message, String buttonText, int x, boolean fullScreen, boolean transparent, boolean closeOnTouch);

    public void showNotification(String title, String content, String subTitle, int x, boolean contentOnly, boolean fullScreen, boolean transparent, String iconPath, int iconResId, String smallIconPath) {
    }

    public void showPurchase(String userMsg, String message, String title, String buttonText, int x, boolean fullScreen, boolean transparent, boolean closeOnTouch, String iconPath, String extra, boolean eraseBg, boolean drawBorder) {
    }

    public void showShare(String endPath, boolean compactStyle, boolean centerText, String posY0_v, String guideCode_qr, String speed, String text_v, String textColor_v, int font, boolean highlight, boolean fullWidth, boolean scrollBg) {
    }

    public abstract void setVisible(int x);

    public void onResult(int resultCode) {
    }
}
