/*
 * Defines a flat table of named int identifiers, one per field, that other code uses to refer to
 * individual interface elements by a fixed number. The class has no methods and no mutable state.
 * Each of its 646 fields is a public static final int set from a hex literal, which makes it a
 * compile-time constant that javac copies into every class that reads it. Every value shares the
 * high half 0x7f07, and the low 16 bits run from 0x0000 to 0x0285. Fields are sorted by name in
 * case-sensitive character order, not by value, so neighbouring fields rarely hold neighbouring
 * numbers.
 */
package com.belrefen.easyride.kuaiji;

/**
 * Being final, the class cannot be subclassed. No instance is ever needed because every member is
 * static and is read as R$id.name.
 */
public final class R$id {
	/**
	 * FILL and STROKE are the only names that start with uppercase letters, and uppercase sorts
	 * before lowercase by character code, which is why they head the list. Their values are
	 * adjacent, 0x0012 and 0x0013, while the field that follows them, action_settings, holds the
	 * largest low half in the table.
	 */
	public static final int FILL = 0x7f070012;
	/**
	 * Because the value is copied into each class that reads this field at compile time, changing
	 * the literal here does not reach classes that are already compiled; they keep the old number
	 * until they are compiled again.
	 */
	public static final int STROKE = 0x7f070013;
	/**
	 * 0x7f070285 is 2131165829 in decimal: 0x7f070000 is 2131165184, plus 0x285, which is 645. The
	 * top bit of 0x7f07xxxx is clear, so every id in this table is a positive int, and a printed
	 * id shows in this decimal form.
	 */
	public static final int action_settings = 0x7f070285;
	/**
	 * actionbarLayout comes after action_settings because '_' (0x5F) sorts before 'b' (0x62). The
	 * whole list follows raw character order, so a new name has to be placed by that rule to keep
	 * the list in order.
	 */
	public static final int actionbarLayout = 0x7f070243;
	public static final int ad_image = 0x7f070259;
	/**
	 * Each field is a constant expression, so it can be used as a case label in a switch on an
	 * int. Two labels with the same value in one switch will not compile, which also makes such a
	 * switch a check that the ids it names are distinct.
	 */
	public static final int add = 0x7f0701b8;
	public static final int add_cut = 0x7f0701ac;
	public static final int all_scrollView = 0x7f070048;
	public static final int answer_faq_line = 0x7f0701eb;
	public static final int atDescTextView = 0x7f07024e;
	public static final int atLayout = 0x7f070249;
	public static final int atTextView = 0x7f07024d;
	public static final int backImageView = 0x7f070251;
	public static final int bill_introduce = 0x7f070081;
	/**
	 * both, bottom and top hold 0x000f, 0x0010 and 0x0011, right below FILL and STROKE at 0x0012
	 * and 0x0013. They appear far apart here only because the list is sorted by name.
	 */
	public static final int both = 0x7f07000f;
	public static final int bottom = 0x7f070010;
	public static final int bottom_group = 0x7f07003f;
	public static final int btn_address = 0x7f07005a;
	public static final int btn_alipay_pay = 0x7f070062;
	public static final int btn_all_msg = 0x7f070072;
	public static final int btn_binding = 0x7f0700f4;
	public static final int btn_call_phone = 0x7f070087;
	/**
	 * btn_cancel and btn_cancle are two separate fields with unrelated values, 0x0088 and 0x023c.
	 * Code compiled against one never matches the other, so the exact name matters.
	 */
	public static final int btn_cancel = 0x7f070088;
	public static final int btn_cancle = 0x7f07023c;
	/**
	 * btn_choiceA through btn_choiceJ are ten consecutive values, 0x00af to 0x00b8, where A plus 9
	 * gives J. options takes 0x00b9 right after them, so the run cannot grow by one more value in
	 * place.
	 */
	public static final int btn_choiceA = 0x7f0700af;
	public static final int btn_choiceB = 0x7f0700b0;
	public static final int btn_choiceC = 0x7f0700b1;
	public static final int btn_choiceD = 0x7f0700b2;
	public static final int btn_choiceE = 0x7f0700b3;
	public static final int btn_choiceF = 0x7f0700b4;
	public static final int btn_choiceG = 0x7f0700b5;
	public static final int btn_choiceH = 0x7f0700b6;
	public static final int btn_choiceI = 0x7f0700b7;
	public static final int btn_choiceJ = 0x7f0700b8;
	public static final int btn_clear = 0x7f0700ca;
	public static final int btn_close = 0x7f070080;
	public static final int btn_commit = 0x7f0700c1;
	public static final int btn_confirm = 0x7f07008e;
	public static final int btn_delete = 0x7f070107;
	public static final int btn_done = 0x7f07008c;
	public static final int btn_down = 0x7f07010c;
	public static final int btn_exit = 0x7f0700f0;
	public static final int btn_exit_cancel = 0x7f0700c5;
	public static final int btn_goon_ask = 0x7f0701cb;
	public static final int btn_immediate_register = 0x7f07018b;
	public static final int btn_jump = 0x7f0701f4;
	public static final int btn_keepon = 0x7f070091;
	public static final int btn_login = 0x7f0700f3;
	public static final int btn_next = 0x7f070148;
	public static final int btn_no_zhuiwen = 0x7f0701c6;
	public static final int btn_question_only = 0x7f070074;
	public static final int btn_reset = 0x7f070167;
	public static final int btn_right = 0x7f0700bd;
	public static final int btn_send = 0x7f070219;
	public static final int btn_start = 0x7f07016c;
	public static final int btn_submit = 0x7f070159;
	public static final int btn_sure = 0x7f0700c4;
	public static final int btn_switch = 0x7f070084;
	public static final int btn_take_camera = 0x7f070257;
	public static final int btn_take_gallery = 0x7f070258;
	public static final int btn_teacher_only = 0x7f070073;
	/**
	 * The four btn_top fields count down in list order: btn_topl_img is 0x000d, btn_topl_txt is
	 * 0x000c, btn_topr_img is 0x000b and btn_topr_txt is 0x000a. They sit just above the gen_
	 * block, so name order and number order run in opposite directions here.
	 */
	public static final int btn_topl_img = 0x7f07000d;
	public static final int btn_topl_txt = 0x7f07000c;
	public static final int btn_topr_img = 0x7f07000b;
	public static final int btn_topr_txt = 0x7f07000a;
	public static final int btn_wrong = 0x7f0700be;
	public static final int button1 = 0x7f070109;
	public static final int caulator = 0x7f0700dd;
	public static final int cb_bill = 0x7f070053;
	public static final int cb_item = 0x7f0700a2;
	public static final int center_views = 0x7f070036;
	public static final int chart_face_gv = 0x7f0700c6;
	public static final int checkedImageView = 0x7f070256;
	public static final int choiceQuestionType = 0x7f0700ac;
	public static final int circular_progress_bar = 0x7f0701fa;
	public static final int civ_reset = 0x7f0701a6;
	public static final int clear = 0x7f0701ab;
	public static final int closeImageView = 0x7f070246;
	public static final int container = 0x7f0700ae;
	public static final int content = 0x7f0701d1;
	public static final int content_frame = 0x7f07002b;
	public static final int countBtn = 0x7f07015f;
	public static final int cp_progress = 0x7f07009f;
	public static final int ctv_all_day = 0x7f070186;
	public static final int ctv_average_hour = 0x7f070187;
	public static final int ctv_task_progress = 0x7f070185;
	public static final int cut = 0x7f0701b3;
	public static final int cvv_msg = 0x7f070227;
	public static final int datePicker1 = 0x7f070241;
	public static final int dialog_cancel = 0x7f070098;
	public static final int dialog_confirm = 0x7f070101;
	public static final int dialog_msg_text = 0x7f070100;
	public static final int dialog_ok = 0x7f070099;
	/**
	 * clear, add_cut, divide and multi run from 0x01ab to 0x01ae, directly before one at 0x01af.
	 * dot and equal follow zero at 0x01bb and 0x01bc, so a switch over this whole group covers
	 * 0x01ab to 0x01bc.
	 */
	public static final int divide = 0x7f0701ad;
	public static final int divider = 0x7f070247;
	public static final int divider_1 = 0x7f07011e;
	public static final int divider_2 = 0x7f070120;
	public static final int dot = 0x7f0701bb;
	public static final int down_child = 0x7f07009b;
	public static final int driver_child = 0x7f07023e;
	public static final int driver_group = 0x7f070240;
	/**
	 * edit_email is 0x015d and edit_code is 0x015e, with countBtn at 0x015f and edit_pwd at
	 * 0x0160. edit_old_psd is 0x0163 and edit_new_psd is 0x0164, so old has the lower value even
	 * though new sorts first by name.
	 */
	public static final int edit_code = 0x7f07015e;
	public static final int edit_email = 0x7f07015d;
	public static final int edit_inviteCode = 0x7f07017d;
	public static final int edit_new_psd = 0x7f070164;
	public static final int edit_old_psd = 0x7f070163;
	public static final int edit_password = 0x7f07016f;
	public static final int edit_phone = 0x7f070162;
	public static final int edit_phonenumber = 0x7f07016e;
	public static final int edit_pwd = 0x7f070160;
	public static final int edt_content = 0x7f0700cb;
	public static final int edt_nickname = 0x7f07017c;
	public static final int eight = 0x7f0701b7;
	public static final int elv_one = 0x7f070169;
	public static final int equal = 0x7f0701bc;
	public static final int et_chart = 0x7f070218;
	public static final int et_contentId = 0x7f0701bf;
	public static final int et_dialog = 0x7f070097;
	public static final int et_msg_content = 0x7f0700e7;
	public static final int et_remark = 0x7f07005e;
	public static final int et_user_name = 0x7f07004f;
	public static final int et_user_phone = 0x7f070051;
	public static final int exam_time = 0x7f070134;
	public static final int face_dot = 0x7f07009a;
	public static final int face_dots_container = 0x7f07022b;
	public static final int face_img = 0x7f0700c7;
	public static final int face_text = 0x7f0700c8;
	public static final int face_viewpager = 0x7f07022a;
	public static final int faq_edittext = 0x7f0700e6;
	public static final int first_faq_content = 0x7f0701ed;
	public static final int five = 0x7f0701b4;
	public static final int fl_circle = 0x7f070228;
	public static final int fl_confidence = 0x7f07017f;
	public static final int fl_exit_pop = 0x7f0700c2;
	public static final int fl_head = 0x7f0701d8;
	public static final int fl_order_content = 0x7f070045;
	public static final int fl_pop = 0x7f070085;
	public static final int four = 0x7f0701b2;
	public static final int fragment_tag = 0x7f070165;
	public static final int frameLayout = 0x7f07016a;
	/**
	 * The gen_ fields take the low values 0x0001 to 0x0009, with one exception: gen_v_mask holds
	 * 0x0076, far outside that block even though it is listed with the others.
	 */
	public static final int gen_btn_topleft = 0x7f070001;
	public static final int gen_btn_topright = 0x7f070002;
	public static final int gen_empty_button = 0x7f070009;
	public static final int gen_empty_data_container = 0x7f070005;
	public static final int gen_empty_frame = 0x7f070003;
	public static final int gen_empty_image = 0x7f070007;
	public static final int gen_empty_layout = 0x7f070006;
	public static final int gen_empty_refresh_layout = 0x7f070004;
	public static final int gen_empty_text = 0x7f070008;
	public static final int gen_v_mask = 0x7f070076;
	/**
	 * gpContainer holds 0x7f070000, the smallest value in the table. It is listed after the gen_
	 * names because 'p' follows 'e', and before gp_body because 'C' (0x43) sorts before '_'
	 * (0x5F).
	 */
	public static final int gpContainer = 0x7f070000;
	public static final int gp_body = 0x7f07008a;
	/**
	 * The gp_consignee_ fields are spread over 0x0055 to 0x005c, with other fields filling the
	 * gaps: ll_editing_bill_address takes 0x0056, tv_choose_area 0x0059 and btn_address 0x005a. An
	 * offset from one consignee id therefore does not lead to another.
	 */
	public static final int gp_consignee_address = 0x7f07005b;
	public static final int gp_consignee_bill = 0x7f070055;
	public static final int gp_consignee_name = 0x7f070057;
	public static final int gp_consignee_phone = 0x7f070058;
	public static final int gp_consignee_postcode = 0x7f07005c;
	public static final int gp_container = 0x7f0700d7;
	public static final int gp_content = 0x7f070151;
	public static final int gp_ctrl = 0x7f07015a;
	public static final int gp_ctrlbar = 0x7f0700d8;
	public static final int gp_faq_detail = 0x7f0701c1;
	public static final int gp_item1 = 0x7f0700d9;
	public static final int gp_item2 = 0x7f0700da;
	public static final int gp_item3 = 0x7f0700db;
	public static final int gp_item4 = 0x7f0700dc;
	public static final int gp_item5 = 0x7f07010e;
	public static final int gp_root = 0x7f070089;
	public static final int gp_sheet = 0x7f070111;
	public static final int gp_title = 0x7f0701cf;
	public static final int gp_titleview = 0x7f070047;
	/**
	 * gridView and gridview differ only in the case of one letter. Java names are case-sensitive,
	 * so these are two fields, 0x0253 and 0x00f8, and gridView is listed first because 'V' sorts
	 * before 'v'.
	 */
	public static final int gridView = 0x7f070253;
	public static final int gridview = 0x7f0700f8;
	public static final int group = 0x7f070221;
	public static final int group_settime = 0x7f07018d;
	public static final int group_settype = 0x7f07018f;
	public static final int gv_imgs = 0x7f0701c4;
	public static final int gv_share = 0x7f07013d;
	public static final int hScrollView = 0x7f07024b;
	public static final int header = 0x7f070017;
	public static final int ic_alter_email = 0x7f070177;
	public static final int ic_alter_psd = 0x7f07017a;
	public static final int ic_bound_thirdParty = 0x7f070178;
	public static final int ic_media_top_faq = 0x7f070034;
	public static final int ic_phone = 0x7f070176;
	public static final int ic_vip = 0x7f070179;
	public static final int image = 0x7f0701f1;
	public static final int imageRemoveBtn = 0x7f070250;
	public static final int imageView = 0x7f07024f;
	public static final int image_face = 0x7f070216;
	public static final int image_selected_bg = 0x7f0701f0;
	public static final int imagesLinearLayout = 0x7f07024c;
	public static final int imgBtn_msg_help = 0x7f070229;
	public static final int imgBtn_setting = 0x7f07001d;
	public static final int img_chat = 0x7f070215;
	public static final int img_choose_photo = 0x7f0700ed;
	public static final int img_custom_isChecked = 0x7f070147;
	public static final int img_deleted = 0x7f0701fb;
	public static final int img_download = 0x7f070033;
	public static final int img_empty = 0x7f07010d;
	public static final int img_finish = 0x7f070205;
	public static final int img_full_screen = 0x7f07006d;
	public static final int img_headicon = 0x7f0701e4;
	public static final int img_icon = 0x7f070082;
	public static final int img_icon_left = 0x7f070277;
	public static final int img_icon_right = 0x7f07027a;
	public static final int img_isfinish = 0x7f070204;
	public static final int img_jc = 0x7f07014b;
	public static final int img_open_camera = 0x7f0700ec;
	public static final int img_pic = 0x7f0701e8;
	public static final int img_play = 0x7f0701f7;
	public static final int img_plus = 0x7f070217;
	public static final int img_point = 0x7f0700a7;
	public static final int img_ppt_title_back = 0x7f07006b;
	/**
	 * The number suffixes of img_right_point to img_right_point5 do not follow the values. The
	 * plain name is 0x018e, 2 is 0x0198, 3 is 0x0190, 4 is 0x0194 and 5 is 0x019c, so none of
	 * these ids can be reached by adding an offset to another.
	 */
	public static final int img_right_point = 0x7f07018e;
	public static final int img_right_point2 = 0x7f070198;
	public static final int img_right_point3 = 0x7f070190;
	public static final int img_right_point4 = 0x7f070194;
	public static final int img_right_point5 = 0x7f07019c;
	public static final int img_start_or_pause = 0x7f07003c;
	public static final int img_system_isChecked = 0x7f070143;
	public static final int img_tips = 0x7f07000e;
	public static final int img_title_back = 0x7f070030;
	public static final int img_type = 0x7f0701f6;
	public static final int img_up_down = 0x7f070207;
	public static final int img_video_fall = 0x7f07003b;
	public static final int img_video_fast = 0x7f07003d;
	public static final int img_volume = 0x7f070038;
	public static final int img_yxjj = 0x7f07014d;
	public static final int img_yxkj = 0x7f07014f;
	public static final int imgbt_left = 0x7f070015;
	public static final int imgbt_right = 0x7f07025e;
	public static final int imgbtn_qq = 0x7f070174;
	public static final int imgbtn_sina = 0x7f070175;
	public static final int imgbtn_weixin = 0x7f070173;
	public static final int include_progress = 0x7f070168;
	public static final int include_qq = 0x7f0700f6;
	public static final int include_title = 0x7f07012e;
	public static final int include_weibo = 0x7f0700f7;
	public static final int include_weixin = 0x7f0700f5;
	public static final int item_grid_image = 0x7f0701e9;
	public static final int iv_answer_count = 0x7f0701e1;
	public static final int iv_commit = 0x7f0700df;
	public static final int iv_faq_empty = 0x7f0701cc;
	public static final int iv_help = 0x7f0700e0;
	public static final int iv_icon = 0x7f070092;
	public static final int iv_media_top_menu = 0x7f070032;
	public static final int iv_prompt = 0x7f070090;
	public static final int iv_reply_content = 0x7f0701de;
	public static final int iv_teacher_recommend = 0x7f0701ef;
	public static final int iv_up_down = 0x7f07026f;
	public static final int iv_user_photo = 0x7f0701da;
	public static final int iv_zhuiwen_hint_close_open = 0x7f0701c9;
	public static final int iv_zoom_img = 0x7f0701d2;
	public static final int left_pane = 0x7f07001c;
	public static final int line = 0x7f070208;
	public static final int list_group = 0x7f07006f;
	public static final int listview_menu = 0x7f07003e;
	public static final int ll = 0x7f07021b;
	public static final int ll_all_screen = 0x7f070046;
	public static final int ll_alter = 0x7f0700fc;
	public static final int ll_alter_phone = 0x7f070161;
	public static final int ll_bar_title = 0x7f070129;
	public static final int ll_bill_and_know = 0x7f070052;
	public static final int ll_bomb_box = 0x7f070019;
	public static final int ll_bottom_ask = 0x7f0700d4;
	public static final int ll_bottom_reply_faq = 0x7f07012c;
	public static final int ll_child_pop = 0x7f070086;
	public static final int ll_collect_question = 0x7f0700e2;
	public static final int ll_content = 0x7f0701db;
	public static final int ll_content_view = 0x7f0701e5;
	public static final int ll_custom_plan = 0x7f070144;
	public static final int ll_date_bg = 0x7f0701fc;
	public static final int ll_editing_bill_address = 0x7f070056;
	public static final int ll_empty = 0x7f0701ce;
	public static final int ll_empty_question = 0x7f07010f;
	public static final int ll_exit_child_pop = 0x7f0700c3;
	public static final int ll_first_content = 0x7f0701ec;
	public static final int ll_forgetpsd = 0x7f070166;
	public static final int ll_group = 0x7f07018c;
	public static final int ll_heard = 0x7f07001e;
	public static final int ll_hint_question = 0x7f0700e9;
	public static final int ll_item = 0x7f0700a4;
	public static final int ll_jc = 0x7f07014a;
	public static final int ll_left = 0x7f070276;
	public static final int ll_login_body = 0x7f07016d;
	public static final int ll_look_hint = 0x7f0701c8;
	public static final int ll_my_ask_question = 0x7f0700d5;
	public static final int ll_photo_view = 0x7f0700eb;
	public static final int ll_play_utils = 0x7f07003a;
	public static final int ll_ppt_bottom = 0x7f070040;
	public static final int ll_prefect = 0x7f07017b;
	public static final int ll_prompt = 0x7f07008f;
	public static final int ll_rank_number = 0x7f070238;
	public static final int ll_register = 0x7f070189;
	public static final int ll_remove_question = 0x7f070110;
	public static final int ll_reply_container = 0x7f0700ce;
	public static final int ll_right = 0x7f070279;
	public static final int ll_screen = 0x7f070230;
	public static final int ll_surfaceView = 0x7f07002d;
	public static final int ll_system_plan = 0x7f070140;
	public static final int ll_task = 0x7f0700aa;
	public static final int ll_task_toast = 0x7f0701a4;
	public static final int ll_task_view = 0x7f0700a5;
	public static final int ll_teacher_answer = 0x7f0701df;
	public static final int ll_title = 0x7f070209;
	public static final int ll_title_view = 0x7f0701d0;
	public static final int ll_yxjj = 0x7f07014c;
	public static final int ll_yxkj = 0x7f07014e;
	public static final int loading = 0x7f07025d;
	public static final int logoImageView = 0x7f070254;
	public static final int look_hint_line = 0x7f0701c7;
	public static final int lv_cjkj = 0x7f0700fe;
	/**
	 * lv_down_end is 0x0104 and lv_down_during is 0x0105, so the pair's value order is the reverse
	 * of its name order.
	 */
	public static final int lv_down_during = 0x7f070105;
	public static final int lv_down_end = 0x7f070104;
	public static final int lv_download = 0x7f07010b;
	public static final int lv_invite = 0x7f070125;
	public static final int lv_jjf = 0x7f0700fd;
	public static final int lv_menu = 0x7f07022d;
	public static final int lv_msg = 0x7f070075;
	public static final int lv_plan = 0x7f0701a3;
	public static final int lv_ranking = 0x7f070188;
	public static final int lv_screen = 0x7f070231;
	/**
	 * Names made of m plus an uppercase letter sort before mainRelLayout because every uppercase
	 * letter precedes 'a'. The mBox fields run from 0x0152 to 0x0157 in the order WrongText,
	 * WrongAnswer, Wrongformat, ImgDim, AnswerDissent, OtherError, which differs from the order
	 * listed.
	 */
	public static final int mAnswerSheetGridView = 0x7f070118;
	public static final int mBoxAnswerDissent = 0x7f070156;
	public static final int mBoxImgDim = 0x7f070155;
	public static final int mBoxOtherError = 0x7f070157;
	public static final int mBoxWrongAnswer = 0x7f070153;
	public static final int mBoxWrongText = 0x7f070152;
	public static final int mBoxWrongformat = 0x7f070154;
	public static final int mBtnALLAnalysis = 0x7f07011a;
	public static final int mBtnAnalysis = 0x7f070119;
	public static final int mBtnSubmit = 0x7f07021c;
	public static final int mCircleView = 0x7f070115;
	public static final int mEdtTxUser = 0x7f070158;
	public static final int mFillBlanksConfirmBtn = 0x7f0700bc;
	public static final int mFillBlanksEditText = 0x7f0700bb;
	public static final int mFillBlanksTextView = 0x7f0700ba;
	public static final int mWVAnswerAnalysis = 0x7f07007d;
	public static final int mainRelLayout = 0x7f070244;
	public static final int mainTitleView = 0x7f070014;
	/**
	 * menu1 to menu7 are consecutive, 0x0024 to 0x002a, and content_frame takes 0x002b directly
	 * after menu7.
	 */
	public static final int menu1 = 0x7f070024;
	public static final int menu2 = 0x7f070025;
	public static final int menu3 = 0x7f070026;
	public static final int menu4 = 0x7f070027;
	public static final int menu5 = 0x7f070028;
	public static final int menu6 = 0x7f070029;
	public static final int menu7 = 0x7f07002a;
	public static final int mtvRightAnswer = 0x7f07007a;
	public static final int mtvUserAnswer = 0x7f07007c;
	public static final int multi = 0x7f0701ae;
	public static final int mv_items = 0x7f070023;
	public static final int my_recycler_view = 0x7f070206;
	public static final int nameTextView = 0x7f070255;
	public static final int nine = 0x7f0701b9;
	public static final int okImageView = 0x7f070252;
	/**
	 * The digit fields are not one contiguous run. one to four are 0x01af to 0x01b2, but one plus
	 * 4 is 0x01b3, which is cut, and five is 0x01b4. eight is 0x01b7, add takes 0x01b8 and nine is
	 * 0x01b9. Any mapping from digit to id therefore has to name each field rather than compute
	 * it.
	 */
	public static final int one = 0x7f0701af;
	public static final int options = 0x7f0700b9;
	public static final int p_heart = 0x7f070203;
	public static final int pager_exam = 0x7f0700de;
	public static final int pb = 0x7f070063;
	public static final int player_group = 0x7f07002c;
	public static final int pptarea = 0x7f070069;
	public static final int progressBar = 0x7f070222;
	/**
	 * progress_all, progress_kj and progress_cjkj hold 0x0130, 0x0131 and 0x0132. The list places
	 * cjkj before kj because 'c' precedes 'k'.
	 */
	public static final int progress_all = 0x7f070130;
	public static final int progress_cjkj = 0x7f070132;
	public static final int progress_frame = 0x7f07025b;
	public static final int progress_kj = 0x7f070131;
	public static final int promoter_frame = 0x7f07025a;
	public static final int prs = 0x7f0701a1;
	public static final int questionContent = 0x7f0700ad;
	public static final int questionScrollView = 0x7f070078;
	public static final int questionTitle = 0x7f070079;
	public static final int questionType = 0x7f070077;
	public static final int radioCjsw = 0x7f0700fb;
	public static final int radioDownDuring = 0x7f070103;
	public static final int radioDownEnd = 0x7f070102;
	public static final int radioGroup = 0x7f0700f9;
	public static final int radioJjf = 0x7f0700fa;
	/**
	 * rb_1, rb_2 and rb_3 interleave with divider_1 and divider_2: rb_1 is 0x011d, divider_1
	 * 0x011e, rb_2 0x011f, divider_2 0x0120 and rb_3 0x0121. The rb_ values therefore step by 2,
	 * not by 1.
	 */
	public static final int rb_1 = 0x7f07011d;
	public static final int rb_2 = 0x7f07011f;
	public static final int rb_3 = 0x7f070121;
	public static final int rb_all_questions = 0x7f0700d2;
	public static final int rb_my_questions = 0x7f0700d3;
	public static final int rdbtn_cjkj = 0x7f0700e5;
	public static final int rdbtn_jjf = 0x7f0700e4;
	public static final int recycler_view = 0x7f070212;
	public static final int resetStudyTimeView = 0x7f070133;
	public static final int rg_catebar = 0x7f07011c;
	public static final int rg_choose_question = 0x7f0700d1;
	public static final int rg_course = 0x7f0700e3;
	public static final int right_top_view = 0x7f070031;
	public static final int riv_head = 0x7f070020;
	public static final int rl_bar = 0x7f07011b;
	public static final int rl_bar_title = 0x7f07012a;
	public static final int rl_bottom = 0x7f070070;
	public static final int rl_bottom_view = 0x7f070067;
	public static final int rl_callPhone = 0x7f07019d;
	public static final int rl_childView = 0x7f07009e;
	public static final int rl_clear_all_cache = 0x7f070197;
	public static final int rl_clear_done_cache = 0x7f070195;
	public static final int rl_commit_question = 0x7f0700c9;
	public static final int rl_down = 0x7f070106;
	public static final int rl_during = 0x7f07010a;
	public static final int rl_empty = 0x7f0700ff;
	public static final int rl_father_view = 0x7f070065;
	public static final int rl_feedback = 0x7f07019b;
	public static final int rl_head = 0x7f07001f;
	public static final int rl_item = 0x7f07022c;
	public static final int rl_msg = 0x7f070071;
	public static final int rl_off_line = 0x7f070193;
	public static final int rl_onPause = 0x7f0700e1;
	/**
	 * rl_parentView (0x022f) and rl_parent_view (0x0018) are different fields despite the similar
	 * names. Using the wrong one still compiles but refers to a different number.
	 */
	public static final int rl_parentView = 0x7f07022f;
	public static final int rl_parent_view = 0x7f070018;
	public static final int rl_ppt_top = 0x7f07006a;
	public static final int rl_ppt_view = 0x7f070068;
	public static final int rl_success = 0x7f070124;
	public static final int rl_task_item = 0x7f0701fe;
	public static final int rl_title = 0x7f07007e;
	public static final int rl_top = 0x7f0701d3;
	public static final int rl_unlogin = 0x7f070126;
	public static final int rl_update_version = 0x7f07019a;
	public static final int rl_user_faq = 0x7f0701ea;
	public static final int rl_volume_views = 0x7f070037;
	public static final int rl_weixin = 0x7f070172;
	public static final int rtv_top = 0x7f07017e;
	public static final int sb_volume = 0x7f07006e;
	public static final int sbar_video = 0x7f070043;
	public static final int sbar_volume = 0x7f070039;
	public static final int scv_progress = 0x7f070180;
	public static final int selected_tag = 0x7f0701f2;
	public static final int send_img_list = 0x7f0700ee;
	public static final int seven = 0x7f0701b6;
	public static final int sheetCardGridView = 0x7f0700c0;
	public static final int six = 0x7f0701b5;
	public static final int sliding_pane_layout = 0x7f07001b;
	public static final int status_msg = 0x7f07025c;
	public static final int studyTimeView = 0x7f07013f;
	public static final int stv_type = 0x7f070149;
	public static final int surfaceView = 0x7f07002e;
	public static final int table = 0x7f0701aa;
	public static final int textCounterTextView = 0x7f07024a;
	public static final int textEditText = 0x7f070248;
	public static final int textView1 = 0x7f070123;
	public static final int three = 0x7f0701b1;
	public static final int title = 0x7f070066;
	public static final int titleEditText = 0x7f070245;
	public static final int titleLayout = 0x7f0701a7;
	public static final int titleText = 0x7f0701a8;
	public static final int top = 0x7f070011;
	public static final int topViewGroup = 0x7f07002f;
	/**
	 * tv1Id, tv2Id and tv3Id are consecutive at 0x0273 to 0x0275, directly after wv_region at
	 * 0x0272.
	 */
	public static final int tv1Id = 0x7f070273;
	public static final int tv2Id = 0x7f070274;
	public static final int tv3Id = 0x7f070275;
	public static final int tv_all_cache = 0x7f070199;
	public static final int tv_all_price = 0x7f070061;
	public static final int tv_avg_time = 0x7f07013c;
	/**
	 * tv_c_taskNum and tv_c_taskTime hold 0x0210 and 0x0211, continuing the run that tv_task_done,
	 * tv_task_num, tv_task_time and tv_task_title begin at 0x020c. The list places this pair well
	 * above the other four because 'c' sorts before 't'.
	 */
	public static final int tv_c_taskNum = 0x7f070210;
	public static final int tv_c_taskTime = 0x7f070211;
	public static final int tv_cancle = 0x7f070237;
	public static final int tv_chat_content = 0x7f0701e7;
	public static final int tv_child_title = 0x7f07023d;
	public static final int tv_choose_area = 0x7f070059;
	public static final int tv_confidence_values = 0x7f070181;
	public static final int tv_content = 0x7f07008b;
	public static final int tv_count = 0x7f07015b;
	public static final int tv_countTime = 0x7f0701c0;
	public static final int tv_course_appPrice = 0x7f07004d;
	public static final int tv_course_title = 0x7f07004b;
	public static final int tv_current_time = 0x7f070041;
	public static final int tv_custom_time = 0x7f070146;
	public static final int tv_date = 0x7f0700cc;
	public static final int tv_done_cache = 0x7f070196;
	public static final int tv_dont_study = 0x7f070234;
	public static final int tv_down_up = 0x7f0700a6;
	public static final int tv_downstate = 0x7f0701f9;
	public static final int tv_end = 0x7f070139;
	public static final int tv_end_date = 0x7f07013a;
	public static final int tv_examCount = 0x7f070117;
	public static final int tv_examRange = 0x7f070113;
	public static final int tv_examScore = 0x7f070116;
	public static final int tv_examType = 0x7f070112;
	public static final int tv_faith = 0x7f070202;
	public static final int tv_faq_content = 0x7f0701c3;
	public static final int tv_faq_time = 0x7f0701c2;
	public static final int tv_fileLength = 0x7f0700a1;
	public static final int tv_forget_psd = 0x7f070170;
	public static final int tv_group_title = 0x7f07023f;
	public static final int tv_help_unlocked_num = 0x7f0701d5;
	public static final int tv_highlight = 0x7f07008d;
	public static final int tv_hiline = 0x7f070094;
	public static final int tv_hint = 0x7f0700ea;
	public static final int tv_hint_again_ask = 0x7f0701ca;
	public static final int tv_icon = 0x7f070242;
	public static final int tv_item_title = 0x7f0700a0;
	public static final int tv_know_bill = 0x7f070054;
	public static final int tv_label = 0x7f070150;
	public static final int tv_latest_reply = 0x7f0701e0;
	public static final int tv_leave_exam_time = 0x7f070226;
	public static final int tv_loading = 0x7f070044;
	public static final int tv_login = 0x7f070127;
	public static final int tv_main_name = 0x7f070022;
	public static final int tv_module_id = 0x7f07020a;
	public static final int tv_module_title = 0x7f07020b;
	public static final int tv_msg = 0x7f0700cd;
	public static final int tv_myrank = 0x7f070182;
	public static final int tv_name = 0x7f070083;
	public static final int tv_name_left = 0x7f070278;
	public static final int tv_name_right = 0x7f07027b;
	public static final int tv_name_time = 0x7f0701e6;
	public static final int tv_new_price = 0x7f07004c;
	public static final int tv_news = 0x7f070108;
	public static final int tv_no = 0x7f0701d4;
	public static final int tv_number = 0x7f070239;
	public static final int tv_orderId = 0x7f07004a;
	public static final int tv_order_info = 0x7f070049;
	public static final int tv_plan_days = 0x7f070224;
	public static final int tv_plan_name = 0x7f070141;
	public static final int tv_plan_progress = 0x7f070223;
	public static final int tv_plan_total_days = 0x7f070225;
	public static final int tv_plat = 0x7f070171;
	public static final int tv_ppt_name = 0x7f07006c;
	public static final int tv_prepare_time = 0x7f07013b;
	public static final int tv_question_content = 0x7f0701dd;
	public static final int tv_question_time = 0x7f0701e3;
	public static final int tv_questiontype = 0x7f0700bf;
	public static final int tv_rank = 0x7f070183;
	public static final int tv_rank_number = 0x7f070184;
	public static final int tv_reg_unlock = 0x7f070236;
	public static final int tv_register = 0x7f07022e;
	public static final int tv_remark = 0x7f07005d;
	public static final int tv_remind_msg = 0x7f07023b;
	public static final int tv_remind_title = 0x7f07023a;
	public static final int tv_reply_num = 0x7f0701e2;
	public static final int tv_result = 0x7f0701a9;
	public static final int tv_right = 0x7f070016;
	public static final int tv_service_agreement = 0x7f07018a;
	public static final int tv_source = 0x7f0701dc;
	public static final int tv_starId = 0x7f0701bd;
	/**
	 * views_start, tv_start, tv_start_date, views_end, tv_end and tv_end_date form the run 0x0135
	 * to 0x013a in that order. The start trio and the end trio are each three consecutive values.
	 */
	public static final int tv_start = 0x7f070136;
	public static final int tv_start_date = 0x7f070137;
	public static final int tv_stateId = 0x7f0701be;
	public static final int tv_study_plan = 0x7f070142;
	public static final int tv_study_time = 0x7f070201;
	public static final int tv_subTime = 0x7f070114;
	public static final int tv_sum = 0x7f07015c;
	public static final int tv_surplus_text = 0x7f0700e8;
	public static final int tv_task_done = 0x7f07020c;
	public static final int tv_task_id = 0x7f0700a8;
	public static final int tv_task_name = 0x7f070200;
	public static final int tv_task_num = 0x7f07020d;
	public static final int tv_task_sort = 0x7f0700ab;
	public static final int tv_task_time = 0x7f07020e;
	public static final int tv_task_title = 0x7f07020f;
	public static final int tv_task_type = 0x7f0701ff;
	public static final int tv_teacher_content = 0x7f0700d0;
	public static final int tv_teacher_name = 0x7f0700cf;
	public static final int tv_text = 0x7f070093;
	public static final int tv_time = 0x7f0700a9;
	public static final int tv_title = 0x7f070095;
	public static final int tv_titlename = 0x7f070192;
	public static final int tv_today_toast = 0x7f0701a5;
	public static final int tv_top = 0x7f07012f;
	public static final int tv_total_time = 0x7f070042;
	public static final int tv_type = 0x7f070191;
	public static final int tv_unlocked = 0x7f0701d7;
	public static final int tv_unlocked_num = 0x7f0701d6;
	public static final int tv_update_details = 0x7f070096;
	public static final int tv_urge_study = 0x7f0701d9;
	public static final int tv_user_agreeinfo = 0x7f07001a;
	public static final int tv_user_name = 0x7f07004e;
	public static final int tv_user_phone = 0x7f070050;
	public static final int tv_version = 0x7f07019e;
	public static final int tv_video_name = 0x7f070035;
	public static final int tv_vip = 0x7f0700f2;
	public static final int tv_zero_base2 = 0x7f070145;
	public static final int tv_zhibo_name = 0x7f07021f;
	public static final int tv_zhibo_time = 0x7f070220;
	public static final int two = 0x7f0701b0;
	public static final int txt_advice = 0x7f0700f1;
	/**
	 * The umeng_ fields fill 0x025f to 0x026e, sixteen values for sixteen names. Within that
	 * block, name order and value order differ: umeng_common_icon_view is 0x025f while
	 * umeng_common_notification, listed next, is 0x0263.
	 */
	public static final int umeng_common_icon_view = 0x7f07025f;
	public static final int umeng_common_notification = 0x7f070263;
	public static final int umeng_common_notification_controller = 0x7f070260;
	public static final int umeng_common_progress_bar = 0x7f070266;
	public static final int umeng_common_progress_text = 0x7f070265;
	public static final int umeng_common_rich_notification_cancel = 0x7f070262;
	public static final int umeng_common_rich_notification_continue = 0x7f070261;
	public static final int umeng_common_title = 0x7f070264;
	public static final int umeng_update_content = 0x7f07026a;
	public static final int umeng_update_frame = 0x7f070267;
	public static final int umeng_update_id_cancel = 0x7f07026d;
	public static final int umeng_update_id_check = 0x7f07026b;
	public static final int umeng_update_id_close = 0x7f070269;
	public static final int umeng_update_id_ignore = 0x7f07026e;
	public static final int umeng_update_id_ok = 0x7f07026c;
	public static final int umeng_update_wifi_indicator = 0x7f070268;
	public static final int user_question_line = 0x7f0701ee;
	public static final int v_interval_120 = 0x7f07005f;
	public static final int v_interval_25 = 0x7f070060;
	public static final int viewTitle = 0x7f07007f;
	public static final int viewUserAnswer = 0x7f07007b;
	public static final int view_chat_face = 0x7f07021a;
	public static final int view_divider = 0x7f0700a3;
	public static final int view_ipa = 0x7f0701f3;
	public static final int view_isfinish = 0x7f0701f8;
	public static final int view_line = 0x7f0701a2;
	/**
	 * view_line_long and view_line_short (0x009c, 0x009d) are separate from view_long_line and
	 * view_short_line (0x0214, 0x0213). In the second pair, short has the lower value.
	 */
	public static final int view_line_long = 0x7f07009c;
	public static final int view_line_short = 0x7f07009d;
	public static final int view_long_line = 0x7f070214;
	public static final int view_short_line = 0x7f070213;
	public static final int view_vip = 0x7f070021;
	public static final int view_vip_line = 0x7f070235;
	public static final int viewpager = 0x7f07016b;
	public static final int viewpager_myfaq = 0x7f070122;
	public static final int views_empty = 0x7f07021d;
	public static final int views_end = 0x7f070138;
	public static final int views_lock = 0x7f070233;
	public static final int views_play = 0x7f0701f5;
	public static final int views_start = 0x7f070135;
	public static final int views_task = 0x7f0701fd;
	public static final int views_trans_gray = 0x7f070232;
	public static final int views_zhibo = 0x7f07021e;
	public static final int vp_ask_question = 0x7f0700d6;
	public static final int vp_look_del_img = 0x7f070128;
	public static final int vw_faq_source = 0x7f07012b;
	public static final int web_buy = 0x7f0700ef;
	public static final int web_rule = 0x7f07013e;
	public static final int welcome = 0x7f07019f;
	public static final int welcomeTextView = 0x7f0701a0;
	public static final int wv = 0x7f070064;
	/**
	 * wv_province, wv_city and wv_region are 0x0270, 0x0271 and 0x0272, so by value the order is
	 * province, city, region, while the list shows city first.
	 */
	public static final int wv_city = 0x7f070271;
	public static final int wv_province = 0x7f070270;
	public static final int wv_region = 0x7f070272;
	/**
	 * The xlistview_ fields take 0x027c to 0x0284, nine values for nine names. The footer content,
	 * progressbar and hint textview are 0x027c, 0x027d and 0x027e, so footer_hint_textview is
	 * listed before footer_progressbar yet has the larger value. The header fields follow from
	 * 0x027f to 0x0284.
	 */
	public static final int xlistview_footer_content = 0x7f07027c;
	public static final int xlistview_footer_hint_textview = 0x7f07027e;
	public static final int xlistview_footer_progressbar = 0x7f07027d;
	public static final int xlistview_header_arrow = 0x7f070283;
	public static final int xlistview_header_content = 0x7f07027f;
	public static final int xlistview_header_hint_textview = 0x7f070281;
	public static final int xlistview_header_progressbar = 0x7f070284;
	public static final int xlistview_header_text = 0x7f070280;
	public static final int xlistview_header_time = 0x7f070282;
	public static final int xlv_faq = 0x7f0701cd;
	public static final int xlv_question_detail = 0x7f07012d;
	/**
	 * zero holds 0x01ba, one above nine at 0x01b9, although the name sort places it far from the
	 * other digit fields.
	 */
	public static final int zero = 0x7f0701ba;
	/**
	 * zhuiwen_line (0x01c5) closes the list because "zh" sorts after "ze". Its value sits just
	 * below tv_faq_time at 0x01c2 and gp_faq_detail at 0x01c1 plus a few, which shows again how
	 * little list position says about the number.
	 */
	public static final int zhuiwen_line = 0x7f0701c5;
}
