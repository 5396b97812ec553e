/*
 * Loads the logistics member's profile from the server, shows it, and lets the user replace the
 * head photo, start certification or log out. getMemberInfo sends a request whose reply returns
 * through handleCallBack and is shown by bindViewValue. Tapping the avatar opens a dialog that is
 * handed the same handler; handleCallBack treats message 100 as take-photo and 101 as
 * open-gallery. Picked, rotated or cropped images come back in onActivityResult and are uploaded
 * to uploadHandler, which calls saveMemberInfo, whose reply posts an EventBus event. localImageUrl
 * and webImageUrl carry the avatar between these steps, and EventBus registration lasts from
 * onCreate to onDestroy.
 */
package com.tallevo.driver.organize.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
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
import com.tallevo.driver.URLConstant;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.activity.AuthenticateLogisticsActivity;
import com.tallevo.driver.activity.LoginActivity;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.base.MyApplication;
import com.tallevo.driver.bean.BusEventImageUrl;
import com.tallevo.driver.chauffeur.entity.MemberInfo;
import com.tallevo.driver.model.MemberInfoModel;
import com.tallevo.driver.model.MemberUpdataModel;
import com.tallevo.driver.model.UpdataModel;
import com.tallevo.driver.util.LogUtil;
import com.tallevo.driver.utils.WipeUserInfoUtil;
import com.tallevo.driver.view.ChooseImgDialog;
import com.tallevo.driver.view.CircleImageView;
import com.tallevo.driver.view.LoadingDataDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 物流方——信息编辑
 */
public class LogisticsPersonCenterActivity extends BaseActivity implements View.OnClickListener {

    private View authenticationLayout;

    private CircleImageView headImage;
    private TextView compayNam;
    private TextView compayTelephone;
    private TextView linkPerson;
    private TextView save;
    private TextView title;
    private TextView authentication;

    private View back;
    View loginOut;
    LoadingDataDialog loadingDialog;

    private File mTmpFile;
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_IMAGE = 4;

    /**
     * Set only by a successful member-info reply, so it stays null until the first load finishes
     * and the certification row does nothing before then.
     */
    private MemberInfo memberInfo;
    private ImagePicker imagePicker;
    private static final int REQUEST_IMAGE_RESULT = 10001;// 拍照、选图及裁剪的请求码

    // 头像图片加载
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Built in initData and used by bindViewValue; the same placeholder drawable covers loading,
     * an empty URI and a failed load.
     */
    private DisplayImageOptions options;

    // 待上传的本地图片路径
    private String localImageUrl = "";

