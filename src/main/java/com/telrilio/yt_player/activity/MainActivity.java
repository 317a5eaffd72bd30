/*
 * Hosts the app's main screen: a bar of image buttons that each swap in one page fragment, plus a
 * settings button that opens a separate screen. On creation it starts loading an interstitial ad
 * and wires every view in the bar to the shared menuListener. It then restores the page saved in
 * global preferences by simulating a click on that page's button, so startup and user taps take
 * the same path. menuListener highlights the chosen button, saves its id as the last open page and
 * hands the new fragment to changePage.
 */
package com.telrilio.yt_player.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.telrilio.yt_player.app.SettingsActivity;
import com.telrilio.yt_player.bookmarks.Bookmarks;
import com.telrilio.yt_player.fragment.MainCategories;
import com.telrilio.yt_player.fragment.MainFavorite;
import com.telrilio.yt_player.fragment.MainLastView;
import com.telrilio.yt_player.fragment.MainSearch;
import com.telrilio.yt_player.model.Constant;
import com.telrilio.yt_player.utils.MyUtils;
import com.video.tube.hd.R;

public class MainActivity extends BaseActivity {

    /**
     * Id of the menu view last clicked. It is set from the saved preference at startup and updated
     * by every menuListener click except settings, which returns first.
     */
    private int mCurrentPageId;
    private ImageView mSearchButton;
    private ImageView mLastViewButton;
    private ImageView mFavoriteButton;
    private ImageView mCategoriesButton;
    private ImageView mSettingsButton;
    private ImageView mBookmarkButton;
    private ImageView mLogo;
    /**
     * Created and told to load in onCreate. The restore switch shows it only if it reports loaded
     * at that moment.
     */
    private InterstitialAd mInterstitial;

    @Override
    protected void onCreate(Bundle savedInstances) {

        // The content view is set before super.onCreate, so the base class's onCreate already runs
        // with this layout inflated.
        setContentView(R.layout.activity_main);

        super.onCreate(savedInstances);

        // Create the interstitial
        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

        // Create ad request
        AdRequest adRequest = new AdRequest.Builder().build();
        // Begin loading the interstitial
        mInterstitial.loadAd(adRequest);

        // Every view here, the logo included, shares one listener that dispatches on the view id.
        // All buttons must be found before the restore switch below, since performClick goes
        // through that listener and it sets the icons of all five page buttons.
        mSettingsButton = findViewById(R.id.settingsButton);
        mSettingsButton.setOnClickListener(menuListener);

        mLastViewButton = findViewById(R.id.lastViewButton);
        mLastViewButton.setOnClickListener(menuListener);

        mLogo = findViewById(R.id.logo);
        mLogo.setOnClickListener(menuListener);

        mSearchButton = findViewById(R.id.searchButton);
        mSearchButton.setOnClickListener(menuListener);

        mCategoriesButton = findViewById(R.id.categoriesButton);
        mCategoriesButton.setOnClickListener(menuListener);

        mBookmarkButton = findViewById(R.id.bookmarkButton);
        mBookmarkButton.setOnClickListener(menuListener);

        mFavoriteButton = findViewById(R.id.favoriteButton);
        mFavoriteButton.setOnClickListener(menuListener);

        // Restores the last page, or the categories page when nothing is saved. Example: a saved
        // R.id.favoriteButton shows the ad if it is loaded, then performClick runs menuListener,
        // which builds MainFavorite and writes the same id back to preferences.
        mCurrentPageId = MyUtils.getGlobalPrefInt(this, Constant.PREF_LAST_OPEN_PAGE, R.id.categoriesButton);
        switch (mCurrentPageId) {
            case R.id.searchButton:
                if (mInterstitial != null && mInterstitial.isLoaded()) {
                    mInterstitial.show();
                }
                mSearchButton.performClick();
                break;
            case R.id.categoriesButton:
                if (mInterstitial != null && mInterstitial.isLoaded()) {
                    mInterstitial.show();
                }
                mCategoriesButton.performClick();
                break;
            case R.id.favoriteButton:
                if (mInterstitial != null && mInterstitial.isLoaded()) {
                    mInterstitial.show();
                }
                mFavoriteButton.performClick();
                break;
            case R.id.lastViewButton:
                if (mInterstitial != null && mInterstitial.isLoaded()) {
                    mInterstitial.show();
                }
                mLastViewButton.performClick();
                break;
            case R.id.bookmarkButton:
                if (mInterstitial != null && mInterstitial.isLoaded()) {
                    mInterstitial.show();
                }
                mBookmarkButton.performClick();
                break;
            // Any other saved id lands here, such as the logo's id, which the listener does store
            // when the logo is tapped. Search is opened and no interstitial is tried.
            default:
                mSearchButton.performClick();
                break;
        }
        initAds("YOUR_AD_UNIT_ID", true);
    }

