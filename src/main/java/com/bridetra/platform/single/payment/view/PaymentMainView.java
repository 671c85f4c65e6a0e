/*
 * Builds the main payment page from an intent. It reads goods and carrier data, creates a pay
 * order, and gets a PayRequest: from the intent when fromCache is set, otherwise freshly built.
 * The request's task becomes the view type. initPayView then forwards straight to another view
 * (carrier MM, alipay or quickpay default), or fills this page with an SMS layout, an mdo dialog
 * or a list of third-party channels. Clicks come back to onClick, which tells the confirm button
 * apart by identity and channel buttons by their tag. The helper listeners share confirmButton,
 * popupWindow, dropdownView and propsInfo through package-private fields.
 */
package com.bridetra.platform.single.payment.view;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.bridetra.platform.single.flow.EventType;
import com.bridetra.platform.single.flow.ViewType;
import com.bridetra.platform.single.sms.PayDataBuilder;
import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.item.DKCMMMData;
import com.bridetra.platform.single.item.DKCMMdoData;
import com.bridetra.platform.single.item.GamePropsInfo;
import com.bridetra.platform.single.net.HttpClient;
import com.bridetra.platform.single.order.PayOrder;
import com.bridetra.platform.single.parser.OrderParamBuilder;
import com.bridetra.platform.single.pay.model.PayRecord;
import com.bridetra.platform.single.pay.model.PayRequest;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;
import com.bridetra.platform.single.ui.DKContainerActivity;
import com.bridetra.platform.single.util.AppUtil;
import com.bridetra.platform.single.util.ClickUtil;
import com.bridetra.platform.single.util.DeviceUtil;
import com.bridetra.platform.single.util.Logger2;
import com.bridetra.platform.single.util.PrefsStore;
import com.bridetra.platform.single.util.ResUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付主界面
 */
public class PaymentMainView extends BasePaymentView implements View.OnClickListener {
	private TableLayout payOtherTable;//用来展示其他支付方式项

	private TextView goodsPriceText;
	private TextView warningText;// 计费提示

	private TextView gameNameText;
	private TextView goodsNameText;//smsTipStub导入view内的商品名称
	/**
	 * Package-private so QuickpayBindingCallback can forward it to the quickpay view.
	 */
	GamePropsInfo propsInfo;// 传递过来的商品信息
	private DKCMMdoData cmMdoData;
	private DKCMMMData cmMmData;

	private TextView otherPayMethodText;// "其他支付方式"

	View.OnClickListener clickListener = null;
	private TextView recentTitleText;// 最近支付方式提示字样
	private TextView recentMethodText;// 最近支付方式提示字样
	private PayOrder paymentOrder;
	private ViewStub smsTipStub;

	private Logger2 logger = Logger2.getLogger(this.getClass().getName());

	/**
	 * Package-private because both popup listeners change its clickability; it points at whichever
	 * button the SMS layout or the mdo dialog assigned last.
	 */
	Button confirmButton;// 用于确定支付的按钮

	View dropdownView;
	/**
	 * Null until the dropdown is first clicked; DropdownToggleListener replaces and dismisses it.
	 */
	PopupWindow popupWindow;
	private Button detailButton;
	private Button helpButton;
	private Button switchButton;
	private Button closeButton;
	
	private LinearLayout smsPayLayout;
	private LinearLayout otherPayLayout;
	private TextView titleText;
	/**
	 * Drives the page: bindData turns its task into viewType, and it is forwarded to the carrier
	 * and quickpay views and attached to each PayRecord.
	 */
	PayRequest channelViewValue;

	private DKContainerActivity containerActivity;
	private Button cancelButton;
	
	private LinearLayout recentLayout;
	private LinearLayout recentLayoutHolder;
	private TableLayout recentPayTable;

	/**
	 * When true the request comes from the intent, and initPayView skips the quickpay default-view
	 * shortcut.
	 */
	private boolean fromCache=false;
	
