/*
 * Shows help contacts in a list and starts the matching contact action when a row is tapped. Call
 * type 0 shows a phone icon and opens the dialer with the call value. Any other type shows the
 * WeChat icon, but only type 1 does anything on tap: it opens a WeChat customer-service chat if
 * WeChat is installed and recent enough.
 */
package com.rennefen.digitalcarkey.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rennefen.digitalcarkey.R;
import com.rennefen.digitalcarkey.data.model.bean.HelpPhoneBean;

public class CallPhoneAdapter extends BaseQuickAdapter<HelpPhoneBean, BaseViewHolder> {

    public CallPhoneAdapter() {
        super(R.layout.item_call_phone);
    }

    @Override
    public void convert(BaseViewHolder holder, HelpPhoneBean bean) {
        ImageView icon = holder.getView(R.id.iv_icon);
        TextView title = holder.getView(R.id.tv_title);
        TextView time = holder.getView(R.id.tv_time);
        TextView desc = holder.getView(R.id.tv_desc);
        icon.setImageResource(bean.getCallType() == 0 ? R.drawable.kf_phone : R.drawable.kf_wx);
        title.setText(bean.getName());
        time.setText(bean.getWorkTime());
        desc.setText(bean.getRemark());
        // The click handler captures this row's bean, so every rebind installs a listener for the
        // current item.
        holder.getView(R.id.root).setOnClickListener(v -> onCallClick(bean, v));

    }

    public static void onCallClick(HelpPhoneBean bean, View v) {
        if (bean.getCallType() == 0) {
            // Opens the dialer with the number filled in, rather than placing the call directly.
            PhoneUtils.dial(bean.getCallValue());
        } else if (bean.getCallType() == 1) {
            IWXAPI api = WXAPIFactory.createWXAPI(Utils.getApp(), Utils.getApp().getString(R.string.wxAppId));
            boolean wxAppInstalled = api.isWXAppInstalled();
            if (wxAppInstalled) {
                int wxSdkVersion = api.getWXAppSupportAPI();
                // 微信版本需支持客服会话
                if (wxSdkVersion >= 671090490) {
                    WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                    // The target corp ID and chat URL are fixed here and are not taken from the
                    // bean's call value.
                    req.corpId = "YOUR_CORP_ID"; // 企业ID
                    req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";// 客服URL
                    api.sendReq(req);
                }
            } else {
                // Shown only for type 1 when WeChat is missing.
                ToastUtils.showShort("请先安装微信");
            }
        }
    }

}
