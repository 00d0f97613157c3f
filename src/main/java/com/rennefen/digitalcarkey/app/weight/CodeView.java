/*
 * Provides a get-verification-code button that validates an account from a linked input, may ask
 * for confirmation, and hands the request to a SendCodeListener instead of sending it. setType
 * must be called first to link the account and area views, and until then taps do nothing. The
 * caller starts the countdown after a send; during it the button is disabled and shows the
 * remaining seconds, and reset or release stops it.
 */
package com.rennefen.digitalcarkey.app.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.ToastUtils;
import com.rennefen.digitalcarkey.R;
import com.rennefen.digitalcarkey.app.util.CountDownUtil;
import com.rennefen.digitalcarkey.data.model.enums.CODE_TYPE;

/**
 * 获取验证码Code
 * */
public class CodeView extends AppCompatTextView {
    /**
     * Set to null by release, after which reset and startCountdown do nothing.
     */
    private CountDownUtil mCountDownUtil = new CountDownUtil();
    private TextView mAreaView;
    private EditText mEtMobileView;
    private int sendType;//手机发送验证码类型
    private boolean needNotice;
    private CODE_TYPE codeType = CODE_TYPE.COMMON;
    private SendCodeListener mSendCodeListener;
    public interface SendCodeListener{
        /**
         * cod_type:验证码类型
         * mobile:手机号
         * area:区号
         * send_type: 发送类型
         * */
        void onSendEvent(CODE_TYPE cod_type,String mobile,String area,int send_type);
    }

    public void setSendCodeListener(SendCodeListener sendCodeListener) {
        mSendCodeListener = sendCodeListener;
    }

    public CodeView(Context context) {
        this(context,null);
    }

    public CodeView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CodeView);
        // sendType defaults to 0 and needNotice to true when the XML attributes are absent. A
        // sendType of 0 selects the plain label and skips the confirmation dialog.
        sendType = ta.getInt(R.styleable.CodeView_sendType,0);
        needNotice = ta.getBoolean(R.styleable.CodeView_needNotice,true);
        ta.recycle();

        resetText();
        init();
    }

    private void init(){
        setOnClickListener(clickView -> {
            if(mEtMobileView==null) return;
            String account = mEtMobileView.getText().toString().trim();
            // Email code types only need a non-empty account. Every other type needs exactly 11
            // digits after trimming, so a 10-digit entry or one with inner spaces is rejected with
            // a toast.
            if(CODE_TYPE.EMAIL_USER == codeType|| CODE_TYPE.EMAIL_ALL == codeType){//邮箱不用做校验了
                if(account.isEmpty()){
                    ToastUtils.showShort(R.string.hint_input_account);
                    return;
                }
            }else{
                if(!account.matches("^\\d{11}$")){
                    ToastUtils.showShort(R.string.hint_input_account);
                    return;
                }
            }
            // Falls back to 86 when no area view is linked, and a linked value such as +852
            // becomes 852.
            String areaNum =  "86";
            if(mAreaView!=null){
                //设置了区号
                areaNum =  mAreaView.getText().toString().trim().replace("+","");
            }
            // Copied into locals so the dialog's confirm lambda sends the account, area and type
            // read at tap time.
            int send_type = sendType;
            String send_account = account;
            String send_area = areaNum;

            if(sendType!=0){//非0类型需要先提醒一下
                // With needNotice set, nothing is sent unless the user confirms, and cancel just
                // closes the dialog.
                if(needNotice){
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
                    builder.setTitle(R.string.alert)
                            .setMessage(R.string.hint_send_phone_code)
                            .setPositiveButton(R.string.confirm, (dialog, which) -> {
                                sendCode(codeType,send_account,send_area,send_type);
                            })
                            .setNegativeButton(R.string.cancel, (dialog, which) -> {
                                dialog.dismiss();
                            })
                            .create()
                            .show();
                }else{
                    sendCode(codeType,send_account,send_area,send_type);
                }
            }else{ //走到这说明邮箱或者手机号已经校验成功
                sendCode(codeType,send_account,send_area,send_type);
            }

        });
    }


    private void resetText(){
        //强制设置
        this.setEnabled(true);
        // Re-enables the button, since a countdown may have left it disabled.
        this.setText(sendType==0?R.string.get_verify_code:R.string.get_verify_code_phone);
    }

    private void sendCode(CODE_TYPE codeType, String account, String areaNum, int type){
        // Without a listener the request is dropped.
        if(mSendCodeListener!=null){
            mSendCodeListener.onSendEvent(codeType,account,areaNum,type);
        }
    }

    /**
     * 释放倒计时
     * */
    public void release(){
        try {
            if(mCountDownUtil!=null)
                mCountDownUtil.cancel();
            mCountDownUtil = null;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 重置倒计时
     * */
    public void reset(){
        if(mCountDownUtil!=null)
            mCountDownUtil.cancel();
    }

    /**
     * Links the views the click handler reads. The area view may be null, in which case the
     * default 86 is used.
     */
    public void setType(CODE_TYPE codeType,TextView mAreaView,EditText etMobile){
        this.codeType = codeType;
        this.mEtMobileView = etMobile;
        this.mAreaView = mAreaView;
        resetText();
    }

    public void startCountdown(){
        if(mCountDownUtil!=null)
            mCountDownUtil.setOnCountDownListener((enable, second) -> {
                this.setEnabled(enable);
                if(enable){ //可用时状态初始化
                    this.setText(sendType==0?R.string.get_verify_code:R.string.get_verify_code_phone);
                }else{
                    this.setText(Html.fromHtml(getContext().getString(sendType==0?R.string.get_verify_code:R.string.get_verify_code_phone)
                            +"<font color='#ff0000'>"+second+"</font>"));
                }
            }).start();
    }
}