    // 已经上传到网站上面的照片地址
    private String webImageUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_person_center);
        // Created before initData, because getMemberInfo opens this dialog immediately.
        loadingDialog = new LoadingDataDialog();
        imagePicker = ImagePicker.getInstance();
        // The picker's image loader is set here, so it is in place before any photo or gallery
        // action can run.
        imagePicker.setImageLoader(new GlideImageLoader());

        // initView must run first: initListen attaches listeners to the views it finds, and
        // bindViewValue writes into them.
        initView();
        initListen();
        initData();
        // Paired with unregister in onDestroy; onEventMainThread receives local-image events only
        // while registered.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        authenticationLayout = findViewById(R.id.authentication_layout);
        back = findViewById(R.id.title_img_left);
        title = (TextView) findViewById(R.id.mtxt_title);
        title.setText(mContext.getResources().getString(R.string.compay_info));
        save = (TextView) findViewById(R.id.title_save_right);
        headImage = (CircleImageView) findViewById(R.id.compay_head_image);
        compayNam = (TextView) findViewById(R.id.compay_name);
        compayTelephone = (TextView) findViewById(R.id.compay_telephone);
        linkPerson = (TextView) findViewById(R.id.link_person);
        authentication = (TextView) findViewById(R.id.authentication);
        loginOut = findViewById(R.id.login_out);
    }

    private void initListen() {
        save.setOnClickListener(this);
        back.setOnClickListener(this);
        headImage.setOnClickListener(this);
        loginOut.setOnClickListener(this);
        authenticationLayout.setOnClickListener(this);
    }

    private void initData() {
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.head_portrait)
                .showImageForEmptyUri(R.drawable.head_portrait).showImageOnFail(R.drawable.head_portrait)
                .cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).build();

        getMemberInfo();

    }

    /**
     * 保存会员信息
     */
    private void saveMemberInfo(String headStr) {
        // Only the headPhoto field is sent; the reply comes back to handleCallBack as a
        // MemberUpdataModel.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("headPhoto", headStr);

        MemberUpdataModel bankCardModel = new MemberUpdataModel(URLConstant.MEMBERINFO_UPDATA, jsonObject);
        HttpDataRequest.request(bankCardModel, handler);
    }

    /**
     * 上传头像
     */
    private void uploadPhoto() {
        // A non-empty localImageUrl means a picked image is waiting. It is cleared after a
        // successful save, so pressing save again re-uploads nothing.
        if (!localImageUrl.equals("")) {
            loadingDialog.startProgressDialog(mContext);
            // 创建上传的对象
            UpdataModel taskNumModel = new UpdataModel(URLConstant.UPLOADIMG, localImageUrl);
            UploadRequest.request(taskNumModel, uploadHandler);
        } else {
            // 没有新选择的图片且没有已有头像时提示
            if (TextUtils.isEmpty(webImageUrl)) {
                ToastUtil.show(this, getResources().getString(R.string.not_select_image));
            }
        }
    }

    /**
     * 将从接口获取的数据显示到界面
     */
    private void bindViewValue(MemberInfo result) {

        // 保存头像的图片
        webImageUrl = result.getHeadPhoto();
        // A null or empty headPhoto shows the placeholder configured in options.
        imageLoader.displayImage(result.getHeadPhoto(), headImage, options);
        compayNam.setText(result.getCompany());
        compayTelephone.setText(result.getMobile());
        linkPerson.setText(result.getRealName());
        authentication.setText(result.getCertifiedStatusName());
        // The event is posted only when the status recorded at login is "0", "1" or "2" and the
        // server now returns "9". For example, login status "1" with server code "9" posts it, and
        // login status "9" does not.
        if (!TextUtils.isEmpty(result.getCertifiedStatus())) {
            String code = result.getCertifiedStatus();// 用户个人基本信息，认证状态
            // 判断用户当前登录时记录的认证状态
            if ("2".equals(UserInfo.authenticateStatus) || "0".equals(UserInfo.authenticateStatus)
                    || "1".equals(UserInfo.authenticateStatus)) {
                if ("9".equals(code)) {
                    // 认证状态已变化，通知首页
                    LogUtil.i("test", "认证信息没有通过");
                    // The non-empty id keeps this activity's own onEventMainThread from treating
                    // the event as a local image path.
                    BusEventImageUrl busEventImageUrl = new BusEventImageUrl("");
                    busEventImageUrl.setId("logistics_certification_succeed");
                    EventBus.getDefault().post(busEventImageUrl);
                }
            }
        }
    }

    // 接收图片的本地地址
    public void onEventMainThread(BusEventImageUrl item) {

        // id为空表示本地选择的图片
        if (TextUtils.isEmpty(item.getId())) {
            // Only events with an empty id are local picks; the "flag" and certification events
            // this class posts are ignored here. The path is stored for upload when save is
            // pressed and is not uploaded now.
            localImageUrl = item.getImgUrl();

            // 本地文件需要加file://前缀
            String imageLoaderUrl = ImageDownloader.Scheme.FILE.wrap(item.getImgUrl());
            imageLoader.displayImage(imageLoaderUrl, headImage);

        }
    }

    /**
     * 获得物流公司个人的信息
     */
    private void getMemberInfo() {
        // 开启加载框
        loadingDialog.startProgressDialog(mContext);
        JsonObject jsonObject = new JsonObject();
        // The id comes from the static UserInfo state, not from this activity.
        jsonObject.addProperty("memberId", UserInfo.memberId);
        MemberInfoModel memberModel = new MemberInfoModel(URLConstant.GET_USERINFO, jsonObject);
        HttpDataRequest.request(memberModel, handler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.compay_head_image:
                ChooseImgDialog chooseDialog = new ChooseImgDialog();
                // The dialog reports the user's choice as message 100 or 101 to handleCallBack
                // rather than calling back directly.
                chooseDialog.createDialog(this, handler);
                break;
            case R.id.authentication_layout:
                // Only certification status "0" or "2" opens the certification screen; any other
                // status, or data not yet loaded, ignores the tap.
                if (memberInfo != null
                        && ("0".equals(memberInfo.getCertifiedStatus()) || "2".equals(memberInfo.getCertifiedStatus()))) {
                    Intent intent = new Intent(mContext, AuthenticateLogisticsActivity.class);
                    // The reject reason travels under the "flag" extra.
                    intent.putExtra("flag", memberInfo.getRejectReason());
                    startActivity(intent);
                }
                break;
            case R.id.login_out:
                exitLogin();
                break;
            case R.id.title_img_left:
                finish();
                break;
            case R.id.title_save_right:
                uploadPhoto();
                break;
            default:
                break;
        }

    }

    @Override
    public void handleCallBack(Message msg) {

        BaseModel baseModel = null;
        if ((msg.obj != null) && msg.obj instanceof BaseModel) {
            baseModel = (BaseModel) msg.obj;
        }

        // 当请求网络结束后，停止网络数据加载框
        if ((loadingDialog != null) && loadingDialog.isShowing()) {
            loadingDialog.stopProgressDialog();
        }
        switch (msg.what) {
            // When baseModel is null or of another type, neither toast appears and the failure is
            // silent.
            case -1:
                // 请求数据错误的回调
                if (baseModel instanceof MemberInfoModel) {
                    ToastUtil.show(mContext, getResources().getString(R.string.user_info_get_failed));
                }
                if (baseModel instanceof MemberUpdataModel) {
                    ToastUtil.show(mContext, getResources().getString(R.string.user_head_image_save_failed));
                }
                break;
            case 0:
                // 请求数据正常的回调
                if (baseModel instanceof MemberInfoModel) {

                    MemberInfoModel memberModel = (MemberInfoModel) baseModel;
                    // 获取请求的数据
                    memberInfo = memberModel.getResult();
                    // 将数据显示到界面上
                    bindViewValue(memberInfo);

                }

                if (baseModel instanceof MemberUpdataModel) {

                    // webImageUrl holds the uploaded URL that uploadHandler saved before calling
                    // saveMemberInfo.
                    BusEventImageUrl busEventImageUrl = new BusEventImageUrl(webImageUrl);
                    // 将已经保存从服务器的图片地址通知首页更新
                    busEventImageUrl.setId("flag");
                    EventBus.getDefault().post(busEventImageUrl);
                    ToastUtil.show(mContext, getResources().getString(R.string.user_head_image_save_succeed));
                    // Both paths are cleared, so a later save press with no new pick shows the
                    // not-selected toast.
                    webImageUrl = "";
                    localImageUrl = "";
                }

                break;

            case 100:
                // 初始化图片框架
                getRadioPic();
                // 开始拍照
                imagePicker.takePicture(this, REQUEST_IMAGE_RESULT);
                break;

            case 101:
                // 获取相册
                // 初始化图片框架
                getRadioPic();
                // 开始跳转界面
                Intent intent = new Intent(this, ImageGridActivity.class);
                // 选择结果在onActivityResult中处理
                startActivityForResult(intent, REQUEST_IMAGE_RESULT);
                break;
            default:
                break;
        }
    }

    private void getRadioPic() {
        // 设置裁剪框样式
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        Integer width = 280;
        Integer heigh = 280;
        // The crop box is given in pixels: 280 dp on a density-3.0 screen becomes 840 px.
        width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, getResources().getDisplayMetrics());
        heigh = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heigh,
                getResources().getDisplayMetrics());
        // 宽度
        imagePicker.setFocusWidth(width);
        // 高度
        imagePicker.setFocusHeight(heigh);
        // 开启裁剪
        imagePicker.setCrop(true);
        // 单选
        imagePicker.setMultiMode(false);
        // Unlike the focus box, the output size is passed as a raw 280 with no density conversion.
        imagePicker.setOutPutX(280);
        imagePicker.setOutPutY(280);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选图或裁剪完成后显示并上传头像
        if (resultCode == 1004 && requestCode == REQUEST_IMAGE_RESULT) {
            if (data != null) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data
                        .getSerializableExtra("extra_result_items");
                String str = ImageDownloader.Scheme.FILE.wrap(images.get(0).path);
                imageLoader.displayImage(str, headImage);
                localImageUrl = images.get(0).path;
                // Upload starts at once here, unlike uploadPhoto, and no loading dialog is opened
                // on this path.
                UpdataModel taskNumModel = new UpdataModel(URLConstant.UPLOADIMG, localImageUrl);
                UploadRequest.request(taskNumModel, uploadHandler);
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
        // 拍照完成后返回
        if (resultCode == RESULT_OK && requestCode == REQUEST_IMAGE_RESULT) {
            // 读取照片的旋转角度
            int degree = PhotoWhirl.getBitmapDegree(imagePicker.getTakeImageFile().getAbsolutePath());
            if (degree != 0) {
                // 通过地址获得对象
                Bitmap oldBitmap = BitmapFactory.decodeFile(imagePicker.getTakeImageFile().getAbsolutePath());
                Bitmap newBitmap = PhotoWhirl.rotateBitmapByDegree(oldBitmap, degree);
                // 保存到原来的位置
                FileOutputStream fOut = null;
                try {
                    // The rotated image overwrites the taken file, so the crop screen opens the
                    // upright version from the same path.
                    fOut = new FileOutputStream(imagePicker.getTakeImageFile());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                // 将旋转后的图片保存在文件中
                newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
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

            // 将拍好的照片设为选中项
            ImageItem imageItem = new ImageItem();
            imageItem.path = imagePicker.getTakeImageFile().getAbsolutePath();

            // Clearing first makes the new photo the only selected item, at position 0, which the
            // crop screen works on.
            imagePicker.clearSelectedImages();
            imagePicker.addSelectedImageItem(0, imageItem, true);

            // getRadioPic always sets crop to true, so on this path the crop screen opens.
            if (imagePicker.isCrop()) {
                Intent intent = new Intent(this, ImageCropActivity.class);
                startActivityForResult(intent, REQUEST_IMAGE_RESULT);
            }
        }

    }

    /**
     * 退出登陆
     */
    private void exitLogin() {

        // The stored login keys are removed before the in-memory user state is wiped.
        PreferencesUtils.remove(this, "memberId");
        PreferencesUtils.remove(this, "memberType");
        PreferencesUtils.remove(this, "pcode");
        PreferencesUtils.remove(this, "realName");
        PreferencesUtils.remove(this, "jpush_alias_tag_set_flag");

        WipeUserInfoUtil.wipeUserInfo();
        MyApplication mApplication = (MyApplication) getApplication();
        // Login is started after finishAllActivity, so it is not among the activities being
        // closed.
        mApplication.finishAllActivity();
        Intent intent = new Intent(mContext, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * 上传图片回调
     */
    Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BaseUploadModel baseModel = null;
            if ((msg.obj != null) && msg.obj instanceof BaseUploadModel) {
                baseModel = (BaseUploadModel) msg.obj;
            }
            switch (msg.what) {
                case 0:
                    if (baseModel instanceof UpdataModel) {
                        UpdataModel model = (UpdataModel) baseModel;
                        // 上传成功，保存头像地址到会员信息
                        webImageUrl = (String) model.getResult().toString();
                        saveMemberInfo(webImageUrl);
                    }
                    break;
                case -1:
                    // Upload failures do not reach handleCallBack, so the dialog must be closed
                    // here.
                    if ((loadingDialog != null) && loadingDialog.isShowing()) {
                        loadingDialog.stopProgressDialog();
                    }
                    ToastUtil.show(mContext, getResources().getString(R.string.user_head_image_save_failed));
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps EventBus from delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