	/**
	 * The context must be a DKContainerActivity, since it is cast unconditionally. fromCache
	 * selects whether the PayRequest is read from the intent or built fresh in bindData.
	 */
	public PaymentMainView(Context context,boolean fromCache) {
		super(context);
		containerActivity = ((DKContainerActivity) context);
		this.fromCache=fromCache;
		
	}

	
	

	/**
	 * 把最近一次成功(sdk存储)的支付方式从其他列表移到最近列表
	 */
	private void moveLastSuccessChannel(List<String> recentChannel,
			List<String> otherChannel) {
		// At most one channel moves, the first entry equal to the stored value. For example,
		// stored quickpay with other [alipay, quickpay] leaves recent [quickpay] and other
		// [alipay]. A stored channel not in the list, such as yeepay when it was not added, moves
		// nothing.
		String lastSuccessChannel = PrefsStore.getInstance(pageContext).getString(
				"share_last_thirdpay_success");
		if (!"".equals(lastSuccessChannel)) {
			String tempStr = null;
			for(String channel : otherChannel){
				if(channel.equals(lastSuccessChannel)){
					tempStr = channel;
					break;
				}
			}
			if(tempStr!=null){
				recentChannel.add(tempStr);
				otherChannel.remove(tempStr);
			}
		}
		
	}

	

	/**
	 * 把list中的item的图标和文字填入表格中
	 * 
	 * @param channelList
	 * @param payTable
	 */
	private void fillPayItemTable(List<String> channelList, TableLayout payTable) {
		// Portrait uses three columns, any other orientation two.
		int columnCount;// 计算每行多少列，是三列还是两列
		if (DKSingleSDKSettings.SCREEN_ORIENT == 0) {// 竖屏
			columnCount = 3;
		} else {
			columnCount = 2;
		}
		int rowCount;// 计算多少行
		// Rows are the ceiling of size over columns: 5 channels in portrait give 5 / 3 = 1 plus
		// one for the remainder, so 2 rows. An empty list adds no rows.
		if (channelList.size() % columnCount == 0) {
			rowCount = channelList.size() / columnCount;
		} else {
			rowCount = channelList.size() / columnCount + 1;
		}

		// 为tableLayout填入内容
		for (int i = 0; i < rowCount; i++) {
			TableRow row = new TableRow(pageContext);
			int columnCount2Draw;// 每行显示的真实列数
			// Only the last row can be short: with 5 channels and 3 columns, row 0 draws 3 and row
			// 1 draws 5 - 3 = 2.
			if (channelList.size() - i * columnCount >= columnCount) {// 大于等于真实列数
				columnCount2Draw = columnCount;
			} else {
				columnCount2Draw = channelList.size() - i * columnCount;
			}
			for (int j = 0; j < columnCount2Draw; j++) {
				// Items fill row by row, so i * columnCount + j walks the list in order.
				String channelKey = channelList.get(i * columnCount + j);
				int drawableId;
				int stringId;
				View itemView;
				Button button;
				itemView = LayoutInflater.from(pageContext).inflate(
						ResUtil.getLayoutId(pageContext, "dk_new_payment_item"), null, false);
				// Icon and label are found by naming from the channel key; alipay, for example,
				// looks up pay_other_alipay_icon and channel_alipay.
				drawableId = ResUtil.getDrawableId(pageContext, "pay_other_"
						+ channelKey + "_icon");
				stringId = ResUtil.getStringId(pageContext, "channel_"
						+ channelKey);
				if (drawableId == 0 || stringId == 0) {// 没找到资源

				} else {
					button = (Button) itemView.findViewById(ResUtil.getId(
							pageContext, "item_main"));
					((ImageView) itemView.findViewById(ResUtil.getId(
							pageContext, "item_img"))).setImageResource(drawableId);
					((TextView) itemView.findViewById(ResUtil.getId(
							pageContext, "item_name"))).setText(stringId);
					button.setTag(channelKey);// 把channelKey保存在button的tag中,
												// 点击的是哪个button，就取出这个值
					button.setOnClickListener(this);
				}
                // The item is added even when a resource lookup returned 0, leaving a cell with no
                // icon, label or click listener.
                row.addView(itemView);
            }
            payTable.addView(row);
        }

    }


