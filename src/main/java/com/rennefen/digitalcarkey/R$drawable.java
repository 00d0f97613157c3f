/*
 * Gives each drawable resource name an int identifier, so other code can write R$drawable.add and
 * get the number the Android resource system uses for that drawable. The class has only static int
 * fields and no methods, so no call order or hidden state is involved. Every value shares the
 * upper sixteen bits 0x7f08, and the values rise as the names sort alphabetically. A number tells
 * you nothing by itself: it only has meaning as a key the resource system resolves. Code should
 * pass these fields along and never do arithmetic on them.
 */
package com.rennefen.digitalcarkey;

/**
 * A final class cannot be subclassed, and with no explicit constructor Java supplies a default
 * one. An instance would carry no state, because every member is static. Code reaches the values
 * through the class name, as in R$drawable.icon_car, not through an object.
 */
public final class R$drawable {
    /**
     * The fields are static but not final, so Java does not treat them as compile-time constants.
     * Each read fetches the current field value when it runs instead of having the number copied
     * into the caller. This also means the fields cannot appear as case labels in a switch
     * statement; use an if-else chain that compares against the field. An assignment to any field
     * here would change the value every later reader sees, across the whole program.
     */
    public static int add = 0x7f080077;
    public static int add_car_model = 0x7f080078;
    /**
     * Identifiers in this listing are not contiguous. alert_low_power_bg is 0x7f080079 and the
     * next field, bg_ble_model, is 0x7f08007c, a step of 3. So nothing may walk from one drawable
     * to the next by adding 1 to an id. Look each drawable up by its own field instead.
     */
    public static int alert_low_power_bg = 0x7f080079;
    public static int bg_ble_model = 0x7f08007c;
    public static int bg_btn_cmd_set = 0x7f08007d;
    public static int bg_btn_set = 0x7f08007e;
    public static int bg_car = 0x7f08007f;
    public static int bg_car_number = 0x7f080080;
    public static int bg_car_page = 0x7f080081;
    public static int bg_delete_author = 0x7f080082;
    public static int bg_engine_state = 0x7f080083;
    public static int bg_kf = 0x7f080084;
    public static int bg_launcher = 0x7f080085;
    public static int bg_mine_51 = 0x7f080086;
    public static int bg_notice = 0x7f080087;
    public static int bg_notice_icon = 0x7f080088;
    public static int bg_renew_item = 0x7f080089;
    public static int bg_run_hw_1 = 0x7f08008a;
    public static int bg_run_hw_2 = 0x7f08008b;
    public static int bg_run_hw_3 = 0x7f08008c;
    public static int bg_run_oppo_1 = 0x7f08008d;
    public static int bg_run_oppo_2 = 0x7f08008e;
    public static int bg_run_vivo_1 = 0x7f08008f;
    public static int bg_run_vivo_2 = 0x7f080090;
    public static int bg_run_xiaomi_1 = 0x7f080091;
    public static int bg_run_xiaomi_2 = 0x7f080092;
    public static int bg_status = 0x7f080093;
    public static int bind_android_help = 0x7f080094;
    /**
     * ble_51_nor, ble_51_sel and ble_51_selector share one stem and take consecutive ids
     * 0x7f080096 to 0x7f080098, because the names sort next to each other. Many groups in this
     * class follow the same pattern. The shared stem makes related entries easy to find, but each
     * field is still its own id, and the three must not be derived from one another.
     */
    public static int ble_51_nor = 0x7f080096;
    public static int ble_51_sel = 0x7f080097;
    public static int ble_51_selector = 0x7f080098;
    public static int btn_51_cdoor_l = 0x7f08009b;
    public static int btn_51_cdoor_r = 0x7f08009c;
    public static int btn_51_find = 0x7f08009d;
    public static int btn_51_lock = 0x7f08009e;
    public static int btn_51_start = 0x7f08009f;
    public static int btn_51_trunk = 0x7f0800a0;
    public static int btn_51_unlock = 0x7f0800a1;
    public static int btn_51_window_down = 0x7f0800a2;
    public static int btn_51_window_up = 0x7f0800a3;
    public static int btn_add_51 = 0x7f0800a4;
    public static int btn_bg_51 = 0x7f0800a5;
    /**
     * btn_common_nor, btn_common_selector and btn_common_unable are 0x7f0800aa, 0x7f0800ab and
     * 0x7f0800ac. They follow alphabetical order of their suffixes, not any order of use. Renaming
     * one of them could move its number relative to the others once the identifiers are assigned
     * again.
     */
    public static int btn_common_nor = 0x7f0800aa;
    public static int btn_common_selector = 0x7f0800ab;
    public static int btn_common_unable = 0x7f0800ac;
    public static int btn_label_bg = 0x7f0800ad;
    public static int btn_net_find_selector = 0x7f0800ae;
    public static int btn_net_lock_selector = 0x7f0800af;
    public static int btn_net_trunk_selector = 0x7f0800b0;
    public static int btn_net_unlock_selector = 0x7f0800b1;
    public static int btn_oil_off = 0x7f0800b2;
    public static int btn_oil_on = 0x7f0800b3;
    public static int btn_safe_off = 0x7f0800b8;
    public static int btn_safe_on = 0x7f0800b9;
    public static int btn_sos = 0x7f0800ba;
    public static int btn_sos_ble = 0x7f0800bb;
    public static int btn_sos_lock = 0x7f0800bc;
    public static int btn_sos_unlock = 0x7f0800bd;
    /**
     * car51_def sorts before car_board_bg because the character 5 comes before the underscore in
     * character order. So car51_def gets 0x7f0800be and car_board_bg gets the next value,
     * 0x7f0800bf. Where a name lands in this list follows character order, not how a person would
     * group the names.
     */
    public static int car51_def = 0x7f0800be;
    public static int car_board_bg = 0x7f0800bf;
    public static int car_change_nor = 0x7f0800c0;
    public static int car_change_pre = 0x7f0800c1;
    public static int car_change_selector = 0x7f0800c2;
    public static int car_found_nor = 0x7f0800c3;
    public static int car_found_pre = 0x7f0800c4;
    public static int car_found_selector = 0x7f0800c5;
    public static int car_jp = 0x7f0800c6;
    public static int car_jp2 = 0x7f0800c7;
    public static int car_locate_false = 0x7f0800c8;
    public static int car_locate_true = 0x7f0800c9;
    /**
     * The car_lock group has five entries, from car_lock_nor at 0x7f0800ca to
     * car_lock_selector_sel at 0x7f0800ce. car_unlock, starting at 0x7f0800d7, mirrors it with the
     * same five suffixes. Code that chooses between lock and unlock drawables has to name each
     * field explicitly, since the two groups sit 13 values apart.
     */
    public static int car_lock_nor = 0x7f0800ca;
    public static int car_lock_pre = 0x7f0800cb;
    public static int car_lock_sel = 0x7f0800cc;
    public static int car_lock_selector = 0x7f0800cd;
    public static int car_lock_selector_sel = 0x7f0800ce;
    public static int car_set_nor = 0x7f0800cf;
    public static int car_set_pre = 0x7f0800d0;
    public static int car_set_selector = 0x7f0800d1;
    public static int car_travel_end = 0x7f0800d2;
    public static int car_travel_start = 0x7f0800d3;
    public static int car_trunk_nor = 0x7f0800d4;
    public static int car_trunk_pre = 0x7f0800d5;
    public static int car_trunk_selector = 0x7f0800d6;
    public static int car_unlock_nor = 0x7f0800d7;
    public static int car_unlock_pre = 0x7f0800d8;
    public static int car_unlock_sel = 0x7f0800d9;
    public static int car_unlock_selector = 0x7f0800da;
    public static int car_unlock_selector_sel = 0x7f0800db;
    public static int cb_51 = 0x7f0800dc;
    public static int cb_51_nor = 0x7f0800dd;
    public static int cb_51_sel = 0x7f0800de;
    public static int config_btn = 0x7f0800f2;
    public static int copy = 0x7f0800f3;
    public static int def_avatar = 0x7f0800f5;
    public static int down_load_qrqd = 0x7f0800fb;
    public static int gy_51_nor = 0x7f0800fe;
    public static int gy_51_off_nor = 0x7f0800ff;
    public static int gy_51_off_sel = 0x7f080100;
    public static int gy_51_sel = 0x7f080101;
    public static int gy_car_1 = 0x7f080102;
    public static int gy_cycle_lock_nor = 0x7f080103;
    public static int gy_cycle_lock_sel = 0x7f080104;
    public static int gy_cycle_unlock_nor = 0x7f080105;
    public static int gy_cycle_unlock_sel = 0x7f080106;
    public static int gy_jz_end = 0x7f080107;
    public static int gy_jz_lock_value = 0x7f080108;
    /**
     * The gy_jz_progress entries sort as text, so the numbers go 0, 10, 100, 20 and on up to 90.
     * gy_jz_progress_100 gets 0x7f08010b, between _10 at 0x7f08010a and _20 at 0x7f08010c. Code
     * that maps a percentage to one of these drawables cannot compute the id from the percentage,
     * for example as _0's id plus percent divided by 10. For 20 that would give 0x7f08010b, which
     * is the _100 entry. Map each step to its field explicitly.
     */
    public static int gy_jz_progress_0 = 0x7f080109;
    public static int gy_jz_progress_10 = 0x7f08010a;
    public static int gy_jz_progress_100 = 0x7f08010b;
    public static int gy_jz_progress_20 = 0x7f08010c;
    public static int gy_jz_progress_30 = 0x7f08010d;
    public static int gy_jz_progress_40 = 0x7f08010e;
    public static int gy_jz_progress_50 = 0x7f08010f;
    public static int gy_jz_progress_60 = 0x7f080110;
    public static int gy_jz_progress_70 = 0x7f080111;
    public static int gy_jz_progress_80 = 0x7f080112;
    public static int gy_jz_progress_90 = 0x7f080113;
    public static int gy_jz_start = 0x7f080114;
    public static int gy_jz_unlock_value = 0x7f080115;
    public static int gy_loading = 0x7f080116;
    public static int gy_now = 0x7f080117;
    public static int gy_progress_anim = 0x7f080118;
    public static int gy_step1_icon = 0x7f080119;
    public static int gy_step2_icon = 0x7f08011a;
    public static int gy_step3_icon = 0x7f08011b;
    public static int gy_step4_icon = 0x7f08011c;
    public static int gy_step6_icon = 0x7f08011d;
    public static int gy_step_bottom_line = 0x7f08011e;
    public static int gy_step_nor = 0x7f08011f;
    public static int gy_step_sel = 0x7f080120;
    /**
     * help1 at 0x7f080121 and ic_back at 0x7f080124 are 3 apart, with nothing between them. Gaps
     * like this appear throughout the class, so an id's position gives no count of how many
     * drawables sort before it.
     */
    public static int help1 = 0x7f080121;
    public static int ic_back = 0x7f080124;
    /**
     * The icon_51 block runs from icon_51_allow at 0x7f08013c to icon_51_window_up_sel at
     * 0x7f080158, 29 consecutive values. Most of its names come in _nor and _sel pairs. Because
     * the digit 5 sorts before lowercase letters, this block comes before icon_acc_nor at
     * 0x7f080159.
     */
    public static int icon_51_allow = 0x7f08013c;
    public static int icon_51_cdoor_l_nor = 0x7f08013d;
    public static int icon_51_cdoor_l_sel = 0x7f08013e;
    public static int icon_51_cdoor_r_nor = 0x7f08013f;
    public static int icon_51_cdoor_r_sel = 0x7f080140;
    public static int icon_51_find_nor = 0x7f080141;
    public static int icon_51_find_sel = 0x7f080142;
    public static int icon_51_lock_nor = 0x7f080143;
    public static int icon_51_lock_sel = 0x7f080144;
    public static int icon_51_oil_off_nor = 0x7f080145;
    public static int icon_51_oil_off_sel = 0x7f080146;
    public static int icon_51_oil_on_nor = 0x7f080147;
    public static int icon_51_oil_on_sel = 0x7f080148;
    public static int icon_51_safe_off_nor = 0x7f080149;
    public static int icon_51_safe_off_sel = 0x7f08014a;
    public static int icon_51_safe_on_nor = 0x7f08014b;
    public static int icon_51_safe_on_sel = 0x7f08014c;
    public static int icon_51_safe_state = 0x7f08014d;
    public static int icon_51_start_nor = 0x7f08014e;
    public static int icon_51_start_sel = 0x7f08014f;
    public static int icon_51_tip = 0x7f080150;
    public static int icon_51_trunk_nor = 0x7f080151;
    public static int icon_51_trunk_sel = 0x7f080152;
    public static int icon_51_unlock_nor = 0x7f080153;
    public static int icon_51_unlock_sel = 0x7f080154;
    public static int icon_51_window_down_nor = 0x7f080155;
    public static int icon_51_window_down_sel = 0x7f080156;
    public static int icon_51_window_up_nor = 0x7f080157;
    public static int icon_51_window_up_sel = 0x7f080158;
    public static int icon_acc_nor = 0x7f080159;
    public static int icon_acc_sel = 0x7f08015a;
    public static int icon_account = 0x7f08015b;
    public static int icon_add = 0x7f08015c;
    public static int icon_alarm = 0x7f08015d;
    public static int icon_area = 0x7f08015e;
    public static int icon_author_car = 0x7f08015f;
    public static int icon_author_set = 0x7f080160;
    public static int icon_avg = 0x7f080161;
    public static int icon_back_right = 0x7f080163;
    public static int icon_bind_gps = 0x7f080165;
    public static int icon_ble_no_open = 0x7f080166;
    public static int icon_calendar = 0x7f080167;
    public static int icon_car = 0x7f080168;
    public static int icon_car_def = 0x7f080169;
    public static int icon_car_edit = 0x7f08016a;
    public static int icon_car_key = 0x7f08016b;
    public static int icon_car_list_author = 0x7f08016c;
    public static int icon_car_list_renew = 0x7f08016d;
    public static int icon_car_list_set = 0x7f08016e;
    public static int icon_car_list_share = 0x7f08016f;
    public static int icon_car_location = 0x7f080170;
    public static int icon_car_trans = 0x7f080171;
    public static int icon_circle_end = 0x7f080174;
    public static int icon_circle_start = 0x7f080175;
    public static int icon_config = 0x7f080176;
    public static int icon_current_car = 0x7f080177;
    public static int icon_delete = 0x7f08017a;
    public static int icon_delete_author = 0x7f08017b;
    public static int icon_dl_nor = 0x7f08017c;
    public static int icon_dl_sel = 0x7f08017d;
    public static int icon_drive_avg = 0x7f08017e;
    public static int icon_drive_max = 0x7f08017f;
    public static int icon_drive_meileage = 0x7f080180;
    public static int icon_drive_record = 0x7f080181;
    public static int icon_drive_time = 0x7f080182;
    public static int icon_dy = 0x7f080183;
    public static int icon_edit = 0x7f080184;
    public static int icon_end_time = 0x7f080185;
    public static int icon_engine_state_nor = 0x7f080186;
    public static int icon_engine_state_sel = 0x7f080187;
    /**
     * icon_enigne_state_51 is spelled that way in the field name, and code must use exactly that
     * name. It sorts after icon_engine_state_sel because enigne comes after engine in character
     * order, which gives it 0x7f080188.
     */
    public static int icon_enigne_state_51 = 0x7f080188;
    public static int icon_find_car = 0x7f080189;
    public static int icon_gc = 0x7f08018a;
    public static int icon_gps = 0x7f08018b;
    public static int icon_gy = 0x7f08018c;
    public static int icon_gy_lock = 0x7f08018d;
    public static int icon_gy_sel = 0x7f08018e;
    public static int icon_gy_set = 0x7f08018f;
    public static int icon_gy_state_51 = 0x7f080190;
    public static int icon_gy_unlock = 0x7f080191;
    public static int icon_jz_title = 0x7f080192;
    public static int icon_kf = 0x7f080193;
    public static int icon_language = 0x7f080194;
    public static int icon_located = 0x7f080195;
    public static int icon_max = 0x7f080196;
    public static int icon_meileage = 0x7f080197;
    public static int icon_mileage = 0x7f080198;
    public static int icon_more = 0x7f080199;
    public static int icon_my_location = 0x7f08019a;
    /**
     * The icon_net group uses four stems, find, lock, trunk and unlock, each with _nor and _sel.
     * That gives eight consecutive ids, 0x7f08019b to 0x7f0801a2. The matching btn_net selector
     * fields, 0x7f0800ae to 0x7f0800b1, sit far earlier in the list because their names start with
     * btn.
     */
    public static int icon_net_find_nor = 0x7f08019b;
    public static int icon_net_find_sel = 0x7f08019c;
    public static int icon_net_lock_nor = 0x7f08019d;
    public static int icon_net_lock_sel = 0x7f08019e;
    public static int icon_net_trunk_nor = 0x7f08019f;
    public static int icon_net_trunk_sel = 0x7f0801a0;
    public static int icon_net_unlock_nor = 0x7f0801a1;
    public static int icon_net_unlock_sel = 0x7f0801a2;
    public static int icon_nfc = 0x7f0801a3;
    public static int icon_no_location = 0x7f0801a4;
    public static int icon_order2 = 0x7f0801a5;
    public static int icon_password = 0x7f0801a6;
    public static int icon_plate_down = 0x7f0801a7;
    public static int icon_power = 0x7f0801a8;
    public static int icon_refresh = 0x7f0801a9;
    public static int icon_refresh_gps = 0x7f0801aa;
    public static int icon_room_in_nor = 0x7f0801ab;
    public static int icon_room_in_sel = 0x7f0801ac;
    public static int icon_room_out_nor = 0x7f0801ad;
    public static int icon_room_out_sel = 0x7f0801ae;
    public static int icon_scan = 0x7f0801af;
    public static int icon_scan_51 = 0x7f0801b0;
    public static int icon_sos = 0x7f0801b1;
    public static int icon_start_time = 0x7f0801b2;
    public static int icon_tab = 0x7f0801b3;
    public static int icon_time = 0x7f0801b4;
    public static int icon_user_location = 0x7f0801b5;
    public static int icon_wx = 0x7f0801b6;
    public static int icon_wx_notice = 0x7f0801b7;
    public static int icon_xc_nor = 0x7f0801b8;
    public static int icon_xc_sel = 0x7f0801b9;
    public static int indicator = 0x7f0801bb;
    public static int indicator_bg = 0x7f0801bc;
    /**
     * Many kcd stems come in up to four forms: a bare name, _nor, _pre and _sel. kcd_cdoor_l takes
     * 0x7f0801c3 and its three variants take the next three values. Some stems, such as kcd_ble,
     * have only the bare, _nor and _sel forms, so the number of variants per stem is not fixed.
     */
    public static int kcd_ble = 0x7f0801bd;
    public static int kcd_ble_nor = 0x7f0801be;
    public static int kcd_ble_sel = 0x7f0801bf;
    public static int kcd_board_bg = 0x7f0801c0;
    public static int kcd_car_def = 0x7f0801c1;
    public static int kcd_car_logo = 0x7f0801c2;
    public static int kcd_cdoor_l = 0x7f0801c3;
    public static int kcd_cdoor_l_nor = 0x7f0801c4;
    public static int kcd_cdoor_l_pre = 0x7f0801c5;
    public static int kcd_cdoor_l_sel = 0x7f0801c6;
    public static int kcd_cdoor_r = 0x7f0801c7;
    public static int kcd_cdoor_r_nor = 0x7f0801c8;
    public static int kcd_cdoor_r_pre = 0x7f0801c9;
    public static int kcd_cdoor_r_sel = 0x7f0801ca;
    public static int kcd_engine = 0x7f0801cb;
    public static int kcd_engine_btn = 0x7f0801cc;
    public static int kcd_engine_nor = 0x7f0801cd;
    public static int kcd_engine_sel = 0x7f0801ce;
    public static int kcd_find = 0x7f0801cf;
    public static int kcd_find_nor = 0x7f0801d0;
    public static int kcd_find_pre = 0x7f0801d1;
    public static int kcd_find_sel = 0x7f0801d2;
    public static int kcd_gy = 0x7f0801d3;
    public static int kcd_gy_nor = 0x7f0801d4;
    public static int kcd_gy_sel = 0x7f0801d5;
    public static int kcd_hb = 0x7f0801d6;
    public static int kcd_line_ble = 0x7f0801d7;
    public static int kcd_lock = 0x7f0801d8;
    public static int kcd_lock_nor = 0x7f0801d9;
    public static int kcd_lock_pre = 0x7f0801da;
    public static int kcd_lock_sel = 0x7f0801db;
    public static int kcd_net = 0x7f0801dc;
    public static int kcd_net_nor = 0x7f0801dd;
    public static int kcd_net_sel = 0x7f0801de;
    public static int kcd_p1 = 0x7f0801df;
    public static int kcd_p2 = 0x7f0801e0;
    public static int kcd_power = 0x7f0801e1;
    public static int kcd_power_nor = 0x7f0801e2;
    public static int kcd_power_sel = 0x7f0801e3;
    public static int kcd_share = 0x7f0801e4;
    public static int kcd_start_nor = 0x7f0801e5;
    public static int kcd_start_pre = 0x7f0801e6;
    public static int kcd_start_sel = 0x7f0801e7;
    public static int kcd_stop_pre = 0x7f0801e8;
    public static int kcd_trunk = 0x7f0801e9;
    public static int kcd_trunk_nor = 0x7f0801ea;
    public static int kcd_trunk_pre = 0x7f0801eb;
    public static int kcd_trunk_sel = 0x7f0801ec;
    public static int kcd_unlock = 0x7f0801ed;
    public static int kcd_unlock_nor = 0x7f0801ee;
    public static int kcd_unlock_pre = 0x7f0801ef;
    public static int kcd_unlock_sel = 0x7f0801f0;
    public static int kcd_window_down = 0x7f0801f1;
    public static int kcd_window_down_nor = 0x7f0801f2;
    public static int kcd_window_down_pre = 0x7f0801f3;
    public static int kcd_window_down_sel = 0x7f0801f4;
    public static int kcd_window_up = 0x7f0801f5;
    public static int kcd_window_up_nor = 0x7f0801f6;
    public static int kcd_window_up_pre = 0x7f0801f7;
    public static int kcd_window_up_sel = 0x7f0801f8;
    public static int kcd_xc = 0x7f0801f9;
    public static int key_help_bind = 0x7f0801fa;
    public static int kf_close = 0x7f0801fb;
    public static int kf_item_bg = 0x7f0801fc;
    public static int kf_phone = 0x7f0801fd;
    public static int kf_wx = 0x7f0801fe;
    public static int line_car_list_y = 0x7f0801ff;
    public static int line_net = 0x7f080200;
    public static int load_empty = 0x7f080201;
    public static int load_error = 0x7f080202;
    /**
     * loading at 0x7f080203 is followed by seven frames, loading_01 to loading_07, at 0x7f080204
     * to 0x7f08020a, and then by loading_bg. The zero-padded numbers keep the frames in numeric
     * order under alphabetical sorting. Still, the frames must be referenced by field, not by
     * adding an offset to loading.
     */
    public static int loading = 0x7f080203;
    public static int loading_01 = 0x7f080204;
    public static int loading_02 = 0x7f080205;
    public static int loading_03 = 0x7f080206;
    public static int loading_04 = 0x7f080207;
    public static int loading_05 = 0x7f080208;
    public static int loading_06 = 0x7f080209;
    public static int loading_07 = 0x7f08020a;
    public static int loading_bg = 0x7f08020b;
    public static int login_btn_bg = 0x7f08020c;
    public static int login_cb = 0x7f08020d;
    public static int login_cb_nor = 0x7f08020e;
    public static int login_cb_sel = 0x7f08020f;
    public static int login_cb_selector = 0x7f080210;
    public static int login_input_bg = 0x7f080211;
    public static int login_logo = 0x7f080212;
    public static int login_quick_line = 0x7f080213;
    /**
     * login_quick_line is 0x7f080213 and mine_about_51 is 0x7f080235, a jump of 34. This is one of
     * the larger gaps in the listing. Nothing here should assume ids are dense enough to fit a
     * small lookup array indexed by id minus a base.
     */
    public static int mine_about_51 = 0x7f080235;
    public static int mine_car_list_51 = 0x7f080236;
    public static int mine_help_51 = 0x7f080237;
    public static int mine_share_51 = 0x7f080238;
    public static int net_51_nor = 0x7f08025f;
    public static int net_51_sel = 0x7f080260;
    public static int net_51_selector = 0x7f080261;
    public static int nfc_bg = 0x7f080262;
    public static int nfc_card_51 = 0x7f080263;
    public static int play_start = 0x7f080276;
    public static int play_stop = 0x7f080277;
    public static int progress_green = 0x7f080278;
    public static int progress_red = 0x7f080279;
    public static int progressbar = 0x7f08027a;
    public static int progressbar_bg = 0x7f08027b;
    /**
     * The pwk fields run 0x7f0802ba to 0x7f0802c8, fifteen consecutive values. All share the pwk_
     * prefix, which groups them together in sorted order apart from the neighbouring entries.
     */
    public static int pwk_input_divider_line = 0x7f0802ba;
    public static int pwk_input_divider_space = 0x7f0802bb;
    public static int pwk_input_item_bg_border_key = 0x7f0802bc;
    public static int pwk_input_item_bg_highlight_filled = 0x7f0802bd;
    public static int pwk_input_item_border_gray = 0x7f0802be;
    public static int pwk_input_item_border_key = 0x7f0802bf;
    public static int pwk_input_item_filled = 0x7f0802c0;
    public static int pwk_key_bubble_bg = 0x7f0802c1;
    public static int pwk_key_delete = 0x7f0802c2;
    public static int pwk_keyboard_key_general_bg = 0x7f0802c3;
    public static int pwk_keyboard_key_general_bg_normal = 0x7f0802c4;
    public static int pwk_keyboard_key_general_bg_pressed = 0x7f0802c5;
    public static int pwk_space_horizontal = 0x7f0802c6;
    public static int pwk_space_horizontal_narrow = 0x7f0802c7;
    public static int pwk_space_vertical = 0x7f0802c8;
    public static int room_in_selector = 0x7f0802c9;
    public static int room_out_selector = 0x7f0802ca;
    public static int seekbar_progress = 0x7f0802df;
    public static int selector_dl_51 = 0x7f0802e0;
    public static int selector_et_gray_blue = 0x7f0802e1;
    public static int selector_gy_cb = 0x7f0802e2;
    public static int selector_gy_cycle_lock = 0x7f0802e3;
    public static int selector_gy_cycle_unlock = 0x7f0802e4;
    /**
     * selector_tab1 to selector_tab4 take 0x7f0802e6 to 0x7f0802e9, and tab1_nor to tab4_sel take
     * 0x7f080304 to 0x7f08030b. Tabs numbered 1 to 4 make it tempting to compute an id from a tab
     * index, such as selector_tab1 plus index. That only works while no other name sorts inside
     * the run, so explicit arrays of these fields are the lasting approach.
     */
    public static int selector_tab1 = 0x7f0802e6;
    public static int selector_tab2 = 0x7f0802e7;
    public static int selector_tab3 = 0x7f0802e8;
    public static int selector_tab4 = 0x7f0802e9;
    public static int shape_bg_engine = 0x7f0802ea;
    public static int shape_bg_gy_set = 0x7f0802eb;
    public static int shape_bg_kcd_no_gps = 0x7f0802ec;
    public static int shape_bg_pop = 0x7f0802ed;
    public static int shape_circle_driver_record = 0x7f0802ee;
    public static int shape_gy_cycle_lock = 0x7f0802ef;
    public static int shape_gy_cycle_unlock = 0x7f0802f0;
    public static int shape_gy_jz = 0x7f0802f1;
    public static int shape_item_oval5 = 0x7f0802f2;
    public static int shape_oval_bg_input = 0x7f0802f3;
    public static int shape_oval_bg_verify_ble = 0x7f0802f4;
    public static int shape_oval_bg_white = 0x7f0802f5;
    public static int shape_oval_bg_white_line_blue = 0x7f0802f6;
    public static int shape_oval_bg_white_line_gray = 0x7f0802f7;
    public static int shape_oval_bg_white_sel = 0x7f0802f8;
    public static int shape_oval_location_board = 0x7f0802f9;
    public static int shape_page_oval5 = 0x7f0802fa;
    public static int shape_tip_bg = 0x7f0802fb;
    /**
     * The sos group alternates _nor and _sel across ble, lock and unlock, with sos_bg before them
     * and sos_line between. It covers 0x7f0802fc to 0x7f080303. The btn_sos fields at 0x7f0800ba
     * to 0x7f0800bd are a separate set, and the two sets share no values.
     */
    public static int sos_bg = 0x7f0802fc;
    public static int sos_ble_nor = 0x7f0802fd;
    public static int sos_ble_sel = 0x7f0802fe;
    public static int sos_line = 0x7f0802ff;
    public static int sos_lock_nor = 0x7f080300;
    public static int sos_lock_sel = 0x7f080301;
    public static int sos_unlock_nor = 0x7f080302;
    public static int sos_unlock_sel = 0x7f080303;
    public static int tab1_nor = 0x7f080304;
    public static int tab1_sel = 0x7f080305;
    public static int tab2_nor = 0x7f080306;
    public static int tab2_sel = 0x7f080307;
    public static int tab3_nor = 0x7f080308;
    public static int tab3_sel = 0x7f080309;
    public static int tab4_nor = 0x7f08030a;
    public static int tab4_sel = 0x7f08030b;
    public static int tip_title_bg = 0x7f08030d;
    /**
     * The tld_ fields repeat many stems from the car_ group under a separate prefix, such as
     * tld_car_lock_selector next to car_lock_selector. Their ids are unrelated, 0x7f080318 against
     * 0x7f0800cd, so code that switches between the two sets must keep a field-to-field mapping,
     * not an offset.
     */
    public static int tld_bg_3v = 0x7f08030e;
    public static int tld_bg_car = 0x7f08030f;
    public static int tld_bg_car_number = 0x7f080310;
    public static int tld_bg_delete_author = 0x7f080311;
    public static int tld_car_board_bg = 0x7f080312;
    public static int tld_car_found_nor = 0x7f080313;
    public static int tld_car_found_sel = 0x7f080314;
    public static int tld_car_found_selector = 0x7f080315;
    public static int tld_car_lock_nor = 0x7f080316;
    public static int tld_car_lock_sel = 0x7f080317;
    public static int tld_car_lock_selector = 0x7f080318;
    public static int tld_car_lock_selector_sel = 0x7f080319;
    public static int tld_car_trunk_nor = 0x7f08031a;
    public static int tld_car_trunk_sel = 0x7f08031b;
    public static int tld_car_trunk_selector = 0x7f08031c;
    public static int tld_car_unlock_nor = 0x7f08031d;
    public static int tld_car_unlock_sel = 0x7f08031e;
    public static int tld_car_unlock_selector = 0x7f08031f;
    public static int tld_car_unlock_selector_sel = 0x7f080320;
    public static int tld_car_window_down_selector = 0x7f080321;
    public static int tld_car_window_up_selector = 0x7f080322;
    public static int tld_icon_acc_nor = 0x7f080323;
    public static int tld_icon_car = 0x7f080324;
    public static int tld_icon_car_key = 0x7f080325;
    public static int tld_icon_gy = 0x7f080326;
    public static int tld_icon_gy_sel = 0x7f080327;
    public static int tld_window_down = 0x7f080328;
    public static int tld_window_down_sel = 0x7f080329;
    public static int tld_window_up = 0x7f08032a;
    public static int tld_window_up_sel = 0x7f08032b;
    /**
     * wx_shage_icon at 0x7f080356 follows tld_window_up_sel at 0x7f08032b, a step of 43, the
     * largest jump in this listing.
     */
    public static int wx_shage_icon = 0x7f080356;
    public static int zl_icon_empty = 0x7f08035b;
    /**
     * zl_radio_selector closes the class at 0x7f08035c. The range from add at 0x7f080077 spans 742
     * values, but 451 fields are declared, one per line. Any range check that treats a number
     * between the two ends as a drawable id listed here would accept values that belong to no
     * field. No field holds 0, which Android treats as no resource, so 0 can safely stand for "no
     * drawable" in code that stores these ids.
     */
    public static int zl_radio_selector = 0x7f08035c;
}
