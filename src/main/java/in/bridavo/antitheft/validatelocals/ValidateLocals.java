/*
 * Checks expiry. getLocalValidated turns a stored "YES" into "NO" once the stored expiry date is
 * before today, then returns whatever is stored. A subscription that is not "YES" is returned
 * unchanged.
 */
package in.bridavo.antitheft.validatelocals;

import in.bridavo.antitheft.session.SessionLoginManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/** The expiry check: a subscription stays "YES" only while its expiry date is today or later. */
public class ValidateLocals {
    String phone;
    SessionLoginManager sessionLoginManager;

    public ValidateLocals(String phone, SessionLoginManager sessionLoginManager) {
        this.phone = phone;
        this.sessionLoginManager = sessionLoginManager;
    }

    public String getLocalValidated() {
        if (sessionLoginManager.getSubscription().equals("YES")) {
            // Strict yyyy-MM-dd parsing. With leniency off, an out-of-range field such as month 13
            // is rejected instead of rolling over.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            dateFormat.setLenient(false);
            boolean expired;
            try {
                // Today is formatted and parsed back to drop the time of day. An expiry on today's
                // date is therefore not before it, and the subscription stays "YES" through that
                // day.
                expired = dateFormat.parse(sessionLoginManager.getExpirydate())
                        .before(dateFormat.parse(dateFormat.format(new Date())));
            } catch (ParseException e) {
                // An empty or malformed expiry date counts as expired, so a "YES" with no date
                // becomes "NO".
                expired = true;
            }
            if (expired) {
                sessionLoginManager.setSubscription("NO");
            }
        }
        return sessionLoginManager.getSubscription();
    }
}
