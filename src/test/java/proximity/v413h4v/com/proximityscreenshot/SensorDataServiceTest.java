/*
 * Runs SensorDataService under Robolectric with FrameImageReader shadowing ImageReader, so tests
 * can feed it a made-up screen frame and proximity readings. Setup follows the app's own path: the
 * activity is launched, consent is granted, and the switch starts the service. The started Intent
 * is then replayed into a ServiceController. Tests send sensor events, wait for the service's
 * capture threads, and check the saved JPEG, the media-scan broadcast and the notifications. reset
 * undoes the compatibility override, the service statics and the frame shadow's state.
 */
package proximity.v413h4v.com.proximityscreenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.compat.Compatibility;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.display.DisplayManager;
import android.media.Image;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Environment;
import android.view.Display;
import android.widget.ToggleButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FrameImageReader.class)
public class SensorDataServiceTest {

    /** MediaProjection's change that asks for a callback: Android enables it from target SDK 34. */
    private static final long MEDIAPROJECTION_REQUIRE_CALLBACK = 269849258L;
    /**
     * Even, so the frame splits into four quadrants of 16 by 16 pixels.
     */
    private static final int SIZE = 32;
    /**
     * Padding bytes at the end of each row make rowStride 136 rather than 32 × 4 = 128. A capture
     * that ignored the stride would shift every row and fail the quadrant colours.
     */
    private static final int ROW_PADDING = 8;
    /** One colour a quadrant of the frame, as R, G, B. */
    private static final int[][] QUADRANTS = {
            {200, 30, 40}, {20, 180, 60}, {40, 60, 220}, {230, 200, 20}};

    private Application app;
    private ShadowSensorManager sensors;
    private Sensor proximity;
    private ServiceController<SensorDataService> controller;
    private SensorDataService service;

