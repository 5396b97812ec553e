package com.tallevo.driver.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.tallevo.driver.Constant;
import com.tallevo.driver.activity.HelpActivity;
import com.tallevo.driver.activity.MyEarningsActivity;
import com.tallevo.driver.chauffeur.activity.DriverMarketActivity;
import com.tallevo.driver.organize.activity.LogisticsHomeActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.LinkedList;
import java.util.List;

/**
 * The application: sets up the image loader and keeps the screens of the login/certification flow
 * so they can be closed together.
 */
public class MyApplication extends Application {

	private static MyApplication instance;

	private List<Activity> activityList = new LinkedList<Activity>();

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public void addActivity(Activity activity) {
		if (!activityList.contains(activity)) {
			activityList.add(activity);
		}
	}

	public void finishAllActivity() {
		for (Activity activity : activityList) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activityList.clear();
	}

	/** Back to the driver's home screen, closing what stands above it. */
	public void exit() {
		backTo(DriverMarketActivity.class);
	}

	/** Back to the logistics company's home screen, closing what stands above it. */
	public void logisticsExit() {
		backTo(LogisticsHomeActivity.class);
	}

	public void backToMain() {
		exit();
	}

	public void callCustomerService() {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(Constant.CUSTOMER_SERVICE_PHONE));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	public void openHelp() {
		open(HelpActivity.class);
	}

	/** The income detail (bill) list of the driver. */
	public void openIncomeDetail() {
		open(MyEarningsActivity.class);
	}

	private void open(Class<? extends Activity> screen) {
		Intent intent = new Intent(this, screen);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	private void backTo(Class<? extends Activity> home) {
		finishAllActivity();
		Intent intent = new Intent(this, home);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}
}
