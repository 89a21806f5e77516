/*
 * Opens a market search for this app's package, shows a short toast if starting that activity
 * throws, and either way records the commented flag and closes the dialog.
 */
package sk.dorvaro.itimer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

final class TimerActivity$28
	implements android.view.View.OnClickListener
{

	final Activity activity;
	final AlertDialog dialog;

	TimerActivity$28(Activity activity, AlertDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view)
	{
		try
		{
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pname:" + AboutActivity.getAppPackageName(activity))));
		}
		catch (Exception exception)
		{
			// no market application available
			Toast.makeText(activity, 2131165379, Toast.LENGTH_SHORT).show();
		}
		// Sits after the try, so the flag is saved even when the search could not open.
		TimerActivity.saveCommentedFlag(activity);
		dialog.dismiss();
	}
}
