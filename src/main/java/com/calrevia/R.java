package com.calrevia;

public final class R {

	public final static class layout {
		public static final int _ui_imagezoom = 2130903040;
		public final static int about = 2130903041;
		public static final int account = 2130903042;
		public final static int alipay = 2130903043;
		public final static int alipay_title = 2130903044;
		public static final int bkgl_comment_item = 2130903045;
		public static final int bkgl_details = 2130903046;
		public static final int bkgl_list = 2130903047;
		public static final int bkgl_list_item = 2130903048;
		public static final int bkgl_list_pager = 2130903049;
		public static final int content_frame = 2130903050;
		public final static int content_frame_bkgl = 2130903051;
		public static final int dialog_alert = 2130903052;
		public final static int fxbj_editnote = 2130903053;
		public final static int fxbj_list = 2130903054;
		public final static int fxbj_note = 2130903055;
		public final static int fxbj_note_details = 2130903056;
		public static final int global_expand_level1 = 2130903057;
		public static final int global_expand_level2 = 2130903058;
		public static final int global_expand_level3 = 2130903059;
		public static final int global_footer = 2130903060;
		public static final int global_header = 2130903061;
		public static final int global_tips_loading = 2130903062;
		public static final int help = 2130903063;
		public static final int hyzx_main = 2130903064;
		public static final int itemview = 2130903065;
		public static final int kqcc_list = 2130903066;
		public static final int kqcc_topic = 2130903067;
		public static final int kqcc_topic_result = 2130903068;
		public static final int login = 2130903069;
		public static final int member = 2130903070;
		public static final int member_item = 2130903071;
		public final static int mnks_exam_des = 2130903072;
		public final static int mnks_exam_menu = 2130903073;
		public final static int mnks_examhistory = 2130903074;
		public final static int mnks_examhistroy_expand_finished_level2 = 2130903075;
		public final static int mnks_examhistroy_expand_level1 = 2130903076;
		public final static int mnks_examhistroy_expand_unfinish_level2 = 2130903077;
		public final static int mnks_finishedtopic_details = 2130903078;
		public final static int mnks_footer = 2130903079;
		public final static int mnks_frame = 2130903080;
		public final static int mnks_juan_listview_item = 2130903081;
		public final static int mnks_newexam_topic = 2130903082;
		public final static int mnks_newexam_topic_details = 2130903083;
		public final static int mnks_result_details = 2130903084;
		public final static int mnks_topic_result = 2130903085;
		public final static int mnks_unfinishtopic_details = 2130903086;
		public static final int recharge = 2130903087;
		public static final int recharge_item = 2130903088;
		public static final int recharge_notime_item = 2130903089;
		public static final int recharge_pay = 2130903090;
		public static final int register2share_alertdialog = 2130903091;
		public static final int root_base_alertdialog = 2130903092;
		public static final int root_base_dialog = 2130903093;
		public final static int scj_errortopic = 2130903094;
		public final static int scj_errortopic_child_item = 2130903095;
		public final static int scj_errortopic_group_item = 2130903096;
		public final static int scj_errortopic_topic_item = 2130903097;
		public static final int scj_frame = 2130903098;
		public final static int scj_mynote = 2130903099;
		public final static int scj_mynote_details_item = 2130903100;
		public final static int scj_mynote_group_item = 2130903101;
		public final static int scj_mynote_note_item = 2130903102;
		public final static int scj_mynotelist = 2130903103;
		public final static int scj_mystrategy = 2130903104;
		public final static int scj_mystrategy_details = 2130903105;
		public final static int scj_mystrategy_item = 2130903106;
		public final static int scj_mytopic = 2130903107;
		public final static int scj_mytopic_group_item = 2130903108;
		public final static int scj_mytopic_topic_item = 2130903109;
		public final static int scj_mytopiclist = 2130903110;
		public final static int scj_note_details = 2130903111;
		public final static int scj_topic_details = 2130903112;
		public final static int scj_topic_details_item = 2130903113;
		public static final int shake_umeng_socialize_scrshot_snapshot = 2130903114;
		public static final int shake_umeng_socialize_share_dlg = 2130903115;
		public final static int sidebutton = 2130903116;
		public static final int sys_download = 2130903117;
		public static final int sys_network_dialog = 2130903118;
		public final static int sysmain = 2130903119;
		public final static int sysmain_bkgl_details = 2130903120;
		public final static int sysmain_chooseprofession = 2130903121;
		public final static int sysmain_login = 2130903122;
		public final static int sysmain_profession_item = 2130903123;
		public final static int sysmain_register = 2130903124;
		public final static int sysmain_setaccount = 2130903125;
		public final static int sysmain_slidingmenu = 2130903126;
		public final static int sysmain_viewpager = 2130903127;
		public static final int umeng_bak_at_list = 2130903128;
		public static final int umeng_bak_at_list_item = 2130903129;
		public static final int umeng_bak_platform_item_simple = 2130903130;
		public static final int umeng_bak_platform_selector_dialog = 2130903131;
		public static final int umeng_socialize_actionbar = 2130903132;
		public static final int umeng_socialize_at_item = 2130903133;
		public static final int umeng_socialize_at_overlay = 2130903134;
		public static final int umeng_socialize_at_view = 2130903135;
		public static final int umeng_socialize_base_alert_dialog = 2130903136;
		public static final int umeng_socialize_base_alert_dialog_button = 2130903137;
		public static final int umeng_socialize_bind_select_dialog = 2130903138;
		public static final int umeng_socialize_comment_content = 2130903139;
		public static final int umeng_socialize_comment_detail = 2130903140;
		public static final int umeng_socialize_comment_detail_nomap = 2130903141;
		public static final int umeng_socialize_comment_item = 2130903142;
		public static final int umeng_socialize_comment_more = 2130903143;
		public static final int umeng_socialize_comment_view = 2130903144;
		public static final int umeng_socialize_composer_header = 2130903145;
		public static final int umeng_socialize_facebook_login_activity_layout = 2130903146;
		public static final int umeng_socialize_failed_load_page = 2130903147;
		public static final int umeng_socialize_full_alert_dialog = 2130903148;
		public static final int umeng_socialize_full_alert_dialog_item = 2130903149;
		public static final int umeng_socialize_full_curtain = 2130903150;
		public static final int umeng_socialize_oauth_dialog = 2130903151;
		public static final int umeng_socialize_post_comment = 2130903152;
		public static final int umeng_socialize_post_comment_platform = 2130903153;
		public static final int umeng_socialize_post_share = 2130903154;
		public static final int umeng_socialize_pull_to_refresh_header = 2130903155;
		public static final int umeng_socialize_shareboard_item = 2130903156;
		public static final int umeng_socialize_simple_spinner_item = 2130903157;
		public static final int umeng_socialize_titile_bar = 2130903158;
		public static final int umeng_socialize_titile_bar_comment = 2130903159;
		public static final int umeng_socialize_ucenter = 2130903160;
		public static final int umeng_socialize_ucenter_platform_item = 2130903161;
		public static final int upgradeapp = 2130903162;
		public final static int welcome = 2130903163;
		public final static int welcome_whats1 = 2130903164;
		public final static int welcome_whats2 = 2130903165;
		public final static int welcome_whats3 = 2130903166;
		public final static int welcome_whats4 = 2130903167;
		public final static int welcome_whats5 = 2130903168;
		public final static int welcome_whats_door = 2130903169;
		public final static int welcome_whatsnew_viewpager = 2130903170;
		public final static int zjlx_list = 2130903171;
		public final static int zjlx_overtopic = 2130903172;
		public final static int zjlx_topic = 2130903173;
		public final static int zjlx_topic_details = 2130903174;
		public final static int ztzc_datika = 2130903175;
		public final static int ztzc_datika_item = 2130903176;
		public final static int ztzc_list = 2130903177;
		public final static int ztzc_list_childitem = 2130903178;
		public final static int ztzc_list_item = 2130903179;
		public final static int ztzc_topic = 2130903180;
		public final static int ztzc_topic_details = 2130903181;
		public final static int ztzc_topic_result = 2130903182;
		public final static int ztzc_topic_result_details = 2130903183;

	}

	public static final class color {
		public final static int TextColorBlack = 2131165197;
		public final static int TextColorWhite = 2131165198;
		public final static int TextColorGray = 2131165199;

		public final static int ToastBgColor = 2131165200;
		public final static int btnColor = 2131165201;
		public final static int textColorforItemTitle = 2131165202;
		public final static int secondbtntextColor = 2131165203;
		public final static int textColorforCheckBox = 2131165204;
		public final static int bgColor = 2131165205;

		public final static int white = 2131165213;
		public final static int black = 2131165214;
		public final static int black_trans = 2131165215;
		public final static int red = 2131165216;
		public final static int green = 2131165217;
		public final static int green_dark = 2131165218;
		public final static int yel = 2131165219;
		public final static int org = 2131165221;
		public final static int selected = 2131165222;

		public final static int light_gray = 2131165231;
		public final static int lineColor = 2131165220;
		public final static int test = 2131165232;

