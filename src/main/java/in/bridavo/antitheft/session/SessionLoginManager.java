/*
 * Wraps one private SharedPreferences file with a typed getter and setter per setting. Every
 * instance opens the same file, so any number of them share one state. Each write uses commit,
 * which writes before returning, so a screen opened right after sees the value and MainService's
 * change listener fires on every write. Missing strings read as "" and missing booleans as false.
 * The exceptions are subscription, which reads as "NO", and pin, which reads as its initial PIN.
 */
package in.bridavo.antitheft.session;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's state in SharedPreferences. A PIN of "123456" is the one still to be changed; the
 * secret that SMS commands end with (getstates) is the user's PIN.
 */
public class SessionLoginManager {
    /**
     * Public so MainService can open the same file and listen for changes.
     */
    public static final String PREF_NAME = "antitheft_session";
    private static final String KEY_LOCAL_LOCK = "localLock";
    private final SharedPreferences pref;

    public SessionLoginManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Never returns null: a missing key gives "".
     */
    private String get(String key) { return pref.getString(key, ""); }
    /**
     * commit writes to disk synchronously on the calling thread and then notifies listeners.
     */
    private void set(String key, String value) { pref.edit().putString(key, value).commit(); }
    private boolean is(String key) { return pref.getBoolean(key, false); }
    private void set(String key, boolean value) { pref.edit().putBoolean(key, value).commit(); }

    public String getPhone() { return get("phone"); }
    public void setPhone(String phone) { set("phone", phone); }
    /**
     * Stays "NO" until something stores "YES"; ValidateLocals turns it back to "NO" when it
     * expires.
     */
    public String getSubscription() { return pref.getString("subscription", "NO"); }
    public void setSubscription(String subscription) { set("subscription", subscription); }
    public String getPin() { return pref.getString("pin", "123456"); }
    public void setPin(String pin) { set("pin", pin); }
    public String getstates() { return getPin(); }
    /**
     * raiseAlarm sets this flag. AppServiceActivity reads it to decide whether to start the alarm,
     * and MainService stops once it reads false.
     */
    public boolean getLocalLock() { return is(KEY_LOCAL_LOCK); }
    public void setLocalLock(boolean localLock) { set(KEY_LOCAL_LOCK, localLock); }
    public String getExpirydate() { return get("expirydate"); }
    public void setExpirydate(String expirydate) { set("expirydate", expirydate); }
    public void setActivationdate(String activationdate) { set("activationdate", activationdate); }
    public String getAlternateNumber() { return get("alternateNumber"); }
    public void setAlternateNumber(String alternateNumber) { set("alternateNumber", alternateNumber); }
    public void setEmergencyphone(String emergencyphone) { set("emergencyphone", emergencyphone); }
    public void setTheftMode(boolean theftMode) { set("theftMode", theftMode); }
    public String getRingmyphone() { return get("ringmyphone"); }
    public void setRingmyphone(String ringmyphone) { set("ringmyphone", ringmyphone); }
    public boolean getSoundOnSim() { return is("soundOnSim"); }
    public void setSoundOnSim(boolean on) { set("soundOnSim", on); }
    public boolean getSoundOnMotion() { return is("soundOnMotion"); }
    public void setSoundOnMotion(boolean on) { set("soundOnMotion", on); }
    public void setSoundOnMovement(boolean on) { set("soundOnMovement", on); }
    public boolean getSoundOnUsbEject() { return is("soundOnUsbEject"); }
    public void setSoundOnUsbEject(boolean on) { set("soundOnUsbEject", on); }
    public boolean getSoundOnUsbConnect() { return is("soundOnUsbConnect"); }
    public void setSoundOnUsbConnect(boolean on) { set("soundOnUsbConnect", on); }
    public boolean getSoundOnPickPocket() { return is("soundOnPickPocket"); }
    public void setSoundOnPickPocket(boolean on) { set("soundOnPickPocket", on); }
    public void setKeyEnableFactoryReset(boolean on) { set("enableFactoryReset", on); }
    public void setPowerbutton(boolean on) { set("powerbutton", on); }
    public boolean getShareWithFamily() { return is("shareWithFamily"); }
    public void setShareWithFamily(boolean on) { set("shareWithFamily", on); }
    public String getName() { return get("name"); }
    public void setName(String name) { set("name", name); }
    public String getUsername() { return get("username"); }
    public void setUsername(String username) { set("username", username); }
    public void setPhoneVerified(String phoneVerified) { set("phoneVerified", phoneVerified); }
    public void setLogin(boolean login) { set("login", login); }
    public String getToken() { return get("token"); }
    public void setIsHarmfulServiceOn(boolean on) { set("isHarmfulServiceOn", on); }
}
