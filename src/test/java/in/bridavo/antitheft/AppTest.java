package in.bridavo.antitheft;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import in.bridavo.antitheft.session.SessionLoginManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** What the tests share: the session, SMS delivery, the servers' stand-in and what the app starts. */
public abstract class AppTest {
    /**
     * Static, so every test class reuses the one server; port 0 lets the system pick a free port,
     * which is read back from getAddress.
     */
    static HttpServer server;
    Application app;
    SessionLoginManager session;

    @Before
    public void setUp() throws IOException {
        if (server == null) {
            server = StandInServer.start(0);
        }
        System.setProperty("antitheft.server", "http://localhost:" + server.getAddress().getPort());
        app = RuntimeEnvironment.getApplication();
        session = new SessionLoginManager(app);
        // The count is static and would otherwise carry over from an earlier test in the same JVM.
        PreLockActivity.count = 0;
    }

    /** Tests begin behind the expiry check: a subscription that ends in a year. */
    void subscribe(String pin) {
        session.setSubscription("YES");
        session.setExpirydate(LocalDate.now().plusYears(1).toString());
        session.setPin(pin);
    }

    /** Delivers an SMS_RECEIVED broadcast with one GSM deliver PDU (UCS-2 text). */
    void sms(String from, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // Semi-octet address: drop the plus and pad an odd digit count with F, so "+15550100001"
        // gives 11 digits plus F.
        String digits = from.substring(1) + (from.length() % 2 == 0 ? "F" : "");
        // No SMSC field, an SMS-DELIVER first octet, the address length in digits (11 in the
        // example), then 0x91 for international numbering.
        pdu.writeBytes(new byte[]{0, 4, (byte) (from.length() - 1), (byte) 0x91});
        for (int i = 0; i < digits.length(); i += 2) {
            // Each digit pair is written nibble-swapped, so "15" becomes 0x51 and the final "1F"
            // becomes 0xF1.
            pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        // Protocol id 0, data coding 8 for UCS-2, then a fixed seven-byte timestamp.
        pdu.writeBytes(new byte[]{0, 8, 0x52, 0x60, 0x21, 0x21, 0x43, 0x65, 0});
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        // With UCS-2 the length counts bytes, two per character, so "STOP" gives 8.
        pdu.write(body.length);
        pdu.writeBytes(body);
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu.toByteArray()}).putExtra("format", "3gpp"));
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, so Volley's replies arrive. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 25 ms, about five seconds; on timeout it returns quietly and the
        // caller's next assertion reports the failure.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
    }

    void assertStarted(Class<?> expected) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // An empty queue compares null with the expected name, so the assertion fails instead of
        // throwing.
        assertEquals(expected.getName(), intent == null ? null : intent.getComponent().getClassName());
    }

    void assertServiceStarted(Class<?> expected) {
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(expected.getName(), intent == null ? null : intent.getComponent().getClassName());
    }

    /** Types the PIN into the lock's pass code view. */
    static PreLockActivity enterPin(PreLockActivity lock, String pin) {
        ((EditText) ((ViewGroup) lock.findViewById(R.id.pass_code_view)).getChildAt(1)).setText(pin);
        // Child 1 is the edit text that follows the dot row; the text change fires the view's
        // listener, and idle runs whatever it posts.
        idle();
        return lock;
    }

    /** Clicks the screen's button, as its layout wires it. */
    static void click(Activity activity) {
        // The search is depth-first from the content root, so on a screen with several buttons it
        // finds the first in layout order.
        findButton(activity.findViewById(android.R.id.content)).performClick();
        idle();
    }

    private static Button findButton(View view) {
        if (view instanceof Button) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button button = findButton(((ViewGroup) view).getChildAt(i));
            if (button != null) {
                return button;
            }
        }
        return null;
    }
}
