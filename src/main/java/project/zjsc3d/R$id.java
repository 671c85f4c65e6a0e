/*
 * Declares named integer constants for view elements, one public field per name, in the layout
 * Android uses for generated view ids. Nothing here runs. Other code reads these numbers, for
 * example to pass one to findViewById or to compare one with View.getId(). Every value shares the
 * upper half 0x7f08 and differs only in its low 16 bits, so the low part alone tells two fields
 * apart. Fields appear in name order rather than value order, so a field's neighbours in the
 * listing usually do not hold neighbouring values.
 */
package project.zjsc3d;

/**
 * The class is final and holds only static constants, so it has no state, and creating an instance
 * gives nothing to use. It has the implicit public constructor only because none is declared. The
 * dollar sign is an ordinary identifier character here, which makes this a top-level class named
 * R$id. That is the same binary name javac gives a nested class id inside a class R.
 */
public final class R$id {
    /**
     * Each field is static final with a constant initializer, which makes it a compile-time
     * constant. javac copies the number into every class that reads it, so changing a value here
     * has no effect on classes already compiled against the old value until they are rebuilt. The
     * same property lets these fields appear as case labels in a switch on a view id. Example: the
     * low half here is 0x012d, which is 301.
     */
    public static final int TextView01 = 0x7f08012d;
    /**
     * Listing order and value order differ from the very first entries. TextView01 is 0x7f08012d,
     * View01 is 0x7f08012e and this field is 0x7f08012f. By value the order is TextView01, View01,
     * TextView02, although View01 is listed after both.
     */
    public static final int TextView02 = 0x7f08012f;
    public static final int TextView03 = 0x7f080141;
    public static final int View01 = 0x7f08012e;
    /**
     * This field and the layout field below share a name prefix but hold unrelated values. Their
     * low halves are 0x0183 (387) and 0x0197 (407), so a shared prefix never implies adjacent ids.
     */
    public static final int alipay = 0x7f080183;
    public static final int alipay_layout = 0x7f080197;
    public static final int awardLayout = 0x7f08009e;
    public static final int btnAccountSet = 0x7f0800c3;
    public static final int btnAlipay = 0x7f08013c;
    public static final int btnBack = 0x7f08016e;
    /**
     * The three card-recharge buttons hold consecutive values but are listed in the reverse of
     * their value order. By value the Yidong button comes first at 0x10b, then Liantong at 0x10c,
     * then Dianxin at 0x10d. Code that loops over them by adding one to an id would visit them in
     * that value order, not in the order shown here.
     */
    public static final int btnCardRechargeDianxin = 0x7f08010d;
    public static final int btnCardRechargeLiantong = 0x7f08010c;
    public static final int btnCardRechargeYidong = 0x7f08010b;
    public static final int btnClose = 0x7f08008b;
    /**
     * With mainView at 0x7f080000 and webView at 0x7f080001, this field holds low value 2. The
     * three payment-by buttons take 3, 4 and 5, and btnOtherPayment takes 6. These seven fields
     * are the lowest values in the class.
     */
    public static final int btnContainer = 0x7f080002;
    public static final int btnDirectChannel = 0x7f0800d9;
    public static final int btnGetAward = 0x7f08009f;
    public static final int btnOK = 0x7f08016d;
    public static final int btnOtherPayment = 0x7f080006;
    /**
     * The three payment-by buttons follow the same pattern as the card-recharge buttons. Yidong is
     * 0x...03, Dianxin 0x...04 and Liantong 0x...05, so value order and name order disagree again.
     */
    public static final int btnPaymentByDianxin = 0x7f080004;
    public static final int btnPaymentByLiantong = 0x7f080005;
    public static final int btnPaymentByYidong = 0x7f080003;
    public static final int btnPaymentOtherAliPay = 0x7f0800dc;
    public static final int btnPaymentOtherBankCard = 0x7f0800db;
    public static final int btnPaymentOtherTenPay = 0x7f0800df;
    public static final int btnPaymentOtherYeePay = 0x7f0800de;
    public static final int btnRankLayout = 0x7f0800b0;
    public static final int btnRecharge = 0x7f08006a;
    public static final int btnStartDownload = 0x7f08008f;
    public static final int category_layout = 0x7f080075;
    public static final int close = 0x7f080177;
    public static final int competition_cup = 0x7f0800bd;
    public static final int competition_cup_bg = 0x7f0800b9;
    public static final int confirm = 0x7f08017e;
    public static final int custom_service = 0x7f0801a0;
    public static final int dialog_cancel = 0x7f0801a3;
    public static final int dialog_confirm = 0x7f0801a2;
    public static final int dialog_title_close = 0x7f080042;
    /**
     * Names starting with dk, with or without an underscore, form the largest family of fields.
     * Their values are spread across the whole range rather than grouped in one block. Example:
     * dkBtnConfirmPay is 0x146 (326), while dkBtnIgnoreTip just below is 0x059 (89).
     */
    public static final int dkBtnConfirmPay = 0x7f080146;
    public static final int dkBtnIgnoreTip = 0x7f080059;
    public static final int dkGameTipIcon = 0x7f0800c4;
    public static final int dkLoadingLayout = 0x7f080045;
    public static final int dkLoadingMsg = 0x7f080047;
    public static final int dkMainFootView = 0x7f08003a;
    public static final int dkMainHeadBack = 0x7f08003b;
    public static final int dkMainHeadClose = 0x7f08003c;
    public static final int dkMainHeadTitle = 0x7f08003d;
    public static final int dkMainHeadTxt = 0x7f08003e;
    public static final int dkMainViewLayout = 0x7f0800c5;
    public static final int dkPaySMSTip = 0x7f0800c7;
    public static final int dkPayThirdPart = 0x7f0800c8;
    public static final int dkSmallPro = 0x7f080046;
    public static final int dkTipSMS = 0x7f08013d;
    public static final int dkTxtAwardContent = 0x7f080043;
    public static final int dkTxtCompetitionDesc = 0x7f080058;
    public static final int dkTxtCompetitionSubTitle = 0x7f080057;
    public static final int dkTxtGameName = 0x7f080140;
    public static final int dkTxtGoodsName = 0x7f08013f;
    public static final int dkTxtGoodsPrice = 0x7f080142;
    public static final int dkTxtGoodsTip = 0x7f08013e;
    public static final int dkTxtOtherPaymethod = 0x7f08014d;
    public static final int dkTxtPayMethod = 0x7f080143;
    public static final int dkTxtRecentPaymethod = 0x7f08014a;
    public static final int dkTxtUsername = 0x7f080148;
    public static final int dkTxtWarning = 0x7f080145;
    /**
     * The three password fields of this account form run opposite to their listing. pre_pwd is
     * 0x22 (34), new_pwd is 0x23 (35) and check_new_pwd is 0x24 (36).
     */
    public static final int dk_account_manager_check_new_pwd = 0x7f080024;
    public static final int dk_account_manager_new_pwd = 0x7f080023;
    public static final int dk_account_manager_pre_pwd = 0x7f080022;
    public static final int dk_back = 0x7f08006d;
    public static final int dk_base_info = 0x7f080010;
    public static final int dk_base_info_container = 0x7f08000f;
    public static final int dk_base_info_container_normal = 0x7f080026;
    public static final int dk_base_info_normal = 0x7f080027;
    public static final int dk_best_rank = 0x7f080065;
    public static final int dk_best_record = 0x7f080064;
    public static final int dk_bind_or_modify_bind_icon_normal = 0x7f08001a;
    public static final int dk_bind_or_modify_bind_normal = 0x7f080019;
    public static final int dk_bind_phone_now = 0x7f08000a;
    public static final int dk_bind_phone_now_modify_bind = 0x7f080020;
    public static final int dk_bind_phone_yet = 0x7f08001c;
    public static final int dk_btn_bank_manage = 0x7f0800e4;
    public static final int dk_btn_close = 0x7f080031;
    public static final int dk_btn_credit_card_pay = 0x7f080118;
    public static final int dk_btn_debit_card_pay = 0x7f08011f;
    public static final int dk_btn_dialog_back = 0x7f080138;
    public static final int dk_btn_dialog_cancel = 0x7f080139;
    public static final int dk_btn_dialog_light_one = 0x7f080089;
    public static final int dk_btn_download_game = 0x7f080091;
    public static final int dk_btn_input_next_step = 0x7f0800ee;
    public static final int dk_btn_payment_retry = 0x7f0800fa;
    public static final int dk_btn_pointer_game_recommend = 0x7f080072;
    public static final int dk_btn_progress = 0x7f08008a;
    public static final int dk_btn_quickpay_dopay = 0x7f080112;
    public static final int dk_btn_quit_game = 0x7f080073;
    public static final int dk_buttonPanel = 0x7f080034;
    public static final int dk_check_phone_edit_account_manager = 0x7f08000b;
    public static final int dk_close = 0x7f08006f;
    public static final int dk_complete_icon = 0x7f080016;
    public static final int dk_complete_pwd_info = 0x7f080013;
    public static final int dk_content_container = 0x7f08006c;
    /**
     * Every value fits in the positive int range because the top hex digit is 7. None of them can
     * equal View.NO_ID, which is -1, so a getId() result of -1 never matches a field here.
     */
    public static final int dk_cur_rank_in_breaking_dialog = 0x7f080049;
    public static final int dk_cur_score = 0x7f080063;
    public static final int dk_cur_score_first_upload = 0x7f080055;
    public static final int dk_cur_score_in_breaking_dialog = 0x7f080048;
    /**
     * The numbered dialog buttons and the left and right ones are separate pairs with separate
     * values. dk_dialog_btn1 and dk_dialog_btn2 are 0xcb and 0xcc, while dk_dialog_btn_left and
     * dk_dialog_btn_right below are 0x86 and 0x87. Code handling clicks must compare against the
     * pair that belongs to the view it actually holds.
     */
    public static final int dk_dialog_btn1 = 0x7f0800cb;
    public static final int dk_dialog_btn2 = 0x7f0800cc;
    public static final int dk_dialog_btn_area = 0x7f080071;
    public static final int dk_dialog_btn_bind_message = 0x7f080082;
    public static final int dk_dialog_btn_cancel = 0x7f08007f;
    public static final int dk_dialog_btn_left = 0x7f080086;
    public static final int dk_dialog_btn_pay = 0x7f080084;
    public static final int dk_dialog_btn_right = 0x7f080087;
    public static final int dk_dialog_close = 0x7f080172;
    public static final int dk_dialog_content = 0x7f080033;
    public static final int dk_dialog_frame_left = 0x7f080173;
    public static final int dk_dialog_frame_one = 0x7f080035;
    public static final int dk_dialog_frame_right = 0x7f080174;
    public static final int dk_dialog_in_no_nick_name_cur_score = 0x7f08005f;
    public static final int dk_dialog_iv_close = 0x7f080080;
    public static final int dk_dialog_linear_content = 0x7f08007c;
    public static final int dk_dialog_list_view_bind_credit = 0x7f08007d;
    public static final int dk_dialog_loading = 0x7f08004f;
    public static final int dk_dialog_loading_login = 0x7f08005d;
    public static final int dk_dialog_msg_hint = 0x7f080052;
    public static final int dk_dialog_msg_hint_login = 0x7f08005e;
    public static final int dk_dialog_one_btn = 0x7f080036;
    public static final int dk_dialog_title = 0x7f080070;
    public static final int dk_dialog_tv_main = 0x7f0800ca;
    public static final int dk_dialog_tv_tip_code = 0x7f080083;
    public static final int dk_dialog_tv_tip_content = 0x7f08007e;
    public static final int dk_dialog_tv_tip_title = 0x7f08007a;
    public static final int dk_dialog_view_divider = 0x7f08007b;
    public static final int dk_draw_prize = 0x7f080105;
    public static final int dk_draw_winner_show = 0x7f080104;
    /**
     * The field with the _1 suffix holds the smaller value. dk_edit_pwd_1 is 0x4c (76) and
     * dk_edit_pwd is 0x4d (77), so a suffix number says nothing about the id's order.
     */
    public static final int dk_edit_nickname = 0x7f080054;
    public static final int dk_edit_pwd = 0x7f08004d;
    public static final int dk_edit_pwd_1 = 0x7f08004c;
    public static final int dk_et_bind_mobile_message = 0x7f080081;
    public static final int dk_et_card_number = 0x7f0800ec;
    public static final int dk_et_credit_cvv2 = 0x7f080117;
    public static final int dk_et_credit_date = 0x7f080116;
    public static final int dk_et_credit_number = 0x7f080115;
    public static final int dk_et_credit_phone = 0x7f0800ed;
    public static final int dk_et_debit_number = 0x7f08011a;
    public static final int dk_et_debit_password = 0x7f080119;
    public static final int dk_et_debit_phone = 0x7f08011e;
    /**
     * Two fields with nearly the same spelling exist side by side as distinct constants.
     * dk_et_debit_userid is 0x11d (285) and dk_et_edbit_userid is 0x11c (284). Referring to one
     * where the other was meant compiles without error but targets a different view id.
     */
    public static final int dk_et_debit_userid = 0x7f08011d;
    public static final int dk_et_debit_username = 0x7f08011b;
    public static final int dk_et_edbit_userid = 0x7f08011c;
    public static final int dk_frame_layout_progress = 0x7f0800f5;
    public static final int dk_game_content_txt = 0x7f080093;
    public static final int dk_game_icon = 0x7f080090;
    public static final int dk_game_list = 0x7f080167;
    public static final int dk_game_pointer_area_layout = 0x7f080077;
    public static final int dk_game_recomend_arrays = 0x7f080076;
    public static final int dk_game_title_txt = 0x7f080092;
    public static final int dk_games_scrollview = 0x7f080074;
    public static final int dk_get_verfify_code_text = 0x7f080008;
    public static final int dk_get_verfify_code_text_check_phone = 0x7f08000c;
    public static final int dk_get_verfify_code_text_modify_bind = 0x7f08001e;
    public static final int dk_head = 0x7f08006b;
    public static final int dk_hsview = 0x7f080166;
    public static final int dk_image_view_divider = 0x7f0800f0;
    public static final int dk_image_view_divider_bottom = 0x7f0800e7;
    public static final int dk_image_view_scene = 0x7f080101;
    public static final int dk_img_bind_or_modify_bind_list_id = 0x7f08001b;
    public static final int dk_item_ck_credit_bind = 0x7f080131;
    public static final int dk_item_dialog_tv_credit_name = 0x7f080132;
    public static final int dk_item_dialog_tv_credit_number = 0x7f080133;
    public static final int dk_item_tv_credit_bind = 0x7f080130;
    public static final int dk_iv_network_error = 0x7f0800f8;
    public static final int dk_iv_payment_back = 0x7f080125;
    public static final int dk_layout = 0x7f0800a7;
    public static final int dk_layout_all_content = 0x7f0800fb;
    public static final int dk_layout_amount_activity = 0x7f0800ff;
    public static final int dk_layout_baidu_logo = 0x7f0800e0;
    public static final int dk_layout_bottom_logo = 0x7f0800f2;
    public static final int dk_layout_current_account = 0x7f080100;
    public static final int dk_layout_dialog_content = 0x7f080134;
    public static final int dk_layout_dialog_tip_title = 0x7f080135;
    public static final int dk_layout_dialog_title = 0x7f080079;
    public static final int dk_layout_info = 0x7f0800f1;
    public static final int dk_layout_input_credit_card = 0x7f0800eb;
    public static final int dk_layout_link_credit_card = 0x7f080110;
    public static final int dk_layout_net_error = 0x7f0800f7;
    public static final int dk_layout_other_credit_card = 0x7f080113;
    public static final int dk_layout_other_payment = 0x7f08010e;
    public static final int dk_layout_payment_back = 0x7f080124;
    public static final int dk_layout_payment_dialog = 0x7f080078;
    public static final int dk_layout_payment_header = 0x7f0800f4;
    public static final int dk_layout_payment_mode = 0x7f080107;
    public static final int dk_layout_progress = 0x7f0800f6;
    public static final int dk_layout_support_bank = 0x7f0800e5;
    public static final int dk_layout_user_account = 0x7f0800fc;
    public static final int dk_left = 0x7f080156;
    public static final int dk_list_view_bind_credit = 0x7f080111;
    public static final int dk_loadingImageView = 0x7f080038;
    public static final int dk_loading_bar = 0x7f080050;
    public static final int dk_loading_in_dialog_no_nickname = 0x7f080062;
    public static final int dk_loading_msg = 0x7f080051;
    public static final int dk_loading_or_msg_hint = 0x7f08004e;
    public static final int dk_loading_or_msg_hint_login = 0x7f08005c;
    public static final int dk_modify_nick_name = 0x7f080012;
    public static final int dk_modify_nick_name_normal = 0x7f080029;
    public static final int dk_modify_phone_next_step = 0x7f08000e;
    public static final int dk_modify_pwd_account_manager = 0x7f080021;
    public static final int dk_modify_pwd_confirm = 0x7f080025;
    public static final int dk_modify_pwd_icon_normal = 0x7f08002b;
    /**
     * The field name is spelled exactly as shown, and callers refer to it by that spelling.
     * Renaming it here breaks compilation of every class that uses the current name.
     */
    public static final int dk_moify_pwd_normal = 0x7f08002a;
    public static final int dk_new_rank_first_upload = 0x7f080056;
    public static final int dk_nick_name = 0x7f080011;
    public static final int dk_nick_name_hint_msg = 0x7f080060;
    public static final int dk_nick_name_in_dialog_no_nickname_edit = 0x7f080061;
    public static final int dk_nick_name_normal = 0x7f080028;
    /**
     * dk_one_button is 0x88 and dk_two_button is 0x85. The two dialog frames that hold buttons are
     * therefore not adjacent in value to each other or to the left and right buttons at 0x86 and
     * 0x87.
     */
    public static final int dk_one_button = 0x7f080088;
    public static final int dk_parent_panel = 0x7f08002e;
    public static final int dk_pay_dialog_pane = 0x7f0800c9;
    public static final int dk_pay_dropdown = 0x7f080144;
    public static final int dk_payment_iv_close = 0x7f080127;
    public static final int dk_payment_title = 0x7f080123;
    public static final int dk_phone_edit_account_manager = 0x7f080007;
    public static final int dk_phone_edit_account_manager_modify_bind = 0x7f08001d;
    public static final int dk_pointer_game_bglayout = 0x7f080094;
    public static final int dk_pwd_edit = 0x7f08005b;
    public static final int dk_rank_progress_in_breaking_dialog = 0x7f08004b;
    public static final int dk_rank_progress_linearlayout = 0x7f08004a;
    public static final int dk_recommend_game_icon = 0x7f080164;
    public static final int dk_recommend_game_title = 0x7f080165;
    public static final int dk_rel_complete_info = 0x7f080015;
    public static final int dk_relative_layout_bottom_logo = 0x7f080108;
    public static final int dk_relative_layout_whole = 0x7f0800f3;
    public static final int dk_score_this_time = 0x7f080066;
    public static final int dk_scrollView = 0x7f080032;
    public static final int dk_scroll_view_credit_input = 0x7f0800e8;
    public static final int dk_scroll_view_mode = 0x7f080106;
    public static final int dk_switch_account = 0x7f080017;
    public static final int dk_switch_account_icon = 0x7f080018;
    public static final int dk_switch_account_icon_normal = 0x7f08002d;
    public static final int dk_switch_account_normal = 0x7f08002c;
    public static final int dk_text_complete_info_hint = 0x7f080014;
    public static final int dk_text_view_credit_pay_title = 0x7f0800e2;
    public static final int dk_text_view_other_credit_card = 0x7f080114;
    public static final int dk_text_view_other_pay = 0x7f0800ef;
    public static final int dk_text_view_support_bank = 0x7f0800e6;
    public static final int dk_titlebar_text_img = 0x7f08006e;
    public static final int dk_topPanel = 0x7f08002f;
    public static final int dk_tv_current_account = 0x7f0800fd;
    public static final int dk_tv_dialog_tip_info = 0x7f080137;
    public static final int dk_tv_dialog_tip_title = 0x7f080136;
    public static final int dk_tv_kubi_balance = 0x7f0800fe;
    public static final int dk_tv_loading_msg = 0x7f080039;
    public static final int dk_tv_merchandise_money = 0x7f080103;
    public static final int dk_tv_merchandise_name = 0x7f080102;
    public static final int dk_tv_network_error = 0x7f0800f9;
    public static final int dk_tv_tip_select_content = 0x7f0800ea;
    public static final int dk_tv_tip_select_link = 0x7f08010f;
    public static final int dk_tv_tip_select_title = 0x7f0800e9;
    public static final int dk_tv_title = 0x7f080126;
    public static final int dk_two_button = 0x7f080085;
    public static final int dk_txt_nickname = 0x7f080053;
    public static final int dk_txt_title = 0x7f080030;
    public static final int dk_username_edit = 0x7f08005a;
    public static final int dk_verify_bind_phone_edit_account_manager = 0x7f080009;
    public static final int dk_verify_bind_phone_edit_account_manager_modify_bind = 0x7f08001f;
    public static final int dk_verify_check_phone_edit_account_manager = 0x7f08000d;
    public static final int dk_viewcontainer = 0x7f080037;
    public static final int dropdown_arrow_iv = 0x7f0800d0;
    public static final int dropdown_iv = 0x7f0800ce;
    public static final int dropdown_linearlayout = 0x7f0800cd;
    public static final int dropdown_tv = 0x7f0800cf;
    public static final int edit_score = 0x7f0801a1;
    public static final int etCardNumber = 0x7f080068;
    public static final int etCardPassword = 0x7f080069;
    public static final int fee_info_layout = 0x7f080178;
    public static final int fee_tip = 0x7f08017d;
    public static final int fee_two_layout = 0x7f080185;
    /**
     * The foot_ fields hold consecutive values from 0x155 (341) to 0x15a (346). dk_left at 0x156
     * sits inside that run, between the content layout and the arrow. The head_ fields below form
     * a second run from 0x15b (347) to 0x15f (351), directly after it.
     */
    public static final int foot_arrowImageView = 0x7f080157;
    public static final int foot_contentLayout = 0x7f080155;
    public static final int foot_lastUpdatedTextView = 0x7f08015a;
    public static final int foot_progressBar = 0x7f080158;
    public static final int foot_tipsTextView = 0x7f080159;
    public static final int game_name_text = 0x7f080179;
    public static final int goodsListView = 0x7f0801a4;
    public static final int gvButtons = 0x7f0800da;
    /**
     * The head_ run repeats the member names of the foot_ run, apart from dk_left. By value the
     * order is contentLayout 0x15b, arrowImageView 0x15c, progressBar 0x15d, tipsTextView 0x15e,
     * lastUpdatedTextView 0x15f. Each head_ id is the matching foot_ id plus 6, except for the
     * content layout, which is plus 6 from 0x155.
     */
    public static final int head_arrowImageView = 0x7f08015c;
    public static final int head_contentLayout = 0x7f08015b;
    public static final int head_lastUpdatedTextView = 0x7f08015f;
    public static final int head_progressBar = 0x7f08015d;
    public static final int head_tipsTextView = 0x7f08015e;
    public static final int hintContainer = 0x7f0800c6;
    public static final int icon_alipay = 0x7f080198;
    public static final int icon_more = 0x7f08019c;
    public static final int icon_phone = 0x7f080194;
    public static final int id_btn_payment_default = 0x7f080122;
    public static final int id_spinner_payment_default = 0x7f080121;
    public static final int imgLeft = 0x7f0800c0;
    public static final int imgMyPartMatch = 0x7f0800b1;
    public static final int imgMyRank = 0x7f0800b7;
    public static final int imgRight = 0x7f0800c1;
    public static final int imgRules = 0x7f0800b2;
    public static final int imgTopRank = 0x7f0800b8;
    /**
     * include_id1 through include_id6 hold six consecutive values in step with their digits.
     * include_id1 is 0x14f (335), so include_idN equals 0x14f plus N minus 1. For example,
     * include_id4 is 0x14f + 3 = 0x152, and include_id6 is 0x154 (340).
     */
    public static final int include_id1 = 0x7f08014f;
    public static final int include_id2 = 0x7f080150;
    public static final int include_id3 = 0x7f080151;
    public static final int include_id4 = 0x7f080152;
    public static final int include_id5 = 0x7f080153;
    public static final int include_id6 = 0x7f080154;
    public static final int input = 0x7f080188;
    public static final int itemName = 0x7f080109;
    public static final int item_banklist_iv_credit = 0x7f080129;
    public static final int item_banklist_iv_debit = 0x7f08012a;
    public static final int item_banklist_tv_bankname = 0x7f080128;
    public static final int item_extra = 0x7f0800d4;
    public static final int item_extra_txt = 0x7f0800d5;
    public static final int item_img = 0x7f0800d2;
    public static final int item_main = 0x7f0800d1;
    public static final int item_name = 0x7f0800d3;
    public static final int ivBtnClose = 0x7f080041;
    public static final int layoutOther = 0x7f08013b;
    public static final int layoutSMS = 0x7f08013a;
    public static final int layout_bank_manage = 0x7f0800e3;
    public static final int layout_last = 0x7f0800a8;
    public static final int layout_right = 0x7f0800a4;
    public static final int line = 0x7f08019f;
    public static final int lineText = 0x7f080120;
    public static final int line_vertical = 0x7f08010a;
    public static final int line_xian = 0x7f08016a;
    public static final int line_xian_1 = 0x7f08016c;
    public static final int list_layout = 0x7f080192;
    public static final int llPaymentYeepay = 0x7f0800dd;
    public static final int loadingLayout = 0x7f0800ab;
    public static final int loadingView = 0x7f0800ad;
    public static final int logo = 0x7f080175;
    public static final int mainView = 0x7f080000;
    public static final int more_layout = 0x7f08019b;
    public static final int morepay = 0x7f080184;
    public static final int myCompetitionTitle = 0x7f0800bf;
    /**
     * Four fields have similar top-line names but four different values. new_top_line is 0x0a1,
     * top_line is 0x0af, topLine is 0x168 and top_image is 0x0ae. They must not be treated as
     * aliases.
     */
    public static final int new_top_line = 0x7f0800a1;
    public static final int nonawardLayout = 0x7f08009d;
    public static final int nonchess_rank_item_layout = 0x7f0800a2;
    public static final int notification_image = 0x7f0800d6;
    public static final int notification_text = 0x7f0800d8;
    public static final int notification_title = 0x7f0800d7;
    public static final int number_cancel = 0x7f08018b;
    public static final int number_layout = 0x7f080187;
    public static final int number_pay = 0x7f08018a;
    public static final int number_tip = 0x7f080189;
    public static final int one_cancel = 0x7f080181;
    public static final int one_confirm = 0x7f080180;
    public static final int one_confirm_btn_layout = 0x7f08017f;
    public static final int other_pay_layout = 0x7f080182;
    public static final int pay_other_linearlayout = 0x7f08014c;
    public static final int pay_other_tablelayout = 0x7f08014e;
    public static final int pay_recent_linearlayout = 0x7f080149;
    public static final int pay_recent_tablelayout = 0x7f08014b;
    public static final int phoneEditText = 0x7f080044;
    public static final int progress = 0x7f08018d;
    public static final int progress_layout = 0x7f08018c;
    public static final int progress_tip = 0x7f08018e;
    public static final int rankLayout = 0x7f080099;
    public static final int rankListView = 0x7f080170;
    public static final int rankListViewNonchess = 0x7f080161;
    public static final int rank_award_text = 0x7f080163;
    public static final int rank_bottom_bg = 0x7f0800b3;
    public static final int rank_content_layout = 0x7f0800b4;
    public static final int rank_rules_text = 0x7f080162;
    public static final int result_tip = 0x7f080190;
    public static final int return_game = 0x7f080191;
    public static final int scoreLayout = 0x7f080097;
    public static final int sms_layout = 0x7f080193;
    public static final int text1_alipay = 0x7f08019a;
    public static final int text1_more = 0x7f08019e;
    public static final int text1_phone = 0x7f080196;
    /**
     * The position of textView1 shows the listing follows character codes, not dictionary order
     * ignoring case. '1' (0x31) sorts before 'V' (0x56), which sorts before '_' (0x5f), so it
     * falls between text1_phone and text_alipay. Its value, 0x12b (299), sits next to view1 at
     * 0x12c.
     */
    public static final int textView1 = 0x7f08012b;
    public static final int text_alipay = 0x7f080199;
    public static final int text_more = 0x7f08019d;
    public static final int text_phone = 0x7f080195;
    public static final int tipAward = 0x7f0800bb;
    public static final int tip_layout = 0x7f08018f;
    public static final int title = 0x7f080176;
    public static final int title_linearlayout = 0x7f080147;
    public static final int tools_desc_text = 0x7f08017c;
    public static final int tools_name_text = 0x7f08017a;
    public static final int tools_price_text = 0x7f08017b;
    /**
     * topImgCupDuplication is listed after topImgCup but holds the smaller value. It is 0x0a9
     * (169), against 0x0aa (170) for topImgCup.
     */
    public static final int topImgCup = 0x7f0800aa;
    public static final int topImgCupDuplication = 0x7f0800a9;
    public static final int topLine = 0x7f080168;
    public static final int topTitleLayout = 0x7f080171;
    public static final int top_image = 0x7f0800ae;
    public static final int top_line = 0x7f0800af;
    public static final int tvDialogTitle = 0x7f08003f;
    public static final int tvRechargeTip = 0x7f080067;
    public static final int tv_customer_number = 0x7f0800e1;
    public static final int two_tip = 0x7f080186;
    public static final int txtAward = 0x7f0800bc;
    public static final int txtBests = 0x7f0800a5;
    public static final int txtCompetitionEventTitle = 0x7f08016f;
    public static final int txtCompetitionTitle = 0x7f0800b6;
    public static final int txtDoingTitle = 0x7f08009c;
    public static final int txtEventDate = 0x7f080096;
    public static final int txtEventTitle = 0x7f080095;
    public static final int txtGameName = 0x7f08008c;
    public static final int txtGamePath = 0x7f08008d;
    public static final int txtGameSize = 0x7f08008e;
    public static final int txtGetAward = 0x7f0800a0;
    public static final int txtLoadNullTip = 0x7f080160;
    public static final int txtLoadingTip = 0x7f0800ac;
    public static final int txtMessage = 0x7f08016b;
    public static final int txtNickname = 0x7f0800a6;
    public static final int txtPrice = 0x7f0801a6;
    public static final int txtRank = 0x7f08009a;
    public static final int txtRankNum = 0x7f0800a3;
    public static final int txtScore = 0x7f080098;
    public static final int txtSubject = 0x7f0801a5;
    public static final int txtTitle = 0x7f080169;
    public static final int txtUserName = 0x7f0800c2;
    public static final int txt_payment_dialog_title = 0x7f080040;
    /**
     * The final group of fields sharing one prefix holds the top block of values, from 0x1a7 (423)
     * to 0x1b3 (435). umeng_update_id_ignore at 0x1b3 is the largest value in the class. With
     * mainView at 0, the values span 0 to 435, a range of 436 numbers, which equals the number of
     * fields declared.
     */
    public static final int umeng_common_notification = 0x7f0801ab;
    public static final int umeng_common_notification_controller = 0x7f0801a8;
    public static final int umeng_common_progress_bar = 0x7f0801ad;
    public static final int umeng_common_progress_text = 0x7f0801a7;
    public static final int umeng_common_rich_notification_cancel = 0x7f0801aa;
    public static final int umeng_common_rich_notification_continue = 0x7f0801a9;
    public static final int umeng_common_title = 0x7f0801ac;
    public static final int umeng_update_content = 0x7f0801b0;
    public static final int umeng_update_id_cancel = 0x7f0801b2;
    public static final int umeng_update_id_close = 0x7f0801af;
    public static final int umeng_update_id_ignore = 0x7f0801b3;
    public static final int umeng_update_id_ok = 0x7f0801b1;
    public static final int umeng_update_wifi_indicator = 0x7f0801ae;
    public static final int userInfoLayout = 0x7f0800b5;
    public static final int userLeftName = 0x7f0800be;
    public static final int userRight = 0x7f0800ba;
    /**
     * view1 is 0x12c (300), one above textView1 and one below TextView01. Three differently cased
     * names end up with adjacent ids even though the listing places them far apart.
     */
    public static final int view1 = 0x7f08012c;
    public static final int viewRankLayout = 0x7f08009b;
    /**
     * webView holds low value 1, second only to mainView at 0. A newly added field would get its
     * own value within the shared 0x7f08 upper half, and that value must not repeat one already
     * used here. Two fields with the same value would be indistinguishable when compared with
     * getId().
     */
    public static final int webView = 0x7f080001;
}
