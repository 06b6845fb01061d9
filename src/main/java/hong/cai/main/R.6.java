package hong.cai.main;

public final class R {
	public static final class string {
		public static final int upomp_bypay_esc_pay = 0x7f0800b6;
		public static final int upomp_bypay_fae = 0x7f0801cf;
		public static final int upomp_bypay_failcause = 0x7f0800cc;
		public static final int upomp_bypay_fileerror = 0x7f0800e8;
		public static final int upomp_bypay_finish = 0x7f0801cb;
		public static final int upomp_bypay_firstcardid = 0x7f0800f2;
		public static final int upomp_bypay_firstmobilenum = 0x7f0801c5;
		public static final int upomp_bypay_firstshortmessagesecuritycode = 0x7f0801e7;
		public static final int upomp_bypay_gantan = 0x7f0800fd;
		public static final int upomp_bypay_get = 0x7f0800c3;
		public static final int upomp_bypay_getmac = 0x7f0801df;
		public static final int upomp_bypay_getpass = 0x7f0800db;
		public static final int upomp_bypay_getpass_name = 0x7f0800e1;
		public static final int upomp_bypay_getpass_name_hint = 0x7f0800dc;
		public static final int upomp_bypay_getpass_psw1_hint = 0x7f0800df;
		public static final int upomp_bypay_getpass_psw2_hint = 0x7f0800e0;
		public static final int upomp_bypay_getpass_questionkey_hint = 0x7f0800de;
		public static final int upomp_bypay_getpass_tel_hint = 0x7f0800dd;
		public static final int upomp_bypay_getpassactivity_updatepsw = 0x7f080138;
		public static final int upomp_bypay_head_addcard = 0x7f0801d6;
		public static final int upomp_bypay_head_addresult = 0x7f0801d7;
		public static final int upomp_bypay_head_cardmanage = 0x7f0801d9;
		public static final int upomp_bypay_head_change = 0x7f0801d3;
		public static final int upomp_bypay_head_changepsw = 0x7f0801db;
		public static final int upomp_bypay_head_changetel = 0x7f0801da;
		public static final int upomp_bypay_head_onuser = 0x7f0801d5;
		public static final int upomp_bypay_head_payresult = 0x7f0801dc;
		public static final int upomp_bypay_head_registerresult = 0x7f0801dd;
		public static final int upomp_bypay_head_user = 0x7f0801d4;
		public static final int upomp_bypay_head_usermanage = 0x7f0801d8;
		public static final int upomp_bypay_hint = 0x7f0800f4;
		public static final int upomp_bypay_image_validate = 0x7f0800bd;
		public static final int upomp_bypay_inputtel = 0x7f0801de;
		public static final int upomp_bypay_ispreauth_lose = 0x7f0801f2;
		public static final int upomp_bypay_ispreauth_win = 0x7f0801f3;
		public static final int upomp_bypay_keyboard_clear = 0x7f080172;
		public static final int upomp_bypay_keyboard_letter = 0x7f080174;
		public static final int upomp_bypay_keyboard_number = 0x7f080173;
		public static final int upomp_bypay_keyboard_symbol = 0x7f080175;
		public static final int upomp_bypay_linkerror = 0x7f0800e7;
		public static final int upomp_bypay_loading = 0x7f0800ef;
		public static final int upomp_bypay_loading1dialog_loading = 0x7f080176;
		public static final int upomp_bypay_login_hint = 0x7f08013f;
		public static final int upomp_bypay_login_psw = 0x7f08013d;
		public static final int upomp_bypay_login_username = 0x7f08013c;
		public static final int upomp_bypay_login_webvalidcode = 0x7f08013e;
		public static final int upomp_bypay_loginactivity_loginfail = 0x7f08013b;
		public static final int upomp_bypay_loginactivity_loginsucceed = 0x7f08013a;
		public static final int upomp_bypay_loginactivity_userlogin = 0x7f080139;
		public static final int upomp_bypay_logined = 0x7f08010c;
		public static final int upomp_bypay_message_validation = 0x7f0801ac;
		public static final int upomp_bypay_mobilenum = 0x7f0801e2;
		public static final int upomp_bypay_newpsw = 0x7f08010a;
		public static final int upomp_bypay_next = 0x7f0800cd;
		public static final int upomp_bypay_no_bindcard_hint = 0x7f0801e1;
		public static final int upomp_bypay_note_validate = 0x7f0800be;
		public static final int upomp_bypay_pan = 0x7f0800b9;
		public static final int upomp_bypay_pay = 0x7f0800c6;
		public static final int upomp_bypay_pay_btn_hint1 = 0x7f0800b7;
		public static final int upomp_bypay_pay_btn_hint2 = 0x7f0800b8;
		public static final int upomp_bypay_pay_it_bankmobilenum = 0x7f080143;
		public static final int upomp_bypay_pay_it_cardid = 0x7f08014d;
		public static final int upomp_bypay_pay_it_cardpsw = 0x7f08014e;
		public static final int upomp_bypay_pay_it_changecard = 0x7f080154;
		public static final int upomp_bypay_pay_it_choosevalueacrdtype = 0x7f080149;
		public static final int upomp_bypay_pay_it_cvn2 = 0x7f08014c;
		public static final int upomp_bypay_pay_it_defultcard = 0x7f080153;
		public static final int upomp_bypay_pay_it_getlistfail = 0x7f080151;
		public static final int upomp_bypay_pay_it_getmac = 0x7f08014f;
		public static final int upomp_bypay_pay_it_hint_auth = 0x7f080159;
		public static final int upomp_bypay_pay_it_hint_normal = 0x7f080158;
		public static final int upomp_bypay_pay_it_hint_valuecard = 0x7f08015a;
		public static final int upomp_bypay_pay_it_inputtel = 0x7f0800e2;
		public static final int upomp_bypay_pay_it_macfail = 0x7f080150;
		public static final int upomp_bypay_pay_it_other = 0x7f080147;
		public static final int upomp_bypay_pay_it_paycardnum = 0x7f080146;
		public static final int upomp_bypay_pay_it_pleaseaddcard = 0x7f080145;
		public static final int upomp_bypay_pay_it_preventfish = 0x7f080142;
		public static final int upomp_bypay_pay_it_previewdifferent = 0x7f080140;
		public static final int upomp_bypay_pay_it_secondcheckcode = 0x7f0801d0;
		public static final int upomp_bypay_pay_it_securitycode = 0x7f080144;
		public static final int upomp_bypay_pay_it_selectcard = 0x7f080152;
		public static final int upomp_bypay_pay_it_selectmm = 0x7f080156;
		public static final int upomp_bypay_pay_it_selectyy = 0x7f080157;
		public static final int upomp_bypay_pay_it_valueacrdcode = 0x7f08014b;
		public static final int upomp_bypay_pay_it_valueacrdnum = 0x7f08014a;
		public static final int upomp_bypay_pay_it_valueacrdtype = 0x7f080148;
		public static final int upomp_bypay_pay_it_valuecardpay = 0x7f080141;
		public static final int upomp_bypay_pay_it_yesornopay = 0x7f080155;
		public static final int upomp_bypay_pay_main_cancelpay = 0x7f0801bc;
		public static final int upomp_bypay_pay_main_checkinfocarefully = 0x7f080161;
		public static final int upomp_bypay_pay_main_immediatelypay = 0x7f080160;
		public static final int upomp_bypay_pay_main_merchantname = 0x7f0801b1;
		public static final int upomp_bypay_pay_main_moneytype = 0x7f08015e;
		public static final int upomp_bypay_pay_main_onuser = 0x7f0801b9;
		public static final int upomp_bypay_pay_main_onuser_btn = 0x7f0801bb;
		public static final int upomp_bypay_pay_main_onuser_info = 0x7f0801ba;
		public static final int upomp_bypay_pay_main_orderdata = 0x7f0801c0;
		public static final int upomp_bypay_pay_main_orderinfo = 0x7f0801c1;
		public static final int upomp_bypay_pay_main_ordernum = 0x7f0801bf;
		public static final int upomp_bypay_pay_main_secondexchangetime = 0x7f08015d;
		public static final int upomp_bypay_pay_main_secondindentnum = 0x7f08015c;
		public static final int upomp_bypay_pay_main_secondpayamount = 0x7f0801b2;
		public static final int upomp_bypay_pay_main_tradetype = 0x7f08015f;
		public static final int upomp_bypay_pay_main_tradeverify = 0x7f08015b;
		public static final int upomp_bypay_pay_main_user = 0x7f0801b4;
		public static final int upomp_bypay_pay_main_user_btn = 0x7f0801b6;
		public static final int upomp_bypay_pay_main_user_info = 0x7f0801b5;
		public static final int upomp_bypay_pay_main_user_name = 0x7f0801bd;
		public static final int upomp_bypay_pay_main_user_pan = 0x7f0801b7;
		public static final int upomp_bypay_pay_main_user_password = 0x7f0801be;
		public static final int upomp_bypay_pay_normal_2 = 0x7f0801af;
		public static final int upomp_bypay_pay_normal_2_1 = 0x7f0801ad;
		public static final int upomp_bypay_pay_normal_2_2 = 0x7f0801ae;
		public static final int upomp_bypay_pay_result = 0x7f0801c7;
		public static final int upomp_bypay_pay_result_exchangetime = 0x7f080163;
		public static final int upomp_bypay_pay_result_failinfo = 0x7f080166;
		public static final int upomp_bypay_pay_result_indentnum = 0x7f080162;
		public static final int upomp_bypay_pay_result_newpay = 0x7f0800cb;
		public static final int upomp_bypay_pay_result_paysucceed = 0x7f0800c8;
		public static final int upomp_bypay_pay_result_returnmerchant = 0x7f0800ca;
		public static final int upomp_bypay_pay_result_traderesult_maohao = 0x7f080164;
		public static final int upomp_bypay_pay_result_tradeturnover = 0x7f080165;
		public static final int upomp_bypay_payamount = 0x7f0800fa;
		public static final int upomp_bypay_payfail = 0x7f0800c9;
		public static final int upomp_bypay_pin = 0x7f0801c6;
		public static final int upomp_bypay_please = 0x7f0800e9;
		public static final int upomp_bypay_prompt = 0x7f0801b0;
		public static final int upomp_bypay_pswname = 0x7f0800e5;
		public static final int upomp_bypay_register = 0x7f0800f0;
		public static final int upomp_bypay_register_bind_card = 0x7f0800e3;
		public static final int upomp_bypay_register_box_hint = 0x7f0801c8;
		public static final int upomp_bypay_register_customquestion = 0x7f08016a;
		public static final int upomp_bypay_register_email = 0x7f080167;
		public static final int upomp_bypay_register_emailhint = 0x7f080168;
		public static final int upomp_bypay_register_hint = 0x7f0800d1;
		public static final int upomp_bypay_register_iagreewithuserdeal = 0x7f08016b;
		public static final int upomp_bypay_register_makesurepassword = 0x7f0800d3;
		public static final int upomp_bypay_register_password = 0x7f0800d2;
		public static final int upomp_bypay_register_setsecuritypromptquestion = 0x7f080169;
		public static final int upomp_bypay_register_succeed = 0x7f0801cc;
		public static final int upomp_bypay_register_title_hint = 0x7f0801ca;
		public static final int upomp_bypay_register_win = 0x7f0800d5;
		public static final int upomp_bypay_register_win_hint = 0x7f0800d6;
		public static final int upomp_bypay_registeractivity_register = 0x7f0801f0;
		public static final int upomp_bypay_registeractivity_usernamerepeat = 0x7f08016d;
		public static final int upomp_bypay_registeractivity_yes = 0x7f08016c;
		public static final int upomp_bypay_removecard = 0x7f080101;
		public static final int upomp_bypay_retry = 0x7f0800c4;
		public static final int upomp_bypay_return = 0x7f0800c5;
		public static final int upomp_bypay_returnlist = 0x7f0800ff;
		public static final int upomp_bypay_safety_info = 0x7f0800c0;
		public static final int upomp_bypay_secondcardid = 0x7f0800f3;
		public static final int upomp_bypay_secondcardpsw = 0x7f0800c2;
		public static final int upomp_bypay_secondmobilenum = 0x7f0800ee;
		public static final int upomp_bypay_secondshortmessagesecuritycode = 0x7f0800c1;
		public static final int upomp_bypay_securityissue = 0x7f0800cf;
		public static final int upomp_bypay_securityquestionanswer = 0x7f0800d0;
		public static final int upomp_bypay_selectcard = 0x7f0800f1;
		public static final int upomp_bypay_selectdate = 0x7f0800f7;
		public static final int upomp_bypay_selectfail = 0x7f080106;
		public static final int upomp_bypay_selectsucceed = 0x7f080105;
		public static final int upomp_bypay_sendMac = 0x7f0800ea;
		public static final int upomp_bypay_sessionhint = 0x7f0800b3;
		public static final int upomp_bypay_sixtotwelve = 0x7f0800ec;
		public static final int upomp_bypay_sixtotwenty = 0x7f0800eb;
		public static final int upomp_bypay_splash_hint1 = 0x7f0800b4;
		public static final int upomp_bypay_splash_hint2 = 0x7f0800b5;
		public static final int upomp_bypay_splash_info = 0x7f08016f;
		public static final int upomp_bypay_splash_loading = 0x7f0800bf;
		public static final int upomp_bypay_splash_version = 0x7f08016e;
		public static final int upomp_bypay_splashactivity_custom = 0x7f08017b;
		public static final int upomp_bypay_splashactivity_initfail = 0x7f080177;
		public static final int upomp_bypay_splashactivity_pay = 0x7f08017a;
		public static final int upomp_bypay_splashactivity_quit = 0x7f080178;
		public static final int upomp_bypay_splashactivity_rmb = 0x7f080179;
		public static final int upomp_bypay_supportcard = 0x7f0800da;
		public static final int upomp_bypay_tel = 0x7f0800ba;
		public static final int upomp_bypay_twotosixteen = 0x7f0800ed;
		public static final int upomp_bypay_updatelist = 0x7f080107;
		public static final int upomp_bypay_user_name = 0x7f0800bb;
		public static final int upomp_bypay_user_psw = 0x7f0800bc;
		public static final int upomp_bypay_username = 0x7f0800d4;
		public static final int upomp_bypay_utils_cardid = 0x7f0801d1;
		public static final int upomp_bypay_utils_cardidfail = 0x7f0801d2;
		public static final int upomp_bypay_utils_cardpsw = 0x7f08019e;
		public static final int upomp_bypay_utils_cardpsw_hint = 0x7f0801a6;
		public static final int upomp_bypay_utils_cardpswfail = 0x7f08019f;
		public static final int upomp_bypay_utils_change_tel_mac = 0x7f0801f1;
		public static final int upomp_bypay_utils_cvn2 = 0x7f0801a4;
		public static final int upomp_bypay_utils_cvn2_hint = 0x7f0801cd;
		public static final int upomp_bypay_utils_cvn2fail = 0x7f0801a5;
		public static final int upomp_bypay_utils_enterquit = 0x7f080180;
		public static final int upomp_bypay_utils_inputemail = 0x7f080194;
		public static final int upomp_bypay_utils_inputemailfail = 0x7f080195;
		public static final int upomp_bypay_utils_inputenternewpsw = 0x7f08018c;
		public static final int upomp_bypay_utils_inputenternewpsw_hint = 0x7f0801a9;
		public static final int upomp_bypay_utils_inputenterpsw = 0x7f080187;
		public static final int upomp_bypay_utils_inputenterpsw_hint = 0x7f0801ab;
		public static final int upomp_bypay_utils_inputloginpsw = 0x7f080184;
		public static final int upomp_bypay_utils_inputloginpswinfo = 0x7f080185;
		public static final int upomp_bypay_utils_inputloginusername = 0x7f080181;
		public static final int upomp_bypay_utils_inputloginusernamefail = 0x7f080182;
		public static final int upomp_bypay_utils_inputmac = 0x7f080191;
		public static final int upomp_bypay_utils_inputmacfail = 0x7f0801e0;
		public static final int upomp_bypay_utils_inputnewpsw = 0x7f08018a;
		public static final int upomp_bypay_utils_inputnewpsw_hint = 0x7f0801a8;
		public static final int upomp_bypay_utils_inputnewpswfail = 0x7f08018b;
		public static final int upomp_bypay_utils_inputnewtel = 0x7f08018f;
		public static final int upomp_bypay_utils_inputnewtelfail = 0x7f080190;
		public static final int upomp_bypay_utils_inputpsw = 0x7f08017e;
		public static final int upomp_bypay_utils_inputpsw_hint = 0x7f0801ce;
		public static final int upomp_bypay_utils_inputpswfail = 0x7f080186;
		public static final int upomp_bypay_utils_inputpswinfo = 0x7f08017f;
		public static final int upomp_bypay_utils_inputtel = 0x7f08018d;
		public static final int upomp_bypay_utils_inputtelfail = 0x7f08018e;
		public static final int upomp_bypay_utils_inputusername = 0x7f08017c;
		public static final int upomp_bypay_utils_inputusernamefail = 0x7f08017d;
		public static final int upomp_bypay_utils_inputusernameinfo = 0x7f080183;
		public static final int upomp_bypay_utils_inputwebvalidcode = 0x7f080192;
		public static final int upomp_bypay_utils_inputwebvalidcodefail = 0x7f080193;
		public static final int upomp_bypay_utils_myquestion = 0x7f08019a;
		public static final int upomp_bypay_utils_myquestionfail = 0x7f08019b;
		public static final int upomp_bypay_utils_question = 0x7f080198;
		public static final int upomp_bypay_utils_questionfail = 0x7f080199;
		public static final int upomp_bypay_utils_questionresult = 0x7f08019c;
		public static final int upomp_bypay_utils_questionresultfail = 0x7f08019d;
		public static final int upomp_bypay_utils_twonewpswfail = 0x7f080189;
		public static final int upomp_bypay_utils_twopswfail = 0x7f080188;
		public static final int upomp_bypay_utils_valuecardid = 0x7f0801a0;
		public static final int upomp_bypay_utils_valuecardidfail = 0x7f0801a1;
		public static final int upomp_bypay_utils_valuecardpsw = 0x7f0801a2;
		public static final int upomp_bypay_utils_valuecardpsw_hint = 0x7f0801aa;
		public static final int upomp_bypay_utils_valuecardpswfail = 0x7f0801a3;
		public static final int upomp_bypay_utils_welcome = 0x7f080196;
		public static final int upomp_bypay_utils_welcomefail = 0x7f080197;
		public static final int upomp_bypay_valuecard = 0x7f0800d9;
		public static final int upomp_bypay_welcome = 0x7f0800ce;
		public static final int upomp_bypay_yuan = 0x7f0801b3;
		public static final int view_betting_record = 0x7f080072;
		public static final int welfare3d = 0x7f08022c;
		public static final int wifi_advise = 0x7f08020f;
		public static final int will_exit = 0x7f080002;
		public static final int withdraw_deposit_apply_prompt = 0x7f08007f;
		public static final int withdraw_deposit_prompt = 0x7f080083;
		public static final int xh_label_current_period = 0x7f0801fd;
		public static final int xh_label_end_time = 0x7f0801fe;
	}

