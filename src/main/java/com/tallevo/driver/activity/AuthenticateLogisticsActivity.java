/*
 * Collects five document photos plus a company name and contact, uploads each photo as soon as it
 * is picked, and then submits the stored upload results for logistics verification. Tapping a
 * photo slot writes that slot's code (1, 2, 7, 8 or 9) into the shared
 * StringManager.INSTANCE.CHOOSEIMG and opens a ChooseImgDialog with this screen's handler.
 * handleCallBack turns message codes 100 and 101 into a camera or gallery launch. onActivityResult
 * then passes the chosen paths to upImg, which previews the image, locks the slot and starts the
 * upload. Upload and submit responses come back through handleCallBack as what 0 or -1 and either
 * store the returned URL or clear it.
 */
package com.tallevo.driver.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.base.MyApplication;
import com.tallevo.driver.model.SumbitRZModel;
import com.tallevo.driver.model.UpdataRegionPicModel;
import com.tallevo.driver.view.ChooseImgDialog;
import com.tallevo.driver.view.LoadingDataDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流身份认证
 */
public class AuthenticateLogisticsActivity extends BaseActivity implements View.OnClickListener {
    private TextView txtTitle, txtRight;
    /**
     * Each preview ImageView and its LinearLayout form one photo slot, and both open the same
     * picker, so both are locked and unlocked together.
     */
    private ImageView imgLeft, imgSfzFace, imgSfzBack, imgAgency, imgLicence, imgRegistry;
    private Button btnSubmit;
    private EditText editCompanyName,editContact;//企业名称，联系人
    private LinearLayout linearSfzFace, linearSfzBack, linearAgency, linearLicence, linearRegistry;
    private LoadingDataDialog mDialog;
    /**
     * Server results of the uploads, filled in by updatePicScucceed; an empty or null value makes
     * isHasEmpty reject the first three, while the agency and registry paths are optional.
     */
    private String imgPathSfzFace,imgPathSfzBack,imgPathAgency,imgPathLicence,imgPathRegistry;//上传后的图片地址
    private DisplayImageOptions options;//imageloader的配置信息
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Holds the "exitLogin" extra; when non-empty, the back arrow is replaced by a logout action
     * and onKeyDown ignores keys.
     */
    private String flag;//判断跳转
    private SumbitRZModel mSumbitRZModel;
    private String rejectReason;//认证失败原因

    private RelativeLayout rl_fail_feason;
    private ImagePicker imagePicker;
    /**
     * Request code for the gallery grid; onActivityResult pairs it with result code 1004. The
     * camera uses request code 1001 instead.
     */
    private static final int REQUEST_IMAGE_RESULT = 10001;

