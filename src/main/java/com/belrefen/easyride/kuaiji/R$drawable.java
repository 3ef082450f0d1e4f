/*
 * Gives each drawable name a fixed int identifier, so code can pass the number for a name instead
 * of spelling the name as a string. The class holds only public static final int fields with
 * constant initializers, so it has no state, needs no instance and asks for no call order. Every
 * value shares the 0x7f02 prefix and differs only in its low bits. Most run upward one per line in
 * name order, while a short block of higher values is spread by name among the rest. Because each
 * field is a compile-time constant, javac copies its value into every class that reads it.
 */
package com.belrefen.easyride.kuaiji;

/** Drawable resources */
public final class R$drawable {
	/**
	 * The numbering starts here at 0x7f020000, which is 2130837504 in decimal, so logged ids from
	 * this class show as ten-digit numbers. Subtracting that base gives an entry's offset:
	 * account_cancle is 0 and alter_psd_edittext_bg, seven lines on, is 7. The class is final and
	 * declares no constructor, so Java supplies a public no-argument one. An instance would still
	 * carry nothing, since every field is static. Callers read the constants as R$drawable.name,
	 * because $ is an ordinary identifier character here and not a nesting separator.
	 */
	public static final int account_cancle = 0x7f020000;
	/**
	 * Each line in this opening run adds one to the offset of the line before: account_invite is
	 * 0x7f020001 and account_login is 0x7f020002. That pattern comes from the literals as written
	 * and not from any rule the class enforces. Moving or deleting a line leaves every other value
	 * unchanged.
	 */
	public static final int account_invite = 0x7f020001;
	public static final int account_item_selector = 0x7f020002;
	public static final int account_login = 0x7f020003;
	public static final int account_register = 0x7f020004;
	public static final int account_sure = 0x7f020005;
	public static final int account_vip = 0x7f020006;
	public static final int alter_psd_edittext_bg = 0x7f020007;

	/**
	 * The blank line above does not affect numbering. auth_follow_cb_chd continues at 0x7f020008,
	 * one past alter_psd_edittext_bg, so blank lines in this file only group the layout.
	 */
	public static final int auth_follow_cb_chd = 0x7f020008;
	public static final int auth_follow_cb_unc = 0x7f020009;
	public static final int auth_title_back = 0x7f02000a;
	/**
	 * back is 0x7f02000b, offset 11, and is a distinct entry from btn_back_nor, login_back,
	 * register_back and title_back. Changing any one of these values leaves the others as they
	 * are.
	 */
	public static final int back = 0x7f02000b;
	public static final int banner_volume = 0x7f02000c;
	public static final int bannerdll = 0x7f02000d;
	public static final int become_vip01 = 0x7f02000e;
	public static final int become_vip02 = 0x7f02000f;
	public static final int become_vip03 = 0x7f020010;
	public static final int become_vip04 = 0x7f020011;
	public static final int bg_faq_editor = 0x7f020012;
	public static final int bg_faq_no_ask = 0x7f020013;
	public static final int bg_faq_no_reply = 0x7f020014;
	public static final int bg_option = 0x7f020015;
	public static final int bg_radio_checked = 0x7f020016;
	public static final int bg_tiku_report1 = 0x7f020017;
	/**
	 * black sits between bg_tiku_report1 (0x7f020017) and blue_point (0x7f020018) by name, yet its
	 * own value 0x7f020211 belongs to the high block that starts after 0x7f020208. Its neighbours
	 * still differ by exactly one. Integer.toHexString(black) returns "7f020211", and its offset
	 * from the base is 0x211, or 529.
	 */
	public static final int black = 0x7f020211;
	public static final int blue_point = 0x7f020018;
	public static final int btn_back_inppt = 0x7f020019;
	public static final int btn_back_intitle = 0x7f02001a;
	public static final int btn_back_nor = 0x7f02001b;
	public static final int btn_buy_now_bg = 0x7f02001c;


	/**
	 * btn_dialog_left, btn_dialog_ok and btn_dialog_right hold 0x7f02001d, 0x7f02001e and
	 * 0x7f02001f. They happen to be consecutive, but nothing here promises that, so code that
	 * reaches one by adding 1 to another depends on these three literals staying as written.
	 */
	public static final int btn_dialog_left = 0x7f02001d;

	public static final int btn_dialog_ok = 0x7f02001e;

	public static final int btn_dialog_right = 0x7f02001f;
	public static final int btn_start_bg = 0x7f020020;
	public static final int cancel_btn_bg = 0x7f020021;
	/**
	 * cb_check and cb_uncheck are adjacent values, and checkbox_style, checked and checked_white
	 * follow in order. sel_cb_check is far away at 0x7f020115, so names that share a fragment do
	 * not share a range.
	 */
	public static final int cb_check = 0x7f020022;
	public static final int cb_uncheck = 0x7f020023;
	public static final int checkbox_style = 0x7f020024;
	public static final int checked = 0x7f020025;
	public static final int checked_white = 0x7f020026;
	public static final int cjsw_bt_bg = 0x7f020027;
	public static final int classic_platform_corners_bg = 0x7f020028;
	public static final int corner_dialog_wait = 0x7f020029;
	public static final int criclehead_bg = 0x7f02002a;
	/**
	 * date_bg_dark_blue is 0x7f02002b and date_bg_light_blue is 0x7f02002c. The blank line between
	 * them splits the pair visually but not numerically.
	 */
	public static final int date_bg_dark_blue = 0x7f02002b;

