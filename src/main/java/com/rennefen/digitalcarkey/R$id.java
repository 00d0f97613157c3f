/*
 * Holds the integer ids that the app's code uses to look up views and menu items, one public
 * static int field per id name. The class has no methods and no state besides these fields. Code
 * reads a field and passes its value to a lookup or compares it with an id reported by a view.
 * Every field is declared public static int without final, so each read loads the current value at
 * run time and any code in the process can reassign it, which would change what later lookups
 * find. Fields cluster by name prefix, but neither their listing order nor their numbers follow
 * one simple pattern.
 */
package com.rennefen.digitalcarkey;

/**
 * Marked final so it cannot be subclassed; no constructor is declared, so the default one exists,
 * though every member is static and no instance is ever needed to read an id.
 */
public final class R$id {
  /**
   * Because these fields are not final they are not constant expressions, so a switch with labels
   * like case R$id.action_add: will not compile against them; an if/else chain comparing values
   * works instead. Values are not contiguous: action_add is 2131296311 and action_search is
   * 2131296328, a gap of 17.
   */
  public static int action_add = 2131296311;
  
  public static int action_search = 2131296328;
  
  /**
   * btn_1, btn_2 and btn_3 hold 2131296381, 2131296382 and 2131296383, so btn_1 + k gives
   * btn_(k+1) for k from 0 to 2. The run stops soon after: btn_add_car is 2131296385 and btn_bind
   * is 2131296387, skipping 2131296386.
   */
  public static int btn_1 = 2131296381;
  
  public static int btn_2 = 2131296382;
  
  public static int btn_3 = 2131296383;
  
  public static int btn_add = 2131296384;
  
  public static int btn_add_car = 2131296385;
  
  public static int btn_bind = 2131296387;
  
  public static int btn_bottom = 2131296388;
  
  public static int btn_cdoor_l = 2131296390;
  
  public static int btn_cdoor_r = 2131296391;
  
  public static int btn_clear = 2131296392;
  
  public static int btn_close = 2131296393;
  
  public static int btn_config = 2131296395;
  
  public static int btn_confirm = 2131296396;
  
  public static int btn_connect = 2131296397;
  
  public static int btn_driver_record = 2131296398;
  
  public static int btn_engine = 2131296399;
  
  public static int btn_find = 2131296400;
  
  public static int btn_find_car = 2131296401;
  
  public static int btn_lock = 2131296402;
  
  public static int btn_login = 2131296403;
  
  public static int btn_logout = 2131296404;
  
  /**
   * Each off/on pair has two separate ids (btn_oil_off 2131296405, btn_oil_on 2131296406;
   * btn_safe_off 2131296411, btn_safe_on 2131296412), so a handler that serves both buttons must
   * test for each value rather than assume anything not equal to one is the other.
   */
  public static int btn_oil_off = 2131296405;
  
  public static int btn_oil_on = 2131296406;
  
  public static int btn_open = 2131296407;
  
  public static int btn_pair = 2131296408;
  
  public static int btn_query = 2131296409;
  
  public static int btn_record = 2131296410;
  
  public static int btn_safe_off = 2131296411;
  
  public static int btn_safe_on = 2131296412;
  
  public static int btn_save = 2131296413;
  
  public static int btn_scan = 2131296414;
  
  public static int btn_set = 2131296415;
  
  public static int btn_share = 2131296416;
  
  public static int btn_shut = 2131296417;
  
  public static int btn_sos = 2131296418;
  
  public static int btn_start = 2131296419;
  
  public static int btn_submit = 2131296420;
  
  public static int btn_switch = 2131296421;
  
  public static int btn_tailbox = 2131296422;
  
  public static int btn_trunk = 2131296423;
  
  public static int btn_unlock = 2131296424;
  
  public static int btn_update = 2131296425;
  
  public static int btn_window_down = 2131296426;
  
  public static int btn_window_up = 2131296427;
  
  /**
   * Listing order is not numeric order: btnCheck (2131296377) and btnRight (2131296379) are
   * smaller than btn_1 (2131296381) although they appear after btn_window_up (2131296427). An id
   * therefore cannot be derived from its neighbour in this file.
   */
  public static int btnCheck = 2131296377;
  
  public static int btnRight = 2131296379;
  