    @Before
    public void switchOnAndStartTheService() {
        // Robolectric turns on every change; Android leaves this one off at the app's target, 28.
        Compatibility.setOverrides(new Compatibility.ChangeConfig(Collections.emptySet(),
                Collections.singleton(MEDIAPROJECTION_REQUIRE_CALLBACK)));
        app = RuntimeEnvironment.getApplication();
        sensors = shadowOf(app.getSystemService(SensorManager.class));
        // Registered before the service is created, so the sensor exists when the service attaches
        // its listener.
        proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        sensors.addSensor(proximity);

        // The activity sets the screen-size statics and the consent before the switch starts the
        // service.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, Host.consentGranted());
        ((ToggleButton) activity.findViewById(R.id.sensorSwitch)).setChecked(true);

        // create then startCommand runs onCreate before onStartCommand, as a real start does, with
        // start id 1.
        controller = Robolectric.buildService(SensorDataService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        service = controller.get();
    }

    @After
    public void reset() {
        // Overrides set through Compatibility would otherwise remain in force for the next test.
        Compatibility.clearOverrides();
        Host.forgetStatics();
        // The frame shadow's fields are static, so a frame left unread or a nonzero count would
        // carry into the next test.
        FrameImageReader.frame = null;
        FrameImageReader.acquired.set(0);
    }

    @Test
    public void startMirrorsTheScreenListensAndGoesForeground() {
        // The virtual display is found by name, and its real size must equal the width and height
        // the activity stored.
        Display display = captureDisplay();
        assertNotNull(display);
        Point size = new Point();
        display.getRealSize(size);
        assertEquals(new Point(SensorDataService.mDisplayWidth, SensorDataService.mDisplayHeight), size);
        assertTrue(sensors.hasListener(service, proximity));
        // The service went to the foreground under the same id the activity uses for its running
        // notification.
        assertEquals(682557, shadowOf(service).getLastForegroundNotificationId());

        // Created again from the stored consent alone, with no projection left: mirrors too.
        controller.destroy();
        // Built with no Intent and only created: destroy cleared mProjection, so onCreate must
        // rebuild it from SensorDataService.data.
        Robolectric.buildService(SensorDataService.class).create();
        assertNotNull(SensorDataService.mProjection);
        assertNotNull(captureDisplay());
    }

    @Test
    public void nearReadingSavesTheScreenshotAndShowsIt() throws Exception {
        // Set before the reading, because the shadow hands a frame out only once.
        FrameImageReader.frame = frame();
        // 0 counts as near; the far test uses 5.
        read(0);
        // Checked before awaitCaptures, so the toast is expected from the sensor callback rather
        // than from the capture thread.
        assertEquals("Screenshot Captured", ShadowToast.getTextOfLatestToast());

        awaitCaptures();
        Notification shown = screenshotNotification();
        File[] saved = screenshots();
        assertEquals(1, saved.length);
        // The name is exactly fourteen digits followed by .jpeg.
        assertTrue(saved[0].getName().matches("\\d{14}\\.jpeg"));
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        for (int q = 0; q < 4; q++) {
            // Samples each quadrant's centre, away from the borders where JPEG blurs colours: q=0
            // reads (8,8), q=1 (24,8), q=2 (8,24) and q=3 (24,24).
            int pixel = picture.getPixel(SIZE / 4 + (q % 2) * SIZE / 2, SIZE / 4 + (q / 2) * SIZE / 2);
            assertColour(QUADRANTS[q], pixel);
        }
        // The saved file must be announced to the media scanner by a broadcast whose data is the
        // file's Uri.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(intent ->
                intent.getAction().equals("android.intent.action.MEDIA_SCANNER_SCAN_FILE")
                        && Uri.fromFile(saved[0]).equals(intent.getData())));
        // The notification's tap Intent opens the picture through a content Uri under the app's
        // package authority.
        Intent view = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
        assertTrue(view.getDataString().startsWith(
                "content://proximity.v413h4v.com.proximityscreenshot/"));
    }

    @Test
    public void farReadingOrNoFrameTakesNone() throws Exception {
        // A far reading must not reach the reader at all, so the count stays 0.
        read(5);
        assertEquals(0, FrameImageReader.acquired.get());
        assertNull(ShadowToast.getLatestToast());

        // No frame is set, so the reader is asked once and returns null. Nothing is saved or
        // notified, and the service keeps listening.
        read(0);
        awaitCaptures();
        assertEquals(1, FrameImageReader.acquired.get());
        assertEquals(0, screenshots().length);
        assertNull(screenshotNotification());
        assertTrue(sensors.hasListener(service, proximity));
    }

    @Test
    public void destroyStopsTheProjectionTheDisplayAndTheSensor() throws Exception {
        controller.destroy();

        verify(Host.projection).stop();
        assertNull(SensorDataService.mProjection);
        // The display named ScreenshotCapture is gone after destroy.
        assertNull(captureDisplay());
        assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(682557));
        assertFalse(sensors.hasListener(service, proximity));

        // Started before any consent, which comes while it runs: stops with nothing mirrored.
        SensorDataService.data = null;
        // Created with data null, so onCreate has nothing to build a projection from. The
        // projection is then set directly while the service runs.
        ServiceController<SensorDataService> early =
                Robolectric.buildService(SensorDataService.class).create();
        SensorDataService.mProjection = app.getSystemService(MediaProjectionManager.class)
                .getMediaProjection(Activity.RESULT_OK, Host.consentGranted());
        early.destroy();
        verify(Host.projection).stop();
        assertNull(SensorDataService.mProjection);
    }

    /**
     * Sends one event whose single value, the distance of a proximity reading, goes to every
     * registered listener.
     */
    private void read(float value) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(proximity).setValues(new float[] {value}).build());
    }

    /**
     * Returns null when no display has that name, which the destroy test relies on.
     */
    private Display captureDisplay() {
        for (Display display : app.getSystemService(DisplayManager.class).getDisplays()) {
            if ("ScreenshotCapture".equals(display.getName())) {
                return display;
            }
        }
        return null;
    }

    /**
     * listFiles gives null while the folder does not exist, so before any save this returns an
     * empty array.
     */
    private static File[] screenshots() {
        File[] files = new File(Environment.getExternalStorageDirectory(), "ProximityScreenshots")
                .listFiles();
        return files == null ? new File[0] : files;
    }

    /** Waits, with a bound, for the capture threads that the readings started. */
    private static void awaitCaptures() throws InterruptedException {
        // Only threads whose own class is nested in SensorDataService are joined. Each join waits
        // at most ten seconds and returns at once for a thread that has finished.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().startsWith(SensorDataService.class.getName() + "$")) {
                thread.join(10_000);
            }
        }
    }

    /**
     * Picked by title, which leaves out the running-service notification posted under 682557.
     */
    private Notification screenshotNotification() {
        for (Notification posted : shadowOf(app.getSystemService(NotificationManager.class))
                .getAllNotifications()) {
            if ("Screenshot Captured".equals(posted.extras.getString(Notification.EXTRA_TITLE))) {
                return posted;
            }
        }
        return null;
    }

    /** A frame of four coloured quadrants in RGBA bytes, each row padded. */
    private static Image frame() {
        // 32 × 4 + 8 = 136 bytes a row, so the buffer holds 136 × 32 = 4352 bytes.
        int rowStride = SIZE * 4 + ROW_PADDING;
        ByteBuffer bytes = ByteBuffer.allocate(rowStride * SIZE);
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                // x*2/SIZE is 0 below x=16 and 1 from there on, and likewise for y. So pixel (20,
                // 5) picks QUADRANTS[1 + 2×0], index 1, the top-right quadrant.
                int[] rgb = QUADRANTS[(x * 2 / SIZE) + 2 * (y * 2 / SIZE)];
                // Each pixel is written at its own position, so the 8 padding bytes at the end of
                // every row stay zero.
                bytes.position(y * rowStride + x * 4);
                bytes.put((byte) rgb[0]).put((byte) rgb[1]).put((byte) rgb[2]).put((byte) 0xff);
            }
        }
        // Resets the position to 0 so whoever reads the buffer starts at the first pixel.
        bytes.rewind();
        // One mocked plane with pixel stride 4 and the padded row stride, as an RGBA Image of one
        // plane reports them.
        Image.Plane plane = mock(Image.Plane.class);
        when(plane.getBuffer()).thenReturn(bytes);
        when(plane.getPixelStride()).thenReturn(4);
        when(plane.getRowStride()).thenReturn(rowStride);
        Image image = mock(Image.class);
        when(image.getPlanes()).thenReturn(new Image.Plane[] {plane});
        when(image.getWidth()).thenReturn(SIZE);
        when(image.getHeight()).thenReturn(SIZE);
        return image;
    }

    private static void assertColour(int[] rgb, int pixel) {
        // Compares R, G and B only, each within 15 of the expected value, which allows for JPEG's
        // lossy compression.
        int[] actual = {(pixel >> 16) & 0xff, (pixel >> 8) & 0xff, pixel & 0xff};
        for (int c = 0; c < 3; c++) {
            assertTrue("channel " + c + " was " + actual[c] + ", not " + rgb[c],
                    Math.abs(actual[c] - rgb[c]) < 16);
        }
    }
}
