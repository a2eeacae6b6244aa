/*
 * Drives the Player service over loopback UDP. Each test picks a free port, stores it with the
 * cast type and codec flag in the shared preferences, and creates the service. A ShadowAudioTrack
 * listener meanwhile collects every byte array written to an audio track into a queue. The tests
 * send datagrams until the same bytes show up. They also check that an off-hook call closes the
 * socket and stops reception until the call ends, and that destroy ends the playback thread.
 */
package rapid.usb.otg.filemanager.Driver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioTrack;

/** Job 17: the audio receiver, on this machine's loopback only. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private final BlockingQueue<byte[]> written = new LinkedBlockingQueue<>();
    private final ShadowAudioTrack.OnAudioDataWrittenListener listener =
            (track, data, format) -> written.add(data);
    private int port;

    private ServiceController<Player> start(String castType, boolean useSpeex) throws Exception {
        // Binding port 0 gets a free port from the system; the probe is closed at once so the
        // receiver can bind the same number.
        try (DatagramSocket probe = new DatagramSocket(0)) {
            port = probe.getLocalPort();
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("sharedPref", Context.MODE_PRIVATE).edit()
                .putString("cast_type", castType).putInt("port", port).putBoolean("use_speex", useSpeex).commit();
        // Added before the service is created, so no write is missed.
        ShadowAudioTrack.addAudioDataListener(listener);
        return Robolectric.buildService(Player.class).create();
    }

    @After
    public void removeListener() {
        // The listener registry is static, so a listener left in place would feed this instance's
        // queue from later tests.
        ShadowAudioTrack.removeAudioDataListener(listener);
    }

    private void send(String text) throws Exception {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        try (DatagramSocket out = new DatagramSocket()) {
            out.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), port));
        }
    }

    /**
     * Sends until the receiver, which binds on its own thread, has written the bytes to its track.
     * Late copies of an earlier send may still arrive, so only the first match counts.
     */
    private void assertReceived(String text) throws Exception {
        // Up to 50 rounds of one send followed by 100 ms polls, about five seconds in all, cover
        // the receiver's startup delay.
        for (int i = 0; i < 50; i++) {
            send(text);
            // Drains every array queued in this round before sending again; arrays that do not
            // match are discarded.
            for (byte[] data; (data = written.poll(100, TimeUnit.MILLISECONDS)) != null; )
                if (Arrays.equals(text.getBytes(StandardCharsets.UTF_8), data))
                    return;
        }
        throw new AssertionError("nothing reached the track");
    }

    private static void setCallState(int state) {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(state);
        // Running the main looper delivers the call-state change to whatever listener the service
        // registered.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void receivedPacketsArePlayedWithEitherCodecSetting() throws Exception {
        ServiceController<Player> unicast = start("Unicast", true);
        // The track receives the datagram's bytes unchanged, with the codec flag set here and
        // cleared below.
        assertReceived("speex frame");
        unicast.destroy();
        // Waits up to five seconds for the first receiver's thread to end, so that only the second
        // receiver writes into the shared queue.
        unicast.get().playbackThread.join(5000);

        ServiceController<Player> broadcast = start("Broadcast", false);
        assertReceived("pcm frame");
        broadcast.destroy();
    }

    @Test
    public void aCallPausesReceptionAndDestroyEndsTheThread() throws Exception {
        ServiceController<Player> controller = start("Unicast", true);
        Player.PlaybackThread thread = controller.get().playbackThread;
        assertReceived("before");

        setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertTrue(thread.socket.isClosed());
        // A receive already under way at the close may still take one datagram, so send only once
        // the thread has left its loop and waits.
        for (int i = 0; i < 50 && thread.getState() != Thread.State.WAITING; i++)
            Thread.sleep(100);
        // Drops anything written before or during the close, so only a write of the next datagram
        // can fail the check.
        written.clear();
        send("during");
        // 300 ms without a write is taken as the paused state.
        assertNull(written.poll(300, TimeUnit.MILLISECONDS));

        setCallState(TelephonyManager.CALL_STATE_IDLE);
        // Going idle again makes the receiver play new datagrams.
        assertReceived("after");

        controller.destroy();
        thread.join(5000);
        assertFalse(thread.isAlive());
    }
}
