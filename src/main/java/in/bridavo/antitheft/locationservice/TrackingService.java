package in.bridavo.antitheft.locationservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Tracking service: the code only stops it. */
public class TrackingService extends Service {
    /**
     * Returns no binder and adds nothing to Service's default lifecycle.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
