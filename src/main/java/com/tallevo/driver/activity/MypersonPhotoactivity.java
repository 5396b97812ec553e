/*
 * Shows and edits the signed-in driver's profile: it loads member info from the server, fills the
 * rows, opens child screens to edit name, sex and age, and posts the edited fields back when Save
 * is tapped. Every network reply and the two choices from the image dialog arrive through
 * handleCallBack via the shared handler. A new avatar comes from the camera or the gallery grid,
 * is cropped, shown at once and uploaded; the returned URL is kept in strPicPath and sent as
 * headPhoto on the next save. Logout sends an exit request, then clears local login state and
 * returns to the login screen.
 */
package com.tallevo.driver.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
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

import com.vallenix.common.utils.PreferencesUtils;
import com.vallenix.common.utils.ToastUtil;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.picture.selector.ImagePicker;
import com.picture.selector.PhotoWhirl;
import com.picture.selector.bean.ImageItem;
import com.picture.selector.loader.impl.GlideImageLoader;
import com.picture.selector.ui.ImageCropActivity;
import com.picture.selector.ui.ImageGridActivity;
import com.picture.selector.view.CropImageView;
import com.tallevo.base.BaseModel;
import com.tallevo.base.BaseUploadModel;
import com.tallevo.communication.HttpDataRequest;
import com.tallevo.communication.UploadRequest;
import com.tallevo.driver.R;
import com.tallevo.driver.StringManager;
import com.tallevo.driver.URLConstant;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.base.MyApplication;
import com.tallevo.driver.bean.BusEvent;
import com.tallevo.driver.chauffeur.entity.MemberInfo;
import com.tallevo.driver.model.ExitLoginMode;
import com.tallevo.driver.model.MemberInfoModel;
import com.tallevo.driver.model.MemberUpdataModel;
import com.tallevo.driver.model.UpdataPicModel;
import com.tallevo.driver.third.amap.TrackLocationTask;
import com.tallevo.driver.utils.WipeUserInfoUtil;
import com.tallevo.driver.view.ChooseImgDialog;
import com.tallevo.driver.view.LoadingDataDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息页面
 */
public class MypersonPhotoactivity extends BaseActivity implements View.OnClickListener {

	private ImageView ivBack;// 返回按钮
	private TextView tvTitle;//标题
	private TextView tvSave;//保存
	private RelativeLayout rlyAvatar;
	private ImageView ivAvatar;//头像
	private RelativeLayout rlyName;
	private TextView tvName;//名称
	private RelativeLayout rlySex;//性别
	private TextView tvSex;
	private RelativeLayout rlyAge;//年龄
	private TextView tvAge;
	private RelativeLayout rlyPhone;//电话
	private TextView tvPhone;
	private RelativeLayout rlyPlateNumbers;//车牌号
	private TextView tvPlateNumbers;
	private RelativeLayout rlyVehicleType;//车辆类型
	private TextView tvVehicleType;
	private RelativeLayout rlyCertification;//实名认证
	private TextView tvCertification;
	private Button btnLogout;//退出登录
	private Context mContext;

	/**
	 * Last member record from the server; null until the first info request succeeds, and onClick
	 * and setViewData both check for that.
	 */
	private MemberInfo result;
	private LoadingDataDialog mDialog;
	/**
	 * Records the code of the last child screen launched from onClick; onActivityResult uses its
	 * own parameter instead.
	 */
	private int requestCode;

	private MyApplication application;
	private DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private String rejectReason;// 认证信息不通过，记录原因