		public final static int footer_bg = 2131165236;
		public final static int footer_bg2 = 2131165237;
		public static final int header_background = 2131165235;
		public static final int pull_item_back = 2131165234;
		public final static int downLoadTextNomal = 2131165206;
		public final static int downLoadTextPressed = 2131165207;
		public final static int downLoadBackNomal = 2131165208;
		public final static int downLoadBackPressed = 2131165210;
		public final static int downLoadBackFocus = 2131165209;
		public final static int background_gray = 2131165224;
		public final static int tel_back1 = 2131165233;

		public final static int subtitle_color = 2131165230;
		public final static int workList = 2131165229;
		public final static int blue = 2131165227;
		public final static int orange = 2131165228;
		public final static int gray = 2131165226;

		public final static int transparent = 2131165225;

		public final static int dialog_tiltle_blue = 2131165211;
		public final static int yellow = 2131165212;
		public final static int bl = 2131165223;

		public final static int fenge_ededed = 2131165238;

		public final static int ededed = 2131165239;
		public final static int datika_right = 2131165240;
		public final static int umeng_socialize_color_group = 2131165185;
		public final static int umeng_socialize_comments_bg = 2131165184;
		public final static int umeng_socialize_list_item_textcolor = 2131165186;
		public final static int umeng_socialize_list_item_bgcolor = 2131165187;
		public final static int umeng_socialize_divider = 2131165188;
		public final static int umeng_socialize_text_time = 2131165189;
		public final static int umeng_socialize_text_title = 2131165190;
		public final static int umeng_socialize_text_friends_list = 2131165191;
		public final static int umeng_socialize_text_share_content = 2131165192;
		public final static int umeng_socialize_ucenter_bg = 2131165193;
		public final static int umeng_socialize_text_ucenter = 2131165194;
		public final static int umeng_socialize_edit_bg = 2131165195;
		public final static int umeng_socialize_grid_divider_line = 2131165196;
		public final static int yijiazhuang_order_normal=2131165241;
		public final static int yijiazhuang_order_selected=2131165242;
	}

	public final static class raw {
		public final static int shake_sound = 2131034112;
	}

	public static final class drawable {

		public final static int a0_bgtopbar_normal = 0x7f020000;
		public final static int a0_bgtopbar_press = 0x7f020001;
		public final static int a0_btnpopwindowedit_normal = 0x7f020002;
		
		public final static int banner_dian_blur = 2130837507;
		public final static int banner_dian_focus = 2130837508;

		public final static int button_press = 2130837522;
		public final static int button_unpress = 2130837523;
		
		public final static int dialog_bg_click = 2130837524;
		public final static int dialog_bg_normal = 2130837525;
		public final static int dialog_button_colorlist = 2130837526;
		public final static int dialog_button_submit = 2130837527;

		public final static int dialog_cut_line = 2130837528;
		public final static int dialog_divider = 2130837529;
		public final static int dialog_split_h = 2130837530;
		public final static int dialog_split_v = 2130837531;
		public final static int dialog_vertical_divider = 2130837532;

		public final static int edittext_bg_press = 2130837533;
		public final static int edittext_bg_selector = 2130837534;
		public final static int edittext_bg_unpress = 2130837535;

		public final static int global_listview_corner_round = 2130837579;
		public final static int global_listview_corner_round_bottom = 2130837580;
		public final static int global_listview_corner_round_top = 2130837581;
		public static final int global_back = 2130837536;			
		public static final int global_btn_back = 2130837572;
		public static final int global_edittext_bg_press = 2130837575;
		public static final int global_edittext_bg_selector = 2130837576;
		public static final int global_edittext_bg_unpress = 2130837577;
		

