/*
 * Shows the user registration and service agreement in a WebView. initView sets the title bar
 * text, hides its right-hand text and makes the back arrow close the screen. It then reads the
 * asset xieyi.txt line by line into a string and loads it as HTML.
 */
package com.tallevo.driver.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.driver.R;
import com.tallevo.driver.base.BaseActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class XieYiActivity extends BaseActivity implements View.OnClickListener {
	private ImageView mimg_left;
	private TextView mtxt_title, mtxt_right;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_xieyi);
		initView();
	}

	private void initView() {
		mimg_left = (ImageView) findViewById(R.id.mimg_left);
		mtxt_title = (TextView) findViewById(R.id.mtxt_title);
		mtxt_right = (TextView) findViewById(R.id.mtxt_right);
		mtxt_right.setVisibility(View.GONE);
		mtxt_title.setText("用户注册及服务协议");
		mimg_left.setOnClickListener(this);
		WebView myWebView = (WebView) findViewById(R.id.mweb);
		// Only the WebView's own settings change here; the title bar and the back arrow are
		// ordinary views.
		myWebView.getSettings().setJavaScriptEnabled(true);
		myWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		String content = readFromAssets("xieyi.txt");
		// loadDataWithBaseURL takes markup rather than a URL, so '#' and '%' pass through as is. The
		// encoding argument names the charset so the UTF-8 text decodes correctly. An unreadable asset gives "" and a blank page.
		myWebView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);

	}

	/**
	 * Returns "" when the asset cannot be opened or read, after printing the stack trace, so the
	 * caller never gets null.
	 */
	private String readFromAssets(String assetsFilePath) {
		String res = "";
		// try-with-resources closes the asset stream even when reading throws.
		try (InputStream inputStream = getAssets().open(assetsFilePath)) {
			res = readTextFromIs(inputStream);
			return res;
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		return res;
	}

	private String readTextFromIs(InputStream inputStream) throws Exception {
		// With no charset given, the reader uses the platform default, which is UTF-8 on Android.
		InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
		BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

		StringBuffer stringBuffer = new StringBuffer("");
		String str = "";

		// readLine strips line endings, so "\n" is appended after every line, the last one
		// included; "\r\n" endings come out as "\n".
		while ((str = bufferedReader.readLine()) != null) {
			stringBuffer.append(str);
			stringBuffer.append("\n");
		}

		return stringBuffer.toString();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.mimg_left:
			finish();
			break;
		default:
			break;
		}

	}
}