	public static final int date_bg_light_blue = 0x7f02002c;
	public static final int date_point = 0x7f02002d;
	public static final int default_head = 0x7f02002e;
	public static final int default_img = 0x7f02002f;
	public static final int dialog_confirm_bg = 0x7f020030;
	public static final int dialog_progress_bg = 0x7f020031;

	public static final int dots = 0x7f020032;

	/**
	 * Each down_ constant from down_divider_line (0x7f020033) to down_sel_switchbtn (0x7f02003c)
	 * follows the previous one by one. The blank lines inside this stretch do not open gaps in the
	 * numbers.
	 */
	public static final int down_divider_line = 0x7f020033;

	public static final int down_empty = 0x7f020034;

	public static final int down_manager_divider = 0x7f020035;
	public static final int down_narrow_bottom_expand = 0x7f020036;

	public static final int down_narrow_child_expand = 0x7f020037;

	public static final int down_narrow_top_expand = 0x7f020038;
	public static final int down_narrow_unexpand = 0x7f020039;
	public static final int down_sel_leftradio = 0x7f02003a;
	public static final int down_sel_rightradio = 0x7f02003b;
	public static final int down_sel_switchbtn = 0x7f02003c;

	public static final int download_all_sele = 0x7f02003d;
	public static final int download_down = 0x7f02003e;
	public static final int download_no_sele = 0x7f02003f;
	public static final int download_part_sele = 0x7f020040;
	public static final int download_up = 0x7f020041;

	/**
	 * dra_blue is 0x7f020210 and dra_white is 0x7f02020f. Value order here is the reverse of name
	 * order, so code must not assume that a higher id means a later name.
	 */
	public static final int dra_blue = 0x7f020210;
	public static final int dra_white = 0x7f02020f;
	/**
	 * duck_gray is 0x7f020213 and duck_green is 0x7f020212. As with the dra_ pair, gray sorts
	 * first by name but carries the higher value.
	 */
	public static final int duck_gray = 0x7f020213;
	public static final int duck_green = 0x7f020212;
	public static final int edit_delete = 0x7f020042;
	public static final int edittext_back = 0x7f020043;
	/**
	 * empty is an ordinary entry at 0x7f020044, offset 68. No constant in this class equals 0, and
	 * every one has top byte 0x7f, so each value is positive, and a test such as id > 0 holds for
	 * all of them.
	 */
	public static final int empty = 0x7f020044;
	public static final int empty_img_nolist = 0x7f020045;
	public static final int empty_img_nonet = 0x7f020046;

	public static final int frost = 0x7f020047;
	/**
	 * belrefen_logo takes 0x7f020048, exactly one past frost and one below gen_bg. Its value
	 * follows its position in this run, not where its name would fall in alphabetical order.
	 */
	public static final int belrefen_logo = 0x7f020048;
	public static final int gen_bg = 0x7f020049;

	public static final int gen_bg_bottom = 0x7f02004a;
	/**
	 * gen_bg_default (0x7f020209) and gen_bg_pressed (0x7f02020a) are the lowest values of the
	 * high block. gen_bg_bottom, one line above, is still in the main run at 0x7f02004a, so the
	 * gen_bg_ names span two separate ranges.
	 */
	public static final int gen_bg_default = 0x7f020209;
	public static final int gen_bg_pressed = 0x7f02020a;
	public static final int gen_img_default_ke = 0x7f02004b;
	public static final int getcode_bt_bg = 0x7f02004c;
	public static final int getcode_unchecked_bt_bg = 0x7f02004d;
	public static final int grid_only = 0x7f02004e;
	public static final int grid_reprat = 0x7f02004f;

	/**
	 * The ic_ run covers 0x7f020050 through 0x7f020071 without gaps, including the blank line
	 * before ic_notiy_launcher. Inserting a literal inside this range would make two names share
	 * one value, and both would then refer to the same entry.
	 */
	public static final int ic_choose_check = 0x7f020050;
	public static final int ic_choose_no_check = 0x7f020051;
	public static final int ic_correct_radiobtn_click = 0x7f020052;
	public static final int ic_correct_radiobtn_normal = 0x7f020053;
	public static final int ic_del_editor = 0x7f020054;
	public static final int ic_del_img = 0x7f020055;
	public static final int ic_del_inpay = 0x7f020056;
	public static final int ic_exam_close = 0x7f020057;
	public static final int ic_exam_commit = 0x7f020058;
	public static final int ic_exam_dialog_collectcancel = 0x7f020059;
	public static final int ic_exam_dialog_collectsuccess = 0x7f02005a;
	public static final int ic_exam_open = 0x7f02005b;
	public static final int ic_exam_pause_cancelbtn = 0x7f02005c;
	public static final int ic_exam_pause_keeponbtn = 0x7f02005d;
	public static final int ic_exam_rightbtn_click = 0x7f02005e;
	public static final int ic_exam_rightbtn_noraml = 0x7f02005f;
	public static final int ic_exam_wrongbtn_click = 0x7f020060;
	public static final int ic_exam_wrongbtn_normal = 0x7f020061;
	public static final int ic_faq_come = 0x7f020062;
	public static final int ic_faq_detail_source_tk = 0x7f020063;
	public static final int ic_faq_detail_source_video = 0x7f020064;
	/**
	 * ic_launcher is 0x7f020065, offset 101. ic_notiy_launcher (0x7f020069) and small_ic_launcher
	 * (0x7f0201b4) are separate entries with their own values.
	 */
	public static final int ic_launcher = 0x7f020065;
	public static final int ic_media_top_faq = 0x7f020066;
	public static final int ic_media_top_menu = 0x7f020067;
	public static final int ic_my_ask_questions = 0x7f020068;

