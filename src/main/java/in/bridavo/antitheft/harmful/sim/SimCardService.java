/*
 * Listens to SIM state changes and raises the alarm only when the SIM is reported absent.
 */
package in.bridavo.antitheft.harmful.sim;

import android.content.Intent;
import android.telephony.TelephonyManager;

import in.bridavo.antitheft.harmful.ProtectionService;

/** SIM alert: raises the alarm when the SIM card is removed. */
public class SimCardService extends ProtectionService {
    public SimCardService() {
        super("android.intent.action.SIM_STATE_CHANGED", 0);
    }

    @Override
    protected void onEvent(Intent intent) {
        // The broadcast fires for every state change, so the current state is queried. READY or
        // any state other than ABSENT is ignored.
        if (((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
            raiseAlarm();
        }
    }
}