	private void initPayView() {
		// Looked up before any branch, because showMdoConfirmDialog and showThirdPartyPayView hide
		// it again.
		recentLayout = (LinearLayout)this.findView(getResId("dkMainViewLayout"));
		
		bindHeadViews();
		
		bindFootView();

		recentLayout.setVisibility(View.GONE);// 开始先不显示主体层
		// Presets the order's channel from the request's order number; some branches below
		// overwrite it with a fixed channel.
		paymentOrder.setPayChannel(channelViewValue.getOrderNo());
		if (viewType == ViewType.VT_PayCMMMView) {
			// Carrier MM payment is handled by another view: this page and the previous one are
			// hidden, and the order and request travel on in an intent.
			Intent intent = new Intent();
			intent.putExtra("order", paymentOrder);
			intent.putExtra("channel_view_value", channelViewValue);
			showPreviousView(false);
			showCurrentView(false);
			DKPlatform.getInstance().getViewFactory().getContainerActivity().dispatchEvent(
					ViewType.VT_PayCMMMView, EventType.ET_GOCMMMView, intent,0);		
		} else if (viewType == ViewType.VT_PayMainOtherView) {
			// A remembered alipay success skips this page and goes straight to the alipay view. A
			// remembered quickpay success opens the quickpay default view only when the page was
			// not built from cache and the display preference is non-empty. Every other case shows
			// the third-party channel list here.
			String lastSuccessChannel = PrefsStore.getInstance(pageContext).getString(
					"share_last_thirdpay_success");
			if(lastSuccessChannel.equals("alipay")){
				showPreviousView(false);//取消上一个主view的显示
				showCurrentView(false);
				paymentOrder.setPayChannel("alipay");
				DKPlatform.getInstance().getViewFactory().getContainerActivity().dispatchEvent(viewType,EventType.ET_GOAlipayView,paymentOrder,hashCode());				
			}else if(lastSuccessChannel.equals("quickpay")&&!fromCache){
				if(!"".equals(PrefsStore.getInstance(pageContext).getString("display"))){
					Intent intent = new Intent();
					intent.putExtra("cp_to_bridetra_data", propsInfo);
					intent.putExtra("channel_view_value", channelViewValue);
					showPreviousView(false);//取消上一个主view的显示
					showCurrentView(false);
					DKPlatform.getInstance().getViewFactory().getContainerActivity().showView(ViewType.VT_PayQuickpayDefaultView, intent);	
				}else{
					showThirdPartyPayView();
				}
			}else{
				showThirdPartyPayView();
			}
		} else if (viewType == ViewType.VT_PayMainSMSView
				|| viewType == ViewType.VT_PayWoShopView
				|| viewType == ViewType.VT_PayWoReadView) {//短信支付,沃商店,联通爽读
			// An mdo order number shows the inline confirmation dialog; any other value shows the
			// SMS layout. Both leave the channel set to the order number.
			if("mdo".equals(channelViewValue.getOrderNo())||"mdo".equals(channelViewValue.getOrderNo())){
				paymentOrder.setPayChannel(channelViewValue.getOrderNo());
				showMdoConfirmDialog();//mdo短信确认对话框
			}else{
                paymentOrder.setPayChannel(channelViewValue.getOrderNo());
                showSmsPayView();//点击直接初始化短信界面
            }

		}

	}