	public static final int ic_notiy_launcher = 0x7f020069;
	public static final int ic_op_myorder = 0x7f02006a;
	public static final int ic_reply_content = 0x7f02006b;
	public static final int ic_reply_num = 0x7f02006c;
	public static final int ic_teacher__recommend = 0x7f02006d;
	public static final int ic_user = 0x7f02006e;
	public static final int ic_zhuiwen_colse = 0x7f02006f;
	public static final int ic_zhuiwen_hint_close = 0x7f020070;
	public static final int ic_zhuiwen_hint_open = 0x7f020071;
	/**
	 * The img_ run goes from img_account at 0x7f020072 to img_voide_cover at 0x7f0200a0, offsets
	 * 114 to 160, with each step being one.
	 */
	public static final int img_account = 0x7f020072;
	public static final int img_all_screen_small = 0x7f020073;
	public static final int img_all_sreen_landscape = 0x7f020074;
	public static final int img_ask_camera = 0x7f020075;
	public static final int img_ask_photo = 0x7f020076;
	public static final int img_cancel = 0x7f020077;
	public static final int img_chart = 0x7f020078;
	public static final int img_circle_selected = 0x7f020079;

	public static final int img_circle_unselected = 0x7f02007a;
	public static final int img_code = 0x7f02007b;
	public static final int img_exam = 0x7f02007c;
	public static final int img_face = 0x7f02007d;
	public static final int img_invitation_code = 0x7f02007e;
	public static final int img_listen = 0x7f02007f;
	public static final int img_live = 0x7f020080;
	public static final int img_live_choose_photo = 0x7f020081;
	public static final int img_live_user_camera = 0x7f020082;
	public static final int img_media_download = 0x7f020083;
	public static final int img_media_download_gray = 0x7f020084;
	public static final int img_media_fall = 0x7f020085;
	public static final int img_media_fast = 0x7f020086;
	public static final int img_media_keep = 0x7f020087;
	public static final int img_media_pause = 0x7f020088;
	public static final int img_msg = 0x7f020089;

	public static final int img_nick_name = 0x7f02008a;
	public static final int img_no_listen = 0x7f02008b;
	public static final int img_plus = 0x7f02008c;
	public static final int img_pwd = 0x7f02008d;
	public static final int img_question = 0x7f02008e;
	public static final int img_switch_bord = 0x7f02008f;
	public static final int img_switch_cap1 = 0x7f020090;
	public static final int img_switch_cap2 = 0x7f020091;
	public static final int img_switch_mask = 0x7f020092;
	public static final int img_switch_off = 0x7f020093;
	public static final int img_switch_on = 0x7f020094;
	public static final int img_tk_help = 0x7f020095;
	public static final int img_tk_report_circle1 = 0x7f020096;
	public static final int img_video_clock = 0x7f020097;
	public static final int img_video_done = 0x7f020098;
	public static final int img_video_download = 0x7f020099;
	public static final int img_video_downloading = 0x7f02009a;
	public static final int img_video_isfinish = 0x7f02009b;
	public static final int img_video_lock = 0x7f02009c;
	public static final int img_video_pause = 0x7f02009d;
	public static final int img_video_pen = 0x7f02009e;
	public static final int img_video_play = 0x7f02009f;
	public static final int img_voide_cover = 0x7f0200a0;

	public static final int invite_addfriend = 0x7f0200a1;
	public static final int invite_arrow = 0x7f0200a2;
	public static final int invite_shap_yellow = 0x7f0200a3;
	public static final int invite_steps = 0x7f0200a4;
	/**
	 * item_down (0x7f0200a5) and item_up (0x7f0200a7) are not adjacent: item_trans_bg takes
	 * 0x7f0200a6 between them, so an up value cannot be derived from the down value by adding 1.
	 */
	public static final int item_down = 0x7f0200a5;
	public static final int item_trans_bg = 0x7f0200a6;

	public static final int item_up = 0x7f0200a7;
	public static final int jjf_bt_bg = 0x7f0200a8;
	public static final int jump = 0x7f0200a9;

	/**
	 * layer_item_plan_progressbg and layer_list_plan_progressbg differ only in one name fragment.
	 * Their values 0x7f0200aa and 0x7f0200ab are distinct, so mixing up the two names selects a
	 * different entry without any compile error.
	 */
	public static final int layer_item_plan_progressbg = 0x7f0200aa;

	public static final int layer_list_plan_progressbg = 0x7f0200ab;
	public static final int layer_list_seekbar_bg = 0x7f0200ac;
	public static final int light_blue_point = 0x7f0200ad;
	public static final int login_back = 0x7f0200ae;
	public static final int login_bt_bg = 0x7f0200af;
	public static final int login_edittext_bg = 0x7f0200b0;
	public static final int login_img_bluedelete = 0x7f0200b1;

