/*
 * Lets a test choose the frame the screen-capture path receives. A test stores an Image in frame,
 * and the next acquireLatestImage hands it out once. acquired counts every call, so a test can
 * tell whether a capture was tried at all.
 */
package proximity.v413h4v.com.proximityscreenshot;

import android.media.Image;
import android.media.ImageReader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageReader;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The host's part: the frame of the screen that reaches the reader the virtual display mirrors
 * into. Robolectric hands no usable frame to acquireLatestImage, so the test sets it here.
 */
@Implements(ImageReader.class)
public class FrameImageReader extends ShadowImageReader {

    static volatile Image frame;
    static final AtomicInteger acquired = new AtomicInteger();

    @Implementation
    protected Image acquireLatestImage() {
        Image latest = frame;
        // Cleared after it is handed out, so a second acquire in the same test gets null unless
        // the test sets a new frame.
        frame = null;
        acquired.incrementAndGet();
        return latest;
    }
}