	private ImagePicker imagePicker;
	/**
	 * Also passed as the literal 10001 to takePicture, so camera, gallery and crop results all
	 * come back under this one code.
	 */
	private static final int REQUEST_IMAGE_RESULT = 10001;
	private List<String> path = new ArrayList<>();
	private File mTmpFile;
	/**
	 * Avatar URL sent as headPhoto; first set from the loaded record, then replaced by the upload
	 * result.
	 */
	private String strPicPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉标题栏
		setContentView(R.layout.activity_myinfo);
		mContext = this;
		application = (MyApplication) this.getApplication();
		imagePicker = ImagePicker.getInstance();
		imagePicker.setImageLoader(new GlideImageLoader());
		initView();
		setListener();
		// initView must run before setListener and initData, since both use the views it finds.
		initData();
	}

	/**
	 * EventBus事件接收
	 * @param item
	 */
	public void onEventMainThread(BusEvent item) {
		// Another screen posts this event after certification changes, so the status row is
		// refreshed from the server.
		if ("event_authentication_update_member_info".equals(item.getId())) {
			//修改实名认证状态
			requsetMemerInfo();
		}
	}

	/**
	 * 控件初始化
	 */
	private void initView() {
		ivBack = (ImageView) findViewById(R.id.title_img_left);
		tvTitle = (TextView) findViewById(R.id.mtxt_title);
		tvSave = (TextView) findViewById(R.id.title_save_right);
		rlyAvatar = (RelativeLayout) findViewById(R.id.my_person_rl_avatar);
		ivAvatar = (ImageView) findViewById(R.id.my_person_avatar);
		rlyName = (RelativeLayout) findViewById(R.id.my_person_rl_name);
		tvName = (TextView) findViewById(R.id.my_person_name);
		rlySex = (RelativeLayout) findViewById(R.id.my_person_rl_sex);
		tvSex = (TextView) findViewById(R.id.my_person_sex);
		rlyAge = (RelativeLayout) findViewById(R.id.my_person_rl_age);
		tvAge = (TextView) findViewById(R.id.my_person_age);
		rlyPhone = (RelativeLayout) findViewById(R.id.my_person_rl_phone);
		tvPhone = (TextView) findViewById(R.id.my_person_phone);
		rlyPlateNumbers = (RelativeLayout) findViewById(R.id.my_person_rl_plateNumbers);
		tvPlateNumbers = (TextView) findViewById(R.id.my_person_plateNumbers);
		rlyVehicleType = (RelativeLayout) findViewById(R.id.my_person_rl_vehicleType);
		tvVehicleType = (TextView) findViewById(R.id.my_person_vehicleType);
		rlyCertification = (RelativeLayout) findViewById(R.id.my_person_rl_certification);
		rlyCertification.setVisibility(View.VISIBLE);
		tvCertification = (TextView) findViewById(R.id.my_person_certification);
		btnLogout = (Button) findViewById(R.id.my_person_logout);
		tvTitle.setText("个人信息");

		// Registered here and unregistered in onDestroy, so events are received only while the
		// screen exists.
		EventBus.getDefault().register(this);//EventBus
	}

	/**
	 * 控件监听
	 */
	private void setListener() {
		ivBack.setOnClickListener(this);
		rlyAvatar.setOnClickListener(this);
		rlyName.setOnClickListener(this);
		rlySex.setOnClickListener(this);
		rlyAge.setOnClickListener(this);
		rlyPlateNumbers.setOnClickListener(this);
		rlyVehicleType.setOnClickListener(this);
		rlyCertification.setOnClickListener(this);
		btnLogout.setOnClickListener(this);
		tvSave.setOnClickListener(this);
	}

	/**
	 * 数据初始化
	 */
	private void initData() {

		// Adding the screen to the application list lets exitLogin close it along with the others
		// through finishAllActivity.
		application.addActivity(this);

		mDialog = new LoadingDataDialog();

		// The default head picture stands in while loading, for an empty URL and on failure.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.head_portrait)
				.showImageForEmptyUri(R.drawable.head_portrait)
				.showImageOnFail(R.drawable.head_portrait).cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		requsetMemerInfo();
	}

	/**
	 * 获取用户信息
	 */
	private void requsetMemerInfo() {
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("memberId", UserInfo.memberId);// 会员ID
		MemberInfoModel model = new MemberInfoModel(URLConstant.MEMBERINFO, jsonObject);

		// The reply comes back through handleCallBack as a MemberInfoModel; the dialog opened
		// below is closed there.
		HttpDataRequest.request(model, handler);
		mDialog.startProgressDialog(this);
	}

	/**
	 * 修改用户信息
	 */
	private void sendMemberInfo() {
		JsonObject jsonObject = new JsonObject();
		// headPhoto is added only when a URL is known, so saving without an avatar leaves that
		// field out.
		if(!TextUtils.isEmpty(strPicPath)){
			jsonObject.addProperty("headPhoto", strPicPath);// 会员头像
		}
		// Checks run in order: login, name, age, sex, phone. The first empty one shows a toast and
		// returns, so no request is sent and no dialog opens.
		if(TextUtils.isEmpty(UserInfo.memberId)){
			ToastUtil.show(this,"您还未登录，请先登录！");
		}else{

			jsonObject.addProperty("memberId", UserInfo.memberId);// 会员ID
			if(TextUtils.isEmpty(tvName.getText())){
				ToastUtil.show(this,"昵称不能为空！");
			}else{

				jsonObject.addProperty("nickName", tvName.getText() + "");// 昵称
				if(TextUtils.isEmpty(tvAge.getText())){
					ToastUtil.show(this,"年龄不能为空！");
				}else {
					jsonObject.addProperty("age", tvAge.getText()+"");
					if(TextUtils.isEmpty(tvSex.getText())){
						ToastUtil.show(this,"性别不能为空！");
					}else {
						// Any text other than the male label, for example a blank sex row, is
						// already rejected above, so other values map to "2".
						if("男".equals(tvSex.getText())){
							jsonObject.addProperty("sex", "1");
						}else {
							jsonObject.addProperty("sex", "2");
						}
						if(TextUtils.isEmpty(tvPhone.getText())){
							ToastUtil.show(this,"请输入手机号码！");
						}else {
							jsonObject.addProperty("mobile", tvPhone.getText()+"");// 手机号码
							MemberUpdataModel bankCardModel = new MemberUpdataModel(URLConstant.MEMBERINFO_UPDATA, jsonObject);
							HttpDataRequest.request(bankCardModel, handler);
							mDialog.startProgressDialog(this);
						}
					}
				}
			}
		}
	}

	/**
	 * 网络请求回调
	 */
	@Override
	public void handleCallBack(Message msg) {
		BaseModel baseModel = null;
		BaseUploadModel baseUploadModel = null;
		// An upload reply can also be a BaseModel, so both variables may be set; the upload branch
		// is tested first below to keep it from reaching the model branches.
		if (msg.obj != null && msg.obj instanceof BaseModel) {
			baseModel = (BaseModel) msg.obj;
		}
		if(msg.obj != null && msg.obj instanceof BaseUploadModel){
			baseUploadModel = (BaseUploadModel)msg.obj;
		}

		// The loading dialog is closed for every message, including the 100 and 101 choices from
		// the image dialog.
		if(null != mDialog ){
			if(mDialog.isShowing()){
				mDialog.stopProgressDialog();
			}
		}

		switch (msg.what) {
			case -1:
				// On failure only a failed save shows a toast; failed uploads and info loads end
				// silently.
				if(baseUploadModel instanceof BaseUploadModel){

				}else if (baseModel instanceof MemberInfoModel){

				}else if (baseModel instanceof MemberUpdataModel){
					ToastUtil.show(this,"修改信息失败！");
				}
				break;
			case 0:
				if(baseUploadModel instanceof BaseUploadModel){
					if(baseUploadModel instanceof UpdataPicModel){
						UpdataPicModel mUpdataModel = (UpdataPicModel)baseUploadModel;
						// The upload result becomes the new avatar URL but is sent to the server
						// only when the user taps Save.
						String heatPhone = mUpdataModel.getResult().toString();
						strPicPath = heatPhone;
					}
				}else if (baseModel instanceof MemberInfoModel){
					MemberInfoModel memberInfoModel = (MemberInfoModel) baseModel;
					result = memberInfoModel.getResult();
					// setViewData also resets strPicPath, so a refresh after an upload replaces
					// the uploaded URL with the stored one.
					setViewData();
				}else if (baseModel instanceof MemberUpdataModel){
					ToastUtil.show(this,"信息提交成功！");
					//发送事件给主页进行刷新
					EventBus.getDefault().post(new BusEvent("event_update_memberinfo"));
					finish();
				}else if(baseModel instanceof ExitLoginMode){

				}
				break;
			// 100 and 101 come from ChooseImgDialog, which checktype gives this handler: 100 opens
			// the camera, 101 opens the gallery grid. Crop settings are applied first in both
			// cases.
			case 100:
				getRadioPic();
				imagePicker.takePicture(this, 10001);
				break;
			case 101:
				getRadioPic();
				Intent intent = new Intent(MypersonPhotoactivity.this, ImageGridActivity.class);
				startActivityForResult(intent, REQUEST_IMAGE_RESULT);
				break;
		}
	}

	private void getRadioPic() {
		//裁剪相关
		imagePicker.setStyle(CropImageView.Style.RECTANGLE);//裁剪矩形
		Integer mHeadWidth =280;
		Integer mHeadHeight =280;
		// 280 dp becomes pixels for the crop frame, e.g. 560 px at density 2.0, so the frame looks
		// the same size on every screen.
		mHeadWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mHeadWidth, getResources().getDisplayMetrics());
		mHeadHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mHeadHeight, getResources().getDisplayMetrics());
		imagePicker.setFocusWidth(mHeadWidth);
		imagePicker.setFocusHeight(mHeadHeight);
		imagePicker.setCrop(true);//是否裁剪
		//单选
		imagePicker.setMultiMode(false);
		// The output size is set to 280 directly, with no density scaling.
		imagePicker.setOutPutX(280);
		imagePicker.setOutPutY(280);
	}

	private void setViewData() {
		if(null != result ){
			strPicPath = result.getHeadPhoto();
			imageLoader.displayImage(result.getHeadPhoto(),ivAvatar,options);
			tvName.setText(result.getNickName());
			tvSex.setText(result.getSexName());
			// An empty age keeps whatever the age row already shows.
			if(!TextUtils.isEmpty(result.getAge())){
				tvAge.setText(result.getAge());
			}
			tvPhone.setText(result.getMobile());
			tvPlateNumbers.setText(result.getPlateNum());
			// Concatenation makes a null type name show as the text "null" instead of failing.
			tvVehicleType.setText(result.getCarTypeName()+"");
			tvCertification.setText(result.getCertifiedStatusName());
			rejectReason = result.getRejectReason();
		}
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent();
		// Stays empty when no member record is loaded, which sends certification down the
		// not-yet-certified path.
		String checkstale = "";
		if (null != result) {
			checkstale = result.getCertifiedStatus();
		}
		switch (v.getId()) {
			case R.id.title_img_left:
				finish();
				break;
			case R.id.my_person_rl_avatar:
				// Sets a shared flag before the chooser opens.
				StringManager.INSTANCE.CHOOSEIMG = 7;
				checktype();
				break;
			case R.id.my_person_rl_name:
				intent.setClass(this, MingChengActivity.class);
				intent.putExtra("name", tvName.getText()+"");
				requestCode = 1;
				// Results of these child screens come back to onActivityResult keyed by 1, 2 and
				// 3.
				startActivityForResult(intent,requestCode);
				break;
			case R.id.my_person_rl_sex:
				intent.setClass(this, ChooseSaxactivity.class);
				intent.putExtra("sex", tvSex.getText()+"");
				requestCode = 2;
				startActivityForResult(intent,requestCode);
				break;
			case R.id.my_person_rl_age:
				intent.setClass(this, MemberAgeeActivity.class);
				intent.putExtra("age", tvAge.getText()+"");
				requestCode = 3;
				startActivityForResult(intent,requestCode);
				break;
			case R.id.my_person_rl_certification:
				checkCertification(checkstale, intent);
				break;
			case R.id.my_person_logout:
				// The exit request goes out first, but local logout runs at once without waiting,
				// and the ExitLoginMode reply is ignored.
				requestExitLogin();
				exitLogin();
				break;
			case R.id.title_save_right:
				sendMemberInfo();
				break;
		}
	}

	private void checkCertification(String checkstale, Intent intent) {
		if (!TextUtils.isEmpty(checkstale)) {
			// Statuses containing 2 or 0 reopen the certification screen with the reject reason; 9
			// and 1 only show a toast, and any other non-empty value does nothing.
			if (checkstale.contains("2") || checkstale.contains("0")) {
				intent.putExtra("checkstale", checkstale);
				intent.putExtra("rejectReason", rejectReason);
				intent.putExtra("from_mypersonphotoactivity_key", "1");
				intent.setClass(this, AuthenticationActivity.class);
				requestCode = 7;
				startActivity(intent);
			} else if(checkstale.contains("9")){
				ToastUtil.show(getApplication(), "审核已通过，无需重复认证！");
			}else if(checkstale.contains("1")){
				ToastUtil.show(getApplication(), "审核中，请不要重复认证");
			}
		} else {
			// An empty status, including when no record is loaded, opens certification without
			// passing a status.
			intent.putExtra("rejectReason", rejectReason);
			intent.putExtra("from_mypersonphotoactivity_key", "1");
			intent.setClass(this, AuthenticationActivity.class);
			requestCode = 7;
			startActivityForResult(intent,requestCode);
		}
	}

	/**
	 * 退出登录操作
	 */
	private void requestExitLogin(){
		// No request is sent when no member ID is set, and location fields are added only when
		// location data exists.
		if(UserInfo.memberId!=null){
			JsonObject js=new JsonObject();
			if(UserInfo.entity!=null){
				js.addProperty("longitude", UserInfo.entity.longitude+"");//经度
				js.addProperty("latitude", UserInfo.entity.latitue+"");//纬度
				js.addProperty("cityCode", UserInfo.entity.cityCode);//城市编码
			}
			ExitLoginMode memberTypeInfoMode =new ExitLoginMode(URLConstant.EXIT_LOGIN,js,this);
			HttpDataRequest.request(memberTypeInfoMode, handler);
		}
	}

	/**
	 * 退出登录
	 */
	private void exitLogin(){

		if("0".equals(UserInfo.workStatus)){
			TrackLocationTask.getInstance(mAppContext).stopLocate(); //结束行车轨迹
		}
		/*司机工作状态恢复未停单*/
		UserInfo.workStatus = "0";
		// The stored workStatus is reset so the next login starts from the same state.
		PreferencesUtils.putString(mContext, "workStatus", "0");
		PreferencesUtils.remove(mContext, "memberId");
		PreferencesUtils.remove(mContext, "memberType");
		PreferencesUtils.remove(mContext, "realName");
		PreferencesUtils.remove(mContext, "jpush_alias_tag_set_flag"); //极光别名及标签标识
		WipeUserInfoUtil.wipeUserInfo();
		ToastUtil.show(this, "退出登录成功！");
		Intent intent = new Intent(mContext, LoginActivity.class);
		startActivity(intent);
		// Starting the login screen first keeps the app open after every listed activity is
		// finished.
		application.finishAllActivity();
	}

	private void checktype() {
		ChooseImgDialog dialog = new ChooseImgDialog();
		dialog.createDialog(this, handler);
	}

	// 调用相机和相册
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		//头像获取
		if (resultCode == 1004 && requestCode == REQUEST_IMAGE_RESULT) {
			if (data != null) {
				ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
				String str = ImageDownloader.Scheme.FILE.wrap(images.get(0).path);
				imageLoader.displayImage(str,ivAvatar);
				UpdataPicModel taskNumModel = new UpdataPicModel(URLConstant.UPLOADIMG, images.get(0).path);
				UploadRequest.request(taskNumModel,handler);
			} else {
				Toast.makeText(MypersonPhotoactivity.this, "没有数据", Toast.LENGTH_SHORT).show();
			}
		}
		// Camera result: the photo file is read from imagePicker, which created it in takePicture.
		if(resultCode == Activity.RESULT_OK && requestCode == REQUEST_IMAGE_RESULT){
			int degree = PhotoWhirl.getBitmapDegree(imagePicker.getTakeImageFile().getAbsolutePath());
			// A rotated photo is decoded, rotated and written back over the same file as JPEG at
			// quality 100, so crop and upload see it upright.
			if (degree != 0) {
				//旋转图片
				Bitmap bitmap = PhotoWhirl.rotateBitmapByDegree(BitmapFactory.decodeFile(imagePicker.getTakeImageFile().getAbsolutePath()),degree);
				FileOutputStream fOut = null;
				try {
					fOut = new FileOutputStream(imagePicker.getTakeImageFile());
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
				try {
					fOut.flush();
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					fOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			path.clear();
			ImageItem imageItem = new ImageItem();
			imageItem.path = imagePicker.getTakeImageFile().getAbsolutePath();
			imagePicker.clearSelectedImages();
			// The photo becomes the only selected image, which is the image the crop screen works
			// on.
			imagePicker.addSelectedImageItem(0, imageItem, true);

			if(imagePicker.isCrop()){
				Intent intent = new Intent(MypersonPhotoactivity.this, ImageCropActivity.class);
				// Crop uses the same request code, so its result comes back through this method.
				startActivityForResult(intent, REQUEST_IMAGE_RESULT);
			}
		}

		// Data from child screens. The switch uses the parameter code, so a 10001 result with data
		// matches no case.
		if (data != null) {
			String name = data.getStringExtra("name");
			String sex = data.getStringExtra("sex");
			String age = data.getStringExtra("age");
			String phone = data.getStringExtra("phone");

			switch (requestCode) {
				case 1:
					tvName.setText(name);
					break;
				case 2:
					tvSex.setText(sex);
					break;
				case 3:
					tvAge.setText(age);
					break;
				case 4:
					// The phone is applied only when the result carries a non-empty value.
					if(null != phone){
						if(!"".equals(phone))
						tvPhone.setText(phone);
					}
					break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the registration made in initView, so no more events reach the finished
		// screen.
		EventBus.getDefault().unregister(this);//注销EventBus
	}
}