  public static int calendar_view = 2131296430;
  
  /**
   * Numbers follow the text order of the names, so cb10 (2131296436) sits between cb1 (2131296435)
   * and cb2 (2131296437). Indexing from cb1 by adding n-1 breaks at once: cb1 + 1 gives cb10, not
   * cb2.
   */
  public static int cb = 2131296434;
  
  public static int cb1 = 2131296435;
  
  public static int cb10 = 2131296436;
  
  public static int cb2 = 2131296437;
  
  public static int cb3 = 2131296438;
  
  public static int cb4 = 2131296439;
  
  public static int cb5 = 2131296440;
  
  public static int cb6 = 2131296441;
  
  public static int cb7 = 2131296442;
  
  public static int cb8 = 2131296443;
  
  public static int cb9 = 2131296444;
  
  public static int cb_xny = 2131296446;
  
  public static int code_msg = 2131296464;
  
  public static int code_phone = 2131296465;
  
  public static int common = 2131296472;
  
  public static int date = 2131296497;
  
  public static int date1 = 2131296498;
  
  public static int device_address = 2131296518;
  
  public static int device_name = 2131296519;
  
  public static int end = 2131296553;
  
  /**
   * Here the camel-case names come first in both listing and value: errorRestart 2131296557,
   * errorSendError 2131296558, then error_text 2131296559. This is the reverse of the btnCheck
   * case above.
   */
  public static int errorRestart = 2131296557;
  
  public static int errorSendError = 2131296558;
  
  public static int error_text = 2131296559;
  
  /**
   * The eleven et_ ids run without a gap from et_account 2131296561 to et_verify_code 2131296571
   * (571 - 561 = 10, one step per field). Adjacent fields such as et_password and et_pwd are still
   * different views, and their ids differ by 2.
   */
  public static int et_account = 2131296561;
  
  public static int et_code = 2131296562;
  
  public static int et_input = 2131296563;
  
  public static int et_input_password = 2131296564;
  
  public static int et_input_phone = 2131296565;
  
  public static int et_input_ter = 2131296566;
  
  public static int et_password = 2131296567;
  
  public static int et_phone = 2131296568;
  
  public static int et_pwd = 2131296569;
  
  public static int et_search = 2131296570;
  
  public static int et_verify_code = 2131296571;
  
  public static int fl_bind = 2131296589;
  
  public static int fl_content = 2131296590;
  
  public static int fl_plate_no = 2131296591;
  
  public static int gy_set_view = 2131296619;
  
  public static int hw = 2131296631;
  
  public static int ib_logo = 2131296633;
  
  public static int img = 2131296646;
  
  public static int input_view = 2131296652;
  
  /**
   * The iv_ run has holes. iv_now is 2131296694 and iv_qrqd is 2131296699, skipping four values.
   * iv_stop_icon is 2131296711 and iv_type_car is 2131296713, skipping one. Code that walks the
   * range by +1 would hit numbers with no field here.
   */
  public static int iv_add_car = 2131296663;
  
  public static int iv_allow = 2131296664;
  
  public static int iv_author = 2131296665;
  
  public static int iv_author_car = 2131296666;
  
  public static int iv_avatar = 2131296667;
  
  public static int iv_bg = 2131296668;
  
  public static int iv_ble = 2131296669;
  
  public static int iv_ble_icon = 2131296670;
  
  public static int iv_car = 2131296671;
  
  public static int iv_cb = 2131296672;
  
  public static int iv_close = 2131296673;
  
  public static int iv_ctrl_ble = 2131296674;
  
  public static int iv_ctrl_net = 2131296675;
  
  public static int iv_current = 2131296676;
  
  public static int iv_cycle_lock = 2131296677;
  
  public static int iv_cycle_unlock = 2131296678;
  
  public static int iv_delete = 2131296679;
  
  public static int iv_drive_avg = 2131296680;
  
  public static int iv_drive_max = 2131296681;
  
  public static int iv_drive_mileage = 2131296682;
  
  public static int iv_drive_time = 2131296683;
  
  public static int iv_edit = 2131296684;
  
  public static int iv_engine_state = 2131296685;
  
  public static int iv_gy = 2131296686;
  
  public static int iv_gy_off = 2131296687;
  
