/*
 * Static dialog and link helpers that work with any Context. The three message methods build the
 * same non-cancelable dialog with a single dismissing button. They differ only in whether the
 * title and message come as resource ids or as strings. showMessageThenStart also launches another
 * activity and finishes the caller, and showWhatsNewDialog shows the release notes once per
 * version code.
 */
package sk.dorvaro.itimer.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.preference.PreferenceManager;

import sk.dorvaro.itimer.AboutActivity;
import sk.dorvaro.itimer.R;

public class Alerts {
    public static void showMessage(Context context, int title, int message, int button) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // Back presses and outside touches do not dismiss the dialog, so the user closes it with
        // the button.
        builder.setCancelable(false);
        builder.setPositiveButton(button, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Same dialog as showMessage, but the message is passed as text rather than as a string
     * resource.
     */
    public static void showMessageText(Context context, int title, String message, int button) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(button, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Same dialog again, with both title and message passed as strings.
     */
    public static void showTitledMessage(Context context, String title, String message, int button) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(button, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The context must be an Activity, because the click handler casts it in order to finish it.
     * nextActivity is used as an intent action string.
     */
    public static void showMessageThenStart(final Context context, int title, String message,
                                            int button, final String nextActivity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(button, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                // Because nextActivity is an intent action, some activity must declare that
                // action, or startActivity throws ActivityNotFoundException.
                context.startActivity(new Intent(nextActivity));
                ((Activity) context).finish();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    public static String getAppPackage(Context context) {
        try {
            // The component's package name is the context's own package, which getPackageInfo then
            // confirms. NameNotFoundException gives null.
            ComponentName comp = new ComponentName(context, context.getClass());
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(comp.getPackageName(), 0);
            return pinfo.packageName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * View the application page in the application market in the Internet.
     * @param context Context where the application market is opened from, it may be the activity.
     */
    public static void openMarketPage(Context context) {
        // Any failure here, such as no app being able to open the link, is swallowed and nothing
        // is shown.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://market.android.com/details?id=" +
                    getAppPackage(context))));
        } catch (Exception e) {
        }
    }

    public static void showWhatsNewDialog(final Context context) {
        // There is one flag per version code, so each new version shows its notes once even if a
        // flag from an older version is stored.
        final String prefsKey = "whats.new." + AboutActivity.getVersionCode(context);
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key defaults to true, so the first run of this version shows the dialog.
        if (prefs.getBoolean(prefsKey, true)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.whats_new);
            builder.setMessage(AboutActivity.joinTextArray(context, R.array.whats_new, true));
            builder.setCancelable(false);
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    // The flag is cleared only on OK, so if the dialog goes away some other way it
                    // appears again next time. commit writes synchronously.
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean(prefsKey, false);
                    editor.commit();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }
}
