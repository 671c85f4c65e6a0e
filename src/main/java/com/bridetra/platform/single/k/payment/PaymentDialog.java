/*
 * Drives an in-app card payment screen. It swaps card-selection, card-number, credit-detail and
 * debit-detail layouts inside a host container, and sends payment, bind-list, unbind and SMS-code
 * requests through HttpClient. It reports the final order status to the platform callback holder.
 * A payment is first sent with an empty verify code, and the server's reply carries a code that is
 * stored in the shared params map and opens the SMS dialog; resendPayRequest later rebuilds the
 * request for whichever layout currentTag names. Shared fields (params, currentTag, cardIndex, the
 * countdown flags and handler) tie the listener classes to this object, so setContainer,
 * setInputHelper and setPayOrder must be called before any layout is shown.
 */
package com.bridetra.platform.single.k.payment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputType;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.item.BankBindItem;
import com.bridetra.platform.single.item.DKOrderInfoData;
import com.bridetra.platform.single.item.DKOrderPayChannelData;
import com.bridetra.platform.single.item.DKOrderStatus;
import com.bridetra.platform.single.net.HttpClient;
import com.bridetra.platform.single.net.PaymentCallback;
import com.bridetra.platform.single.net.response.BaseResponse;
import com.bridetra.platform.single.net.response.BindListResult;
import com.bridetra.platform.single.net.response.BindResult;
import com.bridetra.platform.single.net.response.PaymentResult;
import com.bridetra.platform.single.order.PayOrder;
import com.bridetra.platform.single.parser.OrderParamBuilder;
import com.bridetra.platform.single.payment.view.DialogBuilder;
import com.bridetra.platform.single.util.ClickUtil;
import com.bridetra.platform.single.util.ErrorDialogUtil;
import com.bridetra.platform.single.util.ExitDialogFactory;
import com.bridetra.platform.single.util.PhoneUtil2;
import com.bridetra.platform.single.util.PrefsStore;
import com.bridetra.platform.single.util.RandomStringUtil;
import com.bridetra.platform.single.util.ResUtil;
import com.bridetra.platform.single.view.LoadingDialog;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 快付通支付类
 */

public class PaymentDialog {
	/**
	 * Preference keys under which confirmBindPay saves the last card used. showCardBindView reads
	 * KEY_BIND_ID back to preselect that card, and UnbindCallback clears these entries when that
	 * same card is unbound.
	 */
	public final static String KEY_BIND_ID = "bindid";
	public final static String KEY_BANK_NAME = "bankname";
	public final static String KEY_LAST_NUM = "lastnum";
	public final static String KEY_PAY_TYPE = "paytype";
	public final static String KEY_CARD_TYPE = "cardtype";

	/**
	 * Tag values set on each inflated root view and copied into currentTag. checkVerifyCode and
	 * resendPayRequest branch on them to pick which group of keys in params to use, and
	 * removeBindCard looks up the card-bind view in inputHelper by TAG_CARD_BIND.
	 */
	private final static String TAG_CARD_BIND = "card_bind";
	private final static String TAG_CREDIT_INPUT = "credit_input";
	private final static String TAG_DEBIT_INPUT = "debit_input";
	private final static String TAG_CARD_NUMBER_INPUT = "card_number_input";
	private final static String VIEW_TAG = "DKCreditPayView";
	private final static int RETRY_LIMIT = 3;
	/**
	 * Starting value, in seconds, that startCountdown gives the SMS code countdown.
	 */
	private final static int COUNTDOWN_SECONDS = 60;
	public final static String EMPTY_STRING = "";
	private final static int FIRST_INDEX = 0;
	private final static int SECOND_INDEX = 2;
	/**
	 * Number of mismatched SMS codes allowed. checkVerifyCode counts modulo this value, so the
	 * third mismatch in a row clears the stored codes and closes the dialog instead of showing a
	 * tip.
	 */
	public final static int WRONG_CODE_LIMIT = 3;

	/**
	 * Mismatch counter that cycles 0, 1, 2 and back to 0; a correct code does not reset it.
	 */
	public int wrongCodeCount = 0;
	/**
	 * cardIndex is the position in bindCards that confirmBindPay pays with; checkedIndex follows
	 * it when a card is preselected, removed, or when the SMS dialog opens for a bound card.
	 */
	int cardIndex = FIRST_INDEX;
	int checkedIndex = FIRST_INDEX;
	/**
	 * Bind id of the card chosen for unbinding. removeBindCard matches against it, so it must be
	 * set before an unbind reply arrives.
	 */
	String pendingBindId = null;
	String lastDisplayName = null;
	/**
	 * Decides in refreshCardView whether the bound card list or the card number entry is shown.
	 */
	boolean hasCards = true;
	/**
	 * countingDown keeps CountdownTimer ticking. canRequestCode means the next SMS dialog may
	 * start a countdown. requestPending stops startCountdown from posting a second countdown
	 * chain. The pay listeners and confirmBindPay set canRequestCode true and requestPending false
	 * before each new payment.
	 */
	boolean countingDown = false;
	boolean canRequestCode = true;
	boolean requestPending = false;
	private boolean cardBindPending = false;
	public boolean cancelable = false;

	// 短信验证码界面
	private Dialog mobileDialog;
	// 弹出提示
	TextView errorTip;
	EditText verifyInput;

	// 已绑定的卡列表
	List<BankBindItem> bindCards;
	/**
	 * Created lazily by showProgress, startCountdown and the status callbacks; release sets it to
	 * null, and the next use creates a new one.
	 */
	private Handler handler;
	private LinearLayout cardListLayout;
	private ListView bindListView;
	private Timer timer;
	private Button getCodeButton;
	RelativeLayout container;

	private View divider;
	private LinearLayout dialogContentLayout;
	private TextView tipContent;
	LoadingDialog loadingDialog;
	/**
	 * Order being paid. It must be set through setPayOrder before any layout is shown, because
	 * price, product id and order id are read from it throughout.
	 */
	PayOrder payOrder;
	/**
	 * Listener objects created once per instance and attached again to each rebuilt layout.
	 */
	private View.OnClickListener bankManageListener = new ToggleCardListener(
			this);

	private View.OnClickListener showBankListListener = new CancelClickListener(
			this);

	private View.OnClickListener addCardListener = new AddCardClickListener(
			this);

	private View.OnClickListener confirmPayListener = new ConfirmPayListener(
			this);

	/**
	 * One callback for all three pay requests; its onSuccess tells them apart by requestId.
	 */
	private VerifyCodeCallback verifyCallback = new VerifyCodeCallback();

	/**
	 * Receives the container's previous child each time a layout builder replaces it;
	 * removeBindCard also asks it to drop the card-bind view.
	 */
	ViewStack inputHelper;
	Activity activity;
	private View rootView;
	private LinearLayout bankSupportLayout;
	private Button bankManageButton;
	private TextView bankSupportText;
	private CountdownTimer countdown;
	private BankBindItem selectedCard = null;
	protected View.OnClickListener phoneCallListener = new PhoneCallListener(
			this);

	private TextView customerNumber;
	/**
	 * Holds the inputs of the last payment attempt under keys prefixed by credit, debit or bind,
	 * plus the verify code stored for each. resendPayRequest and checkVerifyCode read everything
	 * from here.
	 */
	HashMap<String, String> params = new HashMap<String, String>();
	String channelExtra;
	/**
	 * Starts with a value matching none of the TAG constants, so checkVerifyCode finds no stored
	 * code until a layout builder sets it.
	 */
	private String currentTag = "TAG";

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            须为Activity
	 */
	public PaymentDialog(Context context) {
		// The cast throws ClassCastException when the context is not an Activity. The activity is
		// used for resources, inflation, dialogs and preferences.
		this.activity = (Activity) context;
	}

	/**
	 * 创建提示对话框
	 */

	protected Dialog createDialog(String title, String message, double rate) {
		// Builds but does not show a message dialog. A null title falls back to the default title
		// string resource. Outside landscape the message width is the display width times rate,
		// for example 1080 px with rate 0.8 gives 864 px; in landscape the layout width is kept.
		Dialog dialog = new Dialog(activity,
				ResUtil.getStyleId(activity, "payment_dialog_style"));
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(ResUtil.getLayoutId(activity,
				"dk_payment_layout_dialog"));
		TextView tipTitle = (TextView) dialog
				.findViewById(ResUtil.getId(activity,
						"dk_tv_dialog_tip_title"));
		TextView tipContent = (TextView) dialog
				.findViewById(ResUtil.getId(activity, "dk_tv_dialog_tip_info"));
		if (title == null) {
			tipTitle.setText(ResUtil.getStringId(activity, "dk_dialog_tip_title"));
		} else {
			tipTitle.setText(title);
		}
		tipContent.setText(message);
		if (!isLandscape()) {
			Display display = activity.getWindowManager().getDefaultDisplay();
			int width = (int) (display.getWidth() * rate);
			tipContent.setWidth(width);
		}
		return dialog;
	}

	/**
	 * 弹出loading对话框
	 * 
	 * @param flag
	 *            传给加载框的标志
	 * @param hit
	 *            提示信息
	 */
	void showProgress(String hit, boolean flag) {
		// The progress dialog is opened through a posted ShowProgressRunnable, so callers need not
		// be on the thread that owns the views. The no-argument Handler binds to the looper of the
		// thread that first creates it, and throws if that thread has none.
		if (handler == null) {
			handler = new Handler();
		}
		handler.post(new ShowProgressRunnable(this, flag, hit));
	}

	/**
	 * 显示Toast信息框
	 * 
	 * @param info
	 */
	protected void showToast(String info) {
		// Every toast from this class uses the long duration.
		ErrorDialogUtil.showToast(activity, info, Toast.LENGTH_LONG);
	}

	public void setPayOrder(PayOrder order) {
		this.payOrder = order;
	}

	/**
	 * Despite the name, it applies the normal selector drawable to each non-null field. The check
	 * methods use it to clear the wrong-input look from the fields that are not at fault, passing
	 * null for the one they then mark with the wrong drawable.
	 */
	private void setErrorBackground(EditText editText0, EditText editText1,
			EditText editText2) {
		if (editText0 != null) {
			editText0.setBackgroundResource(ResUtil.getDrawableId(activity,
					"dk_payment_edittext_selector"));
		}
		if (editText1 != null) {
			editText1.setBackgroundResource(ResUtil.getDrawableId(activity,
					"dk_payment_edittext_selector"));
		}
		if (editText2 != null) {
			editText2.setBackgroundResource(ResUtil.getDrawableId(activity,
					"dk_payment_edittext_selector"));
		}
	}

