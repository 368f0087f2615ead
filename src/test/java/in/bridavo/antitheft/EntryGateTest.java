package in.bridavo.antitheft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import com.developer.kalert.KAlertDialog;

import in.bridavo.antitheft.appactivation.AppActivationActivity;
import in.bridavo.antitheft.buyoractivate.BuyOrActivate;
import in.bridavo.antitheft.changepin.ChangepinActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The entry gate's branches and activation against the servers' stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EntryGateTest extends AppTest {

    @Test
    public void withoutSubscriptionTheGateStaysAndActivateOpensActivation() {
        BuyOrActivate gate = Robolectric.buildActivity(BuyOrActivate.class).setup().get();
        assertFalse(gate.isFinishing());
        // The gate's first button is the activate one, and following it finishes the gate.
        click(gate);
        assertStarted(AppActivationActivity.class);
        assertTrue(gate.isFinishing());
    }

    @Test
    public void expiredSubscriptionEndsAtTheGate() {
        subscribe("654321");
        // A date in the past makes the gate reset the subscription to "NO" and stay open.
        session.setExpirydate("2020-01-01");
        BuyOrActivate gate = Robolectric.buildActivity(BuyOrActivate.class).setup().get();
        assertFalse(gate.isFinishing());
        assertEquals("NO", session.getSubscription());
        subscribe("654321");
        // An empty expiry date is handled like an expired one.
        session.setExpirydate("");
        Robolectric.buildActivity(BuyOrActivate.class).setup();
        assertEquals("NO", session.getSubscription());
    }

    @Test
    public void subscriberWithOwnPinGetsThePinLock() {
        subscribe("654321");
        assertTrue(Robolectric.buildActivity(BuyOrActivate.class).setup().get().isFinishing());
        assertStarted(PreLockActivity.class);
    }

    @Test
    public void subscriberWithDefaultPinIsAskedToChangeIt() {
        // 123456 counts as the default PIN, so the gate starts the change-PIN screen with this
        // message instead of the lock.
        subscribe("123456");
        Robolectric.buildActivity(BuyOrActivate.class).setup();
        assertEquals("You are activated member, Kindly Change your pin",
                shadowOf(app).getNextStartedActivity().getStringExtra("message"));
    }

    /**
     * activate sets this so a test can read the activity's fields after the dialog shows.
     */
    private AppActivationActivity activity;

    private AlertDialog activate(String code, String activatedBy) throws InterruptedException {
        activity = Robolectric.buildActivity(AppActivationActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.activationcode)).setText(code);
        ((EditText) activity.findViewById(R.id.activatedby)).setText(activatedBy);
        click(activity);
        // The network reply is handled on the main looper, so await has to keep idling it until
        // the dialog appears.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof KAlertDialog);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void codeOfWrongLengthIsRefusedAndCleared() throws InterruptedException {
        // Nine characters get the length title, and the code field is emptied.
        AlertDialog dialog = activate("123456789", "5550100123");
        assertEquals("Invalid Length", shadowOf(dialog).getTitle());
        assertEquals("", ((EditText) activity.findViewById(R.id.activationcode)).getText().toString());
    }

    @Test
    public void emptyActivatedByShowsTheRetailerAlert() throws InterruptedException {
        activate("123", "");
        // The retailer alert is read as the first dialog shown, not as the latest one that
        // activate returns.
        assertEquals("Retailer Alert", shadowOf((AlertDialog) ShadowAlertDialog.getShownDialogs().get(0)).getTitle());
    }

    @Test
    public void theLicenceServerRefusalIsShown() throws InterruptedException {
        AlertDialog dialog = activate("ABCDEFGHIJ", "5550100123");
        assertEquals("Error", shadowOf(dialog).getTitle());
        assertEquals("This activation code is not valid", shadowOf(dialog).getMessage());
        // A refused code leaves the subscription at "NO".
        assertEquals("NO", session.getSubscription());
    }

    @Test
    public void noConnectionShowsNoInternet() throws InterruptedException {
        // Nothing listens on port 1, so the connection fails. setUp rewrites the property before
        // the next test, so the change does not carry over.
        System.setProperty("antitheft.server", "http://localhost:1");
        assertEquals("No Internet", shadowOf(activate("ABCDEFGHIJ", "5550100123")).getMessage());
    }
}
