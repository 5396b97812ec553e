/*
 * Shows and edits the signed-in member's profile. onCreate builds the views, binds this activity
 * as the click listener, then loadUserInfo fetches the member record and fillUserInfo copies it
 * into the text views. The nickname, sex and age rows launch editor activities; onActivityResult
 * writes their results back into those same views, and saveUserInfo later reads, validates and
 * posts them. A head photo goes through ChoosePhotoDialog, the Handler, dispatchMessage and
 * request code 10001, then uploadFile stores the returned URL in headPhotoUrl for the next save.
 * Logout clears stored login data and the push alias, then opens the login screen.
 */
package com.tallevo.driver.ownbiz.activity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vallenix.common.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.picture.selector.BitmapUtil;
import com.picture.selector.ImageSelector;
import com.picture.selector.bean.ImageItem;
import com.picture.selector.loader.impl.PickerImageLoader;
import com.picture.selector.ui.ImageCropActivity;
import com.picture.selector.ui.ImageGridActivity;
import com.tallevo.driver.R;
import com.tallevo.driver.UserSession;
import com.tallevo.driver.api.BaseCallModel;
import com.tallevo.driver.api.MyCallback;
import com.tallevo.driver.api.RetrofitClient;
import com.tallevo.driver.api.entity.BaseEntity;
import com.tallevo.driver.api.service.ChauffeurService;
import com.tallevo.driver.api.service.CommonService;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.base.MyApplication;
import com.tallevo.driver.bean.BusEvent;
import com.tallevo.driver.chauffeur.entity.MemberInfo;
import com.tallevo.driver.chauffeur.entity.UpLoadingBean;
import com.tallevo.driver.util.ImageFileUtil;
import com.tallevo.driver.util.LogUtil;
import com.tallevo.driver.ownbiz.PushAliasManager;
import com.tallevo.driver.ownbiz.store.UserInfoStore;
import com.tallevo.driver.third.push.PushRegistrar;
import com.tallevo.driver.view.ChoosePhotoDialog;
import com.tallevo.driver.view.LoadingDataDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import retrofit2.Retrofit;

