/*
 * Clears the whole training list on a long press of the reset button and redraws it. Returning
 * true consumes the long press, so the plain click does not also fire.
 */
package sk.dorvaro.itimer;

import android.view.View;

class ButtonLongClickListener implements View.OnLongClickListener {

	final CustomTrainingActivityICS activity;

	ButtonLongClickListener(CustomTrainingActivityICS activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onLongClick(View arg0) {

		switch (arg0.getId()) {
		case R.id.btnReset:
			activity.trainings.clear();
			activity.refreshList();
			break;
		}

		return true;
	}


}