		public final static int bkgl_fenxiang = 2130837509;
		public final static int bkgl_fenxiang_h = 2130837510;
		public final static int bkgl_quxiaoshoucang = 2130837511;
		public final static int bkgl_quxiaoshoucang_h = 2130837512;
		public final static int bkgl_readcount = 2130837513;
		public final static int bkgl_send = 2130837514;
		public final static int bkgl_send_h = 2130837515;
		public final static int bkgl_shoucang = 2130837516;
		public final static int bkgl_shoucang_h = 2130837517;
		public final static int bkgl_tool_fenxiang_bg = 2130837518;
		public final static int bkgl_tool_quxiaoshoucang_bg = 2130837519;
		public final static int bkgl_tool_send = 2130837520;
		public final static int bkgl_tool_shoucang_bg = 2130837521;
		public final static int global_bottom_tool_bianji = 2130837537;
		public final static int global_bottom_tool_bianji_bg = 2130837538;
		public final static int global_bottom_tool_bianji_h = 2130837539;
		public final static int global_bottom_tool_datika = 2130837540;
		public final static int global_bottom_tool_datika_bg = 2130837541;
		public final static int global_bottom_tool_datika_h = 2130837542;
		public final static int global_bottom_tool_fenxiang = 2130837543;
		public final static int global_bottom_tool_jiexi = 2130837544;
		public final static int global_bottom_tool_jiexi_bg = 2130837545;
		public final static int global_bottom_tool_jiexi_h = 2130837546;
		public final static int global_bottom_tool_kaishilianxi = 2130837547;
		public final static int global_bottom_tool_kaishilianxi_bg = 2130837548;
		public final static int global_bottom_tool_kaishilianxi_h = 2130837549;
		public final static int global_bottom_tool_kankanbiji = 2130837550;
		public final static int global_bottom_tool_kankanbiji_bg = 2130837551;
		public final static int global_bottom_tool_kankanbiji_h = 2130837552;
		public final static int global_bottom_tool_quxiaoshoucang = 2130837553;
		public final static int global_bottom_tool_quxiaoshoucang_bg = 2130837554;
		public final static int global_bottom_tool_quxiaoshoucang_h = 2130837555;
		public final static int global_bottom_tool_sendmsg = 2130837556;
		public final static int global_bottom_tool_shangyige = 2130837557;
		public final static int global_bottom_tool_shangyige_bg = 2130837558;
		public final static int global_bottom_tool_shangyige_h = 2130837559;
		public final static int global_bottom_tool_shoucang = 2130837560;
		public final static int global_bottom_tool_shoucang_bg = 2130837561;
		public final static int global_bottom_tool_shoucang_h = 2130837562;
		public final static int global_bottom_tool_submit = 2130837563;
		public final static int global_bottom_tool_submit_bg = 2130837564;
		public final static int global_bottom_tool_submit_h = 2130837565;
		public final static int global_bottom_tool_xiayige = 2130837566;
		public static final int global_bottom_tool_xiayige_bg = 2130837567;
		public static final int global_bottom_tool_xiayige_h = 2130837568;
		public static final int global_bottom_tool_zhangjiezhenti = 2130837569;
		public static final int global_bottom_tool_zhangjiezhenti_bg = 2130837570;
		public static final int global_bottom_tool_zhangjiezhenti_h = 2130837571;
		public static final int global_btnbg = 2130837573;
		public static final int global_customdialog_bg = 2130837574;		
		public static final int global_listview_corner_bg = 2130837578;
		public static final int global_listview_corner_shape = 2130837582;
		public static final int global_shape_bottom_corner_no_top = 2130837583;
		public static final int global_shape_corner_top_bottom = 2130837584;
		public static final int global_shape_corner_top_bottom_gray = 2130837585;
		public static final int global_shape_no_corner_without_bottom = 2130837586;
		public static final int global_shape_top_corner_no_bottom = 2130837587;
		public static final int global_title_bg = 2130837588;
		public static final int global_topic_error = 2130837589;
		public static final int global_topic_right = 2130837590;
		public final static int ic_action_search = 2130837591;
		public final static int ic_launcher1 = 2130837593;
		public static final int knowledgetree_expanded = 2130837594;
		public static final int knowledgetree_leaf = 2130837595;
		public static final int knowledgetree_rootexpanded = 2130837596;
		public static final int knowledgetree_rootunexpanded = 2130837597;
		public static final int knowledgetree_unexpanded = 2130837598;
		public static final int list_divider = 2130837599;
		public static final int listview_right_arrow = 2130837600;
		public static final int my_btnbg_red = 2130837606;
		public static final int my_btnbg_red1 = 2130837607;
		public static final int my_btnbg_red2 = 2130837608;
		public static final int ic_launcher = 2130837592;
		public static final int mnks_examdes = 2130837602;
		public static final int mnks_examdes_h = 2130837603;
		public static final int mnks_examhistory = 2130837604;
		public static final int mnks_examhistory_h = 2130837605;
		public static final int page = 2130837611;
		public static final int page_now = 2130837612;
		public static final int popup_bg = 2130837614;
		public static final int qq_logo = 2130837615;
		public static final int radiobutton_selector = 2130837618;
		public static final int recharge_list_circle = 2130837619;
		public static final int recharge_list_circle_small = 2130837620;
		public static final int recharge_list_halfcircle = 2130837621;
		public static final int recharge_list_halfcircle_small = 2130837622;
		public static final int recharge_wx = 2130837623;
		public static final int recharge_zfb = 2130837624;
		public static final int refresh_button = 2130837626;
		public static final int scj_errortopic = 2130837631;
		public static final int scj_errortopic_h = 2130837632;
		public static final int scj_mynote = 2130837633;
		public static final int scj_mynote_h = 2130837634;
		public static final int scj_mystrategy = 2130837635;
		public static final int scj_mystrategy_h = 2130837636;
		public static final int scj_mytopic = 2130837637;
		public static final int scj_mytopic_h = 2130837638;
		public final static int shake_umeng_socialize_close = 2130837639;
		public final static int shake_umeng_socialize_close_button_style = 2130837640;
		public final static int shake_umeng_socialize_close_pressed = 2130837641;
		public final static int shake_umeng_socialize_edittext_corner = 2130837642;
		public final static int shake_umeng_socialize_imgview_border = 2130837643;
		public final static int shake_umeng_socialize_preview_edit_corners_style = 2130837644;
		public final static int shake_umeng_socialize_shake_layout_corner = 2130837645;
		public final static int shake_umeng_socialize_share_btn_style = 2130837646;
		public static final int sidebuttonbg = 2130837647;
		public static final int slidingmenu_bg = 2130837648;
		public static final int slidingmenu_shadow = 2130837649;
		public static final int sysmain_bg = 2130837650;
		public static final int sysmain_bkgl = 2130837651;
		public static final int sysmain_bkgl_h = 2130837652;
		public static final int sysmain_btn_bkgl = 2130837653;
		public static final int sysmain_btn_buy = 2130837654;
		public static final int sysmain_btn_fav = 2130837655;
		public static final int sysmain_btn_fxbj = 2130837656;
		public static final int sysmain_btn_huiyuan = 2130837657;
		public static final int sysmain_btn_kqcc = 2130837658;
		public static final int sysmain_btn_lnzt = 2130837659;
		public static final int sysmain_btn_mnks = 2130837660;
		public static final int sysmain_btn_slidingmenu = 2130837661;
		public static final int sysmain_btn_zjlx = 2130837662;
		public static final int sysmain_buy = 2130837663;
		public static final int sysmain_buy_h = 2130837664;
		public static final int sysmain_fav = 2130837665;
		public static final int sysmain_fav_h = 2130837666;
		public static final int sysmain_fxbj = 2130837667;
		public static final int sysmain_fxbj_h = 2130837668;
		public static final int sysmain_huiyuan = 2130837669;
		public static final int sysmain_huiyuan_h = 2130837670;
		public static final int sysmain_kqcc = 2130837671;
		public static final int sysmain_kqcc_h = 2130837672;
		public static final int sysmain_lnzt = 2130837673;
		public static final int sysmain_lnzt_h = 2130837674;
		public static final int sysmain_mnks = 2130837675;
		public static final int sysmain_mnks_h = 2130837676;
		public static final int sysmain_slidingmenu = 2130837677;
		public static final int sysmain_slidingmenu_h = 2130837678;
		public static final int sysmain_zjlx = 2130837679;
		public static final int sysmain_zjlx_h = 2130837680;
		public static final int title = 0x7f0200b2;
		public static final int title_background = 0x7f0200b3;
		public final static int umeng_socialize_action_back = 0x7f0200b4;
		public final static int umeng_socialize_action_back_normal = 0x7f0200b5;
		public final static int umeng_socialize_action_back_selected = 0x7f0200b6;
		public final static int umeng_socialize_action_like = 0x7f0200b7;
		public final static int umeng_socialize_action_personal_icon = 0x7f0200b8;
		public final static int umeng_socialize_action_personal_normal = 0x7f0200b9;
		public final static int umeng_socialize_action_personal_selected = 0x7f0200ba;
		public final static int umeng_socialize_action_share_icon = 0x7f0200bb;
		public final static int umeng_socialize_action_share_normal = 0x7f0200bc;
		public final static int umeng_socialize_action_share_selected = 0x7f0200bd;
		public final static int umeng_socialize_action_unlike = 0x7f0200be;
		public final static int umeng_socialize_actionbar_bg = 0x7f0200bf;
		public final static int umeng_socialize_at_button = 0x7f0200c0;
		public final static int umeng_socialize_at_normal = 0x7f0200c1;
		public final static int umeng_socialize_at_selected = 0x7f0200c2;
		public final static int umeng_socialize_bind_bg = 0x7f0200c3;
		public final static int umeng_socialize_button_blue = 0x7f0200c4;
		public final static int umeng_socialize_button_grey = 0x7f0200c5;
		public final static int umeng_socialize_button_grey_blue = 0x7f0200c6;
		public final static int umeng_socialize_button_login = 0x7f0200c7;
		public final static int umeng_socialize_button_login_normal = 0x7f0200c8;
		public final static int umeng_socialize_button_login_pressed = 0x7f0200c9;
		public final static int umeng_socialize_button_red = 0x7f0200ca;
		public final static int umeng_socialize_button_red_blue = 0x7f0200cb;
		public final static int umeng_socialize_button_white = 0x7f0200cc;
		public final static int umeng_socialize_button_white_blue = 0x7f0200cd;
		public final static int umeng_socialize_checked = 0x7f0200ce;
		public final static int umeng_socialize_comment_bg = 0x7f0200cf;
		public final static int umeng_socialize_comment_icon = 0x7f0200d0;
		public final static int umeng_socialize_comment_item_bg_shape = 0x7f0200d1;
		public final static int umeng_socialize_comment_normal = 0x7f0200d2;
		public final static int umeng_socialize_comment_selected = 0x7f0200d3;
		public final static int umeng_socialize_commnet_header_bg = 0x7f0200d4;
		public final static int umeng_socialize_default_avatar = 0x7f0200d5;
		public final static int umeng_socialize_divider_line = 0x7f0200d6;
		public final static int umeng_socialize_douban_off = 0x7f0200d7;
		public final static int umeng_socialize_douban_on = 0x7f0200d8;
		public final static int umeng_socialize_evernote = 0x7f0200d9;
		public final static int umeng_socialize_evernote_gray = 0x7f0200da;
		public final static int umeng_socialize_facebook = 0x7f0200db;
		public final static int umeng_socialize_facebook_close = 0x7f0200dc;
		public final static int umeng_socialize_facebook_off = 0x7f0200dd;
		public final static int umeng_socialize_fetch_image = 0x7f0200de;
		public final static int umeng_socialize_fetch_location_disabled = 0x7f0200df;
		public final static int umeng_socialize_follow_check = 0x7f0200e0;
		public final static int umeng_socialize_follow_off = 0x7f0200e1;
		public final static int umeng_socialize_follow_on = 0x7f0200e2;
		public final static int umeng_socialize_gmail_off = 0x7f0200e3;
		public final static int umeng_socialize_gmail_on = 0x7f0200e4;
		public final static int umeng_socialize_google = 0x7f0200e5;
		public final static int umeng_socialize_instagram_off = 0x7f0200e6;
		public final static int umeng_socialize_instagram_on = 0x7f0200e7;
		public final static int umeng_socialize_laiwang = 0x7f0200e8;
		public final static int umeng_socialize_laiwang_dynamic = 0x7f0200e9;
		public final static int umeng_socialize_laiwang_dynamic_gray = 0x7f0200ea;
		public final static int umeng_socialize_laiwang_gray = 0x7f0200eb;
		public final static int umeng_socialize_light_bar_bg = 0x7f0200ec;
		public final static int umeng_socialize_light_bar_bg_pad = 0x7f0200ed;
		public final static int umeng_socialize_linkedin = 0x7f0200ee;
		public final static int umeng_socialize_linkedin_gray = 0x7f0200ef;
		public final static int umeng_socialize_location_grey = 0x7f0200f0;
		public final static int umeng_socialize_location_ic = 0x7f0200f1;
		public final static int umeng_socialize_location_mark = 0x7f0200f2;
		public final static int umeng_socialize_location_off = 0x7f0200f3;
		public final static int umeng_socialize_location_on = 0x7f0200f4;
		public final static int umeng_socialize_nav_bar_bg = 0x7f0200f5;
		public final static int umeng_socialize_nav_bar_bg_pad = 0x7f0200f6;
		public final static int umeng_socialize_oauth_check = 0x7f0200f7;
		public final static int umeng_socialize_oauth_check_off = 0x7f0200f8;
		public final static int umeng_socialize_oauth_check_on = 0x7f0200f9;
		public final static int umeng_socialize_pinterest = 0x7f0200fa;
		public final static int umeng_socialize_pinterest_gray = 0x7f0200fb;
		public final static int umeng_socialize_pocket = 0x7f0200fc;
		public final static int umeng_socialize_pocket_gray = 0x7f0200fd;
		public final static int umeng_socialize_pulltorefresh_arrow = 0x7f0200fe;
		public final static int umeng_socialize_pv = 0x7f0200ff;
		public final static int umeng_socialize_qq_off = 0x7f020100;
		public final static int umeng_socialize_qq_on = 0x7f020101;
		public final static int umeng_socialize_qzone_off = 0x7f020102;
		public final static int umeng_socialize_qzone_on = 0x7f020103;
		public final static int umeng_socialize_refersh = 0x7f020104;
		public final static int umeng_socialize_renren_off = 0x7f020105;
		public final static int umeng_socialize_renren_on = 0x7f020106;
		public final static int umeng_socialize_search_icon = 0x7f020107;
		public final static int umeng_socialize_shape_solid_black = 0x7f020108;
		public final static int umeng_socialize_shape_solid_grey = 0x7f020109;
		public final static int umeng_socialize_share_music = 0x7f02010a;
		public final static int umeng_socialize_share_pic = 0x7f02010b;
		public final static int umeng_socialize_share_to_button = 0x7f02010c;
		public final static int umeng_socialize_share_transparent_corner = 0x7f02010d;
		public final static int umeng_socialize_share_video = 0x7f02010e;
		public final static int umeng_socialize_shareboard_item_background = 0x7f02010f;
		public final static int umeng_socialize_sidebar_normal = 0x7f020110;
		public final static int umeng_socialize_sidebar_selected = 0x7f020111;
		public final static int umeng_socialize_sidebar_selector = 0x7f020112;
		public final static int umeng_socialize_sina_off = 0x7f020113;
		public final static int umeng_socialize_sina_on = 0x7f020114;
		public final static int umeng_socialize_sms_off = 0x7f020115;
		public final static int umeng_socialize_sms_on = 0x7f020116;
		public final static int umeng_socialize_switchimage_choose = 0x7f020117;
		public final static int umeng_socialize_switchimage_unchoose = 0x7f020118;
		public final static int umeng_socialize_title_back_bt = 0x7f020119;
		public final static int umeng_socialize_title_back_bt_normal = 0x7f02011a;
		public final static int umeng_socialize_title_back_bt_selected = 0x7f02011b;
		public final static int umeng_socialize_title_right_bt = 0x7f02011c;
		public final static int umeng_socialize_title_right_bt_normal = 0x7f02011d;
		public final static int umeng_socialize_title_right_bt_selected = 0x7f02011e;
		public final static int umeng_socialize_title_tab_button_left = 0x7f02011f;
		public final static int umeng_socialize_title_tab_button_right = 0x7f020120;
		public final static int umeng_socialize_title_tab_left_normal = 0x7f020121;
		public final static int umeng_socialize_title_tab_left_pressed = 0x7f020122;
		public final static int umeng_socialize_title_tab_right_normal = 0x7f020123;
		public final static int umeng_socialize_title_tab_right_pressed = 0x7f020124;
		public final static int umeng_socialize_twitter = 0x7f020125;
		public final static int umeng_socialize_tx_off = 0x7f020126;
		public final static int umeng_socialize_tx_on = 0x7f020127;
		public final static int umeng_socialize_wechat = 0x7f020128;
		public final static int umeng_socialize_wechat_gray = 0x7f020129;
		public final static int umeng_socialize_window_shadow_pad = 0x7f02012a;
		public final static int umeng_socialize_wxcircle = 0x7f02012b;
		public final static int umeng_socialize_wxcircle_gray = 0x7f02012c;
		public final static int umeng_socialize_x_button = 0x7f02012d;
		public final static int umeng_socialize_yixin = 0x7f02012e;
		public final static int umeng_socialize_yixin_circle = 0x7f02012f;
		public final static int umeng_socialize_yixin_circle_gray = 0x7f020130;
		public final static int umeng_socialize_yixin_gray = 0x7f020131;
		public final static int umeng_socialize_ynote = 0x7f020132;
		public final static int umeng_socialize_ynote_gray = 0x7f020133;

