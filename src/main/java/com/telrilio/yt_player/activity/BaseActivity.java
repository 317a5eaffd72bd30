package com.telrilio.yt_player.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.video.tube.hd.R;

/**
 * Shows the pages of a screen in its container and its banner in the ad holder.
 */
public class BaseActivity extends FragmentActivity {

    /**
     * A null fragment leaves the page as it is.
     */
    protected void changePage(Fragment fragment) {
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }

    protected void initAds(String adUnitId, boolean isVisible) {
        AdView adView = new AdView(this);
        adView.setAdUnitId(adUnitId);
        adView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        ((ViewGroup) findViewById(R.id.adHolder)).addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
