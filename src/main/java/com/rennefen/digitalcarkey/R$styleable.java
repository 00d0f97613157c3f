/*
 * Groups attribute IDs per custom view so that the view's constructor can read its XML attributes
 * in one call. Each int[] lists attribute resource IDs in decimal, and each Name_attr int is the
 * index of that attribute within the array, used to pull its value out of the returned TypedArray.
 * Arrays and their index constants are paired only by their name prefix.
 */
package com.rennefen.digitalcarkey;

public final class R$styleable {
    /**
     * Every array here is in ascending numeric order, and the index constants count from 0 in that
     * same order. Adding or reordering an entry shifts every later index, so the array and its
     * constants must change together.
     */
    public static int[] CodeView = {2130969528, 2130969673};
    public static int CodeView_needNotice = 0x00000000;
    public static int CodeView_sendType = 0x00000001;
    public static int[] IconView = {2130969184, 2130969192, 2130969905};
    public static int IconView_icon = 0x00000000;
    public static int IconView_iconValue = 0x00000001;
    public static int IconView_title = 0x00000002;
    public static int[] InputView = {2130969596, 2130969597, 2130969599};
    public static int InputView_pwkInputTextSize = 0x00000000;
    public static int InputView_pwkItemBorderSelectedColor = 0x00000001;
    public static int InputView_pwkSelectedDrawable = 0x00000002;
    public static int[] KeyboardView = {2130969594, 2130969598};
    public static int KeyboardView_pwkBubbleColor = 0x00000000;
    public static int KeyboardView_pwkOKKeyColor = 0x00000001;
    /**
     * Worked example: Label51_title is 0x11 = 17, and position 17 of this array holds 2130969905,
     * the same ID that IconView_title reads at index 2 and ZLRadioDesc_title at index 4. A shared
     * attribute keeps one ID but takes a different index in each array, so a view must use its own
     * prefixed constant.
     */
    public static int[] Label51 = {2130968716, 2130968717, 2130968718, 2130968719, 2130968720, 2130968778, 2130968993, 2130968994, 2130968995, 2130968996, 2130969169, 2130969174, 2130969184, 2130969212, 2130969213, 2130969341, 2130969623, 2130969905, 2130969908, 2130969958};
    public static int Label51_btn1 = 0x00000000;
    public static int Label51_btn1Txt = 0x00000001;
    public static int Label51_btn2 = 0x00000002;
    public static int Label51_btn2Txt = 0x00000003;
    public static int Label51_btn3Txt = 0x00000004;
    public static int Label51_checked = 0x00000005;
    public static int Label51_desc = 0x00000006;
    public static int Label51_descColor = 0x00000007;
    public static int Label51_desc_sw_on = 0x00000008;
    public static int Label51_description = 0x00000009;
    public static int Label51_hideDesc = 0x0000000a;
    public static int Label51_hint = 0x0000000b;
    public static int Label51_icon = 0x0000000c;
    public static int Label51_inputR = 0x0000000d;
    public static int Label51_input_hint = 0x0000000e;
    public static int Label51_lineColor = 0x0000000f;
    public static int Label51_rightAllow = 0x00000010;
    public static int Label51_title = 0x00000011;
    public static int Label51_titleColor = 0x00000012;
    public static int Label51_type = 0x00000013;
    public static int[] PlateNoView = {2130968752, 2130968907, 2130969905};
    public static int PlateNoView_cancelText = 0x00000000;
    public static int PlateNoView_confirmText = 0x00000001;
    public static int PlateNoView_title = 0x00000002;
    public static int[] SlantedTextView = {2130969709, 2130969710, 2130969711, 2130969712, 2130969713, 2130969714};
    public static int SlantedTextView_slantedBackgroundColor = 0x00000000;
    public static int SlantedTextView_slantedLength = 0x00000001;
    public static int SlantedTextView_slantedMode = 0x00000002;
    public static int SlantedTextView_slantedText = 0x00000003;
    public static int SlantedTextView_slantedTextColor = 0x00000004;
    public static int SlantedTextView_slantedTextSize = 0x00000005;
    public static int[] ZLBtnIcon = {2130968778, 2130969533, 2130969583, 2130969664};
    public static int ZLBtnIcon_checked = 0x00000000;
    public static int ZLBtnIcon_nor = 0x00000001;
    public static int ZLBtnIcon_pre = 0x00000002;
    public static int ZLBtnIcon_sel = 0x00000003;
    /**
     * This array opens with 2130968778, as ZLBtnIcon does, so ZLRadioDesc_checked and
     * ZLBtnIcon_checked are both 0, while Label51_checked is 5.
     */
    public static int[] ZLRadioDesc = {2130968778, 2130969174, 2130969184, 2130969695, 2130969905};
    public static int ZLRadioDesc_checked = 0x00000000;
    public static int ZLRadioDesc_hint = 0x00000001;
    public static int ZLRadioDesc_icon = 0x00000002;
    public static int ZLRadioDesc_showSet = 0x00000003;
    public static int ZLRadioDesc_title = 0x00000004;
    /**
     * Here 2130969174 sits at index 0, so ZLTipView_hint is 0, while the same ID gives
     * ZLRadioDesc_hint 1 and Label51_hint 11.
     */
    public static int[] ZLTipView = {2130969174, 2130969529, 2130969775, 2130969776};
    public static int ZLTipView_hint = 0x00000000;
    public static int ZLTipView_needStatusBar = 0x00000001;
    public static int ZLTipView_t1 = 0x00000002;
    public static int ZLTipView_t2 = 0x00000003;
}
