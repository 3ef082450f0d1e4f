/*
 * Declares a table of public static final int constants, one per named string entry, held in a
 * single final class with no methods and no mutable state. Other code picks an entry by field
 * name. Because every field is a compile-time constant, its int value is copied into each
 * referring class when that class is compiled. Reading one of these fields from elsewhere
 * therefore does not load or initialize this class. No call order or setup is needed, and no value
 * here can change at run time.
 */
package com.belrefen.easyride.kuaiji;

/**
 * The class is final, so it cannot be extended. It declares no constructor, so Java supplies a
 * default public one, but an instance would hold nothing because every member is static. Code only
 * ever needs the class name to reach the constants.
 */
public final class R$string {
    /**
     * Values do not follow name order. account is 2131230905, while account_remind, the next
     * field, is 2131230935, thirty higher. Never compute one entry from a neighbour by adding or
     * subtracting an offset; always refer to the field by its own name.
     */
    public static final int account = 2131230905;
    public static final int account_remind = 2131230935;
    public static final int action_settings = 2131230836;
    /**
     * add is 2131231173, but add_cut four lines below is 2131231177. The four values in between
     * belong to cut, multi and divide, which are declared far away in the file. Declaration
     * position says nothing about how values relate.
     */
    public static final int add = 2131231173;
    public static final int add_cut = 2131231177;
    public static final int advice_qq = 2131231182;
    public static final int again_clicked_exit = 2131230877;
    public static final int again_exam = 2131231130;
    public static final int alipay = 2131230826;
    public static final int alipay_client_inavailable = 2131230778;
    public static final int all_and_right_ti = 2131231119;
    public static final int all_question = 2131231239;
    public static final int all_ranking = 2131231066;
    public static final int all_study_time = 2131230908;
    /**
     * The alter group shows how little name order predicts value order. alter_nick_error is
     * 2131230893 and alter_phone_error is 2131230892, one lower. alter_psd_error is lower again at
     * 2131230891, and alter_psd_hint jumps to 2131230914. Code that branches on these values must
     * list each constant explicitly.
     */
    public static final int alter_nick_error = 2131230893;
    public static final int alter_phone_error = 2131230892;
    public static final int alter_phone_number = 2131230898;
    public static final int alter_psd = 2131230899;
    public static final int alter_psd_error = 2131230891;
    public static final int alter_psd_hint = 2131230914;
    /**
     * ability_assess is declared after the alter group rather than in alphabetical place. This has
     * no effect: each constant stands alone, and reordering declarations changes neither values
     * nor references. Its value 2131231090 sits near assess_suggest at 2131231095, not near its
     * textual neighbours.
     */
    public static final int ability_assess = 2131231090;
    public static final int analysis = 2131231057;
    public static final int analysis_all = 2131231058;
    public static final int answer_anakysis = 2131231038;
    public static final int answer_right = 2131231136;
    public static final int answer_sheet = 2131231131;
    public static final int answer_time = 2131231080;
    public static final int answer_wrong = 2131231135;
    public static final int any_time_ask = 2131231245;
    public static final int app_name = 2131230834;
    public static final int assess_suggest = 2131231095;
    public static final int assessment = 2131231118;
    public static final int at_once_look = 2131231249;
    public static final int average_study_time = 2131230909;
    public static final int avg_score = 2131231075;
    public static final int avg_time = 2131230921;
    public static final int baidutieba = 2131230823;
    public static final int baidutieba_client_inavailable = 2131230776;
    public static final int beat_probability = 2131231065;
    public static final int become_vip = 2131230848;
    public static final int bill_introduce = 2131231194;
    public static final int bill_request = 2131231204;
    public static final int bill_title = 2131231212;
    public static final int binding_belrefen_title = 2131231159;
    public static final int binding_title = 2131231158;
    public static final int bluetooth = 2131230813;
    public static final int bound_thirdpart = 2131230900;
    public static final int broken_network = 2131231273;
    public static final int btn_alipay = 2131231230;
    public static final int btn_app_pay = 2131231219;
    public static final int btn_cancel = 2131231229;
    public static final int btn_cancel_exam = 2131231035;
    public static final int btn_yes = 2131231228;
    public static final int buy_any_course = 2131231248;
    public static final int buy_success = 2131231201;
    /**
     * calc is 2131231160, and the digit fields follow it by value. one through nine equal
     * 2131231160 plus the digit; for example, seven is 2131231160 + 7 = 2131231167. zero is
     * 2131231170, not 2131231160, so digit-to-constant arithmetic breaks for zero. Any keypad
     * mapping should list the fields rather than compute them.
     */
    public static final int calc = 2131231160;
    /**
     * Several cancel constants coexist with different values and are not interchangeable. cancel
     * is 2131230730, gen_cancel is 2131230721, txt_cancel is 2131230874, btn_cancel is 2131231229
     * and umeng_common_action_cancel is 2131231281. Choosing the wrong one compiles cleanly but
     * selects a different entry.
     */
    public static final int cancel = 2131230730;
    public static final int cancel_image_error = 2131230894;
    public static final int cancel_in_tilte = 2131231048;
    /**
     * The spelling cancle appears here and in download_type_cancle and submit_cancle_order.
     * Renaming any of these fields breaks every reference in other source files at compile time.
     * Classes already compiled keep working because they hold the inlined int, not the name.
     */
    public static final int cancle_order = 2131231195;
    public static final int change_wifi_comfirm_remind = 2131231018;
    public static final int check_back = 2131231033;
    public static final int check_collect = 2131231104;
    public static final int check_wrong_question = 2131231134;
    public static final int checked_img_num = 2131231254;
    public static final int chinese_colon = 2131231210;
    public static final int choose_all = 2131231028;
    public static final int choose_area = 2131231215;
    public static final int choose_course = 2131231107;
    public static final int choose_one = 2131231029;
    public static final int choose_other_point = 2131231049;
    public static final int choose_qtype = 2131231027;
    public static final int choose_ready = 2131231026;
    public static final int choose_right_area = 2131231203;
    public static final int choose_series = 2131231106;
    public static final int choose_type = 2131231061;
    /**
     * chronometer_initial_format at 2131231031 closes a consecutive run that starts at no_wifi
     * (2131231017), whose members are scattered across this file. confirm is 2131231019 and
     * download is 2131231020 within that run. Only the field name, not its place in the run,
     * should be relied on.
     */
    public static final int chronometer_initial_format = 2131231031;
    public static final int cjkj_name = 2131231275;
    public static final int class_begining = 2131230961;
    public static final int class_people_doing = 2131230962;
    public static final int class_people_order = 2131230963;
    public static final int class_people_seeing = 2131230964;
    public static final int clear = 2131231179;
    public static final int clear_data = 2131230997;
    public static final int clear_done_data = 2131230996;
    public static final int close = 2131231181;
    public static final int code_error = 2131230866;
    public static final int collect_end = 2131231085;
    public static final int collect_exam = 2131231088;
    public static final int confidence_values = 2131230919;
    public static final int confirm = 2131231019;
    public static final int consignee_name = 2131231213;
    public static final int consignee_phone = 2131231214;
    public static final int content_too_long = 2131230932;
    /**
     * continueExam is 2131231115 while tk_continue_exam is 2131231045, seventy lower. The two
     * names are close, but the values are distinct entries. Swapping one for the other still
     * compiles and type-checks, so only a reading of the chosen name catches the mistake.
     */
    public static final int continueExam = 2131231115;
    public static final int correct_mobile_input = 2131231222;
    public static final int correct_rate = 2131231100;
    public static final int count = 2131231084;
    public static final int count_score = 2131231072;
    public static final int course_taskNum = 2131230957;
    public static final int course_taskNum_done = 2131230958;
    public static final int course_taskTime = 2131230959;
    public static final int creat_address = 2131231221;
    public static final int create_order_fail = 2131231199;
    public static final int create_study_plan = 2131230841;
    public static final int cross_study = 2131230837;
    public static final int cut = 2131231174;
    public static final int data_loading = 2131231021;
    public static final int date = 2131230911;
    public static final int dateSelect = 2131230869;
    public static final int deleting = 2131230907;
    public static final int detailed_address = 2131231216;
    public static final int divide = 2131231176;
    public static final int dot = 2131231171;
    public static final int douban = 2131230794;
    public static final int download = 2131231020;
    public static final int download_number = 2131231234;
    public static final int download_title = 2131231231;
    public static final int download_type_cancle = 2131231233;
    public static final int download_type_edit = 2131231232;
    public static final int download_video_number = 2131231235;
    public static final int dropbox = 2131230804;
    public static final int eight = 2131231168;
    public static final int email = 2131230789;
    public static final int email_error = 2131230917;
    public static final int endLessStart = 2131230924;
    public static final int endLessToday = 2131230926;
    public static final int endMoreExam = 2131230925;
    public static final int equal = 2131231172;
    public static final int error_analysis = 2131231087;
    public static final int error_correction = 2131231126;
    public static final int error_end = 2131231086;
    public static final int evernote = 2131230796;
    public static final int exam_range = 2131231052;
    public static final int exam_type = 2131231051;
    public static final int exit_account = 2131230985;
    public static final int exit_account_document = 2131230986;
    public static final int export_time = 2131231089;
    public static final int facebook = 2131230785;
    public static final int facebookmessenger = 2131230822;
    public static final int faq = 2131231132;
    public static final int faq_detail = 2131231255;
    public static final int faq_up_success = 2131231256;
    public static final int feed_back_content = 2131230931;
    public static final int feed_back_prompt = 2131230987;
    public static final int feed_back_title = 2131230995;
    public static final int feedback_content_null = 2131231153;
    public static final int feedback_request_success = 2131231154;
    public static final int feedback_right_text = 2131231152;
    public static final int feedback_title = 2131231151;
    public static final int fill_answer = 2131231047;
    public static final int fill_wrong_info = 2131231062;
    public static final int finish = 2131230731;
    public static final int first_jjf = 2131230839;
    public static final int first_kjsw = 2131230838;
    public static final int five = 2131231165;
    public static final int flickr = 2131230802;
    public static final int fm_tk_grouppaper = 2131231113;
    public static final int fm_tk_knowledge1 = 2131231109;
    public static final int fm_tk_knowledge2 = 2131231110;
    public static final int fm_tk_pastpaper = 2131231112;
    public static final int fm_tk_smart = 2131231111;
    public static final int forecast_score = 2131231092;
    public static final int forget_psd = 2131230854;
    public static final int four = 2131231164;
    public static final int foursquare = 2131230799;
    public static final int free = 2131230966;
    public static final int from_report = 2131231059;
    public static final int function_not_open = 2131231186;
    /**
     * belrefen_fteacher is declared among the g names even though it sorts under b. Its value
     * 2131231268 lies between uploging at 2131231267 and my_faq at 2131231269. Declaration
     * placement here carries no meaning for lookups.
     */
    public static final int belrefen_fteacher = 2131231268;
    /**
     * The gen fields form the lowest values visible near this point. gen_ok is 2131230720,
     * gen_cancel 2131230721, gen_close 2131230722, gen_send 2131230723, gen_save 2131230724 and
     * gen_helper 2131230725. please_install_qq, at 2131230726, breaks the gen run before
     * gen_network_error at 2131230727.
     */
    public static final int gen_cancel = 2131230721;
    public static final int gen_close = 2131230722;
    public static final int gen_helper = 2131230725;
    public static final int gen_network_error = 2131230727;
    public static final int gen_no_data = 2131230728;
    public static final int gen_ok = 2131230720;
    public static final int gen_save = 2131230724;
    public static final int gen_send = 2131230723;
    public static final int getCode = 2131230855;
    public static final int getCode_fail = 2131230856;
    public static final int getCode_success = 2131230857;
    public static final int get_collect_15 = 2131231105;
    public static final int google_plus_client_inavailable = 2131230767;
    public static final int googleplus = 2131230798;
    public static final int have_people = 2131231074;
    public static final int have_use = 2131231205;
    public static final int hint_buy_course_power = 2131231244;
    public static final int hint_content_null = 2131231263;
    public static final int hint_del_pic = 2131231261;
    public static final int hint_exit_editing = 2131231264;
    public static final int hint_no_more_data = 2131231265;
    public static final int hint_not_ask_faq = 2131231266;
    public static final int hint_pass_limit = 2131231262;
    /**
     * hello_world follows the hint fields though it sorts before them. The hint fields run from
     * hint_del_pic at 2131231261 to hint_not_ask_faq at 2131231266. hello_world is far lower at
     * 2131230835, so nearby position again implies no shared numbering.
     */
    public static final int hello_world = 2131230835;
    public static final int highest_score = 2131231078;
    public static final int i_see = 2131230984;
    public static final int image_head = 2131230896;
    public static final int immediate_login = 2131230853;
    public static final int immediate_register = 2131230850;
    public static final int immediate_reset = 2131230852;
    public static final int informatio_desc = 2131230912;
    public static final int informatio_desc_document = 2131230913;
    public static final int input_code = 2131230860;
    public static final int input_email = 2131230903;
    public static final int input_new_psd = 2131230861;
    public static final int input_old_psd = 2131230902;
    public static final int input_psd = 2131230904;
    public static final int inspect_knowledge = 2131231067;
    public static final int instagram = 2131230806;
    public static final int instagram_client_inavailable = 2131230770;
    /**
     * instapager_email_or_password_incorrect and instapager_login_html use a spelling that differs
     * from the instapaper fields. References must match each spelling exactly. Their values also
     * differ widely: 2131230821, directly after instapaper_logining at 2131230820, and 2131230729
     * among the gen run.
     */
    public static final int instapager_email_or_password_incorrect = 2131230821;
    public static final int instapager_login_html = 2131230729;
    public static final int instapaper = 2131230816;
    public static final int instapaper_email = 2131230817;
    public static final int instapaper_login = 2131230819;
    public static final int instapaper_logining = 2131230820;
    public static final int instapaper_pwd = 2131230818;
    public static final int inviteCode = 2131230862;
    public static final int invite_decoding = 2131230849;
    public static final int invite_remind = 2131230951;
    public static final int invite_remind_click = 2131230994;
    /**
     * The invite share fields are consecutive. invite_shareTitle is 2131230941,
     * invite_shareContext 2131230942, invite_shareContext_unlock 2131230943 and invite_shareUrl
     * 2131230944. They are declared in a different order, with Title sorted last, which shows once
     * more that textual order and numeric order diverge.
     */
    public static final int invite_shareContext = 2131230942;
    public static final int invite_shareContext_unlock = 2131230943;
    public static final int invite_shareTitle = 2131230941;
    public static final int invite_shareUrl = 2131230944;
    public static final int invite_titleName = 2131230950;
    public static final int is_go_on = 2131231016;
    public static final int is_go_on_report = 2131231083;
    /**
     * is_submit_paper is 2131231039 and is_submit_unfinished 2131231040. is_submit_unfinished_head
     * is 2131231044, three above is_submit_unfinished_end at 2131231041. submit_paper and time_up
     * occupy 2131231042 and 2131231043 between them, so a suffix tells nothing about adjacency.
     */
    public static final int is_submit_paper = 2131231039;
    public static final int is_submit_unfinished = 2131231040;
    public static final int is_submit_unfinished_end = 2131231041;
    public static final int is_submit_unfinished_head = 2131231044;
    /**
     * jjf_name is 2131231274 and cjkj_name 2131231275, adjacent in value but declared far apart.
     * The related first_jjf and first_kjsw are 2131230839 and 2131230838, in the reverse order of
     * their declarations.
     */
    public static final int jjf_name = 2131231274;
    public static final int jump_gdwx = 2131231102;
    public static final int kaixin = 2131230788;
    public static final int kakaostory = 2131230811;
    public static final int kakaostory_client_inavailable = 2131230774;
    public static final int kakaotalk = 2131230810;
    public static final int kakaotalk_client_inavailable = 2131230773;
    public static final int knowledge_point = 2131231069;
    public static final int laiwang = 2131230824;
    public static final int laiwang_client_inavailable = 2131230777;
    public static final int laiwangmoments = 2131230825;
    public static final int latest_reply = 2131231238;
    public static final int line = 2131230812;
    public static final int line_client_inavailable = 2131230772;
    public static final int linkedin = 2131230797;
    public static final int list_friends = 2131230739;
    public static final int live_tips = 2131230983;
    public static final int lock_invite = 2131230940;
    public static final int lock_reg = 2131230939;
    /**
     * loding is 2131230881 and send_loding 2131230882. The spelling must be used as it stands when
     * referenced. Nearby values cover other fields: uploading is 2131230883 and net_work_troubles
     * is 2131230884.
     */
    public static final int loding = 2131230881;
    public static final int login = 2131230846;
    public static final int login_again_remind = 2131230936;
    public static final int login_error = 2131230887;
    public static final int look_all_question_answer = 2131231247;
    public static final int major_teacher_answer = 2131231246;
    public static final int max_up_photo = 2131231253;
    public static final int message_open_fail = 2131231155;
    public static final int mine_live = 2131230960;
    public static final int mingdao = 2131230809;
    public static final int mingdao_share_content = 2131230830;
    public static final int mobile_phone = 2131231211;
    public static final int mock_name = 2131231054;
    public static final int mod = 2131231178;
    public static final int multi = 2131231175;
    public static final int multi_share = 2131230735;
    public static final int my_answer_question = 2131231242;
    public static final int my_ask_question = 2131231243;
    public static final int my_download = 2131231108;
    public static final int my_exercise = 2131231116;
    public static final int my_faq = 2131231269;
    public static final int my_live_end = 2131230965;
    public static final int my_question = 2131231240;
    public static final int my_score = 2131231071;
    public static final int my_tk = 2131231117;
    public static final int net_not_use = 2131230886;
    public static final int net_work_troubles = 2131230884;
    public static final int neteasemicroblog = 2131230793;
    public static final int newPsd_empty = 2131230916;
    public static final int next = 2131230870;
    public static final int nick = 2131230871;
    public static final int nick_empty = 2131230872;
    public static final int nine = 2131231169;
    public static final int no_code = 2131230865;
    public static final int no_exercise = 2131231024;
    public static final int no_login = 2131230842;
    public static final int no_more_finish_order = 2131231196;
    public static final int no_more_ready_order = 2131231197;
    public static final int no_net_exception = 2131231142;
    public static final int no_permission_ask = 2131231260;
    public static final int no_question = 2131231025;
    public static final int no_unfinish_ques = 2131231030;
    public static final int no_wifi = 2131231017;
    public static final int no_wrong_question = 2131231060;
    public static final int numberError = 2131230879;
    public static final int numberOrPasswordEmpty = 2131230878;
    public static final int oldPsd_empty = 2131230915;
    /**
     * one is 2131231161, the first of nine digit constants that equal calc (2131231160) plus the
     * digit. This holds only for one through nine; zero, dot and equal continue the run at
     * 2131231170, 2131231171 and 2131231172.
     */
    public static final int one = 2131231161;
    public static final int order_info = 2131231183;
    public static final int order_number = 2131231184;
    public static final int outofdatenotice = 2131231015;
    public static final int paperFrom = 2131231081;
    public static final int paper_loading = 2131231022;
    public static final int pass = 2131231079;
    public static final int password = 2131230844;
    public static final int passwordError = 2131230880;
    public static final int pause = 2131231127;
    public static final int pay_fail = 2131231202;
    public static final int pay_submit = 2131231207;
    public static final int pay_success = 2131231208;
    public static final int phoneNumber = 2131230843;
    public static final int phone_number = 2131230897;
    public static final int phone_only = 2131230967;
    public static final int pinterest = 2131230801;
    public static final int pinterest_client_inavailable = 2131230769;
    public static final int please_install_qq = 2131230726;
    public static final int pocket = 2131230815;
    public static final int postImage_success = 2131230885;
    public static final int post_code = 2131231217;
    public static final int prefect_msg = 2131230918;
    public static final int prepare_time = 2131230920;
    public static final int price = 2131231050;
    public static final int probability = 2131231073;
    /**
     * pull_to_refresh, release_to_refresh and refreshing are 2131230741, 2131230742 and
     * 2131230743. Their order by value differs from their alphabetical declaration order, where
     * refreshing comes first.
     */
    public static final int pull_to_refresh = 2131230741;
    public static final int push_head = 2131230873;
    public static final int qq = 2131230800;
    public static final int qq_client_inavailable = 2131230768;
    /**
     * The collection fields fill 2131231120 through 2131231124. question_collection is 2131231120,
     * question_collecting 2131231121, question_cancel_collecting 2131231122,
     * question_collection_cancel 2131231123 and question_collection_success 2131231124. The two
     * similarly named cancel variants are different entries.
     */
    public static final int question_cancel_collecting = 2131231122;
    public static final int question_collecting = 2131231121;
    public static final int question_collection = 2131231120;
    public static final int question_collection_cancel = 2131231123;
    public static final int question_collection_success = 2131231124;
    public static final int question_count = 2131231055;
    public static final int question_total = 2131231093;
    public static final int qzone = 2131230781;
    public static final int reason = 2131231091;
    public static final int recName = 2131231101;
    public static final int recoverCode = 2131230858;
    public static final int refreshing = 2131230743;
    public static final int register = 2131230847;
    public static final int register_error = 2131230888;
    public static final int release_to_refresh = 2131230742;
    public static final int remindMsg = 2131230868;
    public static final int remove_wrong_question = 2131231138;
    public static final int remove_wrong_question_ok = 2131231125;
    public static final int remove_wrong_question_success = 2131231139;
    /**
     * The wrong-question removal fields are removing_wrong_question at 2131231137,
     * remove_wrong_question at 2131231138 and remove_wrong_question_success at 2131231139.
     * remove_wrong_question_ok is 2131231125, outside this run, so the ok and success suffixes
     * pick different entries.
     */
    public static final int removing_wrong_question = 2131231137;
    public static final int renren = 2131230787;
    public static final int reply_success = 2131231259;
    public static final int reportMoldTest = 2131231068;
    public static final int report_title = 2131231156;
    public static final int reset_error = 2131230889;
    public static final int reset_success = 2131230890;
    public static final int right_answer = 2131231037;
    public static final int right_num = 2131231070;
    public static final int right_total = 2131231056;
    public static final int rule = 2131231180;
    /**
     * sAftRecoverCode, at 2131230859, follows recoverCode at 2131230858. The getCode group
     * occupies 2131230855 through 2131230857. Mixed casing in these names has to be matched
     * exactly by referring code, since Java field names are case-sensitive.
     */
    public static final int sAftRecoverCode = 2131230859;
    public static final int score = 2131231077;
    public static final int score_avg = 2131231064;
    public static final int screen_title = 2131231157;
    public static final int section_string = 2131231006;
    public static final int select_a_friend = 2131230745;
    public static final int select_from_phone = 2131230876;
    public static final int select_one_plat_at_least = 2131230738;
    public static final int send_faq = 2131231257;
    public static final int send_loding = 2131230882;
    public static final int service_agreement1 = 2131230863;
    public static final int service_agreement2 = 2131230864;
    public static final int session_expired = 2131230934;
    public static final int set_image_error = 2131230895;
    public static final int set_study_time = 2131231000;
    public static final int set_study_type = 2131231001;
    public static final int setpassword = 2131230845;
    public static final int setting = 2131230906;
    /**
     * setting_close_wifi_download is 2131231150 and setting_open_wifi_download is 2131231149. The
     * value order is the reverse of declaration order, so a toggle between the two must reference
     * each field, not offset one from the other.
     */
    public static final int setting_close_wifi_download = 2131231150;
    public static final int setting_open_wifi_download = 2131231149;
    public static final int setting_timeOrType = 2131230938;
    public static final int seven = 2131231167;
    public static final int shake2share = 2131230744;
    public static final int share = 2131230734;
    public static final int share_canceled = 2131230737;
    /**
     * The share fields run from share_weixin at 2131230988 through share_cope at 2131230993.
     * share_circle_friends is 2131230989, share_qq 2131230990, share_zone 2131230991 and
     * share_sina 2131230992. share_to_qq at 2131230829 is a separate entry from share_qq.
     */
    public static final int share_circle_friends = 2131230989;
    public static final int share_completed = 2131230736;
    public static final int share_cope = 2131230993;
    public static final int share_failed = 2131230740;
    public static final int share_qq = 2131230990;
    public static final int share_sina = 2131230992;
    public static final int share_to = 2131230733;
    public static final int share_to_baidutieba = 2131230827;
    public static final int share_to_mingdao = 2131230831;
    public static final int share_to_qq = 2131230829;
    public static final int share_to_qzone = 2131230828;
    public static final int share_to_qzone_default = 2131230832;
    public static final int share_weixin = 2131230988;
    public static final int share_zone = 2131230991;
    public static final int sharing = 2131230732;
    public static final int shortmessage = 2131230790;
    public static final int sign_out_login = 2131230851;
    public static final int sinaweibo = 2131230779;
    public static final int six = 2131231166;
    public static final int sixty_plan = 2131230927;
    public static final int sohumicroblog = 2131230791;
    public static final int sohusuishenkan = 2131230792;
    public static final int sprint_plan = 2131230929;
    /**
     * In the ssdk_recomm group, the share_before fields count downward as declared.
     * share_before_date is 2131230754, hour 2131230753, minute 2131230752 and second 2131230751.
     * The group as a whole spans 2131230746 to 2131230762.
     */
    public static final int ssdk_recomm_app_friends_title = 2131230747;
    public static final int ssdk_recomm_click_for_more = 2131230759;
    public static final int ssdk_recomm_close = 2131230758;
    public static final int ssdk_recomm_download = 2131230748;
    public static final int ssdk_recomm_friends_sharing = 2131230750;
    public static final int ssdk_recomm_share_before_date = 2131230754;
    public static final int ssdk_recomm_share_before_hour = 2131230753;
    public static final int ssdk_recomm_share_before_minute = 2131230752;
    public static final int ssdk_recomm_share_before_second = 2131230751;
    public static final int ssdk_recomm_share_completed = 2131230761;
    public static final int ssdk_recomm_share_failed = 2131230762;
    public static final int ssdk_recomm_share_msg_link = 2131230756;
    public static final int ssdk_recomm_share_share_to_another_plats = 2131230746;
    public static final int ssdk_recomm_share_to = 2131230755;
    public static final int ssdk_recomm_today_news = 2131230757;
    public static final int ssdk_recomm_view_count = 2131230749;
    public static final int ssdk_recomm_webpage_def_title = 2131230760;
    /**
     * The plan-range fields are startMoreToday at 2131230922, startMoreEnd at 2131230923,
     * endLessStart at 2131230924, endMoreExam at 2131230925 and endLessToday at 2131230926.
     * sixty_plan, thirty_plan and sprint_plan follow at 2131230927 to 2131230929, declared far
     * from these.
     */
    public static final int startMoreEnd = 2131230923;
    public static final int startMoreToday = 2131230922;
    public static final int start_answer = 2131231082;
    public static final int study_needs_time = 2131230955;
    public static final int study_plan_function = 2131230840;
    public static final int study_suggest = 2131231096;
    public static final int study_suggest_str = 2131231097;
    public static final int study_tasknum_needs_time = 2131230956;
    public static final int study_time = 2131230999;
    public static final int study_type = 2131230998;
    public static final int sub_time = 2131231053;
    public static final int submit = 2131231023;
    public static final int submit_cancle_order = 2131231198;
    public static final int submit_paper = 2131231042;
    public static final int suggest_title = 2131231094;
    public static final int surplus_text = 2131231250;
    public static final int takePhoto = 2131230875;
    public static final int talk_later = 2131231143;
    public static final int task_progress = 2131230910;
    /**
     * tb_munion_tip_download_prefix, at 2131231276, sits by value between cjkj_name at 2131231275
     * and umeng_common_action_info_exist at 2131231277.
     */
    public static final int tb_munion_tip_download_prefix = 2131231276;
    public static final int tencentweibo = 2131230780;
    public static final int test_report = 2131231103;
    public static final int text_answer_questions = 2131231236;
    public static final int text_answer_questions_area = 2131231237;
    public static final int text_editing = 2131231220;
    public static final int text_empty_course_look_like = 2131231272;
    public static final int text_empty_course_make = 2131231271;
    public static final int text_empty_course_my_no = 2131231270;
    public static final int text_empty_tk_history = 2131231144;
    public static final int text_order_submit = 2131231218;
    public static final int text_photo = 2131231251;
    public static final int text_photo_album = 2131231252;
    /**
     * text_reciever_address uses its own spelling and is 2131231189. The recipients fields
     * continue the run: text_recipients_name is 2131231190, address 2131231191 and postcode
     * 2131231192, with text_remark at 2131231193.
     */
    public static final int text_reciever_address = 2131231189;
    public static final int text_recipients_name = 2131231190;
    public static final int text_recipients_address = 2131231191;
    public static final int text_recipients_postcode = 2131231192;
    public static final int text_remark = 2131231193;
    public static final int text_save_message = 2131231187;
    public static final int text_save_succeed = 2131231188;
    public static final int thirty_plan = 2131230928;
    public static final int three = 2131231163;
    public static final int time_suggest = 2131231004;
    public static final int time_up = 2131231043;
    /**
     * The tk_analyse fields are tk_analyse_quest at 2131231145, tk_analyse_wrong at 2131231146,
     * tk_analyse_all at 2131231147 and tk_analyse_view at 2131231148. Alphabetical declaration
     * puts all first, but it is third by value.
     */
    public static final int tk_analyse_all = 2131231147;
    public static final int tk_analyse_quest = 2131231145;
    public static final int tk_analyse_view = 2131231148;
    public static final int tk_analyse_wrong = 2131231146;
    public static final int tk_answersheet = 2131231129;
    public static final int tk_continue_exam = 2131231045;
    public static final int tk_create_paper = 2131231046;
    public static final int tk_incomplete = 2131231128;
    public static final int tk_submit_ok = 2131231034;
    public static final int tk_title_correct = 2131231032;
    public static final int tk_txt_unable = 2131231114;
    public static final int total_score = 2131231076;
    public static final int trend_analysis = 2131231098;
    public static final int tumblr = 2131230803;
    public static final int twitter = 2131230786;
    public static final int two = 2131231162;
    public static final int txt_cancel = 2131230874;
    public static final int txt_sure = 2131230867;
    public static final int type_suggest = 2131231003;
    /**
     * The umeng_common fields span 2131231277 to 2131231291. umeng_common_action_cancel, at
     * 2131231281, is the highest of the action fields, and umeng_common_icon, at 2131231291, ends
     * the span directly before UMBreak_Network at 2131231292.
     */
    public static final int umeng_common_action_cancel = 2131231281;
    public static final int umeng_common_action_continue = 2131231280;
    public static final int umeng_common_action_info_exist = 2131231277;
    public static final int umeng_common_action_pause = 2131231279;
    public static final int umeng_common_download_failed = 2131231287;
    public static final int umeng_common_download_finish = 2131231288;
    public static final int umeng_common_download_notification_prefix = 2131231282;
    public static final int umeng_common_icon = 2131231291;
    public static final int umeng_common_info_interrupt = 2131231278;
    public static final int umeng_common_network_break_alert = 2131231286;
    public static final int umeng_common_patch_finish = 2131231289;
    public static final int umeng_common_pause_notification_prefix = 2131231283;
    public static final int umeng_common_silent_download_finish = 2131231290;
    public static final int umeng_common_start_download_notification = 2131231284;
    public static final int umeng_common_start_patch_notification = 2131231285;
    /**
     * The unlock fields interleave with invite ones by value. unlock_number is 2131230945,
     * unlock_help_ta_number 2131230946, unlock_help_me_number 2131230947, unlock_help_ta
     * 2131230948 and unlock_help_me 2131230949. invite_titleName and invite_remind take 2131230950
     * and 2131230951 before unlock_urge_study at 2131230952.
     */
    public static final int unlock_help_me = 2131230949;
    public static final int unlock_help_me_number = 2131230947;
    public static final int unlock_help_ta = 2131230948;
    public static final int unlock_help_ta_number = 2131230946;
    public static final int unlock_helpme_remind = 2131230953;
    public static final int unlock_helpta_remind = 2131230954;
    public static final int unlock_number = 2131230945;
    public static final int unlock_urge_study = 2131230952;
    public static final int unlogin_remind = 2131230937;
    public static final int up_sending = 2131231258;
    public static final int upload_answers = 2131231141;
    public static final int upload_paper = 2131231140;
    public static final int uploading = 2131230883;
    public static final int uploging = 2131231267;
    public static final int use_login_button = 2131230833;
    public static final int user_coupon = 2131231200;
    public static final int user_info = 2131231185;
    public static final int user_name = 2131231209;
    public static final int version_name = 2131230930;
    /**
     * The video fields fill 2131231005 to 2131231014, together with section_string at 2131231006.
     * video_list_is_null is the lowest, and video_leave_confirm, at 2131231014, the highest.
     * Adding a video field here would not shift any existing value, because each initializer is a
     * literal.
     */
    public static final int video_add_ready = 2131231012;
    public static final int video_is_done = 2131231011;
    public static final int video_leave_confirm = 2131231014;
    public static final int video_list_is_null = 2131231005;
    public static final int video_listen_dont_down = 2131231010;
    public static final int video_loading = 2131231008;
    public static final int video_menu = 2131231007;
    public static final int video_ready_done = 2131231013;
    public static final int video_time = 2131231009;
    public static final int vip = 2131230901;
    public static final int vkontakte = 2131230805;
    public static final int website = 2131230764;
    public static final int wechat = 2131230782;
    /**
     * The client_inavailable fields are consecutive, from wechat_client_inavailable at 2131230766
     * through alipay_client_inavailable at 2131230778. qq_client_inavailable is 2131230768 and
     * whatsapp_client_inavailable is 2131230775, though they are declared in alphabetical order
     * across the file.
     */
    public static final int wechat_client_inavailable = 2131230766;
    public static final int wechatfavorite = 2131230784;
    public static final int wechatmoments = 2131230783;
    public static final int weibo_oauth_regiseter = 2131230763;
    public static final int weibo_upload_content = 2131230765;
    public static final int wel_version_name = 2131230933;
    public static final int whatsapp = 2131230814;
    public static final int whatsapp_client_inavailable = 2131230775;
    public static final int wifi = 2131231002;
    public static final int wrong_question_analysis = 2131231133;
    public static final int xString = 2131231099;
    /**
     * The xlistview fields are declared footer first, but by value the header fields come first.
     * xlistview_header_hint_normal is 2131231223, ready 2131231224, loading 2131231225, last_time
     * 2131231226, and xlistview_footer_hint_normal is 2131231227.
     */
    public static final int xlistview_footer_hint_normal = 2131231227;
    public static final int xlistview_header_hint_loading = 2131231225;
    public static final int xlistview_header_hint_normal = 2131231223;
    public static final int xlistview_header_hint_ready = 2131231224;
    public static final int xlistview_header_last_time = 2131231226;
    public static final int yixin = 2131230807;
    public static final int yixin_client_inavailable = 2131230771;
    public static final int yixinmoments = 2131230808;
    public static final int youdao = 2131230795;
    public static final int your_score = 2131231063;
    public static final int yours_answer = 2131231036;
    public static final int yuan = 2131231206;
    public static final int zero = 2131231170;
    /**
     * The zhibo fields span 2131230968 to 2131230982. zhibo is 2131230968, zhibo_question
     * 2131230969 and zhibo_answer 2131230971. zhibo_leave_confirm, at 2131230977, is one below
     * zhibo_leave at 2131230978, although it is declared after it.
     */
    public static final int zhibo = 2131230968;
    public static final int zhibo_all_msg = 2131230980;
    public static final int zhibo_answer = 2131230971;
    public static final int zhibo_answer_msg = 2131230982;
    public static final int zhibo_answer_tag = 2131230972;
    public static final int zhibo_flower = 2131230975;
    public static final int zhibo_init = 2131230976;
    public static final int zhibo_leave = 2131230978;
    public static final int zhibo_leave_confirm = 2131230977;
    public static final int zhibo_msg_panel = 2131230979;
    public static final int zhibo_not_start = 2131230974;
    public static final int zhibo_question = 2131230969;
    public static final int zhibo_question_tag = 2131230970;
    public static final int zhibo_teacher_msg = 2131230981;
    public static final int zhibo_tips = 2131230973;
    public static final int zhui_wen = 2131231241;
    /**
     * The UM fields are declared after all lowercase names even though uppercase letters sort
     * before lowercase in character code order. Their values still run from 2131231292 to
     * 2131231305: UMAppUpdate is 2131231300 and UMBreak_Network 2131231292.
     */
    public static final int UMAppUpdate = 2131231300;
    public static final int UMBreak_Network = 2131231292;
    public static final int UMDialog_InstallAPK = 2131231304;
    public static final int UMGprsCondition = 2131231298;
    public static final int UMIgnore = 2131231302;
    public static final int UMNewVersion = 2131231294;
    public static final int UMNotNow = 2131231301;
    public static final int UMTargetSize = 2131231297;
    public static final int UMToast_IsUpdating = 2131231303;
    public static final int UMUpdateCheck = 2131231305;
    public static final int UMUpdateContent = 2131231295;
    public static final int UMUpdateNow = 2131231299;
    public static final int UMUpdateSize = 2131231296;
    /**
     * UMUpdateTitle is declared last but, at 2131231293, it is second lowest of the UM fields.
     * UMUpdateCheck, at 2131231305, is the highest value among all fields in this class, checked
     * against every initializer above.
     */
    public static final int UMUpdateTitle = 2131231293;
}
