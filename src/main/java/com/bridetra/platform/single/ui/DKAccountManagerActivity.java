/*
 * Hosts a stack of account-management pages (first-login page, regular page, change password, bind
 * phone, check current phone, bind new phone) in one frame container, and sends the SMS messages
 * those pages need. Each page is inflated once, pushed with showView, and popped by the back key
 * or back icon. The title image is swapped to the drawable named by the tag of the page on top.
 * Click handling for each page goes to a listener object built with this activity. SMS results
 * reach an SmsCallback through two broadcast receivers: one for the send result and one fired by a
 * 90-second alarm when no result arrived. The receivers are registered in onCreate and
 * unregistered in onDestroy under the same application-context check.
 */
package com.bridetra.platform.single.ui;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.DKPlatformSettings;
import com.bridetra.platform.single.bean.DKAccountInfo;
import com.bridetra.platform.single.data.UserManager;
import com.bridetra.platform.single.parser.PayLogTag;
import com.bridetra.platform.single.util.DeviceUtil;
import com.bridetra.platform.single.util.ErrorDialogUtil;
import com.bridetra.platform.single.util.PrefsStore;
import com.bridetra.platform.single.util.ResUtil;
import com.bridetra.platform.single.util.SimInfo;

import java.util.Calendar;
import java.util.Stack;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Activity that owns every account-management page and the shared SMS and countdown machinery; it
 * handles the back and close icons in the title bar itself.
 */
public class DKAccountManagerActivity extends DKBaseActivity implements OnClickListener {
	private ImageView titleBarImage;
	private ImageView backButton;
	private ImageView closeButton;
	private FrameLayout contentContainer;
	private LayoutInflater layoutInflater;
	
	/**
	 * Fields without private can be reached from other classes in the package, such as the click
	 * listeners that receive this activity; they are filled the first time their page is added.
	 */
	View firstInView;
	ImageView modifyNickImage;
	TextView nickNameText;
	RelativeLayout completeInfoLayout;
	RelativeLayout switchAccountLayout;
	
	private View normalView;
	TextView nickNameNormalText;
	ImageView modifyNickNormalImage;
	RelativeLayout modifyPwdNormalLayout;
	RelativeLayout bindOrModifyBindLayout;
	RelativeLayout switchAccountNormalLayout;
	
	private TextView bindPhoneYetText;
	private ImageView bindListImage;
	
	private OnClickListener firstPageClickListener;
	private OnClickListener normalPageClickListener;
	
	private View modifyPwdView;
	EditText prePwdEdit;
	EditText newPwdEdit;
	EditText checkNewPwdEdit;
	private LinearLayout modifyPwdConfirmLayout;
	private OnClickListener modifyPwdClickListener;
	
	private View bindPhoneView;
	EditText bindPhoneEdit;
	Button bindGetCodeButton;
	EditText bindVerifyEdit;
	LinearLayout bindCommitLayout;
	private OnClickListener bindPhoneClickListener;
	
	private View checkPrePhoneView;
	EditText checkPhoneEdit;
	Button checkPhoneVerifyButton;
	EditText checkVerifyCodeEdit;
	LinearLayout modifyPhoneNextLayout;
	private OnClickListener checkPhoneClickListener;
	
	private View modifyBindView;
	EditText modifyBindPhoneEdit;
	Button modifyBindCodeButton;
	EditText modifyBindVerifyEdit;
	LinearLayout modifyBindCommitLayout;
	private OnClickListener modifyBindClickListener;
	
	/**
	 *显示账户管理页面的栈结构 
	 */
	Stack<View> viewStack;
	
	private Activity hostActivity;
	/**
	 * Read once when the activity is constructed, so later changes to PayLogTag.debug do not
	 * affect this instance.
	 */
	private boolean debugEnabled = PayLogTag.debug;
	
	String bindPhone = "";//绑定手机号码
	private String userName = "";
	String nickName = "";
	String sessionId = "";
	String userId = "";
	/**
	 * Resolved once in onCreate from the device operator; sendSms uses it to pick the destination
	 * number.
	 */
	private DeviceUtil.Operator carrierType;
	private PrefsStore sharedConfig;
	TelephonyManager telephonyManager;
	/**
	 * One-shot broadcast with the "state unknown" action, which smsStateReceiver listens for;
	 * startTimer2 arms it and stopTimer cancels it.
	 */
	PendingIntent timerPendingIntent;
	AlarmManager alarmManager;
	/**
	 * Receives the outcome of the last sendSms; while it is null, results only stop the timer.
	 */
	SmsCallback smsCallback;
	CountdownTask firstCountdown;
	CountdownTask secondCountdown;
	CountdownTask modifyTimer;
	ReentrantLock lock = new ReentrantLock();
	Condition lockCondition = lock.newCondition();
	int [] retryIntervals = {10, 10, 
			15, 
			25};
	int pendingCount = 0;
	/**
	 * Created while the activity is constructed, so it is bound to the main thread's looper and
	 * CountdownTask ticks run on the UI thread.
	 */
	Handler handler = new Handler();
	
	private SmsSentReceiver smsSentReceiver;
	private SmsStateReceiver smsStateReceiver;
	
	String savedSessionId;
	String savedNickName;
	String pendingCheckPhone;
	String pendingVerifyCode;
	String pendingBindPhone;
	int countdownSeconds = 0;
	
