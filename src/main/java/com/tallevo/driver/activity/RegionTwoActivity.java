/*
 * Collects images in four categories (jsz, xsz, sfz, cltp), uploads each one, then submits all of
 * their server results in one request. A tap on a category area stores that category number (1–4)
 * in StringManager.INSTANCE.CHOOSEIMG, resets CHOOSEIMAGE to an empty list and opens
 * ChooseImageActivity. Each onStart, upImg uploads every path in CHOOSEIMAGE as an
 * UpdataRegionPicModel tagged with that category. handleCallBack handles the upload results, which
 * fill the imgPath fields, and the submit response. Submit checks that all four categories are
 * filled, sends six picType rows as a SumbitRZModel and shows a loading dialog.
 */
package com.tallevo.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.base.BaseUploadModel;
import com.tallevo.communication.HttpDataRequest;
import com.tallevo.communication.UploadRequest;
import com.tallevo.driver.R;
import com.tallevo.driver.StringManager;
import com.tallevo.driver.URLConstant;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.model.SumbitRZModel;
import com.tallevo.driver.model.UpdataModel;
import com.tallevo.driver.model.UpdataRegionPicModel;
import com.tallevo.driver.view.LoadingDataDialog;
import com.vallenix.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述: 图片上传界面
 *
 */
public class RegionTwoActivity extends BaseActivity implements OnClickListener {

	/**
	 * Tap targets, one per category. Each is made unclickable while its upload runs.
	 */
	private RelativeLayout mrela_jsz, mrela_xsz, mrela_sfz, mrela_cltp;
	/**
	 * Status texts, shown while a category's upload is pending and hidden once it succeeds or
	 * fails.
	 */
	private TextView mtxt_jsz, mtxt_xsz, mtxt_sfz, mtxt_cltp;
	/**
	 * Server results for the single-image categories; an empty string means nothing has been
	 * uploaded yet.
	 */
	private String imgPath_jsz, imgPath_cltp;
	/**
	 * Server results for the two-image categories; submit requires at least two entries in each
	 * list.
	 */
	private List<String> imgPath_sfz, imgPath_xsz;
	private TextView mtxt_right, mtxt_title;
	private Button mtbu_sumbit;
	private SumbitRZModel mSumbitRZModel;
	private LoadingDataDialog mDialog;

