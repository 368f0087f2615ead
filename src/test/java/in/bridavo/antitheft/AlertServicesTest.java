/*
 * These Robolectric tests share one setup: each subscribes with PIN 654321 and stores an alternate
 * number. A test then enables a protection service by an SMS from a stranger that ends in that
 * PIN, checks that the right service was started, builds it and confirms its foreground
 * notification. After that it feeds broadcasts or sensor readings and checks the local lock flag
 * and the launch of AppServiceActivity. Sensor readings go to every registered listener, so
 * earlier services in the same test still react.
 */
package in.bridavo.antitheft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import in.bridavo.antitheft.appservices.AppServiceActivity;
import in.bridavo.antitheft.harmful.lockservice.MainService;
import in.bridavo.antitheft.harmful.motion.MotionChangeService;
import in.bridavo.antitheft.harmful.movement.MovementChangeService;
import in.bridavo.antitheft.harmful.picpocket.PicPocketService;
import in.bridavo.antitheft.harmful.plug.UsbEjectService;
import in.bridavo.antitheft.harmful.plug.connect.UsbConnectService;
import in.bridavo.antitheft.harmful.sim.SimCardService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** Each protection service that an SMS starts raises the alarm on its event. */
@RunWith(RobolectricTestRunner.class)
public class AlertServicesTest extends AppTest {
    private SensorManager sensorManager;

    @Before
    public void subscriber() {
        // The PIN passed here is the one the ENABLE commands in enable must end with.
        subscribe("654321");
        session.setAlternateNumber(SmsCommandsTest.ALTERNATE);
        sensorManager = app.getSystemService(SensorManager.class);
    }

    /** Sends the ENABLE command and runs the service that it starts. */
    private void enable(String command, Class<? extends Service> type) {
        sms(SmsCommandsTest.STRANGER, "ENABLE" + command + " 654321");
        // Takes the next started service from the queue, so each enable consumes exactly one
        // started service.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(type.getName(), started.getComponent().getClassName());
        // Building with the intent that was actually started runs onCreate and onStartCommand the
        // way the system would, which registers the receiver or sensor listener.
        Service service = Robolectric.buildService(type, started).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
    }

    private void assertAlarm(boolean raised) {
        assertEquals(raised, session.getLocalLock());
        if (raised) {
            assertStarted(AppServiceActivity.class);
            // Clears the flag so the next event can raise the alarm again; raiseAlarm does nothing
            // while it is set.
            session.setLocalLock(false);
        }
    }

    private void broadcast(String action) {
        // idle runs the main looper so the receiver registered at runtime actually gets the
        // broadcast.
        app.sendBroadcast(new Intent(action));
        idle();
    }

    private void sense(int type, float... values) {
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensorManager.getDefaultSensor(type)).setValues(values).setTimestamp(1).build());
    }

    @Test
    public void usbEjectAndConnectAlarmOnTheirOwnEvent() {
        enable("USBEJECT", UsbEjectService.class);
        // UsbEjectService filters only for disconnect, so a connect broadcast must not alarm.
        broadcast(Intent.ACTION_POWER_CONNECTED);
        assertAlarm(false);
        broadcast(Intent.ACTION_POWER_DISCONNECTED);
        assertAlarm(true);
        // UsbEjectService keeps running, so the connect alarm here can come only from
        // UsbConnectService.
        enable("USBCONNECT", UsbConnectService.class);
        broadcast(Intent.ACTION_POWER_CONNECTED);
        assertAlarm(true);
    }

    @Test
    public void simAlarmsOnlyWhenTheSimIsAbsent() {
        enable("SIMLOCK", SimCardService.class);
        TelephonyManager telephonyManager = app.getSystemService(TelephonyManager.class);
        // While the SIM is READY, the state-change broadcast must be ignored; only ABSENT alarms.
        shadowOf(telephonyManager).setSimState(TelephonyManager.SIM_STATE_READY);
        broadcast("android.intent.action.SIM_STATE_CHANGED");
        assertAlarm(false);
        shadowOf(telephonyManager).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        broadcast("android.intent.action.SIM_STATE_CHANGED");
        assertAlarm(true);
    }

    @Test
    public void touchAlarmsOnASmallMoveAndMovementOnlyOnALargeOne() {
        // The Robolectric sensor manager has no accelerometer until one is added, and
        // getDefaultSensor needs it.
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        enable("MOVEMENTLOCK", MovementChangeService.class);
        // The first reading sets the baseline (0, 0, 9.8). The move of 2 on x stays under
        // MovementChangeService's threshold of 4; the move of 5 exceeds it.
        sense(Sensor.TYPE_ACCELEROMETER, 0, 0, 9.8f);
        sense(Sensor.TYPE_ACCELEROMETER, 2, 0, 9.8f);
        assertAlarm(false);
        sense(Sensor.TYPE_ACCELEROMETER, 5, 0, 9.8f);
        assertAlarm(true);
        enable("DONOTTOUCH", MotionChangeService.class);
        // Both services now get these readings. MovementChangeService's baseline was cleared by
        // its alarm and restarts at (0, 0, 9.8). The move of 2 exceeds only MotionChangeService's
        // threshold of 1.5, so that service raises this alarm.
        sense(Sensor.TYPE_ACCELEROMETER, 0, 0, 9.8f);
        sense(Sensor.TYPE_ACCELEROMETER, 2, 0, 9.8f);
        assertTrue(session.getLocalLock());
        assertStarted(AppServiceActivity.class);

        // Sent from the alternate number without a PIN. The assertions expect it to clear the lock
        // and the motion setting and to stop MotionChangeService.
        sms(SmsCommandsTest.ALTERNATE, "DEACTIVATELOCK");
        assertFalse(session.getLocalLock());
        assertFalse(session.getSoundOnMotion());
        assertEquals(MotionChangeService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void pickPocketAlarmsWhenTakenOutOfThePocket() {
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        // With a maximum range of 5, a reading of 5 counts as far and 0 as near.
        shadowOf(proximity).setMaximumRange(5);
        shadowOf(sensorManager).addSensor(proximity);
        enable("PICKPOCKETLOCK", PicPocketService.class);
        // Far, then near, then far: only the near-to-far step may alarm.
        sense(Sensor.TYPE_PROXIMITY, 5);
        assertAlarm(false);
        sense(Sensor.TYPE_PROXIMITY, 0);
        assertAlarm(false);
        sense(Sensor.TYPE_PROXIMITY, 5);
        assertAlarm(true);
    }

    @Test
    public void theAlarmRingsUntilTheRightPin() {
        // The flag must be set before MainService is created, so that clearing it is a change its
        // listener sees.
        session.setLocalLock(true);
        MainService alarm = Robolectric.buildService(MainService.class).create().startCommand(0, 1).get();
        assertTrue(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
        // Entering the right PIN on the lock screen must clear the flag. MainService's preference
        // listener then stops the service, which isStoppedBySelf confirms.
        enterPin(Robolectric.buildActivity(PreLockActivity.class).setup().get(), "654321");
        assertTrue(shadowOf(alarm).isStoppedBySelf());
    }
}
