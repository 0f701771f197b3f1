/*
 * Runs the app from SplashScreen and follows each activity the current one starts, printing each
 * screen's class name, title and visible text. The loop waits for a started intent, builds that
 * activity with setup and prints it. It stops once the wait fails, the class cannot be loaded, or
 * the intent gives a NullPointerException.
 */
package com.selteza.nicsi.bhuiyangu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selteza.nicsi.bhuiyangu.activity.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not a test): runs the app in its host, Robolectric, with the stand-in
 * server running. It launches the launcher activity, follows the activities each screen starts and
 * prints each screen's visible text.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        TestSupport.app();
        Activity screen = Robolectric.buildActivity(SplashScreen.class).setup().get();
        while (screen != null) {
            System.out.println("== " + screen.getClass().getSimpleName() + ": " + screen.getTitle());
            print(screen.getWindow().getDecorView());
            // The lambda needs an effectively final variable, and screen is reassigned, so current
            // holds the screen being followed.
            Activity current = screen;
            screen = null;
            // Any of the three caught errors ends the walk: screen stays null, so the while
            // condition fails after the message.
            try {
                TestSupport.waitFor(() -> shadowOf(current).peekNextStartedActivity() != null);
                Intent next = shadowOf(current).getNextStartedActivity();
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, next).setup().get();
            } catch (AssertionError | ClassNotFoundException | NullPointerException e) {
                System.out.println("== (no further screen started)");
            }
        }
    }

    private static void print(View v) {
        // Hidden views are skipped together with their children. Non-empty TextViews print
        // indented by two spaces, depth-first in child order.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println("  " + ((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
    }
}
