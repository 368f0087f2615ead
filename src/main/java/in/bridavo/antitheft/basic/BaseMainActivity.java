/*
 * Activities get one static check of whether a given service is running, which delegates to
 * IncomingSms.isMyServiceRunning.
 */
package in.bridavo.antitheft.basic;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import in.bridavo.antitheft.broadcast.sms.IncomingSms;

/** Shared helpers for activities. */
public class BaseMainActivity extends AppCompatActivity {

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        return IncomingSms.isMyServiceRunning(context, serviceClass);
    }
}
