/*
 * Shows the app's about screen and holds static helpers that other screens can call. onCreate
 * picks a light or dark layout from the list-design preference and fills the title and text
 * labels. onStart either styles the dark layout or leaves it alone, then wires the website, e-mail
 * and home buttons to the static launchers. The static version lookups all resolve the package
 * through a ComponentName built from the caller's own class. The static themed flag carries the
 * layout choice from onCreate to onStart.
 */
package sk.dorvaro.itimer;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class AboutActivity extends Activity{
	
	/**
	 * Static, so every instance shares it; onCreate sets it and onStart reads it to decide whether
	 * the dark layout still needs colouring.
	 */
	private static boolean themed = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A design value containing "edd" selects the light layout; any other value falls through
		// to the dark layout.
		if(Prefs.getListDesign(this).contains("edd")){
			themed = true;
			setContentView(R.layout.activity_about);

			// A design value that also contains "_o" recolours three text views with the white
			// background colour.
			if(Prefs.getListDesign(this).contains("_o")){
				int color = this.getResources().getColor(R.color.background_white);

				TimerActivity.setTextViewColor(this, R.id.history, color);
				TimerActivity.setTextViewColor(this, R.id.authors, color);
				TimerActivity.setTextViewColor(this, R.id.whatsnew, color);
			}
		}
		else{
			themed = false;
			setContentView(R.layout.activity_about_dark);
		}

		CharSequence origin = getResources().getText(R.string.desc);
		final TextView txtDescription = (TextView) findViewById(R.id.name);
		txtDescription.setText(origin);

		// If getVersionName fails, it returns null, and string concatenation then puts the text
		// "null" after the label.
		this.setTitle(getResources().getString(R.string.itemIts)+" "+getVersionName(this));

		((TextView) findViewById(R.id.lblLemo)).setText(joinTextArray(this, R.array.aboutLemo, false));
		((TextView) findViewById(R.id.lblPie)).setText(joinTextArray(this, R.array.aboutPie, false));
		((TextView) findViewById(R.id.lblVer)).setText(joinTextArray(this, R.array.aboutVer, true));
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		// The dark layout is styled here rather than in onCreate, so its colours are applied again
		// on each start.
		if(!themed){
			applyTheme();
		}
		
		Button btnWww = (Button) findViewById(R.id.btnWww);
		btnWww.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openWebsite(AboutActivity.this);
			}
		});

		Button btnEmail = (Button) findViewById(R.id.btnEmail);
		btnEmail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendFeedbackEmail(AboutActivity.this);
			}
		});
		
		View homeView = findViewById(R.id.home);
		homeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openHomePage(AboutActivity.this);
			}
		});
	}

	// Version name
	public static String getVersionName(Context context){
        String version = null;
		try {
			// The ComponentName is only used to get the caller's package name, so any Context in
			// this app resolves to the same PackageInfo.
			ComponentName comp = new ComponentName(context, context.getClass());
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(comp.getPackageName(), 0);
			version = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
	}
	// Stays null when the package cannot be found.
	return version;
	}

	//Version number
	public static int getVersionCode(Context context){
		// -1 is returned when the package lookup throws.
		int version = -1;
		try {
			ComponentName comp = new ComponentName(context, context.getClass());
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(comp.getPackageName(), 0);
			version = pinfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
        return version;
	}
	
	public static String getAppPackageName(Context context){
		String packageName = null;
		try {
			ComponentName comp = new ComponentName(context, context.getClass());
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(comp.getPackageName(), 0);
			packageName = pinfo.packageName;
		} catch (PackageManager.NameNotFoundException e) {
		}
        return packageName;
	}

	public static String getAndroidId(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if(androidId == null) {
			// When the system returns no ANDROID_ID, a fixed string built from this byte array is
			// returned, so callers never get null.
			androidId = new String(new byte[] {48,48,48,48,48,48,48,48,48,48,48,48,48,48,48,48});
		}
		return androidId;
	}
	
	/**
	 * Joins every entry, each followed by a newline, plus a blank line when additionalLineSpaces
	 * is set; for entries a and b this gives "a\nb\n", or "a\n\nb\n\n" with spacing.
	 */
	public static String joinTextArray(Context context, int array, boolean additionalLineSpaces){
		CharSequence[] list = context.getResources().getTextArray(array);
		String out = "";
		for(int i = 0; i < list.length; i++){
			out += list[i].toString() + "\n";
			if(additionalLineSpaces)
				out += "\n";
		}
		return out;
	}
	
	private void applyTheme(){
		TimerActivity.applyBackground(this, findViewById(R.id.maincontainer));
		
		TimerActivity.applyButtonColors(this, (Button) findViewById(R.id.btnEmail));
		TimerActivity.applyButtonColors(this, (Button) findViewById(R.id.btnWww));
		
		TimerActivity.applyTextColor(this, R.id.name);
		TimerActivity.applyTextColor(this, R.id.history);
		TimerActivity.applyTextColor(this, R.id.lblPie);
		TimerActivity.applyTextColor(this, R.id.authors);
		TimerActivity.applyTextColor(this, R.id.lblVer);
		TimerActivity.applyTextColor(this, R.id.whatsnew);
		TimerActivity.applyTextColor(this, R.id.lblLemo);
	}

	public static void openWebsite(Context context) {
		final Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(context.getString(R.string.www)));		
		try {
		    context.startActivity(intent);
		} catch(Exception e) {
		    intent.setData(Uri.parse(context.getString(R.string.WWW_COM)));
		    context.startActivity(intent);
		}
	}

	public static void sendFeedbackEmail(Context context) {
		String[] mailto = { context.getString(R.string.mailto) };
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.putExtra(Intent.EXTRA_TEXT, "");
		// The subject matches the screen title: the item label, a space, then the version name.
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, 
				context.getString(R.string.itemIts)+" "+getVersionName(context));
		emailIntent.putExtra(Intent.EXTRA_EMAIL, mailto);
		// The message/rfc822 type limits the chooser to apps that send mail.
		emailIntent.setType("message/rfc822");
		context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.send_mail)));
	}

	public static void openHomePage(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(context.getString(R.string.home_www)));
		context.startActivity(intent);
	}

	public static void openTwitterPage(Context context) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.twitter_page))));
	}

	public static void openFacebookPage(Context context) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.facebook_page))));
	}
}
