/*
 * Checks the features dashboard. The test advances the image slider by idling the main looper for
 * set durations, so the slider's delayed cycle runs. It reads the card grid built from its
 * adapter, and it lists the permission prompts the screen starts; none are started while the local
 * lock is set.
 */
package in.bridavo.antitheft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import in.bridavo.antitheft.features.AntitheftFeatureActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The features dashboard with its slider, its twelve cards and the permission prompts. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends AppTest {

    @Test
    public void dashboardShowsSlidesAndCardsAndAsksForDeviceAdmin() {
        AntitheftFeatureActivity dashboard = Robolectric.buildActivity(AntitheftFeatureActivity.class).setup().get();
        View slider = dashboard.findViewById(R.id.imageSlider);
        assertEquals("complete Data Protection", ((TextView) slider.findViewById(R.id.tv_auto_image_slider)).getText());
        // Three seconds of looper time move the slider exactly one slide on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("Detect sim change", ((TextView) slider.findViewById(R.id.tv_auto_image_slider)).getText());
        // Fifteen more seconds, eighteen in all, carry the cycle to the slide the comment below
        // names; the slider reverses at each end instead of wrapping.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // back and forth: 1, 2, 3, 4, 3, 2
        assertEquals("Touch alerts", ((TextView) slider.findViewById(R.id.tv_auto_image_slider)).getText());

        GridView grid = dashboard.findViewById(R.id.mainGridView1);
        assertEquals(12, grid.getAdapter().getCount());
        // setup has laid the grid out, so its first card view exists here.
        View card = grid.getChildAt(0);
        assertEquals("USB EJECT", ((TextView) card.findViewById(R.id.text)).getText());
        String title = "Usb Eject: Alerts you when someone ejects your usb from phone.";
        assertEquals(title, ((TextView) card.findViewById(R.id.listitemTextView1)).getText());
        assertEquals(R.drawable.usb_2,
                shadowOf(((ImageView) card.findViewById(R.id.listitemImageView1)).getDrawable()).getCreatedFromResId());
        // The long click is expected to set the card's tooltip to its full title.
        card.performLongClick();
        assertEquals(title, card.getTooltipText());

        List<String> prompts = new ArrayList<>();
        // Drains every started activity, because the screen may start several prompts and only the
        // device-admin one is required.
        for (Intent prompt; (prompt = shadowOf(app).getNextStartedActivity()) != null; ) {
            prompts.add(prompt.getAction());
        }
        assertTrue(prompts.contains(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN));
    }

    @Test
    public void noPermissionPromptsWhileTheLocalLockIsSet() {
        session.setLocalLock(true);
        Robolectric.buildActivity(AntitheftFeatureActivity.class).setup();
        // With the local lock set, setup starts no activity at all.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