	/**
	 * Four-field form of the same reset, used by checkDebitInput.
	 */
	private void setErrorBackground(EditText editText0, EditText editText1,
			EditText editText2, EditText editText3) {
		if (editText0 != null) {
			editText0.setBackgroundResource(ResUtil.getDrawableId(activity,
					"dk_payment_edittext_selector"));
		}
		if (editText1 != null) {
			editText1.setBackgroundResource(ResUtil.getDrawableId(activity,
					"dk_payment_edittext_selector"));
		}
		if (editText2 != null) {
			editText2.setBackgroundResource(ResUtil.getDrawableId(activity,
					"dk_payment_edittext_selector"));
		}
		if (editText3 != null) {
			editText3.setBackgroundResource(ResUtil.getDrawableId(activity,
					"dk_payment_edittext_selector"));
		}
	}

	/**
	 * 创建新订单
	 * 
	 * @param order
	 *            支付订单类
	 * @param flag
	 *            支付成功后调用时为true
	 */
	private void sendOrder(PayOrder order, boolean flag) {
		// Reports the order to the makeOrder endpoint with operation id 3 and no callback, so its
		// reply is not handled here. Each pay method calls it with flag false before its payment
		// request, and the status callbacks call it with true once the status is 3, which switches
		// to paid-order parameters.
		String orderparams;
		if (flag) {
			orderparams = OrderParamBuilder.getInstance().buildPaidOrderParams(order.payChannel,
					order.orderId, order.price, order.productId, "",
					order.description, order.remark);
		} else {
			orderparams = OrderParamBuilder.getInstance().buildCreateOrderParams(order.payChannel,
					order.orderId, order.price, order.productId, "",
					order.description, order.remark);
		}
		HttpClient.getInstance().request(DKSingleSDKSettings.BASE_URL + "/standalone/makeOrder",
				3, orderparams, null);
	}

	/**
	 * 获取绑定银行卡的信息
	 * 
	 * @param bindId
	 * @param callback
	 */
	void queryCardInfo(String bindId, PaymentCallback callback) {
		// Sends the bind id to getCardInfo with operation id 134; the reply goes to the callback
		// the caller passes in.
		String query = OrderParamBuilder.getInstance()
				.buildCardInfoParams(bindId);
		HttpClient.getInstance().request(
				DKSingleSDKSettings.BASE_URL + "/standalone/getCardInfo",
				134,
				query, callback);
	}

	/**
	 * 解绑信用卡
	 * 
	 * @param bindId
	 *            绑定号
	 * @param display
	 */
	void unbindCard(String bindId, String display) {
		// Progress is shown first and closed by UnbindCallback. On success that callback removes
		// the card whose id is in pendingBindId, not the bindId passed here.
		showProgress(
				activity.getString(ResUtil.getStringId(activity,
						"dk_tip_progress_pay_info")), false);
		String unbindParams = OrderParamBuilder.getInstance().buildUnbindParams(bindId,
				display);
		HttpClient.getInstance().request(
				DKSingleSDKSettings.BASE_URL + "/standalone/unbindQuickpayCard",
				133, unbindParams,
				new UnbindCallback());
	}

