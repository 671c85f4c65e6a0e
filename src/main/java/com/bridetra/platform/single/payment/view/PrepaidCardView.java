/*
 * A payment page for a prepaid phone card. bindData fills a pending order from the item and
 * inflates the card form, and a single onClick handles both the card-type buttons and the confirm
 * button. The answers to each step come back through onItemEventData and onItemEvent, and the card
 * number and password are sent only after the order-creation step returns result code 0.
 */
package com.bridetra.platform.single.payment.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.flow.EventType;
import com.bridetra.platform.single.flow.ViewType;
import com.bridetra.platform.single.item.GamePropsInfo;
import com.bridetra.platform.single.net.response.BaseResponse;
import com.bridetra.platform.single.order.PayOrder;
import com.bridetra.platform.single.parser.OrderParamBuilder;
import com.bridetra.platform.single.util.ErrorDialogUtil;
import com.bridetra.platform.single.util.RandomStringUtil;
import com.bridetra.platform.single.util.ResUtil;

/**
 * 充值卡支付: pays with a prepaid phone card through Yeepay. The order is made
 * (ET_UploadYeeCardPay), then the card is charged (ET_StartYeeCardPay); taken, the order's status
 * is asked (PayOrder.queryOrder), which tells the game; refused, the order ends unpaid.
 */
public class PrepaidCardView extends BasePaymentView implements View.OnClickListener {

	/**
	 * Resource names of the three card-type buttons; the first is selected when the page binds.
	 * The charge step reads the selected button's tag, not this name.
	 */
	private static final String[] CARD_TYPES = { "btnCardRechargeYidong", "btnCardRechargeLiantong",
			"btnCardRechargeDianxin" };

	private PayOrder order;
	private EditText cardNumber;
	private EditText cardPassword;
	private View cardType;

	public PrepaidCardView(Context context) {
		super(context);
	}

	@Override
	protected void initViewType() {
		viewType = ViewType.VT_PayMainPrepaidCardView;
	}

	@Override
	public void bindData(Object data) {
		GamePropsInfo propsInfo = (GamePropsInfo) data;
		order = new PayOrder(pageContext);
		// The order id comes from RandomStringUtil.generate(15) on every bindData call, so each
		// binding of the page is a new order.
		order.setOrderId(RandomStringUtil.generate(15));
		order.setPrice(propsInfo.getPrice());
		order.setDescription(propsInfo.getTitle());
		order.setProductId(propsInfo.getPropsId());
		order.itemName = propsInfo.getTitle();
		order.setPayChannel("yeepay");
		order.setStatus("0");
		order.remark = propsInfo.getUserdata();

		contentView = (ViewGroup) View.inflate(pageContext,
				ResUtil.getLayoutId(pageContext, "dk_payment_channel_rechargecard"), null);
		bindHeadViews();
		bindFootView();
		for (String name : CARD_TYPES) {
			findView(getResId(name)).setOnClickListener(this);
		}
		// Selecting the first card type through onClick gives cardType a view before any confirm
		// click, so the charge step's getTag() has something to read. This runs before cardNumber
		// and cardPassword are set, which works because the card-type branch reads neither.
		onClick(findView(getResId(CARD_TYPES[0])));
		cardNumber = (EditText) findView(getResId("etCardNumber"));
		cardPassword = (EditText) findView(getResId("etCardPassword"));
		findView(getResId("dkBtnConfirmPay")).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any view other than the confirm button counts as a card-type button: the previous one is
		// deselected and the clicked one is selected, so only one is selected at a time.
		if (v.getId() != getResId("dkBtnConfirmPay")) {
			if (cardType != null) {
				cardType.setSelected(false);
			}
			cardType = v;
			cardType.setSelected(true);
		} else if ("".equals(cardNumber.getText().toString().trim())
				|| "".equals(cardPassword.getText().toString().trim())) {
			// A number or password that is empty or only whitespace shows a toast, and nothing is
			// sent.
			ErrorDialogUtil.showToast(pageContext, "请输入充值卡卡号和密码");
		} else {
			DKPlatform.getInstance().getViewFactory().getContainerActivity().showLoading("正在购买,请耐心等待...");
			// Order creation sends only the order fields from bindData; the card data goes out in
			// a later step, once this one succeeds.
			DKPlatform.getInstance().getViewFactory().getContainerActivity().dispatchEvent(viewType,
					EventType.ET_UploadYeeCardPay, OrderParamBuilder.getInstance().buildCreateOrderParams(
							order.payChannel, order.orderId, order.price, order.productId, "yeepay",
							order.description, order.remark), hashCode());
		}
	}

	/** The server's answer to a step of the payment. */
	@Override
	public void onItemEventData(EventType eventType, Object data) {
		// The result code is checked before the event type, so a nonzero code at any step fails
		// the order. A zero-code event that is neither of the two types below is ignored.
		if (((BaseResponse) data).getResultCode() != 0) {
			order.failOrder(0);
		} else if (eventType == EventType.ET_UploadEndPay) {
			// The number and password are read from the fields again here, so an edit made while
			// the order was being created is what gets charged.
			DKPlatform.getInstance().getViewFactory().getContainerActivity().dispatchEvent(viewType,
					EventType.ET_StartYeeCardPay, OrderParamBuilder.getInstance().buildCardRechargeParams(
							order.orderId, order.price, (String) cardType.getTag(),
							cardNumber.getText().toString().trim(), cardPassword.getText().toString().trim()),
					hashCode());
		} else if (eventType == EventType.ET_EndYeeCardPay) {
			// The final outcome is left to the order query.
			order.queryOrder();
		}
	}

	/** A step of the payment that got no answer. */
	@Override
	public void onItemEvent(EventType eventType, int statusCode) {
		// Every status code, at every step, fails the order the same way.
		order.failOrder(0);
	}
}