	/**
	 * When the platform has no application context, the host app is relaunched and this activity
	 * closes without building any UI. Otherwise receivers and the alarm intent are set up before
	 * the pages.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		hideActivity( true );
		super.onCreate(savedInstanceState);
		
		Context applicationContext = DKPlatform.getInstance().getApplicationContext();
		// Without an application context the SDK is not ready, so control goes back to the app's
		// launcher activity.
		if (applicationContext == null) {
			Intent intent = getBaseContext().getPackageManager()
					.getLaunchIntentForPackage(getBaseContext().getPackageName());
			// CLEAR_TOP reuses an existing launcher instance and drops the activities above it.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		} else {
			// Android requires window features to be requested before setContentView, so this line
			// must stay ahead of it.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			carrierType = DeviceUtil.Operator.of(DeviceUtil.getOperator(getApplicationContext()));
			sharedConfig = PrefsStore.getInstance(getApplicationContext());
			setContentView(getLayoutId("dk_layout_account_manager"));
			contentContainer = (FrameLayout) findViewById(getViewId("dk_content_container"));
			
			telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			// The same action string is used in the IntentFilter for smsStateReceiver below, so
			// when the alarm fires it reaches that receiver.
			Intent sentIntent = new Intent();
			sentIntent.setAction("com.bridetra.sms.state.unknown");
			timerPendingIntent = PendingIntent.getBroadcast(this, 0, sentIntent, 0);
			alarmManager= (AlarmManager) getSystemService(ALARM_SERVICE);
			
			// Both receivers are registered before initViews. A page shown there can start an SMS
			// send whose result must not be missed.
			smsSentReceiver = new SmsSentReceiver();
			registerReceiver(smsSentReceiver, 
					new IntentFilter("com.bridetra.sms.send.for.complete.info"));
			smsStateReceiver = new SmsStateReceiver();
			registerReceiver(smsStateReceiver, 
					new IntentFilter("com.bridetra.sms.state.unknown"));
			
			// initViews may call finish() when no user is logged in; the receivers stay registered
			// until onDestroy.
			initViews();
		}
	}

	/**
	 * Uses the same condition as onCreate, so receivers are unregistered only when they were
	 * registered.
	 */
	@Override
	protected void onDestroy() {
		if (DKPlatform.getInstance().getApplicationContext() != null) {
			unregisterReceiver(smsSentReceiver);
			unregisterReceiver(smsStateReceiver);
		}
		super.onDestroy();
	}
	
	/**
	 * Inflates all six pages up front without attaching them, then shows the first-login or
	 * regular page depending on the account type.
	 */
	private void initViews() {
		layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		viewStack = new Stack<View>();
		
		titleBarImage = (ImageView) findViewById(getViewId("dk_titlebar_text_img"));
		
		backButton = (ImageView) findViewById(getViewId("dk_back"));
		backButton.setOnClickListener(this);
		
		closeButton = (ImageView) findViewById(getViewId("dk_close"));
		closeButton.setOnClickListener(this);
		
		// Each tag is the name of a drawable that becomes the title image while the page is on
		// top. The first-login and regular pages share one title, and so do the two bind-change
		// steps.
		firstInView = layoutInflater.inflate(getLayoutId("dk_account_manager_first_in"), null);
		firstInView.setTag("dk_text_account_manager");
		
		normalView = layoutInflater.inflate(getLayoutId("dk_account_manager_normal"), null);
		normalView.setTag("dk_text_account_manager");
		
		modifyPwdView = layoutInflater.inflate(getLayoutId("dk_account_manager_modify_pwd"), null);
		modifyPwdView.setTag("dk_text_mofify_pwd_title");
		
		bindPhoneView = layoutInflater.inflate(getLayoutId("dk_account_manager_bind_phone"), null);
		bindPhoneView.setTag("dk_text_bind_title");
		
		checkPrePhoneView = 
				layoutInflater.inflate(getLayoutId("dk_account_manager_check_pre_phone"), null);
		checkPrePhoneView.setTag("dk_text_modify_bind_title");
		
		modifyBindView = 
				layoutInflater.inflate(getLayoutId("dk_account_manager_modify_bind"), null);
		modifyBindView.setTag("dk_text_modify_bind_title");
		
		// Without a logged-in user there is nothing to manage, so the activity closes before any
		// page is pushed.
		DKAccountInfo userInfo = UserManager.getInstance().getUserInfo();

		if (userInfo == null) {
			logDebug("userInfo == null");
			finish();
			return;
		} else {
			logDebug("userInfo != null");
		}

		int flag = userInfo.getmAccountType();
		userId = userInfo.getmUserId();
		userName = userInfo.getmUserName();
		nickName = userInfo.getmNickName();
		sessionId = userInfo.getmSessionid();
		bindPhone = userInfo.getmPhoneNumber();
		
		logDebug("mUserId == " + userId
				+ ", mUserName == " + userName + ",mNickName == " + nickName
				+ ",mBindPhone == " + bindPhone
				+ ", accountType == " + flag);
		// Account type 1 gets the first-login page; every other value gets the regular page.
		if (flag == 1) {
			showFirstInView();
		} else {
			showNormalView();
		}
	}
	