	public static final class style {
		public static final int Activity_MyDialog = 0x7f0a0001;
		public static final int PopupAnimation = 0x7f0a0002;
		public static final int arrorDownStyle = 0x7f0a0004;
		public static final int arrorUpStyle = 0x7f0a0003;
		public static final int bet_dialog = 0x7f0a000a;
		public static final int defaultText = 0x7f0a0008;
		public static final int fooBarText = 0x7f0a0006;
		public static final int hcCheckBox = 0x7f0a0009;
		public static final int popupAnimation = 0x7f0a0007;
		public static final int progressBarStyle = 0x7f0a0005;
		public static final int upomp_bypay_MyDialog = 0x7f0a0000;
	}

	public static final class styleable {
		public static final int scroll_view_layout = 0;
		public static final int list_view_header_height = 0;

		public static final int[] Balls = { 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
				0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, };

		public static final int[] NumberGallery = { 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, };

		public static final int[] PopoverOptions = { 0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a,
				0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022 };
		
		public static final int[] list_view = { 0x7f010001};
		
		public static final int[] scroll_view = { 0x7f010000};

		public static final int Balls_num = 0;

		public static final int Balls_row_num = 1;

		public static final int Balls_max_sel = 2;

		public static final int Balls_ball_img = 3;

		public static final int Balls_ball_img_sel = 4;

