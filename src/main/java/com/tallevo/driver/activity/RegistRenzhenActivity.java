/*
 * Vehicle registration screen. It builds a dropdown popup anchored under iv_name and fills it with
 * five generated entries through Regitbase. Tapping iv_name shows the popup. Picking a row copies
 * two of that row's texts into iv_name and right_data_car, then dismisses the popup. The submit
 * button opens RegionTwoActivity. init must run before any click, because it creates popwindow and
 * attaches every listener.
 */
package com.tallevo.driver.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.tallevo.driver.R;
import com.tallevo.driver.adapter.Regitbase;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆注册
 */
public class RegistRenzhenActivity extends Activity implements
		View.OnClickListener, PopupWindow.OnDismissListener, AdapterView.OnItemClickListener {

	private PopupWindow popwindow;
	private TextView iv_name;
	private final String[] items = { "货车", "面包车", "三轮车", "自行车" };
	private View im_car;
	private TextView right_data_car;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regitist_activity);
		init();

		
		
	}

	private void init() {
		right_data_car = (TextView) findViewById(R.id.right_data_car);
		iv_name = (TextView) findViewById(R.id.iv_name);
		im_car = (ImageView) findViewById(R.id.im_car);

		// 选择下拉列表
		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_popwinsow, null);
		ListView listview = (ListView) view.findViewById(R.id.listview);
		// The activity itself handles row taps, in onItemClick.
		listview.setOnItemClickListener(this);

		// 初始化一个Adapter对象，将数据源传入
		List<String> list = new ArrayList<String>();
		// This produces the entries "A888880" through "A888884", since i is appended to the fixed
		// prefix.
		for (int i = 0; i < 5; i++) {
			list.add("A88888" + i);
		}
		listview.setAdapter(new Regitbase(this, list));
		bu_rztj = (Button) findViewById(R.id.bu_rztj);
		bu_rztj.setOnClickListener(new myOnClickListener());
		WindowManager windowManager = getWindowManager();
		Display defaultDisplay = windowManager.getDefaultDisplay();
		// The popup width is 38% of the display width, truncated to an int; a 1080-pixel display
		// gives (int) 410.4 = 410.
		int with = (int) (defaultDisplay.getWidth() * 0.38);
		// popWindow创建
		popwindow = new PopupWindow(view, with, LayoutParams.WRAP_CONTENT, true);
		// iv_name is both the popup's anchor and the view whose clicks open it.
		iv_name = (TextView) findViewById(R.id.iv_name);
		iv_name.setOnClickListener(this);
		popwindow.setOnDismissListener(this);

	}

	private Button bu_rztj;
	private Button ll_number;

	/**
	 * Only iv_name is registered with this listener, so every call shows the popup. The
	 * background, focus and outside-touch settings are applied on each show, and update() pushes
	 * them to the window that is already showing.
	 */
	@Override
	public void onClick(View v) {
		// 设置popwindow背景
		popwindow.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#e5e5e5")));
		// 设置popwindow的显示位置
		popwindow.showAsDropDown(iv_name);
		popwindow.setFocusable(true);
		popwindow.setOutsideTouchable(true);
		popwindow.update();

	}

	@Override
	public void onDismiss() {
		// A duration of 0 is Toast.LENGTH_SHORT. This runs however the popup closes, including
		// after a row is picked.
		Toast.makeText(this, "消失了", 0).show();

	}

	/**
	 * Handles only bu_rztj, and opens the next registration step without passing any data.
	 */
	public class myOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.bu_rztj:
				intent.setClass(RegistRenzhenActivity.this,
						RegionTwoActivity.class);
				startActivity(intent);
				break;
			

			default:
				break;
			}

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Both values are read from views inside the tapped row, not from the adapter's list, so
		// they depend on the row layout Regitbase inflates.
		TextView te_regit = (TextView) view.findViewById(R.id.te_regit);
		String regit = te_regit.getText().toString();
		TextView tv_chepai = (TextView) view.findViewById(R.id.tv_chepai);
		String chepai = tv_chepai.getText().toString();
		iv_name.setText(chepai);
		right_data_car.setText(regit);
		popwindow.dismiss();

	}

}
