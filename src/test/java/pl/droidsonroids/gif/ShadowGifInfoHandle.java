/*
 * A Robolectric shadow of GifInfoHandle that turns every file-descriptor open into a NOT_GIF_FILE
 * error.
 */
package pl.droidsonroids.gif;

import java.io.FileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The GIF decoder is native: under Robolectric every image it is handed reads as "not a GIF", so
 * GifImageView shows a PNG through the plain bitmap path, as it does on a phone.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {

    /**
     * The empty body keeps the class's own static initialization from running.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static long openFileDescriptor(FileDescriptor descriptor, long offset, boolean closeOriginal) throws GifIOException {
        throw new GifIOException(GifError.NOT_GIF_FILE.errorCode, null);
    }
}
