package com.selteza.nicsi.bhuiyangu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selteza.nicsi.bhuiyangu.activity.Home;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: the stand-in server, the device the host plays, and waiting for background work. */
public final class TestSupport {
    private static StandInServer server;

    /** Starts the stand-in server once and points the app's SOAP address setting at it. */
    public static Context app() {
        if (server == null) server = StandInServer.start(0);
        Context ctx = RuntimeEnvironment.getApplication();
        ctx.getSharedPreferences("BhuiyanSettings", Context.MODE_PRIVATE).edit()
                .putString("SOAP_ADDRESS", server.url()).commit();
        plainPhone(ctx);
        try { // a snackbar of an earlier test stays "current" in Material's static manager and would hold back new ones
            java.lang.reflect.Field manager = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
            manager.setAccessible(true);
            manager.set(null, null);
        } catch (ReflectiveOperationException e) { throw new RuntimeException(e); }
        return ctx;
    }

    /** The stand-in server started by app(), to read what it stored. */
    public static StandInServer server() { return server; }

    /** The host plays a plain phone, so SplashScreen's emulator check passes. */
    static void plainPhone(Context ctx) {
        ShadowBuild.setFingerprint("samsung/a52/a52:13/TP1A/1:user/release-keys");
        ShadowBuild.setBrand("samsung");
        ShadowBuild.setDevice("a52");
        ShadowBuild.setProduct("a52");
        ShadowBuild.setModel("SM-A525F");
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setHardware("qcom");
        ShadowBuild.setBoard("lito");
        ShadowBuild.setRadioVersion("A525FXXU4CVJB");
        ShadowBuild.setTags("release-keys");
        Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2a9c0e1b7d4e63");
    }

    /** Runs the main looper until the condition holds (background tasks post their results to it). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** Waits for the background tasks still running (Home's master syncs) and hands on their results, so none lands in the next test's setup. */
    public static void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks an entry of a drop-down field as the user does: waits for the list, then fires the field's item click. */
    public static void choose(AutoCompleteTextView v, String entry) {
        waitFor(() -> v.getAdapter() != null && indexOf(v, entry) >= 0);
        int p = indexOf(v, entry);
        v.setText(entry, false);
        v.getOnItemClickListener().onItemClick(null, null, p, p);
    }

    private static int indexOf(AutoCompleteTextView v, String entry) {
        for (int i = 0; i < v.getAdapter().getCount(); i++) if (entry.equals(String.valueOf(v.getAdapter().getItem(i)))) return i;
        return -1;
    }

    /** Waits for the screen that the activity starts, checks its class and opens it with the intent the program built. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().get();
    }

    /** Text of the snackbar the screen shows, or null; the clock moves on in small steps, so one shown before by another screen can leave first. */
    public static String snackbar(Activity a) {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            TextView t = a.findViewById(com.google.android.material.R.id.snackbar_text);
            if (t != null) return t.getText().toString();
        }
        return null;
    }

    /**
     * Lets the snackbar the screen shows run out, as the user's pace would. One shown while another is still up waits in
     * Material's queue, which holds it only weakly: a garbage collection meanwhile loses it, and it never comes up.
     */
    public static void snackbarGone(Activity a) {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (a.findViewById(com.google.android.material.R.id.snackbar_text) == null) return;
        }
    }

    /** Texts of all snackbars up in the view tree, one a line (a warning can come up while another still shows). */
    public static String snackbars(View v) {
        if (v.getId() == com.google.android.material.R.id.snackbar_text) return ((TextView) v).getText() + "\n";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(snackbars(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** The rows a list shows, one a line (waits for the list to be filled). */
    public static String shown(ListView lv) {
        waitFor(() -> lv.getAdapter() != null);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) b.append(lv.getAdapter().getItem(i)).append('\n');
        return b.toString();
    }

    /** Clicks the card at the given place in Home's grid. */
    public static void clickHomeCard(Home home, int place) {
        RecyclerView rv = home.findViewById(R.id.card_view_recycler_list_Home);
        layOut(rv);
        rv.findViewHolderForAdapterPosition(place).itemView.performClick();
    }

    /** Lays the view out on a 1080 x 1920 screen, so that a list has its rows as children. */
    public static void layOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** Keeps a copy of standard output while a test runs: the stand-in prints the OTPs it sends there in place of an SMS. */
    public static final class Printed extends org.junit.rules.ExternalResource {
        private final java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
        private java.io.PrintStream stdout;

        @Override protected void before() {
            stdout = System.out;
            System.setOut(new java.io.PrintStream(new java.io.OutputStream() {
                @Override public void write(int b) { printed.write(b); stdout.write(b); }
            }, true));
        }

        @Override protected void after() { System.setOut(stdout); }

        @Override public String toString() { return printed.toString(); }
    }
}
