package in.bridavo.antitheft;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * The app's start, not a test: Robolectric hosts the app. Starts the servers' stand-in, points
 * antitheft.server at it, launches the launcher activity and prints the texts on its screen.
 * mvn -B -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        HttpServer server = StandInServer.start(0);
        System.setProperty("antitheft.server", "http://localhost:" + server.getAddress().getPort());
        Context context = RuntimeEnvironment.getApplication();
        // The launcher activity is resolved from the manifest, so it is found without naming it
        // here.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        System.out.println("== " + activity.getLocalClassName());
        print(activity.getWindow().getDecorView());
        // This server is separate from AppTest's static one, so it is stopped here.
        server.stop(0);
    }

    private static void print(View view) {
        // Buttons and edit texts are TextViews too, so their labels are printed; hidden views are
        // skipped.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
