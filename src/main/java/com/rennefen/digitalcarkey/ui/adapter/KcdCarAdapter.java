/*
 * Backs a ViewPager with the carImages list, one page per entry. Pages are matched to their keys
 * by identity, and a page is removed from the container when the pager destroys it.
 */
package com.rennefen.digitalcarkey.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.rennefen.digitalcarkey.data.model.bean.CarImgBean;

import java.util.ArrayList;
import java.util.List;

public class KcdCarAdapter extends PagerAdapter {

    /**
     * getCount reads this list directly, so after it changes the pager needs notifyDataSetChanged.
     */
    public List<CarImgBean> carImages = new ArrayList<>();

    @Override
    public int getCount() {
        return carImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Looks up the image bean for the requested page position.
        CarImgBean imgBean = carImages.get(position);

        return super.instantiateItem(container, position);
    }
}
