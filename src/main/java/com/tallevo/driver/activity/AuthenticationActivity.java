/*
 * Runs the driver verification form. The user enters a name, a plate number, a car type and a
 * city, and attaches six photos, each uploaded to the server as soon as it is picked. Tapping a
 * photo slot stores its code 1–6 in the shared StringManager.INSTANCE.CHOOSEIMG and opens a
 * camera-or-gallery dialog; the picked file comes back through onActivityResult into upImg, which
 * shows it and starts the upload. Upload and submit replies, dialog choices and city picks all
 * arrive as Messages in handleCallBack, keyed by msg.what. Submission first checks every field
 * with isHasEmpty, then posts one JSON body and, on success, moves to VerifyingActivity.
 */
package com.tallevo.driver.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vallenix.common.utils.AppUtil;
import com.vallenix.common.utils.PreferencesUtils;
import com.vallenix.common.utils.ToastUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.picture.selector.ImagePicker;
import com.picture.selector.bean.ImageItem;
import com.picture.selector.loader.impl.GlideImageLoader;
import com.picture.selector.ui.ImageGridActivity;
import com.tallevo.base.BaseModel;
import com.tallevo.base.BaseUploadModel;
import com.tallevo.communication.HttpDataRequest;
import com.tallevo.communication.UploadRequest;
import com.tallevo.driver.R;
import com.tallevo.driver.StringManager;
import com.tallevo.driver.URLConstant;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.adapter.PullDownAdapter;
import com.tallevo.driver.api.BaseCallModel;
import com.tallevo.driver.api.MyCallback;
import com.tallevo.driver.api.RetrofitClient;
import com.tallevo.driver.api.service.CityService;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.base.MyApplication;
import com.tallevo.driver.bean.BusEvent;
import com.tallevo.driver.bean.CityNameBean;
import com.tallevo.driver.model.SumbitRZModel;
import com.tallevo.driver.model.UpdataRegionPicModel;
import com.tallevo.driver.utils.AllCapTransformationMethod;
import com.tallevo.driver.utils.StringUtil;
import com.tallevo.driver.utils.SystemUtil;
import com.tallevo.driver.view.ChooseImgDialog;
import com.tallevo.driver.view.DialogSelectCity;
import com.tallevo.driver.view.LoadingDataDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Implements View.OnClickListener itself, so one onClick switch on view ids serves every view
 * registered in initListener.
 */