	/**
	 * 按后退时，整个账户管理界面逐级向上退出
	 */
	@Override
	public void onBackPressed() {
		// One page left means backing out of the activity; with an empty stack nothing happens.
		// Example: with [regular, modify password] on the stack, back pops the password page,
		// shows the regular page and sets its title.
		if (viewStack.size() == 1) {
			finish();
		} else if (viewStack.size() > 1) {
			// pop弹出当前显示的那一个view，取消其显示
			View curView = viewStack.pop();
			// The popped page stays a child of the container, only hidden. Showing it again later
			// therefore skips its one-time lookups and keeps its field contents.
			curView.setVisibility(View.GONE);
			// 将当前显示的那一个view设置成宿主的前一个view
			View lastView = viewStack.peek();
			String titleText = (String) lastView.getTag();
			titleBarImage
					.setBackgroundResource(getDrawableId(titleText));
			lastView.setVisibility(View.VISIBLE);
			// Hides every page below the new top, so exactly one stacked page stays visible.
			for (int i = 0; i < viewStack.size()-1; i++) {
				viewStack.get(i).setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 点击后退则进入向下层跳转，一级一级退回至上一级界面
	 * 退出界面点击之后直接退出账户管理界面
	 * 需要处理是否含有输入法的情况，如果含有输入法，则要先收起输入法再按照回退层级进行退回
	 */
	@Override
	public void onClick(View view) {
		// Hides the soft keyboard before moving back a level, so it does not stay over the
		// previous page.
		if (view == backButton) {
			hideKeyboard();
			onBackPressed();
		} else if (view == closeButton) {
			finish();
		}
	}
	
	/**
	 * Hides every page on the stack, then shows the given page and pushes it. Returns true only
	 * when the page was newly added to the container, which tells callers to do their one-time
	 * lookups. There is no duplicate check, so showing a page that is already stacked pushes it
	 * again.
	 */
	private boolean showView(View view) {
		if (viewStack.size() > 0) {
			int size = viewStack.size();
			for (int i = 0; i < size; i++) {
				View childView = viewStack.get(i);
				if (childView != null)
					childView.setVisibility(View.GONE);
			}
		}
		
		boolean added = false;
		// indexOfChild returns -1 when the page is not yet attached, which is the first time it is
		// shown.
		int index = contentContainer.indexOfChild(view);
		if (index != -1) {
			view.setVisibility(View.VISIBLE);
		} else {
			// Attaching the page before the caller's lookups lets activity-wide findViewById find
			// its children.
			contentContainer.addView(view, 0);
			added = true;
		}
		viewStack.add(view);
		return added;
	}
	
	/**
	 * The argument is a string resource name, resolved to text before showing a short toast.
	 */
	final void showToast(String commentString) {
		ErrorDialogUtil.showToast(
				this, getResources()
						.getString(getStringId(commentString)), Toast.LENGTH_SHORT);
	}
	
	/**
	 * Countdown that reports the seconds left once per second by posting itself on the UI handler.
	 * Example: starting at 3, it reports 3, 2 and 1 at 0, 1 and 2 seconds, then reports finished
	 * at 3 seconds.
	 */
	class CountdownTask implements Runnable {

		private int remainingSeconds = 60; //开始的给的秒值
		private CountdownCallback tickCallback;
		
		/**
		 * The constructor value replaces the 60 default; the task does nothing until something
		 * first posts or runs it.
		 */
		public CountdownTask(int remaining, CountdownCallback callback) {
			remainingSeconds = remaining;
			tickCallback = callback;
		}

		@Override
		public void run() {
			// At zero or below, the task reports finished and stops re-posting, so a task started
			// with 0 finishes on its first run.
			if (remainingSeconds > 0) {
				if (tickCallback != null) {
					tickCallback.onCountdownTick(remainingSeconds);//执行倒计时
				}
				--remainingSeconds;
				// Each run posts the next one, so stopping early means removing this runnable from
				// the handler.
				handler.postDelayed(this, 1000);
			} else {
				if (tickCallback != null) {
					tickCallback.onCountdownFinished();
				}
			}

		}
		
	}
	
	/**
	 * Receives one onCountdownTick per remaining second and a single onCountdownFinished at the
	 * end.
	 */
	interface CountdownCallback {
		void onCountdownTick(int remainingSeoncds);
		void onCountdownFinished();
	}
	
	/**
	 * Uses the focused view's window token; when no view has focus, the keyboard is left alone.
	 */
	private void hideKeyboard() {
		InputMethodManager inputMethod = (InputMethodManager)
				getSystemService(INPUT_METHOD_SERVICE);
		if (inputMethod != null) {
			View view = getCurrentFocus();
			if (view != null) {
				inputMethod.hideSoftInputFromWindow(
						view.getApplicationWindowToken(), 0);
			}
		}
	}
	
	/**
	 * 初次登陆展示的UI界面，其中包含了修改昵称、完善信息 、绑定手机的界面
	 */
	private void showFirstInView() {
		boolean viewAlreadyShownFlag;
		//这里的viewAlreadyShownFlag为新添加的状态值，viewAlreadyShownFlag == true为showView函数中,第一次showview，即需要addview时
		//viewAlreadyShownFlag == false,在showView函数中，不需要加view，然后直接添加当前view到viewStack中
		viewAlreadyShownFlag = showView(firstInView);
		// The title image follows the page tag on every call; the lookups and wiring below run
		// only when showView just attached the page.
		String titleText = (String) firstInView.getTag();
		titleBarImage.setBackgroundResource(getDrawableId(titleText));
		if (viewAlreadyShownFlag) {
			modifyNickImage = (ImageView) firstInView
					.findViewById(getViewId("dk_modify_nick_name"));
			nickNameText =  (TextView) firstInView
					.findViewById(getViewId("dk_nick_name"));
			completeInfoLayout = (RelativeLayout) 
					firstInView.findViewById(getViewId("dk_rel_complete_info"));
			bindOrModifyBindLayout = (RelativeLayout) 
					firstInView.findViewById(getViewId("dk_bind_or_modify_bind_normal"));
			bindPhoneYetText = (TextView) 
					firstInView.findViewById(getViewId("dk_bind_phone_yet"));
			bindListImage = (ImageView)
					firstInView.findViewById(getViewId("dk_img_bind_or_modify_bind_list_id"));
			switchAccountLayout = (RelativeLayout) 
					firstInView.findViewById(getViewId("dk_switch_account"));
			
			// In the two account-UI SDK modes, switching account and completing info are hidden
			// and the bind entry is shown; all other modes get the reverse.
			if ((DKPlatform.getInstance().getSdkMode() == DKPlatformSettings.SdkMode.SDK_DKACCOUNT_UI) || 
					DKPlatform.getInstance().getSdkMode() == DKPlatformSettings.SdkMode.SDK_PAY_AND_DKACCOUNT_UI) {
				//隐藏切换账号
				switchAccountLayout.setVisibility(View.GONE);
				completeInfoLayout.setVisibility(View.GONE);
				bindOrModifyBindLayout.setVisibility(View.VISIBLE);
			} else {
				switchAccountLayout.setVisibility(View.VISIBLE);
				completeInfoLayout.setVisibility(View.VISIBLE);
				bindOrModifyBindLayout.setVisibility(View.GONE);
			}
			
			// One listener instance handles all four clickable entries on this page.
			firstPageClickListener = new FirstInViewClickListener(this);
			modifyNickImage.setOnClickListener(firstPageClickListener);
			completeInfoLayout.setOnClickListener(firstPageClickListener);
			bindOrModifyBindLayout.setOnClickListener(firstPageClickListener);
			switchAccountLayout.setOnClickListener(firstPageClickListener);
			
			// A null or empty nickname shows the default nickname string resource.
			if (nickName != null && !nickName.equals("")) {
				nickNameText.setText(nickName);
			} else {
				nickNameText.setText(getStringId("dk_user_nickname_default"));
			}
			// With a bound phone, the entry offers changing the binding and shows the number
			// between two bracket resource strings; otherwise it offers binding.
			if (bindPhone != null && !bindPhone.equals("")) {
				bindListImage.setImageResource(getDrawableId("dk_text_modify_bind_list"));
				String bindPhoneString =
						getResString("dk_bracket_left")
						+ bindPhone
						+ getResString("dk_bracket_right");
				bindPhoneYetText.setText(bindPhoneString);
			} else {
				bindListImage.setImageResource(getDrawableId("dk_text_bind_list"));
			}
		}
	}
	
	/**
	 * 已激活用户展示的UI界面，其中包含对修改密码、绑定手机、换绑手机、切换账号的选择
	 */
	final void showNormalView() {
		// Same pattern as the first-login page: title on every call, lookups and wiring only on
		// the first attach.
		boolean viewAlreadyShownFlag = showView(normalView);
		String titleText = (String) normalView.getTag();
		titleBarImage.setBackgroundResource(getDrawableId(titleText));
		if (viewAlreadyShownFlag) {
			// This lookup runs on the activity rather than normalView; it works because showView
			// has already attached the page.
			nickNameNormalText = (TextView) 
					findViewById(getViewId("dk_nick_name_normal"));
			modifyNickNormalImage = (ImageView) 
					normalView.findViewById(getViewId("dk_modify_nick_name_normal"));
			modifyPwdNormalLayout = (RelativeLayout)
					normalView.findViewById(getViewId("dk_moify_pwd_normal"));
			// Shares the field with the first-login page, so it refers to whichever page's entry
			// was wired most recently.
			bindOrModifyBindLayout = (RelativeLayout) 
					normalView.findViewById(getViewId("dk_bind_or_modify_bind_normal"));
			switchAccountNormalLayout = (RelativeLayout)
					normalView.findViewById(getViewId("dk_switch_account_normal"));
			// Switching account is hidden in the two account-UI SDK modes.
			if (DKPlatform.getInstance().getSdkMode() == DKPlatformSettings.SdkMode.SDK_DKACCOUNT_UI
					|| DKPlatform.getInstance().getSdkMode() == DKPlatformSettings.SdkMode.SDK_PAY_AND_DKACCOUNT_UI) {
				switchAccountNormalLayout.setVisibility(View.GONE);
			} else {
				switchAccountNormalLayout.setVisibility(View.VISIBLE);
			}
			bindPhoneYetText = (TextView) 
					normalView.findViewById(getViewId("dk_bind_phone_yet"));
			bindListImage = (ImageView)
					normalView.findViewById(getViewId("dk_img_bind_or_modify_bind_list_id"));
			
			normalPageClickListener = new NormalViewClickListener(
					this);
			modifyNickNormalImage.setOnClickListener(normalPageClickListener);
			modifyPwdNormalLayout.setOnClickListener(normalPageClickListener);
			bindOrModifyBindLayout.setOnClickListener(normalPageClickListener);
			switchAccountNormalLayout.setOnClickListener(normalPageClickListener);
			
			if (nickName != null && !nickName.equals("")) {
				nickNameNormalText.setText(nickName);
			} else {
				nickNameNormalText.setText(getStringId("dk_user_nickname_default"));
			}
			if (bindPhone != null && !bindPhone.equals("")) {
				bindListImage.setImageResource(getDrawableId("dk_text_modify_bind_list"));
				String bindPhoneString =
						getResString("dk_bracket_left")
						+ bindPhone
						+ getResString("dk_bracket_right");
				bindPhoneYetText.setText(bindPhoneString);
			} else {
				bindListImage.setImageResource(getDrawableId("dk_text_bind_list"));
			}
		}
	}
	
	/**
	 * 设置密码修改界面
	 */
	final void showModifyPwdView() {
		logDebug("setModifyPwdView begin");
		// The confirm button's listener is attached only once, when the page is first added.
		boolean viewAlreadyShownFlag = showView(modifyPwdView);
		String titleText = (String) modifyPwdView.getTag();
		titleBarImage.setBackgroundResource(getDrawableId(titleText));
		if (viewAlreadyShownFlag) {
			prePwdEdit = (EditText) modifyPwdView
					.findViewById(getViewId("dk_account_manager_pre_pwd"));
			newPwdEdit = (EditText) modifyPwdView
					.findViewById(getViewId("dk_account_manager_new_pwd"));
			checkNewPwdEdit = (EditText) modifyPwdView
					.findViewById(getViewId("dk_account_manager_check_new_pwd"));
			modifyPwdConfirmLayout = 
					(LinearLayout) modifyPwdView.findViewById(getViewId("dk_modify_pwd_confirm"));
			modifyPwdClickListener = new ModifyPwdClickListener(
							this);
			modifyPwdConfirmLayout.setOnClickListener(modifyPwdClickListener);
		}
	}
	
	/**
	 * 设置手机绑定界面
	 */
	final void showBindPhoneView() {
		// Wires the get-code button and the commit button to one listener, once per activity.
		boolean viewAlreadyShownFlag = showView(bindPhoneView);
		String titleText = (String) bindPhoneView.getTag();
		titleBarImage.setBackgroundResource(getDrawableId(titleText));
		if (viewAlreadyShownFlag) {
			bindPhoneEdit = (EditText) bindPhoneView.findViewById(getViewId("dk_phone_edit_account_manager"));
			bindGetCodeButton = (Button) bindPhoneView.findViewById(getViewId("dk_get_verfify_code_text"));
			bindVerifyEdit = (EditText) bindPhoneView.findViewById(getViewId("dk_verify_bind_phone_edit_account_manager"));
			bindCommitLayout = (LinearLayout) bindPhoneView.findViewById(getViewId("dk_bind_phone_now"));

			bindPhoneClickListener = new BindPhoneClickListener(
					this);
			bindGetCodeButton.setOnClickListener(bindPhoneClickListener);
			bindCommitLayout.setOnClickListener(bindPhoneClickListener);
		}
	}
	
	/**
	 * 换绑手机号码第一步，检查原手机号
	 */
	final void showCheckPrePhoneView() {
		// Listener and lookups are set on first attach; the assignments after this block run on
		// every call and reuse those fields.
		boolean viewAlreadyShownFlag = showView(checkPrePhoneView);
		String titleText = (String) checkPrePhoneView.getTag();
		titleBarImage.setBackgroundResource(getDrawableId(titleText));
		logDebug("setCheckPrePhoneView()");
		if (viewAlreadyShownFlag) {
			checkPhoneEdit = (EditText) findViewById(getViewId("dk_check_phone_edit_account_manager"));
			checkPhoneVerifyButton = (Button) 
					findViewById(getViewId("dk_get_verfify_code_text_check_phone"));
		 	checkVerifyCodeEdit = (EditText) findViewById(getViewId("dk_verify_check_phone_edit_account_manager"));
		 	modifyPhoneNextLayout = (LinearLayout) findViewById(getViewId("dk_modify_phone_next_step"));
		 	
		 	checkPhoneClickListener = new CheckPrePhoneClickListener(
		 			this);
		 	
		}
		// Runs on every call, reattaching the same listener created on the first call.
		checkPhoneVerifyButton.setOnClickListener(checkPhoneClickListener);
	 	modifyPhoneNextLayout.setOnClickListener(checkPhoneClickListener);
	 	logDebug("111");
	 	// With a bound phone, the field shows a prefix resource plus the number and is locked, so
	 	// the user cannot edit the phone being checked.
	 	if (bindPhone != null && !bindPhone.equals("")) {
	 		String checkPhoneCurrent = getResString("dk_current_binding") + bindPhone;
	 		checkPhoneEdit.setText(checkPhoneCurrent);
	 		checkPhoneEdit.setEnabled(false);
	 	}
	}
	
	/**
	 * 换绑手机号码第二步，绑定新手机号码
	 */
	final void showModifyBindView() {
		// Inputs are cleared and focused only on the first attach; later visits keep whatever was
		// typed before.
		boolean viewAlreadyShownFlag = showView(modifyBindView);
		String titleText = (String) modifyBindView.getTag();
		titleBarImage.setBackgroundResource(getDrawableId(titleText));
		if (viewAlreadyShownFlag) {
			// Activity-wide lookups work here because showView has just attached the page.
			modifyBindPhoneEdit = 
					(EditText) findViewById(getViewId("dk_phone_edit_account_manager_modify_bind"));
			modifyBindCodeButton = 
					(Button) findViewById(getViewId("dk_get_verfify_code_text_modify_bind"));
			modifyBindVerifyEdit = (EditText) 
					findViewById(getViewId("dk_verify_bind_phone_edit_account_manager_modify_bind"));
			modifyBindCommitLayout = 
					(LinearLayout) findViewById(getViewId("dk_bind_phone_now_modify_bind"));
			
			if (modifyBindCommitLayout == null) {
				logDebug("commitModifyPhone == null"); 
			} else {
				logDebug("commitModifyPhone != null");
			}
			modifyBindClickListener = 
					new ModifyBindClickListener(this);
			
			// Starts the new-binding step with empty phone and code fields and puts the cursor in
			// the phone field.
			modifyBindPhoneEdit.setText("");
			modifyBindVerifyEdit.setText("");
			
			modifyBindPhoneEdit.requestFocus();
			modifyBindCodeButton.setOnClickListener(modifyBindClickListener);
		 	modifyBindCommitLayout.setOnClickListener(modifyBindClickListener);
		}
	}
	
	// ==== utils function

	final boolean isValidPassword(String password) {
		// Null is rejected up front; otherwise the whole string must match.
		boolean valid = false;
		if (password == null) {
			return valid;
		}
		// Six to sixteen word characters (letters, digits, underscore). Example: "abc_12" passes,
		// "abc12" is too short, and "abc 123" fails on the space.
		String passwordPattern = "\\w{6,16}";
		Pattern pattern = Pattern.compile(passwordPattern);
		Matcher matcher = pattern.matcher(password);
		valid = matcher.matches();
		return valid;
	}

	/**
	 * Checks a user name and shows a toast on failure. The caller's errorString is used for empty
	 * input, and a resource message is used for bad format or length. Returns true only when
	 * valid.
	 */
	protected boolean validateUsername(
			String username, String errorString) {
		boolean valid = false;
		// A null username throws here, since trim is called before any null check.
		String trimUsername = username.trim();
		if (trimUsername == null || "".equals(trimUsername)) {
			ErrorDialogUtil.showToast(this, errorString, Toast.LENGTH_SHORT);
			return valid;
		}
		// Inner spaces are removed before checking, so "ab c1" becomes "abc1" and passes.
		trimUsername = trimUsername.replaceAll(" ", ""); // 除去输入过程中姓名部分的空格
		Pattern pattern = Pattern.compile("([a-z]|[A-Z]|[0-9])+");
		Matcher matcher = pattern.matcher(trimUsername);
		boolean correctFormat = matcher.matches();
		// After space removal, only ASCII letters and digits are allowed, with a length of 4 to
		// 14. Example: "ab_c1" fails the pattern and "abc" fails the length.
		if (!correctFormat
				|| (trimUsername.length() < 4 || trimUsername.length() > 14)) {
			ErrorDialogUtil.showToast(
					this,
					getResources().getString(getStringId("dk_username_error")), Toast.LENGTH_SHORT);
		} else {
			valid = true;
		}

		return valid;
	}
	
	/**
	 * Builds an untitled dialog with the complete-info layout in its content area; the caller
	 * shows it.
	 */
	final Dialog createCompleteInfoDialog() {
		Dialog alertDialog = new Dialog(this,
				(getStyleId("dk_dialog_style")));
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(getLayoutId("dk_layout_dialog_no_title"));
		// Color 0 is fully transparent, so only the inflated layout's own background is visible.
		alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		alertDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);

		// 对话框内容区域
		LinearLayout dialogContent = (LinearLayout) alertDialog
				.findViewById(getViewId("dk_dialog_content"));
		
		LinearLayout contentView = (LinearLayout) this.getLayoutInflater()
				.inflate(getLayoutId("dk_dialog_layout_complete_info"),
						null);
		android.view.ViewParent parent = contentView.getParent();
		if (parent != null) {
			ViewGroup vg = (ViewGroup) parent;
			vg.removeAllViews();
		}

		dialogContent.addView(contentView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return alertDialog;
	}
	
	/**
	 * Builds an unshown dialog with the nickname layout, using the given context for resource
	 * lookup.
	 */
	private Dialog createNicknameDialog(Context context) { //创建对话框
		return createDialog(context, 
				ResUtil.getLayoutId(context, 
						"dk_dialog_layout_complete_nickname"));
	}
	
	/**
	 * Generic builder: wraps any layout id in the shared dialog frame, resolving ids through
	 * ResUtil with the given context rather than this activity.
	 */
	private Dialog createDialog(Context context, int layoutId) {
		Dialog dialog = new Dialog(context,
				ResUtil.getStyleId(context, "dk_dialog_style"));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(ResUtil.getLayoutId(context, "dk_layout_dialog"));
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);

		// 对话框内容区域
		LinearLayout dialogContentView = (LinearLayout) dialog
				.findViewById(ResUtil.getId(context, "dk_dialog_content"));
		LinearLayout contentView = (LinearLayout) LayoutInflater.from(context)
				.inflate(layoutId, null);
		ViewParent parent = contentView.getParent();
		if (parent != null) {
			ViewGroup vg = (ViewGroup) parent;
			vg.removeAllViews();
		}
		dialogContentView.addView(contentView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return dialog;
	}
	
	/**
	 * Logs only when debug was enabled at construction.
	 */
	final void logDebug(String debug) { //debug
		if (debugEnabled) {
			Log.d("wen", debug);
		}
	}
	
	/**
	 * Login dialog with a title and only the single-button panel visible; the two-button panel is
	 * hidden.
	 */
	private Dialog createLoginDialog() { //创建登陆对话框
		Dialog dialog = new Dialog(this,
				(getStyleId("dk_dialog_style")));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(getLayoutId("dk_layout_dialog"));
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);

		TextView title = (TextView) dialog
				.findViewById(getViewId("dk_dialog_title"));
		title.setText(getStringId("dk_login_bridetra"));
		title.setVisibility(View.VISIBLE);

		// 对话框内容区域
		LinearLayout dialogContentView = (LinearLayout) dialog
				.findViewById(getViewId("dk_dialog_content"));
		LinearLayout contentView = (LinearLayout) this.getLayoutInflater()
				.inflate(getLayoutId("dk_dialog_layout_login"),
						null);
		android.view.ViewParent parent = contentView.getParent();
		if (parent != null) {
			ViewGroup vg = (ViewGroup) parent;
			vg.removeAllViews();
		}

		dialogContentView.addView(contentView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout buttonLayout = (LinearLayout) dialog
				.findViewById(ResUtil.getId(this, "dk_buttonPanel"));
		LinearLayout twoButton = (LinearLayout) dialog
				.findViewById(ResUtil.getId(this, "dk_two_button"));
		// Hiding the two-button panel and showing the one-button panel leaves a single login
		// button.
		twoButton.setVisibility(View.GONE);
		LinearLayout oneButton = (LinearLayout) dialog
				.findViewById(ResUtil.getId(this, "dk_one_button"));
		oneButton.setVisibility(View.VISIBLE);
		return dialog;
	}
	
	/**
	 * Greys out the button with the disabled background and grey text color resource, and stops it
	 * taking clicks.
	 */
	private void setButtonDisabled(Button button) {
		button.setBackgroundResource(getDrawableId("dk_get_verify_disabled"));
		button.setTextColor(getColorValue("dk_color_666666"));
		button.setEnabled(false);
	}
	
	/**
	 * Restores the selector background, enables the button and sets black text, reversing
	 * setButtonDisabled.
	 */
	private void setButtonEnabled(Button button) {
		button.setBackgroundResource(getDrawableId("dk_get_verify_btn_selector"));
		button.setEnabled(true);
		
		button.setTextColor(Color.BLACK);
	}
	
	/**
	 * Each focus method below moves focus to the faulty field, marks it with the error background
	 * and resets its sibling fields to the normal selector. This keeps only one field marked as
	 * wrong on the page.
	 */
	final void focusBindPhoneError() {
		bindPhoneEdit.requestFocus();
		bindPhoneEdit.setBackgroundResource(getDrawableId("dk_editview_wrong"));
		bindVerifyEdit
				.setBackgroundResource(getDrawableId("dk_edittext_selector"));
	}
	
	final void focusBindVerifyError() {
		bindVerifyEdit.requestFocus();
		bindVerifyEdit.setBackgroundResource(getDrawableId("dk_editview_wrong"));
		bindPhoneEdit
				.setBackgroundResource(getDrawableId("dk_edittext_selector"));
	}
	
	final void focusPrePwdError() {
		prePwdEdit.requestFocus();
		prePwdEdit.setBackgroundResource(getDrawableId("dk_editview_wrong"));
		newPwdEdit.setBackgroundResource(getDrawableId("dk_edittext_selector"));
		checkNewPwdEdit.setBackgroundResource(getDrawableId("dk_edittext_selector"));
	}
	
	final void focusNewPwdError() {
		newPwdEdit.requestFocus();
		newPwdEdit.setBackgroundResource(getDrawableId("dk_editview_wrong"));
		prePwdEdit.setBackgroundResource(getDrawableId("dk_edittext_selector"));
		checkNewPwdEdit.setBackgroundResource(getDrawableId("dk_edittext_selector"));
	}
	
	final void focusCheckNewPwdError() {
		checkNewPwdEdit.requestFocus();
		checkNewPwdEdit.setBackgroundResource(getDrawableId("dk_editview_wrong"));
		prePwdEdit.setBackgroundResource(getDrawableId("dk_edittext_selector"));
		newPwdEdit.setBackgroundResource(getDrawableId("dk_edittext_selector"));
	}
	
	/**
	 * Moves focus to the phone field and resets the code field; the phone field's own background
	 * is left unchanged.
	 */
	final void focusCheckPhoneError() {
		checkPhoneEdit.requestFocus();
		checkVerifyCodeEdit.setBackgroundResource(getDrawableId("dk_edittext_selector"));
	}
	
	final void focusCheckVerifyError() {
		checkVerifyCodeEdit.requestFocus();
		checkVerifyCodeEdit.setBackgroundResource(getDrawableId("dk_editview_wrong"));
	}
	
	final void focusModifyBindPhoneError() {
		modifyBindPhoneEdit.requestFocus();
		modifyBindPhoneEdit.setBackgroundResource(getDrawableId("dk_editview_wrong"));
		modifyBindVerifyEdit.setBackgroundResource(getDrawableId("dk_edittext_selector"));
	}
	
	final void focusModifyBindVerifyError() {
		modifyBindVerifyEdit.requestFocus();
		modifyBindVerifyEdit.setBackgroundResource(getDrawableId("dk_editview_wrong"));
		modifyBindPhoneEdit.setBackgroundResource(getDrawableId("dk_edittext_selector"));
	}
	
	/**
	 * The dialog is shown first and its views are configured afterwards, which works because
	 * setContentView ran in createLoginDialog.
	 */
	final void showLoginDialog() {
		final Dialog loginDialog = createLoginDialog();
		loginDialog.show();
		ImageView closeButton = (ImageView) loginDialog.findViewById(getViewId("dk_dialog_close"));
		// The close icon is hidden, so the dialog offers only the login button.
		closeButton.setVisibility(View.GONE);
		final EditText userLoginNameEdit = (EditText) loginDialog.findViewById(getViewId("dk_username_edit"));
		final EditText userPwdEdit = (EditText) loginDialog.findViewById(getViewId("dk_pwd_edit"));
		
		final ImageButton loginButton = (ImageButton) loginDialog.findViewById(ResUtil
				.getId(this, "dk_dialog_one_btn"));
		loginButton.setImageResource(ResUtil.getDrawableId(this, "dk_login"));
		final LinearLayout loading = (LinearLayout) loginDialog
				.findViewById(getViewId("dk_dialog_loading_login"));
		loading.setVisibility(View.GONE);
		final TextView hintView = (TextView) loginDialog
				.findViewById(getViewId("dk_dialog_msg_hint_login"));
		hintView.setVisibility(View.GONE);
		// The listener receives every view it needs to read input, toggle the loading and hint
		// views, and close the dialog.
		loginButton
				.setOnClickListener(new LoginClickListener(this,
						userLoginNameEdit, userPwdEdit, loading, hintView,
						loginDialog, loginButton));
	}
	
	/**
	 * Receives the send result of the PendingIntent created in sendSms.
	 */
	class SmsSentReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			int resultCode = getResultCode();
			// Only RESULT_OK counts as success; every other result code from the SMS layer is
			// reported as a failure.
			if (resultCode == android.app.Activity.RESULT_OK) {
				logDebug("短信发送成功！");
				onSmsSent();
			} else {
				logDebug("短信发送失败！");
				onSmsFailed();
			}
		}
		
	}
	
	/**
	 * Sends the text to a number chosen by the stored send strategy and the carrier, with a sent
	 * PendingIntent that reports back to smsSentReceiver. The 90-second unknown-state alarm is
	 * armed separately by startTimer2.
	 */
	final void sendSms(String text) {
		SmsManager smsManager = SmsManager.getDefault();
		// FLAG_CANCEL_CURRENT replaces any earlier pending intent with this action, so only the
		// latest send reports its result.
		PendingIntent sentIntent = PendingIntent.getBroadcast(this, 0,
				new Intent("com.bridetra.sms.send.for.complete.info"), PendingIntent.FLAG_CANCEL_CURRENT);
		String sendNumber = "";
		// Strategy "0" means the configured carrier number with a built-in fallback. "1" means the
		// public service number. Any other value, including a missing one, means the built-in
		// carrier defaults.
		String priority = sharedConfig.getString("file_str_sms_send_strategy");
		
		// An empty configured number falls back to the SimInfo default for the same carrier;
		// UNKNOWN carriers use the public number.
		if("0".equals(priority)) {
			// 优先使用配置的运营商号码，未配置时使用默认号码
			switch (carrierType) {
			case ChinaMobile:
				sendNumber = sharedConfig.getString("file_str_yidong_num");
				if("".equals(sendNumber)) {
					sendNumber = SimInfo.DEFAULT_MOBILE_NUM;
				}
				break;
			case ChinaUnicom:
				sendNumber = sharedConfig.getString("file_str_liantong_num");
				if("".equals(sendNumber)) {
					sendNumber = SimInfo.DEFAULT_UNICOM_NUM;
				}
				break;
			case ChinaTelcom:
				sendNumber = sharedConfig.getString("file_str_dianxin_num");
				if("".equals(sendNumber)) {
					sendNumber = SimInfo.DEFAULT_TELECOM_NUM;
				}
				break;
			case UNKNOWN:
				sendNumber = sharedConfig.getString("file_str_public_num");
				if("".equals(sendNumber)) {
					sendNumber = SimInfo.DEFAULT_PUBLIC_NUM;
				}
				break;
			default:
				break;
			}
		} else if("1".equals(priority)) {
			// 使用公用服务号码
			sendNumber = sharedConfig.getString("file_str_public_num");
			if("".equals(sendNumber)) {
				sendNumber = SimInfo.DEFAULT_PUBLIC_NUM;
			}
		} else {
			// 其他情况直接使用各运营商的默认号码
			switch (carrierType) {
			case ChinaMobile:
				sendNumber = SimInfo.DEFAULT_MOBILE_NUM;
				break;
			case ChinaUnicom:
				sendNumber = SimInfo.DEFAULT_UNICOM_NUM;
				break;
			case ChinaTelcom:
				sendNumber = SimInfo.DEFAULT_TELECOM_NUM;
				break;
			case UNKNOWN:
				sendNumber = SimInfo.DEFAULT_PUBLIC_NUM;
				break;
			default:
				break;
			}
		}
		// Null service-center address uses the device default; no delivery report is requested,
		// only the sent result.
		smsManager.sendTextMessage(sendNumber, null, text, sentIntent, null);
	}
	
	/**
	 * Cancels the pending unknown-state alarm; cancelling when none is set has no effect.
	 */
	private void stopTimer() {
		logDebug("stopTimer");
		alarmManager.cancel(timerPendingIntent);
	}
	
	/**
	 * Arms a one-shot wake-up alarm 90 seconds ahead. If neither a success nor a failure result
	 * cancels it first, smsStateReceiver fires onStateUnknown.
	 */
	final void startTimer2() {
		logDebug("startTimer()");
		Calendar cal  = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		// Example: a current time of t milliseconds gives an alarm at t + 90000.
		cal.add(Calendar.SECOND, 90);
		// AlarmManager.set replaces any earlier alarm with an equal PendingIntent, so calling this
		// again restarts the 90 seconds.
		alarmManager.set(AlarmManager
				.RTC_WAKEUP, cal.getTimeInMillis(), timerPendingIntent);
	}
	/**
	 * The success is reported first, then the alarm is cancelled so no later unknown-state report
	 * follows.
	 */
	private void onSmsSent() {
		if (smsCallback != null) {
			smsCallback.onSendSuccess();
		}
		stopTimer();
	}
	
	/**
	 * The timer is not cancelled here, because the one-shot alarm that triggered this has already
	 * fired.
	 */
	private void onSmsStateUnknown() {
		if (smsCallback != null) {
			smsCallback.onStateUnknown();
		}
	}
	
	/**
	 * Mirrors onSmsSent: report the failure, then cancel the unknown-state alarm.
	 */
	private void onSmsFailed() {
		if (smsCallback != null) {
			smsCallback.onSendFailure();
		}
		stopTimer();
	}

	/**
	 * For a send that is timed with startTimer2, it normally gets either a success or a failure.
	 * It gets onStateUnknown when neither arrives within 90 seconds.
	 */
	interface SmsCallback {
		void onSendSuccess();
		void onSendFailure();
		void onStateUnknown();
	}
	
	/**
	 * Triggered by the alarm's broadcast, or by any other broadcast with the same action, and
	 * forwards it as an unknown SMS state.
	 */
	class SmsStateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			logDebug("smsStateUnknown");
			onSmsStateUnknown();
		}
		
	}
}