		public static final int user = 0x7f020134;

		public static final int password = 2130837613;
		public static final int refresh = 2130837625;
		public static final int register2share_bg = 2130837628;
		public static final int renren_logo = 2130837629;
		public static final int result_right_count_bg = 2130837630;
		public static final int welcome_btn = 2130837814;
		public static final int welcome = 2130837813;
		public static final int welcome_door_left = 2130837815;
		public static final int welcome_door_right = 2130837816;
		public final static int welcome_start_btn_disabled = 2130837817;
		public final static int welcome_start_btn_focused = 2130837818;
		public final static int welcome_start_btn_normal = 2130837819;
		public final static int welcome_start_btn_pressed = 2130837820;
		public final static int welcome_start_btn_style = 2130837821;
		public final static int welcome_w01 = 2130837822;
		public final static int welcome_w02 = 2130837823;
		public final static int welcome_w03 = 2130837824;
		public final static int welcome_w04 = 2130837825;
		public final static int welcome_w05 = 2130837826;
		public static final int new_message = 2130837609;
		public static final int new_message_big = 2130837610;
		public static final int tips_bg = 2130837681;
		public static final int xxxxxx_gongshi = 2130837827;
		public static final int login_icon = 2130837601;
		public static final int refresh_push = 2130837627;
		public static final int radio_seled = 2130837616;
		public static final int radio_unseled = 2130837617;
	}

	public static final class string {

		public final static int action_settings = 2131230832;

		public final static int app_name = 2131230830;

		public final static int isDebug = 2131230831;

		public final static int install_msp = 2131230828;

		public final static int install_alipay = 2131230829;

		public final static int cancel_install_msp = 2131230825;

		public final static int cancel_install_alipay = 2131230826;

		public final static int redo = 2131230827;

		public final static int download_fail = 2131230824;

		public final static int download = 2131230823;

		public final static int processing = 2131230822;
		public final static int refresh = 2131230821;
		public final static int content_description_icon = 2131230820;
		public final static int cancel = 2131230819;
		public final static int ensure = 2131230818;
		public final static int confirm_title = 2131230817;

		public final static int ynote_showword = 2131230813;
		public final static int ynote_no_client = 2131230814;
		public final static int ynote_no_content = 2131230816;
		public final static int ynote_content = 2131230815;
		public final static int linkedin_showword = 2131230747;
		public final static int linkedin_no_client = 2131230748;
		public final static int linkedin_content = 2131230749;
		public final static int com_facebook_loginview_log_in_button = 2131230722;
		public final static int com_facebook_loginview_log_out_button = 2131230721;
		public final static int com_facebook_loginview_logged_in_as = 2131230723;

		public final static int com_facebook_loginview_logged_in_using_facebook = 2131230724;

		public final static int com_facebook_loginview_log_out_action = 2131230725;

		public final static int com_facebook_loginview_cancel_action = 2131230726;

		public final static int com_facebook_logo_content_description = 2131230727;

		public final static int com_facebook_usersettingsfragment_log_in_button = 2131230728;

		public final static int com_facebook_usersettingsfragment_logged_in = 2131230729;

		public final static int com_facebook_usersettingsfragment_not_logged_in = 2131230730;

		public final static int com_facebook_placepicker_subtitle_format = 2131230731;

		public final static int com_facebook_placepicker_subtitle_catetory_only_format = 2131230732;

		public final static int com_facebook_placepicker_subtitle_were_here_only_format = 2131230733;

		public final static int com_facebook_picker_done_button_text = 2131230734;

		public final static int com_facebook_choose_friends = 2131230735;

		public final static int com_facebook_nearby = 2131230736;

		public final static int com_facebook_internet_permission_error_title = 2131230737;

		public final static int com_facebook_internet_permission_error_message = 2131230738;

		public final static int com_facebook_requesterror_web_login = 2131230739;

		public final static int com_facebook_requesterror_relogin = 2131230740;

		public final static int com_facebook_requesterror_password_changed = 2131230741;

		public final static int com_facebook_requesterror_reconnect = 2131230742;

		public final static int com_facebook_requesterror_permissions = 2131230743;

		public final static int com_facebook_loading = 2131230812;

		public final static int com_facebook_dialogloginactivity_ok_button = 2131230720;

		public final static int umeng_socialize_back = 2131230760;

		public final static int umeng_socialize_comment = 2131230758;

		public final static int umeng_socialize_comment_detail = 2131230759;

		public final static int umeng_socialize_network_break_alert = 2131230757;

		public final static int umeng_socialize_send = 2131230763;

		public final static int umeng_socialize_near_At = 2131230761;

		public final static int umeng_socialize_friends = 2131230762;

		public final static int umeng_socialize_msg_hor = 2131230768;

		public final static int umeng_socialize_msg_min = 2131230767;

		public final static int umeng_socialize_msg_sec = 2131230766;

		public final static int umeng_socialize_tip_loginfailed = 2131230765;

		public final static int umeng_socialize_tip_blacklist = 2131230764;

		public final static int umeng_socialize_ucenter_login_title_guide = 2131230769;

		public final static int umeng_socialize_ucenter_login_title_platform = 2131230770;

		public final static int umeng_socialize_share_content = 2131230771;

		public final static int umeng_socialize_login = 2131230773;

		public final static int umeng_socialize_login_qq = 2131230772;

		public final static int umeng_socialize_text_choose_account = 2131230774;

		public final static int umeng_socialize_text_authorize = 2131230775;

		public final static int umeng_socialize_text_unauthorize = 2131230776;

		public final static int umeng_socialize_text_ucenter = 2131230777;

		public final static int umeng_socialize_text_login_fail = 2131230778;

		public final static int umeng_socialize_text_comment_hint = 2131230779;

		public final static int umeng_socialize_text_friend_list = 2131230780;

		public final static int umeng_socialize_text_visitor = 2131230781;

		public final static int umeng_socialize_text_tencent_no_connection = 2131230782;

		public final static int umeng_socialize_text_tencent_oauth_login_fail = 2131230783;

		public final static int umeng_socialize_text_tencent_version_no_match = 2131230784;

		public final static int umeng_socialize_text_tencent_no_install = 2131230785;

		public final static int umeng_socialize_text_waitting = 2131230786;

