/*
 * Collects a logistics company's verification request: three required photos (ID front, ID back,
 * licence), two optional extra photos, a company name and a contact name. Tapping a photo slot
 * stores that slot's type code in selectedType and opens a chooser dialog, whose Handler messages
 * start either the camera or the gallery picker. onActivityResult hands the chosen file path to
 * startUpload, which locks the slot and uploads the file; on success the returned server URL is
 * kept and the local image is shown. Submit validates, packs the five URLs and two names into one
 * JSON form, then records a pending status and moves to VerifyingActivity.
 */
package com.tallevo.driver.ownbiz.activity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vallenix.common.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.picture.selector.ImagePicker;
import com.picture.selector.bean.ImageItem;
import com.picture.selector.ui.ImageGridActivity;
import com.tallevo.driver.R;
import com.tallevo.driver.UserSession;
import com.tallevo.driver.api.BaseCallModel;
import com.tallevo.driver.api.MyCallback;
import com.tallevo.driver.api.RetrofitClient;
import com.tallevo.driver.api.entity.BaseEntity;
import com.tallevo.driver.api.entity.UpLoadPhotoBean;
import com.tallevo.driver.api.service.CommonService;
import com.tallevo.driver.api.service.OrganizeService;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.base.MyApplication;
import com.tallevo.driver.ownbiz.util.UserInfoStore;
import com.tallevo.driver.view.ChoosePhotoDialog;
import com.tallevo.driver.view.LoadingDataDialog;

import java.io.File;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The slot URL fields are filled only by a successful upload and cleared by a failed one.
 * submitAuthentication reads all five of them whatever their state.
 */