	public static final int login_img_qq = 0x7f0200b2;
	public static final int login_img_sina = 0x7f0200b3;
	public static final int login_img_weixin = 0x7f0200b4;
	public static final int login_img_whitedelete = 0x7f0200b5;
	/**
	 * The logo_ names form one unbroken run from 0x7f0200b6 to 0x7f0200dd. That is 0xdd − 0xb6 + 1
	 * = 40 values for the 40 logo_ lines, and the blank line inside the run takes no number.
	 */
	public static final int logo_alipay = 0x7f0200b6;
	public static final int logo_bluetooth = 0x7f0200b7;
	public static final int logo_douban = 0x7f0200b8;
	public static final int logo_dropbox = 0x7f0200b9;
	public static final int logo_email = 0x7f0200ba;
	public static final int logo_evernote = 0x7f0200bb;
	public static final int logo_facebook = 0x7f0200bc;
	public static final int logo_facebookmessenger = 0x7f0200bd;
	public static final int logo_flickr = 0x7f0200be;
	public static final int logo_foursquare = 0x7f0200bf;
	public static final int logo_googleplus = 0x7f0200c0;
	public static final int logo_instagram = 0x7f0200c1;
	public static final int logo_instapaper = 0x7f0200c2;
	public static final int logo_kaixin = 0x7f0200c3;
	public static final int logo_kakaostory = 0x7f0200c4;
	public static final int logo_kakaotalk = 0x7f0200c5;
	public static final int logo_laiwang = 0x7f0200c6;
	public static final int logo_laiwangmoments = 0x7f0200c7;
	public static final int logo_line = 0x7f0200c8;
	public static final int logo_linkedin = 0x7f0200c9;
	public static final int logo_mingdao = 0x7f0200ca;

	public static final int logo_pinterest = 0x7f0200cb;
	public static final int logo_pocket = 0x7f0200cc;
	public static final int logo_qq = 0x7f0200cd;
	public static final int logo_qzone = 0x7f0200ce;
	public static final int logo_renren = 0x7f0200cf;
	public static final int logo_shortmessage = 0x7f0200d0;
	public static final int logo_sinaweibo = 0x7f0200d1;
	public static final int logo_sohusuishenkan = 0x7f0200d2;
	public static final int logo_tencentweibo = 0x7f0200d3;
	public static final int logo_tumblr = 0x7f0200d4;
	public static final int logo_twitter = 0x7f0200d5;
	public static final int logo_vkontakte = 0x7f0200d6;
	public static final int logo_wechat = 0x7f0200d7;
	public static final int logo_wechatfavorite = 0x7f0200d8;
	public static final int logo_wechatmoments = 0x7f0200d9;
	public static final int logo_whatsapp = 0x7f0200da;
	public static final int logo_yixin = 0x7f0200db;
	public static final int logo_yixinmoments = 0x7f0200dc;
	public static final int logo_youdao = 0x7f0200dd;
	/**
	 * main_criclehead_bg (0x7f0200de), criclehead_bg (0x7f02002a) and shap_bg_criclehead
	 * (0x7f02012e) are three independent values. Editing any one of them does not move the other
	 * two.
	 */
	public static final int main_criclehead_bg = 0x7f0200de;
	/**
	 * Each menu_ name and its _prs companion sit on consecutive values, for example menu_collect
	 * 0x7f0200df and menu_collect_prs 0x7f0200e0. Nothing in this class links the two members of a
	 * pair; they are simply separate constants.
	 */
	public static final int menu_collect = 0x7f0200df;
	public static final int menu_collect_prs = 0x7f0200e0;
	public static final int menu_frient = 0x7f0200e1;
	public static final int menu_frient_prs = 0x7f0200e2;
	public static final int menu_item_checked_bg = 0x7f0200e3;
	public static final int menu_jjf = 0x7f0200e4;
	public static final int menu_jjf_prs = 0x7f0200e5;
	public static final int menu_kjsw = 0x7f0200e6;
	public static final int menu_kjsw_prs = 0x7f0200e7;
	public static final int menu_list = 0x7f0200e8;
	public static final int menu_message = 0x7f0200e9;
	public static final int menu_message_prs = 0x7f0200ea;
	public static final int menu_question = 0x7f0200eb;
	public static final int menu_question_prs = 0x7f0200ec;
	public static final int menu_ranking = 0x7f0200ed;

	public static final int menu_ranking_prs = 0x7f0200ee;
	public static final int menu_setting = 0x7f0200ef;
	/**
	 * menu_study_plan, menu_study_plan_point, menu_study_plan_prs and menu_study_plan_prs_point
	 * hold 0x7f0200f0 to 0x7f0200f3 in that order, so the _prs form is not always the name
	 * directly before it plus one.
	 */
	public static final int menu_study_plan = 0x7f0200f0;
	public static final int menu_study_plan_point = 0x7f0200f1;
	public static final int menu_study_plan_prs = 0x7f0200f2;
	public static final int menu_study_plan_prs_point = 0x7f0200f3;
	public static final int menu_wrong = 0x7f0200f4;
	public static final int menu_wrong_prs = 0x7f0200f5;
	public static final int message_system = 0x7f0200f6;
	public static final int msg_help = 0x7f0200f7;
	public static final int niu = 0x7f0200f8;
	public static final int no_net_img = 0x7f0200f9;
	public static final int online_dotsselect = 0x7f0200fa;
	public static final int online_dotsunselect = 0x7f0200fb;
	/**
	 * orange is listed among the o names but holds 0x7f02020b from the high block, while its
	 * neighbours order_ic_tel (0x7f0200fc) and niu (0x7f0200f8) belong to the main run.
	 */
	public static final int orange = 0x7f02020b;
	public static final int order_ic_tel = 0x7f0200fc;
	public static final int oval_blue_bg = 0x7f0200fd;
	public static final int oval_exam_commit = 0x7f0200fe;
	public static final int oval_orange_bg = 0x7f0200ff;
	public static final int oval_tk_blankitem = 0x7f020100;
	public static final int oval_tk_falseitem = 0x7f020101;
	public static final int oval_tk_trueitem = 0x7f020102;
	public static final int pin = 0x7f020103;
	public static final int plan_down = 0x7f020104;
	public static final int plan_gxj = 0x7f020105;
	public static final int plan_jjf = 0x7f020106;
	public static final int plan_kjsw = 0x7f020107;
	public static final int plan_study_complete = 0x7f020108;
	public static final int plan_up = 0x7f020109;
	public static final int prefect_cancel = 0x7f02010a;
	public static final int progress_bg = 0x7f02010b;
	public static final int progressbar_bg = 0x7f02010c;
	public static final int rb_faq_green_line = 0x7f02010d;
	public static final int rect_correct_edittext = 0x7f02010e;
	public static final int register_back = 0x7f02010f;
	public static final int register_edittext_bg = 0x7f020110;
	public static final int seekbar_bg = 0x7f020111;
	/**
	 * The sel_, select_, selecter_ and selector_ prefixes are all spelled differently, so a text
	 * search for one prefix finds none of the others, even though their values run on from
	 * 0x7f020112 to 0x7f020127.
	 */
	public static final int sel_btnbg_green2dgreen = 0x7f020112;