		public final static int umeng_socialize_text_waitting_weixin = 2131230787;

		public final static int umeng_socialize_text_waitting_weixin_circle = 2131230788;

		public final static int umeng_socialize_text_waitting_yixin = 2131230789;

		public final static int umeng_socialize_text_waitting_yixin_circle = 2131230790;

		public final static int umeng_socialize_text_waitting_qq = 2131230791;

		public final static int umeng_socialize_text_waitting_qzone = 2131230792;

		public final static int umeng_socialize_text_waitting_redirect = 2131230793;

		public final static int umeng_socialize_text_waitting_message = 2131230794;

		public final static int umeng_socialize_text_loading_message = 2131230795;

		public final static int umeng_socialize_text_tencent_key = 2131230796;

		public final static int umeng_socialize_text_sina_key = 2131230797;

		public final static int umeng_socialize_text_qq_key = 2131230798;

		public final static int umeng_socialize_text_qq_zone_key = 2131230799;

		public final static int umeng_socialize_text_renren_key = 2131230800;

		public final static int umeng_socialize_text_douban_key = 2131230801;

		public final static int umeng_socialize_text_weixin_key = 2131230802;

		public final static int umeng_socialize_text_weixin_circle_key = 2131230803;

		public final static int umeng_socialize_text_add_custom_platform = 2131230804;

		public final static int umeng_socialize_text_waitting_share = 2131230806;

		public final static int umeng_socialize_cancel_btn_str = 2131230808;

		public final static int umeng_socialize_send_btn_str = 2131230809;

		public final static int umeng_socialize_content_hint = 2131230807;

		public final static int umeng_example_home_btn_plus = 2131230805;

		public final static int umeng_socialize_img_des = 2131230810;

		public final static int umeng_socialize_share = 2131230811;

		public final static int umeng_socialize_laiwang_default_content = 2131230746;

		public final static int umeng_socialize_text_laiwang_key = 2131230744;

		public final static int umeng_socialize_text_laiwang_dynamic_key = 2131230745;

		public final static int pull_to_refresh_pull_label = 2131230753;

		public final static int pull_to_refresh_release_label = 2131230754;

		public final static int pull_to_refresh_refreshing_label = 2131230755;

		public final static int pull_to_refresh_tap_label = 2131230756;

		public final static int pocket_showword = 2131230750;

		public final static int pocket_no_client = 2131230751;

		public final static int pocket_content = 2131230752;

		public final static int img_cd = 2131230857;

		public final static int request_null = 2131230856;
		public final static int server_data_format_error = 2131230861;
		public final static int deal_server_data_error = 2131230862;
		public final static int common_query_condition_not_null = 2131230863;
		public final static int common_query_result_null = 2131230864;
		public final static int common_more = 2131230865;
		public final static int common_back = 2131230866;
		public final static int common_pic_des = 2131230868;
		public final static int back_home = 2131230869;
		public final static int back = 2131230870;
		public final static int cancle = 2131230846;
		public final static int make_sure = 2131230844;
		public final static int exit = 2131230843;
		public final static int sure_exit = 2131230845;
		public final static int open_network = 2131230842;
		public final static int menu_scale_fit_center = 2131230835;
		public final static int menu_scale_fit_start = 2131230836;
		public final static int menu_scale_fit_end = 2131230837;
		public final static int menu_scale_fit_xy = 2131230838;
		public final static int menu_scale_center = 2131230839;
		public final static int menu_scale_center_crop = 2131230841;
		public final static int menu_scale_center_inside = 2131230840;
		public final static int menu_zoom_enable = 2131230833;
		public final static int menu_zoom_disable = 2131230834;
		public final static int remind = 2131230847;
		public final static int give_feedback = 2131230858;
		public final static int other_feedback = 2131230860;
		public final static int my_feedback = 2131230859;
		public final static int feedback = 2131230874;
		public final static int login = 2131230871;
		public final static int login_out = 2131230872;
		public final static int change_post = 2131230873;
		public final static int common_search = 2131230867;
		public final static int again_back = 2131230855;
		public final static int feedback_result = 2131230848;
		public final static int fill_oldPwd = 2131230849;
		public final static int fill_newPwd = 2131230850;
		public final static int fill_conPwd = 2131230851;
		public final static int modifyPwd_suc = 2131230852;
		public final static int set_title = 2131230853;
		public final static int setMm = 2131230854;
		public final static int occupy_1 = 2131230878;
		public final static int occupy_2 = 2131230879;
		public final static int occupy_3 = 2131230880;
		public final static int occupy_4 = 2131230881;
		public final static int download_able = 2131230875;
		public final static int json_exception = 2131230876;
		public final static int load_msg = 2131230877;
	}

	public static final class id {
		public static final int page0 = 2131493315;
		public static final int page1 = 2131493316;
		public static final int page2 = 2131493317;
		public static final int page3 = 2131493318;
		public static final int page4 = 2131493319;

		public static final int pagertitle = 2131493314;

		public static final int anim_text = 2131493312;
		public static final int whatsnew_viewpager = 2131493313;

		public final static int btn_refresh = 2131492880;

		public final static int content_frame = 2131492904;

		public final static int dialog_title = 2131492905;
		public final static int dialog_content = 2131493061;
		public final static int dialog_cancel = 2131493063;
		public final static int dialog_ok = 2131493065;
		public final static int dialog_fenge = 2131493064;

		public final static int iv_photo = 2131492864;
		public final static int tv_current_matrix = 2131492865;

		public final static int upgrade_icon = 2131492867;
		public final static int upgrade_version_des_lin = 2131492868;
		public final static int upgrade_version = 2131492869;
		public final static int tips_loading_msg = 2131492941;

		public final static int footer_bohao_txt = 2131492936;
		public final static int expand_level1_txt = 2131492933;
		public final static int expand_level2_txt = 2131492934;
		public final static int expand_level3_txt = 2131492935;

		public final static int member_professionName = 2131492980;
		public final static int member_xufei = 2131492979;
		public final static int member_integral = 2131492977;
		public final static int sysmain_professionName = 2131493135;
		public final static int sysmain_gwc = 2131493145;
		public final static int sysmain_viewpager = 2131493136;
		public final static int sysmain_bkgl = 2131493137;
		public final static int sysmain_fxbj = 2131493138;
		public final static int sysmain_mnzj = 2131493139;
		public final static int sysmain_zjlx = 2131493140;
		public final static int sysmain_kqcc = 2131493141;
		public final static int sysmain_scj = 2131493142;
		public final static int sysmain_huiyuan = 2131493143;
		public final static int sysmain_huiyuan_newmessage = 2131493144;
		public final static int sysmain_chooseProfessionListView = 2131493146;
		public final static int sysmain_login = 2131493168;
		public final static int sysmain_profession_mc = 2131493156;
		public final static int sysmain_register = 2131493153;
		public final static int sysmain_login_account = 2131493148;
		public final static int sysmain_login_password = 2131493149;
		public final static int sysmain_login_rememberPwd = 2131493150;
		public final static int sysmain_login_autologin = 2131493151;
		public final static int sysmain_login_loginBtn = 2131493152;
		public final static int sysmain_login_qq = 2131493154;
		public final static int sysmain_login_renren = 2131493155;
		public final static int sysmain_login_logout = 2131493166;
		public final static int sysmain_unlogin = 2131493167;
		public final static int sysmain_login_username = 2131493165;
		public final static int sysmain_disProfessionName = 2131493169;
		public final static int memberAuth_listview = 2131492876;
		public final static int sysmain_pager = 2131493171;
		public final static int sysmain_pager_point = 2131493172;
		public final static int sysmain_professionList = 2131493170;
		public final static int progress_bar_parent = 2131493251;
		public final static int half_textview = 2131493115;
		public final static int listView = 2131493208;
		public final static int update_ok = 2131493133;
		public final static int update_cancel = 2131493134;
		public final static int imageLeft = 2131493310;
		public final static int imageRight = 2131493311;

		public final static int search_text = 2131493207;
		public final static int slideBar = 2131493209;
		public final static int section = 2131493204;

		public final static int ic_img = 2131492957;

		public final static int menu_zoom_toggle = 2131493352;
		public final static int menu_scale_fit_center = 2131493353;
		public final static int menu_scale_fit_start = 2131493354;
		public final static int menu_scale_fit_end = 2131493355;
		public final static int menu_scale_fit_xy = 2131493356;
		public final static int menu_scale_scale_center = 2131493357;
		public final static int menu_scale_scale_center_crop = 2131493358;
		public final static int menu_scale_scale_center_inside = 2131493359;

		public final static int action_settings = 2131493360;

		public final static int img_treeview_ico = 2131492956;
		public final static int title_tv = 2131492958;

		public final static int bkgl_commentListView = 2131492889;
		public final static int bkgl_commentEdit = 2131492895;

		public final static int webView = 2131492878;
		public final static int bkgl_list_ViewPager = 2131492897;
		public final static int bkgl_list_item_name = 2131492898;
		public final static int bkgl_list_item_content = 2131492899;
		public final static int bkgl_comment_date = 2131492883;

		public final static int layout_treeview_connection = 2131492955;

		public final static int fxbj_expand = 2131492916;
		public final static int scj_error_topic_listview = 2131493066;
		public final static int scj_errortopic_lb = 2131493067;

