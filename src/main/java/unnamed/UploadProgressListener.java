/*
 * Upload callback that closes the progress dialog and reports the outcome through scale variables.
 * Success writes 1 to the result variable and failure writes 2. A cancel with code -9999 writes 1
 * to the cancel variable. Retry closes the dialog and calls updateCompetitionData again with the
 * stored arguments.
 */
package unnamed;

import android.app.ProgressDialog;

import com.bridetra.platform.singlezbs.callback.DKProCallbackListener;

class UploadProgressListener implements DKProCallbackListener.DKUploadListener {

    /**
     * Gives access to the activity used for the retry call.
     */
    final CompetitionDataTask controller;
    private final int resultVariable;
    private final ProgressDialog dialog;
    private final int retryArg1;
    /**
     * Serves both as the cancel slot and as the second retry argument.
     */
    private final int cancelVariable;
    private final int retryArg3;
    private final int retryArg4;
    private final int retryArg5;
    private final int retryArg6;
    private final int retryArg7;
    private final int retryArg8;
    private final int retryArg9;
    private final int retryArg10;
    private final int retryArg11;
    private final int retryArg12;

    UploadProgressListener(CompetitionDataTask controller, final ProgressDialog dialog, final int resultVariable, final int retryArg1, final int cancelVariable, final int retryArg3, final int retryArg4, final int retryArg5, final int retryArg6, final int retryArg7, final int retryArg8, final int retryArg9, final int retryArg10, final int retryArg11, final int retryArg12) {
        this.controller = controller;
        this.dialog = dialog;
        this.resultVariable = resultVariable;
        this.retryArg1 = retryArg1;
        this.cancelVariable = cancelVariable;
        this.retryArg3 = retryArg3;
        this.retryArg4 = retryArg4;
        this.retryArg5 = retryArg5;
        this.retryArg6 = retryArg6;
        this.retryArg7 = retryArg7;
        this.retryArg8 = retryArg8;
        this.retryArg9 = retryArg9;
        this.retryArg10 = retryArg10;
        this.retryArg11 = retryArg11;
        this.retryArg12 = retryArg12;
    }

    @Override
    public void onCancel(final int code) {
        // Only code -9999 is handled. Any other code leaves the dialog showing and sets nothing.
        switch (code) {
            case -9999:
                this.dialog.dismiss();
                LevelData.getInstance().setScale(this.cancelVariable, 1.0F);
                break;
            default:
                break;
        }

    }

    @Override
    public void onFailed(final int code) {
        this.dialog.dismiss();
        LevelData.getInstance().setScale(this.resultVariable, 2.0F);
    }

    @Override
    public void onRetry() {
        this.dialog.dismiss();
        // Stored arguments are passed in their order, with resultVariable moved from first place
        // to last.
        this.controller.activity.updateCompetitionData(this.retryArg1, this.cancelVariable, this.retryArg3, this.retryArg4, this.retryArg5, this.retryArg6,

                this.retryArg7, this.retryArg8, this.retryArg9, this.retryArg10, this.retryArg11, this.retryArg12, this.resultVariable);
    }

    @Override
    public void onSuccess(final int code, final int value1, final int value2) {
        this.dialog.dismiss();
        LevelData.getInstance().setScale(this.resultVariable, 1.0F);
    }
}
