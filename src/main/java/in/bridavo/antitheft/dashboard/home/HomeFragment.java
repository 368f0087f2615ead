/*
 * Builds the home dashboard: an auto-cycling image slider of feature titles and a grid of feature
 * cards, both filled from hard-coded lists. When the session's local lock is off, it then walks
 * the user through system settings screens for the grants the app depends on. These are device
 * admin, battery-optimization exemption, drawing over other apps, writing system settings and
 * installing unknown apps. Each check runs on its own and opens its settings screen only when that
 * grant is missing, so one pass can open several screens in a row. Results of the for-result
 * launches come back to this fragment under the request codes declared at the top.
 */
package in.bridavo.antitheft.dashboard.home;

import android.Manifest;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.IndicatorView.draw.controller.DrawController;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import in.bridavo.antitheft.R;
import in.bridavo.antitheft.adapters.GridViewAdapter;
import in.bridavo.antitheft.adapters.SliderAdapterExample;
import in.bridavo.antitheft.deviceadmin.DevAdminReceiver;
import in.bridavo.antitheft.model.SliderItem;
import in.bridavo.antitheft.session.SessionLoginManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the device policy handles created in onCreateView, which checkPermission needs before it
 * can test admin status.
 */
public class HomeFragment extends Fragment {

    /**
     * Request code for the device admin prompt; the other codes are 102 to 105, so each launched
     * screen can be told apart when its result returns.
     */
    public static final int DEVICE_ADMIN_PERMISSION = 101;
    private TextView txt;
    private HomeViewModel homeViewModel;
    private SessionLoginManager sessionLoginManager;
    private static final int IGNORE_BATTERY_OPTIMIZATION_REQUEST = 102;
    private static final int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 103;
    private static final int CODE_WRITE_SETTINGS_PERMISSION = 104;
    private static final int PERMISSION_INSTALL_UNKNOWN = 105;
    /**
     * Kept as a field, so it outlives a single view creation; onCreateView clears it before
     * refilling.
     */
    private ArrayList<HashMap<String,Object>> maplist = new ArrayList<>();
    private GridViewAdapter gridadapter;
    private GridView gridview1;
    private SliderAdapterExample slideradapter;
    DevicePolicyManager dpm;
    /**
     * Names this app's admin receiver; the same component is queried with isAdminActive and passed
     * in the add-admin request.
     */
    ComponentName devAdminReceiver;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Built first because checkPermission, called at the end of this method, reads both this
        // and dpm.
        devAdminReceiver = new ComponentName(getContext(), DevAdminReceiver.class);

        dpm = (DevicePolicyManager) getActivity().getSystemService(Context.DEVICE_POLICY_SERVICE);
        sessionLoginManager = new SessionLoginManager(getContext());
        homeViewModel =
                ViewModelProviders.of(this).get(HomeViewModel.class);
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        SliderView sliderView = root.findViewById(R.id.imageSlider);
        List<SliderItem> sliderItemList = new ArrayList<>();
        slideradapter = new SliderAdapterExample(getContext());
        sliderView.setSliderAdapter(slideradapter);
        sliderView.setScrollTimeInMillis(8000);
        sliderView.setIndicatorAnimation(IndicatorAnimationType.DROP);
        sliderView.setSliderTransformAnimation(SliderAnimations.CUBEOUTROTATIONTRANSFORMATION);
        sliderView.setAutoCycleDirection(SliderView.AUTO_CYCLE_DIRECTION_BACK_AND_FORTH);
        sliderView.setIndicatorSelectedColor(Color.WHITE);
        sliderView.setIndicatorUnselectedColor(Color.GRAY);
        sliderView.setScrollTimeInSec(3);
        sliderView.setAutoCycle(true);
        sliderView.startAutoCycle();
        sliderView.setOnIndicatorClickListener(new DrawController.ClickListener() {
            @Override
            public void onIndicatorClicked(int position) {

            }
        });

