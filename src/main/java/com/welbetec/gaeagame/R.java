package com.welbetec.gaeagame;

public final class R {
    private R() {}

    public static final class xml {
        private xml() {}

        public static final int app_tracker = 2131623936;
        public static final int ecommerce_tracker = 2131623937;
        public static final int filepaths = 2131623938;
        public static final int global_tracker = 2131623939;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] RoundAngleImageView = {
            2130837793, 2130837794
        };
        public static final int RoundAngleImageView_roundHeight = 0;
        public static final int RoundAngleImageView_roundWidth = 1;
        public static final int[] SivinBanner = {
            2130837561, 2130837562, 2130837563, 2130837564, 2130837565, 2130837566,
            2130837567, 2130837568, 2130837569, 2130837570
        };
        public static final int SivinBanner_banner_pageChangeDuration = 0;
        public static final int SivinBanner_banner_pointAutoPlayInterval = 1;
        public static final int SivinBanner_banner_pointContainerBackground = 2;
        public static final int SivinBanner_banner_pointContainerLeftRightPadding = 3;
        public static final int SivinBanner_banner_pointDrawable = 4;
        public static final int SivinBanner_banner_pointGravity = 5;
        public static final int SivinBanner_banner_pointLeftRightMargin = 6;
        public static final int SivinBanner_banner_pointTopBottomMargin = 7;
        public static final int SivinBanner_banner_tipTextColor = 8;
        public static final int SivinBanner_banner_tipTextSize = 9;
    }

    public static final class style {
        private style() {}

        public static final int AppTheme = 2131492869;
        public static final int DialogLightTheme = 2131493031;
        public static final int Theme_AppCompat_Light_NoActionBar_FullScreen = 2131493144;
        public static final int Theme_AppCompat_Translucent = 2131493146;
        public static final int Theme_AppCompat_Translucent_NoTitleBar_Fullscreen = 2131493147;
        public static final int Translucent_NoTitle = 2131493156;
        public static final int demo_btn = 2131493240;
        public static final int demo_layout = 2131493241;
        public static final int demo_long_btn = 2131493242;
        public static final int demo_text = 2131493243;
        public static final int flow_test_pay_border_layout = 2131493244;
        public static final int flow_test_pay_edittext = 2131493245;
        public static final int flow_test_pay_layout = 2131493246;
        public static final int flow_test_pay_textview = 2131493247;
    }

    public static final class string {
        private string() {}

        public static final int autoregist_error = 2131427368;
        public static final int btn_commit = 2131427369;
        public static final int cancel = 2131427370;
        public static final int checkRegcode_alert_sure = 2131427371;
        public static final int checkRegcode_alert_title = 2131427372;
        public static final int com_gaeagame_uploadfile_file = 2131427396;
        public static final int com_gaeagame_version_update_account_cancel = 2131427397;
        public static final int com_gaeagame_version_update_account_notice = 2131427398;
        public static final int com_gaeagame_version_update_account_ok = 2131427399;
        public static final int com_gaeagame_version_update_account_text_facebook = 2131427400;
        public static final int com_gaeagame_version_update_account_text_sina = 2131427401;
        public static final int complete_regist = 2131427420;
        public static final int dialog_button_cancel = 2131427421;
        public static final int dialog_button_ok = 2131427422;
        public static final int dialog_message_1 = 2131427423;
        public static final int dialog_message_2 = 2131427424;
        public static final int dialog_message_3 = 2131427425;
        public static final int dialog_title_1 = 2131427426;
        public static final int do_not_update = 2131427427;
        public static final int eamil_verify_tip = 2131427428;
        public static final int email_format_no = 2131427429;
        public static final int ensure_delete = 2131427430;
        public static final int fb_uninstall = 2131427431;
        public static final int guest = 2131427433;
        public static final int immediately_update = 2131427434;
        public static final int input_email = 2131427435;
        public static final int input_pwd = 2131427436;
        public static final int ins_uninstall = 2131427437;
        public static final int limt_autiregist_tip = 2131427439;
        public static final int loading = 2131427440;
        public static final int login_facebook = 2131427441;
        public static final int login_fg_psw = 2131427442;
        public static final int login_gaea = 2131427443;
        public static final int login_game = 2131427444;
        public static final int login_google = 2131427445;
        public static final int login_guest = 2131427446;
        public static final int login_isloging = 2131427447;
        public static final int login_policy = 2131427448;
        public static final int login_policy_privatepolicy = 2131427449;
        public static final int login_policy_unchecked_tips = 2131427450;
        public static final int login_policy_useragreement = 2131427451;
        public static final int login_regist_another_login = 2131427452;
        public static final int login_regist_just_regist = 2131427453;
        public static final int login_regist_ljzc = 2131427454;
        public static final int login_regist_policy_agree_text = 2131427455;
        public static final int login_regist_policy_privatepolicy = 2131427456;
        public static final int login_regist_policy_title_text = 2131427457;
        public static final int login_regist_policy_useragreement = 2131427458;
        public static final int login_regist_username_hint = 2131427459;
        public static final int login_regist_userpsw_hint = 2131427460;
        public static final int login_regist_xieyi_agreement = 2131427461;
        public static final int login_regist_xieyi_he = 2131427462;
        public static final int login_regist_xieyi_policy = 2131427463;
        public static final int login_regist_xieyi_zhucebishi = 2131427464;
        public static final int login_type_feature_text = 2131427465;
        public static final int login_type_text = 2131427466;
        public static final int name_is_null = 2131427467;
        public static final int network_error = 2131427468;
        public static final int new_version = 2131427469;
        public static final int on_regist = 2131427472;
        public static final int on_send = 2131427473;
        public static final int pay_cancel = 2131427477;
        public static final int pay_confirm = 2131427478;
        public static final int pay_fail = 2131427479;
        public static final int pay_screenshot_text = 2131427480;
        public static final int pay_screenshot_toast = 2131427481;
        public static final int pay_select_type = 2131427482;
        public static final int pay_success = 2131427483;
        public static final int payment_wait = 2131427484;
        public static final int permission_cancel = 2131427485;
        public static final int permission_exit = 2131427488;
        public static final int permission_retry = 2131427489;
        public static final int permission_retry_content = 2131427490;
        public static final int permission_setting = 2131427491;
        public static final int permission_setting_content = 2131427492;
        public static final int permission_title = 2131427493;
        public static final int policy_agreement_url = 2131427494;
        public static final int policy_privacy_url = 2131427495;
        public static final int retrieve_password_tip = 2131427496;
        public static final int send_email_error = 2131427505;
        public static final int sslerror_text = 2131427506;
        public static final int today_not_prompt = 2131427539;
        public static final int uc_logo_activeacount_text = 2131427540;
        public static final int uc_logo_bind_text = 2131427541;
        public static final int uc_logo_cafelogo_text = 2131427542;
        public static final int uc_logo_gift_text = 2131427543;
        public static final int uc_logo_order_text = 2131427544;
        public static final int uc_logo_psw_text = 2131427545;
        public static final int uc_logo_servise_text = 2131427546;
        public static final int uc_unactiveacount_text = 2131427547;
        public static final int uc_yours_acount_text = 2131427548;
        public static final int uc_yours_gaeaid_text = 2131427549;
        public static final int update_alert = 2131427550;
        public static final int update_downloading = 2131427551;
        public static final int update_fail = 2131427552;
        public static final int update_game = 2131427553;
        public static final int update_game_at_appstore = 2131427554;
        public static final int user_center_text = 2131427555;
        public static final int vivobrowser_tips = 2131427556;
        public static final int welcome = 2131427557;
        public static final int wram_prompt = 2131427558;
        public static final int your_account_not_safety = 2131427559;
    }

    public static final class layout {
        private layout() {}

        public static final int com_facebook_activity_layout = 2131296284;
        public static final int com_facebook_login_fragment = 2131296286;
        public static final int com_gaeagame_forgot_psw = 2131296289;
        public static final int com_gaeagame_forgot_psw_inner = 2131296290;
        public static final int com_gaeagame_gaea_login_root = 2131296291;
        public static final int com_gaeagame_gaea_registlogin = 2131296292;
        public static final int com_gaeagame_gaea_registlogin_inner = 2131296293;
        public static final int com_gaeagame_gaealogin_twice = 2131296294;
        public static final int com_gaeagame_gaealogin_twice_bottom_inner = 2131296295;
        public static final int com_gaeagame_gaealogin_twice_inner = 2131296296;
        public static final int com_gaeagame_login_notice = 2131296297;
        public static final int com_gaeagame_logincenter_gvitem = 2131296298;
        public static final int com_gaeagame_logintwice_droplist = 2131296299;
        public static final int com_gaeagame_logintwice_droplist_item = 2131296300;
        public static final int com_gaeagame_notice_dialog = 2131296301;
        public static final int com_gaeagame_paydialog = 2131296302;
        public static final int com_gaeagame_paydialog_vpitem = 2131296303;
        public static final int com_gaeagame_paydialog_vpitem_vs = 2131296304;
        public static final int com_gaeagame_progress = 2131296305;
        public static final int com_gaeagame_regist_policy = 2131296306;
        public static final int com_gaeagame_skinlayout_root = 2131296307;
        public static final int com_gaeagame_uc_gvitem = 2131296308;
        public static final int com_gaeagame_usercenter = 2131296309;
        public static final int com_gaeagame_usercenter_dialog = 2131296310;
        public static final int com_gaeagame_usercenter_dialog_new = 2131296311;
        public static final int com_gaeagame_zkgaeatoast = 2131296312;
        public static final int com_gaeagame_zktoast = 2131296313;
        public static final int droplist = 2131296314;
        public static final int droplist_item = 2131296315;
    }

    public static final class integer {
        private integer() {}

        public static final int google_play_services_version = 2131230724;
    }

    public static final class id {
        private id() {}

        public static final int back_uc = 2131165221;
        public static final int banner_notice = 2131165222;
        public static final int banner_pointContainerId = 2131165223;
        public static final int btn_fgpsw_commit = 2131165229;
        public static final int btn_login_commit = 2131165230;
        public static final int btn_pay = 2131165231;
        public static final int btn_pay_dgd = 2131165232;
        public static final int btn_pay_google = 2131165233;
        public static final int btn_pay_mycard = 2131165234;
        public static final int btn_xieyi_commit = 2131165235;
        public static final int btn_zc_registorlogin = 2131165236;
        public static final int cb_agree = 2131165243;
        public static final int close_uc = 2131165252;
        public static final int com_facebook_fragment_container = 2131165257;
        public static final int com_facebook_login_fragment_progress_bar = 2131165258;
        public static final int et_lg_username = 2131165282;
        public static final int et_username = 2131165283;
        public static final int et_userpsw = 2131165285;
        public static final int et_xlitem_username = 2131165286;
        public static final int fl_fglg_root = 2131165292;
        public static final int fl_logintwice_root = 2131165293;
        public static final int forgot_content = 2131165295;
        public static final int forward_uc = 2131165296;
        public static final int gv_logincenter = 2131165300;
        public static final int gv_usercenter = 2131165301;
        public static final int im_agree_kuang1 = 2131165308;
        public static final int im_agree_kuang2 = 2131165309;
        public static final int im_checked = 2131165310;
        public static final int im_close_btn = 2131165311;
        public static final int im_closebtn = 2131165312;
        public static final int im_fg_fh = 2131165313;
        public static final int im_fg_logo = 2131165314;
        public static final int im_fg_youx_b = 2131165315;
        public static final int im_lg_sl = 2131165316;
        public static final int im_lg_xl = 2131165317;
        public static final int im_login_logo = 2131165318;
        public static final int im_login_typelogo = 2131165319;
        public static final int im_unagree_kuang1 = 2131165320;
        public static final int im_unagree_kuang2 = 2131165321;
        public static final int im_unchecked = 2131165322;
        public static final int im_user_detail = 2131165323;
        public static final int im_user_detail2 = 2131165324;
        public static final int im_xlitem_delete = 2131165325;
        public static final int im_xlitem_typelogo = 2131165326;
        public static final int im_zc_fh = 2131165327;
        public static final int im_zc_logo = 2131165328;
        public static final int im_zc_mm_bai = 2131165329;
        public static final int im_zc_mm_by = 2131165330;
        public static final int im_zc_mm_zy = 2131165331;
        public static final int im_zc_youx_b = 2131165332;
        public static final int iv_close = 2131165338;
        public static final int iv_icon = 2131165339;
        public static final int iv_notice_close = 2131165340;
        public static final int line_bottom = 2131165346;
        public static final int line_sx = 2131165347;
        public static final int line_top = 2131165348;
        public static final int line_top_psw = 2131165349;
        public static final int line_xlitem_sx = 2131165350;
        public static final int ll_ = 2131165353;
        public static final int ll_content = 2131165354;
        public static final int ll_lg_login = 2131165355;
        public static final int ll_login_content = 2131165356;
        public static final int ll_registpolicy_root = 2131165357;
        public static final int ll_uc_content = 2131165358;
        public static final int ll_zc_login = 2131165359;
        public static final int ll_zc_regist = 2131165360;
        public static final int loading_dialog_view = 2131165361;
        public static final int login_center_bottom = 2131165362;
        public static final int login_content = 2131165363;
        public static final int lv_lg_xl = 2131165364;
        public static final int myViewPager_storebuy = 2131165369;
        public static final int pay_close = 2131165384;
        public static final int pay_confirm = 2131165385;
        public static final int pay_money = 2131165386;
        public static final int pay_title = 2131165387;
        public static final int pay_viewpager_container = 2131165388;
        public static final int paytype_rg = 2131165389;
        public static final int progress_iv_end = 2131165399;
        public static final int progress_iv_start = 2131165400;
        public static final int progress_tv_message = 2131165401;
        public static final int reload_uc = 2131165403;
        public static final int rl_bottom = 2131165408;
        public static final int rl_detail_bottom = 2131165409;
        public static final int rl_fg_username = 2131165410;
        public static final int rl_fgpsw_root = 2131165411;
        public static final int rl_isNoToday = 2131165412;
        public static final int rl_login_root = 2131165413;
        public static final int rl_login_username = 2131165414;
        public static final int rl_myagreet1 = 2131165415;
        public static final int rl_myagreet2 = 2131165416;
        public static final int rl_notice_content = 2131165417;
        public static final int rl_regist_root = 2131165418;
        public static final int rl_root = 2131165419;
        public static final int rl_root2 = 2131165420;
        public static final int rl_root_waibu = 2131165421;
        public static final int rl_top = 2131165422;
        public static final int rl_uc = 2131165423;
        public static final int rl_uc_control = 2131165424;
        public static final int rl_uc_useraccont = 2131165425;
        public static final int rl_ucitem = 2131165426;
        public static final int rl_zc_username = 2131165427;
        public static final int rl_zc_userpsw = 2131165428;
        public static final int tv_agree = 2131165480;
        public static final int tv_currency_symbo = 2131165481;
        public static final int tv_detail_useragreement = 2131165482;
        public static final int tv_detail_useragreement2 = 2131165483;
        public static final int tv_fgpsw_lxkf = 2131165484;
        public static final int tv_left_click = 2131165485;
        public static final int tv_lg_another = 2131165486;
        public static final int tv_lg_forgotpsw = 2131165487;
        public static final int tv_name = 2131165488;
        public static final int tv_pay_amount = 2131165489;
        public static final int tv_pay_goodname = 2131165490;
        public static final int tv_registagreement = 2131165491;
        public static final int tv_registpolicy = 2131165492;
        public static final int tv_right_click = 2131165493;
        public static final int tv_select = 2131165494;
        public static final int tv_uc_acount = 2131165495;
        public static final int tv_uc_acounttext = 2131165496;
        public static final int tv_uc_title = 2131165497;
        public static final int tv_uc_unregist_hint = 2131165498;
        public static final int tv_zc_detail = 2131165499;
        public static final int tv_zc_forgotpsw = 2131165500;
        public static final int tv_zc_justregist = 2131165501;
        public static final int txt_agree1 = 2131165502;
        public static final int txt_agree2 = 2131165503;
        public static final int ucitem_img = 2131165504;
        public static final int ucitem_redpoit = 2131165505;
        public static final int ucitem_txt = 2131165506;
        public static final int vs_fgpsw = 2131165511;
        public static final int vs_loginregist = 2131165512;
        public static final int vs_logintwice = 2131165513;
        public static final int vs_pay_item = 2131165514;
        public static final int wv_notice = 2131165520;
        public static final int wv_uc = 2131165521;
        public static final int zktoast_iv_end = 2131165522;
        public static final int zktoast_iv_start = 2131165523;
        public static final int zktoast_tv_message = 2131165524;
        public static final int zktoast_tv_start = 2131165525;
    }

    public static final class drawable {
        private drawable() {}

        public static final int com_gaeagame_color_cursor = 2131099753;
        public static final int com_gaeagame_delete = 2131099754;
        public static final int com_gaeagame_dialog_bg = 2131099755;
        public static final int com_gaeagame_facebook_icon = 2131099756;
        public static final int com_gaeagame_facebooklogo = 2131099757;
        public static final int com_gaeagame_facebooklogo_effect = 2131099758;
        public static final int com_gaeagame_facebooklogo_selector = 2131099759;
        public static final int com_gaeagame_fgpsw_sign_image = 2131099760;
        public static final int com_gaeagame_float_default_zh_cn = 2131099761;
        public static final int com_gaeagame_floatview_redpoint = 2131099762;
        public static final int com_gaeagame_gaea_icon = 2131099763;
        public static final int com_gaeagame_gaealogin_commend_roundcorner_text = 2131099764;
        public static final int com_gaeagame_gaealogo = 2131099765;
        public static final int com_gaeagame_gaealogo_effect = 2131099766;
        public static final int com_gaeagame_gaealogo_selector = 2131099767;
        public static final int com_gaeagame_googlelogo = 2131099768;
        public static final int com_gaeagame_googlelogo_effect = 2131099769;
        public static final int com_gaeagame_googlelogo_selector = 2131099770;
        public static final int com_gaeagame_guestlogo = 2131099771;
        public static final int com_gaeagame_guestlogo_effect = 2131099772;
        public static final int com_gaeagame_guestlogo_selector = 2131099773;
        public static final int com_gaeagame_login_agree_default = 2131099774;
        public static final int com_gaeagame_login_agree_default1 = 2131099775;
        public static final int com_gaeagame_login_agree_effect = 2131099776;
        public static final int com_gaeagame_login_agree_selector = 2131099777;
        public static final int com_gaeagame_login_btn_bg = 2131099778;
        public static final int com_gaeagame_login_facebook = 2131099779;
        public static final int com_gaeagame_login_gaea = 2131099780;
        public static final int com_gaeagame_login_google = 2131099781;
        public static final int com_gaeagame_login_guest = 2131099782;
        public static final int com_gaeagame_logincenter_tuijian = 2131099783;
        public static final int com_gaeagame_loginpolicy_checked = 2131099784;
        public static final int com_gaeagame_loginpolicy_frame = 2131099785;
        public static final int com_gaeagame_logintwice_btn_pull = 2131099786;
        public static final int com_gaeagame_logintwice_btn_push = 2131099787;
        public static final int com_gaeagame_logintwice_doplist_bg = 2131099788;
        public static final int com_gaeagame_logintwice_doplist_cutline = 2131099789;
        public static final int com_gaeagame_logintwice_doplist_delete = 2131099790;
        public static final int com_gaeagame_logintwice_doplist_toparrow = 2131099791;
        public static final int com_gaeagame_logintwice_facebook_logo = 2131099792;
        public static final int com_gaeagame_logintwice_gaea_logo = 2131099793;
        public static final int com_gaeagame_logintwice_google_logo = 2131099794;
        public static final int com_gaeagame_logintwice_guest_logo = 2131099795;
        public static final int com_gaeagame_logintwice_twitter_logo = 2131099796;
        public static final int com_gaeagame_logintwice_username_bai = 2131099797;
        public static final int com_gaeagame_notice_bgroundcorner = 2131099798;
        public static final int com_gaeagame_notice_bigroundcorner = 2131099799;
        public static final int com_gaeagame_notice_cache = 2131099800;
        public static final int com_gaeagame_notice_check_selector = 2131099801;
        public static final int com_gaeagame_notice_checked = 2131099802;
        public static final int com_gaeagame_notice_empty = 2131099803;
        public static final int com_gaeagame_notice_smallroundcorner = 2131099804;
        public static final int com_gaeagame_notice_unchecked = 2131099805;
        public static final int com_gaeagame_options = 2131099806;
        public static final int com_gaeagame_pay_dialogbg = 2131099807;
        public static final int com_gaeagame_paydialog_close = 2131099808;
        public static final int com_gaeagame_paydialog_confirm_selector = 2131099809;
        public static final int com_gaeagame_paydialog_googleplay = 2131099810;
        public static final int com_gaeagame_paydialog_googleplay_effect = 2131099811;
        public static final int com_gaeagame_paydialog_googleplay_selector = 2131099812;
        public static final int com_gaeagame_paydialog_money_bg = 2131099813;
        public static final int com_gaeagame_paydialog_mycard = 2131099814;
        public static final int com_gaeagame_paydialog_mycard_effect = 2131099815;
        public static final int com_gaeagame_paydialog_mycard_selector = 2131099816;
        public static final int com_gaeagame_paydialog_ttz = 2131099817;
        public static final int com_gaeagame_paydialog_ttz_effect = 2131099818;
        public static final int com_gaeagame_paydialog_ttz_selector = 2131099819;
        public static final int com_gaeagame_policy_agree = 2131099820;
        public static final int com_gaeagame_policy_btn_bigbg = 2131099821;
        public static final int com_gaeagame_policy_cutline = 2131099822;
        public static final int com_gaeagame_policy_texttitle_logo = 2131099823;
        public static final int com_gaeagame_policy_unagree = 2131099824;
        public static final int com_gaeagame_popu_back = 2131099825;
        public static final int com_gaeagame_popu_close = 2131099826;
        public static final int com_gaeagame_popu_commit_bg = 2131099827;
        public static final int com_gaeagame_popu_commit_bg_effect = 2131099828;
        public static final int com_gaeagame_popu_commit_bg_selector = 2131099829;
        public static final int com_gaeagame_popu_commit_text_selector = 2131099830;
        public static final int com_gaeagame_populeft_logo = 2131099831;
        public static final int com_gaeagame_progress_icon = 2131099832;
        public static final int com_gaeagame_rglg_email_logo = 2131099833;
        public static final int com_gaeagame_rglg_psw_eyeclose = 2131099834;
        public static final int com_gaeagame_rglg_psw_eyeopen = 2131099835;
        public static final int com_gaeagame_rglg_psw_logo = 2131099836;
        public static final int com_gaeagame_twitterlogo = 2131099837;
        public static final int com_gaeagame_twitterlogo_effect = 2131099838;
        public static final int com_gaeagame_twitterlogo_selector = 2131099839;
        public static final int com_gaeagame_uc_gb = 2131099840;
        public static final int com_gaeagame_uc_ht = 2131099841;
        public static final int com_gaeagame_uc_qj = 2131099842;
        public static final int com_gaeagame_uc_sx = 2131099843;
        public static final int com_gaeagame_usercenter_activeacount = 2131099844;
        public static final int com_gaeagame_usercenter_activeacount_effect = 2131099845;
        public static final int com_gaeagame_usercenter_activeacount_selector = 2131099846;
        public static final int com_gaeagame_usercenter_bind = 2131099847;
        public static final int com_gaeagame_usercenter_bind_effect = 2131099848;
        public static final int com_gaeagame_usercenter_bind_selector = 2131099849;
        public static final int com_gaeagame_usercenter_cafelogo = 2131099850;
        public static final int com_gaeagame_usercenter_cafelogo_effect = 2131099851;
        public static final int com_gaeagame_usercenter_cafelogo_selector = 2131099852;
        public static final int com_gaeagame_usercenter_close = 2131099853;
        public static final int com_gaeagame_usercenter_gift = 2131099854;
        public static final int com_gaeagame_usercenter_gift_effect = 2131099855;
        public static final int com_gaeagame_usercenter_gift_selector = 2131099856;
        public static final int com_gaeagame_usercenter_hint = 2131099857;
        public static final int com_gaeagame_usercenter_order = 2131099858;
        public static final int com_gaeagame_usercenter_order_effect = 2131099859;
        public static final int com_gaeagame_usercenter_order_selector = 2131099860;
        public static final int com_gaeagame_usercenter_psw = 2131099861;
        public static final int com_gaeagame_usercenter_psw_effect = 2131099862;
        public static final int com_gaeagame_usercenter_psw_selector = 2131099863;
        public static final int com_gaeagame_usercenter_servise = 2131099864;
        public static final int com_gaeagame_usercenter_servise_effect = 2131099865;
        public static final int com_gaeagame_usercenter_servise_selector = 2131099866;
        public static final int com_gaeagame_webview_close = 2131099867;
        public static final int com_gaeagame_webview_close_new = 2131099868;
        public static final int com_zkgaeatoast_background = 2131099869;
        public static final int com_zkgaeatoast_tvbind_background = 2131099870;
        public static final int com_zktoast_background = 2131099871;
        public static final int com_zktoast_comm = 2131099872;
        public static final int com_zktoast_divider = 2131099873;
        public static final int empty = 2131099893;
        public static final int error = 2131099894;
        public static final int ic_launcher = 2131099897;
        public static final int layout_border = 2131099899;
        public static final int listview_divider = 2131099900;
        public static final int roundcorner = 2131099914;
        public static final int selector_banner_point = 2131099915;
    }

    public static final class dimen {
        private dimen() {}

        public static final int com_facebook_picker_place_image_size = 2131034203;
        public static final int gaea_logincenter_icon_margin = 2131034216;
    }

    public static final class color {
        private color() {}

        public static final int com_facebook_picker_search_bar_background = 2130968627;
        public static final int com_facebook_picker_search_bar_text = 2130968628;
        public static final int common_action_bar_splitter = 2130968633;
        public static final int common_gaea_global_white = 2130968634;
        public static final int common_gaea_text_link_blue = 2130968635;
        public static final int common_google_signin_btn_text_dark = 2130968636;
        public static final int common_google_signin_btn_text_light = 2130968641;
        public static final int common_google_signin_btn_tint = 2130968646;
        public static final int common_signin_btn_dark_text_default = 2130968647;
        public static final int common_signin_btn_dark_text_disabled = 2130968648;
        public static final int common_signin_btn_dark_text_focused = 2130968649;
        public static final int common_signin_btn_dark_text_pressed = 2130968650;
        public static final int common_signin_btn_default_background = 2130968651;
        public static final int common_signin_btn_light_text_default = 2130968652;
        public static final int common_signin_btn_light_text_disabled = 2130968653;
        public static final int common_signin_btn_light_text_focused = 2130968654;
        public static final int common_signin_btn_light_text_pressed = 2130968655;
        public static final int common_signin_btn_text_dark = 2130968656;
        public static final int common_signin_btn_text_light = 2130968657;
        public static final int demo_base_info = 2130968658;
        public static final int demo_btn_text = 2130968659;
        public static final int gray = 2130968668;
        public static final int holo_blue_bright = 2130968671;
        public static final int holo_green_light = 2130968672;
        public static final int link_blue_text = 2130968673;
        public static final int login_policy_keyword = 2130968674;
        public static final int possible_result_points = 2130968690;
        public static final int result_view = 2130968699;
        public static final int tuijian_yellow_text = 2130968714;
        public static final int viewfinder_mask = 2130968715;
    }

    public static final class attr {
        private attr() {}

        public static final int banner_pageChangeDuration = 2130837561;
        public static final int banner_pointAutoPlayInterval = 2130837562;
        public static final int banner_pointContainerBackground = 2130837563;
        public static final int banner_pointContainerLeftRightPadding = 2130837564;
        public static final int banner_pointDrawable = 2130837565;
        public static final int banner_pointGravity = 2130837566;
        public static final int banner_pointLeftRightMargin = 2130837567;
        public static final int banner_pointTopBottomMargin = 2130837568;
        public static final int banner_tipTextColor = 2130837569;
        public static final int banner_tipTextSize = 2130837570;
        public static final int roundHeight = 2130837793;
        public static final int roundWidth = 2130837794;
    }

    public static final class anim {
        private anim() {}

        public static final int decelerate_cubic = 2130771980;
        public static final int gaea_loading_rotate = 2130771981;
        public static final int popup_enter = 2130771982;
        public static final int popup_exit = 2130771983;
    }

}