  public static int iv_hint = 2131296688;
  
  public static int iv_icon = 2131296689;
  
  public static int iv_indicator = 2131296690;
  
  public static int iv_location_no = 2131296691;
  
  public static int iv_lock = 2131296692;
  
  public static int iv_more = 2131296693;
  
  public static int iv_now = 2131296694;
  
  public static int iv_qrqd = 2131296699;
  
  public static int iv_refresh = 2131296700;
  
  public static int iv_renew = 2131296701;
  
  public static int iv_room_in = 2131296702;
  
  public static int iv_room_out = 2131296703;
  
  public static int iv_safe_state = 2131296704;
  
  public static int iv_scan = 2131296705;
  
  public static int iv_search = 2131296706;
  
  public static int iv_set = 2131296707;
  
  public static int iv_share = 2131296708;
  
  public static int iv_sos = 2131296709;
  
  public static int iv_start_icon = 2131296710;
  
  public static int iv_stop_icon = 2131296711;
  
  public static int iv_type_car = 2131296713;
  
  public static int iv_type_user = 2131296714;
  
  public static int iv_unlock = 2131296715;
  
  public static int iv_wx = 2131296716;
  
  public static int iv_zcd = 2131296717;
  
  public static int keyboard_wrapper_id = 2131296720;
  
  /**
   * The l_ fields form one unbroken block. l_about is 2131296721 and l_zoom is 2131296814: 814 -
   * 721 + 1 = 94 values for 94 fields, so each l_ name holds the next integer after the one listed
   * before it.
   */
  public static int l_about = 2131296721;
  
  public static int l_account_safe = 2131296722;
  
  public static int l_avatar = 2131296723;
  
  public static int l_background = 2131296724;
  
  public static int l_bound = 2131296725;
  
  public static int l_break_lock = 2131296726;
  
  public static int l_car_data = 2131296727;
  
  public static int l_car_list = 2131296728;
  
  public static int l_cdoor_l = 2131296729;
  
  public static int l_cdoor_r = 2131296730;
  
  public static int l_change_car = 2131296731;
  
  public static int l_ck = 2131296732;
  
  public static int l_config = 2131296733;
  
  public static int l_config_btn = 2131296734;
  
  public static int l_count = 2131296735;
  
  public static int l_count1 = 2131296736;
  
  public static int l_count2 = 2131296737;
  
  public static int l_data = 2131296738;
  
  public static int l_delete_account = 2131296739;
  
  public static int l_delete_car = 2131296740;
  
  public static int l_delete_user = 2131296741;
  
  public static int l_device = 2131296742;
  
  public static int l_edit_car = 2131296743;
  
  public static int l_email = 2131296744;
  
  public static int l_engine_gy = 2131296745;
  
  public static int l_engine_step = 2131296746;
  
  public static int l_find = 2131296747;
  
  public static int l_gc = 2131296748;
  
  public static int l_gd = 2131296749;
  
  public static int l_gps = 2131296750;
  
  public static int l_gy = 2131296751;
  
  public static int l_gy_distance = 2131296752;
  
  public static int l_gy_lmd = 2131296753;
  
  public static int l_gysx = 2131296754;
  
  public static int l_help = 2131296755;
  
  public static int l_help_info = 2131296756;
  
  public static int l_idle_power = 2131296757;
  
  public static int l_info = 2131296758;
  
  public static int l_interval1 = 2131296759;
  
  public static int l_interval2 = 2131296760;
  
  public static int l_key = 2131296761;
  
  public static int l_key1 = 2131296762;
  
  public static int l_key2 = 2131296763;
  
  public static int l_key2_sw = 2131296764;
  
  public static int l_key_cdoor_l = 2131296765;
  
  public static int l_key_cdoor_r = 2131296766;
  
  public static int l_key_find = 2131296767;
  
  public static int l_key_gy = 2131296768;
  
  public static int l_key_lock = 2131296769;
  
  public static int l_key_start = 2131296770;
  
  public static int l_key_trunk = 2131296771;
  
  public static int l_key_unlock = 2131296772;
  
  public static int l_language = 2131296773;
  
  public static int l_lmd = 2131296774;
  
  public static int l_lock_power = 2131296775;
  
  public static int l_lock_value = 2131296776;
  
