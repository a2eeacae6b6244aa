/*
 * Runs a background service that receives UDP datagrams and writes each payload straight into a
 * streaming AudioTrack set to 8000 Hz, 16-bit mono. PlaybackThread owns the socket and the track:
 * setupAudio builds both from the sharedPref preferences, and run receives until listening is
 * cleared or the socket closes, then releases the track and waits. CallStateListener pauses
 * playback when a call goes off-hook and resumes it when the line is idle, and onDestroy
 * terminates the thread. Pausing closes the socket to break a blocked receive, and resuming or
 * terminating wakes the waiting thread through notify.
 */
package rapid.usb.otg.filemanager.Driver;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Binder;
import android.os.IBinder;
import android.os.Process;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import otgapp.lib.common.core.audio.AudioUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.UnknownHostException;

public class Player extends Service {
    public PlaybackThread playbackThread;
    public TelephonyManager telephony;
    public IBinder binder = new PlayerBinder(this);
    public SharedPreferences preferences;
    /**
     * Used only in multicast mode, to join and later leave the group. If the configured address
     * cannot be resolved it keeps its previous value, which is null at first.
     */
    public InetAddress multicastAddress;
    public String castType;
    /**
     * 0 for "Broadcast", 1 for "Multicast" and 2 for any other cast_type string; setupAudio
     * chooses it.
     */
    public int castMode;
    public CallStateListener callListener;

    public class CallStateListener extends PhoneStateListener{
        public final Player player;

        public CallStateListener(Player player) {
            this.player = player;
        }

        // Stops receiving while a call is off-hook and resumes once idle
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            if (state == TelephonyManager.CALL_STATE_OFFHOOK)
                this.player.playbackThread.pauseReceiving();
            else if (state == TelephonyManager.CALL_STATE_IDLE)
                this.player.playbackThread.resumeReceiving();
        }
    }

    public class PlayerBinder extends Binder {
        public PlayerBinder(Player player) {
        }
    }

    public class PlaybackThread extends Thread{
        /**
         * Volatile, and also read through synchronized getters. The outer loop in run continues
         * while running is true, and the inner loop receives while listening is true.
         */
        public volatile boolean listening = true;
        public volatile boolean running = true;
        public AudioTrack track;
        public byte[] buffer;
        public DatagramPacket packet;
        public DatagramSocket socket;

        public PlaybackThread(Player player){
        }

        public final synchronized boolean isListening() {
            return this.listening;
        }

        public final synchronized boolean isRunning() {
            return this.running;
        }

        /**
         * Closing the socket makes a receive() that is blocked in run throw, so the inner loop
         * checks its condition again and exits without waiting for another packet. Any exception
         * here, including a socket not yet created, is logged and listening stays false.
         */
        public synchronized void pauseReceiving() {
            this.listening = false;
            try {
                if (this.socket instanceof MulticastSocket)
                    ((MulticastSocket) this.socket).leaveGroup(Player.this.multicastAddress);
                this.socket.close();
            } catch (Exception e) {
                AudioUtils.logError(getClass(), e);
            }
        }

        public synchronized void resumeReceiving() {
            this.listening = true;
            // Wakes run from its wait so that it builds a new socket and track and listens again.
            notify();
        }

        public synchronized void terminate() {
            // Pausing first closes the socket and ends the inner loop. Clearing running then ends
            // the outer loop once notify wakes the thread.
            pauseReceiving();
            this.running = false;
            notify();
        }

        /**
         * Runs again for every listening session, so preference changes take effect the next time
         * receiving resumes.
         */
        public final void setupAudio() {
            Player.this.preferences = Player.this.getApplicationContext().getSharedPreferences("sharedPref", Context.MODE_PRIVATE);
            Player.this.castType = Player.this.preferences.getString("cast_type", "Broadcast");
            String mulAddrStr = Player.this.preferences.getString("multicast_addr", "230.0.0.1");
            try {
                Player.this.multicastAddress = InetAddress.getByName(mulAddrStr);
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
            if (Player.this.castType.equals("Broadcast"))
                Player.this.castMode = 0;
            else if (Player.this.castType.equals("Multicast"))
                Player.this.castMode = 1;
            else
                Player.this.castMode = 2;
            // Any failure in this block is logged, and the fields keep whatever was assigned
            // before the failure.
            try {
                track = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, AudioUtils.bufferSize, AudioTrack.MODE_STREAM);
                if (Player.this.castMode == 0) {
                    this.socket = new DatagramSocket(Player.this.preferences.getInt("port", 2010));
                    this.socket.setBroadcast(true);
                } else if (Player.this.castMode == 1) {
                    this.socket = new MulticastSocket(Player.this.preferences.getInt("port", 2010));
                    ((MulticastSocket) this.socket).joinGroup(Player.this.multicastAddress);
                } else if (Player.this.castMode == 2) {
                    this.socket = new DatagramSocket(Player.this.preferences.getInt("port", 2010));
                }
                // use_speex defaults to true, which selects AudioUtils.bufferSize. When it is
                // false the buffer is 320 bytes, which in this 16-bit mono 8000 Hz format is 160
                // samples, or 20 ms of audio.
                if (!Player.this.preferences.getBoolean("use_speex", true)) {
                    this.buffer = new byte[320];
                } else {
                    this.buffer = new byte[AudioUtils.bufferSize];
                }

                // Every receive reuses this one buffer and overwrites it. A datagram longer than
                // the buffer is truncated to its length.
                this.packet = new DatagramPacket(buffer, buffer.length);
                this.track.play();
            }
            catch (Exception e2) {
                AudioUtils.logError(PlaybackThread.class, e2);
            }
        }

        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
            while (this.isRunning()) {
                this.setupAudio();
                while (this.isListening() && !this.socket.isClosed()) {
                    try {
                        this.socket.receive(packet);
                        // Only the received length is written, so a short datagram plays just its
                        // own bytes.
                        this.track.write(packet.getData(), 0, packet.getLength());
                    }
                    catch (IOException e)
                    {
                        // Exceptions here include the one caused when pauseReceiving closes the
                        // socket. The loop condition then decides whether receiving continues.
                        e.printStackTrace();
                    }
                }
                // Each session gets a new track from setupAudio, so the old track is stopped and
                // released here.
                this.track.stop();
                this.track.release();
                // running and listening are checked again under the same lock that terminate() and
                // resumeReceiving() hold, so a call that arrives before wait() is not missed.
                synchronized (this) {
                        if (isRunning() && !isListening()) {
                            try {
                                wait();
                            } catch (Exception e) {
                                AudioUtils.logError(getClass(),e);
                            }
                    }
                }
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns a PlayerBinder that adds no methods, so a bound client gets a connection and
        // nothing more.
        return this.binder;
    }

    @Override
    public void onCreate() {
        // The thread is started before the call listener is registered, so playbackThread is
        // already set when any call-state callback uses it.
        this.playbackThread = new PlaybackThread(this);
        this.playbackThread.start();
        this.telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        this.callListener = new CallStateListener(this);
        this.telephony.listen(this.callListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public void onDestroy() {
        this.playbackThread.terminate();
        this.telephony.listen(this.callListener, PhoneStateListener.LISTEN_NONE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startID) {
        // START_STICKY asks the system to recreate the service after it has been killed, and
        // onCreate then starts a new playback thread.
        return START_STICKY;
    }
}