	private ImageView mimg_left;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.renzhen_two_activity_my);
		initView();
	}

	private void initView() {
		// The holders are set up before any upload callback can arrive, so handleCallBack and
		// submit never see null.
		imgPath_sfz = new ArrayList<String>();
		imgPath_jsz = "";
		imgPath_xsz = new ArrayList<String>();
		imgPath_cltp = "";
		mDialog = new LoadingDataDialog();
		mtxt_jsz = (TextView) findViewById(R.id.mtxt_jsz); 
		mtxt_xsz = (TextView) findViewById(R.id.mtxt_xsz); 
		mtxt_sfz = (TextView) findViewById(R.id.mtxt_sfz); 
		mtxt_cltp = (TextView) findViewById(R.id.mtxt_cltp); 
		mrela_jsz = (RelativeLayout) findViewById(R.id.mrela_jsz);
		mrela_xsz = (RelativeLayout) findViewById(R.id.mrela_xsz);
		mrela_sfz = (RelativeLayout) findViewById(R.id.mrela_sfz);
		mrela_cltp = (RelativeLayout) findViewById(R.id.mrela_cltp);
		mtbu_sumbit = (Button) findViewById(R.id.mtbu_sumbit);
		mtxt_title = (TextView) findViewById(R.id.mtxt_title);
		mtxt_right = (TextView) findViewById(R.id.mtxt_right);
		mimg_left = (ImageView) findViewById(R.id.mimg_left);
		mtxt_right.setText("暂不认证");
		mtxt_title.setText("认  证");
		// The right-hand text is the way to skip the screen, and the left image is hidden.
		mimg_left.setVisibility(View.GONE);
		mtbu_sumbit.setOnClickListener(this);
		mtxt_right.setOnClickListener(this);
		mrela_jsz.setOnClickListener(this);
		mrela_xsz.setOnClickListener(this);
		mrela_sfz.setOnClickListener(this);
		mrela_cltp.setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Uploads whatever CHOOSEIMAGE holds at every start, including the start after
		// ChooseImageActivity returns.
		upImg();
	}

	private void upImg() {
		// A null or empty selection uploads nothing.
		if (StringManager.INSTANCE.CHOOSEIMAGE != null
				&& StringManager.INSTANCE.CHOOSEIMAGE.size() > 0) {
			if (StringManager.INSTANCE.CHOOSEIMG == 1) {
				// Tapping is blocked and the status text is shown until a callback for this
				// category arrives.
				mrela_jsz.setClickable(false);
				mtxt_jsz.setVisibility(View.VISIBLE);
				mrela_jsz.setBackgroundResource(R.drawable.roundness_bg_gray);
			}else if (StringManager.INSTANCE.CHOOSEIMG == 2) {
				// The two-image categories need exactly two paths. For example, choosing one image
				// shows a toast and returns, and nothing is uploaded.
				if (StringManager.INSTANCE.CHOOSEIMAGE.size()!=2) {
					ToastUtil.show(this, "请选择行驶证和副本两张照片");
					return ;
				}
				// Earlier results are dropped so the new pair replaces them instead of adding to
				// them.
				imgPath_xsz.clear();
				mrela_xsz.setClickable(false);
				mtxt_xsz.setVisibility(View.VISIBLE);
				mrela_xsz.setBackgroundResource(R.drawable.roundness_bg_gray);
			}else if (StringManager.INSTANCE.CHOOSEIMG == 3) {
				if (StringManager.INSTANCE.CHOOSEIMAGE.size()!=2) {
					ToastUtil.show(this, "请选择身份证正面和反面两张照片");
					return ;
				}
				imgPath_sfz.clear();
				mrela_sfz.setClickable(false);
				mtxt_sfz.setVisibility(View.VISIBLE);
				mrela_sfz.setBackgroundResource(R.drawable.roundness_bg_gray);
			}else if (StringManager.INSTANCE.CHOOSEIMG == 4) {
				mrela_cltp.setClickable(false);
				mtxt_cltp.setVisibility(View.VISIBLE);
				mrela_cltp.setBackgroundResource(R.drawable.roundness_bg_gray);
			}
			// One request is sent per path. For example, two sfz paths produce two requests, both
			// tagged 3, and so two callbacks.
			int size = StringManager.INSTANCE.CHOOSEIMAGE.size();
			Log.i("TAG", "size="+size);
			System.out.println("size="+size);
			for (int i = 0; i < size; i++) {
				UpdataRegionPicModel taskNumModel = new UpdataRegionPicModel(
						URLConstant.UPLOADIMG,
						StringManager.INSTANCE.CHOOSEIMAGE.get(i),
						StringManager.INSTANCE.CHOOSEIMG);
				Log.i("TAG", StringManager.INSTANCE.CHOOSEIMAGE.get(i));
				UploadRequest.request(taskNumModel, handler);
			}
		}
	}

	@Override
	public void handleCallBack(Message msg) {
		// The instanceof checks run independently, so one obj can fill more than one of these
		// variables.
		BaseModel baseModel = null;
		BaseUploadModel mUpdataModel = null;
		if (msg.obj != null && msg.obj instanceof BaseModel) {
			baseModel = (BaseModel) msg.obj;
		}
		if (msg.obj != null && msg.obj instanceof BaseUploadModel) {
			mUpdataModel = (BaseUploadModel) msg.obj;
		}
		if (msg.obj != null && msg.obj instanceof SumbitRZModel) {
			mSumbitRZModel = (SumbitRZModel) msg.obj;
		}
		// The dialog is stopped on every message, whether it reports success or failure.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.stopProgressDialog();
		}
		switch (msg.what) {
		// Failure: the matching category becomes tappable again, its stored results are cleared
		// and its status text is hidden.
		case -1:
			if (mUpdataModel != null
					&& mUpdataModel instanceof UpdataRegionPicModel) {
				UpdataRegionPicModel bean = (UpdataRegionPicModel) mUpdataModel;
				if (bean.getType() == 1) { 
					mrela_jsz.setClickable(true);
					ToastUtil.show(this, "驾驶证上传失败");
					imgPath_jsz = "";
					mtxt_jsz.setVisibility(View.GONE);
					mrela_jsz.setBackgroundResource(R.drawable.roundness_bg_gray);
				}else if (bean.getType() == 2) {
					mrela_xsz.setClickable(true);
					// When either image of a pair fails, both results are cleared, so the pair has
					// to be chosen again.
					imgPath_xsz.clear();
					ToastUtil.show(this, "行驶证上传失败");
					mtxt_xsz.setVisibility(View.GONE);
					mrela_xsz.setBackgroundResource(R.drawable.roundness_bg_gray);
				}else if (bean.getType() == 3) {
					mrela_sfz.setClickable(true);
					imgPath_sfz.clear();
					ToastUtil.show(this, "身份证上传失败");
					mtxt_sfz.setVisibility(View.GONE);
					mrela_sfz.setBackgroundResource(R.drawable.roundness_bg_gray);
				}else if (bean.getType() == 4) {
					mrela_cltp.setClickable(true);
					imgPath_cltp = "";
					ToastUtil.show(this, "车辆图片上传失败");
					mtxt_cltp.setVisibility(View.GONE);
					mrela_cltp.setBackgroundResource(R.drawable.roundness_bg_gray);
				}
			}
			if (baseModel != null && baseModel instanceof SumbitRZModel) {
				ToastUtil.show(this, "认证提交失败");
			}
			break;
		case 0:
			if (mUpdataModel != null) {
				ToastUtil.show(this, "上传成功...");
				if (mUpdataModel instanceof UpdataRegionPicModel) {
					UpdataRegionPicModel bean = (UpdataRegionPicModel) mUpdataModel;
					ToastUtil.show(this, "上传成功...");
					if (bean.getType() == 1) {
						mrela_jsz.setClickable(true);
						mtxt_jsz.setVisibility(View.GONE);
						// The result text becomes that category's picUrl when the form is
						// submitted.
						imgPath_jsz = bean.getResult().toString();
						Log.i("TAG", "imgPath_jsz=="+imgPath_jsz);
						mrela_jsz.setBackgroundResource(R.drawable.ic_bg_ok);
					}else if (bean.getType() == 2) {
						mrela_xsz.setClickable(true);
						mtxt_xsz.setVisibility(View.GONE);
						imgPath_xsz.add(bean.getResult().toString());
						Log.i("TAG", "imgPath_xsz=="+imgPath_xsz);
						mrela_xsz.setBackgroundResource(R.drawable.ic_bg_ok);
					}else if (bean.getType() == 3) {
						mrela_sfz.setClickable(true);
						imgPath_sfz.add(bean.getResult().toString());
						Log.i("TAG", "imgPath_sfz=="+imgPath_sfz.toString());
						// sfz counts as done only when both results are in. After the first
						// success the size is 1 and the status text stays; after the second it is
						// 2.
						if (imgPath_sfz.size()==2) {
							mtxt_sfz.setVisibility(View.GONE);
							mrela_sfz.setBackgroundResource(R.drawable.ic_bg_ok);
						}
					}else if (bean.getType() == 4) {
						mrela_cltp.setClickable(true);
						mtxt_cltp.setVisibility(View.GONE); 
						imgPath_cltp = bean.getResult().toString();
						Log.i("TAG", "imgPath_cltp=="+imgPath_cltp);
						mrela_cltp.setBackgroundResource(R.drawable.ic_bg_ok);
					}
				}
			}

			// Only a successful submit response finishes the screen.
			if (msg.obj instanceof SumbitRZModel) {
				ToastUtil.show(this, "认证审核已提交");
				finish();
			}
			// Clearing the selection after a BaseModel response keeps the next onStart from
			// uploading the same paths again.
			if (baseModel != null) {
				StringManager.INSTANCE.CHOOSEIMAGE.clear();
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key press drops the current selection before the default handling runs.
		StringManager.INSTANCE.CHOOSEIMAGE.clear();
		return super.onKeyDown(keyCode, event);
	}

	private int resultCode = 7;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.mtxt_right:
			// -1 matches none of the branches in upImg.
			StringManager.INSTANCE.CHOOSEIMG = -1;
			finish();
			break;
		case R.id.mrela_jsz:
			StringManager.INSTANCE.CHOOSEIMG = 1;
			// A fresh empty list ensures that the paths from an earlier pick are not uploaded
			// again by upImg.
			StringManager.INSTANCE.CHOOSEIMAGE = new ArrayList<String>();
			intent.setClass(this, ChooseImageActivity.class);
			startActivity(intent);
			break;
		case R.id.mrela_xsz:
			StringManager.INSTANCE.CHOOSEIMG = 2;
			StringManager.INSTANCE.CHOOSEIMAGE = new ArrayList<String>();
			intent.setClass(this, ChooseImageActivity.class);
			startActivity(intent);
			break;
		case R.id.mrela_sfz:
			StringManager.INSTANCE.CHOOSEIMG = 3;
			StringManager.INSTANCE.CHOOSEIMAGE = new ArrayList<String>();
			intent.setClass(this, ChooseImageActivity.class);
			startActivity(intent);
			break;
		case R.id.mrela_cltp:
			StringManager.INSTANCE.CHOOSEIMG = 4;
			StringManager.INSTANCE.CHOOSEIMAGE = new ArrayList<String>();
			intent.setClass(this, ChooseImageActivity.class);
			startActivity(intent);
			break;
		case R.id.mtbu_sumbit:
			// The checks run in the order jsz, xsz, cltp, sfz, and the first one that fails shows
			// a toast and stops the submit.
			if (imgPath_jsz == null || imgPath_jsz.length() == 0) {
				ToastUtil.show(this, "您的驾驶证上传失败了,请重新上传驾驶证图片");
				return;
			}
			if (imgPath_xsz == null || imgPath_xsz.size() < 2) {
				ToastUtil.show(this, "您的行驶证上传失败了,请重新上传驾驶证图片");
				return;
			}
			if (imgPath_cltp == null || imgPath_cltp.length() == 0) {
				ToastUtil.show(this, "您的车辆图片上传失败了,请重新上传驾驶证图片");
				return;
			}
			if (imgPath_sfz == null || imgPath_sfz.size() < 2) {
				ToastUtil.show(this, "您的身份证上传失败了,请重新上传驾驶证图片");
				return;
			}
			
			
			// Six rows go out: jsz is picType 1, xsz's first and second images are 2 and 6, sfz's
			// are 3 and 4, and cltp is 5. Because of the checks above, get(1) stays within range.
			JsonArray rows = new JsonArray();
			
			JsonObject jso_jsz = new JsonObject();
			jso_jsz.addProperty("picType", "1");// 驾驶证\行驶证\身份证
			jso_jsz.addProperty("picUrl", imgPath_jsz);
			
			JsonObject jso_xsz = new JsonObject();
			jso_xsz.addProperty("picType", "2");// 驾驶证\行驶证\身份证
			if (imgPath_xsz.size() > 0) {
				jso_xsz.addProperty("picUrl", imgPath_xsz.get(0));
			}
			
			JsonObject jso_xsz1 = new JsonObject();
			jso_xsz1.addProperty("picType", "6");// 驾驶证\行驶证\身份证
			if (imgPath_xsz.size() > 0) {
				jso_xsz1.addProperty("picUrl", imgPath_xsz.get(1));
			}
			JsonObject jso_sf1 = new JsonObject();
			jso_sf1.addProperty("picType", "3");// 驾驶证\行驶证\身份证
			if (imgPath_sfz.size() > 0) {
				jso_sf1.addProperty("picUrl", imgPath_sfz.get(0));
			}
			JsonObject jso_sf2 = new JsonObject();
			jso_sf2.addProperty("picType", "4");// 驾驶证\行驶证\身份证
			if (imgPath_sfz.size() > 0) {
				jso_sf2.addProperty("picUrl", imgPath_sfz.get(1));
			}
			JsonObject jso_cltp = new JsonObject();
			jso_cltp.addProperty("picType", "5");// 驾驶证\行驶证\身份证
			jso_cltp.addProperty("picUrl", imgPath_cltp);
			
			rows.add(jso_jsz);
			rows.add(jso_xsz);
			rows.add(jso_xsz1);
			rows.add(jso_sf1);
			rows.add(jso_sf2);
			rows.add(jso_cltp);
			
			JsonObject js = new JsonObject();
			// The server receives the rows array under the key "rows".
			js.add("rows", rows);
			SumbitRZModel taskNumModel = new SumbitRZModel(
					URLConstant.RENZHENG, js);
			HttpDataRequest.request(taskNumModel, handler);
			// The dialog starts after the request is sent and is stopped when handleCallBack
			// receives the next message.
			mDialog.startProgressDialog(this);
			break;
		}
	}
}
