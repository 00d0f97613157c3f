/*
 * Maps style and theme names to static int resource IDs with type byte 0x13, so activities and
 * views can apply a theme, animation style or widget appearance by an int.
 */
package com.rennefen.digitalcarkey;

public final class R$style {
    /**
     * Uppercase names come first because entries follow character order, where uppercase letters
     * sort before lowercase; AnimationFromBack is entry 0x0c = 12.
     */
    public static int AnimationFromBack = 0x7f13000c;
    public static int AnimationFromButtom = 0x7f13000d;
    public static int AnimationFromLeft = 0x7f13000e;
    public static int AnimationFromTop = 0x7f13000f;
    public static int AnimationUpPopup = 0x7f130010;
    public static int AppTheme_AppBarOverlay = 0x7f130011;
    public static int AppTheme_PopupOverlay = 0x7f130012;
    /**
     * FullscreenTheme is entry 0x13a = 314, far above its neighbour at 0x12, so the indices here
     * are not contiguous.
     */
    public static int FullscreenTheme = 0x7f13013a;
    public static int PWKInputItemBaseStyle = 0x7f130161;
    public static int PWKInputItemStyleKey = 0x7f130162;
    public static int PWKInputItemStyle_BORDER_KEY = 0x7f130163;
    public static int PWKInputItemStyle_FILLED_KEY = 0x7f130164;
    public static int PWKInputViewBaseStyle = 0x7f130165;
    public static int PWKInputViewStyle = 0x7f130166;
    public static int PWKInputViewStyle_DIVIDED = 0x7f130167;
    public static int PWKInputViewStyle_MIXED = 0x7f130168;
    public static int Theme_51DigitalCarKey = 0x7f130247;
    public static int Theme_51DigitalCarKey_AppBarOverlay = 0x7f130248;
    public static int Theme_51DigitalCarKey_NoActionBar = 0x7f130249;
    public static int Theme_51DigitalCarKey_PopupOverlay = 0x7f13024a;
    /**
     * This is the first lowercase name. Its entry 0x4ad = 1197 lies well past the uppercase group,
     * which ends at Theme_51DigitalCarKey_PopupOverlay (0x24a = 586).
     */
    public static int author_title = 0x7f1304ad;
    public static int btn_common = 0x7f1304ae;
    public static int btn_confirm_51 = 0x7f1304af;
    public static int btn_login = 0x7f1304b0;
    public static int btn_net = 0x7f1304b1;
    public static int code_view_style = 0x7f1304b2;
    public static int ctrl_51_btn = 0x7f1304b3;
    public static int def_line = 0x7f1304b5;
    public static int dialog = 0x7f1304b6;
    public static int et_login_input = 0x7f1304b7;
    public static int iv_car_list = 0x7f1304b8;
    public static int iv_mine_item_icon = 0x7f1304b9;
    public static int iv_record_time = 0x7f1304ba;
    public static int kcd_car_ble = 0x7f1304bb;
    public static int kcd_ctrl_btn = 0x7f1304bc;
    public static int ll_mine = 0x7f1304bd;
    public static int ll_mine_item = 0x7f1304be;
    public static int ll_state_item = 0x7f1304bf;
    public static int location_bg_no_gps = 0x7f1304c0;
    public static int record_desc = 0x7f1304c3;
    public static int record_title = 0x7f1304c4;
    public static int rg_tab = 0x7f1304c5;
    public static int switch_button = 0x7f1304c6;
    public static int switch_button_tld = 0x7f1304c7;
    public static int tab_style = 0x7f1304c8;
    public static int tld_tv_status = 0x7f1304c9;
    public static int tv_51_ble = 0x7f1304ca;
    public static int tv_car_list = 0x7f1304cb;
    public static int tv_cmd_value = 0x7f1304cc;
    public static int tv_drive_record_icon = 0x7f1304cd;
    public static int tv_drive_record_icon2 = 0x7f1304ce;
    public static int tv_drive_record_icon3 = 0x7f1304cf;
    public static int tv_drive_record_text = 0x7f1304d0;
    public static int tv_gy_detail = 0x7f1304d1;
    public static int tv_gy_step_title = 0x7f1304d2;
    public static int tv_kcd_set = 0x7f1304d3;
    public static int tv_mine_item_text = 0x7f1304d4;
    public static int tv_record_address = 0x7f1304d5;
    public static int tv_record_date = 0x7f1304d6;
    public static int tv_right_allow = 0x7f1304d7;
    public static int tv_status = 0x7f1304d8;
    public static int tv_week = 0x7f1304d9;
    /**
     * This is the last and largest entry, 0x4e1 = 1249. Like every field in these classes it is a
     * mutable static int, so it should only change together with the compiled resource table.
     */
    public static int zl_radio_desc_51 = 0x7f1304e1;
}
