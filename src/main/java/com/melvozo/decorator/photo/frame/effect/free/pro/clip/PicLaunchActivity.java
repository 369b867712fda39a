/*
 * Start screen. It stores the display width in the application object, loads a banner and an
 * interstitial ad, and routes its two buttons. Until the help screen has been seen, either button
 * opens help instead. After that, one button starts the camera and the other the gallery picker.
 * Both results come back to onActivityResult, which passes the image URI on to PicResizeActivity.
 */
package com.melvozo.decorator.photo.frame.effect.free.pro.clip;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.plus.PlusOneButton;

import java.io.File;

public class PicLaunchActivity extends Activity implements View.OnClickListener {

	private PicDecorator app;
	private PlusOneButton plusOneButton;
	
	/**
	 * The camera writes the full-size photo to this fixed file, and onActivityResult reads it back
	 * from the same path rather than from the result intent.
	 */
	static final String outputPath = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/PicDecorator/Pic_decorator.png";
	
	final int captureRequest = 101;
	final int pickRequest = 102;
	final int resizeRequest = 107;
	
	private InterstitialAd interstitialAd;
	private AdView adView;
	private int backPressCount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first_activity);
	

		findViewById(R.id.skip).setOnClickListener(this);
		findViewById(R.id.tap_to_start).setOnClickListener(this);

		// Must be stored before PicResizeActivity runs, since that screen sizes its layout from
		// this width.
		int width = getWindowManager().getDefaultDisplay().getWidth();

		app = (PicDecorator) getApplication();
		app.setScreenWidth(width);

		AppLovinSdk.initializeSdk(this);
		
		adView = (AdView) findViewById(R.id.adView);
		adView.loadAd(new AdRequest.Builder().build());

		// plus one button
		plusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);
		
		// Create the interstitial
		interstitialAd = new InterstitialAd(PicLaunchActivity.this);
		interstitialAd.setAdUnitId(getResources().getString(
				R.string.admob_interestial_id));
		// Create ad request.
		AdRequest adRequest = new AdRequest.Builder().build();
		// Begin loading your interstitial.
		interstitialAd.loadAd(adRequest);
	}

	@Override
	protected void onPause() {
		adView.pause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		adView.resume();
		String url = "https://play.google.com/store/apps/details?id="+getPackageName();
		// Points the +1 button at this app's store page, built from the package name; this runs
		// again on every resume.
		plusOneButton.initialize(url, 0);
	}
	@Override
	public void onBackPressed() {
		// The count is never reset, so only the first back press is intercepted. That press shows
		// the interstitial if it has loaded, and otherwise does nothing; every later press leaves
		// normally.
		backPressCount++;
		if(backPressCount == 1){
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
			}			
		}else{
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View view) {
		Log.d("check", "on click");
		SharedPreferences settings = getSharedPreferences("one_time", MODE_WORLD_READABLE);
		// Set by MyHelpScreen; while false, either button opens help, and the user must tap again
		// afterwards to continue.
		boolean isCreated = settings.getBoolean("icon_created", false);
		if (!isCreated) {
			startActivity(new Intent(this, MyHelpScreen.class));
		} else {
			switch (view.getId()) {
			// we want to take a photo from the camera

			case R.id.tap_to_start: {
				String fileDir = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/PicDecorator/";
				// create the file directory if it dosnot exist
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					File file = new File(fileDir);
					if (!file.exists())
						file.mkdir();
				}
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				try {
					Uri imgUri = Uri.fromFile(new File(outputPath));
					// With EXTRA_OUTPUT the camera saves the photo to outputPath instead of
					// returning a thumbnail.
					intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
					startActivityForResult(intent, captureRequest);
					Log.d("check", "fileUri : " + imgUri);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
				break;
			case R.id.skip:
				startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), pickRequest);
				break;
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every camera result shows a toast or continues. Gallery results count only when they are
		// RESULT_OK, and any other request code is ignored.
		if (requestCode == captureRequest) {
			if (resultCode == RESULT_OK) {
				File file = new File(outputPath);
				Uri capturedUri = Uri.fromFile(file);
				Log.d("check", "fileUri : " + capturedUri);
				// now crop the photo
				startResize(capturedUri);
			} else if (resultCode == RESULT_CANCELED) {
				Toast.makeText(PicLaunchActivity.this, "Cancelled",
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(PicLaunchActivity.this, "Failed",
						Toast.LENGTH_LONG).show();
			}

		} else if (requestCode == pickRequest && resultCode==RESULT_OK) {
			// if photo is picked from gallery instead of camera
			Uri capturedUri = data.getData();
			startResize(capturedUri);
		} 
	}

	/**
	 * The image travels only as the intent's data URI, which PicResizeActivity reads with
	 * getIntent().getData().
	 */
	private void startResize(Uri capturedUri) {
		Intent i = new Intent(PicLaunchActivity.this,
				PicResizeActivity.class);
		i.setData(capturedUri);
		startActivity(i);
	}
}
