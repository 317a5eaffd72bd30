/*
 * Checks the main screen under Robolectric: which page fragment sits in the container, which
 * bottom icon shows its active form, and which id is stored under PREF_LAST_OPEN_PAGE for the next
 * launch. Each launch builds a fresh activity, so reopening can only come from the stored
 * preference. screen reduces this state to one string: the fragment's class name followed by each
 * active icon's resource name.
 */
package com.telrilio.yt_player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;
import com.telrilio.yt_player.activity.MainActivity;
import com.telrilio.yt_player.app.SettingsActivity;
import com.telrilio.yt_player.model.Constant;
import com.telrilio.yt_player.utils.MyUtils;
import com.video.tube.hd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup runs create, start and resume, so fragments and the ad view are in place when it
     * returns.
     */
    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The page open and the active page icons. */
    static String screen(MainActivity activity) {
        String screen = activity.getSupportFragmentManager().findFragmentById(R.id.container).getClass().getSimpleName();
        for (int id : new int[] {R.id.searchButton, R.id.categoriesButton, R.id.favoriteButton, R.id.lastViewButton, R.id.bookmarkButton}) {
            // Robolectric records the resource id a drawable was built from, and its entry name
            // tells which icon variant is set.
            int icon = shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
            String name = activity.getResources().getResourceEntryName(icon);
            // Only names ending in "_blue" or "_active" count as active, so the categories page
            // gives "MainCategories ic_cat_blue".
            screen += name.endsWith("_blue") || name.endsWith("_active") ? " " + name : "";
        }
        return screen;
    }

    private static int storedPage(MainActivity activity) {
        return MyUtils.getGlobalPrefInt(activity, Constant.PREF_LAST_OPEN_PAGE, 0);
    }

    @Test
    public void firstLaunchOpensCategories() {
        assertEquals("MainCategories ic_cat_blue", screen(launch()));
    }

    @Test
    public void eachIconShowsItsPageAndIsReopened() {
        // Each row pairs an icon id with the screen expected both after clicking it and after a
        // relaunch.
        Object[][] pages = {
            {R.id.searchButton, "MainSearch ic_search_blue"},
            {R.id.categoriesButton, "MainCategories ic_cat_blue"},
            {R.id.favoriteButton, "MainFavorite ic_favorite_blue"},
            {R.id.lastViewButton, "MainLastView ic_menu_watch_active"},
            {R.id.bookmarkButton, "Bookmarks ic_bookmark_active"},
        };
        for (Object[] page : pages) {
            MainActivity activity = launch();
            MenuActivityTest.click(activity, (Integer) page[0]);
            assertEquals(page[1], screen(activity));
            // The stored value is the clicked view's id itself.
            assertEquals(page[0], storedPage(activity));
            assertEquals(page[1], screen(launch()));
        }
    }

    @Test
    public void logoKeepsThePageAndTheNextLaunchOpensSearch() {
        MainActivity activity = launch();
        MenuActivityTest.click(activity, R.id.logo);
        assertEquals("MainCategories ic_cat_blue", screen(activity));
        // The logo click stores its own id while the page stays on categories, and the next launch
        // then opens search.
        assertEquals(R.id.logo, storedPage(activity));
        assertEquals("MainSearch ic_search_blue", screen(launch()));
    }

    @Test
    public void settingsOpensSettingsAndStoresNothing() {
        MainActivity activity = launch();
        MenuActivityTest.click(activity, R.id.settingsButton);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("MainCategories ic_cat_blue", screen(activity));
        // The settings click starts SettingsActivity and leaves the stored page at the categories
        // id.
        assertEquals(R.id.categoriesButton, storedPage(activity));
    }

    @Test
    public void adsShowNothingAndTheScreenWorks() {
        MainActivity activity = launch();
        // The banner is added as the holder's first child, and loading it starts no activity.
        assertTrue(((ViewGroup) activity.findViewById(R.id.adHolder)).getChildAt(0) instanceof AdView);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("MainCategories ic_cat_blue", screen(activity));
    }
}
