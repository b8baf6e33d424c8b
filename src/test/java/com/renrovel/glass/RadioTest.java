/*
 * Follows the radio through a stack of activities, from the Entertainment category's search button
 * to the country and station lists, the live search and the player. next builds each activity that
 * the previous one started, and results are handed back by hand with receiveResult, so the tests
 * decide when each screen returns. list gives a list view a size, row finds an entry by the first
 * text of its row view, and radioView finds the player widget inside the category's window. The
 * first test checks playback start and pause, and the second checks that a favourite marked in the
 * live search is kept.
 */
package com.renrovel.glass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.renrovel.glass.controllers.CategoryGlassActivity;
import com.renrovel.glass.controllers.entertainment.EntertainmentCategoryActivity;
import com.renrovel.glass.controllers.radio.LiveSearchRadioActivity;
import com.renrovel.glass.controllers.radio.SearchRadioActivity;
import com.renrovel.glass.controllers.radio.SelectRadioActivity;
import com.renrovel.glass.managers.app.GlassApplication;
import com.renrovel.glass.views.radio.RadioView;
import com.renrovel.servicestandin.ServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import unnamed.RadioStreamPlayer;

/** The radio of the activity stack: from the Entertainment category's search button to the station lists and the player. */
@RunWith(RobolectricTestRunner.class)
public class RadioTest {
    /**
     * Idles before reading the intent so work posted by a click has started the activity, and
     * idles after building so its first data load has run.
     */
    private static Activity next(Activity from, Class<?> expected) {
        shadowOf(Looper.getMainLooper()).idle();
        // peekNextStartedActivity leaves the intent queued, so a later getNextStartedActivity on
        // the same screen can still pass it to receiveResult.
        Intent started = shadowOf(from).peekNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(expected.asSubclass(Activity.class), started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return shown;
    }

    private static EntertainmentCategoryActivity category() {
        // Builds the Entertainment category directly from its start intent, skipping the menu.
        return Robolectric.buildActivity(EntertainmentCategoryActivity.class, CategoryGlassActivity.createStartIntent(
                RuntimeEnvironment.getApplication(), EntertainmentCategoryActivity.class, 0, false)).setup().get();
    }

    private static SearchRadioActivity openSearch(EntertainmentCategoryActivity category) {
        category.hudMenu.searchButton.performClick();
        return (SearchRadioActivity) next(category, SearchRadioActivity.class);
    }

    private static ListView list(Activity activity) {
        ListView list = activity.findViewById(R.id.listView);
        // A measure spec of 0 means unspecified with size 0; the later layout gives the list a
        // 1000×2000 area.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /**
     * Each row view is built fresh through the adapter with no convertView, and its first text is
     * compared with title; a title that is not found throws, so a call also works as an assertion.
     */
    private static int row(ListView list, String title) {
        for (int i = 0; i < list.getCount(); i++) {
            if (Launcher.texts(list.getAdapter().getView(i, null, list)).get(0).equals(title)) {
                return i;
            }
        }
        throw new AssertionError(title + " is not listed");
    }

    /**
     * Depth-first search for the first RadioView under view, or null when there is none.
     */
    private static RadioView radioView(View view) {
        if (view instanceof RadioView) {
            return (RadioView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RadioView found = radioView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void pickingAStationOfACountryClosesTheSearchAndPlaysItUntilPaused() {
        ServiceStandIn.start();
        EntertainmentCategoryActivity category = category();
        SearchRadioActivity search = openSearch(category);
        // Switching the search to countries loads the country list, and idling lets it fill before
        // the list is read.
        search.findViewById(R.id.search_in_country).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView countries = list(search);
        countries.performItemClick(null, row(countries, "Germany"), 0);

        Activity select = next(search, SelectRadioActivity.class);
        ListView stations = list(select);
        // The country lists exactly three stations.
        assertEquals(3, stations.getCount());
        stations.performItemClick(null, row(stations, "Rhein Rock"), 0);

        ShadowActivity shadow = shadowOf(select);
        assertTrue(select.isFinishing());
        // Picking a station finishes the selection screen with RESULT_OK and makes the station
        // current in the radio presenter right away.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("Rhein Rock", GlassApplication.getRadioPresenter(GlassApplication.getInstance())
                .getPublicState().getCurrentRadioStation().getName());
        // The result is handed back by hand, using the search's still-queued intent; on receiving
        // it the search screen finishes too.
        shadowOf(search).receiveResult(shadowOf(search).getNextStartedActivity(), shadow.getResultCode(), null);
        assertTrue(search.isFinishing());

        RadioStreamPlayer player = GlassApplication.getAudioManager(GlassApplication.getInstance());
        // Playback starts asynchronously, so the test waits until the underlying media player
        // reports that it is playing.
        assertTrue(Launcher.await(() -> player.mediaPlayer.isPlaying()));
        RadioView radio = radioView(category.getWindow().getDecorView());
        assertEquals("Rhein Rock", radio.stationTitle);
        assertTrue(player.isPlaying() && radio.playing);
        // Pause is driven through the category's play/pause handler, after which the media player,
        // the stream player and the radio view must all report stopped.
        category.onPlayPauseClicked();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.mediaPlayer.isPlaying() || player.isPlaying() || radio.playing);
    }

    @Test
    public void aStationMarkedFavouriteInTheLiveSearchShowsUnderFavorites() {
        SearchRadioActivity search = openSearch(category());
        search.findViewById(R.id.searchLinearLayout).performClick();
        Activity live = next(search, LiveSearchRadioActivity.class);
        TextView field = live.findViewById(R.id.searchRadioEditTextView);
        field.setText("jazz");
        // The search is triggered by the keyboard's search action, the same as pressing search on
        // the soft keyboard.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        ListView stations = list(live);
        // The favourite button is clicked on a row view built by the adapter, so the listener set
        // when the row is built does the work even though the view is not attached.
        stations.getAdapter().getView(row(stations, "Harbour Jazz"), null, stations)
                .findViewById(R.id.stationFavoriteButton).performClick();

        live.findViewById(R.id.closeImageButton).performClick();
        assertTrue(live.isFinishing());
        // Closing the live search returns RESULT_CANCELED to the search screen, which then
        // switches to favourites.
        shadowOf(search).receiveResult(shadowOf(search).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        search.findViewById(R.id.search_in_favorites).performClick();
        ListView favorites = list(search);
        // The favourites list holds exactly one entry, and row throws if it is not the station
        // marked above.
        assertEquals(1, favorites.getCount());
        row(favorites, "Harbour Jazz");
    }
}
