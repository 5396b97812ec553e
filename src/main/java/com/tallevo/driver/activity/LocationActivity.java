/*
 * A deprecated screen that starts location tracking on creation and forwards each fix to
 * LocationObtainService. Every fix from TrackLocationTask is stored in positionEntity and its
 * latitude is shown in tvText. A service intent is then started with a fixed memberId plus the
 * latitude and longitude as strings. The task is obtained with the application context and torn
 * down in onDestroy; a button opens OrderDetailActivity.
 */
package com.tallevo.driver.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tallevo.driver.R;
import com.tallevo.driver.service.LocationObtainService;
import com.tallevo.driver.third.amap.TrackLocationTask;
import com.tallevo.driver.third.amap.OnLocationGetListener;
import com.tallevo.driver.third.amap.PositionEntity;

@Deprecated
public class LocationActivity extends Activity {
	public PositionEntity positionEntity = new PositionEntity();
	private Button mLocationTest	;
	private TextView tvText;

	private TrackLocationTask mLocationTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loction);
		init();
		setListener();
		// Runs after init, so tvText exists when the first fix arrives.
		activateLocation();
	}

	private void init() {
		tvText = (TextView) findViewById(R.id.textView1);
		mLocationTest = (Button) findViewById(R.id.location_test);
	}

	private void setListener() {
		mLocationTest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LocationActivity.this, OrderDetailActivity.class);
				startActivity(intent);
			}
		});
	}

	private void activateLocation() {
		// The application context lives for the whole process, not only for this activity.
		mLocationTask = TrackLocationTask.getInstance(getApplicationContext());
		mLocationTask.setOnLocationGetListener(new LocationGetListener());
		mLocationTask.startLocate();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mLocationTask is always set by this point, because activateLocation runs in onCreate.
		mLocationTask.onDestroy();
	}

	private class LocationGetListener implements OnLocationGetListener {

		@Override
		public void onLocationGet(PositionEntity data) {
			positionEntity = data;
			tvText.setText(String.valueOf(data.latitue));
			
			// Each fix calls startService again; for a service that is already running, this
			// delivers another onStartCommand rather than creating a new instance.
			Intent locationService = new Intent(LocationActivity.this, LocationObtainService.class);
			locationService.putExtra("memberId", "100000000001");
			// Coordinates travel as strings, so a latitude of 31.2 arrives as "31.2".
			locationService.putExtra("latitue", String.valueOf(data.latitue));
			locationService.putExtra("longitude", String.valueOf(data.longitude));
			startService(locationService);
		}

		public void onRegecodeGet(PositionEntity data) {
		}

	}
}
