/*
 * Shows the order-taking rules from a web page in a centered, dialog-sized window and lets the
 * driver confirm only after a countdown. A background thread started in initViews ticks once a
 * second and posts message 748 to a main-thread Handler, which updates the button text. When the
 * count runs out, the thread sets flag, which both ends its loop and turns the button into a
 * submit button. Confirming then reports the rules as read to the server and closes the screen.
 */
package com.tallevo.driver.chauffeur.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.google.gson.JsonObject;
import com.tallevo.driver.R;
import com.tallevo.driver.URLConstant;
import com.tallevo.driver.api.BaseCallModel;
import com.tallevo.driver.api.MyCallback;
import com.tallevo.driver.api.RetrofitClient;
import com.tallevo.driver.api.entity.BaseEntity;
import com.tallevo.driver.api.service.CommonService;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.view.LoadingDataDialog;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 抢单规则
 */
public class GetOrderRuleActivity extends BaseActivity implements Runnable {
    private WebView webView;
    ProgressBar progressBar;
    private Button confirmButton;
    LoadingDataDialog loadingDialog;
    /**
     * Set by the countdown thread once time is up; read by the Handler and by the confirm button.
     */
    boolean flag = false;
    Thread mthread;
    /**
     * Seconds left in the countdown, starting at 10.
     */
    private int numberTime = 10;
    /**
     * Created on the main thread with the default constructor, so messages from the countdown
     * thread are handled on that thread, where the button may be changed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            GetOrderRuleActivity.this.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_order_rule);
        Window window = this.getWindow();
        window.getAttributes().gravity = Gravity.CENTER;
        DisplayMetrics d = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(d);
        // The window takes 80% of the screen in each dimension, e.g. 864 x 1536 on a 1080 x 1920
        // display, and the transparent background makes it look like a dialog.
        window.setLayout((int) (d.widthPixels * 0.8), (int) (d.heightPixels * 0.8));
        window.setBackgroundDrawableResource(android.R.color.transparent);
        initViews();
    }

    public void initViews() {
        loadingDialog = new LoadingDataDialog();
        // The countdown starts before the views are looked up; its first message is handled on the
        // main thread only after onCreate returns, when confirmButton is already set.
        mthread = new Thread(this);
        mthread.start();
        webView = (WebView) findViewById(R.id.webViewright);
        progressBar = (ProgressBar) findViewById(R.id.pb_progressbar);
        initWebView();
        confirmButton = (Button) findViewById(R.id.view_submit);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps during the countdown are ignored.
                if (flag) {
                    saveReadStatus();
                    // finish runs right after the save request is queued; the reply is not
                    // awaited.
                    finish();
                }
            }
        });
    }

    private void initWebView() {
        configureWebSettings();
        RuleWebChromeClient chrome = new RuleWebChromeClient(this);
        webView.setWebChromeClient(chrome);
        webView.loadUrl(URLConstant.ORDER_RULE_URL);
    }

    private void configureWebSettings() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDatabaseEnabled(true);
        // JavaScript, DOM storage and database storage are on, and wide pages are scaled to fit
        // with zoom turned off.
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowUniversalAccessFromFileURLs(true);
        }
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 倒计时
            case 748:
                // Once flag is set the button shows the submit label; every earlier tick shows the
                // remaining seconds, e.g. "9秒" on the first tick.
                if (flag) {
                    confirmButton.setText(getString(R.string.view_submit));
                    confirmButton.setBackgroundResource(R.drawable.common_btn_press);
                } else {
                    String formatMsg = String.format(getString(R.string.tv_accept_order_time),
                            msg.arg1 + "秒");
                    confirmButton.setText(formatMsg);
                }
                break;
        }
    }

    @Override
    public void run() {
        try {
            // Trace: the first tick sends 9 and the ninth sends 1. The tenth finds 0, resets
            // numberTime to 10 and sets flag, so its message turns the button into submit and the
            // loop ends after about nine seconds.
            while (!flag) {
                numberTime--;
                if (numberTime < 1) {
                    numberTime = 10;
                    flag = true;
                }
                Message message = new Message();
                message.what = 748;
                message.arg1 = numberTime;
                handler.sendMessage(message);
                // The sleep comes after the send, so the first tick appears at once.
                Thread.sleep(1000L);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            // Returning false without calling super skips the Activity's default back handling for
            // this key.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 保存已阅读状态
     */
    public void saveReadStatus() {
        // The reply is ignored: both callbacks are empty, so a failed save is neither retried nor
        // shown.
        CommonService commonService = RetrofitClient.getInstance().create(CommonService.class);
        JsonObject form = new JsonObject();
        form.addProperty("isRead", "1");
        BaseEntity baseEntity = new BaseEntity();
        baseEntity.setForm(form);
        Call<BaseCallModel> message = commonService.saveIsReadStandard(baseEntity);
        message.enqueue(new MyCallback<BaseCallModel>(activity) {

            @Override
            public void onSuc(Response<BaseCallModel> response) {
            }

            @Override
            public void onFail(String errorMessage, int errorCode) {
            }
        });
    }
}
