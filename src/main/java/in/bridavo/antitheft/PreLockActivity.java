/*
 * Gates entry to the app's features behind a six-digit PIN. On creation it runs ValidateLocals
 * with the stored phone, then sends users whose subscription reads "NO" to BuyOrActivate.
 * Otherwise it watches the PassCodeView. A correct PIN clears the local lock and opens
 * AntitheftFeatureActivity, while three wrong entries in a row set the local lock and open
 * AppServiceActivity. The failure counter is static, so every instance in the process shares it.
 */
package in.bridavo.antitheft;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import in.arjsna.passcodeview.PassCodeView;
import in.bridavo.antitheft.appservices.AppServiceActivity;
import in.bridavo.antitheft.buyoractivate.BuyOrActivate;
import in.bridavo.antitheft.features.AntitheftFeatureActivity;
import in.bridavo.antitheft.session.SessionLoginManager;
import in.bridavo.antitheft.validatelocals.ValidateLocals;

public class PreLockActivity extends AppCompatActivity {
TextView promtviewerror;
    PassCodeView passCodeView;
   /**
    * Static, so failed attempts survive the activity being recreated. It resets only on a correct
    * PIN or once it passes 2.
    */
   static  int count=0;
    SessionLoginManager sessionLoginManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_lock);

        sessionLoginManager =  new SessionLoginManager(getApplicationContext());
        new ValidateLocals(sessionLoginManager.getPhone(),sessionLoginManager).getLocalValidated();
        if(sessionLoginManager.getSubscription().equals("NO")){
            Intent intent =  new Intent(getApplicationContext(), BuyOrActivate.class);
            startActivity(intent);
            finish();
        }
        promtviewerror = findViewById(R.id.promptviewerror) ;
        passCodeView = findViewById(R.id.pass_code_view);
        passCodeView.setKeyTextColor(R.color.black);
        passCodeView.setEmptyDrawable(R.drawable.dot_empty);
        passCodeView.setFilledDrawable(R.drawable.roundedbutton);
        promtviewerror.setVisibility(View.GONE);
        passCodeView.setOnTextChangeListener(new PassCodeView.TextChangeListener() {
            @Override
            public void onTextChanged(String text) {
            // The listener fires on every change of the entered text, and nothing is checked until
            // exactly six characters are present.
            if(text.length() == 6) {
                String password = sessionLoginManager.getPin();
                // With no stored PIN (null or empty), a six-character entry does nothing at all.
                if(password != null && !password.equalsIgnoreCase("")){
                if (text.equalsIgnoreCase(password)) {
                    count=0;
                    sessionLoginManager.setLocalLock(false);
                    Intent intent = new Intent(PreLockActivity.this, AntitheftFeatureActivity.class);
                    startActivity(intent);
                    finish();

                } else {
                    count++;
                    passCodeView.setError(true);
                    promtviewerror.setVisibility(View.VISIBLE);
                    Toast.makeText(PreLockActivity.this, "Wrong Password", Toast.LENGTH_SHORT).show();
                    // Example: two misses leave count at 2. The third makes it 3, so the counter
                    // resets, the lock flag is set and AppServiceActivity opens.
                    if(count>2){
                        count=0;
                        sessionLoginManager.setLocalLock(true);
                        Intent intent = new Intent(getApplicationContext(), AppServiceActivity.class);
                        startActivity(intent);
                        finish();

                    }
                }
                }
                }
            }
        });
    }
}