        // Five slides with two alternating images. Indexes 0, 2 and 4 take the first URL, and 1
        // and 3 take the second.
        String[] title = {"complete Data Protection","Detect sim change","Touch alerts","Track live locations","Remote Tracking"};
        for(int i=0;i<title.length;i++){
            SliderItem sliderItem = new SliderItem();
            sliderItem.setDescription(title[i]);
            if(i%2==0){
                sliderItem.setImageUrl("https://images.pexels.com/photos/929778/pexels-photo-929778.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260");
            }else{
                sliderItem.setImageUrl("https://images.pexels.com/photos/747964/pexels-photo-747964.jpeg?auto=compress&cs=tinysrgb&h=750&w=1260");
            }
            sliderItemList.add(sliderItem);
        }
        // The slider shows nothing until the finished list is handed to the adapter here.
        slideradapter.renewItems(sliderItemList);
        gridview1 = root.findViewById(R.id.mainGridView1);
        HashMap<String,Object> maps = new HashMap<>();
        // Without this clear, a second onCreateView on the same fragment would append another
        // twelve cards to the ones already stored.
        maplist.clear();
        // Every card uses the same three keys: title holds the long description, text the short
        // label, and icon a drawable resource id stored as an Integer.
        maps.put("title","Usb Eject: Alerts you when someone ejects your usb from phone.");
        maps.put("text","USB EJECT");
        maps.put("icon",R.drawable.usb_2);
        maplist.add(maps);
        HashMap<String, Object> maps1 = new HashMap<>();
        maps1.put("title","Usb Connect: Alerts you when someone connects usb in your phone.");
        maps1.put("text","USB CONNECT");
        maps1.put("icon",R.drawable.usb_connected);
        maplist.add(maps1);
        HashMap<String,Object> maps2 = new HashMap<>();
        maps2.put("title","Touch Alert: Alerts you when someone touch your phone.");
        maps2.put("text","TOUCH ALERT");
        maps2.put("icon",R.drawable.do_not_touch);
        maplist.add(maps2);
        HashMap<String,Object> maps3 = new HashMap<>();
        maps3.put("title","Movement Lock: Alerts you when someone pick up your phone.");
        maps3.put("text","MOVEMENT ALERT");
        maps3.put("icon",R.drawable.movement);
        maplist.add(maps3);
        HashMap<String,Object> maps4 = new HashMap<>();
        maps4.put("title","Sim Detector: Detect and alerts you, if someone removes sim.");
        maps4.put("text","SIM DETECTION");
        maps4.put("icon",R.drawable.icons_chip_card);
        maplist.add(maps4);
        HashMap<String,Object> maps5 = new HashMap<>();
        maps5.put("title","Motion Alert: Alerts you when someone shakes your phone.");
        maps5.put("text","MOTION ALERT");
        maps5.put("icon",R.drawable.shake_phone);
        maplist.add(maps5);
        HashMap<String,Object> maps6 = new HashMap<>();
        maps6.put("title","Ring Alert: Alerts and lock your phone in ring mode. This feature is invoked via web panel or sms.");
        maps6.put("icon",R.drawable.alarm);
        maps6.put("text","RING ALERT");
        maplist.add(maps6);
        HashMap<String,Object> maps7 = new HashMap<>();
        maps7.put("title","Silent Alert : Locks your phone silently. This feature is invoked via web panel and sms");
        maps7.put("icon",R.drawable.silent_alert);
        maps7.put("text","SILENT ALERT");
        maplist.add(maps7);
        HashMap<String,Object> maps8 = new HashMap<>();
        maps8.put("title","Password: Locks your phone when password is entered incorrect. Coming soon");
        maps8.put("icon",R.drawable.icon_change_password);
        maps8.put("text","WRONG PASSWORD");
        maplist.add(maps8);
        HashMap<String,Object> maps9 = new HashMap<>();
        maps9.put("title","Power button: Disbables your power button, when your phone is locked.");
        maps9.put("icon",R.drawable.power_off_button);
        maps9.put("text","POWER BUTTON");
        maplist.add(maps9);
        HashMap<String,Object> maps10 = new HashMap<>();
        maps10.put("title","Unlock Phone: Unlock your phone via sms or web panel when you lock your phone.");
        maps10.put("icon",R.drawable.padlock);
        maps10.put("text","SMS UNLOCK");
        maplist.add(maps10);
        HashMap<String,Object> maps11 = new HashMap<>();
        maps11.put("title","Switch On: Lock the phone everytime you switch on your phone.");
        maps11.put("icon",R.drawable.switchon);
        maps11.put("text","SELF LOCK");
        maplist.add(maps11);
        // The adapter is built only after all twelve maps are added, so the grid opens with the
        // full list.
        gridadapter = new GridViewAdapter(getContext(),maplist);
        gridview1.setAdapter(gridadapter);
        // The grant checks run only when the local lock flag is false. Otherwise the view is
        // returned without opening any settings screen.
        if (!sessionLoginManager.getLocalLock()){
            checkPermission();
        }
        return root;
    }

    /**
     * The five checks are not chained: none waits for an earlier screen to close, so several
     * system screens can be launched one after another in a single call.
     */
    private void checkPermission() {
        // Device admin is asked for only when this receiver is not already active, and the
        // explanation string appears on the system prompt.
        if (!dpm.isAdminActive(devAdminReceiver)) {
            Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
            intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN,
                    devAdminReceiver);
            intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
                    "Needs to be device admin");
            startActivityForResult(intent, DEVICE_ADMIN_PERMISSION);
        }
        PowerManager powerManager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
        // The battery exemption API exists from API 23 (M). Below that, or when the service lookup
        // returns null, this step is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                powerManager != null && !powerManager.isIgnoringBatteryOptimizations(
                getActivity().getPackageName())) {
            askIgnoreOptimization();
        }
        // Overlay permission also starts at API 23. This screen is started without a request code,
        // so no result for it comes back here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getContext())) {
            Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            myIntent.setData(Uri.parse("package:" + getActivity().getPackageName()));
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(myIntent);
        }
        // On API 23 and up, write-settings access is a special grant read through
        // Settings.System.canWrite. Older versions fall back to the ordinary permission check.
        boolean check;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            check = Settings.System.canWrite(getContext());
        } else {
            check = ContextCompat.checkSelfPermission(getContext(),
                    Manifest.permission.WRITE_SETTINGS) == PackageManager.PERMISSION_GRANTED;
        }
        if (!check) {

            // From API 23 the grant is given on the system write-settings screen. Older versions
            // use the runtime permission request, whose answer goes to the activity rather than
            // this fragment.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent myIntent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                myIntent.setData(Uri.parse("package:" + getContext().getPackageName()));
                startActivityForResult(myIntent, CODE_WRITE_SETTINGS_PERMISSION);
            } else
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_SETTINGS},
                        CODE_WRITE_SETTINGS_PERMISSION);
        }
        // canRequestPackageInstalls exists only from API 26 (O), hence this separate guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            //check if app is allowed to install packages from unknown sources.
            if (!getActivity().getPackageManager().canRequestPackageInstalls()) {
                Intent install = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        Uri.parse("package:" + getActivity().getPackageName()));
                startActivityForResult(install, PERMISSION_INSTALL_UNKNOWN);
            }
        }
    }
    /**
     * Repeats the API 23 guard, so this method also works when called from somewhere other than
     * checkPermission. The package URI aims the request at this app alone.
     */
    private void askIgnoreOptimization() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
            startActivityForResult(intent, IGNORE_BATTERY_OPTIMIZATION_REQUEST);
        }

    }



}