  public static int l_lock_window = 2131296777;
  
  public static int l_my = 2131296778;
  
  public static int l_nfc = 2131296779;
  
  public static int l_nickname = 2131296780;
  
  public static int l_oil = 2131296781;
  
  public static int l_ota = 2131296782;
  
  public static int l_pair_cont = 2131296783;
  
  public static int l_paypal = 2131296784;
  
  public static int l_plate = 2131296785;
  
  public static int l_plate_no = 2131296786;
  
  public static int l_power = 2131296787;
  
  public static int l_power_model = 2131296788;
  
  public static int l_press = 2131296789;
  
  public static int l_reboot = 2131296790;
  
  public static int l_remote = 2131296791;
  
  public static int l_reset_param = 2131296792;
  
  public static int l_rssi = 2131296793;
  
  public static int l_run = 2131296794;
  
  public static int l_set_safe = 2131296795;
  
  public static int l_share = 2131296796;
  
  public static int l_share_app = 2131296797;
  
  public static int l_sound = 2131296798;
  
  public static int l_start = 2131296799;
  
  public static int l_time = 2131296800;
  
  public static int l_time1 = 2131296801;
  
  public static int l_time2 = 2131296802;
  
  public static int l_trans_user = 2131296803;
  
  public static int l_trunk = 2131296804;
  
  public static int l_type = 2131296805;
  
  public static int l_unbind_nfc = 2131296806;
  
  public static int l_unlock_power = 2131296807;
  
  public static int l_unlock_value = 2131296808;
  
  public static int l_version = 2131296809;
  
  public static int l_window_down = 2131296810;
  
  public static int l_window_up = 2131296811;
  
  public static int l_wx = 2131296812;
  
  public static int l_zfb = 2131296813;
  
  public static int l_zoom = 2131296814;
  
  public static int label = 2131296815;
  
  public static int label2 = 2131296816;
  
  public static int label_input = 2131296817;
  
  /**
   * Same text-order effect as the cb fields: lb1 is 2131296825, lb10 is 2131296826 and lb2 is
   * 2131296827.
   */
  public static int lb1 = 2131296825;
  
  public static int lb10 = 2131296826;
  
  public static int lb2 = 2131296827;
  
  public static int lb3 = 2131296828;
  
  public static int lb4 = 2131296829;
  
  public static int lb5 = 2131296830;
  
  public static int lb6 = 2131296831;
  
  public static int lb7 = 2131296832;
  
  public static int lb8 = 2131296833;
  
  public static int lb9 = 2131296834;
  
  public static int lb_account = 2131296835;
  
  public static int lb_background_run = 2131296836;
  
  public static int lb_change_user = 2131296837;
  
  public static int lb_cmd_3v = 2131296838;
  
  public static int lb_cmd_common = 2131296839;
  
  public static int lb_cmd_find = 2131296840;
  
  public static int lb_cmd_lock = 2131296841;
  
  public static int lb_cmd_long_pre = 2131296842;
  
  public static int lb_cmd_start = 2131296843;
  
  public static int lb_cmd_trunk = 2131296844;
  
  public static int lb_cmd_unlock = 2131296845;
  
  public static int lb_ctrl = 2131296846;
  
  public static int lb_info = 2131296847;
  
  public static int lb_item = 2131296848;
  
  public static int lb_location = 2131296849;
  
  public static int lb_my = 2131296850;
  
  public static int lb_name = 2131296851;
  
  public static int lb_nfc = 2131296852;
  
  public static int lb_pair_count = 2131296853;
  
  public static int lb_reboot = 2131296854;
  
  public static int lb_share = 2131296855;
  
  public static int lb_share_list = 2131296856;
  
  public static int lb_unbind = 2131296857;
  
  public static int lb_update = 2131296858;
  
  public static int lb_version = 2131296859;
  
  public static int lb_vip = 2131296860;
  
  public static int lb_window_down = 2131296861;
  
  public static int lb_window_up = 2131296862;
  
  /**
   * The left group has gaps. left is 2131296863 and left_bottom is 2131296865, skipping 864.
   * left_bottom_triangle is 2131296866 and left_triangle is 2131296868, skipping 867.
   */
  public static int left = 2131296863;
  
  public static int left_bottom = 2131296865;
  