    /**
     * Settings starts SettingsActivity and returns before the page id is saved, so it is never
     * restored as the start page. Each of the five page buttons sets its own icon to the active
     * drawable and the other four to inactive ones, then builds the matching fragment.
     */
    protected View.OnClickListener menuListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Fragment frag = null;
            switch (v.getId()) {
                case R.id.settingsButton:
                    startActivity(new Intent(MainActivity.this, SettingsActivity.class));
                    return;
                case R.id.searchButton:
                    mLastViewButton.setImageResource(R.drawable.ic_menu_watch);
                    mSearchButton.setImageResource(R.drawable.ic_search_blue);
                    mFavoriteButton.setImageResource(R.drawable.ic_favorite_gray);
                    mCategoriesButton.setImageResource(R.drawable.ic_cat_gray);
                    mBookmarkButton.setImageResource(R.drawable.ic_bookmark);
                    frag = new MainSearch();
                    break;
                case R.id.categoriesButton:
                    frag = new MainCategories();
                    mLastViewButton.setImageResource(R.drawable.ic_menu_watch);
                    mCategoriesButton.setImageResource(R.drawable.ic_cat_blue);
                    mSearchButton.setImageResource(R.drawable.ic_search_gray);
                    mFavoriteButton.setImageResource(R.drawable.ic_favorite_gray);
                    mBookmarkButton.setImageResource(R.drawable.ic_bookmark);
                    break;
                case R.id.favoriteButton:
                    frag = new MainFavorite();
                    mLastViewButton.setImageResource(R.drawable.ic_menu_watch);
                    mSearchButton.setImageResource(R.drawable.ic_search_gray);
                    mFavoriteButton.setImageResource(R.drawable.ic_favorite_blue);
                    mCategoriesButton.setImageResource(R.drawable.ic_cat_gray);
                    mBookmarkButton.setImageResource(R.drawable.ic_bookmark);
                    break;
                case R.id.lastViewButton:
                    mLastViewButton.setImageResource(R.drawable.ic_menu_watch_active);
                    mSearchButton.setImageResource(R.drawable.ic_search_gray);
                    mFavoriteButton.setImageResource(R.drawable.ic_favorite_gray);
                    mCategoriesButton.setImageResource(R.drawable.ic_cat_gray);
                    mBookmarkButton.setImageResource(R.drawable.ic_bookmark);
                    frag = new MainLastView();
                    break;
                case R.id.bookmarkButton:
                    frag = new Bookmarks();
                    mLastViewButton.setImageResource(R.drawable.ic_menu_watch);
                    mCategoriesButton.setImageResource(R.drawable.ic_cat_gray);
                    mSearchButton.setImageResource(R.drawable.ic_search_gray);
                    mFavoriteButton.setImageResource(R.drawable.ic_favorite_gray);
                    mBookmarkButton.setImageResource(R.drawable.ic_bookmark_active);
                    break;
                // The logo and any other id reach here. frag stays null, yet the id is still saved
                // and null is passed to changePage.
                default:
                    break;
            }
            mCurrentPageId = v.getId();
            // Written on every page click, including the simulated one from onCreate, so the next
            // launch reopens this page.
            MyUtils.putGlobalPrefInt(MainActivity.this, Constant.PREF_LAST_OPEN_PAGE, v.getId());
            Log.i("onClick ", "menu");
            changePage(frag);
        }
    };
}
