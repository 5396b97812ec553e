/*
 * Shows one status message chosen by pageState. A value of 0 gives the network anomaly text and
 * shows a panel that opens Wi-Fi settings when tapped. Any other value gives the account audit
 * text and hides that panel.
 */
package com.tallevo.driver.organize.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallevo.driver.R;
import com.tallevo.driver.base.BaseFragment;

public class LogisticsHomeStatusFragment extends BaseFragment {
    public final String TAG = "LOGISTICS_HOME_STATUS_FRAGMENT";
    Context context;
    View networkAnomalyLayout;
    TextView tipMessage;

    /**
     * Starts at 1, so the audit message shows unless 0 is set before onActivityCreated calls
     * refreshView.
     */
    private int pageState = 1;
    public int getPageState() {
        return pageState;
    }

    /**
     * Only stores the value. Call refreshView afterwards to update the screen.
     */
    public void setPageState(int pageState) {
        this.pageState = pageState;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_logistics_home_status, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tipMessage = (TextView) getView().findViewById(R.id.tip_message);
        networkAnomalyLayout = getView().findViewById(R.id.network_anomaly_layout);
        networkAnomalyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent wifiSettingsIntent = new Intent(
                        android.provider.Settings.ACTION_WIFI_SETTINGS);
                // Opens the system Wi-Fi settings through the standard Settings action.
                startActivity(wifiSettingsIntent);
            }
        });

        refreshView();
    }

    /**
     * This fragment sends no requests, so there is no reply to handle.
     */
    @Override
    public void handleCallBack(Message msg) {

    }
    /**
     * Reads tipMessage and networkAnomalyLayout, so it can only be called once onActivityCreated
     * has bound them.
     */
    public void refreshView() {
        if (getPageState() == 0) {
            tipMessage.setText(context.getResources().getString(R.string.network_anomaly_message));
            networkAnomalyLayout.setVisibility(View.VISIBLE);
        } else {
            networkAnomalyLayout.setVisibility(View.GONE);

            tipMessage.setText(context.getResources().getString(R.string.account_audit_message));
        }
    }
}
