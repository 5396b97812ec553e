/*
 * Shows a checklist of added-service names from a string-array resource and lets the user tick any
 * number of them. The ticked rows are tracked in mSet as row indices written as strings, not as
 * the service names. The caller may pass an existing set under the "services" extra to pre-tick
 * rows. Save returns the set under "addService" and closes the screen. The back arrow closes it
 * without returning anything.
 */
package com.tallevo.driver.organize.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevo.driver.R;
import com.tallevo.driver.base.BaseActivity;

import java.io.Serializable;
import java.util.Set;
import java.util.TreeSet;

/**
 * 特惠线路增值服务的选择
 *
 */
public class SpecialLineAddItemAddedServiceActivity extends BaseActivity {
	private Context mContext;

	private ListView lvTransDays;

	/**
	 * Display names from the addservice array resource. A row's position in this array is the key
	 * that is stored in mSet.
	 */
	private String[] addServices;

	private ImageView mimg_left;
	private TextView mtxt_title;
	private TextView tvSave;
	/**
	 * 存放增值服务的列表
	 */
	private Set<String> mSet = new TreeSet<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_specialline_add_item);
		mContext = this;
		initView();
		// This runs after initView has already attached the adapter. getView reads the mSet field
		// on every call, so rows drawn later use whatever set this step puts in place.
		getIntenValue();
		setListener();
	}

	private void getIntenValue() {
		Intent  intent =getIntent();
		Bundle bundle = intent.getExtras();
		if(bundle != null){
			// This cast is unchecked. A value that is not a Set throws ClassCastException here,
			// and the elements are expected to be position strings.
			Set<String> services = (Set<String>)bundle.get("services");
			if(services != null){
				// The caller's set replaces the empty default. Later checkbox changes modify this
				// same object.
				mSet = services;
			}
		}


	}

	private void initView() {
		addServices = getResources().getStringArray(R.array.addservice);
		mimg_left = (ImageView) findViewById(R.id.mimg_left);
		mtxt_title = (TextView) findViewById(R.id.mtxt_title);
		tvSave = (TextView) findViewById(R.id.specialline_addservice_save);
		mtxt_title.setText(getResources().getString(R.string.added_service));
		lvTransDays = (ListView) findViewById(R.id.specialLineadd_days);
		lvTransDays.setAdapter(new AddServiceaAdapter());
	}

	private void setListener() {
		mimg_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// The indices are sent as strings, so ticking rows 0 and 2 gives {"0","2"}. If the
				// default TreeSet is in use, it sorts them as text, so "10" comes before "2".
				bundle.putSerializable("addService",(Serializable)mSet);
				intent.putExtras(bundle);
				// The result code is the caller's requestCode extra, or 0 when that extra is
				// absent.
				setResult(getIntent().getIntExtra("requestCode", 0), intent);
				finish();
			}
		});
	}

	private class AddServiceaAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return addServices.length;
		}

		@Override
		public Object getItem(int position) {
			return addServices[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_specialline_addservice, null);
				viewHolder.transDays = (TextView) convertView.findViewById(R.id.item_specialline_tv_addservice);
                viewHolder.cb_choose = (CheckBox) convertView.findViewById(R.id.item_specialline_cb_addservice);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
            //设置每一个CheckBox的状态 根据position中是否包含为依据 (需要传入参数)
            //position 保存选中增值服务的索引的set
            viewHolder.cb_choose.setOnCheckedChangeListener(null);
            // The listener is cleared first because a recycled row still holds the listener bound
            // to its old position. Without that, setChecked would fire the old listener and add or
            // remove the wrong index.
            if(mSet != null && mSet.size()>0 && mSet.contains(position+"")){
                    viewHolder.cb_choose.setChecked(true);
                } else {
                    viewHolder.cb_choose.setChecked(false);
                }

			viewHolder.transDays.setText(addServices[position]);
			//监听每一个CheckBox 用到position 局部变量就要加final 修饰
            viewHolder.cb_choose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if(isChecked){
                            // The key is the row position, so the set stores indices rather than
                            // the text in addServices.
                            mSet.add(position+"");
                        }else{
                            mSet.remove(position+"");
                        }
                    }
                });
			return convertView;
		}

		class ViewHolder {
			CheckBox cb_choose;
			TextView transDays;
		}
	}
}
