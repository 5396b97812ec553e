package com.tallevo.driver.chauffeur.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Drives the rules screen's progress bar while its page loads, hiding it when the load is done.
 */
class RuleWebChromeClient extends WebChromeClient {
    final GetOrderRuleActivity activity;

    RuleWebChromeClient(GetOrderRuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
        activity.progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
        super.onProgressChanged(view, newProgress);
    }
}