	public static final int sel_calcbg_gray = 0x7f020113;
	public static final int sel_calcbg_orange = 0x7f020114;
	public static final int sel_cb_check = 0x7f020115;
	public static final int sel_exam_multiple_bg = 0x7f020116;
	public static final int sel_exam_remove_question = 0x7f020117;
	public static final int sel_exam_singlechoose_bg = 0x7f020118;
	public static final int sel_gray_black = 0x7f020119;
	public static final int sel_simple = 0x7f02011a;
	public static final int sel_zhibo_sendmsg_blue = 0x7f02011b;
	public static final int sel_zhibo_sendmsg_gray = 0x7f02011c;
	public static final int select_img_pause_play = 0x7f02011d;
	public static final int select_white2blue = 0x7f02011e;
	public static final int select_white2yellow = 0x7f02011f;
	public static final int selecter_blue_radio_left = 0x7f020120;

	public static final int selecter_blue_radio_right = 0x7f020121;
	public static final int selecter_yellow_radio_left = 0x7f020122;
	public static final int selecter_yellow_radio_right = 0x7f020123;
	public static final int selector_btnbg_white2blue = 0x7f020124;
	public static final int selector_btntext_blue2white = 0x7f020125;
	public static final int selector_correct_radiobtn = 0x7f020126;
	public static final int selector_study_type = 0x7f020127;
	public static final int setting_shap_gray = 0x7f020128;
	public static final int shadow_celldn = 0x7f020129;
	public static final int shadow_cellup = 0x7f02012a;
	public static final int shadow_dn = 0x7f02012b;
	public static final int shadow_up = 0x7f02012c;
	/**
	 * shap_ names run from 0x7f02012d to 0x7f020140, and shape_ names continue from 0x7f020141.
	 * The two prefixes differ by one letter, so a search or rename aimed at one of them misses the
	 * other.
	 */
	public static final int shap_bg_blue = 0x7f02012d;
	public static final int shap_bg_criclehead = 0x7f02012e;
	public static final int shap_bg_gray = 0x7f02012f;
	public static final int shap_bg_gray_corner_bottom = 0x7f020130;
	public static final int shap_bg_orange = 0x7f020131;
	public static final int shap_bg_poplive = 0x7f020132;
	public static final int shap_bg_red = 0x7f020133;
	public static final int shap_bg_white = 0x7f020134;
	public static final int shap_blue_border = 0x7f020135;
	public static final int shap_bluebg_top_corner = 0x7f020136;
	public static final int shap_btn_bg_gray = 0x7f020137;

	public static final int shap_btn_bg_white = 0x7f020138;
	public static final int shap_edit_style = 0x7f020139;
	public static final int shap_form_border = 0x7f02013a;

	public static final int shap_gray = 0x7f02013b;
	public static final int shap_item_dark_blue_left_corner = 0x7f02013c;

	public static final int shap_item_light_blue_left_corner = 0x7f02013d;
	public static final int shap_light_bluebg_bottom_corner = 0x7f02013e;
	public static final int shap_radius_corner = 0x7f02013f;
	public static final int shap_radius_right_corner = 0x7f020140;
	public static final int shape_bule = 0x7f020141;
	public static final int shape_dialog_txt = 0x7f020142;

