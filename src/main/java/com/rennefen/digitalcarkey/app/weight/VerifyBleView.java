/*
 * An overlay panel that shows a plate, a code and a third label set by setCode. It takes a
 * six-character code typed by the user and sends it as a framed command through BleConnector.
 * Cancel hides the panel with show(false).
 */
package com.rennefen.digitalcarkey.app.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.rennefen.digitalcarkey.R;

import ble.BleConnector;

public class VerifyBleView extends FrameLayout {

    public VerifyBleView(@NonNull Context context) {
        this(context, null);
    }

    public VerifyBleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private TextView tv_plate;
    private TextView tv_code;
    private TextView tv_send;
    private TextView tv_ter;
    private EditText et_code;


    public VerifyBleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as the root attaches the layout to this FrameLayout and returns this, so
        // the empty click listener below is set on the panel itself.
        View view = View.inflate(context, R.layout.view_ble_verify, this);

        //车牌
        tv_plate = view.findViewById(R.id.tv_plate);
        tv_code = view.findViewById(R.id.tv_code);
        tv_ter = view.findViewById(R.id.tv_ter);
        //取消
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> this.show(false));


        //输入认证码
        et_code = view.findViewById(R.id.et_code);
        //发送
        tv_send = view.findViewById(R.id.tv_send);
        // consume clicks so they do not reach views underneath
        view.setOnClickListener(v -> {

        });
        tv_send.setOnClickListener(v -> {
            String s = et_code.getText().toString().trim();
            // Length after trimming is the only check, so any six characters are accepted; any
            // other length shows a short toast asking for a 6-digit code.
            if (s.length() == 6) {
                // Each character is preceded by a "0" between the fixed prefix and suffix:
                // "123456" becomes "24520601020304050624".
                String bleCmd =
                        "2452060"
                                + s.charAt(0) + "0"
                                + s.charAt(1) + "0"
                                + s.charAt(2) + "0"
                                + s.charAt(3) + "0"
                                + s.charAt(4) + "0"
                                + s.charAt(5)
                                + "24";
                BleConnector.Companion.notifyReady()
                        .sendCommand(bleCmd);
            } else {
                ToastUtils.showShort("请输入6位认证码");
            }
        });


    }

    /**
     * Parameter order is code, plate, ter, not the order the labels are set in, so callers must
     * pass the code first.
     */
    public void setCode(String code, String plate, String ter) {
        tv_plate.setText(plate);
        tv_code.setText(code);
        tv_ter.setText(ter);
    }

    /**
     * GONE frees the panel's layout space, unlike INVISIBLE.
     */
    public void show(boolean show) {
        setVisibility(show ? View.VISIBLE : View.GONE);
    }


}
