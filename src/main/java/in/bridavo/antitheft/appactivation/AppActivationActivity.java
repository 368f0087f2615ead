/*
 * Activates a subscription by posting a ten-character code to a remote endpoint. onCreate skips
 * straight to PreLockActivity when the stored subscription is already "YES". Otherwise the
 * activate button reads the code and retailer fields, and if the code has ten characters,
 * requestActivation posts them with the stored phone number. A successful JSON reply stores the
 * subscription flag and both dates in SessionLoginManager, then routes to ChangepinActivity or
 * SucessActivity depending on the stored PIN. The shared ProgressDialog is built in onCreate and
 * shown only while a request is pending.
 */
package in.bridavo.antitheft.appactivation;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.developer.kalert.KAlertDialog;

import in.bridavo.antitheft.AppController;
import in.bridavo.antitheft.PreLockActivity;
import in.bridavo.antitheft.R;
import in.bridavo.antitheft.SucessActivity;
import in.bridavo.antitheft.changepin.ChangepinActivity;
import in.bridavo.antitheft.session.SessionLoginManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppActivationActivity extends AppCompatActivity {
EditText activationcode;
        EditText activatedby;
String activationkey;
SessionLoginManager sessionLoginManager;
        String activatedbykey;
ProgressDialog progressDialog;


@Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_activation);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        sessionLoginManager = new SessionLoginManager(getApplicationContext());
// An already-activated device never sees this form and is sent to PIN entry instead.
if(sessionLoginManager.getSubscription().equals("YES")){
        Intent intent =  new Intent(getApplicationContext(), PreLockActivity.class);
        startActivity(intent);
        finish();
        }


        activationcode = findViewById(R.id.activationcode);
        activatedby =  findViewById(R.id.activatedby);

  // Created once here and reused for every activation request.
  progressDialog = new ProgressDialog(this);
        }


/**
 * Click handler: it validates the input, then either starts the request or shows an error and
 * clears the code field.
 */
public void activate(View view) {
        activationkey = activationcode.getText().toString().trim();
        activatedbykey = activatedby.getText().toString().trim();
        if (activatedbykey.length()==0 || activatedbykey == null){

        // With the retailer field empty, a warning asks where the key was bought. OKAY fills the
        // retailer value with a fixed string, and NO leaves it empty.
        new KAlertDialog(this, KAlertDialog.WARNING_TYPE)
        .setTitleText("Retailer Alert")
        .setContentText("If you have purchased a single key from online" +
        " then click OKAY, else click on NO if bought key from retailer.")
        .setConfirmText("OKAY")
        .setCancelText("NO")
        .setConfirmClickListener(new KAlertDialog.KAlertClickListener() {
@Override
public void onClick(KAlertDialog sDialog) {
        sDialog
        .dismissWithAnimation();
        activatedbykey= "5550100123";
        }
        })
        .setCancelClickListener(new KAlertDialog.KAlertClickListener() {
@Override
public void onClick(KAlertDialog sDialog) {
        }
        })
        .show();
        }
        // Only a code of exactly ten characters after trimming is sent. For example, a code of 9
        // or 11 characters falls through to the error dialog below.
        if(activationkey.length() == 10 && activationkey != null && activatedbykey != null){
        requestActivation(sessionLoginManager.getPhone(),activationkey,activatedbykey);
        }else{
        new KAlertDialog(this, KAlertDialog.ERROR_TYPE)
        .setTitleText("Invalid Length")
        .setContentText("Please enter 10 characters activation" +
        " code !")
        .setConfirmText("Ok")
        .show();
        this.activationcode.setText("");

        }

        }

/**
 * Shows the progress dialog, then posts phone, key and retailer as form parameters. The reply is
 * handled on Volley's callbacks, and both callbacks dismiss the dialog first.
 */
private void requestActivation( final String phone, final String activationkey, final String activatedby){

        progressDialog.setMessage("Activation is in progress please wait ...");
        progressDialog.show();
final String tag_string_req = "req_activation";

final StringRequest strReq = new StringRequest(com.android.volley.Request.Method.POST,
        // Server url
        "https://www.activation-server.example/api/appActivation.php", new Response.Listener<String>() {

@Override
public void onResponse(String response) {
        progressDialog.dismiss();

        try {
        // The reply must be a JSON object with a boolean "error". A missing key or an unparsable
        // body throws JSONException and lands in the generic error dialog.
        JSONObject jObj = new JSONObject(response);
        boolean error = jObj.getBoolean("error");
        // Check for error node in json
        if (!error) {
        // user successfully Activating
        String expiry_date = jObj.getString("expirydate");
        String activation_date = jObj.getString("activationdate");

           // Stored before the success dialog appears, so the activation is kept even if the user
           // never taps Okay.
           sessionLoginManager.setSubscription("YES");
        sessionLoginManager.setActivationdate(activation_date);
        sessionLoginManager.setExpirydate(expiry_date);
        new KAlertDialog(AppActivationActivity.this, KAlertDialog.SUCCESS_TYPE)
        .setTitleText("Congratulation")
        .setContentText("Your  Activation is Successfull !")
        .setConfirmText("Okay")
        .setConfirmClickListener(new KAlertDialog.KAlertClickListener() {
@Override
public void onClick(KAlertDialog sDialog) {
        sDialog.dismiss();
        // A stored PIN equal to 123456 sends the user to ChangepinActivity, and any other PIN goes
        // to SucessActivity.
        if(!sessionLoginManager.getPin().equals("123456")){
        Intent intent  = new Intent(getApplicationContext(), SucessActivity.class);
        startActivity(intent);
        finish();
        }
        else{
        Intent intent = new Intent(getApplicationContext(), ChangepinActivity.class);
        startActivity(intent);
        finish();

        }
        }
        }).show();


        } else {
        // Error occurred in activation. Get the error
        // message
        String errorMsg = jObj.getString("error_msg");

        new KAlertDialog(AppActivationActivity.this, KAlertDialog.ERROR_TYPE)
        .setTitleText("Error")
        .setContentText(errorMsg)
        .setConfirmText("Okay")
        .show();
        }
        } catch (JSONException e) {
        // JSON error
        new KAlertDialog(AppActivationActivity.this, KAlertDialog.ERROR_TYPE)
        .setTitleText("Error")
        .setContentText("Something went wrong with this request. Please try after some time")
        .setConfirmText("Okay")
        .show();

        }

        }
        }, new Response.ErrorListener() {

@Override
public void onErrorResponse(VolleyError error) {
        // Any Volley failure, including a timeout or an error status from the server, is reported
        // as "No Internet".
        progressDialog.dismiss();
        new KAlertDialog(AppActivationActivity.this, KAlertDialog.ERROR_TYPE)
        .setTitleText("Error")
        .setContentText("No Internet")
        .setConfirmText("Okay")
        .show();
        }
        }) {

// Volley form-encodes this map into the POST body.
@Override
protected Map<String, String> getParams() {
        // Posting parameters to activation url
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        params.put("activationkey", activationkey);
         params.put("activatedby",activatedby);

        return params;
        }

        };
// Adding request to request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(10000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Uses the retry policy set just above: a 10000 ms initial timeout with Volley's default
        // retry count and backoff multiplier. The tag is handed to AppController along with the
        // request.
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
}

}
