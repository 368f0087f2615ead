/*
 * A trampoline with no layout. If the local lock flag is set, it starts MainService, which loops
 * the alarm sound and vibration. It then always opens PreLockActivity and finishes.
 * ProtectionService.raiseAlarm sets that flag before launching this activity, so that path always
 * starts the alarm.
 */
package in.bridavo.antitheft.appservices;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import in.bridavo.antitheft.PreLockActivity;
import in.bridavo.antitheft.harmful.lockservice.MainService;
import in.bridavo.antitheft.session.SessionLoginManager;

/** Starts the alarm while the local lock is set, then opens the PIN lock. */
public class AppServiceActivity extends AppCompatActivity {
    SessionLoginManager sessionLoginManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionLoginManager = new SessionLoginManager(getApplicationContext());
        if (sessionLoginManager.getLocalLock()) {
            startService(new Intent(getApplicationContext(), MainService.class));
        }
        startActivity(new Intent(getApplicationContext(), PreLockActivity.class));
        // Finishing removes this activity from the back stack, so Back from the PIN lock cannot
        // land here.
        finish();
    }
}