  public static int left_bottom_triangle = 2131296866;
  
  public static int left_triangle = 2131296868;
  
  public static int line_3 = 2131296874;
  
  public static int ll_2 = 2131296879;
  
  public static int ll_all = 2131296880;
  
  public static int ll_author = 2131296881;
  
  public static int ll_btn = 2131296882;
  
  public static int ll_cmd2 = 2131296884;
  
  public static int ll_dl = 2131296885;
  
  public static int ll_empty = 2131296886;
  
  public static int ll_engine = 2131296887;
  
  public static int ll_error = 2131296888;
  
  public static int ll_first = 2131296889;
  
  public static int ll_gy = 2131296890;
  
  public static int ll_gy_model = 2131296891;
  
  public static int ll_gy_state = 2131296892;
  
  public static int ll_gy_value = 2131296893;
  
  public static int ll_info = 2131296894;
  
  public static int ll_item = 2131296895;
  
  public static int ll_loading = 2131296896;
  
  public static int ll_page = 2131296897;
  
  public static int ll_phone = 2131296898;
  
  public static int ll_power = 2131296900;
  
  public static int ll_progress = 2131296901;
  
  public static int ll_renew = 2131296902;
  
  public static int ll_search = 2131296903;
  
  public static int ll_set = 2131296904;
  
  public static int ll_share = 2131296905;
  
  public static int ll_state = 2131296906;
  
  public static int ll_time_title = 2131296907;
  
  public static int ll_week = 2131296909;
  
  public static int loading_emptyimg = 2131296915;
  
  public static int loading_errorimg = 2131296916;
  
  public static int loading_process_dialog_progressBar = 2131296917;
  
  public static int loading_progress = 2131296918;
  
  public static int loading_tips = 2131296920;
  
  public static int loading_view = 2131296921;
  
  /**
   * map (2131296924), mapView (2131296925) and map_view (2131296926) are three different ids. A
   * lookup with one of them finds nothing tagged with either of the others.
   */
  public static int map = 2131296924;
  
  public static int mapView = 2131296925;
  
  public static int map_view = 2131296926;
  
  /**
   * number_0 to number_7 run from 2131297038 to 2131297045, so for a digit d from 0 to 7 the id is
   * number_0 + d; for example d = 5 gives 2131297043, number_5. No number_8 or number_9 field
   * exists, and d = 8 would give 2131297046, which none of these fields holds.
   */
  public static int number_0 = 2131297038;
  
  public static int number_1 = 2131297039;
  
  public static int number_2 = 2131297040;
  
  public static int number_3 = 2131297041;
  
  public static int number_4 = 2131297042;
  
  public static int number_5 = 2131297043;
  
  public static int number_6 = 2131297044;
  
  public static int number_7 = 2131297045;
  
  public static int oppo = 2131297067;
  
  public static int pb_dl = 2131297085;
  
  public static int plate_no_view = 2131297092;
  
  public static int precenttv = 2131297097;
  
  /**
   * progress, progressBar and progress_bar hold 2131297101, 2131297102 and 2131297103. They are
   * separate ids despite the similar names.
   */
  public static int progress = 2131297101;
  
  public static int progressBar = 2131297102;
  
  public static int progress_bar = 2131297103;
  
  public static int radio = 2131297123;
  
  public static int rb = 2131297126;
  
  public static int rb_ble = 2131297127;
  
  public static int rb_gy_1 = 2131297128;
  
  public static int rb_gy_2 = 2131297129;
  
  public static int rb_net = 2131297130;
  
  public static int recycler_view = 2131297134;
  
  public static int rg = 2131297140;
  
  public static int rg_tab = 2131297141;
  
  /**
   * The right group does not mirror the left group at a fixed distance. right minus left is
   * 2131297142 - 2131296863 = 279, but right_triangle minus left_triangle is 2131297149 -
   * 2131296868 = 281. A right id cannot be computed from its left counterpart.
   */
  public static int right = 2131297142;
  
  public static int right_bottom = 2131297144;
  
  public static int right_bottom_triangle = 2131297145;
  
  public static int right_triangle = 2131297149;
  
  public static int rl_ble = 2131297150;
  
  public static int rl_board = 2131297151;
  
  public static int rl_car = 2131297152;
  
