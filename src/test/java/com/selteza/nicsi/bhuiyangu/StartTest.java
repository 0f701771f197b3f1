/*
 * Checks the app's first launch under Robolectric, end to end. SplashScreen runs its startup sync
 * against the server that TestSupport.app() configured, then starts another screen; the test
 * captures that intent and reads the local database through DBHelper. The same intent then builds
 * Home, whose theme menu item must lead to ThemeChange.
 */
package com.selteza.nicsi.bhuiyangu;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.selteza.nicsi.bhuiyangu.activity.COMMAN_PAGES.ThemeChange;
import com.selteza.nicsi.bhuiyangu.activity.Home;
import com.selteza.nicsi.bhuiyangu.activity.SplashScreen;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The start: the launcher syncs the district master from the stand-in, then opens Home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Runs after the test so background work it started finishes and posts its results before the
     * next test builds its screens.
     */
    @After
    public void settle() { TestSupport.settle(); }

    @Test
    public void launcherFillsDistrictsAndOpensHome() {
        // Must come first: it writes the server address and the device properties SplashScreen
        // reads during setup().
        Context ctx = TestSupport.app();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        // peek leaves the intent in place; waitFor keeps idling the main looper so the sync's
        // result gets posted.
        TestSupport.waitFor(() -> shadow.peekNextStartedActivity() != null);
        Intent next = shadow.getNextStartedActivity();
        assertEquals(Home.class.getName(), next.getComponent().getClassName());

        // Reads the rows the sync stored: exactly two districts, ordered by DistId.
        Cursor c = new DBHelper(ctx).getDataByQuery("Select DistName from T_Districts order by DistId");
        assertEquals(2, c.getCount());
        c.moveToFirst();
        assertEquals("रायपुर", c.getString(0));

        // Built from the captured intent, so Home gets whatever extras SplashScreen passed.
        Home home = Robolectric.buildActivity(Home.class, next).setup().get();
        shadowOf(home).clickMenuItem(R.id.action_Theme);
        assertEquals(ThemeChange.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
