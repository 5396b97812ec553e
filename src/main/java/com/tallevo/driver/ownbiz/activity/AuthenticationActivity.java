/*
 * Runs a driver verification form that collects a city, a name, a plate number, a car type and six
 * document photos, uploads each photo as soon as it is picked, and then submits everything as one
 * JSON form. Tapping a photo slot sets photoIndex and opens a chooser dialog. The dialog's choice
 * comes back through the handler, the picked file comes back in onActivityResult, and it then
 * passes through setPhotoLoading and uploadPhoto. The upload callback stores the server URL for
 * that slot through showUploadedPhoto, or clears the slot through resetPhotoSlot. Cities and car
 * types are loaded from the server, and cities fall back to a cached list or four fixed entries. A
 * successful submit records a pending certification status and replaces this screen with
 * VerifyingActivity.
 */
package com.tallevo.driver.ownbiz.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.vallenix.common.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.picture.selector.PhotoSelector;
import com.picture.selector.bean.ImageItem;
import com.picture.selector.loader.impl.PhotoImageLoader;
import com.picture.selector.ui.ImageGridActivity;
import com.tallevo.driver.R;
import com.tallevo.driver.UserSession;
import com.tallevo.driver.adapter.CarTypeAdapter;
import com.tallevo.driver.adapter.StringAdapter;
import com.tallevo.driver.api.BaseCallModel;
import com.tallevo.driver.api.MyCallback;
import com.tallevo.driver.api.RetrofitClient;
import com.tallevo.driver.api.entity.BaseEntity;
import com.tallevo.driver.api.entity.UpLoadPhotoBean;
import com.tallevo.driver.api.service.ChauffeurService;
import com.tallevo.driver.api.service.CommonService;
import com.tallevo.driver.util.ArrayUtil;
import com.tallevo.driver.util.LogUtil;
import com.tallevo.driver.util.PasswordTransformation;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.base.MyApplication;
import com.tallevo.driver.bean.BusEvent;
import com.tallevo.driver.bean.CityNameBean;
import com.tallevo.driver.chauffeur.entity.CarTypeBean;
import com.tallevo.driver.ownbiz.store.UserInfoStore;
import com.tallevo.driver.view.ChoosePhotoDialog;
import com.tallevo.driver.view.CityPopup;
import com.tallevo.driver.view.LoadingDataDialog;

import com.vallenix.core.cache.CacheHelper;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * One click listener serves every tappable view, and onClick dispatches on view id. Upload, city
 * and car type results arrive through Retrofit callbacks and change the fields below.
 */
