/*
 * Shows a detail screen whose button sends one grab-order request and reports the outcome.
 * onCreate sets the layout, then initView looks up the views and initData sets the title and
 * attaches the click listeners. A click on the grab button builds a GrabOrderModel carrying an
 * orderId and passes it to HttpDataRequest along with mHandler. mHandler then reads the model's
 * integer result: 99 shows one toast and goes back, and any other code shows a different toast and
 * stays on the screen.
 */
package com.tallevo.driver.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tallevo.base.BaseModel;
import com.tallevo.communication.HttpDataRequest;
import com.tallevo.driver.R;
import com.tallevo.driver.URLConstant;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.model.GrabOrderModel;
import com.vallenix.common.utils.ToastUtil;

@Deprecated
public class QdInfoActivity extends BaseActivity implements OnClickListener {
	private ImageView mimg_right, mimt_news;
	private TextView mtxt_title, mtxt_qd_start, mtxt_qd_end, mtxt_qd_start_p,
			mtxt_qd_end_p;
	private Context mContext;
	private ImageView titleLeft;
	private Button graborder;

	DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android rejects the window
		// feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_qd_success);
		// Kept so the toasts in mHandler have a Context.
		mContext = this;
		initView();
		initData();
	}

	/**
	 * Left empty because the grab request delivers its response to mHandler rather than through
	 * this callback.
	 */
	@Override
	public void handleCallBack(Message msg) {
	}

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	public void initView() {
		mimg_right = (ImageView) findViewById(R.id.mimg_right);
		mimt_news = (ImageView) findViewById(R.id.mimt_news);

		mtxt_title = (TextView) findViewById(R.id.mtxt_title);

		mtxt_qd_start = (TextView) findViewById(R.id.mtxt_qd_start);
		mtxt_qd_end = (TextView) findViewById(R.id.mtxt_qd_end);
		mtxt_qd_start_p = (TextView) findViewById(R.id.mtxt_qd_start_p);
		mtxt_qd_end_p = (TextView) findViewById(R.id.mtxt_qd_end_p);

		titleLeft = (ImageView) findViewById(R.id.title_img_left);

		mimg_right.setVisibility(View.GONE);

		graborder = (Button) findViewById(R.id.qdinfo_grab_order);

	}

	public void initData() {
		// The image options show a placeholder while loading and a fallback image on failure, and
		// keep images in memory; RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.empty_photo)
				// 设置图片加载/解码过程中错误时候显示的图片
				.showImageOnFail(R.drawable.icon_default_pic)
				// 设置下载的图片是否缓存在内存中
				.cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		mtxt_title.setText(getResources().getString(R.string.qd_xq));
		// Runs after initView, because the listeners need the views it looked up to be non-null.
		setListen();
	}

	private void setListen() {
		titleLeft.setOnClickListener(this);
		graborder.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		 switch (v.getId()) {
		 case R.id.qdinfo_grab_order:
			 JsonObject jsonObject = new JsonObject();

			 jsonObject.addProperty("orderId", "44970932854700025252");

			 GrabOrderModel grabOrderModel = new GrabOrderModel(URLConstant.GET_GRAB_ORDER,jsonObject);
			 // The request's outcome comes back as a Message to mHandler.
			 HttpDataRequest.request(grabOrderModel, mHandler);
			 
			 break;
		 case R.id.title_img_left:
			 finish();
			 break;

		 default:
			 break;
		 }
	}
	
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			 // A null message, or an obj that is not a model, is ignored.
			 if (msg != null && msg.obj instanceof  BaseModel) {
				 GrabOrderModel grabOrderModel = (GrabOrderModel) msg.obj;
				 
				 // The result is unboxed into an int, and only the value 99 takes the success
				 // path.
				 int code= (Integer) grabOrderModel.getResult();
				 if(99 == code){
					 ToastUtil.show(mContext, "抢单成功");
					 onBackPressed();
				 }else{
					 ToastUtil.show(mContext, "抢单失败");
				 }
				 
			 }
		}

	};
}
