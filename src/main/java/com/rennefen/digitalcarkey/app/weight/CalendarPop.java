/*
 * Shows a full-screen calendar popup limited to the current month and the two months before it. It
 * reports a tapped day to an OnDateListener and keeps a month header in step with scrolling. The
 * constructor builds the view and popup once, and show scrolls to a given day each time the popup
 * opens.
 */
package com.rennefen.digitalcarkey.app.weight;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.rennefen.digitalcarkey.R;
import com.rennefen.digitalcarkey.app.util.AppUtil;

/**
 * desc: 时间选择器视图
 */
public class CalendarPop {
    private CalendarView calendarView;
    private TextView tv_date;
    private OnDateListener mOnDateListener;
    /**
     * Last tapped date, with a one-based month; it starts as today.
     */
    private Calendar mDate = new Calendar();
    PopupWindowHelper helper;

    public interface OnDateListener{
        void onselect(Calendar date);
    }

    public void setOnDateListener(OnDateListener listener){
        this.mOnDateListener = listener;
    }

    public CalendarPop(Context context) {
        init(context);
    }

    private void init(Context context) {
        View contentView = View.inflate(context, R.layout.pop_calander, null);
        calendarView = contentView.findViewById(R.id.calendar_view);
        tv_date = contentView.findViewById(R.id.tv_date);

        helper = new PopupWindowHelper(contentView);
        helper.setCancelable(true);
        helper.setFocusable(true);

        java.util.Calendar instance = java.util.Calendar.getInstance();
        int year = instance.get(java.util.Calendar.YEAR);
        int month = instance.get(java.util.Calendar.MONTH);
        int day = instance.get(java.util.Calendar.DAY_OF_MONTH);
        // Rolling back two months can cross a year. From month index 1 the result is index 11 of
        // the previous year, so minYear drops by one and the range starts at month 12, day 1.
        instance.add(java.util.Calendar.MONTH, -2);//前两个月
        int minYear = instance.get(java.util.Calendar.YEAR);
        int minMonth = instance.get(java.util.Calendar.MONTH);
        // A tap on the root content view closes the popup.
        contentView.setOnClickListener((v)->{
            helper.dismiss();
        });

        calendarView.setWeekBar(CustomWeekBar.class);
        calendarView.setMonthView(CustomMonthView.class);
        calendarView.setWeekView(CustomWeekView.class);
        mDate.setYear(year);
        mDate.setMonth(month + 1);
        mDate.setDay(day);
        // java.util.Calendar months are zero-based while the calendar view takes one-based months,
        // hence each +1. The range ends on the last day of the current month.
        calendarView.setRange(minYear,minMonth+1,1,year, month+1,AppUtil.INSTANCE.getDaysInMonth(year,month+1));
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

            }
            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                // Only user taps update mDate and notify, and the listener receives the library's
                // calendar object, not mDate.
                if (isClick) {
                    mDate.setYear(calendar.getYear());
                    mDate.setMonth(calendar.getMonth());
                    mDate.setDay(calendar.getDay());
                    if(mOnDateListener!=null){
                        mOnDateListener.onselect(calendar);
                    }
                }
            }
        });
        calendarView.setOnMonthChangeListener((year1, month1) -> {
            // Joins year and month without zero padding, so month 3 shows as the year followed by
            // .3.
            tv_date.setText(year1 + "." + month1);
        });
    }

    public void dismiss(){
        helper.dismiss();
    }

    public void show(View parent,int year,int month,int day) {
        // Repeat calls while open are ignored, and month here must be one-based to match the
        // range.
        if(!helper.isShowing()){
            helper.showFillParent(parent);
            calendarView.scrollToCalendar(year,month,day);
            tv_date.setText(year+"."+month);
        }
    }

}
