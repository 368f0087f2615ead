/*
 * Routes the user from this screen according to the saved session. It first runs local validation,
 * then compares the stored subscription flag and pin. An active subscription with a changed pin
 * goes to the lock screen, and one still using the default pin goes to the pin-change screen. Any
 * other subscription value keeps the user here until they pick activation.
 */
package in.bridavo.antitheft.buyoractivate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import in.bridavo.antitheft.PreLockActivity;
import in.bridavo.antitheft.R;
import in.bridavo.antitheft.appactivation.AppActivationActivity;
import in.bridavo.antitheft.changepin.ChangepinActivity;
import in.bridavo.antitheft.session.SessionLoginManager;
import in.bridavo.antitheft.validatelocals.ValidateLocals;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class BuyOrActivate extends AppCompatActivity {

    TextView message;
    Button demobutton;
    SessionLoginManager sessionLoginManager;
    private static final DateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyoractivate);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        sessionLoginManager = new SessionLoginManager(getApplicationContext());
        ValidateLocals validateLocals = new ValidateLocals(
                sessionLoginManager.getPhone(),sessionLoginManager);
       // Runs before the subscription and pin are read, so both checks below see the session only
       // after local validation.
       validateLocals.getLocalValidated();
        // Both branches need the subscription to be exactly "YES", and the pin picks the target.
        // Any other value, such as "NO", matches neither branch, and this screen stays shown.
        if (sessionLoginManager.getSubscription().equals("YES") &&
                !sessionLoginManager.getPin().equals("123456")) {
            startActivity(new Intent(getApplicationContext(), PreLockActivity.class));
            // Closing this screen after the redirect keeps Back from returning to it.
            finish();
        } else if (sessionLoginManager.getSubscription().equals("YES") &&
                sessionLoginManager.getPin().equals("123456")) {
            // The message extra tells the user why they landed on pin change.
            Intent intent = new Intent(getApplicationContext(),ChangepinActivity.class);
            intent.putExtra("message","You are activated member, Kindly Change your pin");
            startActivity(intent);
            finish();
        }




    }
    /**
     * Takes the clicked View, as a click handler does. It always opens activation and closes this
     * screen, whatever the session holds.
     */
    public void activate(View view) {
        startActivity(new Intent(getApplicationContext(),AppActivationActivity.class));
         finish();
    }
}