	/**
	 * 短信,联通沃商店和爽读都是这个界面
	 */
	private void showSmsPayView() {
		// The title bar is shown only in portrait.
		int screenOrientationMode = DKSingleSDKSettings.SCREEN_ORIENT;
		if (screenOrientationMode == 0) {// 竖屏
			showTitleBar(true);// 显示标题和右下角的版本标识
		}
		smsTipStub = (ViewStub) findView(getResId("dkPaySMSTip"));
		// Inflating replaces the stub in the hierarchy, so the goods views looked up next exist
		// only after this call.
		smsTipStub.inflate();

		goodsNameText = (TextView) findView(getResId("dkTxtGoodsName"));
		gameNameText = (TextView) findView(getResId("dkTxtGameName"));
		goodsPriceText = (TextView) findView(getResId("dkTxtGoodsPrice"));
		warningText = (TextView) findView(getResId("dkTxtWarning"));
		confirmButton = (Button) findView(getResId("dkBtnConfirmPay"));
		confirmButton.setOnClickListener(this);
		if (propsInfo != null) {
			goodsNameText.setText(propsInfo.getTitle());
			gameNameText.setText(AppUtil.getAppName(pageContext));// 游戏名称从应用里取而不是从propsInfo里取
			// The view's own layout text serves as the format pattern, so the price appears only
			// if that text holds a placeholder.
			goodsPriceText.setText(String.format(goodsPriceText.getText()
					.toString(), propsInfo.getPrice()));
			warningText.setText(String.format(warningText.getText().toString(),
					propsInfo.getPrice()));
		}

		// 初始化popupwindow里的内容
		dropdownView = findView(getResId("dk_pay_dropdown"));
		dropdownView.setBackgroundResource(ResUtil.getDrawableId(pageContext,
				"new_bg_popup1"));
		// The SMS entry's icon and label follow the carrier code; for any other code the layout's
		// defaults stay.
		String operator = DeviceUtil.getOperator(pageContext);
		if ("cm".equals(operator)) {
			((ImageView) dropdownView.findViewById(getResId("dropdown_iv")))
					.setImageResource(ResUtil.getDrawableId(pageContext,
							"pay_sms_cm_icon"));
			((TextView) dropdownView.findViewById(getResId("dropdown_tv")))
					.setText(pageContext.getString(ResUtil
							.getStringId(pageContext, "dk_payment_sms_cm")));
		} else if ("ct".equals(operator)) {
			((ImageView) dropdownView.findViewById(getResId("dropdown_iv")))
					.setImageResource(ResUtil.getDrawableId(pageContext,
							"pay_sms_ct_icon"));
			((TextView) dropdownView.findViewById(getResId("dropdown_tv")))
					.setText(pageContext.getString(ResUtil
							.getStringId(pageContext, "dk_payment_sms_ct")));
		} else if ("cu".equals(operator)) {
			((ImageView) dropdownView.findViewById(getResId("dropdown_iv")))
					.setImageResource(ResUtil.getDrawableId(pageContext,
							"pay_sms_cu_icon"));
			((TextView) dropdownView.findViewById(getResId("dropdown_tv")))
					.setText(pageContext.getString(ResUtil
							.getStringId(pageContext, "dk_payment_sms_cu")));
		}
		dropdownView.findViewById(getResId("dropdown_arrow_iv")).setVisibility(
				View.GONE);

		// 其他支付方式点击事件
		OtherPayClickListener otherPayClickListener = new OtherPayClickListener(PaymentMainView.this);
		dropdownView.setOnClickListener(new DropdownToggleListener(PaymentMainView.this,otherPayClickListener));
	}

	/**
	 * mdo短信支付的确认对话框
	 */
	private void showMdoConfirmDialog() {
		int screenOrientationMode = DKSingleSDKSettings.SCREEN_ORIENT;
		if (screenOrientationMode == 0) {// 竖屏
			showTitleBar(true);// 显示标题和右下角的版本标识
		}
		// Hides the main body so that only the dialog pane shows.
		recentLayout.setVisibility(View.GONE);
        View containerLayout = findView(ResUtil.getId(pageContext,
                "dk_pay_dialog_pane"));
        containerLayout.setVisibility(View.VISIBLE);

		TextView dialogMsg = (TextView) findView(ResUtil.getId(pageContext,
				"dk_dialog_tv_main"));
		// Relies on propsInfo being set, which bindData already requires; the price fills both the
		// charge slot and the per-message cost slot.
		dialogMsg.setText(String
				.format("     您将购买    \"%s\"  %s,信息费%s元,需要发送一条短信%s元/条(不含通信费),是否确认？",
						AppUtil.getAppName(pageContext), propsInfo.getTitle(),
						propsInfo.getPrice(), propsInfo.getPrice()));
		dialogMsg.setGravity(Gravity.NO_GRAVITY);
		View dialogButton1 = findView(ResUtil.getId(pageContext,
				"dk_dialog_btn1"));
		// Only the second dialog button is used. It becomes confirmButton, so onClick handles it
		// like the SMS confirm button and dispatches by viewType.
		dialogButton1.setVisibility(View.GONE);
		confirmButton = (Button) findView(ResUtil.getId(pageContext,
				"dk_dialog_btn2"));
		confirmButton.setText("确认");
		confirmButton.setOnClickListener(this);
	}

