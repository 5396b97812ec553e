/*
 * Shows an update prompt built from an UpdateResponse passed in the starting intent under
 * "updateInfo". onCreate binds the views and the click listener before initData, which writes to
 * them. initData asks UmengUpdateAgent whether the update was already downloaded and fills the
 * text and button label to match. The single button either installs the downloaded file or starts
 * the download. Back presses are ignored, so the prompt stays until the button is used.
 */
package com.tallevo.driver.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;
import com.tallevo.driver.R;
import com.tallevo.driver.base.BaseActivity;

import java.io.File;

public class MyUpdateDialogActivity extends BaseActivity implements View.OnClickListener{
    private Context mContext;
    private UpdateResponse updateInfo;
    /**
     * Set once in initData. When it is non-null a downloaded package exists, and the button
     * installs it.
     */
    private File updateFile;
    private boolean isDownload = false;

    private TextView updateContent;
    private Button btnUpdateOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myupdate_dialog);
        mContext = this;
        initView();
        // Views and the listener must be bound before initData writes to updateContent and
        // btnUpdateOk.
        setListener();
        if(getIntent()!=null){
            updateInfo = (UpdateResponse) getIntent().getSerializableExtra("updateInfo");
        }else{
            updateInfo = new UpdateResponse(null);
        }
        initData();
    }

    private void initData() {
        updateFile = UmengUpdateAgent.downloadedFile(mContext, updateInfo);
        if(updateFile!=null){
            isDownload = true;
        }else{
            isDownload = false;
        }
        String yesStr  = mContext.getResources().getString(R.string.UMUpdateNow);

        // The text is the version line, then the status title, a blank line and the update log,
        // joined with CRLF.
        StringBuffer content  = new StringBuffer();
        content.append("最新版本：");
        content.append(updateInfo.version);
        content.append("\r\n");
        String title;
        if(isDownload){
            title = "最新版本已下载，请安装！";
            yesStr = mContext.getResources().getString(R.string.UMInstallNow);
        }else{
            title = "发现新版本，请更新！";
        }
        content.append(title);
        content.append("\r\n");
        content.append("\r\n");
        content.append(updateInfo.updateLog);
        updateContent.setText(content.toString());
        btnUpdateOk.setText(yesStr);
    }

    private void initView() {
        btnUpdateOk = (Button) findViewById(R.id.umeng_update_id_ok);
        updateContent = (TextView) findViewById(R.id.umeng_update_content);
    }

    /**
     * Empty override, so the back key does not dismiss the prompt.
     */
    @Override
    public void onBackPressed()
    {
    }
    private void setListener() {
        btnUpdateOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.umeng_update_id_ok:
                // Uses the file checked at creation, so a download that finishes while this screen
                // is open does not switch the button to install.
                if (updateFile != null) {
                    UmengUpdateAgent.startInstall(mContext, updateFile);
                } else {
                    // 开始下载
                    UmengUpdateAgent.startDownload(mContext, updateInfo);
                }
                break;
        }
    }
}