	public static final int shape_dialog_wait = 0x7f020143;
	public static final int shape_exam_fillblanks_click = 0x7f020144;
	public static final int shape_exam_fillblanks_edit = 0x7f020145;
	public static final int shape_exam_fillblanks_normal = 0x7f020146;
	public static final int shape_exam_multiplechoice_click = 0x7f020147;
	public static final int shape_exam_questioncollect_dialog = 0x7f020148;
	public static final int shape_exam_singlechoice_click = 0x7f020149;
	public static final int shape_exam_singlechoice_normal = 0x7f02014a;
	public static final int shape_frame = 0x7f02014b;
	public static final int share_circle_friends = 0x7f02014c;
	public static final int share_cope = 0x7f02014d;
	public static final int share_qq = 0x7f02014e;
	public static final int share_sina = 0x7f02014f;
	public static final int share_unuse_friend = 0x7f020150;
	public static final int share_unuse_weixin = 0x7f020151;
	public static final int share_weixin = 0x7f020152;
	public static final int share_zone = 0x7f020153;
	/**
	 * skyblue_actionbar_back_btn begins the skyblue_ range at 0x7f020154. The editpage entries
	 * fill 0x7f020156 to 0x7f02015a before the logo pairs start.
	 */
	public static final int skyblue_actionbar_back_btn = 0x7f020154;
	public static final int skyblue_actionbar_ok_btn = 0x7f020155;
	public static final int skyblue_editpage_bg = 0x7f020156;
	public static final int skyblue_editpage_close = 0x7f020157;
	public static final int skyblue_editpage_divider = 0x7f020158;
	public static final int skyblue_editpage_image_bg = 0x7f020159;
	public static final int skyblue_editpage_image_remove = 0x7f02015a;
	/**
	 * From here to skyblue_logo_youdao_checked, each base name has an odd offset and its _checked
	 * twin is the next even offset. For example, 0x15b and 0x15c give 42 pairs over 0x7f02015b to
	 * 0x7f0201ae. The suffixes here do not match the logo_ list, so swapping the prefix of a name
	 * need not produce a constant that exists.
	 */
	public static final int skyblue_logo_alipayshare = 0x7f02015b;
	public static final int skyblue_logo_alipayshare_checked = 0x7f02015c;
	public static final int skyblue_logo_baidutieba = 0x7f02015d;
	public static final int skyblue_logo_baidutieba_checked = 0x7f02015e;

	public static final int skyblue_logo_bluetooth = 0x7f02015f;
	public static final int skyblue_logo_bluetooth_checked = 0x7f020160;
	public static final int skyblue_logo_douban = 0x7f020161;
	public static final int skyblue_logo_douban_checked = 0x7f020162;
	public static final int skyblue_logo_dropbox = 0x7f020163;
	public static final int skyblue_logo_dropbox_checked = 0x7f020164;
	public static final int skyblue_logo_email = 0x7f020165;
	public static final int skyblue_logo_email_checked = 0x7f020166;
	public static final int skyblue_logo_evernote = 0x7f020167;
	public static final int skyblue_logo_evernote_checked = 0x7f020168;
	public static final int skyblue_logo_facebook = 0x7f020169;
	public static final int skyblue_logo_facebook_checked = 0x7f02016a;
	public static final int skyblue_logo_facebookmessenger = 0x7f02016b;
	public static final int skyblue_logo_facebookmessenger_checked = 0x7f02016c;
	public static final int skyblue_logo_flickr = 0x7f02016d;
	public static final int skyblue_logo_flickr_checked = 0x7f02016e;
	public static final int skyblue_logo_foursquare = 0x7f02016f;
	public static final int skyblue_logo_foursquare_checked = 0x7f020170;
	public static final int skyblue_logo_googleplus = 0x7f020171;
	public static final int skyblue_logo_googleplus_checked = 0x7f020172;
	public static final int skyblue_logo_instagram = 0x7f020173;
	public static final int skyblue_logo_instagram_checked = 0x7f020174;
	public static final int skyblue_logo_instapaper = 0x7f020175;
	public static final int skyblue_logo_instapaper_checked = 0x7f020176;
	public static final int skyblue_logo_kaixin = 0x7f020177;
	public static final int skyblue_logo_kaixin_checked = 0x7f020178;
	public static final int skyblue_logo_kakaostory = 0x7f020179;
	public static final int skyblue_logo_kakaostory_checked = 0x7f02017a;
	public static final int skyblue_logo_kakaotalk = 0x7f02017b;
	public static final int skyblue_logo_kakaotalk_checked = 0x7f02017c;

