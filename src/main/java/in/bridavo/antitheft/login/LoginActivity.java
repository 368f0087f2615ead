/*
 * Signs in locally with no server call. The login click handler requires a non-empty trimmed phone
 * number. It saves the phone, the name (which may be empty) and the login flag through
 * SessionLoginManager, then opens BuyOrActivate and finishes.
 */
package in.bridavo.antitheft.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import in.bridavo.antitheft.R;
import in.bridavo.antitheft.buyoractivate.BuyOrActivate;
import in.bridavo.antitheft.session.SessionLoginManager;

/** Saves phone and name locally, then opens the entry gate. */
public class LoginActivity extends AppCompatActivity {
    EditText phone;
    EditText name;
    SessionLoginManager sessionLoginManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        sessionLoginManager = new SessionLoginManager(getApplicationContext());
        phone = findViewById(R.id.phone);
        name = findViewById(R.id.name);
    }

    public void login(View view) {
        String phoneNumber = phone.getText().toString().trim();
        if (phoneNumber.isEmpty()) {
            phone.setError(getString(R.string.phone_error));
            return;
        }
        // Each setter commits synchronously, so BuyOrActivate already sees these values when it
        // starts.
        sessionLoginManager.setPhone(phoneNumber);
        sessionLoginManager.setName(name.getText().toString().trim());
        sessionLoginManager.setLogin(true);
        startActivity(new Intent(getApplicationContext(), BuyOrActivate.class));
        finish();
    }
}
