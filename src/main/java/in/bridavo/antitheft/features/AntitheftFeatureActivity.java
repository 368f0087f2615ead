/*
 * Shows the features dashboard. It sets the layout, then installs that layout's Toolbar as the
 * support action bar. setContentView must run first, or findViewById finds no toolbar.
 */
package in.bridavo.antitheft.features;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import in.bridavo.antitheft.R;

/** Features dashboard; its layout hosts HomeFragment. */
public class AntitheftFeatureActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_antitheft_feature);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }
}
