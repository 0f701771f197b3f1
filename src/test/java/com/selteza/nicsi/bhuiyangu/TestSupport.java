package com.selteza.nicsi.bhuiyangu;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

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
        return ctx;
    }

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
}
