package cn.ralsavex.videoleap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import cn.ralsavex.videoleap.rxjava.HttpUtils;
import cn.ralsavex.videoleap.utils.AdGdtUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Shared by the tests: the stand-in server on a folder of the test's own, and waiting for work that
 * ends on the main thread.
 */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /**
     * Starts the stand-in server on a free port with the given app-info answer and points the app
     * at it. The app info the previous test set is cleared.
     */
    public static StubServer startServer(File videos, String appInfoJson) throws Exception {
        File appInfo = File.createTempFile("appinfo", ".json");
        appInfo.deleteOnExit();
        Files.write(appInfo.toPath(), appInfoJson.getBytes(StandardCharsets.UTF_8));
        StubServer server = new StubServer(videos, appInfo, 0);
        System.setProperty(HttpUtils.SERVER_PROPERTY, "http://127.0.0.1:" + server.getPort());
        AdGdtUtils.setAppInfo(null);
        return server;
    }

    /**
     * Gives the device a back camera (0) and a front one (1).
     */
    public static void addBackAndFrontCameras() {
        for (int facing : new int[]{Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
    }

    /**
     * Runs the main looper until the condition holds, for at most 10 s.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Counted rather than timed: with the app's classes instrumented, the clock is the looper's.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Launches WeComeActivity and follows it into MainActivity once the app info is fetched.
     */
    public static ActivityController<MainActivity> launch() throws InterruptedException {
        Activity welcome = Robolectric.buildActivity(WeComeActivity.class).setup().get();
        waitFor(welcome::isFinishing);
        return Robolectric.buildActivity(MainActivity.class, nextStarted()).setup();
    }

    /**
     * Taps the view and runs what the tap posted, which also lets ButterKnife take the next tap.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The intent of the activity started last, or null.
     */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
