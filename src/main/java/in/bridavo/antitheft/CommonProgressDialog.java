/*
 * Wraps a caller-supplied ProgressDialog with a fixed message. showCustomeDiaglog applies the
 * message, makes the dialog cancelable and shows it, and hideCustomeDiaglog dismisses it.
 */
package in.bridavo.antitheft;

import android.app.Activity;
import android.app.ProgressDialog;

class CommonProgressDialog {
    ProgressDialog progressDialog;
    String message;
    Activity context;

    public CommonProgressDialog(ProgressDialog progressDialog , String message , Activity context){
          this.progressDialog = progressDialog;
          this.message =  message;
          this.context =  context;

    }
    public  void showCustomeDiaglog(){
        progressDialog.setMessage(message);
        // Cancelable, so Back can close the dialog before hideCustomeDiaglog is called.
        progressDialog.setCancelable(true);
        progressDialog.show();
    }
    public void hideCustomeDiaglog(){
        progressDialog.dismiss();
    }
}
