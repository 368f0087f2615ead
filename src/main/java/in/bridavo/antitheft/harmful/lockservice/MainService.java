/*
 * Sounds the alarm. onCreate registers for changes to the session preferences file, then loops the
 * default alarm sound and starts a repeating vibration. Every preference change rechecks the local
 * lock flag, and the service stops itself once the flag is cleared, for example when the right PIN
 * is entered. onDestroy unregisters the listener, stops and releases the player and cancels the
 * vibration.
 */
package in.bridavo.antitheft.harmful.lockservice;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.IBinder;
import android.os.Vibrator;

import in.bridavo.antitheft.session.SessionLoginManager;

/** The alarm: loops the default alarm sound and vibrates until stopped or the local lock is cleared. */
public class MainService extends Service implements SharedPreferences.OnSharedPreferenceChangeListener {
    MediaPlayer mediaPlayer;
    Vibrator vibrator;
    SharedPreferences preferences;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is the same file SessionLoginManager writes, so its commits reach this listener. It
        // is registered before anything starts ringing.
        preferences = getSharedPreferences(SessionLoginManager.PREF_NAME, MODE_PRIVATE);
        preferences.registerOnSharedPreferenceChangeListener(this);
        // create returns null when the tone cannot be prepared; the alarm then only vibrates.
        mediaPlayer = MediaPlayer.create(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        }
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // The pattern is no delay, 1000 ms on, 1000 ms off. Repeat index 0 loops it from the start
        // until cancel.
        vibrator.vibrate(new long[]{0, 1000, 1000}, 0);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Fires on a change to any key, not just the lock, and reads the flag afresh from the file
        // each time.
        if (!new SessionLoginManager(this).getLocalLock()) {
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        preferences.unregisterOnSharedPreferenceChangeListener(this);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        vibrator.cancel();
        super.onDestroy();
    }
}
