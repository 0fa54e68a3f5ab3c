/*
 * Static helpers shared by the app: a connectivity check, the update or redirect dialog driven by
 * MainActivity.config, the preferences file name, and a synchronous boolean write into that file.
 * showUpdateDialog does nothing without a live network and a loaded config. From the config's
 * flags and version it picks either a non-skippable redirect dialog or a store update dialog. The
 * preferences name is built from getCodeVersion, so every read and write that uses getPrefsName
 * lands in one file.
 */
package app.main;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

public class AppUtils {

    public static String websiteUrl = "https://example-studio.example";
    public static String developerUrl = "https://play.google.com/store/apps/developer?id=Example+Studio";
    public static String storeDetailsUrl = "https://play.google.com/store/apps/details?id=";
    public static boolean hasShownDialog;

    /**
     * Returns false when there is no active network, since getActiveNetworkInfo then yields null;
     * otherwise it reports whether that network is connected.
     */
    public static Boolean isNetworkAvailable(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static void showUpdateDialog(final Context context, int versionCode){
        Log.e("AAA",context.getPackageName()+"");
        // Without a network, nothing is shown and the config is never consulted.
        if(AppUtils.isNetworkAvailable(context)){
            try{
                if (MainActivity.config!=null){
                    // Config flags are compared to the exact string "yes"; a null flag throws, the
                    // outer catch swallows it, and no dialog appears.
                    if (MainActivity.config.getShowdialog().equals("yes")){
                        if(MainActivity.config.getIs_applink().equals("yes")&&!MainActivity.config.getRedirect_app_link().equals("")){
                            // Redirect to another app: the "later" button is hidden, so the dialog can only be left via the link
                            final Dialog dialog = new Dialog(context,android.R.style.Theme_Translucent);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.dialog_update);
                            // Not cancelable, so back presses and outside touches leave it open
                            // and only its buttons can close it.
                            dialog.setCancelable(false);
                            TextView update = dialog.findViewById(R.id.update);
                            TextView later = dialog.findViewById(R.id.later);
                            later.setVisibility(View.GONE);
                            update.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {
                                    try {
                                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MainActivity.config.getRedirect_app_link())));
                                    } catch (ActivityNotFoundException unused) {
                                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                                    }finally {
                                        // The dialog closes whether or not an activity accepted
                                        // the link.
                                        dialog.dismiss();
                                    }
                                }
                            });
                            later.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }else{
                            // A parse failure on app_version is swallowed by the outer catch. For
                            // example, app_version "12" with versionCode 10 shows the dialog,
                            // while "10" with 10 shows nothing.
                            if (Integer.parseInt(MainActivity.config.getApp_version()) > versionCode) {
                                final Dialog dialog = new Dialog(context,android.R.style.Theme_Translucent);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.dialog_update);
                                dialog.setCancelable(false);
                                TextView update = dialog.findViewById(R.id.update);
                                TextView later = dialog.findViewById(R.id.later);
                                update.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View view) {
                                        try {
                                            // Opens this app's store details page by appending its
                                            // package name to storeDetailsUrl.
                                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.storeDetailsUrl + context.getPackageName())));
                                        } catch (ActivityNotFoundException unused) {
                                            Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                                        }finally {
                                            dialog.dismiss();
                                        }
                                    }
                                });
                                // Here the later button stays visible, so the user can close the
                                // dialog without updating.
                                later.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            }
                        }
                    }
                }
            }catch (Exception unused){
            }
        }
    }

    public static String getCodeVersion() {
        // Changing this value renames the preferences file, so values saved under the old name are
        // no longer read.
        return "9";
    }

    public static String getPrefsName() {
        // With the current code version, the name is "skylineslp9".
        return "skylineslp" + getCodeVersion();
    }

    public static void savePrefBoolean(Context context, String key, boolean value) {
        // commit writes synchronously on the calling thread.
        SharedPreferences.Editor edit = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE).edit();
        edit.putBoolean(key, value);
        edit.commit();
    }
}