public class AuthenticationActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Holds this activity; used as the Context when reading the origin marker in initData.
     */
    private Activity context;
    private ImageView mimg_left;
    private TextView mtxt_title;
    private TextView txtRight;
    private EditText et_auth_name;
    private EditText et_auth_car_number;
    private TextView tv_car_number_choose;
    private TextView tv_chexing_choose;
    private ListView mlist;
    private ImageView iv_sfz_face;
    private ImageView iv_sfz_back;
    private ImageView iv_xsz_main;
    private ImageView iv_xsz_copy;
    private ImageView iv_jsz;
    private ImageView iv_chexing;
    private ImageView iv_delete_fail_reason;
    private Button bt_submit_authentication;
    private RelativeLayout rl_chexing_choose;
    private LinearLayout ll_car_number_choose;
    /**
     * Recreated on every showPullDownMenu call; the item listener dismisses whichever popup is
     * stored here last.
     */
    private PopupWindow popupWindow;
    private TextView tv_fail_reason;
    private RelativeLayout rl_fail_feason;
    /**
     * Hold the server result of each successful upload, not the local file path; a null or empty
     * value means the slot has no accepted photo, and isHasEmpty then blocks submission.
     */
    private String imgPath_sfz_face;
    private String imgPath_sfz_back;
    private String imgPath_xsz_main;
    private String imgPath_xsz_copy;
    private String imgPath_jsz;
    private String imgPath_chexing;
    private LinearLayout rlCitySelect;
    private TextView tvCityName;
    private LoadingDataDialog mDialog;
    private LinearLayout ll_sfz_face;
    private LinearLayout ll_sfz_back;
    private LinearLayout ll_xsz_main;
    private LinearLayout ll_xsz_copy;
    private LinearLayout ll_jsz;
    private LinearLayout ll_chexing;
    /**
     * Set whenever a submit reply arrives and kept across messages, so it drives handleCallBack's
     * success branch; cleared again after a failed submit.
     */
    private SumbitRZModel mSumbitRZModel;

    // 参数化渲染
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Built in initData: shows the default drawable while loading, for an empty URI and on
     * failure, caches in memory and decodes as RGB_565.
     */
    private DisplayImageOptions options;
    /**
     * Open cities for the selection dialog; getCityData replaces it with the server list, or fills
     * a fixed fallback list when the request fails.
     */
    private List<CityNameBean> mCityList;
    /**
     * Code of the chosen city, set only by a city pick message (what == 2); submission requires
     * it.
     */
    private String cityCode;

    /**
     * Preview views that show each slot's picked photo; they are clickable too, so tapping a
     * preview picks that slot's photo again.
     */
    private ImageView imgSfzFace;

    private ImageView imgSfzBack;

    private ImageView imgXszMain;

    private ImageView imgXszCopy;

    private ImageView imgJsz;

    private ImageView imgChexing;
    /**
     * Sent as carTypeId; changed only when an item is picked in the type-2 pull-down menu, to its
     * position plus one, and otherwise stays 1.
     */
    private int carTypeId = 1;// 车型

    private ImagePicker imagePicker;
    /**
     * Request code for the gallery grid; onActivityResult expects its result with result code
     * 1004.
     */
    private static final int REQUEST_IMAGE_RESULT = 10001;// 多张
    /**
     * Shared list of local file paths handed to upImg; refilled from each picker result and
     * cleared after a successful reply that carries a BaseModel.
     */
    private List<String> path = new ArrayList<>();

    /**
     * Taken from the exitLogin extra; when non-empty, the back arrow is hidden, an exit text is
     * shown, and onKeyDown bypasses the base key handling.
     */
    private String flag;// 登录标记
    private String failReason;// 失败的原因

    /**
     * Non-empty when the app value under from_mypersonphotoactivity_key is set; decides whether a
     * successful submit posts an EventBus update event.
     */
    private String fromMyPersonPhotoActivity;// 个人中心

    /**
     * Sets up the picker singleton with a Glide loader first. initView must run before initData,
     * because initGetIntent inside initData changes views that initView looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置无标题
        setContentView(R.layout.authentication_layout);
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        context = this;
        initView();
        initData();
        initListener();
    }

    /**
     * Prepares the display options, reads the origin marker, starts the asynchronous city fetch
     * and then applies the launch extras.
     */
    private void initData() {
        // 参数化渲染
        options = new DisplayImageOptions.Builder()
                // 加载时显示的图片
                .showImageOnLoading(R.drawable.head_portrait)
                // url为空载入背景图片
                .showImageForEmptyUri(R.drawable.head_portrait)
                // 加载失败后的背景图片
                .showImageOnFail(R.drawable.head_portrait)
                // 设置缓存
                .cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        fromMyPersonPhotoActivity = AppUtil.getStringValue(context,
                "from_mypersonphotoactivity_key");
        // Starts empty, so until getCityData fills it the city click handler sees size 0 and
        // fetches again.
        mCityList = new ArrayList<CityNameBean>();
        getCityData();
        initGetIntent();
    }

    /**
     * Applies the two launch extras: exitLogin switches the title bar into exit mode, and a
     * non-empty rejectReason shows the banner with that text.
     */
    private void initGetIntent() {
        Intent intent = getIntent();
        flag = intent.getStringExtra("exitLogin");
        failReason = intent.getStringExtra("rejectReason");
        if (!TextUtils.isEmpty(flag)) {
            mimg_left.setVisibility(View.GONE);
            txtRight = (TextView) findViewById(R.id.mtxt_right);
            txtRight.setVisibility(View.VISIBLE);
            txtRight.setText("退出");
            txtRight.setOnClickListener(this);
        }
        if (failReason != null && failReason.length() > 0) {
            rl_fail_feason.setVisibility(View.VISIBLE);
            tv_fail_reason.setText(failReason);
        }

    }

    private void initView() {
        mDialog = new LoadingDataDialog();
        et_auth_name = (EditText) findViewById(R.id.et_auth_name);
        et_auth_car_number = (EditText) findViewById(R.id.et_auth_car_number);
        tv_car_number_choose = (TextView) findViewById(R.id.tv_car_number_choose);
        tv_chexing_choose = (TextView) findViewById(R.id.tv_chexing_choose);
        rl_chexing_choose = (RelativeLayout) findViewById(R.id.rl_chexing_choose);
        ll_car_number_choose = (LinearLayout) findViewById(R.id.ll_car_number_choose);
        mtxt_title = (TextView) findViewById(R.id.mtxt_title);
        mimg_left = (ImageView) findViewById(R.id.mimg_left);
        mtxt_title.setText(getResources().getString(R.string.driver_authentication));
        rl_fail_feason = (RelativeLayout) findViewById(R.id.rl_fail_reason);
        tv_fail_reason = (TextView) findViewById(R.id.tv_fail_reason);
        iv_delete_fail_reason = (ImageView) findViewById(R.id.iv_delete_fail_reason);
        ll_sfz_face = (LinearLayout) findViewById(R.id.ll_sfz_face);
        iv_sfz_face = (ImageView) findViewById(R.id.iv_sfz_face);
        imgSfzFace = (ImageView) findViewById(R.id.iv_sfz_face_show);
        ll_sfz_back = (LinearLayout) findViewById(R.id.ll_sfz_back);
        iv_sfz_back = (ImageView) findViewById(R.id.iv_sfz_back);
        imgSfzBack = (ImageView) findViewById(R.id.iv_sfz_back_show);
        ll_xsz_main = (LinearLayout) findViewById(R.id.ll_xsz_main);
        iv_xsz_main = (ImageView) findViewById(R.id.iv_xsz_main);
        imgXszMain = (ImageView) findViewById(R.id.iv_xsz_main_show);
        ll_xsz_copy = (LinearLayout) findViewById(R.id.ll_xsz_copy);
        iv_xsz_copy = (ImageView) findViewById(R.id.iv_xsz_copy);
        imgXszCopy = (ImageView) findViewById(R.id.iv_xsz_copy_show);
        ll_jsz = (LinearLayout) findViewById(R.id.ll_jsz);
        iv_jsz = (ImageView) findViewById(R.id.iv_jsz);
        imgJsz = (ImageView) findViewById(R.id.iv_jsz_show);
        ll_chexing = (LinearLayout) findViewById(R.id.ll_chexing);
        iv_chexing = (ImageView) findViewById(R.id.iv_chexing);
        imgChexing = (ImageView) findViewById(R.id.iv_chexing_show);
        bt_submit_authentication = (Button) findViewById(R.id.bt_submit_authentication);
        rlCitySelect = (LinearLayout) findViewById(R.id.ll_city_select);
        tvCityName = (TextView) findViewById(R.id.tv_city_name);
        // 设置车牌为大写字母+数字
        et_auth_car_number.setTransformationMethod(new AllCapTransformationMethod());
    }

    /**
     * Each photo slot has two click targets, its container layout and its preview image, and both
     * lead to the same onClick code.
     */
    private void initListener() {
        mimg_left.setOnClickListener(this);
        ll_sfz_face.setOnClickListener(this);
        ll_sfz_back.setOnClickListener(this);
        ll_xsz_main.setOnClickListener(this);
        ll_xsz_copy.setOnClickListener(this);
        ll_jsz.setOnClickListener(this);
        ll_chexing.setOnClickListener(this);
        bt_submit_authentication.setOnClickListener(this);
        rl_chexing_choose.setOnClickListener(this);
        ll_car_number_choose.setOnClickListener(this);
        iv_delete_fail_reason.setOnClickListener(this);
        imgSfzFace.setOnClickListener(this);
        imgSfzBack.setOnClickListener(this);
        imgXszMain.setOnClickListener(this);
        imgXszCopy.setOnClickListener(this);
        imgJsz.setOnClickListener(this);
        imgChexing.setOnClickListener(this);
        rlCitySelect.setOnClickListener(this);
    }

    /**
     * 上传图片的类别
     *
     * @param mData
     */
    private void upImg(List<String> mData) {
        // 获得图片路径
        if (mData != null && mData.size() > 0) {
            // 分类选择
            if (StringManager.INSTANCE.CHOOSEIMG == 1) {
                // Only the first path is previewed. The slot's two click targets stay disabled
                // until updatePicScucceed or updatePicFailure enables them again for the reply.
                ll_sfz_face.setClickable(false);
                imgSfzFace.setClickable(false);
                String imageUrl = ImageDownloader.Scheme.FILE.wrap(mData.get(0));
                imageLoader.displayImage(imageUrl, imgSfzFace, options);

            } else if (StringManager.INSTANCE.CHOOSEIMG == 2) {
                ll_sfz_back.setClickable(false);
                imgSfzBack.setClickable(false);
                String imageUrl = ImageDownloader.Scheme.FILE.wrap(mData.get(0));
                imageLoader.displayImage(imageUrl, imgSfzBack, options);
            } else if (StringManager.INSTANCE.CHOOSEIMG == 3) {
                ll_xsz_main.setClickable(false);
                imgXszMain.setClickable(false);
                String imageUrl = ImageDownloader.Scheme.FILE.wrap(mData.get(0));
                imageLoader.displayImage(imageUrl, imgXszMain, options);
            } else if (StringManager.INSTANCE.CHOOSEIMG == 4) {
                ll_xsz_copy.setClickable(false);
                imgXszCopy.setClickable(false);
                String imageUrl = ImageDownloader.Scheme.FILE.wrap(mData.get(0));
                imageLoader.displayImage(imageUrl, imgXszCopy, options);
            } else if (StringManager.INSTANCE.CHOOSEIMG == 5) {
                ll_jsz.setClickable(false);
                imgJsz.setClickable(false);
                String imageUrl = ImageDownloader.Scheme.FILE.wrap(mData.get(0));
                imageLoader.displayImage(imageUrl, imgJsz, options);
            } else if (StringManager.INSTANCE.CHOOSEIMG == 6) {
                ll_chexing.setClickable(false);
                imgChexing.setClickable(false);
                String imageUrl = ImageDownloader.Scheme.FILE.wrap(mData.get(0));
                imageLoader.displayImage(imageUrl, imgChexing, options);
            }

            // 上传图片 ,加载成功后
            for (int i = 0, size = mData.size(); i < size; i++) {
                // Tags each upload with the current CHOOSEIMG code; handleCallBack later matches
                // the reply model's getType() against the same codes 1–6. A progress dialog is
                // started for each path.
                UpdataRegionPicModel taskNumModel = new UpdataRegionPicModel(URLConstant.UPLOADIMG,
                        mData.get(i), StringManager.INSTANCE.CHOOSEIMG);
                Log.e("TAG", mData.get(i));
                UploadRequest.request(taskNumModel, handler);
                mDialog.startProgressDialog(this);
            }
        }
    }

    // 回调
    @Override
    public void handleCallBack(Message msg) {
        // Sorts msg.obj by type and also stores a SumbitRZModel reply in the field. The progress
        // dialog is closed for every message before the switch on msg.what.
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
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.stopProgressDialog();
        }
        switch (msg.what) {
            // 成功
            case 0:
                // Upload success: store the server result for the slot and enable its click
                // targets again.
                if (mUpdataModel != null && mUpdataModel instanceof UpdataRegionPicModel) {
                    UpdataRegionPicModel bean = (UpdataRegionPicModel) mUpdataModel;
                    ToastUtil.show(this, "上传成功...");
                    if (bean != null) {
                        updatePicScucceed(bean);
                    }
                }
                // 认证提交成功的判断条件
                if (mSumbitRZModel != null) {
                    // Submit success: set status 1 and member type 3 in UserInfo and preferences,
                    // post an update event when the screen was opened from the personal center,
                    // then start VerifyingActivity as a driver and close this form.
                    ToastUtil.show(this, "认证审核已提交");
                    // success---提交认证成功并且当前是从我的个人中心过来的需要更新用户的信息
                    if (!TextUtils.isEmpty(fromMyPersonPhotoActivity)) {
                        // 发送通知，更新表数据
                        EventBus.getDefault().post(
                                new BusEvent("event_authentication_update_member_info"));
                    }
                    UserInfo.authenticateStatus = "1";
                    UserInfo.memberType = "3";
                    PreferencesUtils.putString(this,"memberType","3");
                    PreferencesUtils.putString(this,"memberType","3");
                    PreferencesUtils.putString(this,"new_certifiedStatus","1");

                    Intent authenIntent = new Intent();
                    authenIntent.putExtra("roleType", "driver");
                    authenIntent.setClass(this, VerifyingActivity.class);
                    startActivity(authenIntent);
                    finish();
                }
                if (baseModel != null) {
                    // Clears the shared path list once a successful reply carries a BaseModel.
                    path.clear();
                }
                break;
            // 失败
            case -1:
                if (mUpdataModel != null && mUpdataModel instanceof UpdataRegionPicModel) {
                    UpdataRegionPicModel bean = (UpdataRegionPicModel) mUpdataModel;
                        if (bean != null) {
                            // Upload failure: enable the slot again and empty its stored result,
                            // so isHasEmpty blocks submission until the photo is uploaded again.
                            updatePicFailure(bean);
                        }
                }
                // Failed submit: show the server's info text and drop the stored reply, so a later
                // success message, such as an upload, does not run the submit-success branch.
                if(baseModel != null && baseModel instanceof SumbitRZModel) {
                    ToastUtil.show(this, StringUtil.removeYingHao(mSumbitRZModel.getInfo()));
                    mSumbitRZModel = null;
                }
                break;
            // 拍照
            case 100:
                // Codes 100 and 101 are the camera and gallery choices. The camera takes one
                // uncropped picture with request code 1001; the gallery opens the grid in single
                // mode with REQUEST_IMAGE_RESULT.
                imagePicker.setCrop(false);
                imagePicker.setMultiMode(false);
                imagePicker.takePicture(this, 1001);
                break;
            // 相册
            case 101:
                imagePicker.setCrop(false);
                imagePicker.setMultiMode(false);
                Intent intent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_IMAGE_RESULT);
                break;
            // 选择城市
            case 2:
                // City pick; msg.obj is cast directly, so a message with this code must carry a
                // CityNameBean.
                CityNameBean citybean = (CityNameBean) msg.obj;
                if (citybean != null) {
                    tvCityName.setText(citybean.getCityName());
                    cityCode = citybean.getCityCode();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stores bean.getResult() as text in the field matching the slot code; a code outside 1–6
     * changes nothing.
     */
    private void updatePicScucceed(UpdataRegionPicModel bean) {
        if (bean.getType() == 1) {// 身份证正面照
            ll_sfz_face.setClickable(true);
            imgSfzFace.setClickable(true);
            imgPath_sfz_face = bean.getResult().toString();
        } else if (bean.getType() == 2) {// 身份证反面照
            ll_sfz_back.setClickable(true);
            imgSfzBack.setClickable(true);
            imgPath_sfz_back = bean.getResult().toString();
        } else if (bean.getType() == 3) {// 行驶证正本照
            ll_xsz_main.setClickable(true);
            imgXszMain.setClickable(true);
            imgPath_xsz_main = bean.getResult().toString();
        } else if (bean.getType() == 4) {// 行驶证副本照
            ll_xsz_copy.setClickable(true);
            imgXszCopy.setClickable(true);
            imgPath_xsz_copy = bean.getResult().toString();
        } else if (bean.getType() == 5) {// 驾驶证照片
            ll_jsz.setClickable(true);
            imgJsz.setClickable(true);
            imgPath_jsz = bean.getResult().toString();
        } else if (bean.getType() == 6) {// 车辆照片
            ll_chexing.setClickable(true);
            imgChexing.setClickable(true);
            imgPath_chexing = bean.getResult().toString();
        }
    }

    /**
     * Each branch shows a toast and resets its slot. The sfz_back slot is set to an empty string
     * and the others to null, and TextUtils.isEmpty treats both as empty.
     */
    private void updatePicFailure(UpdataRegionPicModel bean) {
        if (bean.getType() == 1) {// 身份证正面照
            ll_sfz_face.setClickable(true);
            imgSfzFace.setClickable(true);
            ToastUtil.show(this, "上传失败");
            imgPath_sfz_face = null;
        } else if (bean.getType() == 2) {// 身份证反面照
            ll_sfz_back.setClickable(true);
            imgSfzBack.setClickable(true);
            ToastUtil.show(this, "上传失败");
            imgPath_sfz_back = "";
        } else if (bean.getType() == 3) {// 行驶证正本照
            ll_xsz_main.setClickable(true);
            imgXszMain.setClickable(true);
            ToastUtil.show(this, "上传失败");
            imgPath_xsz_main = null;
        } else if (bean.getType() == 4) {// 行驶证副本照
            ll_xsz_copy.setClickable(true);
            imgXszCopy.setClickable(true);
            ToastUtil.show(this, "上传失败");
            imgPath_xsz_copy = null;
        } else if (bean.getType() == 5) {// 驾驶证照片
            ll_jsz.setClickable(true);
            imgJsz.setClickable(true);
            ToastUtil.show(this, "上传失败");
            imgPath_jsz = null;
        } else if (bean.getType() == 6) {// 车辆照片
            ll_chexing.setClickable(true);
            imgChexing.setClickable(true);
            ToastUtil.show(this, "上传失败");
            imgPath_chexing = null;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_delete_fail_reason:
                rl_fail_feason.setVisibility(View.GONE);
                break;
            case R.id.ll_city_select:
                // With no cities loaded yet, the click only starts a new fetch; the user must
                // click again after it completes to see the dialog.
                if (mCityList != null && mCityList.size() > 0) {
                    new DialogSelectCity().createDialogCity(this, handler, mCityList);
                } else {
                    getCityData();
                }
                break;
            case R.id.ll_car_number_choose:
                // Menu type 1 fills the plate prefix text from R.array.platenumber; type 2 fills
                // the car type from R.array.autoType and also sets carTypeId.
                showPullDownMenu(tv_car_number_choose, ll_car_number_choose,
                        SystemUtil.arryToArrayList(getResources().getStringArray(
                                R.array.platenumber)), 1);
                break;
            case R.id.rl_chexing_choose:
                showPullDownMenu(tv_chexing_choose, rl_chexing_choose,
                        SystemUtil.arryToArrayList(getResources()
                                .getStringArray(R.array.autoType)), 2);
                break;

            case R.id.bt_submit_authentication:

                // The request is sent only when isHasEmpty finds every field filled; otherwise it
                // has already shown a toast for the first gap.
                if (!isHasEmpty()) {
                    requestAuthenticationInfo();
                }
                break;

            case R.id.mimg_left:
                finish();
                break;
            case R.id.mtxt_right:
                // Exit mode: opens the login screen, then asks the application to finish all of
                // its tracked activities.
                intent.setClass(this, LoginActivity.class);
                startActivity(intent);
                ((MyApplication) getApplication()).finishAllActivity();
                break;
            case R.id.ll_sfz_face:
                // Both click targets of a slot set the same code. CHOOSEIMG stays in effect until
                // the next slot click, and upImg reads it when the picture comes back. CHOOSEIMAGE
                // is replaced with a fresh list.
                StringManager.INSTANCE.CHOOSEIMG = 1;
                StringManager.INSTANCE.CHOOSEIMAGE = new ArrayList<String>();
                checktype();
                break;
            case R.id.iv_sfz_face_show:
                StringManager.INSTANCE.CHOOSEIMG = 1;
                StringManager.INSTANCE.CHOOSEIMAGE = new ArrayList<String>();
                checktype();
                break;
            case R.id.ll_sfz_back:
                StringManager.INSTANCE.CHOOSEIMG = 2;
                StringManager.INSTANCE.CHOOSEIMAGE = new ArrayList<String>();
                checktype();
                break;
            case R.id.iv_sfz_back_show:
                StringManager.INSTANCE.CHOOSEIMG = 2;
                StringManager.INSTANCE.CHOOSEIMAGE = new ArrayList<String>();
                checktype();
                break;
            case R.id.ll_xsz_main:
                StringManager.INSTANCE.CHOOSEIMG = 3;
                StringManager.INSTANCE.CHOOSEIMAGE = new ArrayList<String>();
                checktype();
                break;
            case R.id.iv_xsz_main_show:
                StringManager.INSTANCE.CHOOSEIMG = 3;
                StringManager.INSTANCE.CHOOSEIMAGE = new ArrayList<String>();
                checktype();
                break;
            case R.id.ll_xsz_copy:
                StringManager.INSTANCE.CHOOSEIMG = 4;
                StringManager.INSTANCE.CHOOSEIMAGE = new ArrayList<String>();
                checktype();
                break;
            case R.id.iv_xsz_copy_show:
                StringManager.INSTANCE.CHOOSEIMG = 4;
                StringManager.INSTANCE.CHOOSEIMAGE = new ArrayList<String>();
                checktype();
                break;
            case R.id.ll_jsz:
                StringManager.INSTANCE.CHOOSEIMG = 5;
                StringManager.INSTANCE.CHOOSEIMAGE = new ArrayList<String>();
                checktype();
                break;
            case R.id.iv_jsz_show:
                StringManager.INSTANCE.CHOOSEIMG = 5;
                StringManager.INSTANCE.CHOOSEIMAGE = new ArrayList<String>();
                checktype();
                break;
            case R.id.ll_chexing:
                StringManager.INSTANCE.CHOOSEIMG = 6;
                StringManager.INSTANCE.CHOOSEIMAGE = new ArrayList<String>();
                checktype();
                break;
            case R.id.iv_chexing_show:
                StringManager.INSTANCE.CHOOSEIMG = 6;
                StringManager.INSTANCE.CHOOSEIMAGE = new ArrayList<String>();
                checktype();
                break;
            default:
                break;
        }

    }

    /**
     * Builds the submit body. The rows array holds six {picType, picUrl} objects for codes 1–6 in
     * order, using the stored upload results. It is followed by realName, plateNum, carTypeId as a
     * string and cityCode. The reply arrives in handleCallBack as a SumbitRZModel.
     */
    private void requestAuthenticationInfo() {
        JsonArray rows = new JsonArray();
        JsonObject jso_sfz_face = new JsonObject();
        jso_sfz_face.addProperty("picType", "1");
        jso_sfz_face.addProperty("picUrl", imgPath_sfz_face);
        JsonObject jso_sfz_back = new JsonObject();
        jso_sfz_back.addProperty("picType", "2");
        jso_sfz_back.addProperty("picUrl", imgPath_sfz_back);
        JsonObject jso_xsz_main = new JsonObject();
        jso_xsz_main.addProperty("picType", "3");
        jso_xsz_main.addProperty("picUrl", imgPath_xsz_main);
        JsonObject jso_xsz_copy = new JsonObject();
        jso_xsz_copy.addProperty("picType", "4");
        jso_xsz_copy.addProperty("picUrl", imgPath_xsz_copy);
        JsonObject jso_jsz = new JsonObject();
        jso_jsz.addProperty("picType", "5");
        jso_jsz.addProperty("picUrl", imgPath_jsz);
        JsonObject jso_chexing = new JsonObject();
        jso_chexing.addProperty("picType", "6");
        jso_chexing.addProperty("picUrl", imgPath_chexing);
        rows.add(jso_sfz_face);
        rows.add(jso_sfz_back);
        rows.add(jso_xsz_main);
        rows.add(jso_xsz_copy);
        rows.add(jso_jsz);
        rows.add(jso_chexing);
        String strCarNum = et_auth_car_number.getText().toString().trim();
        try {
            // If upper-casing throws, the trimmed text is sent as typed.
            strCarNum = strCarNum.toUpperCase();
        } catch (Exception e) {
            strCarNum = et_auth_car_number.getText().toString().trim();
        }
        JsonObject js = new JsonObject();
        js.add("rows", rows);
        js.addProperty("realName", et_auth_name.getText().toString().trim());
        // The chosen prefix text is joined to the upper-cased entry; for example prefix P and
        // entry ab1234 give PAB1234.
        js.addProperty("plateNum", tv_car_number_choose.getText().toString().trim()
                + strCarNum);
        js.addProperty("carTypeId", "" + carTypeId);
        js.addProperty("cityCode", cityCode);
        SumbitRZModel taskNumModel = new SumbitRZModel(URLConstant.RENZHENG, js);
        HttpDataRequest.request(taskNumModel, handler);
        mDialog.startProgressDialog(this);
    }

    /**
     * Checks in a fixed order: the six photo slots, then name, plate, car type and city. It stops
     * at the first gap, shows a toast and returns true; false means the form may be sent.
     */
    private boolean isHasEmpty() {
        if (TextUtils.isEmpty(imgPath_sfz_face)) {
            ToastUtil.show(this, "请选择身份证正面照片");
            return Boolean.TRUE;
        }
        if (TextUtils.isEmpty(imgPath_sfz_back)) {
            ToastUtil.show(this, "请选择身份证反面照片");
            return Boolean.TRUE;
        }
        if (TextUtils.isEmpty(imgPath_xsz_main)) {
            ToastUtil.show(this, "请选择行驶证正本照片");
            return Boolean.TRUE;
        }
        if (TextUtils.isEmpty(imgPath_xsz_copy)) {
            ToastUtil.show(this, "请选择行驶证副本照片");
            return Boolean.TRUE;
        }

        if (TextUtils.isEmpty(imgPath_jsz)) {
            ToastUtil.show(this, "请选择驾驶证照片");
            return Boolean.TRUE;
        }
        if (TextUtils.isEmpty(imgPath_chexing)) {
            ToastUtil.show(this, "请选择车辆照片");
            return Boolean.TRUE;
        }
        if (TextUtils.isEmpty(et_auth_name.getText().toString().trim())) {
            ToastUtil.show(this, "姓名不能为空");
            return Boolean.TRUE;
        }
        if (TextUtils.isEmpty(et_auth_car_number.getText().toString().trim())) {
            ToastUtil.show(this, "车牌号不能为空");
            return Boolean.TRUE;
        } else if (!TextUtils.isEmpty(et_auth_car_number.getText().toString().trim())
                && et_auth_car_number.getText().toString().trim().length() < 6) {
            ToastUtil.show(this, "请输入正确的车牌格式");
            return Boolean.TRUE;
        }
        if (TextUtils.isEmpty(tv_chexing_choose.getText().toString().trim())) {
            ToastUtil.show(this, "车型不能为空");
            return Boolean.TRUE;
        }
        // The city needs both visible text and a code; if either is missing, the text is cleared
        // so the two stay consistent.
        if (TextUtils.isEmpty(tvCityName.getText().toString().trim())
                || TextUtils.isEmpty(cityCode)) {
            ToastUtil.show(this, R.string.select_city_null);
            tvCityName.setText("");
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * Shows a list popup under layout at the layout's measured width. On a pick it writes the
     * entry into view; type 2 also maps the position to carTypeId, so position 2 gives 3.
     */
    private void showPullDownMenu(final TextView view, ViewGroup layout,
                                  final List<String> list, final int type) {
        final View popView = LayoutInflater.from(this).inflate(
                R.layout.bill_list_dialog_, null);
        popupWindow = new PopupWindow(popView, layout.getMeasuredWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // A background drawable, together with focusable and outside-touchable, lets a tap outside
        // the list dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.showAsDropDown(layout);
        mlist = (ListView) popView.findViewById(R.id.dialog_bill_list);
        PullDownAdapter adapter = new PullDownAdapter(this, list);
        mlist.setAdapter(adapter);
        mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView,
                                    int position, long id) {
                popupWindow.dismiss();
                view.setText(list.get(position));
                if (type == 2) {
                    carTypeId = position + 1;
                }

            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });

    }

    /**
     * 得到开通的城市列表
     */
    private void getCityData() {
        // Fetches the open cities asynchronously through Retrofit; the list is filled later, so
        // callers cannot rely on mCityList right after this call.
        Retrofit retrofit = RetrofitClient.getInstance();
        CityService cityService = retrofit.create(CityService.class);
        Call<BaseCallModel<ArrayList<CityNameBean>>> cityCall = cityService.getOpenedCity();
        cityCall.enqueue(new MyCallback<BaseCallModel<ArrayList<CityNameBean>>>() {
            @Override
            public void onSuc(Response<BaseCallModel<ArrayList<CityNameBean>>> response) {
                if (mCityList != null && mCityList.size() > 0) {
                    mCityList.clear();
                }
                BaseCallModel<ArrayList<CityNameBean>> baseCallModel = response.body();
                // Replaces the list reference with the body's data rather than copying into the
                // old list.
                mCityList = baseCallModel.data;
            }
            @Override
            public void onFail(String message) {
                // On failure the list is filled with four fixed city entries, so the selection
                // dialog still has choices.
                if (mCityList != null && mCityList.size() > 0) {
                    mCityList.clear();
                }
                if (mCityList == null) {
                    mCityList = new ArrayList<CityNameBean>();
                }
                mCityList.add(new CityNameBean("420100", "武汉"));
                mCityList.add(new CityNameBean("410100", "郑州"));
                mCityList.add(new CityNameBean("120000", "天津"));
                mCityList.add(new CityNameBean("430100", "长沙"));
            }
        });
    }

    // 监听退出键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In exit mode every key press skips super.onKeyDown, so the default back handling does
        // not run and the screen can be left only through the exit text.
        if (!TextUtils.isEmpty(flag)) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    private void checktype() {
        // Passes the activity's handler to the dialog; the camera and gallery choices are handled
        // in handleCallBack under what 100 and 101.
        new ChooseImgDialog().createDialog(this, handler);
    }

    /**
     * 选照片的回调(里面有从选择器中过来的图片,也有从系统相机获取的图片)，类别由上面的CHOOSEIMG提供
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 带真实的路径返回
        if (resultCode == 1004) {
            // Gallery result: copies each returned ImageItem path into path and uploads them. A
            // 1004 result with no data, or for another request code, only shows a toast.
            if (null != data && requestCode == REQUEST_IMAGE_RESULT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data
                        .getSerializableExtra("extra_result_items");
                path.clear();
                for (int i = 0; i < images.size(); i++) {
                    path.add(images.get(i).path);
                }
                upImg(path);
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
        // Camera result: the picker's capture file becomes the only selected image, and its
        // absolute path is uploaded for the current slot.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            path.clear();
            ImageItem imageItem = new ImageItem();
            imageItem.path = imagePicker.getTakeImageFile().getAbsolutePath();
            imagePicker.clearSelectedImages();
            imagePicker.addSelectedImageItem(0, imageItem, true);
            path.add(imageItem.path);
            upImg(path);
        }
    }

    /**
     * 回收数据
     */
    @Override
    protected void onDestroy() {
        // StringManager.INSTANCE outlives this activity, so the shared pick list is emptied here
        // before teardown.
        if (StringManager.INSTANCE.CHOOSEIMAGE != null) {
            StringManager.INSTANCE.CHOOSEIMAGE.clear();
        }
        super.onDestroy();

    }
}
