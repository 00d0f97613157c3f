/*
 * Maps each layout name to an Android resource ID, so code can inflate a screen, dialog, fragment,
 * list row or reusable view by an int instead of by name. The class holds only static int fields
 * and no methods; callers read a field and pass it to the platform's layout lookup. Each value
 * follows the 0xPPTTEEEE packing: 0x7f marks the app's own package, 0x0c is the type byte shared
 * by every field here, and the low 16 bits are the entry index.
 */
package com.rennefen.digitalcarkey;

/**
 * The fields are static but not final, so they are not constant expressions: they cannot serve as
 * switch case labels, and an assignment anywhere would change the ID every later reader sees. Each
 * value must match its entry in the app's compiled resource table; an edited number makes a lookup
 * resolve to another layout or fail with Resources.NotFoundException.
 */
public final class R$layout {
    /**
     * Worked example: 0x7f0c001c splits into package 0x7f, type 0x0c and entry 0x001c, which is
     * index 28; the next field, 0x7f0c001d, is index 29.
     */
    public static int activity_about = 0x7f0c001c;
    public static int activity_account_safe = 0x7f0c001d;
    public static int activity_add_author = 0x7f0c001e;
    public static int activity_auto_set_gy = 0x7f0c001f;
    public static int activity_background_run = 0x7f0c0020;
    public static int activity_bg_set_index = 0x7f0c0021;
    public static int activity_bind_gps = 0x7f0c0022;
    public static int activity_bind_gps_51 = 0x7f0c0023;
    public static int activity_ble_list = 0x7f0c0024;
    public static int activity_btn_config = 0x7f0c0025;
    public static int activity_car_add = 0x7f0c0026;
    public static int activity_car_info_51 = 0x7f0c0027;
    public static int activity_car_list = 0x7f0c0028;
    public static int activity_car_model_list = 0x7f0c0029;
    public static int activity_car_set = 0x7f0c002a;
    public static int activity_car_tld = 0x7f0c002b;
    public static int activity_change_user_51 = 0x7f0c002c;
    public static int activity_content = 0x7f0c002d;
    public static int activity_control_switch = 0x7f0c002e;
    public static int activity_drive_detail = 0x7f0c002f;
    /**
     * This field has its own entry (0x30 = 48), separate from activity_drive_detail (0x2f = 47).
     * The two ints carry no link to each other, so any choice between them is made by the caller.
     */
    public static int activity_drive_detail_en = 0x7f0c0030;
    public static int activity_driver_record = 0x7f0c0031;
    public static int activity_empty = 0x7f0c0032;
    public static int activity_error = 0x7f0c0033;
    public static int activity_gc_set_51 = 0x7f0c0034;
    public static int activity_gen_cmd = 0x7f0c0035;
    public static int activity_gy_set = 0x7f0c0036;
    public static int activity_gy_set_51 = 0x7f0c0037;
    public static int activity_gy_set_test = 0x7f0c0038;
    public static int activity_gy_step1 = 0x7f0c0039;
    public static int activity_gy_step2 = 0x7f0c003a;
    public static int activity_gy_step3 = 0x7f0c003b;
    public static int activity_gy_step4 = 0x7f0c003c;
    public static int activity_gy_step5 = 0x7f0c003d;
    public static int activity_gy_step6 = 0x7f0c003e;
    public static int activity_gy_switch = 0x7f0c003f;
    public static int activity_input = 0x7f0c0040;
    public static int activity_key_cmd_set_51 = 0x7f0c0041;
    public static int activity_key_config_51 = 0x7f0c0042;
    public static int activity_key_net = 0x7f0c0043;
    public static int activity_key_power_set = 0x7f0c0044;
    public static int activity_key_remote_config = 0x7f0c0045;
    public static int activity_login_device = 0x7f0c0046;
    public static int activity_main_tab = 0x7f0c0047;
    public static int activity_my = 0x7f0c0048;
    public static int activity_net_more = 0x7f0c0049;
    public static int activity_nfc = 0x7f0c004a;
    public static int activity_nfc_51 = 0x7f0c004b;
    public static int activity_nfc_bind = 0x7f0c004c;
    public static int activity_ota = 0x7f0c004d;
    public static int activity_renew = 0x7f0c004e;
    public static int activity_share_app = 0x7f0c004f;
    public static int activity_share_list51 = 0x7f0c0050;
    public static int activity_sos = 0x7f0c0051;
    public static int activity_user = 0x7f0c0052;
    public static int activity_user_config = 0x7f0c0053;
    public static int activity_welcome = 0x7f0c0054;
    /**
     * Entry indices are not contiguous: custom_week_bar is 0x57 = 87 while activity_welcome just
     * above is 0x54 = 84, so a correct index cannot be worked out by adding one to a neighbour.
     */
    public static int custom_week_bar = 0x7f0c0057;
    public static int dialog_ble_no_open = 0x7f0c006a;
    public static int dialog_input = 0x7f0c006b;
    public static int dialog_protocol = 0x7f0c006c;
    public static int dialog_sys_notice = 0x7f0c006d;
    public static int dialog_vehicle = 0x7f0c006e;
    public static int fragment_car51 = 0x7f0c006f;
    public static int fragment_car_kcd = 0x7f0c0070;
    public static int fragment_car_location = 0x7f0c0071;
    public static int fragment_car_location_en = 0x7f0c0072;
    public static int fragment_car_set_kcd = 0x7f0c0073;
    public static int fragment_change_user = 0x7f0c0074;
    public static int fragment_cmd_3v = 0x7f0c0075;
    public static int fragment_cmd_set = 0x7f0c0076;
    public static int fragment_common_set = 0x7f0c0077;
    public static int fragment_key_list = 0x7f0c0078;
    public static int fragment_key_set = 0x7f0c0079;
    public static int fragment_location51 = 0x7f0c007a;
    public static int fragment_login = 0x7f0c007b;
    public static int fragment_mine51 = 0x7f0c007c;
    public static int fragment_plate_no = 0x7f0c007d;
    public static int fragment_regist_or_forget = 0x7f0c007e;
    public static int fragment_share_list = 0x7f0c007f;
    public static int fragment_vip_fun = 0x7f0c0080;
    public static int fragment_web = 0x7f0c0081;
    public static int header_about = 0x7f0c0082;
    public static int header_add = 0x7f0c0083;
    public static int header_drive_record = 0x7f0c0084;
    /**
     * 0x7f0c0088 gives entry 136; across the class, indices rise in the same order as the names
     * sort, so position in this list matches numeric order.
     */
    public static int item_author = 0x7f0c0088;
    public static int item_call_phone = 0x7f0c0089;
    public static int item_car_list = 0x7f0c008a;
    public static int item_car_model = 0x7f0c008b;
    public static int item_config_data = 0x7f0c008c;
    public static int item_drive_day = 0x7f0c008d;
    public static int item_drive_record = 0x7f0c008e;
    public static int item_file = 0x7f0c008f;
    public static int item_login_device = 0x7f0c0090;
    public static int item_nfc = 0x7f0c0091;
    public static int item_nfc_51 = 0x7f0c0092;
    public static int item_qrqd = 0x7f0c0093;
    public static int item_renew = 0x7f0c0094;
    public static int item_report_log = 0x7f0c0095;
    public static int item_scan_ble = 0x7f0c0096;
    public static int item_version = 0x7f0c0097;
    public static int kcd_ctrl_1 = 0x7f0c0098;
    public static int kcd_ctrl_2 = 0x7f0c0099;
    public static int layout_custom_progress_dialog_view = 0x7f0c009b;
    public static int layout_empty = 0x7f0c009c;
    public static int layout_error = 0x7f0c009d;
    public static int layout_fotter_loadmore = 0x7f0c009e;
    public static int layout_loading = 0x7f0c009f;
    public static int listitem_device = 0x7f0c00a0;
    public static int loading_process_dialog_anim = 0x7f0c00a1;
    /**
     * Entry 0xf6 = 246 is a jump of 85 from loading_process_dialog_anim at 0xa1 = 161; the type
     * byte stays 0x0c despite the gap.
     */
    public static int pop_calander = 0x7f0c00f6;
    public static int pwk_input_view = 0x7f0c010d;
    public static int toolbar = 0x7f0c011a;
    public static int view_alert_low_power = 0x7f0c0127;
    public static int view_binded_title = 0x7f0c0128;
    public static int view_ble_verify = 0x7f0c0129;
    public static int view_call_phone = 0x7f0c012a;
    public static int view_common_index = 0x7f0c012b;
    public static int view_drive_head = 0x7f0c012c;
    public static int view_empty = 0x7f0c012d;
    public static int view_gy_set = 0x7f0c012e;
    public static int view_huawei_index = 0x7f0c012f;
    public static int view_key_item = 0x7f0c0130;
    public static int view_lable51 = 0x7f0c0131;
    public static int view_log = 0x7f0c0132;
    public static int view_nfc_bind = 0x7f0c0133;
    public static int view_oppo_index = 0x7f0c0134;
    public static int view_plate_no = 0x7f0c0135;
    public static int view_radio_desc = 0x7f0c0136;
    public static int view_remote = 0x7f0c0137;
    public static int view_share_item = 0x7f0c0138;
    public static int view_time = 0x7f0c0139;
    public static int view_vivo_index = 0x7f0c013a;
    public static int view_xiaomi_index = 0x7f0c013b;
    public static int view_zl_btn = 0x7f0c013c;
    public static int view_zl_tip = 0x7f0c013d;
    public static int view_zl_tip_pop = 0x7f0c013e;
    /**
     * The last field has the largest index, 0x144 = 324; all IDs here lie between 0x7f0c001c and
     * 0x7f0c0144 and so share the upper 16 bits 0x7f0c.
     */
    public static int zl_activity_base_list = 0x7f0c0144;
}
