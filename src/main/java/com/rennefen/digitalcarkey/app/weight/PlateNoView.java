/*
 * Shows a plate-number entry panel that pairs an InputView with a popup keyboard and reports the
 * outcome through OnActonListener. The constructor only inflates the layout and applies optional
 * title and button texts; init(activity) must run before showView, or showView only shows a toast.
 * Keyboard changes store the current number in mNumber and enable confirm only once input is
 * complete. Cancel reports false with an empty number and hides the panel, while confirm reports
 * the number without hiding anything. Both pass along the CarBean given to the latest showView.
 */
package com.rennefen.digitalcarkey.app.weight;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.blankj.utilcode.util.StringUtils;
import com.rennefen.digitalcarkey.R;
import com.rennefen.digitalcarkey.app.weight.keyboard.OnInputChangedListener;
import com.rennefen.digitalcarkey.app.weight.keyboard.PopupKeyboard;
import com.rennefen.digitalcarkey.app.weight.keyboard.view.InputView;
import com.rennefen.digitalcarkey.data.model.bean.CarBean;
import com.rennefen.digitalcarkey.data.model.enums.BIND_TYPE;

public class PlateNoView extends FrameLayout {
    private PopupKeyboard popupKeyboard;
    /**
     * Stays null until init runs; hide and showView check it or the keyboard before use.
     */
    private Activity activity;
    /**
     * Starts empty so length and emptiness checks never see null before the first input change.
     */
    private String mNumber="";
    private InputView input_view;
    private TextView tv_cancel;
    private TextView tv_confirm;
    private OnActonListener mOnActonListener;
    /**
     * Car passed to the latest showView, returned unchanged with every action callback.
     */
    private CarBean data;
    private AppCompatCheckBox cb_xny;

    public PlateNoView(@NonNull Context context) {
        this(context,null);
    }

    public PlateNoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PlateNoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = inflate(context, R.layout.view_plate_no, this);
        TextView tv_title = view.findViewById(R.id.tv_title);
        input_view = view.findViewById(R.id.input_view);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        cb_xny = view.findViewById(R.id.cb_xny);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PlateNoView);
        String title = typedArray.getString(R.styleable.PlateNoView_title);
        String cancelText = typedArray.getString(R.styleable.PlateNoView_cancelText);
        String confirmText = typedArray.getString(R.styleable.PlateNoView_confirmText);

        if(!StringUtils.isEmpty(title))
            tv_title.setText(title);
        if(!StringUtils.isEmpty(cancelText))
            tv_cancel.setText(cancelText);
        if(!StringUtils.isEmpty(confirmText))
            tv_confirm.setText(confirmText);

        typedArray.recycle();
    }
    /**
     * Does nothing before init, because the keyboard only exists once init has created it.
     */
    public void hide(){
        if (popupKeyboard != null) {
            popupKeyboard.dismiss(activity);
        }
    }

    public void init(Activity activity) {
        this.activity = activity;
        // Confirm stays disabled until the keyboard reports a completed number.
        tv_confirm.setEnabled(false);
        popupKeyboard = new PopupKeyboard(activity);
        popupKeyboard.attach(input_view, activity);
        popupKeyboard.getController().setSwitchVerify(false);
        //隐藏完成按钮
        popupKeyboard.getKeyboardEngine().setHideOKKey(true);
        popupKeyboard.getController().addOnInputChangedListener(new OnInputChangedListener() {
            @Override
            public void onChanged(String number, boolean isCompleted) {
                mNumber = number;
                tv_confirm.setEnabled(isCompleted);
            }

            @Override
            public void onCompleted(String number, boolean isAutoCompleted) {
            }
        });
        tv_cancel.setOnClickListener(v->{
            if (mOnActonListener != null)
                mOnActonListener.onAction(false,"",data);
            popupKeyboard.dismiss(activity);
            this.setVisibility(GONE);
        });
        tv_confirm.setOnClickListener(v->{
            if (mOnActonListener != null)
                mOnActonListener.onAction(true,mNumber,data);
        });
        cb_xny.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){
                // When checked, an 8-character number is cut to its first 7 (for example, 8
                // characters become 7) before the lock type is updated; unchecking passes the
                // number unchanged.
                if(mNumber.length()==8){
                    mNumber = mNumber.substring(0,7);
                }
            }
            popupKeyboard.getController().updateNumberLockType(mNumber,isChecked);
        });
    }

    public void setOnActonListener(OnActonListener onActonListener) {
        mOnActonListener = onActonListener;
    }

    public void showView(boolean isShow,CarBean data) {
        // The car is stored even when init has not run, so later actions still carry it.
        this.data = data;
        if (activity == null) {
            Toast.makeText(getContext(),"please init first",Toast.LENGTH_SHORT).show();
        }else{
            if (isShow) {
                setVisibility(VISIBLE);
                if (data != null) {
                    // Only a car in the BINDED state pre-fills the input with its plate number.
                    if (data.get_type() == BIND_TYPE.BINDED) {
                        input_view.updateNumber(data.getPlateNo());
                    }
                }
                // mNumber holds the last value the input listener reported: when empty, focus goes
                // to the first field, and otherwise to the next field to fill.
                if(StringUtils.isEmpty(mNumber)){
                    input_view.performFirstFieldView();
                }else{
                    input_view.performNextFieldView();
                }
            } else {
                setVisibility(GONE);
                // Hiding also dismisses the keyboard so it does not stay open over a GONE panel.
                popupKeyboard.dismiss(activity);
            }
        }
    }

    public interface OnActonListener {
        /**
         * isConfirm is true only from the confirm button, whose number is the last completed
         * input; cancel always passes an empty string.
         */
        void onAction(boolean isConfirm, String number, CarBean data);
    }
}
