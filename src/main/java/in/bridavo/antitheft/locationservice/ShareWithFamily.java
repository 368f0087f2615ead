/*
 * Shares the device's location. onCreate asks the GPS provider for every fix and stops itself if
 * location permission is missing. Each new fix first rechecks the session's sharing flag and stops
 * the service once it is off. Otherwise it posts the stored phone, latitude and longitude through
 * AppController's shared Volley queue. onDestroy removes the location updates.
 */
package in.bridavo.antitheft.locationservice;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import in.bridavo.antitheft.AppController;
import in.bridavo.antitheft.session.SessionLoginManager;

import java.util.HashMap;
import java.util.Map;

/** Share with family: posts each GPS location to the sharing page while the session's sharing flag is on. */
public class ShareWithFamily extends Service implements LocationListener {
    SessionLoginManager sessionLoginManager;
    LocationManager locationManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sessionLoginManager = new SessionLoginManager(this);
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        try {
            // A minimum time of 0 and a distance of 0 ask for every fix. Without the permission
            // this throws SecurityException.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
        } catch (SecurityException e) {
            stopSelf();
        }
    }

    @Override
    public void onLocationChanged(final Location location) {
        // The flag is read only when a fix arrives, so turning sharing off stops the service at
        // the next location, not at once.
        if (!sessionLoginManager.getShareWithFamily()) {
            stopSelf();
            return;
        }
        // The response and error listeners are null, so the reply and any failure are ignored.
        StringRequest request = new StringRequest(Request.Method.POST,
                "https://www.guardapp.example/api/sharing.php", null, null) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("phone", sessionLoginManager.getPhone());
                params.put("latitude", String.valueOf(location.getLatitude()));
                params.put("longitude", String.valueOf(location.getLongitude()));
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(request, "req_sharing");
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onDestroy() {
        locationManager.removeUpdates(this);
        super.onDestroy();
    }
}
