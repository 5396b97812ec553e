/*
 * Shows a bottom sheet with a grid of cities and reports the outcome to the caller's Handler: what
 * 1 when the close image is tapped, what 2 with the tapped CityNameBean as obj when a grid cell is
 * tapped. createDialogCity stores the Handler and list, builds the grid adapter from that list,
 * then positions and shows the Dialog. Either tap sends its message first, and then
 * stopProgressDialog dismisses and clears the Dialog and Handler.
 */
package com.tallevo.driver.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tallevo.driver.R;
import com.tallevo.driver.adapter.CityNameAdapter;
import com.tallevo.driver.bean.CityNameBean;

import java.util.List;

public class DialogSelectCity implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	private Context mContext;
	private Dialog cityDialog;
	private int outsideMenuWidth = 0;
	private ImageView imgClose;
	private MyGridView gvCityName;
	private Handler mHandler;
	private List<CityNameBean> mData;
	
	public Dialog createDialogCity(Context context,Handler mHandler,List<CityNameBean> mList) {
		mContext = context;
		this.mHandler = mHandler;
		// mData must be set before initView, which builds the adapter from it, and onItemClick
		// later indexes the same list by position.
		mData = mList;
		LayoutInflater inflater = (LayoutInflater) context
		        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout dialogView = (LinearLayout) inflater.inflate(
		        R.layout.dialog_cityselect_view, null);
		initView(dialogView);
		cityDialog = new Dialog(context, R.style.add_dialog);
		Window w = cityDialog.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
		lp.x = outsideMenuWidth; 
		lp.y = 0;

		// Casts context to Activity before the instanceof check below, so a non-Activity context
		// throws here.
		int ScreenWidth = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getWidth();
		dialogView.setMinimumWidth(ScreenWidth - outsideMenuWidth);
		dialogView.setMinimumHeight(10);

		cityDialog.onWindowAttributesChanged(lp);
		cityDialog.getWindow().setSoftInputMode(
		        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
		                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Touches outside do not close the sheet, but the back key can, and that path sends no
		// message to the Handler.
		cityDialog.setCanceledOnTouchOutside(false);
		cityDialog.setCancelable(true);
		cityDialog.setContentView(dialogView);

		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			if (!activity.isFinishing()) {
				cityDialog.show();
			}
		}
		return cityDialog;
	}

	private void initView(View view) {
		imgClose = (ImageView)view.findViewById(R.id.img_close_city);
		gvCityName = (MyGridView)view.findViewById(R.id.gv_city_name);
		CityNameAdapter adapter = new CityNameAdapter(mContext, mData);
		gvCityName.setAdapter(adapter);
		gvCityName.setOnItemClickListener(this);
		imgClose.setOnClickListener(this);
	}

	public void stopProgressDialog() {
		if (cityDialog != null) {
			cityDialog.dismiss();
			cityDialog = null;
			mHandler = null;
		}
	}

	@Override
	public void onClick(View v) {
		Message message = new Message();
		switch (v.getId()) {
		case R.id.img_close_city:
			message.what = 1;
			mHandler.sendMessage(message);
			stopProgressDialog();
			break;
		default:
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// obtainMessage(2, bean) takes a pooled Message with obj set to the city at the tapped
		// position.
		mHandler.sendMessage(mHandler.obtainMessage(2, mData.get(position)));
		stopProgressDialog();
	}
}
