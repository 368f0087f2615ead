/*
 * Confirms a completed activation by appending the stored expiry date to the message view's layout
 * text. It also offers a handler that returns to the feature screen.
 */
package in.bridavo.antitheft;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import in.bridavo.antitheft.features.AntitheftFeatureActivity;
import in.bridavo.antitheft.session.SessionLoginManager;

public class SucessActivity extends AppCompatActivity {
    TextView message;
    SessionLoginManager sessionLoginManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sucess);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        sessionLoginManager = new SessionLoginManager(getApplicationContext());
        message = findViewById(R.id.message) ;
        // Appends rather than replaces, so the layout's text serves as the label in front of the
        // date.
        message.setText(message.getText().toString()+sessionLoginManager.getExpirydate());

    }

    /**
     * Calling finish after starting the feature screen keeps this screen off the back stack.
     */
    public void home(View view) {
        Intent intent = new Intent(getApplicationContext(), AntitheftFeatureActivity.class);
        startActivity(intent);
        finish();

    }
}