	/**
	 * 弹出已绑定卡列表对话框
	 * 
	 * @param showList
	 *            是否显示卡列表
	 */
	void showBindDialog(boolean showList) {
		// Builds the card management dialog and keeps its tip view, content layout and divider in
		// fields. removeBindCard and refreshBindDialogList use those fields later, so this dialog
		// must have been built first.
		Dialog bindDialog = ExitDialogFactory.createDialog(activity);
		bindDialog.setContentView(ResUtil.getLayoutId(activity,
				"dk_layout_dialog_bind"));
		tipContent = (TextView) bindDialog.findViewById(ResUtil.getId(activity,
				"dk_dialog_tv_tip_content"));
		Button cancelButton = (Button) bindDialog.findViewById(ResUtil.getId(
				activity, "dk_dialog_btn_cancel"));
		dialogContentLayout = (LinearLayout) bindDialog.findViewById(ResUtil
				.getId(activity, "dk_dialog_linear_content"));
		// In portrait the tip text is 80 percent of the display width, for example 720 px on a 900
		// px wide display.
		if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			Display display = activity.getWindowManager().getDefaultDisplay();
			tipContent.setWidth((int) (display.getWidth() * 0.8));
		}
		cancelButton.setOnClickListener(new CancelDialogListener(this,
				bindDialog));
		divider = bindDialog.findViewById(ResUtil.getId(activity,
				"dk_dialog_view_divider"));
		// showList true shows the card rows and hides the tip and divider; false shows the tip and
		// divider instead.
		if (showList) {
			tipContent.setVisibility(View.GONE);
			dialogContentLayout.setVisibility(View.VISIBLE);
			divider.setVisibility(View.GONE);
		} else {
			tipContent.setVisibility(View.VISIBLE);
			dialogContentLayout.setVisibility(View.GONE);
			divider.setVisibility(View.VISIBLE);
		}
		bindDialog.show();
		// Rows are built only after show and only when cards exist, so an empty or null list
		// leaves the content layout empty.
		if (showList && bindCards != null && bindCards.size() != 0) {
			refreshBindDialogList();
		}
	}

	/**
	 * @param result
	 *            支付结果
	 */

	public void onPayFailed(int result, String info) {
		// Reports a failed quick-pay order with result code 3011 to the platform callback holder,
		// copying order id, price and product id from payOrder, after closing the SMS dialog.
		DKOrderInfoData orderData = new DKOrderInfoData();
		orderData.setDkOrderPayChannel(DKOrderPayChannelData.DK_ORDER_CHANNEL_QUICKPAY);
		orderData.setDkOrderStatus(DKOrderStatus.DK_ORDER_STATUS_FAIL);
		orderData.setDkOrderId(payOrder.orderId);
		orderData.setDkOrderPrice(payOrder.price);
		orderData.setDkOrderProductId(payOrder.productId);
		dismissMobileDialog();
		DKPlatform.getInstance().getViewFactory().getCallbackHolder()
				.handlePayResult(3011, orderData);
	}

	/**
	 * 快捷支付成功处理
	 */
	public void onPaySuccess() {
		// Marks quickpay as the last successful third-party channel in preferences, then reports
		// success with code 3010. The callback holder is told before the SMS dialog closes and the
		// success dialog appears.
		DKOrderInfoData orderData = new DKOrderInfoData();
		orderData.setDkOrderPayChannel(DKOrderPayChannelData.DK_ORDER_CHANNEL_QUICKPAY);
		orderData.setDkOrderPrice(payOrder.price);
		orderData.setDkOrderProductId(payOrder.productId);
		orderData.setDkOrderId(payOrder.orderId);
		orderData.setDkOrderStatus(DKOrderStatus.DK_ORDER_STATUS_SUCCESS);
		PrefsStore.getInstance(activity)
				.put("share_last_thirdpay_success", "quickpay");
		DKPlatform.getInstance().getViewFactory().getCallbackHolder()
				.handlePayResult(3010, orderData);
		dismissMobileDialog();

		showPaySuccessDialog();
	}

	/**
	 * 关闭等待框
	 */
	final void dismissLoading() {
		// The field is cleared only when the dialog was showing; a dialog that is already hidden
		// stays referenced.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * Stops the timer, closes the progress dialog and removes any posted countdown tick before
	 * dropping handler. Without removeCallbacks, a tick already queued would still run and repost
	 * itself.
	 */
	public void release() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		if (handler != null) {
			if (countdown != null) {
				handler.removeCallbacks(countdown);
			}
			handler = null;
		}
	}

	/**
	 * Must be called before initConfirmLayout or any layout builder, since they all add their
	 * layout to this container.
	 */
	public void setContainer(RelativeLayout contain) {
		this.container = contain;
	}

	public RelativeLayout getContainer() {
		return container;
	}

	public void setInputHelper(ViewStack helper) {
		this.inputHelper = helper;
	}

	/**
	 * Handles the reply to loadBindList. On success it stores the returned list, recomputes
	 * hasCards and rebuilds the layout. On failure it only closes the progress dialog and leaves
	 * the current layout in place.
	 */
	private class BindListCallback implements PaymentCallback {

		@Override
		public void onProgress(long totalSize, long doneSize, int operaId) {

		}

		@Override
		public void onFailure(int requestId, int operaId,
				int errorCode, String errorMsg) {
			dismissLoading();
		}

		@Override
		public void onSuccess(int requestId,
				BaseResponse response, int operaId) {

			BindListResult result = (BindListResult) response;
			// The cast requires getBindList to return an ArrayList; any other List type throws
			// ClassCastException here.
			bindCards = (ArrayList<BankBindItem>) result.getBindList();
			if (bindCards == null || bindCards.size() == 0) {
				hasCards = false;

			} else {
				hasCards = true;
			}
			refreshCardView();
			dismissLoading();

		}

		@Override
		public void onResult(PaymentCallback.PayCallbackResult payResult,
				int operaId) {

		}
	}

	/**
	 * Rebuilds the rows of the bind dialog from bindCards. The number field's own layout text
	 * serves as a format template that the card's last digits fill. Each row is freshly inflated,
	 * so the template is never one that was already filled. Each row's button gets a
	 * CardChooseListener holding that card.
	 */
	private void refreshBindDialogList() {
		dialogContentLayout.removeAllViews();
		for (int index = 0; index < bindCards.size(); index++) {
			View listItem = activity.getLayoutInflater().inflate(
					ResUtil.getLayoutId(activity,
							"dk_payment_item_dialog_bind"),
					null, false);
			final BankBindItem bankCard = bindCards.get(index);
			// 设定信用卡名称和卡号的布局Id
			TextView bankName = (TextView) listItem.findViewById(ResUtil
					.getId(activity, "dk_item_dialog_tv_credit_name"));
			TextView bankCode = (TextView) listItem.findViewById(ResUtil
					.getId(activity, "dk_item_dialog_tv_credit_number"));
			Button bindCardView = (Button) listItem.findViewById(ResUtil.getId(
					activity, "dk_item_ck_credit_bind"));
			String codeString = String.format(bankCode.getText().toString(),
					bankCard.getLastNum());
			bankName.setText(bankCard.getBankName());
			bankCode.setText(codeString);
			// 添加点击事件
			bindCardView.setOnClickListener(new CardChooseListener(this,
					bankCard));
			dialogContentLayout.addView(listItem);
		}
	}

	/**
	 * Acts only when the SMS dialog is showing. Dropping the reference makes showMobileDialog
	 * build a new dialog next time. If a code request was still allowed, both flags are cleared,
	 * which makes a running CountdownTimer reset the button and stop at its next tick.
	 */
	protected void dismissMobileDialog() {
		if (mobileDialog != null && mobileDialog.isShowing()) {
			mobileDialog.dismiss();
			mobileDialog = null;

			if (canRequestCode) {
				countingDown = false;
				canRequestCode = false;
			}
		}
	}

	/**
	 * 初始化绑定支付界面
	 */
	public void initConfirmLayout() {

		// Uses the container itself as the card-bind root and wires its confirm button to
		// ConfirmBindListener. A fresh CountdownTimer is made here, as in most layout builders, so
		// startCountdown has one to post.
		rootView = container;
		countdown = new CountdownTimer();
		rootView.setTag("card_bind");
		Button confirmButton = (Button) rootView.findViewById(ResUtil.getId(
				activity, "dkBtnConfirmPay"));
		confirmButton.setOnClickListener(new ConfirmBindListener(this));
		currentTag = "card_bind";

	}

	/**
	 * Runs after the third mismatched code. It empties all three stored codes, so the next
	 * checkVerifyCode saves and accepts whatever is typed, then closes the SMS dialog. Unlike
	 * dismissMobileDialog it does not check the dialog first, so mobileDialog must be non-null.
	 */
	final void clearVerifyCode() {
		params.put("strBindVerifyCode", "");
		params.put("strCreditVerifyCode", "");
		params.put("strDebitVerifyCode", "");
		mobileDialog.dismiss();
		mobileDialog = null;
		if (canRequestCode) {
			countingDown = false;
			canRequestCode = false;
		}

	}

	/**
	 * Compares the typed code with the code stored for the layout named by currentTag. When
	 * currentTag matches none of the three tags, the stored code is null and any non-blank input
	 * counts as a mismatch.
	 */
	final boolean checkVerifyCode() {
		String inputCode = verifyInput.getText().toString().trim();
		String valideCode = null;
		if (TAG_CARD_BIND.equals(currentTag)) {
			valideCode = params.get("strBindVerifyCode");
		}
		if (TAG_CREDIT_INPUT.equals(currentTag)) {
			valideCode = params.get("strCreditVerifyCode");
		}
		if (TAG_DEBIT_INPUT.equals(currentTag)) {
			valideCode = params.get("strDebitVerifyCode");
		}
		// Blank input shows the input prompt and marks the field without changing the mismatch
		// counter.
		if (EMPTY_STRING.equals(inputCode)) {
			errorTip.setVisibility(View.VISIBLE);
			errorTip.setText(ResUtil.getStringId(activity,
					"dk_tip_input_message"));
			verifyInput.setBackgroundResource(ResUtil.getDrawableId(activity,
					"dk_editview_pay_wrong"));
			verifyInput.requestFocus();
			return false;
		} else {
			// No code stored yet for this layout: the typed code is saved under its key and
			// accepted.
			if (EMPTY_STRING.equals(valideCode)) {
				if (TAG_CARD_BIND.equals(currentTag)) {
					params.put("strBindVerifyCode", inputCode);
				}
				if (TAG_CREDIT_INPUT.equals(currentTag)) {
					params.put("strCreditVerifyCode", inputCode);
				}
				if (TAG_DEBIT_INPUT.equals(currentTag)) {
					params.put("strDebitVerifyCode", inputCode);
				}
				return true;
			} else {
				if (!inputCode.equals(valideCode)) {
					// Trace with the limit at 3. The first mismatch goes 0 to 1 and the tip shows
					// 2 tries left. The second goes 1 to 2 and shows 1 left. The third goes 2 to
					// 0, so clearVerifyCode runs instead of the tip.
					wrongCodeCount = (wrongCodeCount + 1) % WRONG_CODE_LIMIT;
					if (wrongCodeCount != 0) {
						errorTip.setVisibility(View.VISIBLE);
						errorTip.setText(String.format(
								activity.getString(ResUtil
										.getStringId(activity,
												"dk_tip_typewrong_timeleft")),
								WRONG_CODE_LIMIT - wrongCodeCount));
						verifyInput.setBackgroundResource(ResUtil.getDrawableId(
								activity, "dk_editview_pay_wrong"));
						verifyInput.requestFocus();
					} else {
						clearVerifyCode();
					}

					return false;
				} else {
					return true;
				}
			}
		}
	}

	/**
	 * 向服务器发送支付请求
	 * 
	 * @param strCreditCardNum
	 *            银行卡号
	 * @param strCreditCardValidDate
	 *            信用卡有限期限
	 * @param strCreditCardCvv2
	 *            信用卡背后三位数字
	 * @param strCreditBindPhone
	 *            手机绑定号
	 * @param strCreditPayAmount
	 *            支付金额
	 * @param strCreditVerifyCode
	 *            短信验证码
	 */
	private void payCreditQuickpay(String strCreditCardNum,
			String strCreditCardValidDate, String strCreditCardCvv2,
			String strCreditBindPhone, String strCreditPayAmount,
			String strCreditVerifyCode) {
		// Registers the order with sendOrder, then sends card details, amount, product id, verify
		// code, description and channelExtra to doCreditQuickpay with operation id 136.
		// VerifyCodeCallback uses that id to store the returned code under the credit key.
		sendOrder(payOrder, false);
		String creditPayParams = OrderParamBuilder.getInstance().buildCreditPayParams(strCreditCardNum,
				strCreditCardValidDate, strCreditCardCvv2, strCreditBindPhone,
				strCreditPayAmount, payOrder.getProductId(), strCreditVerifyCode,
				payOrder.getDescription(), channelExtra);
		HttpClient.getInstance().request(
				DKSingleSDKSettings.BASE_URL + "/standalone/doCreditQuickpay",
				136, creditPayParams,
				verifyCallback);
	}

	/**
	 * 通过绑定号支付
	 * 
	 * @param bindId
	 * @param payAmount
	 * @param verifyCode
	 */
	void bindQuickpay(String bindId, String payAmount,
			String verifyCode, String bankName, String lastNum,
			String payType, int cardType) {
		// Same flow for a bound card with operation id 138. It sends the bind id and the saved
		// bank name, last digits, pay type and card type instead of raw card details.
		sendOrder(payOrder, false);
		String requestParams = OrderParamBuilder.getInstance().buildBindPayParams(bindId,
				payAmount, payOrder.getProductId(), verifyCode, bankName, lastNum, payOrder.getDescription(), payType, cardType);
		HttpClient.getInstance().request(
				DKSingleSDKSettings.BASE_URL + "/standalone/doBindingQuickpay",
				138, requestParams,
				verifyCallback);
	}

	/**
	 * 向服务器发送支付请求
	 * 
	 * @param strDebitCardNum
	 *            银行卡号
	 * @param strDebitUserName
	 *            银行卡持有人姓名
	 * @param strDebitUserid
	 *            卡主人身份证号
	 * @param strDebitBindPhone
	 *            手机绑定号
	 * @param strDebitPassword
	 *            银行卡密码
	 * @param strDebitPayAmount
	 *            支付金额
	 * @param strDebitVerifyCode
	 *            短信验证码
	 */
	private void payDebitQuickpay(String strDebitCardNum, String strDebitUserName,
			String strDebitUserid, String strDebitBindPhone,
			String strDebitPassword, String strDebitPayAmount,
			String strDebitVerifyCode) {
		// Debit counterpart with operation id 137. It sends holder name, ID number, phone and
		// password along with the card number.
		sendOrder(payOrder, false);
		String debitPayParams = OrderParamBuilder.getInstance().buildDebitPayParams(strDebitCardNum,
				strDebitUserName, strDebitUserid, strDebitBindPhone,
				strDebitPassword, strDebitPayAmount, payOrder.getProductId(),
				strDebitVerifyCode, payOrder.getDescription(), channelExtra);
		HttpClient.getInstance().request(
				DKSingleSDKSettings.BASE_URL + "/standalone/doDebitQuickpay",
				137, debitPayParams,
				verifyCallback);
	}

	/**
	 * 按当前界面用保存的参数重新发起支付请求
	 */
	final void resendPayRequest() {
		// Replays the payment for the layout named by currentTag, taking every argument from
		// params, including the verify code stored by checkVerifyCode or by the server reply. In
		// the card-bind branch the card type is parsed back from the string confirmBindPay saved;
		// if that key was never set, Integer.valueOf throws NumberFormatException.
		if (TAG_CREDIT_INPUT.equals(currentTag)) {
			payCreditQuickpay(params.get("strCreditCardNum"),
					params.get("strCreditCardValidDate"),
					params.get("strCreditCardCvv2"),
					params.get("strCreditBindPhone"),
					params.get("strCreditPayAmount"),
					params.get("strCreditVerifyCode"));
		}
		if (TAG_DEBIT_INPUT.equals(currentTag)) {
			payDebitQuickpay(params.get("strDebitCardNum"),
					params.get("strDebitUserName"),
					params.get("strDebitUserid"),
					params.get("strDebitBindPhone"),
					params.get("strDebitPassword"),
					params.get("strDebitPayAmount"),
					params.get("strDebitVerifyCode"));
		}
		if (TAG_CARD_BIND.equals(currentTag)) {
			bindQuickpay(params.get("strBindBindId"),
					params.get("strBindPayAmount"),
					params.get("strBindVerifyCode"),
					params.get("strBindBankName"),
					params.get("strBindLastNumber"),
					params.get("strBindPayType"),
					Integer.valueOf(params.get("intBindCardType")).intValue());
		}
	}

	/**
	 * countingDown is set even when nothing is posted. A countdown is posted only when a code may
	 * be requested and none is pending. requestPending then stays true until the next payment
	 * resets it, so reopening the dialog within the same payment does not restart the count.
	 */
	final void startCountdown() {
		countingDown = true;
		if (canRequestCode && !requestPending) {
			getCodeButton.setEnabled(false);
			requestPending = true;
			if (handler == null) {
				handler = new Handler();
			}
			countdown.setSeconds(COUNTDOWN_SECONDS);
			handler.post(countdown);
		}
	}

	/**
	 * 重新获取短信验证码
	 * 
	 * @param phone
	 */
	final void requestVerifyCode(String phone) {
		// Asks againGetVerifycode to send a new code to the phone with operation id 139. No
		// callback is given, so the reply is not handled here.
		String requestParams = OrderParamBuilder.getInstance().buildVerifyCodeParams(phone);
		HttpClient.getInstance().request(DKSingleSDKSettings.BASE_URL + "/standalone/againGetVerifycode",
				139, requestParams, null);
	}

	/**
	 * 查询易宝支付结果
	 * 
	 * @param orderId
	 */
	final void queryYibaoPay(String orderId) {
		// Polls the payment status of orderId with operation id 131; QueryYibaoCallback acts on
		// the returned status.
		String queryParams = OrderParamBuilder.getInstance().buildQueryYibaoParams(orderId);
		HttpClient.getInstance().request(DKSingleSDKSettings.BASE_URL + "/standalone/queryYibaoPay",
				131, queryParams,
				new QueryYibaoCallback());
	}

	/**
	 * 刷新信用卡支付方式显示
	 */
	private void refreshCardView() {
		// bindBankSupportViews runs after the switch because it looks up its views in the newly
		// set rootView.
		if (hasCards) {
			showCardBindView();
		} else {
			showCardNumberInput();
		}
		bindBankSupportViews();
	}

	private void bindBankSupportViews() {
		// Looks up the bank-support, customer-number, manage and title views in rootView, so every
		// layout that reaches here must contain them or the calls below throw. The title shows the
		// order price.
		bankSupportText = (TextView) rootView.findViewById(ResUtil.getId(activity,
				"dk_text_view_support_bank"));
		customerNumber = (TextView) rootView.findViewById(ResUtil.getId(activity,
				"tv_customer_number"));
		bankSupportLayout = (LinearLayout) rootView.findViewById(ResUtil.getId(
				activity, "dk_layout_support_bank"));
		bankManageButton = (Button) rootView.findViewById(ResUtil.getId(activity,
				"dk_btn_bank_manage"));
		TextView tvcustomer = (TextView) rootView.findViewById(ResUtil.getId(activity,
				"tv_customer_number"));
		TextView title = (TextView) rootView.findViewById(ResUtil.getId(activity,
				"dk_tv_tip_select_content"));
		title.setText(payOrder.getPrice()+"");
		tvcustomer.setText(activity.getString(ResUtil.getStringId(activity,
				"dk_payemnt_dialog_cc")));
		// The support text and its layout share the same CancelClickListener; the manage button
		// gets the ToggleCardListener.
		bankSupportText.setOnClickListener(showBankListListener);
		bankSupportLayout.setOnClickListener(showBankListListener);
		bankManageButton.setOnClickListener(bankManageListener);
	}

	/**
	 * 在对应的view中显示绑定信用卡的布局
	 */
	private void showCardBindView() {
		// The container's current first child is pushed onto inputHelper before clearing, so the
		// previous layout stays available there. Each layout builder does the same.
		inputHelper.addFirst(container.getChildAt(0));
		container.removeAllViews();
		countdown = new CountdownTimer();
		// 信用卡布局文件
		rootView = activity.getLayoutInflater().inflate(
				ResUtil.getLayoutId(activity, "dk_payment_credit_bind"), null);
		rootView.setTag("card_bind");
		cardListLayout = (LinearLayout) rootView.findViewById(ResUtil.getId(
				activity, "dk_layout_link_credit_card"));
		// 选中本地保存的上次使用的绑定卡，找不到时选中第一张
		if (bindCards != null && bindCards.size() != 0) {
			String preBindId = PrefsStore.getInstance(activity)
					.getString(KEY_BIND_ID);
			boolean findExist = false;
			// The loop does not break, so if several cards carry the saved id, the last one
			// becomes cardIndex. Matching cards are marked checked, and other cards keep whatever
			// checked flag they already had.
			for (int i = 0; i < bindCards.size(); i++) {
				if (preBindId.equals(bindCards.get(i).getBindId())) {
					bindCards.get(i).setChecked(true);
					cardIndex = i;
					checkedIndex = i;
					findExist = true;
				}
			}
			if (!findExist) {
				bindCards.get(0).setChecked(true);
				cardIndex = 0;
				checkedIndex = 0;
			}
		}
		// Fills cardListLayout, so that field must be looked up first, as it is just above.
		refreshBindCards();
		Button payButton = (Button) rootView.findViewById(ResUtil.getId(activity,
				"dk_btn_quickpay_dopay"));
		payButton.setOnClickListener(confirmPayListener);
		RelativeLayout layout = (RelativeLayout) rootView
				.findViewById(ResUtil.getId(activity,
						"dk_layout_other_credit_card"));
		layout.setOnClickListener(addCardListener);
		// From here on, checkVerifyCode and resendPayRequest use the bind keys in params.
		currentTag = TAG_CARD_BIND;
		container.addView(rootView);
	}

	/**
	 * 显示银行卡号输入界面
	 */
	final void showCardNumberInput() {
		// Shown when there are no bound cards. Unlike the credit, debit and bind builders, it
		// keeps the existing CountdownTimer instead of creating one.
		inputHelper.addFirst(container.getChildAt(0));
		container.removeAllViews();
		// 信用卡号输入界面的布局文件
		rootView = activity.getLayoutInflater().inflate(
				ResUtil.getLayoutId(activity,
						"dk_payment_cardnumber_input"),
				null);
		rootView.setTag("card_number_input");
		// 获得卡号输入框和卡号下一步按钮布局文件
		EditText cardNumberView = (EditText) rootView.findViewById(ResUtil.getId(
				activity, "dk_et_card_number"));
		Button nextStepView = (Button) rootView.findViewById(ResUtil.getId(
				activity, "dk_btn_input_next_step"));
		// 设置卡号输入时的键盘类型
		cardNumberView.setKeyListener(new CardNumberKeyListener(this));
		// 卡号输入后，下一步按钮事件
		nextStepView.setOnClickListener(new VerifyCodeListener(this,
				cardNumberView));
		// 将布局加入容器
		currentTag = TAG_CARD_NUMBER_INPUT;
		container.addView(rootView);
	}

	/**
	 * 获取已绑卡号列表
	 */
	private void loadBindList() {

		// Shows progress, then requests the bound card list with operation id 135;
		// BindListCallback closes the progress and rebuilds the layout.
		showProgress(
				activity.getString(ResUtil.getStringId(activity,
						"dk_tip_progress_pay_info")), false);
		String queryParams = OrderParamBuilder.getInstance().buildBindListParams();
		HttpClient.getInstance().request(
				DKSingleSDKSettings.BASE_URL + "/standalone/getQuickpayBindinglist",
				135, queryParams,
				new BindListCallback());
	}

	/**
	 * Handles the reply to unbindCard.
	 */
	class UnbindCallback implements PaymentCallback {
		final PaymentDialog dialog = PaymentDialog.this;

		private UnbindCallback() {
		}

		@Override
		public void onFailure(int requestId, int operaId,
				int errorCode, String errorMsg) {
			dismissLoading();
			// On failure, handleError picks the reaction; UnbindFailListener runs only for the
			// error codes that invoke the listener.
			handleError(requestId, operaId, errorCode, errorMsg,
					new UnbindFailListener(this));
		}

		@Override
		public void onSuccess(int requestId,
				BaseResponse response, int errorCode) {
			BindResult result = (BindResult) response;
			// A reply without a bind id is ignored entirely and leaves the progress dialog open.
			if (result.getBindId() != null) {
				dismissLoading();
				removeBindCard();

				// The saved selection is wiped only when the unbound card is the one stored under
				// KEY_BIND_ID. The removed keys are the display entry plus the same strings as
				// KEY_BIND_ID, KEY_BANK_NAME and KEY_LAST_NUM.
				if (result.getBindId().equals(
						PrefsStore.getInstance(activity)
								.getString(KEY_BIND_ID))) {
					PrefsStore.getInstance(activity)
							.remove("display");
					PrefsStore.getInstance(activity)
							.remove("bindid");
					PrefsStore.getInstance(activity)
							.remove("bankname");
					PrefsStore.getInstance(activity)
							.remove("lastnum");
				}
				ErrorDialogUtil.showToast(
						activity,
						activity.getString(ResUtil.getStringId(activity,
								"dk_tip_credit_unbind_success")));
			}
		}

		@Override
		public void onProgress(long totalSize, long doneSize, int operaId) {

		}

		@Override
		public void onResult(PaymentCallback.PayCallbackResult payResult,
				int operaId) {

		}

	}

	/**
	 * 刷新绑定信用卡列表显示
	 */
	private void refreshBindCards() {
		// Rebuilds the card rows and stores each row view on its BankBindItem. For bank name X
		// with last digits 1234, the label becomes X , ********1234). Each row's click goes to
		// CardSelectListener with the row index and its check box, so indexes match bindCards
		// positions only until the list changes and is rebuilt.
		cardListLayout.removeAllViews();
		for (int index = 0; index < bindCards.size(); index++) {
			View listItem = LayoutInflater.from(activity).inflate(
					ResUtil.getLayoutId(activity,
							"dk_payment_item_credit_bind"), null, false);
			final BankBindItem bankCard = bindCards.get(index);
			bankCard.setView(listItem);
			TextView bankName = (TextView) listItem
					.findViewById(ResUtil.getId(activity,
							"dk_item_tv_credit_bind"));
			CheckBox bindCardView = (CheckBox) listItem.findViewById(ResUtil.getId(
					activity, "dk_item_ck_credit_bind"));
			String bankDisplayString = bankCard.getBankName() + " , "
					+ "********" + bankCard.getLastNum() + ")";
			bankName.setText(bankDisplayString);
			bindCardView.setChecked(bankCard.isChecked());
			listItem.setOnClickListener(new CardSelectListener(this, index,
					bindCardView));
			cardListLayout.addView(listItem);
		}
	}

	/**
	 * 删除已绑定的卡
	 */
	private void removeBindCard() {

		// Removes the first card whose bind id equals pendingBindId, then selects the first
		// remaining card. It rebuilds both the card list and the bind dialog list, which requires
		// showBindDialog to have run.
		if (bindCards != null) {
			for (int i = 0; i < bindCards.size(); i++) {
				BankBindItem bindedCard = bindCards.get(i);
				if (pendingBindId.equals(bindedCard.getBindId())) {
					bindCards.remove(i);
					break;
				}
			}
			if (bindCards != null && bindCards.size() != 0) {
				bindCards.get(FIRST_INDEX).setChecked(true);
				cardIndex = 0;
				checkedIndex = 0;
			}
			refreshBindCards();
			refreshBindDialogList();
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			// With no cards left, the bind dialog shows its tip and the card list is hidden. If
			// inputHelper cannot remove the card-bind view, the container is cleared and the card
			// number entry is shown directly.
			if (bindCards.size() == 0) {
				hasCards = false;
				tipContent.setVisibility(View.VISIBLE);
				divider.setVisibility(View.VISIBLE);
				cardListLayout.setVisibility(View.GONE);
				cardListLayout.setVisibility(View.GONE);
				if (!inputHelper.removeView(inputHelper.findByTag(TAG_CARD_BIND))) {
					container.removeAllViews();
					showCardNumberInput();
				}
			}
		}
	}

	/**
	 * 显示短信验证码对话框
	 */
	private void showMobileDialog() {
		// The dialog object is reused while it exists, but its content view is set again, so every
		// view field assigned below points at the new layout.
		if (mobileDialog == null) {
			mobileDialog = new Dialog(activity,
					ResUtil.getStyleId(activity,
							"payment_dialog_style"));
		}
		mobileDialog.setContentView(ResUtil.getLayoutId(activity,
				"dk_layout_dialog_mobile"));
		Button creditPayCanceView = (Button) mobileDialog
				.findViewById(ResUtil.getId(activity, "dk_dialog_btn_pay"));
		Button dialogCancelView = (Button) mobileDialog.findViewById(ResUtil.getId(
				activity, "dk_dialog_btn_cancel"));
		ImageView dialogCloseView = (ImageView) mobileDialog
				.findViewById(ResUtil.getId(activity, "dk_dialog_iv_close"));
		verifyInput = (EditText) mobileDialog.findViewById(ResUtil.getId(activity,
				"dk_et_bind_mobile_message"));
		getCodeButton = (Button) mobileDialog.findViewById(ResUtil.getId(activity,
				"dk_dialog_btn_bind_message"));
		errorTip = (TextView) mobileDialog.findViewById(ResUtil.getId(activity,
				"dk_dialog_tv_tip_code"));
		// Opening the dialog for a bound card copies cardIndex into checkedIndex and sets
		// cardBindPending.
		if (TAG_CARD_BIND.equals(currentTag)) {
			checkedIndex = cardIndex;
			cardBindPending = true;
		}
		// While a code may be requested, the countdown starts and the button is disabled with the
		// fetching text and grey colour. CountdownTimer replaces that text on its first tick.
		if (canRequestCode) {
			startCountdown();
		}
		if (canRequestCode) {
			getCodeButton.setEnabled(false);
			getCodeButton.setTextColor(ResUtil.getColorId(activity, "dk_color_999999"));
			getCodeButton.setText(ResUtil.getStringId(activity,
					"dk_dialog_string_geting"));
		}
		int orient = activity.getResources().getConfiguration().orientation;
		if (Configuration.ORIENTATION_PORTRAIT == orient) {
			Display display = activity.getWindowManager().getDefaultDisplay();
			int width = (int) (display.getWidth() * 0.8);
			errorTip.setWidth(width);
		}
		dialogCloseView.setOnClickListener(new RefreshClickListener(this));
		dialogCancelView.setOnClickListener(new RetryClickListener(this));
		getCodeButton.setOnClickListener(new ResetClickListener(this));
		creditPayCanceView.setOnClickListener(new SubmitClickListener(this));
		// show is skipped when the reused dialog is already visible.
		if (!mobileDialog.isShowing()) {
			mobileDialog.show();
		}
	}

	/**
	 * 设置已绑定的卡列表并刷新界面
	 * 
	 * @param arg
	 */
	public void setBindCards(List<BankBindItem> arg) {
		// Same path as BindListCallback's success without the progress dialog. A null or empty
		// list sets hasCards false and leads to the card number entry.
		this.bindCards = arg;
		if (bindCards == null || bindCards.size() == 0) {
			hasCards = false;
		} else {
			hasCards = true;
		}
		refreshCardView();

	}

	/**
	 * Pays with the card at cardIndex, which must be a valid position in bindCards. All card
	 * fields are saved in params for resendPayRequest, and in preferences so showCardBindView
	 * preselects this card next time.
	 */
	final void confirmBindPay() {
		String price = payOrder.getPrice();
		String bindId = bindCards.get(cardIndex).getBindId();
		String bankName = bindCards.get(cardIndex).getBankName();
		String lastNum = bindCards.get(cardIndex).getLastNum();
		String payType = bindCards.get(cardIndex).getPayType();
		int cardType = bindCards.get(cardIndex).getCardType();
		if (params == null) {
			params = new HashMap<String, String>();
		}
		params.put("strBindBindId", bindId);
		params.put("strBindPayAmount", price);
		params.put("strBindVerifyCode", "");
		params.put("strBindBankName", bankName);
		params.put("strBindLastNumber", lastNum);
		params.put("strBindPayType", payType);
		params.put("intBindCardType", cardType+"");
	
		PrefsStore.getInstance(activity)
				.put(KEY_BIND_ID, bindId);
		PrefsStore.getInstance(activity)
				.put(KEY_BANK_NAME, bankName);
		PrefsStore.getInstance(activity)
				.put(KEY_LAST_NUM, lastNum);
		PrefsStore.getInstance(activity)
		.put(KEY_PAY_TYPE,payType);
		PrefsStore.getInstance(activity)
		.put(KEY_CARD_TYPE,cardType);
		// The saved display text joins bank name, six asterisks and the last digits, for example
		// X******1234.
		String disPlayInfo = bankName + "******" + lastNum;
		PrefsStore.getInstance(activity)
				.put("display", disPlayInfo);
		// Resetting both flags lets the SMS dialog that follows start a fresh countdown.
		canRequestCode = true;
		requestPending = false;
		showProgress(
				activity.getString(ResUtil.getStringId(activity,
						"dk_tip_progress_pay_info")), false);
		// Sent with an empty verify code; the server reply carries the code that
		// VerifyCodeCallback stores under the bind key before opening the SMS dialog.
		bindQuickpay(bindId, price, "",bankName,lastNum, payType, cardType);
	}

	/**
	 * Shows a confirmation with a fixed message and ConfirmDismissListener as its action; no
	 * unbind request is sent from here.
	 */
	final void confirmUnbind() {
		DialogBuilder builder = DialogBuilder.create(activity);

		builder.showConfirmDialog(EMPTY_STRING,
				"解除绑定后,您将无法使用一键支付", EMPTY_STRING,
				null, EMPTY_STRING,
				new ConfirmDismissListener(this, builder), false);
	}

	/**
	 * Reuses the bind dialog layout as a bank list. The cancel button and tip text are hidden, the
	 * close icon is shown, and a touch outside closes it.
	 */
	final void showBankList() {
		Dialog dialog = ExitDialogFactory.createDialog(activity);
		dialog.setContentView(ResUtil.getLayoutId(activity,
				"dk_layout_dialog_bind"));
		dialog.setCanceledOnTouchOutside(true);
		ImageView closeView = (ImageView) dialog.findViewById(ResUtil.getId(
				activity, "dk_dialog_iv_close"));
		Button cancelView = (Button) dialog.findViewById(ResUtil.getId(activity,
				"dk_dialog_btn_cancel"));
		cancelView.setVisibility(View.GONE);
		closeView.setVisibility(View.VISIBLE);
		closeView.setOnClickListener(new CancelDialogListener(this, dialog));

		TextView tipTitle = (TextView) dialog.findViewById(ResUtil
				.getId(activity, "dk_dialog_tv_tip_title"));
		tipTitle.setText("银行支持列表");

		TextView tipContent = (TextView) dialog.findViewById(ResUtil.getId(activity,
				"dk_dialog_tv_tip_content"));

		tipContent.setVisibility(View.GONE);
		try {
			// The bank entries are a fixed JSON array whose objects carry name, credit and debit
			// fields, which BankListAdapter reads.
			String bankString = "[{\"name\":\"工商银行\",\"credit\":true,\"debit\":true},{\"name\":\"建设银行\",\"credit\":true,\"debit\":true},{\"name\":\"农业银行\",\"credit\":true,\"debit\":true},{\"name\":\"中国银行\",\"credit\":true,\"debit\":true},{\"name\":\"光大银行\",\"credit\":true,\"debit\":true},{\"name\":\"华夏银行\",\"credit\":true,\"debit\":true},{\"name\":\"兴业银行\",\"credit\":true,\"debit\":true},{\"name\":\"邮政储蓄银行\",\"credit\":true,\"debit\":false},{\"name\":\"交通银行\",\"credit\":true,\"debit\":false},{\"name\":\"中信银行\",\"credit\":true,\"debit\":false},{\"name\":\"民生银行\",\"credit\":true,\"debit\":false},{\"name\":\"招商银行\",\"credit\":true,\"debit\":false},{\"name\":\"浦发银行\",\"credit\":true,\"debit\":false},{\"name\":\"深圳发展银行\",\"credit\":true,\"debit\":false},{\"name\":\"上海银行\",\"credit\":true,\"debit\":false},{\"name\":\"北京银行\",\"credit\":true,\"debit\":false},{\"name\":\"东亚银行\",\"credit\":true,\"debit\":false},{\"name\":\"广发银行\",\"credit\":true,\"debit\":false},{\"name\":\"平安银行\",\"credit\":true,\"debit\":false},{\"name\":\"长沙银行\",\"credit\":true,\"debit\":false},{\"name\":\"承德银行\",\"credit\":true,\"debit\":false},{\"name\":\"成都农村商业银行\",\"credit\":true,\"debit\":false},{\"name\":\"重庆农村商业银行\",\"credit\":true,\"debit\":false},{\"name\":\"重庆银行\",\"credit\":true,\"debit\":false},{\"name\":\"大连银行\",\"credit\":true,\"debit\":false},{\"name\":\"东营市商业银行\",\"credit\":true,\"debit\":false},{\"name\":\"鄂尔多斯银行\",\"credit\":true,\"debit\":false},{\"name\":\"福建农村信用社\",\"credit\":true,\"debit\":false},{\"name\":\"贵阳银行\",\"credit\":true,\"debit\":false},{\"name\":\"广州银行\",\"credit\":true,\"debit\":false},{\"name\":\"广州农村商业银行\",\"credit\":true,\"debit\":false},{\"name\":\"湖南省农村信用社\",\"credit\":true,\"debit\":false},{\"name\":\"徽商银行\",\"credit\":true,\"debit\":false},{\"name\":\"河北银行\",\"credit\":true,\"debit\":false},{\"name\":\"杭州银行\",\"credit\":true,\"debit\":false},{\"name\":\"常熟农商银行\",\"credit\":true,\"debit\":false},{\"name\":\"江苏银行\",\"credit\":true,\"debit\":false},{\"name\":\"江阴农商银行\",\"credit\":true,\"debit\":false},{\"name\":\"九江银行\",\"credit\":true,\"debit\":false},{\"name\":\"兰州银行\",\"credit\":true,\"debit\":false},{\"name\":\"龙江银行\",\"credit\":true,\"debit\":false},{\"name\":\"南昌银行\",\"credit\":true,\"debit\":false},{\"name\":\"南京银行\",\"credit\":true,\"debit\":false},{\"name\":\"青海银行\",\"credit\":true,\"debit\":false},{\"name\":\"齐鲁银行\",\"credit\":true,\"debit\":false},{\"name\":\"上海农商银行\",\"credit\":true,\"debit\":false},{\"name\":\"上饶银行\",\"credit\":true,\"debit\":false},{\"name\":\"顺德农商银行\",\"credit\":true,\"debit\":false},{\"name\":\"台州银行\",\"credit\":true,\"debit\":false},{\"name\":\"威海市商业银行\",\"credit\":true,\"debit\":false},{\"name\":\"廊坊银行\",\"credit\":true,\"debit\":false},{\"name\":\"温州银行\",\"credit\":true,\"debit\":false},{\"name\":\"乌鲁木齐银行\",\"credit\":true,\"debit\":false},{\"name\":\"无锡农村商业银行\",\"credit\":true,\"debit\":false},{\"name\":\"宜昌市商业银行\",\"credit\":true,\"debit\":false},{\"name\":\"鄞州银行\",\"credit\":true,\"debit\":false},{\"name\":\"吴江农村商业银行\",\"credit\":true,\"debit\":false},{\"name\":\"尧都农村商业银行\",\"credit\":true,\"debit\":false},{\"name\":\"浙江稠州商业银行\",\"credit\":true,\"debit\":false},{\"name\":\"浙江泰隆商业银行\",\"credit\":true,\"debit\":false},{\"name\":\"浙江民泰商业银行\",\"credit\":true,\"debit\":false},{\"name\":\"赣州银行\",\"credit\":true,\"debit\":false},{\"name\":\"金华银行\",\"credit\":true,\"debit\":false},{\"name\":\"江苏省农村信用社联合社\",\"credit\":true,\"debit\":false},{\"name\":\"山西尧都农村商业银行\",\"credit\":true,\"debit\":false},{\"name\":\"锦州银行\",\"credit\":true,\"debit\":false},{\"name\":\"宁夏银行\",\"credit\":true,\"debit\":false}]";
			JSONArray array = new JSONArray(bankString);
			ListView bankView = (ListView) dialog.findViewById(ResUtil
					.getId(activity, "dk_dialog_list_view_bind_credit"));
			bankView.setVisibility(View.VISIBLE);
			View headView = LayoutInflater.from(activity).inflate(
					ResUtil.getLayoutId(activity,
							"dk_payment_item_banklist_head"), null,
					false);
			// The header row is added as not selectable, and before setAdapter.
			bankView.addHeaderView(headView, null, false);
			bankView.setBackgroundResource(ResUtil.getDrawableId(activity,
					"banklist_bg"));
			bankView.setAdapter(new BankListAdapter(this, array));
			dialog.show();
		} catch (JSONException e) {
			// If parsing fails, only the stack trace is printed and the dialog is never shown.
			e.printStackTrace();
		}
	}

	/**
	 * Submits the credit card form. The card number comes from the earlier step and is held here
	 * rather than read back from the locked field.
	 */
	private class CreditPayClickListener implements View.OnClickListener {
		private EditText phoneInput;
		private EditText dateInput;
		private EditText codeInput;
		private String cardNumber;

		public CreditPayClickListener(String cardNumber, EditText phone,
				EditText date, EditText code) {
			this.cardNumber = cardNumber;
			this.phoneInput = phone;
			this.dateInput = date;
			this.codeInput = code;
		}

		@Override
		public void onClick(View v) {
			// Validation runs first; on success every field's wrong-input background is reset.
			if (checkCreditInput(phoneInput, dateInput, codeInput)) {
				setErrorBackground(phoneInput, dateInput, codeInput);
				// Fast double taps are dropped only after validation, so the background reset
				// still happens on them.
				if (!ClickUtil.isFastDoubleClick()) {
					// Each submit gets a new 15-character order id and clears all three stored
					// verify codes, so no code from an earlier attempt remains for
					// checkVerifyCode.
					payOrder.setOrderId(RandomStringUtil.generate(15));
					params.put("strBindVerifyCode", EMPTY_STRING);
					params.put("strCreditVerifyCode", EMPTY_STRING);
					params.put("strDebitVerifyCode", EMPTY_STRING);
					final String payPrice = payOrder.getPrice();
					final String creditCardNum = cardNumber;
					final String creditCardValidDate = dateInput.getText()
							.toString().trim();
					final String creditCardCvv2 = codeInput.getText()
							.toString().trim();
					final String creditBindPhone = phoneInput.getText()
							.toString().trim();
					String display = creditCardNum.substring(
							creditCardNum.length() - 4,
							creditCardNum.length());
					if (params == null) {
						params = new HashMap();
					}
					params.put("strCreditCardNum", creditCardNum);
					params.put("strCreditCardValidDate", creditCardValidDate);
					params.put("strCreditCardCvv2", creditCardCvv2);
					params.put("strCreditBindPhone", creditBindPhone);
					params.put("strCreditPayAmount", payPrice);
					params.put("strCreditVerifyCode", EMPTY_STRING);
					// Resetting the flags lets the SMS dialog opened by the reply start a new
					// countdown.
					canRequestCode = true;
					requestPending = false;
					showProgress(
							activity.getString(ResUtil.getStringId(activity,
									"dk_tip_progress_pay_info")), false);
					payCreditQuickpay(creditCardNum, creditCardValidDate,
							creditCardCvv2, creditBindPhone, payPrice,
							EMPTY_STRING);
				}
			}
		}
	}

	/**
	 * Debit counterpart of CreditPayClickListener. It saves name, ID number, phone and password in
	 * params under the debit keys before sending.
	 */
	private class DebitPayClickListener implements View.OnClickListener {

		private String cardNumber;
		private EditText userIdInput;
		private EditText phoneInput;
		private EditText passwordInput;
		private EditText nameInput;

		public DebitPayClickListener(String cardNumber, EditText nameInput,
				EditText userIdInput, EditText phoneInput,
				EditText passwordInput) {
			this.cardNumber = cardNumber;
			this.nameInput = nameInput;
			this.userIdInput = userIdInput;
			this.phoneInput = phoneInput;
			this.passwordInput = passwordInput;
		}

		@Override
		public void onClick(View v) {
			// All four debit fields must pass checkDebitInput before anything is saved or sent.
			if (checkDebitInput(nameInput, userIdInput, phoneInput,
					passwordInput)) {
				setErrorBackground(nameInput, userIdInput, phoneInput,
						passwordInput);
				if (!ClickUtil.isFastDoubleClick()) {
					payOrder.setOrderId(RandomStringUtil.generate(15));
					params.put("strBindVerifyCode", EMPTY_STRING);
					params.put("strCreditVerifyCode", EMPTY_STRING);
					params.put("strDebitVerifyCode", EMPTY_STRING);
					final String payPrice = payOrder.getPrice();
					final String debitUserName = nameInput.getText().toString()
							.trim();
					final String debitUserId = userIdInput.getText().toString()
							.trim();
					final String debitBindPhone = phoneInput.getText()
							.toString().trim();
					final String debitPassword = passwordInput.getText()
							.toString().trim();
					String display = cardNumber.substring(
							cardNumber.length() - 4, cardNumber.length());
					if (params == null) {
						params = new HashMap<String, String>();
					}
					params.put("strDebitCardNum", cardNumber);
					params.put("strDebitUserName", debitUserName);
					params.put("strDebitUserid", debitUserId);
					params.put("strDebitBindPhone", debitBindPhone);
					params.put("strDebitPassword", debitPassword);
					params.put("strDebitPayAmount", payPrice);
					params.put("strDebitVerifyCode", EMPTY_STRING);
					canRequestCode = true;
					requestPending = false;
					showProgress(
							activity.getString(ResUtil.getStringId(activity,
									"dk_tip_progress_pay_info")), false);
					payDebitQuickpay(cardNumber, debitUserName, debitUserId,
							debitBindPhone, debitPassword, payPrice,
							EMPTY_STRING);
				}
			}
		}
	}

	/**
	 * Ticks once a second on handler while countingDown is true. Trace from setSeconds(60): the
	 * button shows the leaving text with 60, then 59, down to 1, each tick reposting itself after
	 * 1000 ms. The run after 1 sees 0, re-enables the button with the reget text, clears both
	 * flags and resets to 60. If countingDown is cleared from outside, the next run does the same
	 * reset at once.
	 */
	protected class CountdownTimer implements Runnable {

		private int seconds = 60;

		public void setSeconds(int arg) {
			this.seconds = arg;
		}

		@Override
		public void run() {
			if (countingDown) {
				if (seconds > 0) {
					String countDownText = activity.getString(ResUtil.getStringId(
							activity, "dk_dialog_string_leaving"))
							+ seconds + "";
					getCodeButton.setText(countDownText);
					seconds--;
					getCodeButton.setTextColor(ResUtil.getColorId(activity,
							"dk_color_999999"));
					// Reposts itself on handler; release removes this runnable before setting
					// handler to null.
					handler.postDelayed(this, 1000L);
				} else {
					countingDown = false;
					canRequestCode = false;
					seconds = 60;
					getCodeButton.setEnabled(true);
					getCodeButton.setText(ResUtil.getStringId(activity,
							"dk_dialog_string_reget"));
					getCodeButton.setTextColor(Color.parseColor(activity
							.getString(ResUtil
									.getColorId(activity, "dk_color_2764af"))));
					handler.removeCallbacks(countdown);
				}
			} else {
				getCodeButton.setEnabled(true);
				getCodeButton.setText(ResUtil.getStringId(activity,
						"dk_dialog_string_reget"));
				getCodeButton.setTextColor(Color.parseColor(activity
						.getString(ResUtil.getColorId(activity,
								"dk_color_2764af"))));
				canRequestCode = false;
				handler.removeCallbacks(countdown);
				seconds = 60;
			}
		}
	}

	public View getView() {
		return rootView;
	}

	/**
	 * Accepts a trimmed number of 13 to 19 characters inclusive, for example 16 passes while 12 or
	 * 20 fail; the characters themselves are not checked. A failure focuses the field, marks it
	 * and toasts the matching message.
	 */
	boolean checkBankNumber(EditText bankNumberInput) {
		String bankNumber = bankNumberInput.getText().toString().trim();
		if (EMPTY_STRING.equals(bankNumber)) {
			bankNumberInput.requestFocus();
			bankNumberInput.setBackgroundResource(ResUtil.getDrawableId(activity,
					"dk_editview_pay_wrong"));
			ErrorDialogUtil.showToast(activity,activity.getString(ResUtil.getStringId(activity,
					"dk_toast_input_bank_number")));
			return false;
		} else if (bankNumber.length() >= 13 && bankNumber.length() <= 19) {
			return true;
		} else {
			bankNumberInput.requestFocus();
			bankNumberInput.setBackgroundResource(ResUtil.getDrawableId(activity,
					"dk_editview_pay_wrong"));
			ErrorDialogUtil.showToast(activity,activity.getString(ResUtil.getStringId(activity,
					"dk_toast_error_bank_number")));
			return false;
		}
	}

	/**
	 * Replaces the current layout with the credit form for cardNumber.
	 */
	final void showCreditInput(String cardNumber) {
		inputHelper.addFirst(container.getChildAt(0));
		container.removeAllViews();
		countdown = new CountdownTimer();
		rootView = activity.getLayoutInflater().inflate(
				ResUtil.getLayoutId(activity,
						"dk_payment_credit_input"), null);
		rootView.setTag(TAG_CREDIT_INPUT);
		EditText numberInput = (EditText) rootView.findViewById(ResUtil.getId(
				activity, "dk_et_credit_number"));
		EditText phoneInput = (EditText) rootView.findViewById(ResUtil.getId(
				activity, "dk_et_credit_phone"));
		EditText dateInput = (EditText) rootView.findViewById(ResUtil.getId(
				activity, "dk_et_credit_date"));
		EditText codeInput = (EditText) rootView.findViewById(ResUtil.getId(
				activity, "dk_et_credit_cvv2"));
		Button payButton = (Button) rootView.findViewById(ResUtil.getId(activity,
				"dk_btn_credit_card_pay"));
		// The number is filled in and locked, so only phone, expiry and CVV can be typed, each
		// through its own key listener.
		numberInput.setText(cardNumber);
		numberInput.setFocusable(false);// 让它不获取焦点
		numberInput.setFocusableInTouchMode(false);
		numberInput.setInputType(InputType.TYPE_NULL);// 不可输入
		phoneInput.setKeyListener(new CreditPhoneKeyListener(this));
		dateInput.setKeyListener(new CreditDateKeyListener(this));
		codeInput.setKeyListener(new CreditCvvKeyListener(this));
		payButton.setOnClickListener(new CreditPayClickListener(cardNumber,
				phoneInput, dateInput, codeInput));
		currentTag = TAG_CREDIT_INPUT;
		container.addView(rootView);
		bindBankSupportViews();
	}

	/**
	 * Checks fields in a fixed order and stops at the first failure: phone empty, phone not 11
	 * characters, phone rejected by PhoneUtil2, expiry empty, CVV empty, expiry not 4 characters,
	 * CVV not 3 characters. An empty CVV is therefore reported before a short expiry. On failure
	 * the other two fields get the normal background and the failing one the wrong one.
	 */
	private boolean checkCreditInput(EditText phoneView, EditText dateView,
			EditText codeView) {
		String phone = phoneView.getText().toString().trim();
		String date = dateView.getText().toString().trim();
		String code = codeView.getText().toString().trim();

		if (EMPTY_STRING.equals(phone)) {
			phoneView.requestFocus();
			setErrorBackground(null, dateView, codeView);
			phoneView.setBackgroundResource(ResUtil.getDrawableId(activity,
					"dk_editview_pay_wrong"));
			ErrorDialogUtil.showToast(activity,activity.getString(
					ResUtil.getStringId(activity, "dk_toast_input_card_phone")));
			return false;
		} else if (phone.length() != 11) {
			phoneView.requestFocus();
			setErrorBackground(null, dateView, codeView);
			phoneView.setBackgroundResource(ResUtil.getDrawableId(activity,
					"dk_editview_pay_wrong"));
			ErrorDialogUtil.showToast(activity, activity.getString(
					ResUtil.getStringId(activity, "dk_toast_error_credit_phone_length")));
			return false;
		}  else if (PhoneUtil2.isInvalidPhoneNumber(phone)) {
			phoneView.requestFocus();
			setErrorBackground(null, dateView, codeView);
			phoneView.setBackgroundResource(ResUtil.getDrawableId(activity,
					"dk_editview_pay_wrong"));
			ErrorDialogUtil.showToast(activity, activity.getString(
					ResUtil.getStringId(activity, "dk_phonenum_rule_error")));
			return false;
		} else if (EMPTY_STRING.equals(date)) {
			dateView.requestFocus();
			setErrorBackground(phoneView, null, codeView);
			dateView.setBackgroundResource(ResUtil.getDrawableId(activity,
					"dk_editview_pay_wrong"));
			ErrorDialogUtil.showToast(activity, activity.getString(
					ResUtil.getStringId(activity, "dk_toast_input_credit_date")));
			return false;
		} else if (EMPTY_STRING.equals(code)) {
			codeView.requestFocus();
			setErrorBackground(phoneView, dateView, null);
			codeView.setBackgroundResource(ResUtil.getDrawableId(activity,
					"dk_editview_pay_wrong"));
			ErrorDialogUtil.showToast(activity, activity.getString(
					ResUtil.getStringId(activity, "dk_toast_input_credit_code")));
			return false;
		} else if (date.length() != 4) {
			dateView.requestFocus();
			setErrorBackground(phoneView, null, codeView);
			dateView.setBackgroundResource(ResUtil.getDrawableId(activity,
					"dk_editview_pay_wrong"));
			ErrorDialogUtil.showToast(activity, activity.getString(
					ResUtil.getStringId(activity, "dk_toast_error_credit_date")));
			return false;
		} else if (code.length() != 3) {
			codeView.requestFocus();
			setErrorBackground(phoneView, dateView, null);
			codeView.setBackgroundResource(ResUtil.getDrawableId(activity,
					"dk_editview_pay_wrong"));
			ErrorDialogUtil.showToast(activity, activity.getString(
					ResUtil.getStringId(activity, "dk_toast_error_credit_code")));
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Debit form counterpart of showCreditInput; the name and ID fields keep their default key
	 * handling.
	 */
	final void showDebitInput(String cardNumber) {
		inputHelper.addFirst(container.getChildAt(0));
		container.removeAllViews();
		countdown = new CountdownTimer();
		rootView = activity.getLayoutInflater().inflate(
				ResUtil.getLayoutId(activity,
						"dk_payment_debit_input"), null);
		rootView.setTag(TAG_DEBIT_INPUT);
		EditText numberInput = (EditText) rootView.findViewById(ResUtil.getId(
				activity, "dk_et_debit_number"));
		EditText nameInput = (EditText) rootView.findViewById(ResUtil.getId(
				activity, "dk_et_debit_username"));
		EditText userIdInput = (EditText) rootView.findViewById(ResUtil.getId(
				activity, "dk_et_debit_userid"));
		EditText phoneInput = (EditText) rootView.findViewById(ResUtil.getId(
				activity, "dk_et_debit_phone"));
		EditText passwordInput = (EditText) rootView.findViewById(ResUtil.getId(
				activity, "dk_et_debit_password"));
		Button payButton = (Button) rootView.findViewById(ResUtil.getId(activity,
				"dk_btn_debit_card_pay"));

		numberInput.setText(cardNumber);
		numberInput.setFocusable(false);// 让它不获取焦点
		numberInput.setFocusableInTouchMode(false);
		numberInput.setInputType(InputType.TYPE_NULL);// 不可输入
		phoneInput.setKeyListener(new DebitPhoneKeyListener(this));
		passwordInput.setKeyListener(new DebitPasswordKeyListener(this));
		payButton.setOnClickListener(new DebitPayClickListener(cardNumber,
				nameInput, userIdInput, phoneInput, passwordInput));
		currentTag = TAG_DEBIT_INPUT;
		container.addView(rootView);
		bindBankSupportViews();
	}

	/**
	 * Order of checks: phone empty, phone not 11 characters, PhoneUtil2 rule, name empty, ID
	 * empty, ID not 15 or 18 characters, password empty, password not 6 characters. For example, a
	 * 17-character ID fails with the ID error even when the password is also empty, because the ID
	 * check comes first.
	 */
	private boolean checkDebitInput(EditText nameView, EditText userIdView,
			EditText phoneView, EditText passwordView) {
		String phone = phoneView.getText().toString().trim();
		String name = nameView.getText().toString().trim();
		String userId = userIdView.getText().toString().trim();
		String password = passwordView.getText().toString().trim();

		if (EMPTY_STRING.equals(phone)) {
			phoneView.requestFocus();
			setErrorBackground(nameView, userIdView, null, passwordView);
			phoneView.setBackgroundResource(ResUtil.getDrawableId(activity,
					"dk_editview_pay_wrong"));
			ErrorDialogUtil.showToast(activity, activity.getString(
					ResUtil.getStringId(activity, "dk_toast_input_card_phone")));
			return false;
		} else if (phone.length() != 11) {
			phoneView.requestFocus();
			setErrorBackground(nameView, userIdView, null, passwordView);
			phoneView.setBackgroundResource(ResUtil.getDrawableId(activity,
					"dk_editview_pay_wrong"));
			ErrorDialogUtil.showToast(activity, activity.getString(
					ResUtil.getStringId(activity, "dk_toast_error_credit_phone_length")));
			return false;
		}  else if (PhoneUtil2.isInvalidPhoneNumber(phone)) {
			phoneView.requestFocus();
			setErrorBackground(nameView, userIdView, null, passwordView);
			phoneView.setBackgroundResource(ResUtil.getDrawableId(activity,
					"dk_editview_pay_wrong"));
			ErrorDialogUtil.showToast(activity, activity.getString(
					ResUtil.getStringId(activity, "dk_phonenum_rule_error")));
			return false;
		} else if (EMPTY_STRING.equals(name)) {
			nameView.requestFocus();
			setErrorBackground(null, userIdView, phoneView, passwordView);
			nameView.setBackgroundResource(ResUtil.getDrawableId(activity,
					"dk_editview_pay_wrong"));
			ErrorDialogUtil.showToast(activity, activity.getString(ResUtil.getStringId(activity,
					"dk_toast_input_debit_name")));
			return false;
		} else if (EMPTY_STRING.equals(userId)) {
			userIdView.requestFocus();
			setErrorBackground(nameView, null, phoneView, passwordView);
			userIdView.setBackgroundResource(ResUtil.getDrawableId(activity,
					"dk_editview_pay_wrong"));
			ErrorDialogUtil.showToast(activity, activity.getString(
					ResUtil.getStringId(activity, "dk_toast_input_debit_userid")));
			return false;
		} else if (!(userId.length() == 15 || userId.length() == 18)) {
			userIdView.requestFocus();
			setErrorBackground(nameView, null, phoneView, passwordView);
			userIdView.setBackgroundResource(ResUtil.getDrawableId(activity,
					"dk_editview_pay_wrong"));
			ErrorDialogUtil.showToast(activity, activity.getString(
					ResUtil.getStringId(activity, "dk_toast_error_debit_userid")));
			return false;
		} else if (EMPTY_STRING.equals(password)) {
			passwordView.requestFocus();
			setErrorBackground(nameView, userIdView, phoneView, null);
			passwordView.setBackgroundResource(ResUtil.getDrawableId(activity,
					"dk_editview_pay_wrong"));
			ErrorDialogUtil.showToast(activity, activity.getString(
					ResUtil.getStringId(activity, "dk_toast_input_debig_password")));
			return false;
		} else if (password.length() != 6) {
			passwordView.requestFocus();
			setErrorBackground(nameView, userIdView, phoneView, null);
			passwordView.setBackgroundResource(ResUtil.getDrawableId(activity,
					"dk_editview_pay_wrong"));
			ErrorDialogUtil.showToast(activity,activity.getString(
					ResUtil.getStringId(activity, "dk_toast_error_debit_password")));
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Shared reply handler for the credit, debit and bind pay requests.
	 */
	public class VerifyCodeCallback implements PaymentCallback {
		final PaymentDialog dialog = PaymentDialog.this;

		@Override
		public void onProgress(long totalSize, long doneSize, int operaId) {

		}

		@Override
		public void onFailure(int requestId, int operaId,
				int errorCode, String errorMsg) {
			dismissLoading();
			// On failure, handleError runs ShowErrorClickListener for the error codes that call
			// the listener.
			handleError(requestId, operaId, errorCode, errorMsg,
					new ShowErrorClickListener(this,
							errorCode));
		}

		@Override
		public void onSuccess(int requestId,
				BaseResponse response, int errorCode) {
			PaymentResult result = (PaymentResult) response;
			// A success reply carrying a verify code stores it under the key matching requestId:
			// 136 credit, 137 debit, 138 bind, as the pay methods send them. Any other id stores
			// nothing but still opens the SMS dialog.
			if (result.isSuccess() && result.getVerifyCode() != null) {
				dismissLoading();
				switch (requestId) {
				case 136:
					params.put("strCreditVerifyCode", result.getVerifyCode());
					break;
				case 137:
					params.put("strDebitVerifyCode", result.getVerifyCode());
					break;
				case 138:
					params.put("strBindVerifyCode", result.getVerifyCode());
					break;
				}
				showMobileDialog();
			} else if (result.getStatus() != null && result.getOrderId() != null
					&& (EMPTY_STRING + payOrder.orderId).equals(result.getOrderId())) {
				// Status 3 records the paid order and finishes. Status 1 keeps the progress dialog
				// and schedules SendServerDealingRunnable after 2000 ms. Status 2 reports failure,
				// and any other value only closes the progress dialog and toasts.
				if ("3".equals(result.getStatus())) {
					dismissLoading();
					sendOrder(payOrder, true);
					onPaySuccess();
				} else if ("1".equals(result.getStatus())) {
					if (handler == null) {
						handler = new Handler();
					}
					handler.postDelayed(new SendServerDealingRunnable(this),
							2000L);
				} else if ("2".equals(result.getStatus())) {
					dismissLoading();
					onPayFailed(0, null);
				} else {
					dismissLoading();
					showToast(EMPTY_STRING);
				}
			} else {
				dismissLoading();
				showToast(EMPTY_STRING);
			}
		}

		@Override
		public void onResult(PaymentCallback.PayCallbackResult payResult,
				int operaId) {

		}
	}

	/**
	 * Handles status polls from queryYibaoPay. Status 3 finishes as paid, and 1 schedules
	 * OrderDealingRunnable after 1000 ms with the progress dialog still open. Status 2 or 0 fails
	 * the order, and any other value only closes the progress dialog and toasts.
	 */
	public class QueryYibaoCallback implements PaymentCallback {
		final PaymentDialog dialog = PaymentDialog.this;

		@Override
		public void onProgress(long totalSize, long doneSize, int operaId) {

		}

		@Override
		public void onFailure(int requestId, int operaId,
				int errorCode, String errorMsg) {
			dismissLoading();
			// On failure, handleError runs ShowPaymentClickListener, built with the error code and
			// message, for the codes that call the listener.
			handleError(requestId, operaId, errorCode, errorMsg,
					new ShowPaymentClickListener(this, errorCode, errorMsg));
		}

		@Override
		public void onSuccess(int requestId,
				BaseResponse response, int errorCode) {
			PaymentResult result = (PaymentResult) response;
			if ("3".equals(result.getStatus())) {
				dismissLoading();
				sendOrder(payOrder, true);
				onPaySuccess();
			} else if ("1".equals(result.getStatus())) {
				if (handler == null) {
					handler = new Handler();
				}
				handler.postDelayed(new OrderDealingRunnable(this), 1000L);
			} else if ("2".equals(result.getStatus()) || "0".equals(result.getStatus())) {
				dismissLoading();
				onPayFailed(0, null);
			} else {
				dismissLoading();
				showToast(EMPTY_STRING);
			}
		}

		@Override
		public void onResult(PaymentCallback.PayCallbackResult payResult,
				int operaId) {

		}
	}

	/**
	 * Common errors are left to ErrorDialogUtil.handleCommonError, and when it returns true
	 * nothing more happens here. Otherwise errorCode selects the reaction; the listener, when run,
	 * gets a null view.
	 */
	protected void handleError(int operaType, int errorType, int errorCode,
			String response, View.OnClickListener listener) {
		if (ErrorDialogUtil.handleCommonError(activity, operaType, errorType, errorCode, response)) {
			return;
		}
		switch (errorCode) {
		case 1001:
		case 600116:
			if (response.contains(EMPTY_STRING)) {
				showToast(EMPTY_STRING);
				if (verifyInput != null) {
					verifyInput.setText(null);
				}
			} else {
				if (listener != null) {
					listener.onClick(null);
				} else {
					showToast(EMPTY_STRING);
				}
			}
			break;
		// For 1038 and 700001, the caller's listener runs, or a toast appears when none was given;
		// the SMS dialog stays open.
		case 1038:
		case 700001:
			if (listener != null) {
				listener.onClick(null);
			} else {
				showToast(EMPTY_STRING);
			}
			break;
		case 600049:
		case 600050:
			// For 600049 and 600050, the order gets a new 15-character id, so a later
			// resendPayRequest registers and pays under a new id. The SMS dialog is then closed.
			payOrder.setOrderId(RandomStringUtil.generate(15));
			showToast(EMPTY_STRING);
			dismissMobileDialog();
			break;
		case 600053:
		case 700003:
			showToast(EMPTY_STRING);
			dismissMobileDialog();
			// For 600053 and 700003, after the SMS dialog closes, a back key press is sent to the
			// container activity's onKeyDown with a null event.
			DKPlatform.getInstance().getViewFactory().getContainerActivity()
					.onKeyDown(KeyEvent.KEYCODE_BACK, null);
			break;
		case 700002:
			showToast(EMPTY_STRING);
			dismissMobileDialog();
			break;
		// Any other code toasts and closes the SMS dialog.
		default:
			showToast(EMPTY_STRING);
			dismissMobileDialog();
			break;
		}

	}

	public boolean isLandscape() {
		return Configuration.ORIENTATION_LANDSCAPE == activity.getResources()
				.getConfiguration().orientation;
	}

	/**
	 * Built on the container activity rather than this.activity. The same DismissCardListener
	 * handles the button click and the content action, and OnCloseListener runs when the dialog is
	 * dismissed.
	 */
	public void showPaySuccessDialog() {
		DialogBuilder dialog = DialogBuilder
				.create(DKPlatform.getInstance().getViewFactory().getContainerActivity());
		DismissCardListener listener = new DismissCardListener(this,
				dialog);
		dialog.setOnDismissListener(new OnCloseListener(this))
				.setClickListener(listener)
				.setContent(EMPTY_STRING,
				"支付成功了,您将获得更多游戏体验,赶快返回游戏吧！",
						EMPTY_STRING, listener, false).show();
	}
}