	public static final int skyblue_logo_laiwangmoments = 0x7f02017d;
	public static final int skyblue_logo_laiwangmoments_checked = 0x7f02017e;
	public static final int skyblue_logo_line = 0x7f02017f;
	public static final int skyblue_logo_line_checked = 0x7f020180;
	public static final int skyblue_logo_linkedin = 0x7f020181;
	public static final int skyblue_logo_linkedin_checked = 0x7f020182;
	public static final int skyblue_logo_mingdao = 0x7f020183;
	public static final int skyblue_logo_mingdao_checked = 0x7f020184;
	public static final int skyblue_logo_neteasemicroblog = 0x7f020185;
	public static final int skyblue_logo_neteasemicroblog_checked = 0x7f020186;
	public static final int skyblue_logo_pinterest = 0x7f020187;
	public static final int skyblue_logo_pinterest_checked = 0x7f020188;
	public static final int skyblue_logo_pocket = 0x7f020189;
	public static final int skyblue_logo_pocket_checked = 0x7f02018a;
	public static final int skyblue_logo_qq = 0x7f02018b;
	public static final int skyblue_logo_qq_checked = 0x7f02018c;
	public static final int skyblue_logo_qzone = 0x7f02018d;
	public static final int skyblue_logo_qzone_checked = 0x7f02018e;
	public static final int skyblue_logo_renren = 0x7f02018f;
	public static final int skyblue_logo_renren_checked = 0x7f020190;
	public static final int skyblue_logo_shortmessage = 0x7f020191;
	public static final int skyblue_logo_shortmessage_checked = 0x7f020192;
	public static final int skyblue_logo_sinaweibo = 0x7f020193;
	public static final int skyblue_logo_sinaweibo_checked = 0x7f020194;
	public static final int skyblue_logo_sohumicroblog = 0x7f020195;
	public static final int skyblue_logo_sohumicroblog_checked = 0x7f020196;
	public static final int skyblue_logo_sohusuishenkan = 0x7f020197;
	public static final int skyblue_logo_sohusuishenkan_checked = 0x7f020198;
	public static final int skyblue_logo_tencentweibo = 0x7f020199;
	public static final int skyblue_logo_tencentweibo_checked = 0x7f02019a;
	public static final int skyblue_logo_tumblr = 0x7f02019b;
	public static final int skyblue_logo_tumblr_checked = 0x7f02019c;
	public static final int skyblue_logo_twitter = 0x7f02019d;
	public static final int skyblue_logo_twitter_checked = 0x7f02019e;
	public static final int skyblue_logo_vkontakte = 0x7f02019f;
	public static final int skyblue_logo_vkontakte_checked = 0x7f0201a0;
	public static final int skyblue_logo_wechat = 0x7f0201a1;
	public static final int skyblue_logo_wechat_checked = 0x7f0201a2;
	public static final int skyblue_logo_wechatfavorite = 0x7f0201a3;
	public static final int skyblue_logo_wechatfavorite_checked = 0x7f0201a4;
	public static final int skyblue_logo_wechatmoments = 0x7f0201a5;
	public static final int skyblue_logo_wechatmoments_checked = 0x7f0201a6;
	public static final int skyblue_logo_whatsapp = 0x7f0201a7;
	public static final int skyblue_logo_whatsapp_checked = 0x7f0201a8;
	public static final int skyblue_logo_yixin = 0x7f0201a9;
	public static final int skyblue_logo_yixin_checked = 0x7f0201aa;
	public static final int skyblue_logo_yixinmoments = 0x7f0201ab;
	public static final int skyblue_logo_yixinmoments_checked = 0x7f0201ac;
	public static final int skyblue_logo_youdao = 0x7f0201ad;
	public static final int skyblue_logo_youdao_checked = 0x7f0201ae;
	/**
	 * skyblue_platform_checked through skyblue_platform_list_selector occupy 0x7f0201af to
	 * 0x7f0201b3, directly after the last _checked logo value, with no gap.
	 */
	public static final int skyblue_platform_checked = 0x7f0201af;
	public static final int skyblue_platform_checked_disabled = 0x7f0201b0;
	public static final int skyblue_platform_list_item = 0x7f0201b1;
	public static final int skyblue_platform_list_item_selected = 0x7f0201b2;
	public static final int skyblue_platform_list_selector = 0x7f0201b3;
	public static final int small_ic_launcher = 0x7f0201b4;
	/**
	 * The ssdk_ constants fill 0x7f0201b5 to 0x7f0201d0 without gaps. The blank line after
	 * ssdk_back_arr does not skip a value; ssdk_logo is 0x7f0201b7.
	 */
	public static final int ssdk_auth_title_back = 0x7f0201b5;
	public static final int ssdk_back_arr = 0x7f0201b6;

	public static final int ssdk_logo = 0x7f0201b7;
	public static final int ssdk_oks_ptr_ptr = 0x7f0201b8;
	public static final int ssdk_oks_shake_to_share_back = 0x7f0201b9;
	public static final int ssdk_oks_yaoyiyao = 0x7f0201ba;
	public static final int ssdk_recomm_back = 0x7f0201bb;
	public static final int ssdk_recomm_btn_bg = 0x7f0201bc;
	public static final int ssdk_recomm_def_ad_image = 0x7f0201bd;
	public static final int ssdk_recomm_def_app_image = 0x7f0201be;
	public static final int ssdk_recomm_def_app_logo = 0x7f0201bf;
	public static final int ssdk_recomm_def_avatar = 0x7f0201c0;
	public static final int ssdk_recomm_def_plat_logo = 0x7f0201c1;
	public static final int ssdk_recomm_download_app = 0x7f0201c2;
	public static final int ssdk_recomm_friends_share_msg = 0x7f0201c3;
	public static final int ssdk_recomm_list_item_back = 0x7f0201c4;
	public static final int ssdk_recomm_list_item_back_bottom = 0x7f0201c5;
	public static final int ssdk_recomm_list_item_back_top = 0x7f0201c6;
	public static final int ssdk_recomm_list_item_mask = 0x7f0201c7;
	public static final int ssdk_recomm_plats_less = 0x7f0201c8;
	public static final int ssdk_recomm_plats_more = 0x7f0201c9;
	public static final int ssdk_recomm_result_back = 0x7f0201ca;
	/**
	 * The _cn and _en forms of each ssdk_recomm_share_ result are adjacent, fail_cn 0x7f0201cb and
	 * fail_en 0x7f0201cc. They are separate entries, so choosing between them is left to the code
	 * that reads them.
	 */
	public static final int ssdk_recomm_share_fail_cn = 0x7f0201cb;
	public static final int ssdk_recomm_share_fail_en = 0x7f0201cc;
	public static final int ssdk_recomm_share_success_cn = 0x7f0201cd;
	public static final int ssdk_recomm_share_success_en = 0x7f0201ce;
	public static final int ssdk_recomm_title_back = 0x7f0201cf;
	public static final int ssdk_title_div = 0x7f0201d0;
	public static final int studyplan_cjkj = 0x7f0201d1;
	public static final int studyplan_jjf = 0x7f0201d2;
	public static final int takephone_btn_bg = 0x7f0201d3;
	public static final int tb_munion_icon = 0x7f0201d4;
	public static final int tb_munion_item_selector = 0x7f0201d5;
	public static final int test_progress = 0x7f0201d6;
	public static final int title_back = 0x7f0201d7;
	public static final int title_shadow = 0x7f0201d8;
	/**
	 * The tk_ names run from 0x7f0201d9 to 0x7f0201e3. tk_ic_cal_hl and tk_ic_cal_nm sit one
	 * apart, as do the _favor_ and _sheet_ pairs, while tk_ic_remove_nm has no _hl twin in this
	 * class.
	 */
	public static final int tk_answer_pause = 0x7f0201d9;
	public static final int tk_ic_cal_hl = 0x7f0201da;
	public static final int tk_ic_cal_nm = 0x7f0201db;
	public static final int tk_ic_correct = 0x7f0201dc;
	public static final int tk_ic_faq = 0x7f0201dd;

