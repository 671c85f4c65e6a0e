/*
 * Adapts the RenderBackend hooks onto a BaseActivity by passing each call's arguments straight to
 * one activity method. Drawing calls become competition status, event and data updates, and
 * purchase and visibility calls become payWithProps and showTipWindow. No state is kept besides
 * the activity reference. showDialog is the one override that does nothing.
 */
package unnamed;

import cn.zenvivik.BaseActivity;

public class ActivityBridge extends RenderBackend {
    BaseActivity activity;

    public ActivityBridge(BaseActivity act) {
        this.activity = act;
    }

    @Override
    public void flush() {
        // flush resets the competition and setMode stops it. The code argument of setMode is not
        // passed on, so every mode value has the same effect.
        activity.resetCompetition();
    }

    @Override
    public void setMode(int code) {
        activity.stopCompetition();
    }

    @Override
    public void drawRect(int res, int x1, int y1, int x2, int y2) {
        activity.updateCompetitionStatus(res, x1, y1, x2, y2);
    }

    @Override
    public void drawRectOutline(int handle, int topLeftX, int topLeftY, int width, int height, int radius) {
        activity.updateCompetitionEvents(handle, topLeftX, topLeftY, width, height, radius);
    }

    @Override
    public void drawTexturedQuad(int x1, int y1, int p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8, int p9, int p10, int p11) {
        activity.updateCompetitionData(x1, y1, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11);
    }

    /**
     * Dialog requests end here: none of the seven arguments reach the activity.
     */
    @Override
    public void showDialog(String str, String str1, String title, int type, boolean p1, boolean p2, boolean p3) {
    }

    @Override
    public void showPurchase(String thirdPartyCode, String orderId, String amount, String x2, int price, boolean param1, boolean param2, boolean param3, String ext1, String ext2, boolean vip, boolean recorded) {
        activity.payWithProps(thirdPartyCode, orderId, amount, x2, price, param1, param2, param3, ext1, ext2, vip, recorded);
    }

    @Override
    public void setVisible(int flag) {
        activity.showTipWindow(flag);
    }
}
