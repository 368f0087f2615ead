/*
 * Shows the theft-mode layout. It starts TheftModeService to ring only when the stored ring value
 * is exactly "RING"; any other value, including the empty default, stays silent.
 */
package in.bridavo.antitheft.harmful;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import in.bridavo.antitheft.R;
import in.bridavo.antitheft.session.SessionLoginManager;

/** Theft-mode screen; rings when the session's mode is RING. */
public class TheftModeMainActivity extends AppCompatActivity {
    SessionLoginManager sessionLoginManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theft_mode);
        sessionLoginManager = new SessionLoginManager(getApplicationContext());
        // getRingmyphone returns "" when unset, never null, so this equals call cannot throw.
        if (sessionLoginManager.getRingmyphone().equals("RING")) {
            startService(new Intent(getApplicationContext(), TheftModeService.class));
        }
    }
}
