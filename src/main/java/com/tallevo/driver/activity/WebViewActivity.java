/*
 * Shows a web page in a WebView under a title bar with a back arrow. The page address and the
 * title come from the intent extras "url" and "title". initView reads the extras, finds the views
 * and hands the address to settingWebView. settingWebView starts the load, turns on JavaScript,
 * DOM storage, zoom and wide viewport, and attaches a chrome client that drives the progress bar
 * and answers script alerts. The back arrow and the back key both step back through the WebView's
 * history first, and only close the screen once no history is left.
 */
package com.tallevo.driver.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tallevo.driver.R;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.bean.NewsTTBean;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {
	private WebView webView;
	private ProgressBar pbBar;
	private String strUrl;
	private ImageView mimg_left, mimg_right;
	private TextView mtxt_title;
	private NewsTTBean mNewsTTBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView; Android throws if a window feature is requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.secort_activity);
		initView();
		// Runs after initView, so this client replaces the one set in settingWebView. Returning
		// false lets the WebView follow each link itself, inside this view.
		webView.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView arg0, String arg1) {
				return false;

			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void initView() {
		strUrl = getIntent().getStringExtra("url");
		Log.e("TAG", "strUrl = " + strUrl);
		String title = getIntent().getStringExtra("title");
		webView = (WebView) findViewById(R.id.other_webView);
		pbBar = (ProgressBar) findViewById(R.id.pb);
		mimg_left = (ImageView) findViewById(R.id.mimg_left);
		mtxt_title = (TextView) findViewById(R.id.mtxt_title);
		mtxt_title.setText(title);
		// onProgressChanged reports 0 to 100, so with this maximum the value can be passed to the
		// bar unchanged.
		pbBar.setMax(100);
		mimg_left.setOnClickListener(this);

		settingWebView(strUrl + "");

	}

	// 设置WEBView展示
	private void settingWebView(String Url) {
		webView.loadUrl(Url);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptCanOpenWindowsAutomatically(true);// JS会自动打开窗口
		// These three settings keep file: URLs, and scripts loaded from them, from reading local
		// files or reaching other origins.
		settings.setAllowFileAccess(false);
		settings.setAllowFileAccessFromFileURLs(false);
		settings.setAllowUniversalAccessFromFileURLs(false);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);// 缩放与平移
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		webView.requestFocus();
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		// webViewClient here is the inner WebChromeClient subclass, not Android's WebViewClient;
		// it feeds the progress bar and answers alerts.
		webView.setWebChromeClient(new webViewClient());
		// Loads each followed link into the same view and reports it handled. onCreate later
		// replaces this client.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

	}

	/**
	 * 监听事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mimg_left:
			// Walks back through the page history before leaving, the same as the back key in
			// onKeyDown.
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				this.finish();
			}
			break;
		default:
			break;
		}
	}

	private class webViewClient extends WebChromeClient {
		public void onProgressChanged(WebView view, int newProgress) {
			pbBar.setProgress(newProgress);
			// Once hidden, the bar is never made visible again, so later pages loaded in this
			// screen show no progress.
			if (newProgress == 100) {
				pbBar.setVisibility(View.GONE);
			}
			super.onProgressChanged(view, newProgress);
		}

		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {
			// Confirming at once lets the page script go on. Returning true means the WebView
			// shows no dialog of its own.
			result.confirm();
			return true;
		}
	}

	// 【重写】返回键监听
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Other keys, and back with no page history, fall to the default handling; for back, that
		// finishes the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
