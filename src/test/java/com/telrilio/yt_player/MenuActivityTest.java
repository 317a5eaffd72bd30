/*
 * Drives the track menu, the favorites page, the playlist pickers and the track pages together
 * under Robolectric. Each test starts activities from the intents the step before produced and
 * feeds results back with receiveResult. Favorites are checked through the real database, by
 * reading the favorites page as "title/playlist" pairs. Helpers idle the main looper after each
 * click and dialog press, so that posted work, such as a list reload or an image set by
 * MyImageUtil, has run before anything is asserted.
 */
package com.telrilio.yt_player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telrilio.yt_player.activity.MainActivity;
import com.telrilio.yt_player.activity.MakePlaylistActivity;
import com.telrilio.yt_player.activity.MenuActivity;
import com.telrilio.yt_player.activity.MoveToOtherPlaylistActivity;
import com.telrilio.yt_player.activity.MoveToPlaylistActivity;
import com.telrilio.yt_player.activity.NewWindowActivity;
import com.telrilio.yt_player.db.MySql;
import com.telrilio.yt_player.model.Constant;
import com.telrilio.yt_player.model.PageType;
import com.telrilio.yt_player.model.Track;
import com.telrilio.yt_player.utils.MyUtils;
import com.video.tube.hd.R;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    /**
     * The thumbnail is null, so the menu has no image to load for these tracks.
     */
    static final Track SONG = new Track("v1", "Song", "Chan", null, "link1", "3");
    static final Track TUNE = new Track("v2", "Tune", "Band", null, "link2", "0");
    final Context app = RuntimeEnvironment.getApplication();

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Builds the menu intent with the same three extras MainFavorite sends.
     */
    static MenuActivity menu(Track track, boolean isFavorite, String playlist) {
        return start(MenuActivity.class, new Intent().putExtra("EXTRA_TRACK", track)
                .putExtra("EXTRA_IS_FAVORITE", isFavorite).putExtra("EXTRA_PLAYLIST_NAME", playlist));
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main thread before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks a button of the latest alert dialog, e.g. DialogInterface.BUTTON_POSITIVE.
     */
    static void press(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls at most 100 times, 20 ms apart, about two seconds in all, idling the looper each
        // round so that results posted from other threads get applied. The final assertTrue fails
        // the test if done never turned true.
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    static MainActivity favoritesPage() {
        // Storing the favorites icon id makes the new MainActivity open the favorites page
        // directly.
        MyUtils.putGlobalPrefInt(RuntimeEnvironment.getApplication(), Constant.PREF_LAST_OPEN_PAGE, R.id.favoriteButton);
        return start(MainActivity.class, new Intent());
    }

    static ListView list(MainActivity page) {
        // Assumes the page in the container is a ListFragment, as MainFavorite is.
        return ((ListFragment) page.getSupportFragmentManager().findFragmentById(R.id.container)).getListView();
    }

    /** title/playlist of each favorite listed. */
    static String listed(MainActivity page) {
        String listed = "";
        for (int i = 0; i < list(page).getCount(); i++) {
            Cursor row = (Cursor) list(page).getItemAtPosition(i);
            // Columns 2 and 7 are title and playlist in getFavorites' SELECT order, so track
            // "Song" in playlist "A" reads "Song/A".
            listed += row.getString(2) + "/" + row.getString(7) + " ";
        }
        return listed.trim();
    }

    static String entries(Activity menu) {
        String entries = "";
        // Collects the names of the visible entries among these five, in this fixed order,
        // separated by spaces.
        for (int id : new int[] {R.id.menuAddToFavorite, R.id.menuRemoveToFavorite, R.id.menuEditFavorite, R.id.moveFavorite, R.id.menuComments}) {
            if (menu.findViewById(id).getVisibility() == View.VISIBLE) {
                entries += menu.getResources().getResourceEntryName(id) + " ";
            }
        }
        return entries.trim();
    }

    @Test
    public void menuShowsTheTrackAndItsEntries() throws Exception {
        // A file URI to a local image lets the thumbnail's URL read succeed without a network.
        String thumbnail = new File("src/main/res/drawable/ic_logo.png").toURI().toString();
        final MenuActivity menu = menu(new Track("v1", "Song", "Chan", thumbnail, "link", "3"), false, null);
        assertEquals("Song", ((TextView) menu.findViewById(R.id.title)).getText().toString());
        assertEquals("Chan", ((TextView) menu.findViewById(R.id.menuChannel)).getText().toString());
        // A track that is neither stored nor passed as a favorite shows only the add and comments
        // entries.
        assertEquals("menuAddToFavorite menuComments", entries(menu));
        waitFor(() -> ((ImageView) menu.findViewById(R.id.thumbnail)).getDrawable() != null);
        MySql.addFavorite(app, TUNE, "A");
        // A stored track gets the favorite entries even when the extra says false. TUNE, with a
        // count of "0", shows no comments entry, while SONG with "3" does.
        assertEquals("menuRemoveToFavorite menuEditFavorite moveFavorite", entries(menu(TUNE, false, null)));
        assertEquals("menuRemoveToFavorite menuEditFavorite moveFavorite menuComments", entries(menu(SONG, true, "A")));
    }

    @Test
    public void removeAsksFirstThenDeletesFromThePlaylistOrFromAll() throws Exception {
        MySql.addFavorite(app, SONG, "A");
        MySql.addFavorite(app, SONG, "B");
        MenuActivity menu = menu(SONG, true, "A");
        click(menu, R.id.menuRemoveToFavorite);
        // The negative button leaves the menu open and both rows stored.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(menu.isFinishing());
        assertEquals("Song/A Song/B", listed(favoritesPage()));
        click(menu, R.id.menuRemoveToFavorite);
        // With a playlist passed, the positive button closes the menu and deletes only the "A"
        // row. The deletion is waited for rather than checked at once.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(menu.isFinishing());
        waitFor(() -> listed(favoritesPage()).equals("Song/B"));
        MySql.addFavorite(app, SONG, "C");
        // Without a playlist, the removal covers every playlist, here B and C.
        click(menu(SONG, false, null), R.id.menuRemoveToFavorite);
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> !MySql.isFavorite(app, SONG));
    }

    @Test
    public void renameStoresANewTitleAndRefusesABlankOne() throws Exception {
        MySql.addFavorite(app, SONG, "A");
        MySql.addFavorite(app, SONG, "B");
        MenuActivity menu = menu(SONG, true, "A");
        click(menu, R.id.menuEditFavorite);
        // The rename dialog's field starts with the current title.
        EditText title = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.titleEdit);
        assertEquals("Song", title.getText().toString());
        // Blank text counts as empty: it shows the empty_field toast and keeps the menu open.
        title.setText("  ");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.empty_field), ShadowToast.getTextOfLatestToast());
        assertFalse(menu.isFinishing());
        click(menu, R.id.menuEditFavorite);
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.titleEdit)).setText("New");
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(menu.isFinishing());
        // Only the row in playlist A gets the new title; the B row keeps "Song".
        waitFor(() -> listed(favoritesPage()).equals("New/A Song/B"));
    }

    @Test
    public void channelRelatedAndCommentsOpenTheirPage() {
        // Each row gives the menu entry clicked, the page type expected in the started intent and
        // the text expected on that page.
        Object[][] pages = {
            {R.id.menuChannel, PageType.CHANNEL, "CHANNEL: Chan"},
            {R.id.menuRelatedVideos, PageType.RELATED_VIDEOS, "RELATED_VIDEOS: Song"},
            {R.id.menuComments, PageType.COMMENTS, "COMMENTS: Song"},
        };
        for (Object[] expected : pages) {
            MenuActivity menu = menu(SONG, false, null);
            click(menu, (Integer) expected[0]);
            // Each of these entries closes the menu after starting its page.
            assertTrue(menu.isFinishing());
            Intent started = shadowOf(menu).getNextStartedActivity();
            assertEquals(expected[1], started.getSerializableExtra("EXTRA_TYPE"));
            Activity page = start(NewWindowActivity.class, started);
            // NewWindowActivity's content view is a single TextView, so it is the first child of
            // android.R.id.content.
            assertEquals(expected[2], ((TextView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
        }
    }

    @Test
    public void shareOffersNameAndLinkOrSaysItCannotAndCloseCloses() {
        MenuActivity menu = menu(SONG, false, null);
        click(menu, R.id.menuShareLink);
        // With no activity answering the share, the cannot_share toast is shown and the menu still
        // closes.
        assertEquals(app.getString(R.string.cannot_share), ShadowToast.getTextOfLatestToast());
        assertTrue(menu.isFinishing());
        // Registering a resolver for a plain-text ACTION_SEND makes the menu start a chooser
        // instead.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), new ResolveInfo());
        menu = menu(SONG, false, null);
        click(menu, R.id.menuShareLink);
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the title, a newline, then the link.
        assertEquals("Song\nlink1", share.getStringExtra(Intent.EXTRA_TEXT));
        menu = menu(SONG, false, null);
        click(menu, R.id.close);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void favoritesPageListsAllAndOpensTheMenu() {
        MySql.addFavorite(app, SONG, "A");
        MySql.addFavorite(app, TUNE, "B");
        MainActivity page = favoritesPage();
        assertEquals("Song/A Tune/B", listed(page));
        // Position 1 is TUNE, since rows are ordered by playlist, then by title.
        list(page).performItemClick(null, 1, 0);
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("v2", ((Track) started.getParcelableExtra("EXTRA_TRACK")).getId());
        assertTrue(started.getBooleanExtra("EXTRA_IS_FAVORITE", false));
        assertEquals("B", started.getStringExtra("EXTRA_PLAYLIST_NAME"));
    }

    @Test
    public void addToANewPlaylistThenToTheExistingOne() {
        MenuActivity menu = menu(SONG, false, null);
        click(menu, R.id.menuAddToFavorite);
        // The add entry starts MoveToPlaylistActivity with the track, and the test starts that
        // activity itself from the intent.
        Intent toPlaylists = shadowOf(menu).getNextStartedActivity();
        MoveToPlaylistActivity playlists = start(MoveToPlaylistActivity.class, toPlaylists);
        // Row 0 is the new-playlist row, so this click asks MakePlaylistActivity for a name.
        playlists.getListView().performItemClick(null, 0, 0);
        IntentForResult toMake = shadowOf(playlists).getNextStartedActivityForResult();
        // A cancelled result stores nothing and keeps the picker open.
        shadowOf(playlists).receiveResult(toMake.intent, Activity.RESULT_CANCELED, null);
        assertFalse(playlists.isFinishing());
        assertFalse(MySql.isFavorite(app, SONG));
        MakePlaylistActivity make = start(MakePlaylistActivity.class, toMake.intent);
        ((EditText) make.findViewById(R.id.playlist)).setText("Rock");
        click(make, R.id.create);
        // Feeding MakePlaylistActivity's result back makes the picker store SONG in "Rock" and
        // close.
        shadowOf(playlists).receiveResult(toMake.intent, shadowOf(make).getResultCode(), shadowOf(make).getResultIntent());
        assertTrue(playlists.isFinishing());
        assertEquals("Song/Rock", listed(favoritesPage()));
        playlists = start(MoveToPlaylistActivity.class, new Intent().putExtra("EXTRA_TRACK", TUNE));
        // Row 1 is the first stored playlist, because row 0 is the new-playlist entry.
        assertEquals("Rock", playlists.getListView().getItemAtPosition(1));
        playlists.getListView().performItemClick(null, 1, 0);
        // Picking an existing playlist stores the row at once, with no result round trip.
        assertEquals("Song/Rock Tune/Rock", listed(favoritesPage()));
    }

    @Test
    public void makePlaylistRefusesAnEmptyNameAndCancelCloses() {
        MakePlaylistActivity make = start(MakePlaylistActivity.class, new Intent());
        click(make, R.id.create);
        // An empty name shows the empty_field toast and keeps the screen open; cancel then closes
        // it with RESULT_CANCELED.
        assertEquals(app.getString(R.string.empty_field), ShadowToast.getTextOfLatestToast());
        assertFalse(make.isFinishing());
        click(make, R.id.cancel);
        assertTrue(make.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(make).getResultCode());
    }

    @Test
    public void moveToAnotherPlaylistClosesTheMenuAndReloadsFavorites() {
        MySql.addFavorite(app, SONG, "Rock");
        MySql.addFavorite(app, TUNE, "Pop");
        MainActivity page = favoritesPage();
        MenuActivity menu = menu(SONG, true, "Rock");
        click(menu, R.id.moveFavorite);
        IntentForResult toMove = shadowOf(menu).getNextStartedActivityForResult();
        // The menu starts the move picker for a result, with request code 220.
        assertEquals(220, toMove.requestCode);
        MoveToOtherPlaylistActivity move = start(MoveToOtherPlaylistActivity.class, toMove.intent);
        // Back ends the picker with RESULT_CANCELED, which leaves the menu open.
        move.onBackPressed();
        shadowOf(menu).receiveResult(toMove.intent, shadowOf(move).getResultCode(), null);
        assertFalse(menu.isFinishing());
        move = start(MoveToOtherPlaylistActivity.class, toMove.intent);
        // Row 1 is "Pop", since playlists are sorted and "Pop" comes before "Rock".
        assertEquals("Pop", move.getListView().getItemAtPosition(1));
        // The pick moves SONG into Pop, and the picker ends with RESULT_OK.
        move.getListView().performItemClick(null, 1, 0);
        shadowOf(menu).receiveResult(toMove.intent, shadowOf(move).getResultCode(), shadowOf(move).getResultIntent());
        // After RESULT_OK the menu closes. Once the main looper has idled, the favorites page
        // opened earlier lists both tracks in Pop without being restarted.
        assertTrue(menu.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Song/Pop Tune/Pop", listed(page));
    }
}