	/**
	 * 根据其他支付方式列表，填充支付方式列表里的内容。
	 */
	private void fillIncludedPayItems(List<String> channelList,
			LinearLayout resultLayout) {
		// Channels go into fixed included slots include_id1, include_id2 and so on, in list order.
		// The layout must already hold at least as many slots as channels. Slots past the list end
		// keep their layout visibility.
		for (int i = 1; i <= channelList.size(); i++) {
			String channelKey = channelList.get(i - 1);
			View itemView;
			Button button;
			ImageView iconImg;
			TextView titleText;
			int iconId;
			int titleStrId;
	
				itemView = resultLayout.findViewById(ResUtil.getId(
						pageContext, "include_id" + i));
	
				// The slot is made visible even if the lookups below fail; it then keeps its
				// layout content and gets no listener.
				itemView.setVisibility(View.VISIBLE);
				iconId = ResUtil.getDrawableId(pageContext, "pay_other_"
						+ channelKey + "_icon");
				titleStrId = ResUtil.getStringId(pageContext, "channel_"
						+ channelKey);
				if (iconId == 0 || titleStrId == 0) {// 没找到资源
	
				} else {
					iconImg = ((ImageView) itemView.findViewById(ResUtil
							.getId(pageContext, "item_img")));
					titleText = ((TextView) itemView.findViewById(ResUtil
							.getId(pageContext, "item_name")));
					button = (Button) itemView.findViewById(ResUtil.getId(
							pageContext, "item_main"));
					iconImg.setImageResource(iconId);
					titleText.setText(titleStrId);
					button.setTag(channelKey);// 把channelKey保存在button的tag中,
												// 点击的是哪个button，就取出这个值
					button.setOnClickListener(this);
				}
			
	
		}

	}

	private void showThirdPartyPayView() {
		int screenOrientationMode = DKSingleSDKSettings.SCREEN_ORIENT;
		if (screenOrientationMode == 0) {// 竖屏
			// Only portrait hides the main body here.
			recentLayout.setVisibility(View.GONE);
		}

		// Reuses the stub field that showSmsPayView uses; each initPayView call reaches only one
		// of the two.
		smsTipStub = (ViewStub) findView(getResId("dkPayThirdPart"));
		smsTipStub.inflate();
		goodsNameText = (TextView) findView(getResId("dkTxtGoodsName"));
		goodsPriceText = (TextView) findView(getResId("dkTxtGoodsPrice"));
		if (propsInfo != null) {
			goodsNameText.setText(propsInfo.getTitle());
			goodsPriceText.setText(String.format(goodsPriceText.getText()
					.toString(), propsInfo.getPrice()));
		}

		recentMethodText = (TextView) findView(getResId("dkTxtRecentPaymethod"));
		otherPayMethodText = (TextView) findView(getResId("dkTxtOtherPaymethod"));
	
		smsPayLayout = (LinearLayout) findView(getResId("pay_recent_linearlayout"));//最近支付
		otherPayLayout = (LinearLayout) findView(getResId("pay_other_linearlayout"));//其他支付方式

		recentPayTable = (TableLayout) findView(getResId("pay_recent_tablelayout"));
		payOtherTable = (TableLayout) findView(getResId("pay_other_tablelayout"));

		List<String> recentChannels = new ArrayList<String>();//最近三方支付，从其他中取
		List<String> otherChannels = new ArrayList<String>();//其他三方支付

		// alipay and quickpay are always offered; yeepay is added only when the request is marked
		// committed.
		otherChannels.add("alipay");
		otherChannels.add("quickpay");
		//按条件显示预付卡
		if(channelViewValue.isCommitted()){
			otherChannels.add("yeepay");	
		}
		// 把最近一次成功的支付方式置于最前面
		moveLastSuccessChannel(recentChannels, otherChannels);
		// With no remembered channel, the recent section is hidden and the other section's heading
		// becomes a generic choose-method prompt.
		if (recentChannels.isEmpty()) {
			smsPayLayout.setVisibility(View.GONE);
			otherPayMethodText.setText("选择支付方式");
			fillIncludedPayItems(otherChannels, otherPayLayout);
		} else {
			// 将两个列表转为xml中的view
			
			fillIncludedPayItems(recentChannels, smsPayLayout);
			fillIncludedPayItems(otherChannels, otherPayLayout);
		}

	}

