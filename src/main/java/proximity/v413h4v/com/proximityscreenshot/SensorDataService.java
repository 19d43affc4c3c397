/*
 * Runs as a foreground service that takes a screenshot whenever the proximity sensor reports a
 * reading below a threshold. onCreate mirrors the screen through a MediaProjection into an
 * ImageReader, using a consent Intent and display values held in static fields that other code
 * fills. Each near reading starts a thread that pulls the newest frame, converts it to a Bitmap,
 * writes it as a JPEG under external storage, asks the media scanner to index it and posts a
 * notification that opens it. onStartCommand needs the static foreground notification to be set
 * first, and onDestroy stops the projection and sensor listening.
 */
package proximity.v413h4v.com.proximityscreenshot;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SensorDataService extends Service implements SensorEventListener {

    private SensorManager mSensorManager;
    private Sensor mSensor;
    private Boolean isReading = false;
    /**
     * Readings strictly below this value count as near. A reading of 0 triggers a capture, while 2
     * or 5 does not.
     */
    private int mThreshold = 2;

    /**
     * Result Intent of the screen-capture consent. onCreate turns it into a projection when none
     * exists yet.
     */
    public static Intent data;
    /**
     * Names use year, month, day, 24-hour hour, minute and second. Two captures in the same
     * second get the same name, and the later file replaces the earlier one.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

    private static MediaProjectionManager projectionManager;
    /**
     * Static, so a projection made by one service instance stays available to later ones until
     * onDestroy stops it.
     */
    public static MediaProjection mProjection;
    private VirtualDisplay mVirtualDisplay = null;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Starting id for screenshot notifications. Each post moves it up by one, so the ids grow from
     * here.
     */
    private static int IMG_NOTIFICATION_ID = 682558;
    /**
     * Most frames the reader holds at once. acquireLatestImage drops older frames, so each capture
     * gets the newest one.
     */
    private static int maxImages = 7;
    public static String NOTIFY_CHANNEL_ID;
    private ImageReader mImageReader;


    Display display;
    /**
     * Size of the reader and the virtual display, kept static and shared with other code.
     */
    public static int mDisplayWidth, mDisplayHeight;
    DisplayMetrics metrics;
    WindowManager window;
    private Surface mSurface;

    NotificationCompat.Builder img_notification;
    public static NotificationCompat.Builder notification;
    public static NotificationManagerCompat notificationManager;
    public static int NOTIFICATION_ID;


    public static int mScreenDensity;


    @Override
    public void onCreate() {
        super.onCreate();
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        window = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        display = window.getDefaultDisplay();
        metrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The default display is read only when a stored dimension is negative. Otherwise the
            // static values already held are used as they are.
            if (mDisplayHeight < 0 || mDisplayWidth < 0) {
                display.getMetrics(metrics);
                mScreenDensity = metrics.densityDpi;
                mDisplayHeight = metrics.heightPixels;
                mDisplayWidth = metrics.widthPixels;
            }

            // The reader takes RGBA frames the size of the mirrored display, and its surface
            // becomes the target of the virtual display below.
            mImageReader = ImageReader.newInstance(mDisplayWidth, mDisplayHeight, PixelFormat.RGBA_8888, maxImages);

            // A projection can be rebuilt here only when the consent Intent was kept.
            if(mProjection == null && data != null){
                    SensorDataService.projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                    mProjection = SensorDataService.projectionManager.getMediaProjection(Activity.RESULT_OK, SensorDataService.data);

            }
            if(mProjection != null){
                    // Mirroring starts when a projection exists, whether it was made earlier or
                    // just above from the stored consent.
                    mVirtualDisplay = mProjection.createVirtualDisplay("ScreenshotCapture",
                            mDisplayWidth, mDisplayHeight, mScreenDensity,
                            DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                            mImageReader.getSurface(), null, null);
            }
        }


    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_UI);
        isReading = true;
        // The static notification and its id must be set before the service starts, since build()
        // is called on it here. START_STICKY asks the system to recreate the service after it is
        // killed.
        startForeground(NOTIFICATION_ID, notification.build());
        return Service.START_STICKY;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if(mProjection != null){
                projectionManager = null;
                // Stopping the projection ends mirroring. Clearing the static fields makes the
                // next onCreate build a new projection from data.
                mProjection.stop();
                mProjection = null;
                if(notificationManager != null) {
                    notificationManager.cancel(NOTIFICATION_ID);
                }
            }
            // A projection given after onCreate has no virtual display here.
            if(mVirtualDisplay != null){
                mVirtualDisplay.release();
            }
            // A capture thread that calls acquireLatestImage after this gets
            // IllegalStateException, which run() catches.
            mImageReader.close();
        }
        mSensorManager.unregisterListener(this);
        isReading = false;
    }



    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        // Each near reading starts its own capture thread, so the pixel copy and the file write
        // stay off the thread that delivers sensor events.
        if (event.values[0] < mThreshold) {

            Thread thread = new Thread() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        try {
                            // Returns null when no new frame has arrived, and takeScreenShot then
                            // does nothing.
                            Image image = mImageReader.acquireLatestImage();
                            takeScreenShot(image);
                        } catch (IllegalStateException e) {
                            // reader has no image available or was closed; skip this capture
                        }
                    }

                }
            };
            thread.start();
            // The toast is shown as soon as the thread starts, without waiting for the capture
            // result.
            Toast.makeText(getApplicationContext(), "Screenshot Captured", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    /**
     * Converts one frame to a Bitmap and hands it to saveImageToDisk. Any failure is swallowed,
     * and the finally block releases the bitmap and the frame.
     */
    private void takeScreenShot(Image image) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Bitmap bitmapImage = null;

            try {
                if (image != null) {
                    Image.Plane[] planes = image.getPlanes();
                    if (planes[0].getBuffer() != null) {

                        int width = image.getWidth();
                        int height = image.getHeight();
                        int pixelStride = planes[0].getPixelStride();
                        int rowStride = planes[0].getRowStride();
                        // Rows can be wider than the pixels they hold. For example, width 1080
                        // with pixelStride 4 gives 4320 bytes, and a rowStride of 4352 leaves a
                        // rowPadding of 32, which is skipped at the end of each row.
                        int rowPadding = rowStride - pixelStride * width;
                        bitmapImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        ByteBuffer buffer = planes[0].getBuffer();
                        int offset = 0;

                        // convert RGBA bytes into ARGB pixels
                        for (int h = 0; h < height; ++h) {
                            for (int w = 0; w < width; ++w) {
                                int pixel = 0;

                                // Bytes arrive in R, G, B, A order. Red goes to bits 16 to 23,
                                // green to 8 to 15, blue to 0 to 7 and alpha to 24 to 31, which
                                // gives the ARGB int that setPixel expects. For example, bytes
                                // 0x10, 0x20, 0x30 and 0xFF become 0xFF102030.
                                pixel |= (buffer.get(offset) & 0xff) << 16;
                                pixel |= (buffer.get(offset + 1) & 0xff) << 8;
                                pixel |= (buffer.get(offset + 2) & 0xff);
                                pixel |= (buffer.get(offset + 3) & 0xff) << 24;

                                bitmapImage.setPixel(w, h, pixel);
                                offset += pixelStride;
                            }
                            offset += rowPadding;
                        }

                        // The frame is closed before the slower JPEG write, so the reader can
                        // reuse its buffer.
                        image.close();
                        saveImageToDisk(bitmapImage);
                    }
                }
            } catch (Exception e) {

            } finally {
                if (bitmapImage != null) {
                    bitmapImage.recycle();
                }
                if (image != null) {
                    image.close();
                }
            }

        }
    }


    /**
     * Writes the bitmap as a JPEG named by the current second, then indexes the file and posts its
     * notification. I/O errors are swallowed.
     */
    private void saveImageToDisk(Bitmap finalBitmap) {

        // Capture threads share sdf, which is not thread safe.
        String timestamp;
        synchronized (sdf) {
            timestamp = sdf.format(new Date());
        }

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG quality. The whole encoded file is held in memory before
        // it is written.
        finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        byte[] byteArray = bytes.toByteArray();
        ByteArrayInputStream inputStream = new ByteArrayInputStream(byteArray);

        String name = timestamp + ".jpeg";

            try {
                File folder = new File(Environment
                        .getExternalStorageDirectory() + File.separator
                        + "ProximityScreenshots");

                if (!folder.exists()) {
                    // mkdir creates only this single folder level under the storage root.
                    folder.mkdir();
                }
                final File file = new File(folder.getAbsoluteFile(), name);

                FileOutputStream fileOutputStream = new FileOutputStream(file);

                byte[] buffer = new byte[1024];
                int len;
                // Copies the encoded bytes in 1024-byte chunks until read returns -1 at the end of
                // the array.
                while ((len = inputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, len);
                }
                inputStream.close();
                fileOutputStream.close();
                finalBitmap.recycle();
                // Asks the media scanner to index the file so that gallery apps can list it.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(file));
                SensorDataService.this.sendBroadcast(intent);
                pushImageNotification(file);

            } catch (FileNotFoundException e) {

            } catch (IOException e) {

            } catch (Exception e) {

            } finally {
                if (finalBitmap != null) {
                    try {
                        finalBitmap.recycle();
                    } catch (Exception w) {

                    }
                }
            }

    }

    /**
     * Posts a notification that previews the saved image and opens it in a viewer when tapped.
     */
    private void pushImageNotification(File file) {

        // The authority must match a FileProvider declared for the app. It turns the file path
        // into a content URI that other apps can be granted access to.
        Uri imgUri = FileProvider.getUriForFile(
                SensorDataService.this,
                "proximity.v413h4v.com.proximityscreenshot",
                file);

        // Decodes the saved file again for the preview. This copy is recycled once the
        // notification is built.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());

        Intent viewImgIntent = new Intent(Intent.ACTION_VIEW);
        viewImgIntent.setDataAndType(imgUri, "image/*");
        // Grants the receiving viewer read access to the content URI.
        viewImgIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // The two branches differ only in setChannelId, which repeats the channel already given to
        // the builder. bigLargeIcon(null) hides the large icon while the notification is expanded,
        // so the picture shows alone.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            img_notification = new NotificationCompat.Builder(this, NOTIFY_CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_notification_icon)
                    .setContentTitle("Screenshot Captured")
                    .setContentText("Tap to view your screenshot")
                    .setLargeIcon(bitmap)
                    .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).bigLargeIcon(null))
                    .setChannelId(NOTIFY_CHANNEL_ID);
        }else{
            img_notification = new NotificationCompat.Builder(this, NOTIFY_CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_notification_icon)
                    .setContentTitle("Screenshot Captured")
                    .setContentText("Tap to view your screenshot")
                    .setLargeIcon(bitmap)
                    .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).bigLargeIcon(null));
        }

        PendingIntent resultPendingIntent = PendingIntent.getActivity(this,
                0, viewImgIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        img_notification.setContentIntent(resultPendingIntent);
        img_notification.setAutoCancel(true);

        if(notificationManager != null) {
            // The previous id is cancelled and the counter then moves up, so the new notification
            // gets a fresh id. Starting from 682558, id 682558 is cancelled and the post uses
            // 682559.
            notificationManager.cancel(IMG_NOTIFICATION_ID++);
        }
        SensorDataService.notificationManager.notify(IMG_NOTIFICATION_ID, img_notification.build());
        if (bitmap != null) {
            bitmap.recycle();
        }

    }
}