public class MypersonPhotoactivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView backImage;
	private TextView titleText;
	private TextView saveText;

	private RelativeLayout headPhotoLayout;// 头像
	private ImageView headPhotoImage;
	private RelativeLayout nicknameLayout;// 昵称
	private TextView nicknameText;
	private RelativeLayout sexLayout;// 性别
	private TextView sexText;
	private RelativeLayout ageLayout;// 年龄
	private TextView ageText;
	private RelativeLayout mobileLayout;// 手机号码
	private TextView mobileText;
	private RelativeLayout plateLayout;// 绑定车牌
	private TextView plateText;
	private RelativeLayout carTypeLayout;// 选择车型
	private TextView carTypeText;
	private RelativeLayout authLayout;// 我要认证
	private TextView authStatusText;

	private Button logoutButton;
	/**** 图片选择和显示图片用的 ****/
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private List<String> selectedPhotos = new ArrayList<String>();
	/**
	 * Seeded from the loaded record and replaced by the upload response URL. saveUserInfo sends it
	 * only when non-empty, so a save made before the upload callback arrives sends the earlier
	 * URL.
	 */
	String headPhotoUrl;

	/**
	 * Copied from the member record in fillUserInfo and passed to AuthenticationActivity as an
	 * extra.
	 */
	private String rejectReason;
	/*** 退出用 **/
	private PushRegistrar pushRegistrar;
	private MyApplication myApplication;
	Context appContext;
	private ImageSelector imageSelector;// 调用相机 和图片选择用的
	LoadingDataDialog loadingDialog;// 加载框
	private Retrofit retrofit;
	private ChauffeurService chauffeurService;
	/**
	 * Stays null until loadUserInfo succeeds; fillUserInfo and onClick both check for null before
	 * reading it.
	 */
	MemberInfo memberInfo;
	private CommonService commonService;
	private DisplayImageOptions displayOptions;// tupian制载入时的设置
	/**
	 * Written when child screens are launched. onActivityResult routes on its own parameter of the
	 * same name, which shadows this field there.
	 */
	private int requestCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_member_info);
		appContext = this;
		myApplication = (MyApplication) this.getApplication();
		imageSelector = ImageSelector.getInstance();
		// ImageSelector is a shared instance, so the crop and size settings applied in
		// configImageSelector persist on it.
		imageSelector.setImageLoader(new PickerImageLoader());

		retrofit = RetrofitClient.getInstance();
		chauffeurService = retrofit.create(ChauffeurService.class);
		commonService = retrofit.create(CommonService.class);

		// Order matters: the listeners need the views found in initViews, and initData runs last
		// because the loadUserInfo callback fills those views and uses the loadingDialog created
		// there.
		initViews();
		bindListeners();
		initData();
	}

	/**
	 * EventBus calls this on the main thread for each posted BusEvent. Only the
	 * authentication-update id reloads the profile, which lets the status refresh after
	 * AuthenticationActivity is opened with plain startActivity.
	 */
	public void onEventMainThread(BusEvent event) {
		if ("event_authentication_update_member_info"
				.equals(event.getId())) {
			loadUserInfo();
		}
	}

	private void initViews() {
		backImage = (ImageView) findViewById(R.id.back_image);
		titleText = (TextView) findViewById(R.id.title_text);
		saveText = (TextView) findViewById(R.id.save_text);

		headPhotoLayout = (RelativeLayout) findViewById(R.id.head_photo_rl);
		headPhotoImage = (ImageView) findViewById(R.id.head_photo_src);
		nicknameLayout = (RelativeLayout) findViewById(R.id.nickname_layout);
		nicknameText = (TextView) findViewById(R.id.nickname);

		sexLayout = (RelativeLayout) findViewById(R.id.sex_layout);
		sexText = (TextView) findViewById(R.id.sex);

		ageLayout = (RelativeLayout) findViewById(R.id.age_layout);
		ageText = (TextView) findViewById(R.id.age);

		mobileLayout = (RelativeLayout) findViewById(R.id.mobile_layout);
		mobileText = (TextView) findViewById(R.id.moblie_tv);

		plateLayout = (RelativeLayout) findViewById(R.id.plate_layout);
		plateText = (TextView) findViewById(R.id.plate_tv);

		carTypeLayout = (RelativeLayout) findViewById(R.id.cartype_layout);
		carTypeText = (TextView) findViewById(R.id.cartype_tv);

		authLayout = (RelativeLayout) findViewById(R.id.auth_layout);
		authLayout.setVisibility(View.VISIBLE);
		authStatusText = (TextView) findViewById(R.id.auth_status);

		logoutButton = (Button) findViewById(R.id.logout);

		titleText.setText("个人信息");
		// Balanced by the unregister in onDestroy.
		EventBus.getDefault().register(this);// 注册eventbus
	}

	private void bindListeners() {
		backImage.setOnClickListener(this);
		headPhotoLayout.setOnClickListener(this);

		nicknameLayout.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		ageLayout.setOnClickListener(this);
		plateLayout.setOnClickListener(this);
		carTypeLayout.setOnClickListener(this);

		authLayout.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		saveText.setOnClickListener(this);

	}

	private void initData() {
		loadingDialog = new LoadingDataDialog();
		// One placeholder covers the loading, empty-URI and failure cases. RGB_565 stores 2 bytes
		// per pixel instead of 4, halving the memory cache cost of the head photo.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.holder_img_rect)
				.showImageForEmptyUri(R.drawable.holder_img_rect)
				.showImageOnFail(R.drawable.holder_img_rect)
				.cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		loadUserInfo();

	}

	/**
	 * 加载个人信息
	 */
	private void loadUserInfo() {
		// Shown before the request is sent; both callbacks dismiss it if it is still showing.
		loadingDialog.show(this);
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("memberId", UserSession.memberId);
		BaseEntity baseEntity = new BaseEntity();
		baseEntity.setForm(jsonObject);
		// The body is the Gson JSON of a BaseEntity whose form holds only memberId.
		chauffeurService.getUserInfo(new Gson().toJson(baseEntity))
				.enqueue(new MyCallback<BaseCallModel<MemberInfo>>(context) {
					@Override
					public void onSuc(Response<BaseCallModel<MemberInfo>> response) {
						if (loadingDialog != null && loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}

						BaseCallModel<MemberInfo> base = response.body();
						memberInfo = base.data;
						fillUserInfo();// 填充数据

					}

					@Override
					public void onFail(String msg, int code) {
						if (loadingDialog != null && loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
						ToastUtil.show(appContext, msg);
					}
				});
	}

	/**
	 * 个人信息提交
	 */
	private void saveUserInfo() {

		// Fields are checked in this order: headPhoto (optional), memberId, nickname, age, sex,
		// mobile. The first empty required field shows a toast, and for all but mobile the method
		// returns without sending.
		JsonObject jsonObject = new JsonObject();
		// headPhoto是 String 否 B 头像
		if (!TextUtils.isEmpty(headPhotoUrl)) {
			jsonObject.addProperty("headPhoto", headPhotoUrl);
		}
		// memberId 会员id String 是 B 会员ID
		if (TextUtils.isEmpty(UserSession.memberId)) {
			ToastUtil.show(this, "您还未登录，请先登录！");
			return;
		} else {
			jsonObject.addProperty("memberId", UserSession.memberId);

		}

		// nickName 昵称 String 是 B 昵称
		if (TextUtils.isEmpty(nicknameText.getText())) {
			ToastUtil.show(this, "昵称不能为空！");
			return;
		} else {
			jsonObject.addProperty("nickName", "" + nicknameText.getText());

		}
		// age 年龄 String 是 B 年龄
		if (TextUtils.isEmpty(ageText.getText())) {
			ToastUtil.show(this, "年龄不能为空！");
			return;
		} else {
			jsonObject.addProperty("age", "" + ageText.getText());

		}
		// sex 性别 String 是 B 性别（1男，2女）
		if (TextUtils.isEmpty(sexText.getText())) {
			ToastUtil.show(this, "性别不能为空！");
			return;
		} else {
			// Only the exact text "男" maps to "1"; any other non-empty sex text is sent as "2".
			if ("男".equals(sexText.getText())) {
				jsonObject.addProperty("sex", "1");
			} else {
				jsonObject.addProperty("sex", "2");
			}

		}
		// Here a missing mobile shows a toast without an early return. The request is built and
		// sent only in the else branch.
		if (TextUtils.isEmpty(mobileText.getText())) {
			ToastUtil.show(this, "请输入手机号码！");

		} else {
			jsonObject.addProperty("mobile", "" + mobileText.getText());
			// 更新个人信息
			loadingDialog.show(this);
			BaseEntity baseEntity = new BaseEntity();
			baseEntity.setForm(jsonObject);
			commonService.getSaveUserInfo(new Gson().toJson(baseEntity))
					.enqueue(new MyCallback<BaseCallModel>(context) {
						@Override
						public void onSuc(Response<BaseCallModel> response) {
							if (loadingDialog != null && loadingDialog.isShowing()) {
								loadingDialog.dismiss();
							}
							ToastUtil.show(appContext, "信息提交成功！");
							// Other subscribers receive event_update_memberinfo and can refresh;
							// finish then closes this screen.
							EventBus.getDefault().post(
									new BusEvent(
											"event_update_memberinfo"));
							finish();

						}

						@Override
						public void onFail(String msg, int code) {
							if (loadingDialog != null && loadingDialog.isShowing()) {
								loadingDialog.dismiss();
							}
							ToastUtil.show(appContext, msg);
						}
					});

		}

	}

	/**
	 * Receives the choice message from ChoosePhotoDialog, which showPhotoPicker hands this
	 * handler, and forwards it to dispatchMessage.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			MypersonPhotoactivity.this.dispatchMessage(msg);
		}
	};

	public void dispatchMessage(Message msg) {
		switch (msg.what) {
		// Message 100 starts camera capture and 101 opens the gallery grid. Both use request code
		// 10001, so their results arrive in the same onActivityResult branches.
		case 100:
			configImageSelector();
			imageSelector.takePicture(this, 10001);
			break;
		case 101:
			configImageSelector();
			Intent intent = new Intent(this, ImageGridActivity.class);
			startActivityForResult(intent, 10001);// 请求码不能为负数，否则返回的时候接收不到
			break;
		default:
			break;
		}
	}

	/**
	 * 图片选择设置
	 */
	private void configImageSelector() {
		imageSelector.setStyle(com.picture.selector.view.CropStyle.RECTANGLE);// 选择
		// The 280dp focus box is converted to pixels; on a screen with density 2.0 it becomes 560
		// px. The output size stays fixed at 280 px regardless of density.
		Integer width = 280;// 设置选中后的图片大小
		Integer height = 280;
		Integer widthDp = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, width, getResources().getDisplayMetrics());
		Integer heightDp = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, height, getResources()
						.getDisplayMetrics());
		imageSelector.setFocusWidth(widthDp.intValue());
		imageSelector.setFocusHeight(heightDp.intValue());
		imageSelector.setCrop(true);
		imageSelector.setMultiMode(false);
		imageSelector
				.setOutputWidth(Integer.valueOf(280).intValue());
		imageSelector
				.setOutputHeight(Integer.valueOf(280).intValue());
	}

	/**
	 * 填充个人信息
	 */
	final void fillUserInfo() {
		if (memberInfo != null) {
			// Seeding headPhotoUrl here lets a save without a new photo keep the current one.
			headPhotoUrl = memberInfo.getHeadPhoto();
			imageLoader
					.displayImage(memberInfo.getHeadPhoto(), headPhotoImage, displayOptions);
			nicknameText.setText(memberInfo.getNickName());
			sexText.setText(memberInfo.getSexName());
			// Age is set only when non-empty, so otherwise the view keeps its previous text.
			if (!TextUtils.isEmpty(memberInfo.getAge())) {
				ageText.setText(memberInfo.getAge());
			}
			mobileText.setText(memberInfo.getMobile());
			plateText.setText(memberInfo.getPlateNum());
			// String concatenation shows the text "null" when the car type name is null.
			carTypeText.setText("" + memberInfo.getCarTypeName());
			authStatusText.setText(memberInfo.getCertifiedStatusName());
			rejectReason = memberInfo.getRejectReason();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Holds the certification status from memberInfo. It stays empty when the info has not
		// loaded, and openAuthentication treats that the same as a missing status.
		String checkstale = "";
		if (memberInfo != null) {
			checkstale = memberInfo.getCertifiedStatus();
		}
		switch (v.getId()) {
			case R.id.back_image:
				finish();
				break;
			case R.id.save_text:// 提交个人信息
				saveUserInfo();
				break;
			case R.id.logout:
				// 退出
				requestExitLogin();
				logout();
				break;
			case R.id.head_photo_rl:// 照相
				showPhotoPicker();
				break;
			case R.id.nickname_layout:
				intent.setClass(this, MingChengActivity.class);
				intent.putExtra("name", "" + nicknameText.getText());
				// Request codes 1, 2 and 3 are routed in onActivityResult to the nickname, sex and
				// age views.
				requestCode = 1;
				startActivityForResult(intent, requestCode);
				break;
			case R.id.sex_layout:
				intent.setClass(this, ChooseSaxactivity.class);
				intent.putExtra("sex", "" + sexText.getText());
				requestCode = 2;
				startActivityForResult(intent, requestCode);
				break;
			case R.id.age_layout:
				intent.setClass(this, MemberAgeeActivity.class);
				intent.putExtra("age", "" + ageText.getText());
				requestCode = 3;
				startActivityForResult(intent, requestCode);
				break;
			case R.id.auth_layout:// 我要认证
				openAuthentication(checkstale, intent);
				break;
			default:
				break;
		}
	}

	private void openAuthentication(String checkstale, Intent intent) {
		if (!TextUtils.isEmpty(checkstale)) {
			// These are substring tests, checked in order: "2" or "0", then "9", then "1". A
			// status such as "10" contains "0" and so takes the first branch. That branch opens
			// authentication with startActivity, so no result returns here.
			if (checkstale.contains("2") || checkstale.contains("0")) {
				intent.putExtra("checkstale", checkstale);
				intent.putExtra("rejectReason", rejectReason);
				intent.putExtra("from_mypersonphotoactivity_key", "1");
				intent.setClass(this, AuthenticationActivity.class);
				requestCode = 7;
				startActivity(intent);
			} else if (checkstale.contains("9")) {
				ToastUtil.show(getApplication(), "审核已通过，无需重复认证！");
				// (1,审核中)
			} else if (checkstale.contains("1")) {
				ToastUtil.show(getApplication(), "审核中，请不要重复认证");
			}
		} else {
			// With no status known, authentication opens with request code 7. The result switch
			// below has no case for 7, so such a result reaches the default.
			intent.putExtra("rejectReason", rejectReason);
			intent.putExtra("from_mypersonphotoactivity_key", "1");
			intent.setClass(this, AuthenticationActivity.class);
			requestCode = 7;
			startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * 退出请求
	 */
	private void requestExitLogin() {

		// The exit call is sent only when both memberId and AppLocation are set. It carries
		// longitude, latitude and cityCode, and both callbacks only log.
		if (UserSession.memberId != null) {// 是登录状态
			JsonObject jsonObject = new JsonObject();
			if (UserSession.AppLocation != null) {
				jsonObject.addProperty("longitude", ""
						+ UserSession.AppLocation.longitude);
				jsonObject.addProperty("latitude", ""
						+ UserSession.AppLocation.latitude);
				jsonObject.addProperty("cityCode", UserSession.AppLocation.cityCode);
				BaseEntity baseEntity = new BaseEntity();
				baseEntity.setForm(jsonObject);
				chauffeurService.getExitLogin(baseEntity).enqueue(
						new MyCallback<BaseCallModel>(context) {
							@Override
							public void onSuc(Response<BaseCallModel> response) {
								LogUtil.debug("test", "退出提交成功");
							}

							@Override
							public void onFail(String msg, int code) {
								LogUtil.debug("test", "退出提交失败");
							}
						});
			}

		}

	}

	private void logout() {
		new PushAliasManager(appContext).clearAlias();
		pushRegistrar = PushRegistrar.getInstance(activity);
		// loginState still holds the earlier value here, since it is set to "0" below. stop runs
		// at this point only if the state was already "0", and runs again below through
		// pushRegistrar.
		if ("0".equals(UserSession.loginState)) {
			PushRegistrar.getInstance(activity).stop();
		}
		// 退出登录
		UserSession.loginState = "0";
		UserInfoStore.saveLoginState(appContext, "0");
		UserInfoStore.clearUserInfo(appContext);
		ToastUtil.show(this, "退出登录成功！");
		Intent mypIntent = new Intent(appContext, LoginActivity.class);
		startActivity(mypIntent);
		if (pushRegistrar != null) {
			pushRegistrar.stop();
		}
		myApplication.exit();
	}

	/**
	 * 上传文件
	 */
	private void uploadFile(String filepath) {
		// The image is shrunk to a 150 by 150 target before upload. The whole file becomes a
		// single body typed multipart/form-data.
		File fil = compressImage(filepath);
		RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), fil);
		/**
		 * 上传文件
		 */
		commonService.uploadFile(body).enqueue(
				new MyCallback<BaseCallModel<UpLoadingBean>>(context) {
					@Override
					public void onSuc(Response<BaseCallModel<UpLoadingBean>> response) {
						UpLoadingBean vo = response.body().data;
						// Only the URL is kept here; the profile is not updated until Save is
						// tapped.
						headPhotoUrl = vo.getPicUrl();
					}

					@Override
					public void onFail(String msg, int code) {
						ToastUtil.show(appContext, msg);
					}
				});
	}

	private void showPhotoPicker() {
		ChoosePhotoDialog choosePhotoDialog = new ChoosePhotoDialog();
		choosePhotoDialog.show(MypersonPhotoactivity.this, handler);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result with code 1004 under request 10001 carries the chosen items in
		// extra_result_items. The first item's path is shown as a file URI and then uploaded.
		if (resultCode == 1004 && requestCode == 10001) {
			if (data != null) {
				// 返回已选择的图片
				ArrayList<ImageItem> list = (ArrayList<ImageItem>) data
						.getSerializableExtra("extra_result_items");
				if (!TextUtils.isEmpty(list.get(0).path)) {
					String uri = ImageDownloader.Scheme.FILE.wrap(list.get(0).path);
					imageLoader.displayImage(uri, headPhotoImage);
					uploadFile(list.get(0).path);
				} else {
					ToastUtil.show(appContext, "未拿到图片，请重新选择");
				}
			} else {
				Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
			}
		}
		// 相机拍照回调
		// 选择照片成功后
		if (resultCode == RESULT_OK && requestCode == 10001) {
			// 解决拍照后回调旋转
			int degree = BitmapUtil
					.getRotationDegree(imageSelector.getTakeImageFile().getAbsolutePath());
			if (degree != 0) {
				Bitmap src = BitmapFactory.decodeFile(imageSelector.getTakeImageFile()
						.getAbsolutePath());
				Bitmap bm = BitmapUtil.rotateBitmap(src,
								degree);

				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(imageSelector.getTakeImageFile());
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
				}
				bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				try {
					fos.flush();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				try {
					fos.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}

			// 该变量是全局变量
			selectedPhotos.clear();
			ImageItem imageItem = new ImageItem();
			imageItem.path = imageSelector.getTakeImageFile().getAbsolutePath();
			imageSelector.clearSelectedImages();
			// 判断后再考虑是裁剪还是直接返回
			imageSelector
					.addSelectedImageItem(0, imageItem, true);
			if (imageSelector.isCrop()) {
				Intent intent = new Intent(this, ImageCropActivity.class);
				startActivityForResult(intent, 10001);
			}

		}
		// 其他界面传过来的数据
		if (data != null) {
			String name = data.getStringExtra("name");
			String sex = data.getStringExtra("sex");
			String age = data.getStringExtra("age");
			String phone = data.getStringExtra("phone");
			switch (requestCode) {
				case 1:
					nicknameText.setText(name);
					break;
				case 2:
					sexText.setText(sex);
					break;
				case 3:
					ageText.setText(age);
					break;
				case 4:
					if (phone != null && !"".equals(phone)) {
						mobileText.setText(phone);
					}
					break;

				default:
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 压缩上传文件
	 */
	public File compressImage(String filepath) {
		// The value 150 serves as both target width and height for ImageFileUtil. If saving throws
		// IOException, the method returns null.
		int targetDensity = 150;
		int targetWidth;
		int targetHeight;
		targetWidth = targetDensity;
		targetHeight = targetDensity;
		ImageFileUtil imageTool = new ImageFileUtil(targetWidth,
				targetHeight);
		Bitmap imgCompressed = imageTool.getSmallBitmap(filepath);
		File imageFile = null;
		try {
			imageFile = imageTool.saveBitmap(imgCompressed,
					imageTool.getFileName(filepath));
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return imageFile;
	}

}