    private TextView tv_fail_reason;
    private ImageView iv_delete_fail_reason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authenticate_logistics);
        // initView must run before initData because initGetIntent touches the title-bar and reason
        // views, and setListener needs the views it registers.
        initView();
        initData();
        setListener();
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
    }

    private void initView() {
        imgLeft = (ImageView) findViewById(R.id.mimg_left);
        txtTitle = (TextView) findViewById(R.id.mtxt_title);
        txtTitle.setText(getResources().getString(R.string.logistics_authentication));
        editCompanyName = (EditText) findViewById(R.id.et_authenticate_company_name);
        editContact = (EditText)findViewById(R.id.et_authenticate_contact);
        btnSubmit = (Button) findViewById(R.id.bt_submit_authenticate_logistics);
        linearSfzFace = (LinearLayout) findViewById(R.id.ll_logistics_sfz_face);
        imgSfzFace = (ImageView) findViewById(R.id.iv_logistics_sfz_face_show);
        linearSfzBack = (LinearLayout) findViewById(R.id.ll_logistics_sfz_back);
        imgSfzBack = (ImageView) findViewById(R.id.iv_logistics_sfz_back_show);
        linearLicence = (LinearLayout) findViewById(R.id.ll_licence);
        imgLicence = (ImageView) findViewById(R.id.iv_licence_show);
        linearAgency = (LinearLayout) findViewById(R.id.ll_zzjg);
        imgAgency = (ImageView) findViewById(R.id.iv_zzjg_show);
        linearRegistry = (LinearLayout) findViewById(R.id.ll_djz);
        imgRegistry = (ImageView) findViewById(R.id.iv_djz_show);

        rl_fail_feason = (RelativeLayout) findViewById(R.id.rl_fail_reason);
        tv_fail_reason = (TextView) findViewById(R.id.tv_fail_reason);
        iv_delete_fail_reason = (ImageView) findViewById(R.id.iv_delete_fail_reason);

    }

    private void setListener() {
        imgLeft.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        linearSfzFace.setOnClickListener(this);
        linearSfzBack.setOnClickListener(this);
        linearLicence.setOnClickListener(this);
        linearAgency.setOnClickListener(this);
        linearRegistry.setOnClickListener(this);

        imgSfzFace.setOnClickListener(this);
        imgSfzBack.setOnClickListener(this);
        imgLicence.setOnClickListener(this);
        imgAgency.setOnClickListener(this);
        imgRegistry.setOnClickListener(this);
        iv_delete_fail_reason.setOnClickListener(this);
    }

    private void initData() {
        MyApplication myApplication = (MyApplication) getApplication();
        myApplication.addActivity(this);
        // Every loading, empty-URI and failure state shows the same placeholder; RGB_565 stores 2
        // bytes per pixel instead of ARGB_8888's 4, halving preview memory.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.head_portrait)
                .showImageForEmptyUri(R.drawable.head_portrait)
                .showImageOnFail(R.drawable.head_portrait)
                .cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        mDialog = new LoadingDataDialog();
        initGetIntent();
    }

    private void initGetIntent() {
        Intent intent = getIntent();
        flag = intent.getStringExtra("exitLogin");
        // The rejection reason arrives under the extra key "flag", not under a key named after the
        // reason.
        rejectReason = intent.getStringExtra("flag");
        //带有exitLogin时隐藏返回按钮，显示退出
        if (!TextUtils.isEmpty(flag)) {
            imgLeft.setVisibility(View.GONE);
            txtRight = (TextView) findViewById(R.id.mtxt_right);
            txtRight.setVisibility(View.VISIBLE);
            txtRight.setText("退出");
            // This listener is registered only here, so the logout text reacts to taps only when
            // the exitLogin extra was present.
            txtRight.setOnClickListener(this);
        }
        if (!TextUtils.isEmpty(rejectReason)) {
            rl_fail_feason.setVisibility(View.VISIBLE);
            tv_fail_reason.setText(rejectReason);
        }
    }


    /**
     * The slot is chosen by reading CHOOSEIMG when the picker returns, so it must still hold the
     * code set by the last onClick. Only the first path is previewed, but each path is uploaded
     * with that same slot code as its type, and that type is how the response finds its slot
     * later. The slot stays unclickable until updatePicScucceed or updatePicFailure unlocks it,
     * which blocks a second pick during the upload.
     */
    private void upImg(List<String> mData) {
        if (mData != null) {
            if (mData.size() > 0) {
                if (StringManager.INSTANCE.CHOOSEIMG == 1) {
                    linearSfzFace.setClickable(false);
                    imgSfzFace.setClickable(false);
                    String imageUrl = ImageDownloader.Scheme.FILE.wrap(mData.get(0));
                    imageLoader.displayImage(imageUrl, imgSfzFace, options);
                } else if (StringManager.INSTANCE.CHOOSEIMG == 2) {
                    linearSfzBack.setClickable(false);
                    imgSfzBack.setClickable(false);//点击后改为false,防止多次点击
                    String imageUrl = ImageDownloader.Scheme.FILE.wrap(mData.get(0));
                    imageLoader.displayImage(imageUrl, imgSfzBack, options);
                } else if (StringManager.INSTANCE.CHOOSEIMG == 7) {
                    linearLicence.setClickable(false);
                    imgLicence.setClickable(false);//点击后改为false,防止多次点击
                    String imageUrl = ImageDownloader.Scheme.FILE.wrap(mData.get(0));
                    imageLoader.displayImage(imageUrl, imgLicence, options);
                } else if (StringManager.INSTANCE.CHOOSEIMG == 8) {
                    linearAgency.setClickable(false);
                    imgAgency.setClickable(false);//点击后改为false,防止多次点击
                    String imageUrl = ImageDownloader.Scheme.FILE.wrap(mData.get(0));
                    imageLoader.displayImage(imageUrl, imgAgency, options);
                } else if (StringManager.INSTANCE.CHOOSEIMG == 9) {
                    linearRegistry.setClickable(false);
                    imgRegistry.setClickable(false);//点击后改为false,防止多次点击
                    String imageUrl = ImageDownloader.Scheme.FILE.wrap(mData.get(0));
                    imageLoader.displayImage(imageUrl, imgRegistry, options);
                }  
                int i = 0;
                for (int len = mData.size(); i < len; i++) {
                    String path = mData.get(i);
                    // The third argument is the slot code, which comes back as bean.getType() in
                    // the upload response.
                    UpdataRegionPicModel taskNumModel = new UpdataRegionPicModel(URLConstant.UPLOADIMG, path, StringManager.INSTANCE.CHOOSEIMG);
                    Log.e("TAG", path);
                    UploadRequest.request(taskNumModel, handler);
                    // The loading dialog is started once for each upload; handleCallBack stops it
                    // when any message arrives.
                    mDialog.startProgressDialog(this);//启动dialog
                }
            }
        }
    }

    //图片上传成功，改变状态
    private void updatePicScucceed(UpdataRegionPicModel bean) {
        // Unlocks the slot and keeps the result's string form as the URL sent in
        // requestAuthenticationInfo; the type codes match those set in onClick.
        if (bean.getType() == 1) {
            linearSfzFace.setClickable(true);
            imgSfzFace.setClickable(true);
            imgPathSfzFace = bean.getResult().toString();
        } else if (bean.getType() == 2) {
            linearSfzBack.setClickable(true);
            imgSfzBack.setClickable(true);
            imgPathSfzBack = bean.getResult().toString();
        } else if (bean.getType() == 7) {
            linearLicence.setClickable(true);
            imgLicence.setClickable(true);
            imgPathLicence = bean.getResult().toString();
        } else if (bean.getType() == 8) {
            linearAgency.setClickable(true);
            imgAgency.setClickable(true);
            imgPathAgency = bean.getResult().toString();
        } else if (bean.getType() == 9) {
            linearRegistry.setClickable(true);
            imgRegistry.setClickable(true);
            imgPathRegistry = bean.getResult().toString();
        }
    }

    //上传失败恢复标记对应标记位状态
    private void updatePicFailure(UpdataRegionPicModel bean) {
        // Unlocks the slot so the user can pick again, and clears the stored URL so that
        // isHasEmpty blocks submission until a later upload succeeds.
        if (bean.getType() == 1) {
            linearSfzFace.setClickable(true);
            imgSfzFace.setClickable(true);
            ToastUtil.show(this, "上传失败");
            imgPathSfzFace = null;
        } else if (bean.getType() == 2) {
            linearSfzBack.setClickable(true);
            imgSfzBack.setClickable(true);
            ToastUtil.show(this, "上传失败");
            // This slot is cleared to an empty string rather than null; TextUtils.isEmpty treats
            // both the same in isHasEmpty.
            imgPathSfzBack = "";
        } else if (bean.getType() == 7) {
            linearLicence.setClickable(true);
            imgLicence.setClickable(true);
            ToastUtil.show(this, "上传失败");
            imgPathLicence = null;
        } else if (bean.getType() == 8) {
            linearAgency.setClickable(true);
            imgAgency.setClickable(true);
            ToastUtil.show(this, "上传失败");
            imgPathAgency = null;
        } else if (bean.getType() == 9) {
            linearRegistry.setClickable(true);
            imgRegistry.setClickable(true);
            ToastUtil.show(this, "上传失败");
            imgPathRegistry = null;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.bt_submit_authenticate_logistics:
                // isHasEmpty shows its own toast for the first missing field, so nothing more is
                // shown here when it fails.
                if (!isHasEmpty()) {
                    requestAuthenticationInfo();
                }
                break;
            case R.id.iv_delete_fail_reason:
                rl_fail_feason.setVisibility(View.GONE);
                break;
            case R.id.mimg_left:
                finish();
                break;
            case R.id.mtxt_right:
                intent.setClass(this, LoginActivity.class);
                this.startActivity(intent);
                MyApplication myApplication = (MyApplication) getApplication();//退出登录后清空所有Activity
                // The login screen is started before the registered activities are finished.
                myApplication.finishAllActivity();
                break;
            case R.id.ll_logistics_sfz_face:
                StringManager.INSTANCE.CHOOSEIMG = 1;
                // Each slot starts with a fresh shared selection list, which onDestroy clears
                // again.
                StringManager.INSTANCE.CHOOSEIMAGE = new ArrayList<>();
                checktype();
                break;
            case R.id.iv_logistics_sfz_face_show:
                StringManager.INSTANCE.CHOOSEIMG = 1;
                StringManager.INSTANCE.CHOOSEIMAGE = new ArrayList<>();
                checktype();
                break;
            case R.id.ll_logistics_sfz_back:
                StringManager.INSTANCE.CHOOSEIMG = 2;
                StringManager.INSTANCE.CHOOSEIMAGE = new ArrayList<>();
                checktype();
                break;
            case R.id.iv_logistics_sfz_back_show:
                StringManager.INSTANCE.CHOOSEIMG = 2;
                StringManager.INSTANCE.CHOOSEIMAGE = new ArrayList<>();
                checktype();
                break;
            case R.id.ll_licence:
                StringManager.INSTANCE.CHOOSEIMG = 7;
                StringManager.INSTANCE.CHOOSEIMAGE = new ArrayList<>();
                checktype();
                break;
            case R.id.iv_licence_show:
                StringManager.INSTANCE.CHOOSEIMG = 7;
                StringManager.INSTANCE.CHOOSEIMAGE = new ArrayList<>();
                checktype();
                break;
            case R.id.ll_zzjg:
                StringManager.INSTANCE.CHOOSEIMG = 8;
                StringManager.INSTANCE.CHOOSEIMAGE = new ArrayList<>();
                checktype();
                break;
            case R.id.iv_zzjg_show:
                StringManager.INSTANCE.CHOOSEIMG = 8;
                StringManager.INSTANCE.CHOOSEIMAGE = new ArrayList<>();
                checktype();
                break;
            case R.id.ll_djz:
                StringManager.INSTANCE.CHOOSEIMG = 9;
                StringManager.INSTANCE.CHOOSEIMAGE = new ArrayList<>();
                checktype();
                break;
            case R.id.iv_djz_show:
                StringManager.INSTANCE.CHOOSEIMG = 9;
                StringManager.INSTANCE.CHOOSEIMAGE = new ArrayList<>();
                checktype();
                break;
            default:
                break;
        }
    }
    /*创建图片选择Dialog*/
    private void checktype() {
        ChooseImgDialog mChooseImgDialog = new ChooseImgDialog();
        mChooseImgDialog.createDialog(this, handler);
    }

    @Override
    public void handleCallBack(Message msg) { //接受返回数据
        // One message can match several of the checks below, so each model type is captured
        // separately and then routed by msg.what.
        BaseModel mBaseModel = null;
        BaseUploadModel mUpdataModel = null;
        if (null != msg.obj && msg.obj instanceof BaseModel) {
            mBaseModel = (BaseModel) msg.obj;
        }
        if (null != msg.obj && msg.obj instanceof BaseUploadModel) {
            mUpdataModel = (BaseUploadModel) msg.obj;
        }
        // The dialog is dismissed for every message, including the picker codes 100 and 101.
        if (mDialog != null) {
            if (mDialog.isShowing())
                mDialog.stopProgressDialog();
        }

        // Reset on each message so the submit branches react only to submit responses and not to a
        // model left over from an earlier message.
        if (null != msg.obj && msg.obj instanceof SumbitRZModel) {
            mSumbitRZModel = (SumbitRZModel) msg.obj;
        } else {
            mSumbitRZModel = null;
        }

        switch (msg.what) {
            case 0:
                // what 0 marks success: an upload result updates its slot, while a submit result
                // records the pending review and leaves the screen.
                if (mUpdataModel != null && mUpdataModel instanceof UpdataRegionPicModel) {//上传图片成功
                    UpdataRegionPicModel bean = (UpdataRegionPicModel) mUpdataModel;
                    ToastUtil.show(this, "上传成功...");
                    if (bean != null) {
                        updatePicScucceed(bean);
                    }
                }
                if (mSumbitRZModel != null) {
                    ToastUtil.show(this, "认证审核已提交");
                    // The review state is written both to the static UserInfo fields and to
                    // preferences: memberType "2" and new_certifiedStatus "1".
                    UserInfo.authenticateStatus = "1";
                    UserInfo.memberType = "2";
                    PreferencesUtils.putString(this, "memberType", "2");
                    PreferencesUtils.putString(this, "memberType", "2");
                    PreferencesUtils.putString(this, "new_certifiedStatus", "1");
                    Intent authenIntent = new Intent();
                    // roleType "logistics" tells VerifyingActivity which kind of verification is
                    // pending; finish() removes this form from the back stack.
                    authenIntent.putExtra("roleType", "logistics");
                    authenIntent.setClass(AuthenticateLogisticsActivity.this, VerifyingActivity.class);
                    startActivity(authenIntent);
                    finish();
                }
                if (mBaseModel != null) {
                    // Empties the list that onActivityResult fills before each upload.
                    path.clear();
                }
                break;
            case -1:
                // what -1 marks failure: an upload failure unlocks its slot, and a submit failure
                // shows the server's info text.
                if (mUpdataModel != null && mUpdataModel instanceof UpdataRegionPicModel) {//上传图片失败
                    UpdataRegionPicModel bean = (UpdataRegionPicModel) mUpdataModel;
                    if (bean != null) {
                        updatePicFailure(bean);
                    }
                }
                if (mSumbitRZModel != null) {
                    ToastUtil.show(this, mSumbitRZModel.getInfo());
                }
                break;

            // 100 opens the camera with request code 1001, which onActivityResult matches against
            // RESULT_OK.
            case 100:
                imagePicker.setCrop(false);
                // Single mode without cropping, so each pick returns one image for the slot
                // currently in CHOOSEIMG.
                imagePicker.setMultiMode(false);
                imagePicker.takePicture(this, 1001);
                break;
            case 101:
                imagePicker.setCrop(false);
                imagePicker.setMultiMode(false);
                Intent intent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_IMAGE_RESULT);
                break;

            default:
                break;
        }
    }
    
    /**
     * Builds {"imageUrls":[{urlType,imgUrl}...], "companyName", "contactName"}. Slot codes map to
     * urlType values as 1 to "3", 2 to "4", 7 to "6", 8 to "8" and 9 to "9". The agency and
     * registry URLs are not checked beforehand and may be unset. The response comes back as a
     * SumbitRZModel through handleCallBack.
     */
    private void requestAuthenticationInfo() {
        JsonArray rows = new JsonArray();
        JsonObject jso_sfz_face = new JsonObject();
        jso_sfz_face.addProperty("urlType","3");
        jso_sfz_face.addProperty("imgUrl",imgPathSfzFace);
        JsonObject jso_sfz_back = new JsonObject();
        jso_sfz_back.addProperty("urlType","4");
        jso_sfz_back.addProperty("imgUrl",imgPathSfzBack);
        JsonObject jso_xsz_main = new JsonObject();
        jso_xsz_main.addProperty("urlType","6");
        jso_xsz_main.addProperty("imgUrl",imgPathLicence);
        JsonObject jso_xsz_copy = new JsonObject();
        jso_xsz_copy.addProperty("urlType","8");
        jso_xsz_copy.addProperty("imgUrl",imgPathAgency);
        JsonObject jso_jsz = new JsonObject();
        jso_jsz.addProperty("urlType","9");
        jso_jsz.addProperty("imgUrl",imgPathRegistry);
        rows.add(jso_sfz_face);
        rows.add(jso_sfz_back);
        rows.add(jso_xsz_main);
        rows.add(jso_xsz_copy);
        rows.add(jso_jsz);
        JsonObject js = new JsonObject();
        js.add("imageUrls",rows);
        js.addProperty("companyName",editCompanyName.getText().toString().trim());
        js.addProperty("contactName",editContact.getText().toString().trim());
        SumbitRZModel taskNumModel = new SumbitRZModel(URLConstant.MEM_LOGISTICS_AUTH,js);
        HttpDataRequest.request(taskNumModel, handler);//提交认证
        mDialog.startProgressDialog(this);//启动dialog
    }
    
    //判断必填是否有空
    private boolean isHasEmpty() {//判断必填项
        // Checks run in on-screen order and stop at the first gap, so only one toast shows per
        // tap; for example, a missing back photo is reported even if the company name is also
        // blank.
        boolean isEmpty = false;
        //身份证正面照片
        if (TextUtils.isEmpty(imgPathSfzFace)) {
            ToastUtil.show(this, "请选择身份证正面照片");
            isEmpty = true;
        } else if (TextUtils.isEmpty(imgPathSfzBack)) {
            ToastUtil.show(this, "请选择身份证反面照片");
            isEmpty = true;
        } else if (TextUtils.isEmpty(imgPathLicence)) {
            ToastUtil.show(this, "请选择营业执照副本");
            isEmpty = true;
        } else if (TextUtils.isEmpty(editCompanyName.getText().toString().trim())){
            ToastUtil.show(this,"公司名称不能为空");
            isEmpty = true;
        } else if (TextUtils.isEmpty(editContact.getText().toString().trim())){
            ToastUtil.show(this,"联系人不能为空");
            isEmpty = true;
        }
        return isEmpty;
    }

    /**
     * Shared between both picker results and upImg, and cleared before each result is collected.
     */
    private List<String> path = new ArrayList<>();
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The gallery grid reports success with result code 1004. A 1004 result without data or
        // with another request code shows the "no data" toast.
        if (resultCode == 1004) {
            if (data != null && requestCode == REQUEST_IMAGE_RESULT) {
                path.clear();
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                for (int i = 0; i < images.size(); i++) {
                    path.add(images.get(i).path);
                }
                upImg(path);
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
        if (resultCode == RESULT_OK && requestCode == 1001) {
            path.clear();
            ImageItem imgPath = new ImageItem();
            // The camera result carries no item list, so the path is read from the picker's last
            // photo file and also recorded as the picker's only selected image.
            imgPath.path = imagePicker.getTakeImageFile().getAbsolutePath();
            imagePicker.clearSelectedImages();
            imagePicker.addSelectedImageItem(0, imgPath, true);
            path.add(imgPath.path);
            upImg(path);
        }

    }

    //flag不为空时禁用返回键
    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event) {
        // While the exitLogin extra is set, every key is reported as unhandled without calling
        // super, so Back cannot leave this screen and the user must use the logout text.
        if (!TextUtils.isEmpty(flag)) {
            return false;
        }
        return super.onKeyDown(keyCode,event);
    }

    @Override
    protected void onDestroy() {
        // CHOOSEIMAGE lives on a shared singleton that outlasts this activity, so its selections
        // are cleared here.
        if (StringManager.INSTANCE.CHOOSEIMAGE != null) {
            StringManager.INSTANCE.CHOOSEIMAGE.clear();
        }
        super.onDestroy();
    }
}
