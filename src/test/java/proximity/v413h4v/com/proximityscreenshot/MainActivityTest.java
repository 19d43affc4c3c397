/*
 * Drives MainActivity under Robolectric and checks what it leaves in SensorDataService's statics
 * and in the shadowed system services. Each test starts from launch, which builds the activity and
 * drains the two requests it makes at start: the consent request first, the storage permission
 * second. Later calls to getNextStartedActivityForResult therefore see only what the test itself
 * triggered. Consent is answered with receiveResult and Host.consentGranted, and reset clears the
 * statics so no test sees another's projection or consent.
 */
package proximity.v413h4v.com.proximityscreenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.projection.MediaProjectionManager;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The id the activity posts its running notification under; the service test finds the
     * service's foreground notification under the same number.
     */
    private static final int NOTIFICATION_ID = 682557;

    private MainActivity activity;
    private ShadowActivity shadow;
    private Application app;
    private NotificationManager notifications;
    /**
     * Tests answer this captured Intent with receiveResult and compare later requests against its
     * component.
     */
    private Intent consentRequest;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadow = shadowOf(activity);
        app = RuntimeEnvironment.getApplication();
        notifications = app.getSystemService(NotificationManager.class);
        // Requests come back in the order they were started, so the consent request is taken
        // first. Draining both here means a later null proves the test itself triggered nothing.
        consentRequest = shadow.getNextStartedActivityForResult().intent;
        shadow.getNextStartedActivityForResult(); // the storage permission request
    }

    @After
    public void reset() {
        Host.forgetStatics();
    }

    @Test
    public void launchShowsTheScreenAndAsksForConsentAndStorage() {
        // The casts also check that the layout inflated views of the expected types, since a wrong
        // type throws ClassCastException here.
        assertNotNull((AdView) activity.findViewById(R.id.adView));
        assertNotNull((ImageView) activity.findViewById(R.id.animationImageView));
        assertFalse(sensorSwitch().isChecked());
        assertEquals(0xff7d77d8,
                ((ColorDrawable) activity.getWindow().getDecorView().getBackground()).getColor());
        assertNotNull(notifications.getNotificationChannel("screenshot_service_status_notification"));
        // Compared by component only: a fresh createScreenCaptureIntent is a different Intent
        // object from the one the activity started.
        assertEquals(activity.getSystemService(MediaProjectionManager.class)
                .createScreenCaptureIntent().getComponent(), consentRequest.getComponent());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadow.getLastRequestedPermission().requestedPermissions[0]);
        // 2 is the request code the storage test later passes back to onRequestPermissionsResult.
        assertEquals(2, shadow.getLastRequestedPermission().requestCode);
        // The service test later compares this width with the size of the virtual display.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels,
                SensorDataService.mDisplayWidth);

        // A later launch with no service running clears what an earlier run left posted.
        notifications.notify(NOTIFICATION_ID, SensorDataService.notification.build());
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void consentGrantedStoresItAndBuildsTheProjection() {
        Intent answer = Host.consentGranted();
        shadow.receiveResult(consentRequest, Activity.RESULT_OK, answer);

        // The stored consent must be a copy of the answer, not the same object. filterEquals
        // compares action, data, type, component and categories, but not extras.
        assertNotSame(answer, SensorDataService.data);
        assertTrue(answer.filterEquals(SensorDataService.data));
        assertNotNull(SensorDataService.mProjection);
    }

    @Test
    public void consentRefusedToastsAndAsksAgain() {
        // A refusal comes with a null data Intent, so the activity must cope with a null answer.
        // It shows a toast and starts the same consent request again.
        shadow.receiveResult(consentRequest, Activity.RESULT_CANCELED, null);

        assertEquals("This Permission is needed. Please select 'Start Now'.",
                ShadowToast.getTextOfLatestToast());
        Intent again = shadow.getNextStartedActivityForResult().intent;
        assertEquals(consentRequest.getComponent(), again.getComponent());
        assertNull(SensorDataService.mProjection);
    }

    @Test
    public void storageAnswerAsksAgainOnDenialAndNothingWhenEmptyOrNeverAgain() {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ShadowActivity.PermissionsRequest first = shadow.getLastRequestedPermission();

        // Android gives an empty result array when a request is interrupted. This must cause
        // neither a toast nor a new request, so the last request stays the object taken at launch.
        activity.onRequestPermissionsResult(2, permissions, new int[0]);
        assertSame(first, shadow.getLastRequestedPermission());
        assertNull(ShadowToast.getLatestToast());

        // A rationale to show means the user denied without choosing "never ask again", so the
        // activity shows a toast and makes a new request object.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(
                permissions[0], true);
        activity.onRequestPermissionsResult(2, permissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("This application requires permission to write to storage device.",
                ShadowToast.getTextOfLatestToast());
        ShadowActivity.PermissionsRequest second = shadow.getLastRequestedPermission();
        assertNotSame(first, second);

        // "Don't ask again": the system refuses at once, so asking again would never end.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(
                permissions[0], false);
        activity.onRequestPermissionsResult(2, permissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        // Still the second request: no third request was made.
        assertSame(second, shadow.getLastRequestedPermission());
    }

    @Test
    public void switchOnAnimatesStartsTheServiceAndPostsTheNotification() {
        // Consent comes first so that switching on finds a projection and starts the service
        // instead of asking again.
        shadow.receiveResult(consentRequest, Activity.RESULT_OK, Host.consentGranted());
        sensorSwitch().setChecked(true);

        // The AnimationDrawable is read back from the image view by animation().
        assertTrue(animation().isRunning());
        // Robolectric records startService calls on the application's shadow, where the switch's
        // start lands.
        assertEquals(SensorDataService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("Screenshot Service Running in background.", shadowOf(notifications)
                .getNotification(NOTIFICATION_ID).extras.getString(Notification.EXTRA_TITLE));
        // The switch leaves these statics set so the service can use them.
        assertNotNull(SensorDataService.notificationManager);
        assertEquals("screenshot_service_status_notification", SensorDataService.NOTIFY_CHANNEL_ID);
    }

    @Test
    public void switchOnRebuildsTheProjectionOrAsksForConsent() {
        // A stored consent and no projection: rebuilt from it, nothing asked.
        SensorDataService.data = Host.consentGranted();
        // data was set without receiveResult and there is no projection yet, so the switch handler
        // must build the projection itself and must queue no consent request.
        sensorSwitch().setChecked(true);
        assertNotNull(SensorDataService.mProjection);
        assertNull(shadow.getNextStartedActivityForResult());

        // No consent at all: asked for again.
        sensorSwitch().setChecked(false);
        // Clears data as well as mProjection, so switching on again has nothing to rebuild from
        // and must ask for consent again.
        Host.forgetStatics();
        sensorSwitch().setChecked(true);
        assertEquals(consentRequest.getComponent(),
                shadow.getNextStartedActivityForResult().intent.getComponent());
    }

    @Test
    public void switchOnWithTheServiceRunningStartsNothing() {
        // The ActivityManager shadow reports only the services set here, so the activity sees
        // SensorDataService as already running.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(activity, SensorDataService.class);
        shadowOf(activity.getSystemService(ActivityManager.class))
                .setServices(Collections.singletonList(running));

        sensorSwitch().setChecked(true);

        // Nothing was started and no second notification was posted.
        assertNull(shadowOf(app).getNextStartedService());
        assertNull(shadowOf(notifications).getNotification(NOTIFICATION_ID));
    }

    @Test
    public void switchOffStopsTheAnimationTheServiceAndTheNotification() {
        // The whole switch-on path runs first, so switching off has an animation, a service and a
        // notification to stop.
        shadow.receiveResult(consentRequest, Activity.RESULT_OK, Host.consentGranted());
        sensorSwitch().setChecked(true);
        sensorSwitch().setChecked(false);

        assertFalse(animation().isRunning());
        assertEquals(SensorDataService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNull(shadowOf(notifications).getNotification(NOTIFICATION_ID));
    }

    @Test
    public void menuRatesSharesAndSendsFeedback() {
        // Each menu click starts one activity, read back in order from the queue of started
        // activities.
        shadow.clickMenuItem(R.id.action_rate);
        Intent rate = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.example.proximityscreenshot", rate.getDataString());

        shadow.clickMenuItem(R.id.action_share);
        // Share and feedback go through a chooser, and chosen unwraps the Intent inside it.
        Intent share = chosen(shadow.getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Proximity Screenshot", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Check out this app"));

        shadow.clickMenuItem(R.id.action_feedback);
        Intent feedback = chosen(shadow.getNextStartedActivity());
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        // The space and the colon in the subject appear percent-encoded in the data string.
        assertEquals("mailto:feedback@mail.example?subject=Feedback%20%3A%20Proximity%20Screenshot",
                feedback.getDataString());
    }

    @Test
    public void exitWithTheSwitchOffEndsTheProjectionAndFinishes() throws Exception {
        // Consent is given but the switch stays off, so exit has a projection to stop and no
        // service.
        shadow.receiveResult(consentRequest, Activity.RESULT_OK, Host.consentGranted());

        shadow.clickMenuItem(R.id.action_exit);

        // Checked on the mock from Host.consentGranted, which backs the projection the activity
        // built.
        verify(Host.projection).stop();
        assertNull(SensorDataService.mProjection);
        assertNull(SensorDataService.data);
        assertTrue(activity.isFinishing());
    }

    private ToggleButton sensorSwitch() {
        return activity.findViewById(R.id.sensorSwitch);
    }

    private AnimationDrawable animation() {
        return (AnimationDrawable) ((ImageView) activity.findViewById(R.id.animationImageView))
                .getDrawable();
    }

    /**
     * Fails unless the Intent is a chooser, then returns the Intent the chooser carries under
     * EXTRA_INTENT.
     */
    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