		public final static int scj_mynote_listview = 2131493074;
		public final static int scj_mystrategy_listview = 2131493089;
		public final static int scj_mytopic_listview = 2131493094;

		public final static int fxbj_note_toolbar = 2131492917;

		public final static int lnzt_item_title = 2131493344;
		public final static int lnzt_childitem_title = 2131493343;
		public final static int tvSchedule = 2131493132;

		public final static int startBtn = 2131493309;

		public final static int tv_total = 2131493326;

		public static final int scj_edit = 2131493104;
		public static final int indicate = 2131493129;

		public static final int mnks_topic_result_allNum = 2131492971;

		public static final int mnks_menuList = 2131492984;
		public static final int mnks_juanList = 2131492983;

		public static final int mnks_expand_level1_txt = 2131492996;
		public static final int mnks_expand_level_des_txt = 2131492997;
		public static final int mnks_expand_finished_level2_txt = 2131492989;

		public static final int zzxx = 2131492990;
		public static final int mnks_expand_finished_f_count = 2131492992;
		public static final int mnks_expand_finished_t_count = 2131492991;

		public static final int mnks_expand_finished_undo_count = 2131492993;
		public static final int mnks_expand_finished_error_count = 2131492994;
		public static final int mnks_expand_finished_usetime = 2131492995;

		public static final int mnks_expand_unfinish_layout = 2131492998;
		public static final int mnks_expand_unfinish_level2_txt = 2131492999;
		public static final int mnks_expand_unfinish_t_count = 2131493000;
		public static final int mnks_expand_unfinish_f_count = 2131493001;
		public static final int mnks_expand_unfinish_undo_count = 2131493002;
		public static final int mnks_newexam_topic_ViewPager = 2131493009;
		public static final int mnks_newexam_topic_tx = 2131493016;
		public static final int mnks_finished_topic_tx = 2131493004;

		public static final int mnks_expand_finished_layout = 2131492986;

		public static final int mnks_finished_topic_content = 2131493003;
		public static final int mnks_finished_topic_showJiaojuan = 2131493006;
		public static final int mnks_finished_topic_ms = 2131493005;

		public static final int mnks_newexam_topic_content = 2131493015;
		public static final int mnks_newexam_topic_ms = 2131493017;

		public static final int mnks_result_details_jx_linear = 2131493026;
		public static final int mnks_newexam_jiaojuan = 2131493014;
		public static final int mnks_newexam_datika = 2131493013;

		public static final int mnks_result_details_topic_jx = 2131493027;

		public static final int mnks_topic_result_rightNum = 2131492973;
		public static final int mnks_result_details_topic_ms = 2131493019;
		public static final int mnks_result_details_topic_tg = 2131493020;
		public static final int mnks_result_details_rightchoose = 2131493024;
		public static final int mnks_result_details_rightchoose_txt = 2131493025;
		public static final int mnks_result_details_yourchoose = 2131493022;
		public static final int mnks_result_details_yourchoose_txt = 2131493023;
		public static final int mnks_topic_result_rightNum_1 = 2131492969;

		public static final int scj_save = 2131493105;
		public static final int scj_lastTopic = 2131493103;
		public static final int scj_nextTopic = 2131493106;

		public final static int umeng_socialize_share_location = 2131493267;
		public static final int umeng_socialize_share_root = 2131493263;
		public final static int umeng_socialize_platforms_lv = 2131493185;
		public final static int umeng_socialize_platforms_lv_second = 2131493186;

		public final static int umeng_socialize_bind_qzone = 2131493215;

		public final static int umeng_socialize_share_bt = 2131493196;

		public final static int umeng_socialize_shareboard_pltform_name = 2131493280;
		public final static int umeng_socialize_shareboard_image = 2131493279;
		public final static int umeng_socialize_bind_douban = 2131493219;
		public final static int umeng_socialize_bind_no_tip = 2131493220;
		public final static int umeng_socialize_bind_cancel = 2131493221;

		public final static int umeng_socialize_bind_tel = 2131493216;
		public final static int umeng_socialize_title_bar_leftBt = 2131493283;
		public final static int umeng_socialize_title_bar_middleTv = 2131493284;
		public final static int umeng_socialize_title_bar_middle_tab = 2131493285;
		public final static int umeng_socialize_comment_list = 2131493238;

		public final static int umeng_socialize_share_edittext = 2131493272;

		public final static int umeng_socialize_share_word_num = 2131493273;

		public final static int umeng_socialize_share_previewImg_remove = 2131493270;
		public final static int umeng_socialize_share_previewImg = 2131493269;

		public final static int umeng_socialize_title_middle_left = 2131493286;
		public final static int umeng_socialize_list_fds = 2131493175;
		public final static int umeng_socialize_title_middle_right = 2131493287;
		public final static int umeng_socialize_list_fds_root = 2131493177;

		public final static int umeng_socialize_avatar_imv = 2131493178;

		public final static int umeng_socialize_list_recently_fds_root = 2131493174;

		public final static int umeng_socialize_switcher = 2131493173;

		public static final int umeng_socialize_post_comment_bottom_area = 2131493253;
		public static final int umeng_socialize_post_ws_area = 2131493258;
		public static final int umeng_socialize_post_comment_titlebar = 2131493252;
		public static final int umeng_socialize_post_comment_location = 2131493254;
		public static final int umeng_socialize_post_comment_previewImg = 2131493255;
		public static final int umeng_socialize_post_cws_selected = 2131493262;

		public static final int umeng_socialize_loginButton = 2131493296;

		public final static int umeng_socialize_share_titlebar = 2131493264;

		public final static int umeng_socialize_share_at = 2131493268;

		public final static int dialog_divider = 2131492906;

