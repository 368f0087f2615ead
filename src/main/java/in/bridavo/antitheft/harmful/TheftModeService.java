/*
 * Reuses MainService's looping sound and vibration but replaces its preference listener with a
 * no-op. Clearing the local lock therefore does not stop this ringing; only stopService ends it.
 */
package in.bridavo.antitheft.harmful;

import android.content.SharedPreferences;

import in.bridavo.antitheft.harmful.lockservice.MainService;

/** The ringing of the RING command: MainService's alarm, ended only by stopService. */
public class TheftModeService extends MainService {
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }
}
