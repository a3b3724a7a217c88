/*
 * Robolectric tests that drive MainActivity through its fields, views and menu and check the
 * square-root result, the soft keyboard, the ad banner and interstitials, and the billing screen.
 * Each test launches its own activity, through launch or an ActivityController when it must
 * destroy it. The billing test swaps the static BillingService.instance and puts a new one back.
 * Native graphics mode lets start draw real pixels into its bitmap.
 */
package com.quavalin.square;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.io.FileOutputStream;

import billing.BillingService;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest
{
    /**
     * setup runs create, start, resume and visible, so the views are laid out and focus is settled
     * before a test acts.
     */
    private static MainActivity launch() { return Robolectric.buildActivity(MainActivity.class).setup().get(); }

    private static boolean keyboard(Activity a)
    {
        // Reads the shadow input method manager's record of whether the soft keyboard was last
        // shown or hidden.
        return shadowOf((InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible();
    }

    private static String result(MainActivity a) { return a.editResult.getText().toString(); }

    private static String banner(Activity a) { return ((TextView) a.findViewById(R.id.banner_view)).getText().toString(); }

    /** Job 1; README's start command runs this alone and looks at target/screen.png. */
    @Test
    public void start() throws Exception
    {
        MainActivity a = launch();
        assertTrue(a.editNumber.hasFocus());
        assertTrue(keyboard(a));

        // The decor view is drawn at its laid-out size; the path is relative to the working
        // directory, so the target folder must already exist or FileOutputStream throws.
        View root = a.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void editingRecomputesUntilUnbound()
    {
        MainActivity a = launch();
        // Typing recomputes at once; with the starting places sqrt(2) comes out as 1.0, as
        // RoundResult gives for 0 places.
        a.editNumber.setText("2");
        assertEquals("1.0", result(a));
        // Each text that is not a number (empty, a lone minus, a lone point) must clear the
        // result; 16 is typed first each time so that a stale 4.0 would show.
        for (String text : new String[] {"", "-", "."}) {
            a.editNumber.setText("16");
            assertEquals("4.0", result(a));
            a.editNumber.setText(text);
            assertEquals("", result(a));
        }

        // Binding again adds one text watcher and unbinding removes just that one; a second unbind
        // throws.
        int watchers = shadowOf(a.editNumber).getWatchers().size();
        Unbinder unbinder = ButterKnife.bind(a);
        assertEquals(watchers + 1, shadowOf(a.editNumber).getWatchers().size());
        unbinder.unbind();
        assertEquals(watchers, shadowOf(a.editNumber).getWatchers().size());
        assertThrows(IllegalStateException.class, unbinder::unbind);
    }

    @Test
    public void roundResultKeepsThePlaces()
    {
        MainActivity a = new MainActivity();
        // The delta is 0, so the doubles must match the literals exactly: sqrt(2) = 1.41421356…
        // gives 1.0, 1.41 and 1.414213562 for 0, 2 and 9 places. The activity is never launched,
        // so RoundResult must not touch views.
        assertEquals(1.0, a.RoundResult(Math.sqrt(2), 0), 0);
        assertEquals(1.41, a.RoundResult(Math.sqrt(2), 2), 0);
        assertEquals(1.414213562, a.RoundResult(Math.sqrt(2), 9), 0);
    }

    @Test
    public void calcComputesHidesKeyboardAndCounts()
    {
        MainActivity a = launch();
        a.editNumber.setText("16");
        // Typing 16 already computed 4.0, so the result is cleared first to show that the click
        // itself recomputes.
        a.editResult.setText("");
        a.btnCalc.performClick();
        assertEquals("4.0", result(a));
        assertFalse(keyboard(a));
        assertEquals(1, a.iReclame);
    }

    @Test
    public void negativeNumberShowsErrorAndKeepsResult()
    {
        MainActivity a = launch();
        a.editNumber.setText("16");
        // The error toast shows, the earlier 4.0 stays, and all of "-4" (positions 0 to 2) is
        // selected so the next keystroke replaces it.
        a.editNumber.setText("-4");
        assertEquals(a.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertEquals("4.0", result(a));
        assertEquals(0, a.editNumber.getSelectionStart());
        assertEquals(2, a.editNumber.getSelectionEnd());
    }

    @Test
    public void clearEmptiesFieldsAndAsksForKeyboard()
    {
        MainActivity a = launch();
        a.editNumber.setText("16");
        a.btnCalc.performClick();
        // Focus is moved away first, so the test shows that clear itself brings focus back and
        // raises the keyboard.
        a.editResult.requestFocus();
        a.btnClear.performClick();
        assertEquals("", a.editNumber.getText().toString());
        assertEquals("", result(a));
        assertTrue(a.editNumber.hasFocus());
        assertTrue(keyboard(a));
    }

    @Test
    public void seekBarMovesCursorAndRecomputesOnRelease()
    {
        MainActivity a = launch();
        a.editNumber.setText("2");
        a.editNumber.setSelection(0);
        a.seekBar.setProgress(2);
        assertEquals(1, a.editNumber.getSelectionStart());
        // Calling onStopTrackingTouch stands in for letting go of the bar: sqrt(2) is rounded to
        // progress 2 places, 1.41, and the action counts like a click.
        a.onStopTrackingTouch(a.seekBar);
        assertEquals("1.41", result(a));
        assertFalse(keyboard(a));
        assertEquals(1, a.iReclame);
    }

    @Test
    public void adsShowBannerAndEveryFifteenthInterstitial()
    {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = controller.get();
        // The stub banner shows "Ad" only after loadAd, so this proves ads load on start when
        // nothing was bought.
        assertEquals("Ad", banner(a));
        a.editNumber.setText("16");
        // Clicks and releases alternate, and each counts as one action; the expected counts put
        // interstitials at the 6th and 16th actions.
        for (int action = 1; action <= 16; action++) {
            if (action % 2 == 0) a.btnCalc.performClick(); else a.onStopTrackingTouch(a.seekBar);
            assertEquals(action < 6 ? 0 : action < 16 ? 1 : 2, ShadowDialog.getShownDialogs().size());
        }
        Dialog interstitial = ShadowDialog.getLatestDialog();
        assertTrue(interstitial.isShowing());
        // Destroying the activity must dismiss the interstitial that is still showing.
        controller.destroy();
        assertFalse(interstitial.isShowing());
    }

    @Test
    public void settingsOpensBillingAndBackReturns()
    {
        MainActivity a = launch();
        RoboMenu menu = new RoboMenu(a);
        // The menu is built into a RoboMenu so that its real settings item can be passed in, and
        // the call must report it handled.
        a.onCreateOptionsMenu(menu);
        assertTrue(a.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
        FragmentManager fragments = a.getFragmentManager();
        // Fragment transactions commit later; running the pending ones now makes the billing
        // fragment findable in the content view.
        fragments.executePendingTransactions();
        Fragment billing = fragments.findFragmentById(android.R.id.content);
        assertTrue(billing instanceof FragmentBilling && billing.isVisible());

        // Popping returns true only when there was a back stack entry, so opening settings must
        // add one; after that, Home finishes the activity.
        assertTrue(fragments.popBackStackImmediate());
        assertNull(fragments.findFragmentById(android.R.id.content));
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertTrue(a.isFinishing());
    }

    @Test
    public void buyingRemovesAdsOnlyWhenPaid()
    {
        MainActivity a = launch();
        shadowOf(a).clickMenuItem(R.id.action_settings);
        a.getFragmentManager().executePendingTransactions();
        View buy = a.findViewById(R.id.btnBuy);
        // The stub refuses every purchase, so the toast shows and nothing is stored.
        buy.performClick();
        assertEquals(a.getString(R.string.not_purchased), ShadowToast.getTextOfLatestToast());
        assertFalse(FragmentBilling.getIsPurchased(a));

        // A paying service serves this one click. It is replaced in finally because instance is
        // static and would otherwise reach later tests.
        BillingService.instance = new BillingService() {
            @Override
            public boolean purchase(Activity activity, String productId) { return true; }
        };
        try {
            buy.performClick();
        } finally {
            BillingService.instance = new BillingService();
        }
        assertTrue(FragmentBilling.getIsPurchased(a));

        // A new activity reads the stored flag and shows no banner text and no interstitial after
        // six clicks, the count at which one appears when ads are on.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity b = controller.get();
        assertEquals("", banner(b));
        b.editNumber.setText("16");
        for (int action = 0; action < 6; action++) b.btnCalc.performClick();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        controller.destroy();
    }
}