	private void requestQuickpayBindList() {
		// QuickpayBindingCallback dismisses this loading indicator on both success and failure.
		DKPlatform.getInstance().getViewFactory().getContainerActivity().showLoading("正在载入,请稍等...");
		String params = OrderParamBuilder.getInstance().buildBindListParams();
		HttpClient.getInstance().request(DKSingleSDKSettings.BASE_URL + "/standalone/getQuickpayBindinglist",
					135, params,
					new QuickpayBindingCallback(this));
		
	}
	
	

	@Override
	protected void initViewType() {
		// A placeholder type; bindData replaces it with the request's task.
		viewType = ViewType.VT_PayMainBaseView;
	}


	@Override
	public void onItemEventData(EventType eventType, Object object) {
		// Only switch-to-other and switch-to-SMS events are handled; the page reopens as the
		// target view with the goods and carrier data. The other branch sends a default result
		// built from the price. The SMS branch sends a request that copies carrier data, the
		// committed flag and the session, with its task set to the SMS view.
		if (eventType == EventType.ET_TransverseToOther
				|| eventType == EventType.ET_TransverseToSMS) {// 横跳到其他或者短信支付方式
			Intent intent = new Intent();
			intent.putExtra("cp_to_bridetra_data", propsInfo);
			intent.putExtra("cm_mdo_data", cmMdoData);
			intent.putExtra("cm_mm_data", cmMmData);
			PayRequest request=new PayRequest();
			request.setCmmMData(channelViewValue.getCmmMData());
			request.setCmmDoData(channelViewValue.getCmmDoData());
			request.setCommitted(channelViewValue.isCommitted());
			request.setSession(channelViewValue.getSession());
			if (EventType.ET_TransverseToOther == eventType) {
				intent.putExtra("channel_view_value", new PayDataBuilder()
						.buildDefaultResult(propsInfo.getPrice()));
				DKPlatform.getInstance().getViewFactory().getContainerActivity().showView(
						ViewType.VT_PayMainOtherView, intent);
			} else if (EventType.ET_TransverseToSMS == eventType) {
			    request.setTask(ViewType.VT_PayMainSMSView);
				intent.putExtra("channel_view_value",request);
				DKPlatform.getInstance().getViewFactory().getContainerActivity().showView(
						ViewType.VT_PayMainSMSView, intent);
			}
		}
	}

	@Override
	public void onItemEvent(EventType eventType, int eventIndex) {
	}

	@Override
	protected void onLayout() {
	}

	public void createOrder(GamePropsInfo gInfo) {
		// A new order replaces any earlier one; its status starts at "0" and endTime is stamped
		// with the current time in milliseconds.
		paymentOrder=new PayOrder(pageContext);

		paymentOrder.setPrice(gInfo.getPrice());
		paymentOrder.setDescription(gInfo.getTitle());
		paymentOrder.setProductId(gInfo.getPropsId());// 商品id
		paymentOrder.itemName = gInfo.getTitle();// 订单名字
		paymentOrder.remark = gInfo.getUserdata();// userdata
		paymentOrder.setStatus("0");
		paymentOrder.endTime=System.currentTimeMillis();
	}

