/*
 * Computes the receiver track's buffer size once, when the class loads, and logs exceptions under
 * the calling class's name.
 */
package otgapp.lib.common.core.audio;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.util.Log;

/**
 * Audio helpers shared by the receiver: the track's buffer size and error logging.
 */
public class AudioUtils {
    /**
     * Minimum buffer, in bytes, of the 8000 Hz mono 16-bit PCM track that Player plays to.
     */
    public static int bufferSize = AudioTrack.getMinBufferSize(8000,
            AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);

    public static void logError(Class<?> source, Exception e) {
        // The empty-string concatenation turns a null message into the text "null".
        Log.e(source.getName(), "" + e.getMessage(), e);
    }
}