		public static final int AlipayTitle = 2131492879;
		public static final int aaqq = 2131492988;
		public static final int about_description1 = 2131492870;
		public static final int about_description2 = 2131492871;
		public static final int about_header = 2131492866;
		public static final int about_webview = 2131492942;
		public static final int acbuwa_page = 2131493059;
		public static final int account_account = 2131492872;
		public static final int account_email = 2131492875;
		public static final int account_phoneNum = 2131492874;
		public static final int account_userName = 2131492873;
		public static final int bbbbcc = 2131492972;
		public static final int bkgl_bt = 2131492885;
		public static final int bkgl_collect = 2131492890;
		public static final int bkgl_commentLinear = 2131492888;
		public static final int bkgl_comment_name = 2131492882;
		public static final int bkgl_comment_nr = 2131492881;
		public static final int bkgl_content = 2131492886;
		public static final int bkgl_image = 2131492884;
		public static final int bkgl_list_pager_lin1 = 2131492900;
		public static final int bkgl_list_pager_lin2 = 2131492901;
		public static final int bkgl_list_pager_lin3 = 2131492902;
		public static final int bkgl_list_pager_lin4 = 2131492903;
		public static final int bkgl_loadComment = 2131492887;
		public static final int bkgl_share = 2131492894;
		public static final int bkgl_submitcomment = 2131492896;
		public static final int bkgl_uncollect = 2131492891;
		public static final int btn_cancel = 2131492954;
		public static final int cancelBtn = 2131493118;
		public static final int cca = 2131492968;
		public static final int cccmm = 2131492970;
		public static final int com_facebook_login_activity_progress_bar = 2131493241;
		public static final int contentBtnLayout = 2131493117;
		public static final int contentEdit = 2131493125;
		public static final int contentLayout = 2131493116;
		public static final int custom_btnLin = 2131493062;
		public static final int datikabtn = 2131493341;
		public static final int dialog_button_group = 2131492909;
		public static final int dialog_content_view = 2131492908;
		public static final int dialog_message = 2131492907;
		public static final int dialog_split_v = 2131492911;
		public static final int fxbj_customNote = 2131492932;
		public static final int fxbj_customNote_label = 2131492931;
		public static final int fxbj_editnote_bt = 2131492913;
		public static final int fxbj_editnote_nr = 2131492914;
		public static final int fxbj_editnote_saveBtn = 2131492915;
		public static final int fxbj_note_ViewPager = 2131492918;
		public static final int fxbj_note_bt = 2131492927;
		public static final int fxbj_note_details_title = 2131492929;
		public static final int fxbj_note_edit = 2131492922;
		public static final int fxbj_note_fengexian = 2131492928;
		public static final int fxbj_note_last = 2131492919;
		public static final int fxbj_note_next = 2131492924;
		public static final int fxbj_note_nr = 2131492930;
		public static final int fxbj_note_quxiaoshoucang = 2131492921;
		public static final int fxbj_note_save = 2131492923;
		public static final int fxbj_note_shoucang = 2131492920;
		public static final int fxbj_relative = 2131492926;
		public static final int fxbj_scrollview = 2131492925;
		public static final int global_backLinear = 2131492937;
		public static final int global_timer = 2131492940;
		public static final int header = 2131493240;
		public static final int header_name = 2131492939;
		public static final int hyzx_about = 2131492953;
		public static final int hyzx_account = 2131492944;
		public static final int hyzx_appVersion = 2131492948;
		public static final int hyzx_currentVersion_label = 2131492947;
		public static final int hyzx_haveNewVersion = 2131492951;
		public static final int hyzx_help = 2131492952;
		public static final int hyzx_login = 2131492943;
		public static final int hyzx_member = 2131492945;
		public static final int hyzx_newVersion_img = 2131492949;
		public static final int hyzx_noNewVersion = 2131492950;
		public static final int hyzx_upgradApp = 2131492946;
		public static final int ivIcon = 2131493130;
		public static final int iv_bkgl_collect = 2131492892;
		public static final int iv_bkgl_uncollect = 2131492893;
		public static final int kqcc_expand = 2131492959;
		public static final int left_button = 2131492910;
		public static final int liuyezhengtu = 2131492938;
		public static final int login_chooseCountry_linear = 2131493147;
		public static final int mainView = 2131492877;
		public static final int memberAuth_noAuth = 2131492978;
		public static final int member_overTime = 2131492981;
		public static final int member_timeDes = 2131492982;
		public static final int mnks_examhistroy_expand = 2131492985;
		public static final int mnks_juan_item = 2131493007;
		public static final int mnks_newexam_jx = 2131493012;
		public static final int mnks_newexam_quxiaoshoucang = 2131493011;
		public static final int mnks_newexam_shoucang = 2131493010;
		public static final int mnks_newexam_topic_showJiaojuan = 2131493018;
		public static final int mnks_newexam_topic_toolbar = 2131493008;
		public static final int mnks_result_details_topic_options = 2131493021;
		public static final int mnks_topic_result_collectErrorTopic = 2131492976;
		public static final int mnks_unfinish_topic_content = 2131493028;
		public static final int mnks_unfinish_topic_ms = 2131493030;
		public static final int mnks_unfinish_topic_showJiaojuan = 2131493031;
		public static final int mnks_unfinish_topic_tx = 2131493029;
		public static final int pbSchedule = 2131493131;
		public static final int platform_btn1 = 2131493119;
		public static final int platform_btn2 = 2131493120;
		public static final int platform_btn3 = 2131493121;
		public static final int platform_btn4 = 2131493122;
		public static final int platform_btn5 = 2131493123;
		public static final int pull_to_refresh_image = 2131493276;
		public static final int pull_to_refresh_progress = 2131493275;
		public static final int pull_to_refresh_text = 2131493277;
		public static final int pull_to_refresh_updated_at = 2131493278;
		public static final int qqaa = 2131492987;
		public static final int recharge_fenge = 2131493037;
		public static final int recharge_jifen = 2131493035;
		public static final int recharge_jifen_label = 2131493036;
		public static final int recharge_listview = 2131493033;
		public static final int recharge_monthCount = 2131493034;
		public static final int recharge_no_time_fenge = 2131493043;
		public static final int recharge_no_time_jifen = 2131493041;
		public static final int recharge_no_time_jifen_label = 2131493042;
		public static final int recharge_no_time_monthCount = 2131493040;
		public static final int recharge_no_time_price = 2131493045;
		public static final int recharge_no_time_rmb = 2131493044;
		public static final int recharge_notime = 2131493050;
		public static final int recharge_pay_account = 2131493047;
		public static final int recharge_pay_isNoTime = 2131493048;
		public static final int recharge_pay_monthCount = 2131493049;
		public static final int recharge_pay_payBtn = 2131493058;
		public static final int recharge_pay_price = 2131493051;
		public static final int recharge_pay_professionName = 2131493046;
		public static final int recharge_pay_wx_client = 2131493057;
		public static final int recharge_pay_wx_icon1 = 2131493056;
		public static final int recharge_pay_zfb_client = 2131493053;
		public static final int recharge_pay_zfb_icon1 = 2131493052;
		public static final int recharge_pay_zfb_icon2 = 2131493054;
		public static final int recharge_pay_zfb_web = 2131493055;
		public static final int recharge_price = 2131493039;
		public static final int recharge_professionName = 2131493032;
		public static final int recharge_rmb = 2131493038;
		public static final int register2share_btn = 2131493060;
		public static final int register_account = 2131493157;
		public static final int register_confirmPassword = 2131493158;
		public static final int register_email = 2131493162;
		public static final int register_password = 2131493161;
		public static final int register_phoneNum = 2131493163;
		public static final int register_username = 2131493159;
		public static final int result_gridview = 2131492975;
		public static final int right_button = 2131492912;
		public static final int scj_errorTopic_child_label = 2131493069;
		public static final int scj_errorTopic_child_topicCount = 2131493068;
		public static final int scj_errorTopic_group_label = 2131493070;
		public static final int scj_errortopic_myAnswer = 2131493072;
		public static final int scj_errortopic_topicAnswer = 2131493073;
		public static final int scj_errortopic_topicName = 2131493071;
		public static final int scj_jx = 2131493108;
		public static final int scj_mynote_groupName = 2131493083;
		public static final int scj_mynote_group_topicNumLin = 2131493084;
		public static final int scj_mynote_mynote = 2131493087;
		public static final int scj_mynote_noteName = 2131493086;
		public static final int scj_mynote_noteNum = 2131493085;
		public static final int scj_mynote_note_listview = 2131493088;
		public static final int scj_mystrategy_bt = 2131493093;
		public static final int scj_mytopic_groupName = 2131493095;
		public static final int scj_mytopic_group_topicNumLin = 2131493096;
		public static final int scj_mytopic_topicAnswer = 2131493099;
		public static final int scj_mytopic_topicName = 2131493098;
		public static final int scj_mytopic_topicNum = 2131493097;
		public static final int scj_mytopic_topic_listview = 2131493100;
		public static final int scj_note_bt = 2131493077;
		public static final int scj_note_customNote = 2131493082;
		public static final int scj_note_customNote_label = 2131493081;
		public static final int scj_note_details_title = 2131493079;
		public static final int scj_note_fengexian = 2131493078;
		public static final int scj_note_nr = 2131493080;
		public static final int scj_note_relative = 2131493076;
		public static final int scj_note_scrollview = 2131493075;
		public static final int scj_quxiaoshoucang = 2131493092;
		public static final int scj_share = 2131493107;
		public static final int scj_shoucang = 2131493091;
		public static final int scj_strategy_nr = 2131493090;
		public static final int scj_topic_ViewPager = 2131493102;
		public static final int scj_topic_content = 2131493109;
		public static final int scj_topic_ms = 2131493111;
		public static final int scj_topic_toolbar = 2131493101;
		public static final int scj_topic_tx = 2131493110;
		public static final int screen_snapshot_imageview = 2131493112;
		public static final int scrshot_previewImg = 2131493113;
		public static final int sendBtn = 2131493124;
		public static final int sidebutton = 2131493126;
		public static final int sysmain_islogin = 2131493164;
		public static final int sysmain_registerBtn = 2131493160;
		public static final int textView1 = 2131493127;
		public static final int textView2 = 2131493128;
		public static final int title = 2131493205;
		public static final int toolbar_layout = 2131493114;
		public static final int umeng_socialize_action_comment_im = 2131493189;
		public static final int umeng_socialize_action_comment_tv = 2131493190;
		public static final int umeng_socialize_action_like_tv = 2131493194;
		public static final int umeng_socialize_action_pv_im = 2131493202;
		public static final int umeng_socialize_action_pv_tv = 2131493203;
		public static final int umeng_socialize_action_share_im = 2131493197;
		public static final int umeng_socialize_action_share_tv = 2131493198;
		public static final int umeng_socialize_action_user_center_im = 2131493200;
		public static final int umeng_socialize_action_user_center_tv = 2131493201;
		public static final int umeng_socialize_alert_body = 2131493212;
		public static final int umeng_socialize_alert_button = 2131493214;
		public static final int umeng_socialize_alert_footer = 2131493213;
		public static final int umeng_socialize_bind_renren = 2131493218;
		public static final int umeng_socialize_bind_sina = 2131493217;
		public static final int umeng_socialize_comment_avatar = 2131493224;
		public static final int umeng_socialize_comment_bt = 2131493188;
		public static final int umeng_socialize_comment_item = 2131493222;
		public static final int umeng_socialize_comment_item_content = 2131493226;
		public static final int umeng_socialize_comment_item_has_location = 2131493228;
		public static final int umeng_socialize_comment_item_name = 2131493225;
		public static final int umeng_socialize_comment_item_profile_gp = 2131493223;
		public static final int umeng_socialize_comment_item_time = 2131493227;
		public static final int umeng_socialize_comment_list_progress = 2131493239;
		public static final int umeng_socialize_comment_more_root = 2131493232;
		public static final int umeng_socialize_comment_write = 2131493237;
		public static final int umeng_socialize_content = 2131493233;
		public static final int umeng_socialize_divider = 2131493304;
		public static final int umeng_socialize_first_area = 2131493244;
		public static final int umeng_socialize_first_area_title = 2131493243;
		public static final int umeng_socialize_follow = 2131493249;
		public static final int umeng_socialize_follow_check = 2131493250;
		public static final int umeng_socialize_follow_layout = 2131493266;
		public static final int umeng_socialize_full_alert_dialog_divider = 2131493247;
		public static final int umeng_socialize_full_alert_dialog_item_icon = 2131493180;
		public static final int umeng_socialize_full_alert_dialog_item_status = 2131493182;
		public static final int umeng_socialize_full_alert_dialog_item_text = 2131493181;
		public static final int umeng_socialize_funcation_area = 2131493187;
		public static final int umeng_socialize_ic = 2131493292;
		public static final int umeng_socialize_icon = 2131493301;
		public static final int umeng_socialize_info = 2131493231;
		public static final int umeng_socialize_like_bt = 2131493191;
		public static final int umeng_socialize_like_bt_progress = 2131493195;
		public static final int umeng_socialize_like_bt_show = 2131493192;
		public static final int umeng_socialize_like_icon = 2131493193;
		public static final int umeng_socialize_line_edit = 2131493236;
		public static final int umeng_socialize_line_serach = 2131493206;
		public static final int umeng_socialize_list_progress = 2131493176;
		public static final int umeng_socialize_load_error = 2131493290;
		public static final int umeng_socialize_location_ic = 2131493256;
		public static final int umeng_socialize_location_progressbar = 2131493257;
		public static final int umeng_socialize_loginAddr = 2131493297;
		public static final int umeng_socialize_loginNm = 2131493294;
		public static final int umeng_socialize_login_switch = 2131493295;
		public static final int umeng_socialize_map = 2131493229;
		public static final int umeng_socialize_map_invisable = 2131493230;
		public static final int umeng_socialize_msg = 2131493302;
		public static final int umeng_socialize_pb = 2131493235;
		public static final int umeng_socialize_post_comment_edittext = 2131493259;
		public static final int umeng_socialize_post_comment_fetch_img = 2131493260;
		public static final int umeng_socialize_post_cws_ic = 2131493261;
		public static final int umeng_socialize_post_fetch_image = 2131493274;
		public static final int umeng_socialize_progress = 2131493210;
		public static final int umeng_socialize_second_area = 2131493246;
		public static final int umeng_socialize_second_area_title = 2131493245;
		public static final int umeng_socialize_share_area = 2131493298;
		public static final int umeng_socialize_share_bottom_area = 2131493265;
		public static final int umeng_socialize_share_config_area = 2131493300;
		public static final int umeng_socialize_share_info = 2131493184;
		public static final int umeng_socialize_share_previewImg_progressbar = 2131493271;
		public static final int umeng_socialize_share_tv = 2131493299;
		public static final int umeng_socialize_spinner_img = 2131493281;
		public static final int umeng_socialize_spinner_txt = 2131493282;
		public static final int umeng_socialize_text = 2131493234;
		public static final int umeng_socialize_text_view = 2131493179;
		public static final int umeng_socialize_tipinfo = 2131493211;
		public static final int umeng_socialize_title = 2131493183;
		public static final int umeng_socialize_title_bar_rightBt = 2131493288;
		public static final int umeng_socialize_title_bar_rightBt_progress = 2131493289;
		public static final int umeng_socialize_title_tv = 2131493293;
		public static final int umeng_socialize_titlebar = 2131493248;
		public static final int umeng_socialize_toggle = 2131493303;
		public static final int umeng_socialize_ucenter_info = 2131493291;
		public static final int umeng_socialize_user_center_bt = 2131493199;
		public static final int umeng_xp_ScrollView = 2131493242;
		public static final int upgrade_btn = 2131493307;
		public static final int upgrade_description = 2131493306;
		public static final int upgrade_description_label = 2131493305;
		public static final int upgrade_install = 2131493308;
		public static final int useTime = 2131492974;
		public static final int zjlx_expand = 2131493320;
		public static final int zjlx_jx = 2131493334;
		public static final int zjlx_lookNote = 2131493333;
		public static final int zjlx_noTopicAlert = 2131493329;
		public static final int zjlx_overtopic_note_ViewPager = 2131493322;
		public static final int zjlx_overtopic_note_quxiaoshoucang = 2131493324;
		public static final int zjlx_overtopic_note_shoucang = 2131493323;
		public static final int zjlx_overtopic_note_startlx = 2131493325;
		public static final int zjlx_overtopic_note_toolbar = 2131493321;
		public static final int zjlx_quxiaoshoucang = 2131493331;
		public static final int zjlx_shoucang = 2131493330;
		public static final int zjlx_topic_ViewPager = 2131493328;
		public static final int zjlx_topic_content = 2131493335;
		public static final int zjlx_topic_ms = 2131493337;
		public static final int zjlx_topic_showJiaojuan = 2131493338;
		public static final int zjlx_topic_toolbar = 2131493327;
		public static final int zjlx_topic_tx = 2131493336;
		public static final int zjlx_zhangjiezhenti = 2131493332;
		public static final int ztzc_datika = 2131492965;
		public static final int ztzc_datika_close = 2131493339;
		public static final int ztzc_datika_gridview = 2131493340;
		public static final int ztzc_expand = 2131493342;
		public static final int ztzc_jiaojuan = 2131492967;
		public static final int ztzc_jx = 2131492966;
		public static final int ztzc_noTopicAlert = 2131492962;
		public static final int ztzc_quxiaoshoucang = 2131492964;
		public static final int ztzc_result_allNum = 2131493350;
		public static final int ztzc_result_rightNum = 2131493351;
		public static final int ztzc_result_rightNum_1 = 2131493349;
		public static final int ztzc_shoucang = 2131492963;
		public static final int ztzc_topic_ViewPager = 2131492961;
		public static final int ztzc_topic_content = 2131493345;
		public static final int ztzc_topic_ms = 2131493347;
		public static final int ztzc_topic_showJiaojuan = 2131493348;
		public static final int ztzc_topic_toolbar = 2131492960;
		public static final int ztzc_topic_tx = 2131493346;

	}

