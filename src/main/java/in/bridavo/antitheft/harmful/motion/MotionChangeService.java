/*
 * Raises the alarm when any of the accelerometer's three axes strays more than getThreshold from
 * the first reading taken. After an alarm, the next reading becomes the new baseline.
 */
package in.bridavo.antitheft.harmful.motion;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import in.bridavo.antitheft.harmful.ProtectionService;

/** Touch alert: raises the alarm when the accelerometer moves more than the threshold from its baseline. */
public class MotionChangeService extends ProtectionService {
    /**
     * Null until the first reading and after every alarm. Small moves never update it, so drift is
     * always measured against the first reading.
     */
    private float[] baseline;

    public MotionChangeService() {
        super(null, Sensor.TYPE_ACCELEROMETER);
    }

    protected float getThreshold() {
        return 1.5f;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (baseline == null) {
            baseline = event.values.clone();
            return;
        }
        // Example with threshold 1.5 and baseline (0, 0, 9.8): the reading (2, 0, 9.8) differs by
        // 2 on x, so the alarm is raised and the baseline is cleared. With MovementChangeService's
        // threshold of 4, the same reading passes and (5, 0, 9.8) alarms.
        for (int i = 0; i < 3; i++) {
            if (Math.abs(event.values[i] - baseline[i]) > getThreshold()) {
                raiseAlarm();
                baseline = null;
                return;
            }
        }
    }
}
