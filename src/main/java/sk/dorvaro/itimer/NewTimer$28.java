/*
 * Opens a market search for this app's package with an ACTION_VIEW intent. If starting the
 * activity throws, for example when no app handles market links, a short toast with a resource
 * message appears instead.
 */
package sk.dorvaro.itimer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

final class NewTimer$28
    implements android.view.View.OnClickListener
{

    NewTimer$28(Activity activity, AlertDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        try
        {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pname:" + AboutActivity.getAppPackageName(activity))));
        }
        catch (Exception exception)
        {
            Toast.makeText(activity, 2131165379, Toast.LENGTH_SHORT).show();
        }
        // The flag is saved on both paths, success and failure, before the dialog closes.
        NewTimer.saveCommentedFlag(activity);
        dialog.dismiss();
    }

    final Activity activity;
    final AlertDialog dialog;
}
