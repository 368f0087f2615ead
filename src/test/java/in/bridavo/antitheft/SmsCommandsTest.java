package in.bridavo.antitheft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.SmsManager;

import in.bridavo.antitheft.appservices.AppServiceActivity;
import in.bridavo.antitheft.harmful.TheftModeMainActivity;
import in.bridavo.antitheft.harmful.TheftModeService;
import in.bridavo.antitheft.harmful.plug.UsbEjectService;
import in.bridavo.antitheft.locationservice.ShareWithFamily;
import in.bridavo.antitheft.login.LoginActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;

import standin.StandInServer;

/** The SMS commands, theft mode and sharing with the family. */
@RunWith(RobolectricTestRunner.class)
public class SmsCommandsTest extends AppTest {
    static final String PHONE = "+15550100001";
    /**
     * The alternate number, the only sender here whose STOP, DISABLE and change commands take
     * effect.
     */
    static final String ALTERNATE = "+15550100002";
    /**
     * A sender in neither field; commands that carry the PIN still work from it.
     */
    static final String STRANGER = "+15550100009";
    /**
     * Another sender in neither field, used for commands sent without the PIN; none of them take
     * effect here.
     */
    static final String FIXED = "+910000000001";

    /**
     * JUnit runs the base class's setUp first, so session already exists here.
     */
    @Before
    public void subscriber() {
        subscribe("654321");
        session.setPhone(PHONE);
        session.setAlternateNumber(ALTERNATE);
    }

    @Test
    public void lockIsSilentRingRingsAndStopEndsIt() {
        // LOCK with the PIN starts theft mode even from a stranger.
        sms(STRANGER, "LOCK 654321");
        assertStarted(TheftModeMainActivity.class);
        Robolectric.buildActivity(TheftModeMainActivity.class).setup();
        // Theft mode after LOCK starts no service, so the lock is silent.
        assertNull(shadowOf(app).getNextStartedService());

        // Lower case is accepted, and ring makes theft mode start the ringing service.
        sms(STRANGER, "ring 654321");
        assertStarted(TheftModeMainActivity.class);
        Robolectric.buildActivity(TheftModeMainActivity.class).setup();
        assertServiceStarted(TheftModeService.class);
        // Created by hand so the test can check that it keeps running.
        TheftModeService ringing = Robolectric.buildService(TheftModeService.class).create().get();
        // Toggling the local lock does not make the ringing service stop itself.
        session.setLocalLock(true);
        session.setLocalLock(false);
        assertFalse(shadowOf(ringing).isStoppedBySelf());

        // STOP from a sender other than the alternate number stops nothing.
        sms(FIXED, "STOP");
        assertNull(shadowOf(app).getNextStoppedService());
        sms(ALTERNATE, "STOP");
        assertEquals(TheftModeService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertStarted(AppServiceActivity.class);
        // After STOP, this activity starts no service.
        Robolectric.buildActivity(AppServiceActivity.class).setup();
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void anyoneEnablesButOnlyTheAlternateNumberDisables() {
        // Enabling needs only the PIN, from any sender.
        sms(STRANGER, "ENABLEUSBEJECT 654321");
        assertTrue(session.getSoundOnUsbEject());
        assertServiceStarted(UsbEjectService.class);
        // A command without the PIN from an unknown sender leaves the setting as it was.
        sms(FIXED, "DEACTIVATELOCK");
        assertTrue(session.getSoundOnUsbEject());
        // Disabling with the PIN is refused from a stranger and only works from the alternate
        // number.
        sms(STRANGER, "DISABLEUSBEJECT 654321");
        assertTrue(session.getSoundOnUsbEject());
        sms(ALTERNATE, "DISABLEUSBEJECT 654321");
        assertFalse(session.getSoundOnUsbEject());
        assertEquals(UsbEjectService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void aWrongSecretOrNoSubscriptionDoesNothing() {
        // A wrong PIN starts nothing, and with the subscription off even the right PIN is ignored;
        // one assertion covers both.
        sms(STRANGER, "LOCK 123456");
        session.setSubscription("NO");
        sms(STRANGER, "LOCK 654321");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void changeSetsTheAlternateNumberAndUpdatesTheProfile() throws InterruptedException {
        // A change from a sender other than the alternate number leaves the number unchanged.
        sms(FIXED, "change +15550100004");
        assertEquals(ALTERNATE, session.getAlternateNumber());
        sms(ALTERNATE, "change +15550100003");
        assertEquals("+15550100003", session.getAlternateNumber());
        await(() -> StandInServer.kept.containsKey("/api/appProfileUpdate.php?" + PHONE));
        assertEquals("+15550100003", StandInServer.kept.get("/api/appProfileUpdate.php?" + PHONE).get("alternatephone"));
    }

    @Test
    public void resetserverSendsTheToken() throws InterruptedException {
        session.setUsername("asha@example.com");
        sms(STRANGER, "resetserver");
        await(() -> StandInServer.kept.containsKey("/api/updateToken.php?asha@example.com"));
        assertTrue(StandInServer.kept.containsKey("/api/updateToken.php?asha@example.com"));
    }

    @Test
    public void logoutClearsTheSessionAndOpensLogin() {
        // Logout empties the subscription and phone to "" and opens login.
        sms(STRANGER, "Logout 654321");
        assertEquals("", session.getSubscription());
        assertEquals("", session.getPhone());
        assertStarted(LoginActivity.class);
    }

    @Test
    public void familyGetsTheLinkAndTheLocationWhileSharingIsOn() throws Exception {
        // Registered as running with the shadow ActivityManager, so the app sees the sharing
        // service as active.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, ShareWithFamily.class);
        shadowOf((ActivityManager) app.getSystemService(ActivityManager.class)).setServices(List.of(running));
        sms(STRANGER, "ENABLESHAREWITHFAMILY 654321");
        // The family link goes by SMS to the alternate number.
        ShadowSmsManager.TextSmsParams link = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals(ALTERNATE, link.getDestinationAddress());
        assertTrue(session.getShareWithFamily());

        // Granted before create so the service may listen for location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Built from the intent the command started.
        ShareWithFamily sharing = Robolectric.buildService(ShareWithFamily.class, shadowOf(app).getNextStartedService()).create().get();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(12.5);
        location.setLongitude(77.25);
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        shadowOf(locationManager).simulateLocation(location);
        // Waits for the location upload keyed by the subscriber's phone.
        await(() -> StandInServer.kept.containsKey("/api/sharing.php?" + PHONE));
        try (InputStream shared = new URL(link.getText().replace("https://www.guardapp.example",
                System.getProperty("antitheft.server"))).openStream()) {
            assertTrue(new String(shared.readAllBytes(), StandardCharsets.UTF_8).contains("\"latitude\":\"12.5\""));
        }

        sms(ALTERNATE, "DISABLESHAREWITHFAMILY 654321");
        // After the disable command, the next location fix makes the service stop itself.
        shadowOf(locationManager).simulateLocation(location);
        idle();
        assertTrue(shadowOf(sharing).isStoppedBySelf());
    }
}