	public static final class anim {
		public static final int shake_umeng_socialize_cycle_5 = 2130968576;
		public static final int shake_umeng_socialize_dlg_alpha = 2130968577;
		public static final int shake_umeng_socialize_dlg_scale = 2130968578;
		public static final int shake_umeng_socialize_edit_anim = 2130968579;
		public static final int shake_umeng_socialize_imageview_rotate = 2130968580;
		public static final int shake_umeng_socialize_scrshot_dlg = 2130968581;
		public static final int umeng_socialize_fade_in = 2130968582;
		public static final int umeng_socialize_fade_out = 2130968583;
		public static final int umeng_socialize_shareboard_animation_in = 2130968584;
		public static final int umeng_socialize_shareboard_animation_out = 2130968585;
		public static final int umeng_socialize_slide_in_from_bottom = 2130968586;
		public static final int umeng_socialize_slide_out_from_bottom = 2130968587;
	}

	public static final class attr {
		public static final int global_title_bg = 2130771968;
	}

	public static final class dimen {
		public static final int activity_horizontal_margin = 2131296259;
		public static final int activity_vertical_margin = 2131296260;
		public static final int alphabet_size = 2131296256;
		public static final int list_padding = 2131296262;
		public static final int shadow_width = 2131296263;
		public static final int slidingmenu_offset = 2131296261;
		public static final int umeng_socialize_pad_window_height = 2131296257;
		public static final int umeng_socialize_pad_window_width = 2131296258;
	}

	public static final class integer {
		public static final int num_cols = 2131361792;
	}

	public static final class menu {
		public static final int main_menu = 2131427328;
		public static final int welcome = 2131427329;
	}

	public static final class style {
		public static final int ActivityTranslucent = 2131099672;
		public static final int AlertDialog = 2131099669;
		public static final int AppBaseTheme = 2131099667;
		public static final int AppTheme = 2131099668;
		public static final int Dialog_Fullscreen = 2131099652;
		public static final int Notitle_Fullscreen = 2131099653;
		public static final int Theme_UMDefault = 2131099663;
		public static final int Theme_UMDialog = 2131099662;
		public static final int accout_text_style = 2131099681;
		public static final int customDialog = 2131099673;
		public static final int customDialog_Translucent = 2131099671;
		public static final int dayMode = 2131099682;
		public static final int header_name_style = 2131099680;
		public static final int lan_DialogWindowAnim = 2131099649;
		public static final int nightMode = 2131099683;
		public static final int notitleDialog = 2131099651;
		public static final int reg1_type_content = 2131099678;
		public static final int reg1_type_title = 2131099677;
		public static final int reg2_input_text = 2131099679;
		public static final int reg_navigation = 2131099676;
		public static final int scrshot_dlg_style = 2131099648;
		public static final int shezhi_text = 2131099674;
		public static final int shezhi_username = 2131099675;
		public static final int snapshotDialogWindowAnim = 2131099650;
		public static final int title_text = 2131099670;
		public static final int umeng_socialize_action_bar_item_im = 2131099655;
		public static final int umeng_socialize_action_bar_item_tv = 2131099656;
		public static final int umeng_socialize_action_bar_itemlayout = 2131099654;
		public static final int umeng_socialize_dialog_anim_fade = 2131099660;
		public static final int umeng_socialize_dialog_animations = 2131099659;
		public static final int umeng_socialize_divider = 2131099664;
		public static final int umeng_socialize_edit_padding = 2131099666;
		public static final int umeng_socialize_list_item = 2131099665;
		public static final int umeng_socialize_popup_dialog = 2131099658;
		public static final int umeng_socialize_popup_dialog_anim = 2131099657;
		public static final int umeng_socialize_shareboard_animation = 2131099661;
	}

}
