/*
 * Raises the alarm on each ACTION_POWER_CONNECTED broadcast, using the base's default onEvent and
 * no sensor.
 */
package in.bridavo.antitheft.harmful.plug.connect;

import android.content.Intent;

import in.bridavo.antitheft.harmful.ProtectionService;

/** USB connect alert: raises the alarm when a charger is plugged in. */
public class UsbConnectService extends ProtectionService {
    public UsbConnectService() {
        super(Intent.ACTION_POWER_CONNECTED, 0);
    }
}
