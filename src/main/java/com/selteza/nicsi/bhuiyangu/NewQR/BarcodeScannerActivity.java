/*
 * Scans frames until a QR code is found, then returns it to the caller and closes. Frames come
 * either from the static FRAME_SOURCE or from the back camera's preview: onPreviewFrame stores the
 * newest NV21 buffer in LastFrame and wakes waiters, and the one scan thread started by StartScan
 * takes it through nextFrame, turns it into a Bitmap and hands it to decode. decode uses the Play
 * services detector when it is operational and zxing otherwise. The activity's monitor guards
 * LastFrame, and the detector's monitor keeps decode from running against a detector that
 * onDestroy has released.
 */
package com.selteza.nicsi.bhuiyangu.NewQR;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;

import java.io.ByteArrayOutputStream;

/**
 * Reads a QR code from the camera and returns it as the "Barcode" extra with
 * CommonStatusCodes.SUCCESS. Extras: "AutoFocus" and "UseFlash" (booleans). Frames are decoded by
 * the Play services BarcodeDetector when it is operational, otherwise by zxing.
 */
public class BarcodeScannerActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /** Supplies the frames to scan, one Bitmap per call. */
    public interface FrameSource {
        Bitmap nextFrame() throws InterruptedException;
    }

    /** When set, frames come from here instead of the camera (for a host that has no camera). */
    public static FrameSource FRAME_SOURCE;

    /**
     * The request code passed with the camera permission request in onCreate.
     */
    private static final int RC_HANDLE_CAMERA_PERM = 2;
    /**
     * Set from the intent extras in onCreate; surfaceCreated applies each one only when the camera
     * reports the matching mode as supported.
     */
    boolean AutoFocus, UseFlash;
    BarcodeDetector detector;
    Camera camera;
    /**
     * Preview size in pixels, read once the camera parameters are set; nextFrame needs it to
     * interpret the raw NV21 bytes, which carry no size of their own.
     */
    int FrameWidth, FrameHeight;
    /**
     * Newest preview buffer not yet scanned, guarded by this activity's monitor. Each new frame
     * overwrites it, so frames that arrive while decode is busy are dropped except the latest, and
     * nextFrame nulls it so no buffer is scanned twice.
     */
    byte[] LastFrame;
    /**
     * Stays set after the thread ends, so StartScan never starts a second one on this screen.
     */
    Thread ScanThread;
    /**
     * Guarded by the detector's monitor; once onDestroy sets it, decode returns null instead of
     * using the released detector.
     */
    private boolean DetectorReleased;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new BhuiyanHelper().SetCurrentTheme(this);
        setContentView(R.layout.activity_barcode_scanner);
        AutoFocus = getIntent().getBooleanExtra("AutoFocus", false);
        UseFlash = getIntent().getBooleanExtra("UseFlash", false);
        // Restricted to QR_CODE, so detect reports no other barcode format.
        detector = new BarcodeDetector.Builder(this).setBarcodeFormats(Barcode.QR_CODE).build();

        // With a frame source set, scanning starts at once and the camera, the preview surface and
        // the permission are never touched.
        if (FRAME_SOURCE != null) {
            StartScan();
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            ((SurfaceView) findViewById(R.id.preview)).getHolder().addCallback(this);
        } else {
            // The answer arrives in onRequestPermissionsResult; until then no surface callback is
            // registered and nothing is scanned.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, RC_HANDLE_CAMERA_PERM);
        }
    }

    // Without the camera permission the screen closes with no "Barcode" extra.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // recreate runs onCreate again, which now finds the permission granted and registers the
        // surface callback. An empty grantResults, as when the request is interrupted, counts as a
        // refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) recreate();
        else finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Opens the first back-facing camera; it returns null on a device without one, which
            // fails on the next line and lands in the catch below.
            camera = Camera.open();
            Camera.Parameters params = camera.getParameters();
            // Continuous-picture focus is set only when the caller asked for autofocus and the
            // camera lists that mode.
            if (AutoFocus && params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            // getSupportedFlashModes returns null on a camera with no flash, so the null check has
            // to come before contains.
            if (UseFlash && params.getSupportedFlashModes() != null && params.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_TORCH))
                params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(params);
            // Read after setParameters, because this is the size the preview frames will have; the
            // default preview format is NV21, which nextFrame assumes.
            FrameWidth = params.getPreviewSize().width;
            FrameHeight = params.getPreviewSize().height;
            // Rotates only what is drawn on the surface; the buffers handed to onPreviewFrame keep
            // the sensor's orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            // Registered before startPreview so that the first frames already reach
            // onPreviewFrame.
            camera.setPreviewCallback(this);
            camera.startPreview();
            StartScan();
        } catch (Exception e) {
            // Any failure, such as a camera in use or missing, closes the screen without setting a
            // result.
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The callback is cleared before release so that no frame is delivered for a released
        // camera; nulling the field lets a later surfaceCreated open the camera again while the
        // scan thread keeps waiting in nextFrame.
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    @Override
    public synchronized void onPreviewFrame(byte[] data, Camera cam) {
        LastFrame = data;
        notifyAll();
    }

    /** The next frame to scan: from FRAME_SOURCE when set, else the latest camera preview frame. */
    protected Bitmap nextFrame() throws InterruptedException {
        // With a frame source set, LastFrame and the preview size are never used.
        if (FRAME_SOURCE != null) return FRAME_SOURCE.nextFrame();
        byte[] data;
        synchronized (this) {
            while (LastFrame == null) wait();
            data = LastFrame;
            LastFrame = null;
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // The NV21 buffer goes through a JPEG at quality 90 and back to a Bitmap of the full
        // preview size, e.g. a 640x480 preview gives a 640x480 Bitmap.
        new YuvImage(data, ImageFormat.NV21, FrameWidth, FrameHeight, null).compressToJpeg(new Rect(0, 0, FrameWidth, FrameHeight), 90, jpeg);
        return BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size());
    }

    /** Returns the first QR code found in the frame, or null. */
    Barcode decode(Bitmap frame) {
        // A null frame, e.g. from a JPEG that BitmapFactory could not decode, counts as a frame
        // without a code.
        if (frame == null) return null;
        // Holding the detector's monitor means onDestroy cannot release the detector while detect
        // is running, and the flag check sees any release that already happened.
        synchronized (detector) {
            if (DetectorReleased) return null;
            // While the Play services detector is not operational, the lock is left and the zxing
            // path below runs instead.
            if (detector.isOperational()) {
                SparseArray<Barcode> found = detector.detect(new Frame.Builder().setBitmap(frame).build());
                // Only the first entry in the SparseArray's order is returned, even when several
                // codes are found.
                return found.size() > 0 ? found.valueAt(0) : null;
            }
        }
        int w = frame.getWidth(), h = frame.getHeight();
        // One ARGB int per pixel, row after row with a stride of w, as RGBLuminanceSource expects.
        int[] pixels = new int[w * h];
        frame.getPixels(pixels, 0, w, 0, 0, w, h);
        try {
            // HybridBinarizer turns the luminance into black and white; QRCodeReader throws when
            // it finds no readable code, which the catch turns into null.
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
            // Wraps the zxing text in a Barcode so the caller gets the same type from both paths;
            // only format, valueFormat and the two text values are set.
            Barcode barcode = new Barcode();
            barcode.format = Barcode.QR_CODE;
            barcode.valueFormat = Barcode.TEXT;
            barcode.rawValue = text;
            barcode.displayValue = text;
            return barcode;
        } catch (Exception e) {
            // no QR code in this frame
            return null;
        }
    }

    // One scanning thread for the screen's life; it waits while no frame is available.
    private void StartScan() {
        // A second call, e.g. from a surface created again, leaves the running thread alone.
        if (ScanThread != null) return;
        ScanThread = new Thread(() -> {
            try {
                while (true) {
                    // Each pass takes exactly one frame, blocking in nextFrame until one is
                    // available.
                    Barcode barcode = decode(nextFrame());
                    if (barcode != null) {
                        // setResult and finish run on the UI thread; the scan thread returns
                        // straight after posting, so only one result is ever posted.
                        runOnUiThread(() -> {
                            setResult(CommonStatusCodes.SUCCESS, new Intent().putExtra("Barcode", barcode));
                            finish();
                        });
                        return;
                    }
                }
            } catch (InterruptedException ignored) {
            }
        });
        ScanThread.start();
    }

    @Override
    protected void onDestroy() {
        // Interrupting wakes the thread out of its wait in nextFrame and ends its loop.
        if (ScanThread != null) ScanThread.interrupt();
        // Taking the detector's monitor lets a detect call in progress finish before release, and
        // the flag set under the same monitor stops any later decode from using the detector.
        synchronized (detector) {
            DetectorReleased = true;
            detector.release();
        }
        super.onDestroy();
    }
}