	public static final int tk_ic_favor_hl = 0x7f0201de;
	public static final int tk_ic_favor_nm = 0x7f0201df;
	public static final int tk_ic_pause = 0x7f0201e0;
	public static final int tk_ic_remove_nm = 0x7f0201e1;
	public static final int tk_ic_sheet_hl = 0x7f0201e2;
	public static final int tk_ic_sheet_nm = 0x7f0201e3;
	public static final int top = 0x7f0201e4;
	/**
	 * transparent holds 0x7f020214, offset 532, the highest value in the class. Any constant
	 * appended later at a higher value must stay below 0x7f030000 to keep the shared 0x7f02 prefix
	 * that every field here carries.
	 */
	public static final int transparent = 0x7f020214;
	/**
	 * The umeng_ prefixed run is unbroken from 0x7f0201e5 to 0x7f0201fc, ending just before updown
	 * at 0x7f0201fd.
	 */
	public static final int umeng_common_gradient_green = 0x7f0201e5;
	public static final int umeng_common_gradient_orange = 0x7f0201e6;
	public static final int umeng_common_gradient_red = 0x7f0201e7;
	public static final int umeng_update_btn_check_off_focused_holo_light = 0x7f0201e8;
	public static final int umeng_update_btn_check_off_holo_light = 0x7f0201e9;
	public static final int umeng_update_btn_check_off_pressed_holo_light = 0x7f0201ea;
	public static final int umeng_update_btn_check_on_focused_holo_light = 0x7f0201eb;
	public static final int umeng_update_btn_check_on_holo_light = 0x7f0201ec;
	public static final int umeng_update_btn_check_on_pressed_holo_light = 0x7f0201ed;
	public static final int umeng_update_button_cancel_bg_focused = 0x7f0201ee;
	public static final int umeng_update_button_cancel_bg_normal = 0x7f0201ef;
	public static final int umeng_update_button_cancel_bg_selector = 0x7f0201f0;
	public static final int umeng_update_button_cancel_bg_tap = 0x7f0201f1;
	public static final int umeng_update_button_check_selector = 0x7f0201f2;
	public static final int umeng_update_button_close_bg_selector = 0x7f0201f3;
	public static final int umeng_update_button_ok_bg_focused = 0x7f0201f4;
	public static final int umeng_update_button_ok_bg_normal = 0x7f0201f5;
	public static final int umeng_update_button_ok_bg_selector = 0x7f0201f6;
	public static final int umeng_update_button_ok_bg_tap = 0x7f0201f7;
	public static final int umeng_update_close_bg_normal = 0x7f0201f8;
	public static final int umeng_update_close_bg_tap = 0x7f0201f9;
	public static final int umeng_update_dialog_bg = 0x7f0201fa;
	public static final int umeng_update_title_bg = 0x7f0201fb;
	public static final int umeng_update_wifi_disable = 0x7f0201fc;
	public static final int updown = 0x7f0201fd;
	public static final int video_bannerdll = 0x7f0201fe;
	public static final int vip_icon = 0x7f0201ff;
	/**
	 * volume_seekbar_bg (0x7f02020d) and volume_seekbar_pros (0x7f02020e) come from the high
	 * block. seekbar_bg (0x7f020111) and layer_list_seekbar_bg (0x7f0200ac) are different entries
	 * despite the shared fragment.
	 */
	public static final int volume_seekbar_bg = 0x7f02020d;
	public static final int volume_seekbar_pros = 0x7f02020e;
	/**
	 * welcome, welcome01, welcome02 and welcome03 hold 0x7f020200 to 0x7f020203. Because these are
	 * constant variables, they can serve as switch case labels, and the compiler rejects two
	 * labels that share a value.
	 */
	public static final int welcome = 0x7f020200;
	public static final int welcome01 = 0x7f020201;
	public static final int welcome02 = 0x7f020202;
	public static final int welcome03 = 0x7f020203;
	public static final int wheel_bg = 0x7f020204;
	public static final int wheel_val = 0x7f020205;
	/**
	 * white is 0x7f02020c and dra_white is 0x7f02020f; both come from the high block but are
	 * separate entries. Since javac inlines these constants, a class compiled against an older
	 * value keeps that old number until it is recompiled.
	 */
	public static final int white = 0x7f02020c;
	public static final int xlistview_arrow = 0x7f020206;
	public static final int zhibo_right_icon = 0x7f020207;
	/**
	 * zhibo_tips at 0x7f020208, offset 520, closes the main run. The next value up, 0x7f020209, is
	 * gen_bg_default in the high block, so a new constant added at the end of the main run would
	 * need a number that is not already used.
	 */
	public static final int zhibo_tips = 0x7f020208;
}