public class AuthenticateLogisticsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 当前选择的照片类型：1、2、7、8、9，0 为未选择
     */
    private int selectedType = 0;
    /**
     * 头部
     */
    private ImageView backButton;

    private TextView titleText;
    /**
     * 上传正面身份证照片
     */
    private LinearLayout frontIdLayout;
    /**
     * Each slot has a layout and an image, and both open the chooser. Both are made unclickable
     * while that slot's upload runs and clickable again when it ends.
     */
    private ImageView frontIdImage;
    /**
     * 上传反面身份证照片
     */
    private LinearLayout backIdLayout;
    private ImageView backIdImage;
    /**
     * 上传营业执照照片
     */
    private LinearLayout licenseLayout;
    private ImageView licenseImage;
    /**
     * 上传其他照片
     */
    private LinearLayout extraLayout8;
    private ImageView extraImage8;
    /**
     * Slots 8 and 9 are optional. validateInput never checks photoUrl8 or photoUrl9, so a form can
     * be sent with those URLs still null.
     */
    private LinearLayout extraLayout9;
    private ImageView extraImage9;

    /**
     * Looked up only when exitLogin is non-empty, so otherwise this field stays null.
     */
    private TextView logoutText;
    /**
     * 退出登录标识，不为空时显示退出按钮
     */
    private String exitLogin;
    /**
     * 提示栏文字
     */
    private String flag;
    /**
     * 提示栏
     */
    private RelativeLayout tipLayout;
    private TextView tipText;
    private ImageView tipCloseButton;

    /**
     * Built once in initData and passed to every displayImage call in showUploadedPhoto.
     */
    private DisplayImageOptions displayOptions;

    /**
     * Server URLs for slots 8 and 9, sent with urlType "8" and "9".
     */
    private String photoUrl8;
    private String photoUrl9;

    /**
     * 文本内容
     */
    private EditText companyNameEdit;
    private EditText contactNameEdit;
    private Button submitButton;
    /**
     * 照片上传地址
     */
    private String frontIdUrl;
    /**
     * A failed upload sets backIdUrl to "" but the other URLs to null. TextUtils.isEmpty treats
     * both the same, so validateInput still rejects the form either way.
     */
    private String backIdUrl;
    private String licenseUrl;

    /**
     * Shown at the start of each upload and each submit, and dismissed in every success and
     * failure branch.
     */
    LoadingDataDialog loadingDialog;

    /**
     * Created in onCreate before any click can be handled, since clicks are delivered on the main
     * thread only after onCreate returns.
     */
    private CommonService commonService;
    private OrganizeService organizeService;
    private Retrofit retrofit;

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private ImagePicker imagePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authenticate_logistics);

        // initViews must run first, because readIntentExtras inside initData changes backButton
        // and tipLayout, and setListeners attaches listeners to the views found there.
        initViews();
        initData();
        setListeners();

        retrofit = RetrofitClient.getInstance();
        commonService = retrofit.create(CommonService.class);
        organizeService = retrofit.create(OrganizeService.class);

        // The shared picker instance gets its image loader here, before dispatchPickerMessage can
        // start takePicture or ImageGridActivity.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new com.picture.selector.loader.impl.DefaultImageLoader());
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.commonBackButton);
        titleText = (TextView) findViewById(R.id.turnTitleText);
        // The title comes from a string resource, unlike the hard-coded "退出" label set in
        // readIntentExtras.
        titleText.setText(getResources().getString(R.string.title_authen_logis));

        companyNameEdit = (EditText) findViewById(R.id.authenticate_logistics_company_name);
        contactNameEdit = (EditText) findViewById(R.id.authenticate_logistics_contact_name);
        submitButton = (Button) findViewById(R.id.authenticate_logistics_submit_btn);

        frontIdLayout = (LinearLayout) findViewById(R.id.authenticate_logistics_upload_id_layout);
        frontIdImage = (ImageView) findViewById(R.id.authenticate_logistics_id_image);

        backIdLayout = (LinearLayout) findViewById(R.id.authenticate_logistics_upload_id_layout_back);
        backIdImage = (ImageView) findViewById(R.id.authenticate_logistics_id_image_back);

        licenseLayout = (LinearLayout) findViewById(R.id.authenticate_logistics_upload_id_layout_license);
        licenseImage = (ImageView) findViewById(R.id.authenticate_logistics_id_image_license);

        extraLayout8 = (LinearLayout) findViewById(R.id.authenticate_logistics_upload_id_layout_extra_8);
        extraImage8 = (ImageView) findViewById(R.id.authenticate_logistics_id_image_extra_8);

        extraLayout9 = (LinearLayout) findViewById(R.id.authenticate_logistics_upload_id_layout_extra_9);
        extraImage9 = (ImageView) findViewById(R.id.authenticate_logistics_id_image_extra_9);

        tipLayout = (RelativeLayout) findViewById(R.id.round_tip_layout);
        tipText = (TextView) findViewById(R.id.round_tip_text);
        tipCloseButton = (ImageView) findViewById(R.id.round_tip_close);
    }

    private void setListeners() {
        backButton.setOnClickListener(this);

        submitButton.setOnClickListener(this);

        frontIdLayout.setOnClickListener(this);
        backIdLayout.setOnClickListener(this);
        licenseLayout.setOnClickListener(this);
        extraLayout8.setOnClickListener(this);
        extraLayout9.setOnClickListener(this);

        frontIdImage.setOnClickListener(this);
        backIdImage.setOnClickListener(this);
        licenseImage.setOnClickListener(this);
        extraImage8.setOnClickListener(this);
        extraImage9.setOnClickListener(this);

        tipCloseButton.setOnClickListener(this);
    }

    /**
     * All three placeholder states (loading, empty URI, failure) use default_image. RGB_565 stores
     * 2 bytes per pixel instead of ARGB_8888's 4, which halves the memory used by cached previews.
     */
    private void initData() {
        // 初始化图片显示参数
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_image)
                .showImageForEmptyUri(R.drawable.default_image)
                .showImageOnFail(R.drawable.default_image)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        loadingDialog = new LoadingDataDialog();

        readIntentExtras();
    }

    private void readIntentExtras() {
        Intent extraIntent = getIntent();
        exitLogin = extraIntent.getStringExtra("exitLogin");
        flag = extraIntent.getStringExtra("flag");
        // Non-empty exitLogin switches the screen to a logout mode: the back arrow is hidden, the
        // turnNext text becomes a "退出" button, and onKeyDown stops keys from closing the screen.
        if (! TextUtils.isEmpty(exitLogin)){
             /*添加退出按钮*/
            backButton.setVisibility(View.GONE);
            logoutText = (TextView) findViewById(R.id.turnNext);
            logoutText.setVisibility(View.VISIBLE);
            logoutText.setText("退出");
            logoutText.setOnClickListener(this);
        }

        // A non-empty flag is shown in the tip bar, which the close button in onClick hides again.
        if( !TextUtils.isEmpty(flag)){
            tipLayout.setVisibility(View.VISIBLE);
            tipText.setText(flag);
        }
    }

    /**
     * An empty path does nothing, so the slot stays clickable. Otherwise the slot named by
     * selectedType is locked so it can't be picked again mid-upload; showUploadedPhoto or
     * resetPhoto unlocks it. Any other selectedType value locks nothing, but the upload still
     * runs.
     */
    private void startUpload(String selectedFilePath) {
        if (!TextUtils.isEmpty(selectedFilePath)) {
            if (selectedType == 1){
                frontIdLayout.setClickable(false);
                frontIdImage.setClickable(false);
            } else if(selectedType == 2) {
                backIdLayout.setClickable(false);
                backIdImage.setClickable(false);
            } else if(selectedType == 7) {
                licenseLayout.setClickable(false);
                licenseImage.setClickable(false);
            } else if(selectedType == 8) {
                extraLayout8.setClickable(false);
                extraImage8.setClickable(false);
            } else if(selectedType == 9) {
                extraLayout9.setClickable(false);
                extraImage9.setClickable(false);
            }

            uploadImage(selectedFilePath, selectedType);
        }
    }

    /**
     * 上传图片
     */
    private void uploadImage(final String imagePath, final int photoType) {
        // The whole file is sent as one request body typed multipart/form-data. photoType is
        // captured by the callback, so a successful result goes to the slot that was chosen when
        // the upload began.
        loadingDialog.show(AuthenticateLogisticsActivity.this);
        File photoFile = new File(imagePath);
        RequestBody photoFileBody = RequestBody.create(MediaType.parse("multipart/form-data"), photoFile);
        Call<BaseCallModel<UpLoadPhotoBean>> retrofitCall = commonService.uploadPhoto(photoFileBody);
        retrofitCall.enqueue(new MyCallback<BaseCallModel<UpLoadPhotoBean>>(activity) {
            @Override
            public void onSuc(Response<BaseCallModel<UpLoadPhotoBean>> response) {
                // A response body whose data is null counts as a failure: the slot is reset and
                // "上传失败..." is shown.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                UpLoadPhotoBean photoBean = response.body().data;
                if (null!=photoBean) {
                    photoBean.setType(photoType);
                    photoBean.setLoadUrl(ImageDownloader.Scheme.FILE.wrap(imagePath));
                    ToastUtil.show(AuthenticateLogisticsActivity.this.context,"上传成功...");
                    showUploadedPhoto(photoBean);
                } else {
                    resetPhoto();
                    ToastUtil.show(AuthenticateLogisticsActivity.this.context,"上传失败...");
                }
            }

            @Override
            public void onFail(String msg, int code) {
                if (loadingDialog != null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }

                // resetPhoto works on whichever slot selectedType names when this failure arrives.
                resetPhoto();

               ToastUtil.show(AuthenticateLogisticsActivity.this.context,"上传失败...");
            }
        });
    }

    /**
     * Routes by the type set in uploadImage. It unlocks the slot, stores picUrl as its submit URL,
     * and shows the local preview; any type other than 1, 2, 7, 8 or 9 is ignored.
     */
    private void showUploadedPhoto(UpLoadPhotoBean photoBean) {
        if ( photoBean.getType() == 1) {
            frontIdLayout.setClickable(true);
            frontIdImage.setClickable(true);
            frontIdUrl = photoBean.getPicUrl().toString();
            imageLoader.displayImage(photoBean.getLoadUrl(), frontIdImage, displayOptions);
        } else if( photoBean.getType() == 2) {
            backIdLayout.setClickable(true);
            backIdImage.setClickable(true);
            backIdUrl = photoBean.getPicUrl().toString();
            imageLoader.displayImage(photoBean.getLoadUrl(), backIdImage, displayOptions);
        } else if( photoBean.getType() == 7) {
            licenseLayout.setClickable(true);
            licenseImage.setClickable(true);
            licenseUrl = photoBean.getPicUrl().toString();
            imageLoader.displayImage(photoBean.getLoadUrl(), licenseImage, displayOptions);
        } else if(photoBean.getType() == 8) {
            extraLayout8.setClickable(true);
            extraImage8.setClickable(true);
            photoUrl8 = photoBean.getPicUrl().toString();
            imageLoader.displayImage(photoBean.getLoadUrl(), extraImage8, displayOptions);
        } else if( photoBean.getType() == 9) {
            extraLayout9.setClickable(true);
            extraImage9.setClickable(true);
            photoUrl9 = photoBean.getPicUrl().toString();
            imageLoader.displayImage(photoBean.getLoadUrl(), extraImage9, displayOptions);
        }
    }

    /**
     * Unlocks the slot named by selectedType and clears its stored URL, so validateInput will
     * again report a missing required photo. The slot's ImageView is not touched.
     */
    final void resetPhoto() {
        if (selectedType == 1){
            frontIdLayout.setClickable(true);
            frontIdImage.setClickable(true);
            frontIdUrl = null;
        }
        else if(selectedType == 2){
            backIdLayout.setClickable(true);
            backIdImage.setClickable(true);
            backIdUrl = "";
        }
        else if(selectedType == 7){
            licenseLayout.setClickable(true);
            licenseImage.setClickable(true);
            licenseUrl = null;
        }
        else if(selectedType == 8) {
            extraLayout8.setClickable(true);
            extraImage8.setClickable(true);
            photoUrl8 = null;
        }
        else if( selectedType == 9) {
            extraLayout9.setClickable(true);
            extraImage9.setClickable(true);
            photoUrl9 = null;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the turnNext case uses this intent; every other case ignores it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.commonBackButton:
                finish();
                break;
            // turnNext is only shown in logout mode. It opens LoginActivity and then calls the
            // application's logout.
            case R.id.turnNext:
                intent.setClass(this, LoginActivity.class);
                startActivity(intent);
                ((MyApplication) getApplication()).logout();
                break;
            //身份证正面
            case R.id.authenticate_logistics_upload_id_layout:
                selectedType = 1;
                openImageChooser();
                break;
            case R.id.authenticate_logistics_upload_id_layout_back:
                selectedType = 2;
                openImageChooser();
                break;
            case R.id.authenticate_logistics_upload_id_layout_license:
                selectedType = 7;
                openImageChooser();
                break;
            case R.id.authenticate_logistics_id_image:
                selectedType = 1;
                openImageChooser();
                break;
            case R.id.authenticate_logistics_id_image_back:
                selectedType = 2;
                openImageChooser();
                break;
            case R.id.authenticate_logistics_id_image_license:
                selectedType = 7;
                openImageChooser();
                break;
            case R.id.authenticate_logistics_upload_id_layout_extra_8:
            case R.id.authenticate_logistics_id_image_extra_8:
                selectedType = 8;
                openImageChooser();
                break;
            case R.id.authenticate_logistics_upload_id_layout_extra_9:
            case R.id.authenticate_logistics_id_image_extra_9:
                selectedType = 9;
                openImageChooser();
                break;
            case R.id.authenticate_logistics_submit_btn:
                // validateInput returns true when something is missing, so the form is submitted
                // only when it returns false.
                if( ! validateInput() ) {
                    submitAuthentication();
                }
                break;
            case R.id.round_tip_close:
                tipLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * A Handler built without a Looper is bound to the thread that creates the activity, the main
     * thread, so picker actions run on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dispatchPickerMessage(msg);
        }
    };

    private void openImageChooser() {
        ChoosePhotoDialog choosePhotoDialog = new ChoosePhotoDialog();
        choosePhotoDialog.show(this, handler);
    }

    /**
     * what 100 opens the camera with request code 1001, and what 101 opens the gallery grid with
     * request code 10001. Both turn off multi-select and cropping, so exactly one uncropped image
     * comes back. Any other value is ignored.
     */
    public void dispatchPickerMessage( Message msg) {
        switch (msg.what) {
            case 100:
                imagePicker.setMultiMode(false);
                imagePicker.setCrop(false);
                imagePicker.takePicture(this, 1001);
                break;
            case 101:
                imagePicker.setMultiMode(false);
                imagePicker.setCrop(false);
                Intent intent1 = new Intent(AuthenticateLogisticsActivity.this, ImageGridActivity.class);
                startActivityForResult(intent1, 10001);
                break;
            default:
                break;
        }
    }

    /**
     * Slot codes become different urlType values: 1→"3", 2→"4", 7→"6", 8→"8", 9→"9". All five
     * entries are always sent in that order. For example, a user who skipped both extras sends
     * entries four and five with a null imgUrl, which Gson writes as JSON null.
     */
    private void submitAuthentication() {
        loadingDialog.show(this);
        JsonArray imageArray = new JsonArray();
        JsonObject frontIdPhoto = new JsonObject();
        frontIdPhoto.addProperty("urlType", "3");
        frontIdPhoto.addProperty("imgUrl", frontIdUrl);

        JsonObject backIdPhoto = new JsonObject();
        backIdPhoto.addProperty("urlType", "4");
        backIdPhoto.addProperty("imgUrl", backIdUrl);

        JsonObject licensePhoto = new JsonObject();
        licensePhoto.addProperty("urlType", "6"); //营业执照
        licensePhoto.addProperty("imgUrl", licenseUrl);

        JsonObject extraPhoto8 = new JsonObject();
        extraPhoto8.addProperty("urlType", "8");
        extraPhoto8.addProperty("imgUrl", photoUrl8);

        JsonObject extraPhoto9 = new JsonObject();
        extraPhoto9.addProperty("urlType", "9");
        extraPhoto9.addProperty("imgUrl", photoUrl9);

        imageArray.add(frontIdPhoto);
        imageArray.add(backIdPhoto);
        imageArray.add(licensePhoto);
        imageArray.add(extraPhoto8);
        imageArray.add(extraPhoto9);

        JsonObject jsonObject = new JsonObject();
        jsonObject.add("imageUrls", imageArray);
        jsonObject.addProperty("companyName", companyNameEdit.getText().toString().trim());
        jsonObject.addProperty("contactName", contactNameEdit.getText().toString().trim());

        // The form is wrapped in BaseEntity and the whole wrapper is serialised to a JSON string
        // before being handed to the service.
        BaseEntity<JsonObject> param = new BaseEntity<>();
        param.setForm(jsonObject);
        Call<BaseCallModel> getRegisterCode = organizeService.getLogisticeSubmit(new Gson().toJson(param));
        getRegisterCode.enqueue(new MyCallback<BaseCallModel>(activity) {
            @Override
            public void onSuc(Response<BaseCallModel> response) {
                if (loadingDialog != null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                ToastUtil.show(AuthenticateLogisticsActivity.this.context, "认证审核已提交");
                // The in-memory UserSession and the persisted UserInfoStore get the same values
                // (verifyStatus "1", roleType "2") so they stay in step. finish() then removes
                // this screen, so Back from VerifyingActivity does not return here.
                UserSession.verifyStatus= "1";
                UserSession.roleType="2";
                UserInfoStore.saveRoleType(AuthenticateLogisticsActivity.this.context,"2");
                UserInfoStore.saveVerifyStatus(AuthenticateLogisticsActivity.this.context,"1");
                Intent intent = new Intent();
                intent.putExtra("roleType","logistics");
                intent.setClass(AuthenticateLogisticsActivity.this.context, VerifyingActivity.class);
                startActivity(intent);
                finish();
            }
            @Override
            public void onFail(String errMsg, int code) {
                if (loadingDialog != null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                ToastUtil.show(AuthenticateLogisticsActivity.this.context,errMsg);
            }
        });
    }

    /**
     * Checks in fixed order: front ID, back ID, licence, company name, contact name. It stops at
     * the first missing item, toasts it, and returns true. Names are trimmed first, so a company
     * name of only spaces gives "公司名称不能为空" even when all three photos are present.
     */
    private boolean validateInput() {
        boolean result = Boolean.FALSE;
        if (TextUtils.isEmpty(frontIdUrl)) {
            ToastUtil.show(AuthenticateLogisticsActivity.this, "请选择身份证正面照片");
            result = Boolean.TRUE;
        }else if (TextUtils.isEmpty(backIdUrl)) {
            ToastUtil.show(AuthenticateLogisticsActivity.this, "请选择身份证反面照片");
            result = Boolean.TRUE;
        } else if (TextUtils.isEmpty(licenseUrl)) {
            ToastUtil.show(AuthenticateLogisticsActivity.this, "请选择营业执照副本");
            result = Boolean.TRUE;
        } else if (TextUtils.isEmpty(companyNameEdit.getText().toString().trim())) {
            ToastUtil.show(AuthenticateLogisticsActivity.this, "公司名称不能为空");
            result = Boolean.TRUE;
        } else if (TextUtils.isEmpty(contactNameEdit.getText().toString().trim())) {
            ToastUtil.show(AuthenticateLogisticsActivity.this, "联系人不能为空");
            result = Boolean.TRUE;
        }

        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A gallery pick arrives with resultCode 1004 and request code 10001, and the first
        // returned item's path is uploaded. A 1004 result with null data, or with another request
        // code, only shows "没有数据".
        if (resultCode == 1004 ) {
            if (data != null && requestCode == 10001) {
                ArrayList<ImageItem>  imageBeans = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                String tokenPath = imageBeans.get(0).path;
                startUpload(tokenPath);

            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }

        // A camera shot takes its path from the picker's take-image file. The picker's selection
        // is reset to hold only this photo before it is uploaded to the slot in selectedType.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            ImageItem imageBean = new ImageItem();
            imageBean.path = imagePicker.getTakeImageFile().getAbsolutePath();
            imagePicker.clearSelectedImages();
            imagePicker.addSelectedImageItem(0, imageBean, true);
            String tokenPath = imageBean.path;
            startUpload(tokenPath);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In logout mode every key, Back included, returns false without reaching super, so the
        // Back key can't close this screen and "退出" is the only way out.
        if ( ! TextUtils.isEmpty(exitLogin) ) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
