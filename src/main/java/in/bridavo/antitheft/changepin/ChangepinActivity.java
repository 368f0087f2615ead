/*
 * Lets the user pick a new PIN. onCreate shows an optional "message" extra above the field. The
 * changepin click handler trims the input, requires exactly six characters, saves the value
 * through SessionLoginManager, then opens PreLockActivity and finishes.
 */
package in.bridavo.antitheft.changepin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import in.bridavo.antitheft.PreLockActivity;
import in.bridavo.antitheft.R;
import in.bridavo.antitheft.session.SessionLoginManager;

/** Sets a new 6-digit PIN, then opens the PIN lock. */
public class ChangepinActivity extends AppCompatActivity {
    TextView message;
    EditText newpin;
    SessionLoginManager sessionLoginManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepin);
        sessionLoginManager = new SessionLoginManager(getApplicationContext());
        message = findViewById(R.id.message);
        newpin = findViewById(R.id.newpin);
        // Without the extra, the layout's own text for the message view stays.
        String text = getIntent().getStringExtra("message");
        if (text != null) {
            message.setText(text);
        }
    }

    public void changepin(View view) {
        String pin = newpin.getText().toString().trim();
        // Only the length is checked here, after trimming. For example, " 123456 " becomes
        // "123456" and passes, while "12345" shows the error and nothing is saved.
        if (pin.length() != 6) {
            newpin.setError(getString(R.string.pin_error));
            return;
        }
        // The saved PIN is also what getstates returns, so SMS commands must end with the new
        // value from now on.
        sessionLoginManager.setPin(pin);
        startActivity(new Intent(getApplicationContext(), PreLockActivity.class));
        finish();
    }
}