  public static int rl_car_number = 2131297153;
  
  public static int rl_content = 2131297154;
  
  public static int rl_ctrl = 2131297155;
  
  public static int rl_indicator = 2131297156;
  
  public static int rl_info = 2131297157;
  
  public static int rl_item = 2131297158;
  
  public static int rl_list = 2131297159;
  
  public static int rl_log = 2131297160;
  
  public static int rl_net = 2131297161;
  
  public static int rl_no_location = 2131297162;
  
  public static int rl_play = 2131297163;
  
  public static int rl_time = 2131297164;
  
  public static int rl_verify_code = 2131297166;
  
  public static int rl_xc = 2131297167;
  
  public static int root = 2131297168;
  
  public static int rv_days = 2131297175;
  
  public static int rv_list = 2131297176;
  
  public static int rv_log = 2131297177;
  
  public static int rv_record_list = 2131297178;
  
  public static int scroll_view = 2131297209;
  
  public static int set_model = 2131297227;
  
  public static int set_plateNo = 2131297228;
  
  public static int sl_msg = 2131297240;
  
  public static int st_recommend = 2131297260;
  
  public static int start = 2131297262;
  
  public static int statusbarutil_fake_status_bar_view = 2131297271;
  
  public static int statusbarutil_translucent_view = 2131297272;
  
  /**
   * step1 to step6 are consecutive, from 2131297273 to 2131297278, so step1 + (n - 1) gives stepn
   * for n from 1 to 6.
   */
  public static int step1 = 2131297273;
  
  public static int step2 = 2131297274;
  
  public static int step3 = 2131297275;
  
  public static int step4 = 2131297276;
  
  public static int step5 = 2131297277;
  
  public static int step6 = 2131297278;
  
  /**
   * The five sv_ ids run from 2131297287 to 2131297291 without a gap, in the text order of their
   * suffixes.
   */
  public static int sv_common = 2131297287;
  
  public static int sv_huawei = 2131297288;
  
  public static int sv_oppo = 2131297289;
  
  public static int sv_vivo = 2131297290;
  
  public static int sv_xiaomi = 2131297291;
  
  public static int sw_refresh = 2131297292;
  
  public static int swipe_layout = 2131297294;
  
  public static int swipe_view_bind = 2131297297;
  
  public static int swipe_view_unbind = 2131297298;
  
  public static int switch_btn = 2131297299;
  
  /**
   * tab_1 to tab_4 are consecutive, 2131297301 to 2131297304. The next field, tip_gps, jumps to
   * 2131297344, so tab_4 + 1 is not another tab.
   */
  public static int tab_1 = 2131297301;
  
  public static int tab_2 = 2131297302;
  
  public static int tab_3 = 2131297303;
  
  public static int tab_4 = 2131297304;
  
  public static int tip_gps = 2131297344;
  
  public static int tld_iv_acc = 2131297352;
  
  public static int tld_iv_break_lock = 2131297353;
  
  public static int tld_iv_xc = 2131297354;
  
  public static int tld_ll_break_lock = 2131297355;
  
  public static int tld_ll_xc_model = 2131297356;
  
  public static int toolbar = 2131297358;
  
  public static int top_tip = 2131297364;
  
  /**
   * The tv_ group is the largest and has scattered holes. tv_current 2131297421 is followed by
   * tv_date 2131297425. tv_file 2131297441 is followed by tv_forget 2131297443. tv_dl 2131297431
   * is followed by tv_dy 2131297433.
   */
  public static int tv_2 = 2131297380;
  
  public static int tv_3v = 2131297381;
  
  public static int tv_account = 2131297382;
  
  public static int tv_account_title = 2131297383;
  
  public static int tv_action = 2131297384;
  
  public static int tv_add = 2131297385;
  
  public static int tv_area = 2131297386;
  
  public static int tv_area_select = 2131297387;
  
  public static int tv_author = 2131297389;
  
  public static int tv_author_end = 2131297390;
  
  public static int tv_author_start = 2131297391;
  
  public static int tv_auto = 2131297392;
  
  public static int tv_auto_gy = 2131297393;
  
  public static int tv_avg = 2131297394;
  
  public static int tv_btn = 2131297395;
  
  public static int tv_cancel = 2131297396;
  
