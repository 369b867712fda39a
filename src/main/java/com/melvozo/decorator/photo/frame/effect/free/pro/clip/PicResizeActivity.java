/*
 * Lets the user position the chosen photo inside a square box before editing. onCreate decodes the
 * image URI from the intent at a reduced sample size. It then turns the image upright using the
 * media store or EXIF orientation and gives it to a PhotoView in a square layout nearly one screen
 * wide. The done button renders the holder layout into a new bitmap, stores it in the static
 * capturedBitmap and starts EditPicActivity; cancel only finishes.
 */
package com.melvozo.decorator.photo.frame.effect.free.pro.clip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class PicResizeActivity extends Activity implements View.OnClickListener {

	/**
	 * Static; for example, a 720 px screen gives (720+260)*1.2/180 = 6.53, truncated to 6.
	 */
	static int imageScale; 
	static Bitmap capturedBitmap;
	PhotoView imageView;
	private PicDecorator app;
	private AdView adView;
	private int densityDpi;

	// A window to resize the captured photo before adding frames to it

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.picresize);

		adView = (AdView) findViewById(R.id.adView);
		adView.loadAd(new AdRequest.Builder().build());
		AppLovinSdk.initializeSdk(this);
		
		densityDpi = getResources().getDisplayMetrics().densityDpi;
		Log.d("check", "density Dpi :"+densityDpi);
		// On medium density or lower, the adjust_image view is hidden.
		if(densityDpi <= DisplayMetrics.DENSITY_MEDIUM)
			findViewById(R.id.adjust_image).setVisibility(View.GONE);
		
		
		findViewById(R.id.done_).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);

		app = (PicDecorator) getApplication();
		imageScale = (int) ((app.getScreenWidth() + 260) * 1.2F / 180F);
		Uri capturedPhoto = getIntent().getData();
		Log.d("check", "File Uri :" + capturedPhoto);
		// Without a URI the layout stays as inflated and only the toast appears.
		if (capturedPhoto != null) {
			imageView = new PhotoView(getApplicationContext());

			float degree = getExifRotation(PicResizeActivity.this,
					capturedPhoto);
			
			Bitmap bitmap;
			// The requested decode size is 1.25 times the screen width on extra-high density and
			// 1.5 times otherwise, so a 720 px screen asks for 900 or 1080. sampleSize then picks
			// the reduction factor.
			if(densityDpi>=DisplayMetrics.DENSITY_XHIGH)
			bitmap = decodeSampledBitmap(capturedPhoto, app.getScreenWidth() + app.getScreenWidth()/4 , app.getScreenWidth()+app.getScreenWidth()/4);
			else
				bitmap = decodeSampledBitmap(capturedPhoto, app.getScreenWidth() +app. getScreenWidth()/2 , app.getScreenWidth()+app.getScreenWidth()/2);
			// create Layout Params for the Image Editer View
			RelativeLayout imageLayout = (RelativeLayout) findViewById(R.id.resize_View);
			
			imageLayout.removeAllViews();
			// Square box one screen wide minus 10 dp, centred with a 5 dp top margin; for example,
			// 720 - 20 = 700 px at density 2.0.
			RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
					app.getScreenWidth() - dpToPx(10),
					app.getScreenWidth() - dpToPx(10));
			imageParams.topMargin = dpToPx(5);
			imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			imageLayout.setLayoutParams(imageParams);
			imageLayout.addView(imageView);

			// rotating the bitmap to fix exif Rotating photoviews rotation
			// for the bitmap is needed
			Bitmap rotatedBitmap;
			if (bitmap != null) {
				if (degree != 0) {
					rotatedBitmap = rotateBitmap(bitmap, (int) degree);
					bitmap.recycle();
					imageView.bitmap = rotatedBitmap;
					imageView.refresh();
				} else {
					imageView.bitmap = bitmap;
					imageView.refresh();
				}
			}
		}
		Toast.makeText(PicResizeActivity.this,
				"Use your finger to tap and zoom the image", Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppLovinInterstitialAd.show(this);
		adView.resume();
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
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.done_: {
			RelativeLayout viewHolder = (RelativeLayout) findViewById(R.id.relative_view);
			// Forces a measure and layout pass at the holder's layout-param size, so getWidth and
			// getHeight below return that size.
			viewHolder.measure(View.MeasureSpec.makeMeasureSpec(
					viewHolder.getLayoutParams().width,
					View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(
					viewHolder.getLayoutParams().height,
					View.MeasureSpec.UNSPECIFIED));
			viewHolder.layout(0, 0, viewHolder.getMeasuredWidth(),
					viewHolder.getMeasuredHeight());
			// RGB_565 drops alpha and uses 2 bytes per pixel; for example, 700x700 takes 980,000
			// bytes.
			Bitmap bitmap = Bitmap.createBitmap(viewHolder.getWidth(),
					viewHolder.getHeight(), Bitmap.Config.RGB_565);
			Canvas c = new Canvas(bitmap);
			viewHolder.draw(c);
			capturedBitmap = bitmap;
			// With no break, the done case runs on into cancel, so this screen finishes once the
			// editor has been started.
			if (capturedBitmap != null)
				startActivity(new Intent(PicResizeActivity.this,
						EditPicActivity.class));
			else 
				break;
			}
		case R.id.cancel:
			finish();
			break;
		}
	}

	/**
	 * Converts dp to pixels at the current density, truncating toward zero; for example, 10 dp is
	 * 20 px at density 2.0.
	 */
	private int dpToPx(float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, getResources().getDisplayMetrics());
	}

	/**
	 * Sample size for decoding a width x height image toward reqWidth x reqHeight; BitmapLoader
	 * uses the same rule for drawables.
	 */
	public static int sampleSize(final int width, final int height,
			final int reqWidth, final int reqHeight) {
		int sampleSize = 1;

		// Divides the smaller side by its requested size and rounds. For example, 3000x2000 toward
		// 1000x1000 gives round(2000/1000) = 2, and 1200x900 gives round(0.9) = 1. An image within
		// both limits keeps 1.
		if (height > reqHeight || width > reqWidth) {
			// Calculate ratios of height and width to requested height and
			// width
			if (width > height) {
				// A result of 0 is possible, for example 1200x400 toward 1000x1000 gives
				// round(0.4); BitmapFactory treats it like 1.
				sampleSize = Math.round((float) height / (float) reqHeight);
			} else {
				sampleSize = Math.round((float) width / (float) reqWidth);
			}
		}
		return sampleSize;
	}

	// this method is here to decode bitmap
	private final Bitmap decodeSampledBitmap(final Uri src,
			final int reqWidth, final int reqHeight) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only outWidth and outHeight, without allocating pixels.
		options.inJustDecodeBounds = true;
		Bitmap bitmap = null;
		try {
			InputStream input = getContentResolver().openInputStream(src);
			BitmapFactory.decodeStream(input, null, options);
			input.close();
			options.inSampleSize = sampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
			options.inJustDecodeBounds = false;

			// The stream is reopened because the bounds pass consumed the first one.
			input = getContentResolver().openInputStream(src);
			bitmap = BitmapFactory.decodeStream(input, null, options);
			input.close();

		} catch (FileNotFoundException e) {
			Log.e("check", "decodeBitmap: " + e.toString());
			Toast.makeText(
					getApplicationContext(),
					"The file doesnot exist on phone. Please download it and then try",
					Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			Log.e("check", "decodeBitmap: " + e.toString());
		}

		// Null when the URI cannot be opened or decoded; only a missing file shows a toast.
		return bitmap;
	}

	// -------------------------Rotating Bitmap-----------------------//

	private static Bitmap rotateBitmap(Bitmap bitmap, int rotation) {
		if (rotation != 0 && bitmap != null) {
			Matrix matrix = new Matrix();
			// Rotates about the centre, and createBitmap sizes the result to the rotated bounds,
			// so 90 or 270 swaps the sides; for example, 800x600 becomes 600x800.
			matrix.setRotate(rotation, bitmap.getWidth() / 2.0F,
					bitmap.getHeight() / 2.0F);
			try {
				Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0,
						bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				// The source is recycled only when a separate bitmap was produced, so the returned
				// bitmap is never the recycled one.
				if (bitmap != bmp) {
					bitmap.recycle();
					bitmap = bmp;
				}
			} catch (OutOfMemoryError ex) {
				throw ex;
			}
		}
		return bitmap;
	}

	// reads the rotation from the media store or from the file's exif data
	private static float getExifRotation(Context context, Uri imgUri) {
		String[] projection = { MediaStore.Images.ImageColumns.ORIENTATION };
		float result = 0;

		// Content URIs read the media store ORIENTATION column, already in degrees. File URIs map
		// the EXIF tag to 90, 180 or 270. Other schemes, flipped tags and unreadable EXIF all give
		// 0.
		if (imgUri.getScheme().equals("content")) {
			Cursor c = context.getContentResolver().query(imgUri, projection,
					null, null, null);
			if (c.moveToFirst()) {
				result = c.getInt(0);
			}
			c.close();
		} else if (imgUri.getScheme().equals("file")) {
			try {
				ExifInterface exif = new ExifInterface(imgUri.getPath());
				int rotation = exif.getAttributeInt(
						ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
				if (rotation == ExifInterface.ORIENTATION_ROTATE_90) {
					result = 90;
				} else if (rotation == ExifInterface.ORIENTATION_ROTATE_180) {
					result = 180;
				} else if (rotation == ExifInterface.ORIENTATION_ROTATE_270) {
					result = 270;
				} else {
					result = 0;
				}
			} catch (IOException e) {
				Log.e("Image", "Error checking exif", e);
			}
		}
		return result;
	}
}