	@Override
	public void bindData(Object object) {
		// Steps run in a fixed order. Goods info comes first for createOrder, then the request
		// whose task sets viewType, then the layout. initPayView runs last, since it branches on
		// viewType.
		Intent intent = (Intent) object;
		propsInfo = (GamePropsInfo) intent
				.getSerializableExtra("cp_to_bridetra_data");
		cmMdoData = (DKCMMdoData) intent.getSerializableExtra("cm_mdo_data");
		cmMmData = (DKCMMMData) intent.getSerializableExtra("cm_mm_data");
		// propsInfo must be present in the intent; createOrder and buildPayResult dereference it.
		createOrder(propsInfo);
		if(fromCache){
			channelViewValue = (PayRequest) intent
					.getSerializableExtra("channel_view_value");
		}else{
			channelViewValue = new PayDataBuilder()
					.buildPayResult(propsInfo.getPropsId(),propsInfo.getPrice(),cmMdoData,cmMmData);
		}
		viewType = channelViewValue.getTask();
		// contentView must exist before initPayView, because findView lookups run against it.
		contentView = (ViewGroup) View.inflate(pageContext, ResUtil.getLayoutId(
				pageContext, "dk_new_main_payview"),
				null);
		initPayView();
	}

	// 处理确定支付按钮及各支付方式按钮的点击
	@Override
	public void onClick(View v) {
        // Rapid repeat taps are dropped before any branch runs.
        if (ClickUtil.isFastDoubleClick())
            return;

        // The order and request are wrapped in a PayRecord, and the event is chosen by viewType:
        // send SMS, WoShop or WoRead.
        if (confirmButton == v) {// 确定支付按钮点击的话，显示正在支付
            DKPlatform.getInstance().getViewFactory().getContainerActivity()
                    .showLoading("正在购买,请耐心等待...");
			PayRecord record = new PayRecord();
			record.setOrder(paymentOrder);
			record.setRequest(channelViewValue);
			if (viewType == ViewType.VT_PayMainSMSView) {
				DKPlatform
						.getInstance()
						.getViewFactory()
						.getContainerActivity()
						.dispatchEvent(viewType, EventType.ET_ConfirmSendSMS,
								record,hashCode());
			} else if (viewType == ViewType.VT_PayWoShopView) {
				DKPlatform
						.getInstance()
						.getViewFactory()
						.getContainerActivity()
						.dispatchEvent(viewType, EventType.ET_GOWoShopView,
								record,hashCode());
			} else if (viewType == ViewType.VT_PayWoReadView) {
				DKPlatform
						.getInstance()
						.getViewFactory()
						.getContainerActivity()
						.dispatchEvent(viewType, EventType.ET_GOWoReaderView,
								record,hashCode());
			}
		} else if ("alipay".equals((String) v.getTag())) {
            DKPlatform.getInstance().getViewFactory().getContainerActivity().showLoading("");
            paymentOrder.setPayChannel("alipay");
            DKPlatform
                    .getInstance()
                    .getViewFactory()
                    .getContainerActivity()
                    .dispatchEvent(viewType, EventType.ET_GOAlipayView,
                            paymentOrder,hashCode());
        } else if ("yeepay".equals((String) v.getTag())) {
            DKPlatform
                    .getInstance()
                    .getViewFactory()
                    .getContainerActivity()
                    .showView(ViewType.VT_PayMainPrepaidCardView, propsInfo);

        } else if ("mo9".equals((String) v.getTag())) {
            DKPlatform
                    .getInstance()
                    .getViewFactory()
                    .getContainerActivity()
                    .showView(ViewType.VT_PayMo9View, propsInfo);
        } else if ("quickpay".equals((String) v.getTag())) {//快捷支付，先请求绑定列表，再进入快捷支付页面
			// Quickpay first fetches the binding list; the quickpay view opens only from the
			// callback.
			requestQuickpayBindList();
		}
	}
}