  public static int tv_car_number = 2131297397;
  
  public static int tv_car_number_title = 2131297398;
  
  public static int tv_cb = 2131297399;
  
  public static int tv_change = 2131297400;
  
  public static int tv_clear = 2131297401;
  
  /**
   * The two command blocks line up. tv_cmd1, tv_cmd1_count, tv_cmd1_delay and tv_cmd1_out are
   * 2131297402 to 2131297405, and the tv_cmd2 fields are 2131297406 to 2131297409. Each tv_cmd2 id
   * is its tv_cmd1 counterpart plus 4; for example tv_cmd1_delay 2131297404 + 4 = 2131297408,
   * tv_cmd2_delay.
   */
  public static int tv_cmd1 = 2131297402;
  
  public static int tv_cmd1_count = 2131297403;
  
  public static int tv_cmd1_delay = 2131297404;
  
  public static int tv_cmd1_out = 2131297405;
  
  public static int tv_cmd2 = 2131297406;
  
  public static int tv_cmd2_count = 2131297407;
  
  public static int tv_cmd2_delay = 2131297408;
  
  public static int tv_cmd2_out = 2131297409;
  
  public static int tv_code = 2131297410;
  
  public static int tv_common = 2131297411;
  
  public static int tv_config = 2131297412;
  
  public static int tv_confirm = 2131297413;
  
  public static int tv_connect_count = 2131297414;
  
  public static int tv_content = 2131297415;
  
  public static int tv_count = 2131297416;
  
  public static int tv_ctrl = 2131297417;
  
  public static int tv_ctrl_ble = 2131297418;
  
  public static int tv_ctrl_net = 2131297419;
  
  public static int tv_ctrl_title = 2131297420;
  
  public static int tv_current = 2131297421;
  
  public static int tv_date = 2131297425;
  
  public static int tv_dd = 2131297426;
  
  public static int tv_delay = 2131297427;
  
  public static int tv_delete = 2131297428;
  
  public static int tv_desc = 2131297429;
  
  public static int tv_description = 2131297430;
  
  public static int tv_dl = 2131297431;
  
  public static int tv_dy = 2131297433;
  
  public static int tv_dy_line = 2131297434;
  
  public static int tv_edit_car = 2131297435;
  
  public static int tv_empty = 2131297436;
  
  public static int tv_enable = 2131297437;
  
  public static int tv_end = 2131297438;
  
  public static int tv_end_address = 2131297439;
  
  public static int tv_engine_state = 2131297440;
  
  public static int tv_file = 2131297441;
  
  public static int tv_forget = 2131297443;
  
  public static int tv_found = 2131297444;
  
  public static int tv_gc = 2131297445;
  
  public static int tv_gps = 2131297446;
  
  public static int tv_gy = 2131297447;
  
  public static int tv_gy_hint = 2131297448;
  
  public static int tv_gy_lock = 2131297449;
  
  public static int tv_gy_model = 2131297450;
  
  public static int tv_gy_unlock = 2131297451;
  
  public static int tv_gy_value = 2131297452;
  
  public static int tv_help = 2131297453;
  
  public static int tv_help_detail = 2131297454;
  
  public static int tv_hint = 2131297455;
  
  public static int tv_hint_msg = 2131297456;
  
  public static int tv_hint_user = 2131297457;
  
  public static int tv_history = 2131297458;
  
  public static int tv_history_3v = 2131297459;
  
  public static int tv_history_count = 2131297460;
  
  public static int tv_hover = 2131297461;
  
  /**
   * tv_icon_1 to tv_icon_4 are consecutive, 2131297462 to 2131297465, so tv_icon_1 + (n - 1) gives
   * tv_icon_n for n from 1 to 4.
   */
  public static int tv_icon_1 = 2131297462;
  
  public static int tv_icon_2 = 2131297463;
  
  public static int tv_icon_3 = 2131297464;
  
  public static int tv_icon_4 = 2131297465;
  
  public static int tv_language = 2131297467;
  
  public static int tv_language_select = 2131297468;
  
  public static int tv_line = 2131297469;
  
  public static int tv_line_quick = 2131297470;
  
  public static int tv_located = 2131297472;
  
  public static int tv_location = 2131297473;
  
  public static int tv_location_time = 2131297474;
  
