/*
 * One-time help screen. On creation it records, in the "one_time" preferences, that help was
 * shown; PicLaunchActivity checks this flag before opening the camera or gallery. It then fills a
 * HelpPager with a row of four screen-wide pages. It closes itself when the pager reports that it
 * has finished.
 */
package com.melvozo.decorator.photo.frame.effect.free.pro.clip;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class MyHelpScreen extends Activity {
	private LinearLayout helpLayer;
	private HelpPager helpPager;

	@Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);
		this.setContentView(R.layout.help);
		// Written on every start, so after the first visit the launch screen goes straight to its
		// actions.
		SharedPreferences settings = getSharedPreferences("one_time", MODE_WORLD_WRITEABLE);
		SharedPreferences.Editor edit = settings.edit();
		edit.putBoolean("icon_created", true);
		edit.commit();

		Display display = this.getWindowManager().getDefaultDisplay();
		// Every help image is laid out exactly as wide as the screen.
		int pageWidth = display.getWidth(); // deprecated

		helpPager = new HelpPager(this, pageWidth);
		// setOverScrollMode exists only from API level 9, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) 
		{
			helpPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}

		helpPager.setHorizontalScrollBarEnabled(false);
		helpPager.setVerticalScrollBarEnabled(false);
		helpPager.setOnFinishListener(new HelpPager.OnFinishListener() {
			@Override
			public void onFinish() {
				MyHelpScreen.this.finish();
			}
		});
		helpLayer = (LinearLayout) this.findViewById(R.id.layer);
		helpLayer.addView(helpPager);

		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));

		ImageView img1 = new ImageView(this);
		img1.setLayoutParams(new LayoutParams(pageWidth, LayoutParams.FILL_PARENT));
		img1.setImageResource(R.drawable.w1);
		// FIT_XY stretches each picture to exactly one page, ignoring its aspect ratio.
		img1.setScaleType(ImageView.ScaleType.FIT_XY);
		linearLayout.addView(img1);

		ImageView img2 = new ImageView(this);
		img2.setLayoutParams(new LayoutParams(pageWidth, LayoutParams.FILL_PARENT));
		img2.setImageResource(R.drawable.w2);
		img2.setScaleType(ImageView.ScaleType.FIT_XY);
		linearLayout.addView(img2);

		ImageView img3 = new ImageView(this);
		img3.setLayoutParams(new LayoutParams(pageWidth, LayoutParams.FILL_PARENT));
		img3.setImageResource(R.drawable.w3);
		img3.setScaleType(ImageView.ScaleType.FIT_XY);
		linearLayout.addView(img3);

		// No image is set, so the fourth page is blank.
		ImageView img4 = new ImageView(this);
		img4.setLayoutParams(new LayoutParams(pageWidth, LayoutParams.FILL_PARENT));
		linearLayout.addView(img4);

		helpPager.addView(linearLayout);
	}
}
