/*
 * Drives a single minute wheel found under the id mins inside a given view. The constructors bind
 * the wheel, initDateTimePicker scales its text from screenheight, and getTime turns the selected
 * index into a minute count. A separate helper formats the date a given number of days after
 * today.
 */
package com.telrilio;

import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class WheelMain {

    private View view;
    private String[] mDay_ = {"现在","今天", "明天", "后天"};
    private String[] mHour = {"0点", "1点","2点","3点","4点", "5点","6点","7点","8点","9点","10点","11点","12点", "13点","14点","15点", "16点", "17点", "18点", "19点", "20点","21点","22点","23点"};
    private String[] mMinu = {"10分", "20分","30分","40分","50分"};
    private WheelView wv_mins;
    public int screenheight;
    private boolean hasSelectTime;

    public WheelMain(View view) {
	super();
	this.view = view;
	hasSelectTime=false;
	setView(view);
    }

    public WheelMain( View view, boolean hasSelectTime) {
    	super();
    	this.view = view;
    	this.hasSelectTime = hasSelectTime;
    	setView(view);
        }

    public View getView() {
	return view;
    }

    public void setView(View view) {
	this.view = view;
	wv_mins = (WheelView) view.findViewById(com.tallevo.driver.R.id.mins);
    }

    /**
     * These year bounds are static, so a setter changes them for every instance.
     */
    private static int START_YEAR = 1990, END_YEAR = 2100;

    public static int getSTART_YEAR() {
		return START_YEAR;
	}

	public static void setSTART_YEAR(int sTART_YEAR) {
		START_YEAR = sTART_YEAR;
	}

	public static int getEND_YEAR() {
		return END_YEAR;
	}

	public static void setEND_YEAR(int eND_YEAR) {
		END_YEAR = eND_YEAR;
	}

	/**
     * @Description: 以0时0分初始化选择器
     */
    public void initDateTimePicker(int year, int month, int day) {
	initDateTimePicker(year, month, day, 0 , 0);
    }
    /**
     * @Description: 根据屏幕高度设置滚轮字号
     */
    public void initDateTimePicker(int year, int month, int day,int h, int m) {
	int textSize;
	
	if(hasSelectTime){
		// Integer division truncates first: a screenheight of 1920 gives 19 times 3, which is 57,
		// or 76 with the factor 4; a height left at 0 gives 0.
		textSize = (screenheight/100)*3;
	}else{
		textSize = (screenheight / 100) * 4;
      }
	wv_mins.TEXT_SIZE=textSize;
    }

    public String getTime() {
	StringBuffer sb = new StringBuffer();
	
	// Index 0 gives 10 and index 4 gives 50, matching the labels in mMinu.
	String days=(wv_mins.getCurrentItem()+1)*10 + "";
	System.out.println("days========="+days);
	sb.append(days);
	return sb.toString();
    }

    public String getDateAfter(int day) {
        Date d = new Date();
        Calendar now = Calendar.getInstance();  
        now.setTime(d);  
        // A day past the end of the month rolls into the next month because Calendar is lenient by
        // default; the format pattern leaves a trailing space.
        now.set(Calendar.DATE, now.get(Calendar.DATE) + day);  
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd ");
        String time=format.format(now.getTime());
        return time;
    }
}
