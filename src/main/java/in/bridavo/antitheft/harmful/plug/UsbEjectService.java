/*
 * Raises the alarm on each ACTION_POWER_DISCONNECTED broadcast, using the base's default onEvent
 * and no sensor.
 */
package in.bridavo.antitheft.harmful.plug;

import android.content.Intent;

import in.bridavo.antitheft.harmful.ProtectionService;

/** USB eject alert: raises the alarm when the charger is unplugged. */
public class UsbEjectService extends ProtectionService {
    public UsbEjectService() {
        super(Intent.ACTION_POWER_DISCONNECTED, 0);
    }
}
