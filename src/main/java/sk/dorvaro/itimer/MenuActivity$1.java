package sk.dorvaro.itimer;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

/**
 * The case values are compared with v.getId(), so each must equal the id the matching button
 * carries at runtime.
 */
class MenuActivity$1 implements View.OnClickListener {

	final MenuActivity activity;

	MenuActivity$1(final MenuActivity paramMenuActivity) {
		this.activity = paramMenuActivity;
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case 2131493146:
			activity.startActivity(new Intent("sk.dorvaro.itimer.intent.action.newtimer"));
			break;
		case 2131493147:
			// API 14 and later open CustomTrainingActivityICS directly; older versions go through
			// the extended action.
			if (Build.VERSION.SDK_INT >= 14)
				activity.startActivity(new Intent((Context) activity, CustomTrainingActivityICS.class));
			else
				activity.startActivity(new Intent("sk.dorvaro.itimer.intent.action.extended"));
			break;
		case 2131493047:
			activity.startActivity(new Intent("sk.dorvaro.itimer.intent.action.preferences"));
			break;
		case 2131492873:
			AboutActivity.sendFeedbackEmail(activity);
			break;
		case 2131492965:
			activity.startActivity(new Intent("sk.dorvaro.itimer.intent.action.about"));
			break;
		case 2131493148:
			AboutActivity.openTwitterPage(activity);
			break;
		case 2131493149:
			AboutActivity.openFacebookPage(activity);
			break;
		case 2131493048:
			activity.startActivity(new Intent("sk.dorvaro.itimer.intent.action.statsandawards"));
			break;
		case R.id.homepage_button:
			AboutActivity.openHomePage(activity);
			break;
		}
		// Runs after every click, including ids that match no case.
		NewTimer.vibrateNotify((Context) activity);
	}
}
