/*
 * Full-screen translucent dialog offering two choices: open MoreAppsListActivity or quit. Both
 * buttons finish the host activity and then dismiss the dialog.
 */
package com.ixnotro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class QuitDialog extends Dialog {

	private TextView messageView;
	private Button yesButton;
	private Button quitButton;

	public QuitDialog(final Activity activity) {
		super(activity, android.R.style.Theme_Translucent_NoTitleBar);
		setContentView(R.layout.adc_quit_dialog);

		yesButton = (Button) findViewById(R.id.adc_btn_yes);
		quitButton = (Button) findViewById(R.id.adc_btn_quit);
		messageView = (TextView) findViewById(R.id.adc_quit_text);
		
		yesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The list is started before the host finishes, so the user lands on it instead of
				// leaving the app.
				Intent intent = new Intent(activity,
						MoreAppsListActivity.class);
				activity.startActivity(intent);
				activity.finish();
				dismiss();

			}
		});
		
		quitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
				dismiss();

			}
		});
	}

	/**
	 * Replaces the dialog's text; the layout's default text stays until this is called.
	 */
	public void setMessage(String message) {
		messageView.setText(message);
	}
}