  public static int tv_location_title = 2131297475;
  
  public static int tv_lock = 2131297476;
  
  public static int tv_log = 2131297477;
  
  public static int tv_logout = 2131297478;
  
  public static int tv_mac = 2131297479;
  
  public static int tv_max = 2131297480;
  
  public static int tv_message = 2131297482;
  
  public static int tv_mileage = 2131297483;
  
  public static int tv_msg = 2131297484;
  
  public static int tv_name = 2131297485;
  
  public static int tv_name_title = 2131297486;
  
  public static int tv_net = 2131297487;
  
  public static int tv_next = 2131297488;
  
  public static int tv_nfc = 2131297489;
  
  public static int tv_none = 2131297490;
  
  public static int tv_number = 2131297491;
  
  public static int tv_open_index = 2131297492;
  
  public static int tv_parse = 2131297493;
  
  public static int tv_phone_area = 2131297494;
  
  public static int tv_plate = 2131297495;
  
  public static int tv_power_state = 2131297496;
  
  public static int tv_power_title = 2131297497;
  
  public static int tv_price = 2131297498;
  
  public static int tv_protocol = 2131297500;
  
  public static int tv_query = 2131297501;
  
  public static int tv_quick_login = 2131297502;
  
  public static int tv_record = 2131297503;
  
  public static int tv_regist = 2131297504;
  
  public static int tv_remote_desc = 2131297505;
  
  public static int tv_renew = 2131297506;
  
  public static int tv_rssi = 2131297507;
  
  public static int tv_sd = 2131297508;
  
  public static int tv_send = 2131297510;
  
  public static int tv_set = 2131297511;
  
  public static int tv_share = 2131297512;
  
  public static int tv_start = 2131297513;
  
  public static int tv_start_address = 2131297514;
  
  public static int tv_state = 2131297515;
  
  public static int tv_such_as = 2131297516;
  
  public static int tv_target = 2131297517;
  
  public static int tv_ter = 2131297518;
  
  public static int tv_terminal = 2131297519;
  
  public static int tv_text1 = 2131297520;
  
  public static int tv_text2 = 2131297521;
  
  public static int tv_time = 2131297522;
  
  public static int tv_tip = 2131297523;
  
  public static int tv_title = 2131297524;
  
  public static int tv_trans = 2131297526;
  
  public static int tv_trunk = 2131297527;
  
  public static int tv_unlock = 2131297528;
  
  public static int tv_update_time = 2131297530;
  
  public static int tv_value = 2131297531;
  
  public static int tv_version = 2131297532;
  
  public static int tv_vip = 2131297533;
  
  public static int tv_wcz = 2131297534;
  
  public static int tv_window_down = 2131297535;
  
  public static int tv_window_up = 2131297536;
  
  public static int tv_xc = 2131297537;
  
  public static int unbind = 2131297556;
  
  public static int v_line = 2131297567;
  
  public static int v_line2 = 2131297568;
  
  /**
   * v_status_bar (2131297569) is a different id from statusbarutil_fake_status_bar_view
   * (2131297271) and statusbarutil_translucent_view (2131297272). Looking up one does not return a
   * view tagged with another.
   */
  public static int v_status_bar = 2131297569;
  
  public static int verify_ble = 2131297570;
  
  public static int view_empty = 2131297576;
  
  public static int vivo = 2131297588;
  
  public static int vp_ctrl = 2131297589;
  
  /**
   * The w_ ids are consecutive in text order of the suffix, not in order of time unit: w_day
   * 2131297592, w_hour 2131297593, w_min 2131297594, w_month 2131297595, w_year 2131297596. So
   * w_min + 1 gives w_month.
   */
  public static int w_day = 2131297592;
  
  public static int w_hour = 2131297593;
  
  public static int w_min = 2131297594;
  
  public static int w_month = 2131297595;
  
  public static int w_year = 2131297596;
  
  /**
   * webView follows the camel-case style of mapView, and only this spelling has a field. There is
   * no web_view variant to fall back on.
   */
  public static int webView = 2131297597;
  
  public static int xm = 2131297612;
  
  /**
   * zl_time is the last field listed, at 2131297616. Like every field here it can be reassigned at
   * run time, since it is not final.
   */
  public static int zl_time = 2131297616;
}
