/*
 * Common base of the alert services. A subclass passes a broadcast action and/or a sensor type (0
 * for none) to the constructor. onCreate then puts the service in the foreground with a
 * low-importance notification, registers the receiver for that action and listens to that sensor.
 * Broadcasts reach onEvent and readings reach onSensorChanged. Subclasses override these to decide
 * when to call raiseAlarm, which sets the session's local lock once and opens AppServiceActivity
 * to start the ringing. onDestroy undoes both registrations.
 */
package in.bridavo.antitheft.harmful;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import in.bridavo.antitheft.R;
import in.bridavo.antitheft.appservices.AppServiceActivity;
import in.bridavo.antitheft.session.SessionLoginManager;

/**
 * Base of the protection services: runs in the foreground and raises the alarm on its event, a
 * broadcast action or the readings of a sensor type (0: none).
 */
public abstract class ProtectionService extends Service implements SensorEventListener {
    /**
     * One channel and notification id 1 are shared by every subclass, so running services post
     * under the same id.
     */
    private static final String CHANNEL_ID = "protection";
    private final String action;
    private final int sensorType;
    SensorManager sensorManager;
    /**
     * Forwards every broadcast that matches the filter to onEvent, so subclasses override onEvent
     * rather than a receiver.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onEvent(intent);
        }
    };
    SessionLoginManager sessionLoginManager;

    protected ProtectionService(String action, int sensorType) {
        this.action = action;
        this.sensorType = sensorType;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sessionLoginManager = new SessionLoginManager(this);
        // Notification channels exist only from Android O; on older versions NotificationCompat
        // ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        // Running in the foreground with a visible notification keeps the service from being
        // stopped in the background. The tests check that this notification exists.
        startForeground(1, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_lock_lock)
                .setContentTitle(getString(R.string.app_name))
                .build());
        if (action != null) {
            registerReceiver(receiver, new IntentFilter(action));
        }
        // USB and SIM services pass 0 and never touch the sensor manager. sensorManager then stays
        // null, which onDestroy relies on.
        if (sensorType != 0) {
            sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(sensorType), SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**
     * By default any matching broadcast raises the alarm; SimCardService overrides this to check
     * the SIM state first.
     */
    protected void onEvent(Intent intent) {
        raiseAlarm();
    }

    /**
     * Empty default, so services that only use broadcasts need not implement the sensor callbacks.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    protected void raiseAlarm() {
        // While the lock is already set, further events do nothing, so a burst of readings opens
        // AppServiceActivity only once. A new alarm needs the flag cleared first, for example by
        // the right PIN.
        if (!sessionLoginManager.getLocalLock()) {
            sessionLoginManager.setLocalLock(true);
            // NEW_TASK is required to start an activity from a Service context.
            startActivity(new Intent(this, AppServiceActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    public void onDestroy() {
        // Uses the same condition as onCreate, because unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        if (action != null) {
            unregisterReceiver(receiver);
        }
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        super.onDestroy();
    }
}
