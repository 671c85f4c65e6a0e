/*
 * Builds the quick-pay screen for one purchase, in embedded or standalone form. bindData reads the
 * props info and PayRequest from the intent, creates a PayOrder, inflates the root layout and
 * calls setupView, which wires a PaymentDialog to the order, the hint container and a ViewStack of
 * pending views. Embedded mode binds the goods details and the other-pay dropdown and lets the
 * dialog build its confirm layout; standalone mode hides the footer and hands the dialog the
 * static bank card list. Back presses and swapToPayView then pop views from that stack into the
 * hint container.
 */
package com.bridetra.platform.single.payment.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridetra.platform.single.flow.ViewType;
import com.bridetra.platform.single.item.BankBindItem;
import com.bridetra.platform.single.item.GamePropsInfo;
import com.bridetra.platform.single.order.PayOrder;
import com.bridetra.platform.single.pay.model.PayRequest;
import com.bridetra.platform.single.k.payment.PaymentDialog;
import com.bridetra.platform.single.k.payment.ViewStack;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;
import com.bridetra.platform.single.util.AppUtil;
import com.bridetra.platform.single.util.Logger2;
import com.bridetra.platform.single.util.PrefsStore;
import com.bridetra.platform.single.util.RandomStringUtil;
import com.bridetra.platform.single.util.ResUtil;

import java.util.List;

public class QuickPayView extends BasePaymentView {

	/**
	 * 非内嵌时交给支付对话框的银行卡信息
	 */
	public static List<BankBindItem> propsList;
	/**
	 * Holds whichever payment view is currently shown; the back handler and swapToPayView replace
	 * its child.
	 */
	RelativeLayout hintContainer;
	private ViewStub smsTipStub;
	/**
	 * 显示界面操作
	 */
	private TextView goodsNameText, gameNameText, priceText, warningText;

	private PayOrder orderData;
	@SuppressWarnings("unused")
	private Logger2 logger = Logger2.getLogger(this.getClass().getName());
	/***
	 * 用于标识该快捷界面是否内嵌
	 */
	private boolean inline = false;

	View dropdownView;

	/**
	 * 切换支付方式的弹出窗口
	 */
	PopupWindow otherPayPopup;

	/**
	 * the props info from the intent
	 */
	GamePropsInfo propsInfo;

	PayRequest channelView;
	/**
	 * Passed to the PaymentDialog as its input helper; views are taken from its front with
	 * removeFirst.
	 */
	ViewStack payCenterView;

	/**
	 * 
	 * @param context
	 * @param inline
	 *            whether is embedded view
	 */
	public QuickPayView(Context context, boolean inline) {
		super(context);
		this.inline = inline;
	}

	/**
	 * Needs orderData, hintContainer and propsInfo from bindData, so it must run after they are
	 * set.
	 */
	private void setupView() {
		bindHeadViews();
		bindFootView();

		// The dialog and stack are created anew on each call, replacing any earlier stack.
		PaymentDialog dialog = new PaymentDialog(pageContext);
		payCenterView = new ViewStack();
		dialog.setInputHelper(payCenterView);
		dialog.setPayOrder(orderData);
		dialog.setContainer(hintContainer);
		if (inline) {
			bindViews();
			dialog.initConfirmLayout();
		} else {
			// Standalone mode relies on the static propsList being filled before bindData runs.
			footView.setVisibility(View.GONE);
			dialog.setBindCards(QuickPayView.propsList);
		}

		backButton.setOnClickListener(new PayBackClickListener(this));
	}

	private void bindViews() {

		// An orientation value of 0 turns on full screen; other values leave the window as is.
		if (DKSingleSDKSettings.SCREEN_ORIENT == 0) {
			setFullScreen(true);
		}

		smsTipStub = (ViewStub) findView(getResId("dkPaySMSTip"));
		// The SMS tip stub must be inflated before its contents can be looked up.
		smsTipStub.inflate();

		Button confirmPay = (Button) findView(getResId("dkBtnConfirmPay"));
		goodsNameText = (TextView) findView(getResId("dkTxtGoodsName"));
		gameNameText = (TextView) findView(getResId("dkTxtGameName"));
		priceText = (TextView) findView(getResId("dkTxtGoodsPrice"));
		warningText = (TextView) findView(getResId("dkTxtWarning"));

		if (propsInfo != null) {
			goodsNameText.setText(propsInfo.getTitle());
			gameNameText.setText(AppUtil.getAppName(pageContext));
			// The price label's text from the layout serves as a format pattern, filled in with
			// the price.
			priceText.setText(String.format(priceText.getText().toString(), propsInfo.getPrice()));
			warningText.setVisibility(View.GONE);
		}
		dropdownView = findView(getResId("dk_pay_dropdown"));
		dropdownView.findViewById(getResId("dropdown_iv")).setVisibility(View.GONE);
		TextView textView = (TextView) dropdownView.findViewById(getResId("dropdown_tv"));
		textView.setText(PrefsStore.getInstance(pageContext).getString("display"));
		// The toggle listener gets the other-pay handler for popup choices and the confirm button
		// so it can disable it while the popup is open.
		dropdownView.setOnClickListener(new OtherPayToggleListener(this, new OtherPayClickListener2(this),
				confirmPay));

	}

	@Override
	protected void initViewType() {
		this.viewType = ViewType.VT_PayQuickpayView;
	}

	/**
	 * Generates a random 15-character order id and fills the order from the props; the status
	 * starts as "0" and endTime is set to the creation time.
	 */
	public void createOrder(GamePropsInfo props) {
		orderData = new PayOrder(pageContext);

		orderData.setOrderId(RandomStringUtil.generate(15));
		orderData.setPrice(props.getPrice());
		orderData.setDescription(props.getTitle());
		orderData.setProductId(props.getPropsId());
		orderData.itemName = props.getTitle();
		orderData.setPayChannel("quickpay");
		orderData.setStatus("0");
		orderData.endTime = System.currentTimeMillis();
		orderData.remark = props.getUserdata();
	}

	@Override
	public void bindData(Object obj) {
		PrefsStore.getInstance(pageContext).put("share_last_thirdpay", "quickpay");

		// The object must be an Intent carrying a GamePropsInfo under cp_to_bridetra_data, since
		// createOrder reads that object's fields.
		Intent intent = (Intent) obj;

		propsInfo = (GamePropsInfo) intent.getSerializableExtra("cp_to_bridetra_data");
		channelView = (PayRequest) intent
				.getSerializableExtra("channel_view_value");
		createOrder(propsInfo);
		// create root view
		contentView = (ViewGroup) View.inflate(pageContext,
				ResUtil.getLayoutId(pageContext, "dk_new_main_payview"), null);
		hintContainer = (RelativeLayout) contentView.findViewById(ResUtil
				.getId(pageContext, "hintContainer"));

		// Standalone mode empties the container so only views taken from the stack are shown.
		if (!inline)
			hintContainer.removeAllViews();

		setupView();
	}

	@Override
	public boolean swapToPayView() {
		if (!inline) {
			if (!payCenterView.isEmpty()) {
				hintContainer.removeAllViews();
				hintContainer.addView(payCenterView.removeFirst());
				return true;
			}
		}
		return false;
	}

}
