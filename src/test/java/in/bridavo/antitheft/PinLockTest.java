/*
 * Covers the PIN lock and the screens around it. Each test sets the session first and builds the
 * activity with setup. It then drives the screen with enterPin or click and checks the next
 * started activity or service and the values the session holds.
 */
package in.bridavo.antitheft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import in.bridavo.antitheft.appservices.AppServiceActivity;
import in.bridavo.antitheft.buyoractivate.BuyOrActivate;
import in.bridavo.antitheft.changepin.ChangepinActivity;
import in.bridavo.antitheft.features.AntitheftFeatureActivity;
import in.bridavo.antitheft.harmful.lockservice.MainService;
import in.bridavo.antitheft.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The PIN lock, the success screen, changing the PIN and logging in. */
@RunWith(RobolectricTestRunner.class)
public class PinLockTest extends AppTest {

    @Test
    public void rightPinOpensTheDashboardAndClearsTheLocalLock() {
        subscribe("654321");
        // Set beforehand so the test shows that the right PIN clears it.
        session.setLocalLock(true);
        PreLockActivity lock = enterPin(Robolectric.buildActivity(PreLockActivity.class).setup().get(), "654321");
        assertStarted(AntitheftFeatureActivity.class);
        assertTrue(lock.isFinishing());
        assertFalse(session.getLocalLock());
    }

    @Test
    public void thirdWrongPinSetsTheLocalLockAndRaisesTheAlarm() {
        subscribe("654321");
        // After one wrong PIN the error view shows; the lock flag and started activities are not
        // checked yet.
        PreLockActivity lock = enterPin(Robolectric.buildActivity(PreLockActivity.class).setup().get(), "111111");
        assertEquals(View.VISIBLE, lock.findViewById(R.id.promptviewerror).getVisibility());
        // The second and third wrong PINs follow, counted from zero because setUp resets
        // PreLockActivity.count. The third sets the local lock and starts AppServiceActivity.
        enterPin(enterPin(lock, "222222"), "333333");
        assertTrue(session.getLocalLock());
        assertStarted(AppServiceActivity.class);

        // Built by hand because Robolectric only records the start. It then starts MainService and
        // returns to the lock.
        Robolectric.buildActivity(AppServiceActivity.class).setup();
        assertServiceStarted(MainService.class);
        assertStarted(PreLockActivity.class);
    }

    @Test
    public void withoutSubscriptionThePinLockSendsToTheGate() {
        // With no subscription set, the lock sends the user to the gate.
        Robolectric.buildActivity(PreLockActivity.class).setup();
        assertStarted(BuyOrActivate.class);
    }

    @Test
    public void successScreenShowsTheExpiryAndGoesHome() {
        subscribe("654321");
        SucessActivity success = Robolectric.buildActivity(SucessActivity.class).setup().get();
        // The message ends with the expiry date that subscribe stored, one year from today.
        assertTrue(((TextView) success.findViewById(R.id.message)).getText().toString().endsWith(session.getExpirydate()));
        click(success);
        assertStarted(AntitheftFeatureActivity.class);
    }

    @Test
    public void newPinMustHaveSixDigitsAndThenThePinLockAsksForIt() {
        subscribe("123456");
        // The message extra appears as the screen's text.
        ChangepinActivity change = Robolectric.buildActivity(ChangepinActivity.class,
                new Intent(app, ChangepinActivity.class).putExtra("message", "Kindly Change your pin")).setup().get();
        assertEquals("Kindly Change your pin", ((TextView) change.findViewById(R.id.message)).getText().toString());
        EditText newpin = change.findViewById(R.id.newpin);
        // Five digits are refused with a field error, and the stored PIN stays 123456.
        newpin.setText("12345");
        click(change);
        assertNotNull(newpin.getError());
        assertEquals("123456", session.getPin());
        newpin.setText("654321");
        click(change);
        assertEquals("654321", session.getPin());
        assertStarted(PreLockActivity.class);
    }

    @Test
    public void loginNeedsAPhoneThenOpensTheGate() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With an empty phone, the click sets an error and starts nothing.
        click(login);
        assertNotNull(((EditText) login.findViewById(R.id.phone)).getError());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        ((EditText) login.findViewById(R.id.phone)).setText("+15550100001");
        ((EditText) login.findViewById(R.id.name)).setText("Asha");
        // Phone and name are saved to the session before the gate opens.
        click(login);
        assertEquals("+15550100001", session.getPhone());
        assertEquals("Asha", session.getName());
        assertStarted(BuyOrActivate.class);
    }
}
