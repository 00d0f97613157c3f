/*
 * Shows a full-screen popup listing help phone numbers in a RecyclerView, filled from the list
 * passed to show and closed through its close icon.
 */
package com.rennefen.digitalcarkey.app.weight;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.rennefen.digitalcarkey.R;
import com.rennefen.digitalcarkey.data.model.bean.HelpPhoneBean;
import com.rennefen.digitalcarkey.ui.adapter.CallPhoneAdapter;

import java.util.List;

public class CallPhonePop {
    /**
     * Inflated with the application context as soon as the object is created.
     */
    private View root = View.inflate(Utils.getApp(), R.layout.view_call_phone,null);
    private PopupWindowHelper mHelper;
    private CallPhoneAdapter mAdapter;
    public CallPhonePop(){
        ImageView ivClose =root.findViewById(R.id.iv_close);
        RecyclerView rvList =root.findViewById(R.id.rv_list);

        mHelper = new PopupWindowHelper(root);
        // Not cancelable, so it closes through the close icon or a call to hide.
        mHelper.setCancelable(false);

        mAdapter = new CallPhoneAdapter();
        rvList.setAdapter(mAdapter);
        rvList.setLayoutManager(new LinearLayoutManager(ActivityUtils.getTopActivity()));
        ivClose.setOnClickListener((view)-> hide());
    }

    public void hide(){
        mHelper.dismiss();
    }


    public void show(View anchor, List<HelpPhoneBean> phonesList) {
        // A second show while open is ignored and does not replace the list.
        if(mHelper.isShowing())
            return;
        mAdapter.setList(phonesList);
        mHelper.showFillParent(anchor);
    }
}
