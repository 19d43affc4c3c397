/*
 * Drives one screen that switches a background screenshot service on and off with a toggle, and
 * fills the static fields that SensorDataService reads. onCreate gets the media projection
 * manager, builds the ongoing notification, copies display metrics into SensorDataService and,
 * when the service is not already running, asks for storage and screen-capture permission. The
 * screen-capture consent comes back through onActivityResult, which keeps a copy of the consent
 * Intent and a MediaProjection in SensorDataService's static fields. The toggle listener reuses
 * them to start the service and post the notification, or stops both. The action menu offers rate,
 * share, feedback and exit.
 */
package proximity.v413h4v.com.proximityscreenshot;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends AppCompatActivity {

    private static final String RATEAPP_URI = "market://details?id=com.example.proximityscreenshot";
    private static final String SHAREAPP_SUBJECT = "Proximity Screenshot";
    private static final String SHAREAPP_TEXT = "\n" +
            "Want to get the most out of your android phone? Check out this app:\n\n" +
            "https://play.google.com/store/apps/details?id=com.example.proximityscreenshot \n\n";
    private static final String FEEDBACK_EMAIL = "feedback@mail.example";
    private static final String FEEDBACK_SUBJECT = "Feedback : Proximity Screenshot";
    private static final String FEEDBACK_CHOOSER_TITLE = "Send Feedback Email...";

    /**
     * Set to true on screen-capture consent and to false on refusal in onActivityResult; being
     * static, it survives re-creation of the activity.
     */
    public static Boolean screenCapturePermission =false;
    /**
     * Built once in onCreate and handed to SensorDataService; the same builder is rebuilt each
     * time the toggle posts the notification.
     */
    NotificationCompat.Builder notification;
    private static final String NOTIFY_CHANNEL_ID = "screenshot_service_status_notification";
    private static final String NOTIFY_CHANNEL_NAME = "Screenshot Service Running";
    private static final String NOTIFY_CHANNEL_DESC = "Screenshot Service Status";
    /**
     * The same id is used to post, cancel and share the notification with the service, so all of
     * them refer to one notification.
     */
    private static final int NOTIFICATION_ID = 682557;
    private static final String NOTIFICATION_TITLE = "Screenshot Service Running in background.";
    private static final String NOTIFICATION_TEXT = "You can keep taking screenshots. Tap to open the app.";
    private static final String NOTIFICATION_TICKER = "Proximity Screenshot";
    NotificationChannel notifyChannel;
    NotificationManager notifyManager = null;
    NotificationManagerCompat notificationManager;
    public static Intent data;
    private static String BACKGROUND_COLOR="#7d77d8";
    private static String TAG = "MainActivity";
    /**
     * The two request codes keep the callbacks apart: 2 is answered in onRequestPermissionsResult,
     * 1 in onActivityResult.
     */
    private final static int STORAGE_PERMISSION_CODE=2;
    private final static int PROJECTION_PERMISSION_CODE=1;
    private ToggleButton sensorSwitch;
    /**
     * Refreshed from the system in onCreate and each time the toggle turns on, so it reflects the
     * actual service state rather than a remembered flag.
     */
    private static boolean serviceRunning=false;
    private MediaProjectionManager projectionManager;
    private ImageView animationImageView;
    /**
     * Stays null until startAnimation runs, which is why every stop call checks it first.
     */
    private AnimationDrawable animation;
    private AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // parseColor reads the #RRGGBB string into an opaque ARGB int for the window background.
        getWindow().getDecorView().setBackgroundColor(Color.parseColor(BACKGROUND_COLOR));

        // MediaProjectionManager exists only from API 21, so older devices get a toast and exit
        // finishes the task.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            projectionManager =
                    (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        }
        else{
            Toast.makeText(getApplicationContext(),"This application requires Android Lollipop or higher...Sorry!",Toast.LENGTH_LONG).show();
            exit(MainActivity.this);
        }

        // Admob code
        MobileAds.initialize(this,
                "YOUR_ADMOB_APP_ID");
        // The banner loads with a default, empty AdRequest.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // get the reference for animation image view
        animationImageView = findViewById(R.id.animationImageView);

        // Notification code
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // setup notification channel only for Oreo and higher
            // creating notification channel object
            notifyChannel = new NotificationChannel(NOTIFY_CHANNEL_ID, NOTIFY_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT);
            // The channel is created again on every onCreate; creating a channel whose id already
            // exists does not add a second one.
            notifyChannel.setDescription(NOTIFY_CHANNEL_DESC);
            notifyChannel.enableLights(true);
            notifyChannel.enableVibration(true);
            notifyChannel.setLightColor(Color.GREEN);
            notifyManager = getSystemService(NotificationManager.class);
            notifyManager.createNotificationChannel(notifyChannel);
            notification = new NotificationCompat.Builder(this, NOTIFY_CHANNEL_ID)
                    .setContentTitle(NOTIFICATION_TITLE)
                    .setTicker(NOTIFICATION_TICKER)
                    .setContentText(NOTIFICATION_TEXT)
                    .setSmallIcon(R.drawable.ic_notification_icon)
                    .setColor(Color.BLUE)
                    .setWhen(System.currentTimeMillis())
                    .setOngoing(true)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setChannelId(NOTIFY_CHANNEL_ID);
        } else {
            // Before Oreo the channel id passed to the builder is ignored, so no channel setup is
            // needed.
            notification = new NotificationCompat.Builder(this, NOTIFY_CHANNEL_ID)
                    .setContentTitle(NOTIFICATION_TITLE)
                    .setTicker(NOTIFICATION_TICKER)
                    .setContentText(NOTIFICATION_TEXT)
                    .setWhen(System.currentTimeMillis())
                    .setOngoing(true)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setSmallIcon(R.drawable.ic_notification_icon)
                    .setColor(Color.BLUE);
        }
        // Tapping the notification reopens this activity; FLAG_UPDATE_CURRENT makes a repeat
        // request with code 0 update the existing PendingIntent instead of making another.
        Intent notificationIntent = new Intent(this, MainActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setContentIntent(contentIntent);
        // Together with setOngoing(true), the notification stays after a tap until
        // cancel(NOTIFICATION_ID) or cancelAll removes it.
        notification.setAutoCancel(false);
        notificationManager = NotificationManagerCompat.from(getApplicationContext());

        // set static variables to use in the service
        SensorDataService.notification = notification;
        // These static hand-offs are assigned in onCreate, before the toggle listener can call
        // startService.
        SensorDataService.NOTIFICATION_ID = NOTIFICATION_ID;

        // getMetrics fills the default display's values; for example a 1080 by 1920 screen at 420
        // dpi stores width 1080, height 1920 and density 420.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        SensorDataService.mScreenDensity = metrics.densityDpi;
        SensorDataService.mDisplayHeight = metrics.heightPixels;
        SensorDataService.mDisplayWidth = metrics.widthPixels;

        sensorSwitch = findViewById(R.id.sensorSwitch);
        // The switch is set before the listener is attached, so these setChecked calls do not
        // start or stop the service.
        serviceRunning=isServiceRunning(SensorDataService.class);
        if(serviceRunning)
        {
            sensorSwitch.setChecked(true);
            startAnimation();
        } else {
            sensorSwitch.setChecked(false);
            // With no service running, any leftover notification is cleared, then storage and
            // screen-capture permission are requested in that order.
            notificationManager.cancelAll();
            takeExternalStoragePermission();
            takeScreenCapturePermission();
        }

        sensorSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                {
                    startAnimation();
                    // The state is read again because the service may have started or stopped
                    // since onCreate.
                    serviceRunning=isServiceRunning(SensorDataService.class);
                    // A projection is built only when none exists; if no consent Intent is stored
                    // yet, the prompt is shown and its answer arrives later in onActivityResult.
                    if(!serviceRunning && SensorDataService.mProjection ==null)
                    {
                        if(SensorDataService.data!=null)
                        {
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                                // The consent Intent stored earlier rebuilds a projection without
                                // prompting the user again.
                                SensorDataService.mProjection= projectionManager.getMediaProjection(RESULT_OK, SensorDataService.data);
                            }
                        }
                        else{
                            takeScreenCapturePermission();
                        }
                    }
                    if(!serviceRunning)
                    {
                        // The notification is posted right after startService, and the manager and
                        // channel id are then shared with the service.
                        startService(new Intent(getApplicationContext(), SensorDataService.class));
                        // start notification
                        notificationManager.notify(NOTIFICATION_ID, notification.build());
                        SensorDataService.notificationManager=notificationManager;
                        SensorDataService.NOTIFY_CHANNEL_ID = NOTIFY_CHANNEL_ID;
                    }

                } else {
                    // Turning off stops the animation, the service and its notification, but keeps
                    // the stored projection and consent for the next start.
                    if(animation!=null){
                        animation.stop();
                    }
                    stopService(new Intent(getApplicationContext(), SensorDataService.class));
                    //stop notification
                    notificationManager.cancel(NOTIFICATION_ID);
                }
            }
        });
    }

    /**
     * Scans every running service the system reports and compares fully qualified class names; the
     * SensorDataService argument matches only an entry named
     * proximity.v413h4v.com.proximityscreenshot.SensorDataService.
     */
    private boolean isServiceRunning(Class<?> serviceClass) {
        // THis method checks if the service already exists in the background so that
        // we don't create a duplicate service again.
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the screen-capture request is handled; a refusal shows a toast and prompts again, so
     * the user is asked until they accept.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode ==  PROJECTION_PERMISSION_CODE) {
            if (resultCode == RESULT_OK) {
                //store the result for later use in a static variable
                SensorDataService.data = (Intent) intent.clone();
                screenCapturePermission =true;
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    SensorDataService.mProjection = projectionManager.getMediaProjection(resultCode, intent);
                }

            } else {
                screenCapturePermission=false;
                Toast.makeText(getApplicationContext(),"This Permission is needed. Please select \'Start Now\'.",Toast.LENGTH_LONG).show();
                takeScreenCapturePermission();
            }
        }
    }

    /**
     * Opens the system consent dialog; its answer is routed to onActivityResult under
     * PROJECTION_PERMISSION_CODE.
     */
    private void takeScreenCapturePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startActivityForResult(projectionManager.createScreenCaptureIntent(), PROJECTION_PERMISSION_CODE);
        }
    }

    /**
     * The request is made only when WRITE_EXTERNAL_STORAGE is not granted yet; the answer comes to
     * onRequestPermissionsResult under STORAGE_PERMISSION_CODE.
     */
    private void takeExternalStoragePermission() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String[] permissionNames=new String[1];
            permissionNames[0] = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
            if (ActivityCompat.checkSelfPermission(getApplicationContext(),
                    permissionNames[0]) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this,permissionNames,STORAGE_PERMISSION_CODE);

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode ==  STORAGE_PERMISSION_CODE)
        {
            // The length check covers an interrupted request, which returns empty result arrays.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this,"This application requires permission to write to storage device.",Toast.LENGTH_LONG).show();
                // After "Don't ask again" the system refuses each request at once, so asking
                // again would loop.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    takeExternalStoragePermission();
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the action_menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.action_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Each handled item returns true to consume the click; any other id falls through to the
        // superclass.
        switch(id) {
            case R.id.action_rate:
                rateAppAction();
                return true;
            case R.id.action_share:
                shareAppAction();
                return true;
            case R.id.action_feedback:
                feedbackAction();
                return true;
            case R.id.action_exit:
                exit(MainActivity.this);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * ACTION_SENDTO with a mailto Uri limits the chooser to email apps; if no app can take it, the
     * exception is swallowed and nothing happens.
     */
    private void feedbackAction(){

        try{
            // prepare email
            // Uri.encode escapes the spaces and colon, so the subject becomes
            // "Feedback%20%3A%20Proximity%20Screenshot".
            Uri uri = Uri.parse("mailto:" +
                    FEEDBACK_EMAIL +
                    "?subject=" +
                    Uri.encode(FEEDBACK_SUBJECT));

            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(uri);
            startActivity(Intent.createChooser(intent,FEEDBACK_CHOOSER_TITLE));
        } catch (Exception ex){}
    }

    /**
     * If no installed app handles this Uri, startActivity throws ActivityNotFoundException, which
     * is caught and ignored.
     */
    private void rateAppAction(){

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(RATEAPP_URI));
            startActivity(intent);
        } catch (Exception ex){}

    }

    /**
     * Shares a plain-text subject and body through a chooser; failures are swallowed like the
     * other menu actions.
     */
    private void shareAppAction(){

        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, SHAREAPP_SUBJECT);
            shareIntent.putExtra(Intent.EXTRA_TEXT, SHAREAPP_TEXT);
            startActivity(Intent.createChooser(shareIntent, "Share Via: "));

        } catch (Exception ex){}
    }

    /**
     * Each call sets the resource again and keeps the new drawable in animation, so later stop
     * calls reach the one now showing; the cast requires phone_animation to be an animation-list.
     */
    private void startAnimation(){

        animationImageView.setImageResource(R.drawable.phone_animation);
        animation = (AnimationDrawable) animationImageView.getDrawable();
        animation.start();
    }

    /**
     * Stops the animation, then releases the projection and clears the stored consent only when
     * the switch is off, so a running service keeps its projection. finishAffinity, available from
     * API 16, closes this activity and those below it in the same task.
     */
    public void exit(Activity activity)
    {
        if(animation!=null){
            animation.stop();
        }
        if(sensorSwitch!=null && !sensorSwitch.isChecked())
        {
            if(SensorDataService.mProjection !=null)
            {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    SensorDataService.mProjection.stop();
                    SensorDataService.mProjection=null;
                    SensorDataService.data = null;
                    notificationManager.cancelAll();
                }
            }
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            activity.finishAffinity();
    }

}