public class AuthenticationActivity extends BaseActivity implements
    View.OnClickListener {

    private Button submitButton;
    private ListView popupListView;
    PopupWindow popupWindow;
    /**
     * Starts at "1" and changes only when an entry is picked in the car type popup. Its value is
     * sent as carTypeId on submit.
     */
    String carTypeId = "1";
    /**
     * Replaced by the server list on each car type load, so the list the popup shows is always the
     * latest response.
     */
    List<CarTypeBean> carTypeList = new ArrayList();
    LoadingDataDialog loadingDialog;
    private EditText nameEdit;
    private EditText plateNumberEdit;
    private TextView plateProvinceView;
    TextView carTypeView;
    RelativeLayout carTypeLayout;
    private LinearLayout plateLayout;
    private TextView titleView;
    private ImageView backButton;
    private ImageView rejectCloseImage;
    private ImageView cityArrowImage;
    private TextView cityView;
    private LinearLayout cityLayout;
    private RelativeLayout rejectReasonLayout;
    private TextView rejectReasonView;
    private ImageView closeRejectButton;
    private LinearLayout idCardFrontLayout;
    private ImageView idCardFrontImage;
    private LinearLayout idCardBackLayout;
    private ImageView idCardBackImage;
    private LinearLayout drivingLicenseLayout;
    private ImageView drivingLicenseImage;
    private LinearLayout drivingLicenseCopyLayout;
    private ImageView drivingLicenseCopyImage;
    private LinearLayout driverLicenseLayout;
    private ImageView driverLicenseImage;
    private LinearLayout vehiclePhotoLayout;
    private ImageView vehiclePhotoImage;
    private ImageView idCardFrontIcon;
    private ImageView idCardBackIcon;
    private ImageView drivingLicenseIcon;
    private ImageView driverLicenseIcon;
    private String idCardFrontUrl;
    private String idCardBackUrl;
    private String drivingLicenseUrl;
    private String drivingLicenseCopyUrl;
    private String driverLicenseUrl;
    private String vehiclePhotoUrl;
    private String rejectReason;
    /**
     * A non-empty value from the launching intent hides the back button, shows a logout link, and
     * makes onKeyDown skip the default key handling.
     */
    private String exitLogin;
    private TextView logoutView;
    /**
     * Filled by loadOpenedCities. The city popup is shown only while this list is non-null and
     * non-empty.
     */
    List<CityNameBean> openedCities;
    /**
     * Set only from a city chosen in the popup. Car types cannot be loaded and validation fails
     * while it is empty.
     */
    private String cityCode;
    private Retrofit retrofit;
    private CommonService commonService;
    private ChauffeurService chauffeurService;
    private PhotoSelector photoPicker;
    /**
     * Selects the photo slot: 1 ID card front, 2 ID card back, 3 driving licence, 4 driving
     * licence copy, 5 driver licence, 6 vehicle. The same numbers are sent as picType on submit.
     * It is set when a slot is tapped and read again when the file comes back, so it must still
     * name that slot at that point.
     */
    private int photoIndex = 0;
    private DisplayImageOptions displayOptions;
    /**
     * Read from app storage in initData. When it is non-empty, a successful submit also posts an
     * EventBus event.
     */
    String fromPersonPhotoKey;
    private Activity activity;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Handed to CityPopup and ChoosePhotoDialog so that their results come back to this activity
     * as messages. Every message goes to handleUiMessage.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleUiMessage(msg);
        }
    };

    /**
     * what 2 carries the chosen CityNameBean. 100 and 101 open the camera and the image grid with
     * single selection. The request codes used here, 1001 and 10001, are the ones onActivityResult
     * matches.
     */
    public void handleUiMessage(Message msg) {
        switch (msg.what) {
            case 2:
                final CityNameBean cityNameBean = (CityNameBean) msg.obj;
                if (cityNameBean != null) {
                    cityView.setText(cityNameBean.getCityName());
                    cityCode = cityNameBean.getCityCode();
                    // Car types are loaded per city, so changing the city puts back the
                    // placeholder text. validateInput rejects that text until a type is picked for
                    // the new city.
                    carTypeView.setText("请选择车型");
                }
                break;
            case 100:
                photoPicker.setShowCamera(false);
                photoPicker.setMultiSelect(false);
                photoPicker.openCamera(this, 1001);
                break;
            case 101:
                photoPicker.setShowCamera(false);
                photoPicker.setMultiSelect(false);
                Intent intent = new Intent(AuthenticationActivity.this, ImageGridActivity.class);
                startActivityForResult(intent, 10001);
                break;
        }
    }

    /**
     * The services and the photo picker are created before initViews. initViews must run before
     * initData because initIntentData changes the back button and the reject views. Listeners are
     * attached last, once every view field is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_authentication);

        retrofit = RetrofitClient.getInstance();
        commonService = retrofit.create(CommonService.class);
        chauffeurService = retrofit.create(ChauffeurService.class);

        // 图片选择器
        photoPicker = PhotoSelector.getInstance();
        photoPicker.setImageLoader(new PhotoImageLoader());
        activity = this;

        initViews();

        initData();

        initListeners();
    }

    /**
     * One placeholder drawable covers loading, empty URIs and failures. RGB_565 stores 2 bytes per
     * pixel instead of 4, which halves the memory of each cached preview.
     */
    private void initData() {
        displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.icon_switching)
            .showImageForEmptyUri(R.drawable.icon_switching)
            .showImageOnFail(R.drawable.icon_switching).cacheInMemory(true)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

        // 判断当前页面是否是由我的人脸照片认证详情页跳转来的
        fromPersonPhotoKey = AppUtil.getStringValue(activity,
            "from_mypersonphotoactivity_key");

        openedCities = new ArrayList<>();
        // Asynchronous, so the list may still be empty when the user first taps the city row. In
        // that case onClick starts another load instead of opening the popup.
        loadOpenedCities();

        initIntentData();
    }

    /**
     * Reads the launch extras. Both branches change views that initViews must already have found.
     */
    private void initIntentData() {
        // 判断是否是用户在登录之前操作，点返回\先退出登录
        Intent intent = getIntent();
        exitLogin = intent.getStringExtra("exitLogin");

        rejectReason = intent.getStringExtra("rejectReason");

        if (!TextUtils.isEmpty(exitLogin)) {// 退出
            backButton.setVisibility(View.GONE);

            // Looked up only in the logout mode, so this field stays null otherwise. Its clicks
            // reach the tv_header_right2 case in onClick.
            logoutView = (TextView) findViewById(R.id.tv_header_right2);
            logoutView.setVisibility(View.VISIBLE);
            logoutView.setText("退出");
            logoutView.setOnClickListener(this);
        }

        // 初始化驳回原因，如果有的话
        if (rejectReason != null && rejectReason.length() > 0) {
            rejectReasonLayout.setVisibility(View.VISIBLE);
            rejectReasonView.setText(rejectReason);
        }
    }

    /**
     * Finds every view and creates the loading dialog shared by uploads and submit.
     */
    private void initViews() {
        loadingDialog = new LoadingDataDialog();

        nameEdit = (EditText) findViewById(R.id.et_auth2_name);
        plateNumberEdit = (EditText) findViewById(R.id.et_auth2_number);
        plateProvinceView = (TextView) findViewById(R.id.tv_auth2_numleft);
        carTypeView = (TextView) findViewById(R.id.tv_auth2_car);
        carTypeLayout = (RelativeLayout) findViewById(R.id.rl_auth2_car);
        plateLayout = (LinearLayout) findViewById(R.id.ll_auth2_numleft);
        titleView = (TextView) findViewById(R.id.tv_header_title);
        backButton = (ImageView) findViewById(R.id.iv_header_back);
        titleView.setText(getResources().getString(R.string.user_authtitle));
        rejectReasonLayout = (RelativeLayout) findViewById(R.id.rl_auth_reject_reason);
        rejectReasonView = (TextView) findViewById(R.id.tv_auth2_reason);
        closeRejectButton = (ImageView) findViewById(R.id.iv_delete);

        // These views are found by numeric id. The numeric cases in onClick use the same numbers,
        // so changing one id means changing its case too.
        idCardFrontLayout = (LinearLayout) findViewById(2131624814);
        rejectCloseImage = (ImageView) findViewById(2131624701);
        idCardFrontImage = (ImageView) findViewById(2131624815);
        idCardBackLayout = (LinearLayout) findViewById(2131624816);

        cityArrowImage = (ImageView) findViewById(2131624704);
        idCardBackImage = (ImageView) findViewById(2131624817);
        drivingLicenseLayout = (LinearLayout) findViewById(2131624818);

        idCardFrontIcon = (ImageView) findViewById(2131624819);
        drivingLicenseImage = (ImageView) findViewById(2131624820);
        drivingLicenseCopyLayout = (LinearLayout) findViewById(2131624821);

        idCardBackIcon = (ImageView) findViewById(2131624822);
        drivingLicenseCopyImage = (ImageView) findViewById(2131624823);
        driverLicenseLayout = (LinearLayout) findViewById(2131624824);

        drivingLicenseIcon = (ImageView) findViewById(2131624825);
        driverLicenseImage = (ImageView) findViewById(2131624826);
        vehiclePhotoLayout = (LinearLayout) findViewById(2131624827);

        driverLicenseIcon = (ImageView) findViewById(2131624828);
        vehiclePhotoImage = (ImageView) findViewById(2131624829);

        submitButton = (Button) findViewById(R.id.btn_auth_done);
        cityLayout = (LinearLayout) findViewById(R.id.ll_auth_city);
        cityView = (TextView) findViewById(R.id.tv_auth_city);

        plateNumberEdit.setTransformationMethod(new PasswordTransformation()); // 车牌号大写字母和数字
    }

    /**
     * Both the layout and the image of each photo slot get the listener, which is why onClick has
     * two cases per slot.
     */
    private void initListeners() {
        backButton.setOnClickListener(this);
        idCardFrontLayout.setOnClickListener(this);
        idCardBackLayout.setOnClickListener(this);
        drivingLicenseLayout.setOnClickListener(this);
        drivingLicenseCopyLayout.setOnClickListener(this);
        driverLicenseLayout.setOnClickListener(this);
        vehiclePhotoLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        carTypeLayout.setOnClickListener(this);
        plateLayout.setOnClickListener(this);
        closeRejectButton.setOnClickListener(this);
        idCardFrontImage.setOnClickListener(this);
        idCardBackImage.setOnClickListener(this);
        drivingLicenseImage.setOnClickListener(this);
        drivingLicenseCopyImage.setOnClickListener(this);
        driverLicenseImage.setOnClickListener(this);
        vehiclePhotoImage.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
    }

    /**
     * Ignores an empty path. Otherwise it disables the slot's layout and image so the slot cannot
     * be tapped again while its upload runs. showUploadedPhoto or resetPhotoSlot enables them
     * again.
     */
    private void setPhotoLoading(String path) {
        if (TextUtils.isEmpty(path)) return;

        if ("0".equals(photoIndex)) return;

        if (photoIndex == 1) {
            idCardFrontLayout.setClickable(false);
            idCardFrontImage.setClickable(false);
        } else if (photoIndex == 2) {
            idCardBackLayout.setClickable(false);
            idCardBackImage.setClickable(false);
        } else if (photoIndex == 3) {
            drivingLicenseLayout.setClickable(false);
            drivingLicenseImage.setClickable(false);
        } else if (photoIndex == 4) {
            drivingLicenseCopyLayout.setClickable(false);
            drivingLicenseCopyImage.setClickable(false);
        } else if (photoIndex == 5) {
            driverLicenseLayout.setClickable(false);
            driverLicenseImage.setClickable(false);
        } else if (photoIndex == 6) {
            vehiclePhotoLayout.setClickable(false);
            vehiclePhotoImage.setClickable(false);
        }

        // photoIndex is passed by value, so the callback tags the result with the slot that was
        // current when the upload started.
        uploadPhoto(path, photoIndex);
    }

    /**
     * Called when an upload fails. It enables the slot again and clears its stored URL so
     * validation asks for a new photo. It reads the current photoIndex, not the type of the
     * finished upload. A null URL and an empty URL both count as missing to TextUtils.isEmpty.
     */
    final void resetPhotoSlot() {
        if (photoIndex == 1) {
            idCardFrontLayout.setClickable(true);
            idCardFrontImage.setClickable(true);

            idCardFrontUrl = null;
        } else if (photoIndex == 2) {
            idCardBackLayout.setClickable(true);
            idCardBackImage.setClickable(true);

            idCardBackUrl = "";
        } else if (photoIndex == 3) {
            drivingLicenseLayout.setClickable(true);
            drivingLicenseImage.setClickable(true);

            drivingLicenseUrl = null;
        } else if (photoIndex == 4) {
            drivingLicenseCopyLayout.setClickable(true);
            drivingLicenseCopyImage.setClickable(true);

            drivingLicenseCopyUrl = null;
        } else if (photoIndex == 5) {
            driverLicenseLayout.setClickable(true);
            driverLicenseImage.setClickable(true);

            driverLicenseUrl = null;
        } else if (photoIndex == 6) {
            vehiclePhotoLayout.setClickable(true);
            vehiclePhotoImage.setClickable(true);

            vehiclePhotoUrl = null;
        }
    }

    /**
     * Sends the whole file as one request body with the multipart/form-data media type, while the
     * loading dialog is shown. Both callbacks dismiss the dialog before doing anything else.
     */
    private void uploadPhoto(final String path, final int type) {
        loadingDialog.show(this);

        File file = new File(path);
        RequestBody requestBody =
            RequestBody.create(MediaType.parse("multipart/form-data"), file);
        Call<BaseCallModel<UpLoadPhotoBean>> call =
            commonService.uploadPhoto(requestBody);

        call.enqueue(new MyCallback<BaseCallModel<UpLoadPhotoBean>>(activityContext) {
            @Override
            public void onSuc(Response<BaseCallModel<UpLoadPhotoBean>> response) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                BaseCallModel<UpLoadPhotoBean> baseCallModel = response.body();
                // A null data object from the server takes the failure path, the same as a failed
                // request.
                UpLoadPhotoBean upLoadPhotoBean = baseCallModel.data;
                if (upLoadPhotoBean != null) {
                    upLoadPhotoBean.setType(type);
                    upLoadPhotoBean.setLoadUrl(ImageDownloader.Scheme.FILE.wrap(path));
                    ToastUtil.show(context, "上传成功...");
                    showUploadedPhoto(upLoadPhotoBean);
                } else {
                    resetPhotoSlot();
                    ToastUtil.show(context, "上传失败...");
                }
            }

            @Override
            public void onFail(String desc, int code) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                resetPhotoSlot();
                ToastUtil.show(context, "上传失败...");
            }
        });
    }

    /**
     * Runs only after validateInput returns false, so all six URLs, the city code and the text
     * fields are non-empty when the form is built.
     */
    private void submitAuthentication() {
        loadingDialog.show(this);

        // One row per photo slot, with picType using the same 1 to 6 numbering as photoIndex.
        JsonArray rows = new JsonArray();

        JsonObject idCardFrontObject = new JsonObject();
        idCardFrontObject.addProperty("picType", "1");
        idCardFrontObject.addProperty("picUrl", idCardFrontUrl);

        JsonObject idCardBackObject = new JsonObject();
        idCardBackObject.addProperty("picType", "2");
        idCardBackObject.addProperty("picUrl", idCardBackUrl);

        JsonObject drivingLicenseObject = new JsonObject();
        drivingLicenseObject.addProperty("picType", "3");
        drivingLicenseObject.addProperty("picUrl", drivingLicenseUrl);

        JsonObject drivingLicenseCopyObject = new JsonObject();
        drivingLicenseCopyObject.addProperty("picType", "4");
        drivingLicenseCopyObject.addProperty("picUrl", drivingLicenseCopyUrl);

        JsonObject driverLicenseObject = new JsonObject();
        driverLicenseObject.addProperty("picType", "5");
        driverLicenseObject.addProperty("picUrl", driverLicenseUrl);

        JsonObject vehiclePhotoObject = new JsonObject();
        vehiclePhotoObject.addProperty("picType", "6");
        vehiclePhotoObject.addProperty("picUrl", vehiclePhotoUrl);

        rows.add(idCardFrontObject);
        rows.add(idCardBackObject);
        rows.add(drivingLicenseObject);
        rows.add(drivingLicenseCopyObject);
        rows.add(driverLicenseObject);
        rows.add(vehiclePhotoObject);

        String plateNumber = plateNumberEdit.getText().toString().trim();

        // Upper-cases the plate number. If that throws, the trimmed text is used as typed.
        try {
            plateNumber = plateNumber.toUpperCase();
        } catch (Exception e) {
            plateNumber = plateNumberEdit.getText().toString().trim();
        }
        JsonObject formData = new JsonObject();
        formData.add("rows", rows);

        formData.addProperty("realName", nameEdit.getText().toString().trim());
        // The plate is the province prefix shown in plateProvinceView followed by the upper-cased
        // number. For example, prefix "A" and input "b12345" give "AB12345".
        formData.addProperty("plateNum", plateProvinceView.getText().toString().trim()
            + plateNumber);
        formData.addProperty("carTypeId", carTypeId);
        formData.addProperty("cityCode", cityCode);

        // The form is wrapped in BaseEntity and serialized by Gson into one JSON string, which is
        // passed to the service call.
        BaseEntity<JsonObject> baseEntity = new BaseEntity<>();
        baseEntity.setForm(formData);
        String params = new Gson().toJson(baseEntity);
        chauffeurService.getDriverSubmit(params).enqueue(new MyCallback<BaseCallModel>(
            activityContext) {
            @Override
            public void onSuc(Response<BaseCallModel> response) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                ToastUtil.show(context, "认证审核已提交");

                if (!TextUtils.isEmpty(fromPersonPhotoKey)) {
                    EventBus.getDefault().post(new BusEvent(
                        "event_authentication_update_member_info"));
                }

                // The session and the persisted store are both updated to status "1" and member
                // type "3" before the verifying screen opens. finish removes this form from the
                // back stack.
                UserSession.certifiedStatus = "1";
                UserSession.memberType = "3";

                UserInfoStore.saveMemberType(context, UserSession.memberType);
                UserInfoStore.saveCertifiedStatus(context, UserSession.certifiedStatus);

                Intent intent = new Intent();
                intent.putExtra("roleType", "driver");
                intent.setClass(context, VerifyingActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFail(String desc, int code) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                ToastUtil.show(context, desc);
            }
        });
    }

    /**
     * Matches the type stored at upload start: it enables that slot again, keeps the server picUrl
     * for submit, and shows the local file in the slot's image. A type outside 1 to 6 changes
     * nothing.
     */
    private void showUploadedPhoto(UpLoadPhotoBean upLoadPhotoBean) {
        if (upLoadPhotoBean.getType() == 1) {
            idCardFrontLayout.setClickable(true);
            idCardFrontImage.setClickable(true);

            idCardFrontUrl = upLoadPhotoBean.getPicUrl().toString();

            imageLoader.displayImage(upLoadPhotoBean.getLoadUrl(), idCardFrontImage,
                displayOptions);
        } else if (upLoadPhotoBean.getType() == 2) {
            idCardBackLayout.setClickable(true);
            idCardBackImage.setClickable(true);

            idCardBackUrl = upLoadPhotoBean.getPicUrl().toString();

            imageLoader.displayImage(upLoadPhotoBean.getLoadUrl(), idCardBackImage,
                displayOptions);
        } else if (upLoadPhotoBean.getType() == 3) {
            drivingLicenseLayout.setClickable(true);
            drivingLicenseImage.setClickable(true);

            drivingLicenseUrl = upLoadPhotoBean.getPicUrl().toString();

            imageLoader.displayImage(upLoadPhotoBean.getLoadUrl(), drivingLicenseImage,
                displayOptions);
        } else if (upLoadPhotoBean.getType() == 4) {
            drivingLicenseCopyLayout.setClickable(true);
            drivingLicenseCopyImage.setClickable(true);

            drivingLicenseCopyUrl = upLoadPhotoBean.getPicUrl().toString();

            imageLoader.displayImage(upLoadPhotoBean.getLoadUrl(), drivingLicenseCopyImage,
                displayOptions);
        } else if (upLoadPhotoBean.getType() == 5) {
            driverLicenseLayout.setClickable(true);
            driverLicenseImage.setClickable(true);

            driverLicenseUrl = upLoadPhotoBean.getPicUrl().toString();

            imageLoader.displayImage(upLoadPhotoBean.getLoadUrl(), driverLicenseImage,
                displayOptions);
        } else if (upLoadPhotoBean.getType() == 6) {
            vehiclePhotoLayout.setClickable(true);
            vehiclePhotoImage.setClickable(true);

            vehiclePhotoUrl = upLoadPhotoBean.getPicUrl().toString();

            imageLoader.displayImage(upLoadPhotoBean.getLoadUrl(), vehiclePhotoImage,
                displayOptions);
        }
    }

    /**
     * The Intent created here is used only by the logout case.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                break;

            case R.id.btn_auth_done:
                // validateInput returns TRUE when a check fails, so submit runs only when it
                // returns false.
                if (!validateInput()) {
                    submitAuthentication();
                }
                break;
            case R.id.rl_auth2_car:
                if (TextUtils.isEmpty(cityCode)) {
                    ToastUtil.show(context, R.string.chauffeur_city_empty);
                } else {
                    // The row stays disabled while car types load. It is enabled again in both
                    // load callbacks and when the popup closes, which stops repeated taps from
                    // sending duplicate requests.
                    carTypeLayout.setClickable(false);
                    loadCarTypes();
                }
                break;

            case R.id.ll_auth2_numleft:
                // 选择车牌号
                showStringPopup(plateProvinceView, plateLayout,
                    ArrayUtil.toList(getResources().getStringArray(R.array.plate_provinces)),
                    1);
                break;

            case R.id.iv_delete:
                rejectReasonLayout.setVisibility(View.GONE);
                break;

            case R.id.ll_auth_city:
                // When no cities are loaded yet, a new load starts and the user has to tap again
                // once it finishes.
                if (null != openedCities && openedCities.size() > 0) {
                    new CityPopup().show(this, handler, openedCities);
                } else {
                    loadOpenedCities();
                }
                break;
            // Opens the login screen and then calls the application's logout. This activity does
            // not call finish here.
            case R.id.tv_header_right2:
                intent.setClass(AuthenticationActivity.this, LoginActivity.class);
                startActivity(intent);
                MyApplication application = (MyApplication) this.getApplication();
                application.logout();
                break;

            // Each slot has two ids, its layout and its image, and both lead to the same
            // photoIndex.
            case 2131624814:
            case 2131624815:
                // idCardFrontImage
                photoIndex = 1;
                showPhotoPicker();
                break;
            case 2131624816:
            case 2131624817:
                // idCardBackImage
                photoIndex = 2;
                showPhotoPicker();
                break;
            case 2131624818:
            case 2131624820:
                // drivingLicenseImage
                photoIndex = 3;
                showPhotoPicker();
                break;
            case 2131624821:
            case 2131624823:
                // drivingLicenseCopyImage
                photoIndex = 4;
                showPhotoPicker();
                break;
            case 2131624824:
            case 2131624826:
                // driverLicenseImage
                photoIndex = 5;
                showPhotoPicker();
                break;
            case 2131624827:
            case 2131624829:
                // vehiclePhotoImage
                photoIndex = 6;
                showPhotoPicker();
                break;
        }
    }

    /**
     * Runs the checks in a fixed order and stops at the first one that fails, showing one toast.
     * The order is city, name, empty plate, plate shorter than 6 characters, car type, then the
     * six photos in slot order. For example, a plate of "AB12" (4 characters) gives the format
     * toast. A missing city code also clears the city text so the two stay consistent.
     */
    private boolean validateInput() {
        Boolean validationFlag = Boolean.FALSE;

        if (TextUtils.isEmpty(cityView.getText().toString().trim())
            || TextUtils.isEmpty(cityCode)) {
            ToastUtil.show(this, R.string.chauffeur_city_empty);
            cityView.setText("");
            validationFlag = Boolean.TRUE;
        } else if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            ToastUtil.show(this, "姓名不能为空");
            validationFlag = Boolean.TRUE;
        } else if (TextUtils.isEmpty(plateNumberEdit.getText().toString().trim())) {
            ToastUtil.show(this, "车牌号不能为空");
            validationFlag = Boolean.TRUE;
        } else if (!TextUtils.isEmpty(plateNumberEdit.getText().toString().trim())
            && plateNumberEdit.getText().toString().trim().length() < 6) {
            ToastUtil.show(this, "请输入正确的车牌格式");
            validationFlag = Boolean.TRUE;
        } else if (TextUtils.isEmpty(carTypeView.getText().toString().trim())
            || "请选择车型".equals(carTypeView.getText().toString().trim())) {
            ToastUtil.show(this, "车型不能为空");
            validationFlag = Boolean.TRUE;
        } else if (TextUtils.isEmpty(idCardFrontUrl)) {
            ToastUtil.show(this, "请选择身份证正面照片");
            validationFlag = Boolean.TRUE;
        } else if (TextUtils.isEmpty(idCardBackUrl)) {
            ToastUtil.show(this, "请选择身份证反面照片");
            validationFlag = Boolean.TRUE;
        } else if (TextUtils.isEmpty(drivingLicenseUrl)) {
            ToastUtil.show(this, "请选择行驶证正本照片");
            validationFlag = Boolean.TRUE;
        } else if (TextUtils.isEmpty(drivingLicenseCopyUrl)) {
            ToastUtil.show(this, "请选择行驶证副本照片");
            validationFlag = Boolean.TRUE;
        } else if (TextUtils.isEmpty(driverLicenseUrl)) {
            ToastUtil.show(this, "请选择驾驶证照片");
            validationFlag = Boolean.TRUE;
        } else if (TextUtils.isEmpty(vehiclePhotoUrl)) {
            ToastUtil.show(this, "请选择车辆照片");
            validationFlag = Boolean.TRUE;
        }
        return validationFlag;
    }

    /**
     * Builds a drop-down as wide as the anchor's measured width. Picking an entry writes its text
     * into tv. The background, focusable and outside-touchable settings together let a touch
     * outside close the popup.
     */
    private void showStringPopup(final TextView tv, final ViewGroup anchor,
                                 final List<String> texts, int n) {
        final List<String> testList = texts;

        View contentView =
            LayoutInflater.from(this).inflate(R.layout.popup_list_layout, null);
        // popupWindow is shared with showCarTypePopup, so each new popup replaces the reference to
        // the previous one.
        popupWindow =
            new PopupWindow(contentView, anchor.getMeasuredWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.showAsDropDown(anchor);
        popupListView = (ListView) contentView.findViewById(R.id.recordpop_listView);
        StringAdapter stringAdapter = new StringAdapter(this, testList);
        popupListView.setAdapter(stringAdapter);

        popupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                // 关闭弹窗
                popupWindow.dismiss();

                tv.setText(testList.get(position));
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * The car type response can arrive after the activity has started finishing. Showing a window
     * at that point would fail, so the method returns early.
     */
    final void showCarTypePopup(final TextView tv, final ViewGroup anchor,
                                final List<CarTypeBean> carTypeBeanList) {
        if (AuthenticationActivity.this.isFinishing()) {
            return;
        }

        View contentView =
            LayoutInflater.from(this).inflate(R.layout.popup_list_layout, null);
        popupWindow =
            new PopupWindow(contentView, anchor.getMeasuredWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.showAsDropDown(anchor);
        popupListView = (ListView) contentView.findViewById(R.id.recordpop_listView);
        CarTypeAdapter carTypeAdapter =
            new CarTypeAdapter(this, carTypeBeanList);
        popupListView.setAdapter(carTypeAdapter);

        popupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                // 关闭弹窗
                popupWindow.dismiss();

                tv.setText(carTypeBeanList.get(position).getCarTypeName());
                // carTypeId follows the entry picked here. It is not changed when the city
                // changes.
                carTypeId = carTypeBeanList.get(position).getCarTypeId();
                LogUtil.debug("test", "点击后的id:" + carTypeId);
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Closing the popup, by a pick or by a touch outside, lets the car type row be
                // tapped again.
                carTypeLayout.setClickable(true);
            }
        });
    }

    /**
     * On success, the server list replaces openedCities, and a non-empty list is cached as JSON
     * under "cache_city". The failure path reads that cache back.
     */
    private void loadOpenedCities() {
        RetrofitClient.getInstance().create(ChauffeurService.class)
            .getOpenedCity().enqueue(new MyCallback<BaseCallModel<ArrayList<CityNameBean>>>(
            activityContext) {
            @Override
            public void onSuc(Response<BaseCallModel<ArrayList<CityNameBean>>> response) {
                if (openedCities != null && openedCities.size() > 0) {
                    openedCities.clear();
                }

                BaseCallModel<ArrayList<CityNameBean>> baseCallModel = response.body();
                // A null data object leaves openedCities null. onClick checks for null before
                // opening the popup.
                openedCities = baseCallModel.data;

                if (openedCities != null && openedCities.size() > 0) {
                    String cityData = new Gson().toJson(openedCities);
                    if (!TextUtils.isEmpty(cityData)) {
                        CacheHelper.getInstance(context).put("cache_city", cityData);
                    }
                }
            }

            @Override
            public void onFail(String desc, int code) {
                if (openedCities == null) {
                    openedCities = new ArrayList<>();
                } else if (openedCities.size() > 0) {
                    openedCities.clear();
                }

                String cache = CacheHelper.getInstance(context).get("cache_city");
                if (!TextUtils.isEmpty(cache)) {
                    List<CityNameBean> cacheList = parseCityList(cache);
                    openedCities.addAll(cacheList);
                } else {// 添加默认开通的城市
                    openedCities.add(new CityNameBean("420100", "武汉"));
                    openedCities.add(new CityNameBean("410100", "郑州"));
                    openedCities.add(new CityNameBean("120000", "天津"));
                    openedCities.add(new CityNameBean("430100", "长沙"));
                }
            }
        });
    }

    /**
     * Turns the cached JSON array back into CityNameBean objects. Any parse exception gives an
     * empty list instead.
     */
    public List<CityNameBean> parseCityList(String data) {
        List<CityNameBean> list = null;
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<CityNameBean>>() {}.getType();
            list = gson.fromJson(data, type);
        } catch (Exception e) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Requests car types for the current cityCode, which onClick has checked is non-empty. The
     * popup opens only for a non-empty list.
     */
    private void loadCarTypes() {
        JsonObject formData = new JsonObject();
        formData.addProperty("cityCode", cityCode);
        ChauffeurService chauffeurService =
            RetrofitClient.getInstance().create(ChauffeurService.class);
        BaseEntity<JsonObject> baseEntity = new BaseEntity<>();
        baseEntity.setForm(formData);

        chauffeurService.getCarTypeList(baseEntity).enqueue(new MyCallback<BaseCallModel<ArrayList<CarTypeBean>>>(
            activityContext) {
            @Override
            public void onSuc(Response<BaseCallModel<ArrayList<CarTypeBean>>> response) {
                BaseCallModel<ArrayList<CarTypeBean>> baseCallModel = response.body();
                if (carTypeList != null) {
                    carTypeList.clear();
                }
                carTypeList = baseCallModel.data;
                if (carTypeList != null && carTypeList.size() > 0) {
                    showCarTypePopup(carTypeView, carTypeLayout, carTypeList);
                }
                // The row is enabled again as soon as the response arrives, even while the popup
                // is open.
                carTypeLayout.setClickable(true);
            }

            @Override
            public void onFail(String desc, int code) {
                ToastUtil.show(context, desc);
                carTypeLayout.setClickable(true);
            }
        });
    }

    /**
     * While exitLogin is set, every key returns false without reaching the superclass, so the
     * default handling, back included, does not run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!TextUtils.isEmpty(exitLogin)) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Passes the handler so the dialog's choice comes back as a message to handleUiMessage.
     */
    private void showPhotoPicker() {
        new ChoosePhotoDialog().show(AuthenticationActivity.this, handler);
    }

    /**
     * A gallery pick is recognised by result code 1004 with request 10001. Only the first item is
     * used, since multi-select is turned off. A camera capture is recognised by RESULT_OK with
     * request 1001, and its path comes from the picker's camera file.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 1004) {
            if (data != null && requestCode == 10001) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(
                    "extra_result_items");
                setPhotoLoading(images.get(0).path);
            } else {
                // Shown when result code 1004 arrives without data or with a different request
                // code.
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }

        if (resultCode == RESULT_OK && requestCode == 1001) {
            ImageItem imageItem = new ImageItem();
            imageItem.path = photoPicker.getCameraFile().getAbsolutePath();
            photoPicker.clear();
            // The captured file becomes the picker's only item before its path goes to
            // setPhotoLoading.
            photoPicker.addItem(0, imageItem, true);

            String path = imageItem.path;

            setPhotoLoading(path);
        }
    }

    /**
     * No cleanup is done here, so callbacks still queued can run after this call and use the view
     * fields.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
