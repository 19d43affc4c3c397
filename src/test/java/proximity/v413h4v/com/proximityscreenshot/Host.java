/*
 * Supplies a granted capture consent and clears SensorDataService's statics between tests. The
 * Intent carries a binder whose local interface is a Mockito mock, so a projection built from it
 * through IMediaProjection.Stub talks to that mock, and tests can verify it.
 */
package proximity.v413h4v.com.proximityscreenshot;

import static org.mockito.Mockito.mock;

import android.content.Intent;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Bundle;

/** The host's part in the tests: the consent dialog's answer, and the statics a run leaves. */
final class Host {

    static IMediaProjection projection;

    /** What the system's capture-consent dialog hands back on "Start now". */
    static Intent consentGranted() {
        // Replaced on every call, so verify(Host.projection) always checks the consent given most
        // recently.
        projection = mock(IMediaProjection.class);
        Binder binder = new Binder();
        binder.attachInterface(projection, IMediaProjection.Stub.DESCRIPTOR);
        Bundle extras = new Bundle();
        extras.putBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, binder);
        return new Intent().putExtras(extras);
    }

    /**
     * These statics outlive a single test, so without this a later test would start with an
     * earlier one's consent, projection or notification.
     */
    static void forgetStatics() {
        SensorDataService.data = null;
        SensorDataService.mProjection = null;
        SensorDataService.notification = null;
        SensorDataService.notificationManager = null;
        SensorDataService.NOTIFY_CHANNEL_ID = null;
    }
}
