/*
 * Runs the launch screen. It goes full screen, creates a low-importance notification channel on
 * Android 8.0 and later, and then opens Sky_First_screen after a short delay. On Android 6.0
 * through 12L the delay starts only once storage read and write are granted, through
 * requestStoragePermissions, request code 111 and onRequestPermissionsResult; other versions
 * schedule it at once. Every delayed opening is posted to one Handler, whose pending posts
 * onDestroy clears.
 */
package beldalor.blinkflashlight.skyline;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.lorravel.slplibrary.MyApplication;

import app.main.AppUtils;
import app.main.MainActivity;
import beldalor.blinkflashlight.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LaunchScreen extends MainActivity {
    MyApplication appInstance;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, so the window setup precedes the
        // layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.spapp_launch_screen);
        appInstance = (MyApplication) getApplication();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create channel to show notifications.
            String channelId  = getString(R.string.default_notification_channel_id);
            String channelName = getString(R.string.default_notification_channel_name);
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            // Creating a channel whose id already exists does not add a second channel, so
            // repeating this on each launch creates no duplicates.
            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_LOW));
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Storage permissions are requested at runtime from Android 6.0 up to Android 12L

            requestStoragePermissions();
        } else {
            // Otherwise no runtime storage permission is requested.
            scheduleNavigation();
        }
    }

    private void openMainScreen(){
        // Finishing right after starting the next screen keeps the splash off the back stack.
        startActivity(new Intent(this, Sky_First_screen.class));
        showFallbackInterstitial(LaunchScreen.this);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left during its delay opens nothing afterwards.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Adds the permission to the list when it is not granted yet. Returns false when it is missing
     * and the system offers no rationale, which happens before the first request and after "don't
     * ask again". Returns true otherwise, and always below Android 6.0.
     */
    private boolean addMissingPermission(List<String> listPermissions, String permission) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                listPermissions.add(permission);
                if (!shouldShowRequestPermissionRationale(permission)) {
                    return false;
                }
            }
            return true;
        } else {
            return true;
        }
    }


    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 111 matches the request made in requestStoragePermissions; any other code goes to the
        // parent.
        if (requestCode != 111) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        Map<String, Integer> result = new HashMap<>();

        // Both entries are pre-filled as granted because only the missing permissions were
        // requested. If only write was asked for and granted, read keeps its pre-filled value and
        // navigation goes ahead. An empty result, such as from an interrupted request, also leaves
        // both as granted.
        result.put("android.permission.WRITE_EXTERNAL_STORAGE", PackageManager.PERMISSION_GRANTED);
        result.put("android.permission.READ_EXTERNAL_STORAGE", PackageManager.PERMISSION_GRANTED);

        for (int i = 0; i < permissions.length; i++) {
            result.put(permissions[i], grantResults[i]);
        }

        if (result.get("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED &&
                result.get("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
        ) {
            scheduleNavigation();
        } else {
            // On denial the toast is shown and the request is made again while the system still
            // asks the user, so navigation waits until both permissions are granted. Once it no
            // longer asks ("don't ask again"), the app closes as the toast says.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                Toast.makeText(getApplicationContext(), "My App cannot run without Storage Permissions.\nRelaunch My App or allow permissions in Applications Settings", Toast.LENGTH_LONG).show();
                if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE) || shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    requestStoragePermissions();
                else
                    finish();
            }
        }
    }

    private void scheduleNavigation() {
        // With a network the splash stays 4.5 seconds, without one only 0.5 seconds. Both posts go
        // to the same handler, so onDestroy cancels either.
        if (AppUtils.isNetworkAvailable(this)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    openMainScreen();
                }
            }, 4500);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    openMainScreen();
                }
            }, 500);
        }
    }

    private void requestStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            final List<String> missingPermissions = new ArrayList<>();
            // check all required dynamic permissions
            final List<String> permissionsList = new ArrayList<>();
            // permissionsList receives every permission not yet granted and alone decides whether
            // a request is made. missingPermissions gets a readable name for each one that lacks a
            // rationale.
            if (!addMissingPermission(permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE))
                missingPermissions.add("Read Storage");
            if (!addMissingPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                missingPermissions.add("Write Storage");
            // When both are already granted no dialog appears and navigation is scheduled
            // directly, so later launches skip the prompt.
            if (permissionsList.size() > 0) {
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                        111);
            } else {
                scheduleNavigation();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
