package in.bridavo.antitheft.deviceadmin;

import android.app.admin.DeviceAdminReceiver;

/** The device admin receiver the manifest declares. */
public class DevAdminReceiver extends DeviceAdminReceiver {
}
