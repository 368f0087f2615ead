/*
 * Raises the alarm only when the proximity reading goes from near to far.
 */
package in.bridavo.antitheft.harmful.picpocket;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import in.bridavo.antitheft.harmful.ProtectionService;

/** Pick-pocket alert: raises the alarm when the proximity sensor goes from near to far. */
public class PicPocketService extends ProtectionService {
    /**
     * Starts false, so a far first reading cannot alarm.
     */
    private boolean near;

    public PicPocketService() {
        super(null, Sensor.TYPE_PROXIMITY);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // A reading below the sensor's maximum range counts as near. With a maximum of 5, the
        // readings 5, 0, 5 go far, near, far, and only the last one alarms.
        boolean nowNear = event.values[0] < event.sensor.getMaximumRange();
        if (near && !nowNear) {
            raiseAlarm();
        }
        near = nowNear;
    }
}
