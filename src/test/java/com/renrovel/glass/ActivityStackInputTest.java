/*
 * Drives the activity stack with real input under Robolectric: a touch on a preview page, D-pad
 * keys from a registered external remote, and a locked page's Unlock button. After each input the
 * main looper is idled so posted work runs. Each activity started by the input is taken from the
 * shadow with follow, which checks its class and builds it, so the test continues on the screen a
 * user would reach.
 */
package com.renrovel.glass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.input.InputManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.renrovel.corestandin.Accounts;
import com.renrovel.glass.controllers.PagedGlassActivity;
import com.renrovel.glass.controllers.menu.MenuCell;
import com.renrovel.glass.controllers.other.OtherCategoryActivity;
import com.renrovel.glass.controllers.other.OtherPreviewActivity;
import com.renrovel.glass.controllers.premium.PremiumGlassActivity;
import com.renrovel.glass.controllers.tripinfo.TripInfoCategoryActivity;
import com.renrovel.glass.controllers.tripinfo.TripInfoPreviewActivity;
import com.renrovel.glass.views.base.LockableFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInputDevice;
import org.robolectric.util.ReflectionHelpers;

import unnamed.PageFragment;
import unnamed.ScreenType;

/** The activity stack's input: a tap on a preview page, the remote's keys, a locked page's Unlock button. */
@RunWith(RobolectricTestRunner.class)
public class ActivityStackInputTest {
    /**
     * The id the fake remote is registered with, carried by every key event so that each key comes
     * from that device.
     */
    private static final int REMOTE_ID = 7;

    /**
     * Takes the next intent the activity started, asserts its target is type, and builds and sets
     * up that activity from it. If nothing was started, the test fails here.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** The Other category's preview, from the menu as the start shows it, at its Landmeter page. */
    private static ActivityController<OtherPreviewActivity> otherPreviewAtLandmeter() {
        Activity menu = Launcher.toTheMenu();
        // cell_5 opens the Other category's preview.
        menu.findViewById(R.id.cell_5).performClick();
        ActivityController<OtherPreviewActivity> preview = Robolectric.buildActivity(OtherPreviewActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup();
        // Page 2 is the Landmeter page, and false skips the scroll animation.
        preview.get().pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        return preview;
    }

    /** A finger put down and lifted at a point of the view, a fifth of its height from its top. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Uses window coordinates, matching the root view that receives the events.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 5f;
        long now = SystemClock.uptimeMillis();
        View window = view.getRootView();
        // Sent to the root view so the touch travels down the hierarchy. The up follows 50 ms
        // later, far short of a long press.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A key pressed on the remote, an external D-pad device. */
    private static void press(Activity activity, int keyCode) {
        long now = SystemClock.uptimeMillis();
        // Down and up share one time and carry REMOTE_ID as their device id.
        activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0, 0, REMOTE_ID, 0));
        activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0, 0, REMOTE_ID, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean highlighted(Activity menu, int cellId) {
        // The highlighted cell is the one whose title is shown in lightGreen.
        return ((MenuCell) menu.findViewById(cellId)).mainTitleLabel.getCurrentTextColor() == menu.getColor(R.color.lightGreen);
    }

    @Test
    public void aTapOnAPreviewPageOpensTheCategoryAtThatPage() {
        OtherPreviewActivity preview = otherPreviewAtLandmeter().get();
        // The tap goes to the fragment view of page 2.
        tap(((PageFragment) preview.pageFactory.getFragment(2)).getView());
        PagedGlassActivity category = follow(preview, OtherCategoryActivity.class);
        assertEquals(ScreenType.Landmeter, category.getPageType());
    }

    @Test
    public void theRemotesKeysMoveTheMenusHighlightAndOpenTheCategoryThenMoveAndSelectOnThePreview() {
        InputDevice remote = ShadowInputDevice.makeInputDeviceNamed("remote");
        // The named device gets the remote's id, the D-pad source and the external flag through
        // its private fields before it is added to the input manager.
        ReflectionHelpers.setField(remote, "mId", REMOTE_ID);
        ReflectionHelpers.setField(remote, "mSources", InputDevice.SOURCE_DPAD);
        ReflectionHelpers.setField(remote, "mIsExternal", true);
        shadowOf((InputManager) RuntimeEnvironment.getApplication().getSystemService(Context.INPUT_SERVICE)).addInputDevice(remote);

        Activity menu = Launcher.toTheMenu();
        // The menu starts with cell_1 highlighted; right moves to cell_2, and Enter opens its Trip
        // Info preview.
        assertTrue(highlighted(menu, R.id.cell_1));
        press(menu, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertFalse(highlighted(menu, R.id.cell_1));
        assertTrue(highlighted(menu, R.id.cell_2));
        press(menu, KeyEvent.KEYCODE_ENTER);
        TripInfoPreviewActivity preview = follow(menu, TripInfoPreviewActivity.class);

        // Right, right, then left from page 0 ends on page 1, which center then opens as the
        // Compass category.
        press(preview, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(preview, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(preview, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(1, preview.pager.getCurrentItem());
        press(preview, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(ScreenType.Compass, follow(preview, TripInfoCategoryActivity.class).getPageType());
    }

    @Test
    public void unlockOnALockedPageOpensThePremiumScreenAndTheLockIsCheckedOnReturn() {
        ActivityController<OtherPreviewActivity> preview = otherPreviewAtLandmeter();
        LockableFragment landmeter = (LockableFragment) preview.get().pageFactory.getFragment(2);
        // Unlock starts the premium screen.
        landmeter.lockView.unlockButton.performClick();
        follow(preview.get(), PremiumGlassActivity.class);

        // Premium is switched on while the preview is in the background. The restart cycle brings
        // the preview back, and the lock view must then be detached from the page.
        Accounts.setPremiumForTest(true);
        preview.pause().stop().restart().start().resume();
        assertNull(landmeter.lockView.getParent());
    }
}