		public static final int Balls_ball_text_color = 5;

		public static final int Balls_ball_text_sel_color = 6;
		public static final int Balls_start_index = 7;
		
		public static final int Balls_pading = 8;

		public static final int Balls_selector_ball_img = 10;

		public static final int Balls_selector_size = 9;
		
		public static final int Balls_ball_isCenter = 11;
		
		public static final int Balls_leftPadZero = 12;
		
		public static final int Balls_nextFocusId = 13;
		
		public static final int NumberGallery_default_text_color = 0;

		public static final int NumberGallery_text_sel_color = 1;

		public static final int NumberGallery_begin_number = 2;

		public static final int NumberGallery_end_number = 3;

		public static final int NumberGallery_item_textsize = 4;

		public static final int PopoverOptions_item_number = 0;
		
		public static final int PopoverOptions_row_number = 1;
		
		public static final int PopoverOptions_max_selection = 2;
		
		public static final int PopoverOptions_normal_img = 3;
		
		public static final int PopoverOptions_selected_img = 4;
		
		public static final int PopoverOptions_normal_text_color = 5;
		
		public static final int PopoverOptions_selected_text_color = 6;

		public static final int PopoverOptions_item_type = 7;

		public static final int PopoverOptions_start_number = 8;
		
		public static final int PopoverOptions_item_pading = 9;
		
		public static final int PopoverOptions_item_isCenter = 10;
		
		public static final int PopoverOptions_item_array = 11;
		
		public static final int PopoverOptions_item_min_width = 12;		
		
		public static final int PopoverOptions_item_text_size = 13;
		
	}

}
