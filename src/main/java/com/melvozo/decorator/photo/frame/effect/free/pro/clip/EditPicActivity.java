/*
 * Runs the photo-decorating screen. The captured bitmap from PicResizeActivity is shown inside a
 * square editing area, and a bottom toolbar switches between sparkle stamping, frames, colour
 * effects, doodling, text and draggable stickers. onClick is the hub: each tool branch sets the
 * shared flags toolActive and stickerMode, panel visibility and editMode, and the touch listeners
 * on mainLayout and on each sticker read those flags to decide whether to act. Sparkles and
 * stickers become child views of mainLayout, and layerCount and viewIds track them so the eraser
 * and the long-press delete can remove them. Pressing done renders mainLayout into a square
 * bitmap, saves it as a PNG on external storage and opens FinalPicActivity.
 */
package com.melvozo.decorator.photo.frame.effect.free.pro.clip;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.media.MediaScannerConnection.OnScanCompletedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melvozo.decorator.photo.frame.effect.free.pro.clip.assets.loader.AssetLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Serves as the click listener for every toolbar button and as the change listener for the sticker
 * and sparkle size bars. The paint width and text size bars use separate listener classes.
 */
public class EditPicActivity extends Activity implements OnClickListener,SeekBar.OnSeekBarChangeListener {

	/**
	 * Set by the toolbar branches in onClick: DOODLE only when the paint tool opens, CANCEL for
	 * every other tool.
	 */
	static enum EditMode{
		CHANGEIMAGE,
		DOODLE,
		CANCEL
	}

	/**
	 * Public and static, so it always holds the adapter built by the most recent onCreate.
	 */
	public static GalleryAdapter stickerAdapter;
	/**
	 * Last colour read from the colour picker by applyPickedColor, which also copies it onto the
	 * swatch.
	 */
	static int selectedColor;
	public static int screenDensity;
	
	/**
	 * Starting colour handed to the text colour dialog in textClick.
	 */
	static int textColor = Color.RED;
	/**
	 * Starting doodle stroke width; onCreate truncates it to an int and uses it as the initial
	 * position of the paint width bar, whose range is 0 to 35.
	 */
	static float paintWidth = 2;
	static float strokeScale = 1;
	/**
	 * Holds the square snapshot made by the done button. It is static, so it outlives this
	 * activity, which finishes right after a successful save.
	 */
	static Bitmap savedBitmap;
	
	static EditMode editMode;
	/**
	 * Set once in onCreate from the screen width; the worked formula is there.
	 */
	static int scaleFactor;
	static int currentFrame = 0;
	/**
	 * Side in pixels of each new sticker. The sticker bar sets it to 70 plus its progress, so it
	 * ranges from 70 to 170. The default of 140 equals the bar's starting progress of 70 plus 70.
	 */
	public static int stickerSize = 140;
	private ProgressDialog progressDialog;

	private boolean firstDoodle = true;
	private DoodleLayer doodleLayer;
	private ColorPickerView colorPickerView;
	private ColorSwatchView colorSwatch;
	private SeekBar sparkleSeekBar;
	private GalleryAdapter frameAdapter;
	private GalleryAdapter sparkleAdapter;
	private SeekBar stickerSeekBar;
	
	/**
	 * Cleared only by the decorate branch. The sparkle touch listener stamps only while this is
	 * false, so picking any other tool stops stamping.
	 */
	private boolean toolActive;
	/**
	 * Set only by the sticker button. Sticker touch listeners ignore every event while it is
	 * false, so stickers can be neither dragged nor deleted from other tools.
	 */
	private boolean stickerMode;
	private AdView adView;
	
	private HorizontalScrollView bottomScroll;
	private LinearLayout outerLayout;
	private  int scrollPosition;
	/**
	 * scrollTimer and scrollTask drive the autoscroll of the bottom toolbar. A null scrollTimer
	 * means autoscroll is stopped.
	 */
	private TimerTask scrollTask;
	/**
	 * Offset at which the autoscroll wraps back to 0; computeMaxScroll sets it once, after the
	 * first layout.
	 */
	private  int maxScroll;
	private Timer scrollTimer;
	
	private SharedPreferences downloadPrefs;
	/**
	 * Name of the private preferences file that onCreate reads for the downloaded-item flags and
	 * paths.
	 */
	private static final String KEY = "DOWNLOADING_FROM_SERVER";
	private String framesDataPath;
	private File framesFile;
	private boolean cuteItemFound;
	private boolean framesItemFound;
	/**
	 * Goes up with each sticker added and down with each sticker deleted through the long-press
	 * dialog.
	 */
	private int itemCount ;
	
	/**
	 * File name inside stickerDirPath that addDownloadedSticker decodes. The two strings are
	 * joined directly, so the directory path must end with a separator.
	 */
	public static String stickerFileName;
	private String stickerDirPath;
	private AssetLoader assetLoader;
	private FilterPalette effectFilters ;
	
	/**
	 * Wires the whole screen, and the order matters wherever a later step reads an earlier one.
	 * The screen metrics feed app and the gallery margins. The adapters and lists must exist
	 * before the galleries and touch listeners use them. doodleLayer is added to mainLayout only
	 * after the image has been set.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.edit);
		
		//LOAD AD
       adView = (AdView)this.findViewById(R.id.adView);
       adView.loadAd(new AdRequest.Builder().build());
        
		downloadPrefs = getSharedPreferences(KEY, MODE_PRIVATE);
		// Both flags default to false when the file has no entry. The frames path becomes a File
		// only when its flag is set and a path was stored.
		cuteItemFound = downloadPrefs.getBoolean("itemFound_cute", false);
		framesItemFound =  downloadPrefs.getBoolean("itemFound_frames", false);
		if(framesItemFound){
			framesDataPath = downloadPrefs.getString("pathServerData_frames", null);
			if(framesDataPath != null){
				framesFile = new File(framesDataPath);
			}
		}
		
		
		// The palette is built here, but effect clicks read the static FilterPalette.filters
		// array.
		effectFilters=new FilterPalette(this);
		
		//ASSETS//
		assetLoader = new AssetLoader(this);
		
        findViewById(R.id.adlayout);
        // The metrics give the full display size in pixels. screenWidth is then used throughout as
        // the side of the square editing area.
        DisplayMetrics metrics=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;    
        screenHeight = metrics.heightPixels;
        screenDensity = metrics.densityDpi;
        
        // The application object carries the screen width. Sticker drags and sparkle stamping
        // clamp against app.getScreenWidth() on both axes.
        app=((PicDecorator) getApplication());
        app.setScreenWidth(screenWidth);
        
		(findViewById(R.id.framebtn)).setOnClickListener(this);
		(findViewById(R.id.decorate)).setOnClickListener(this);
		(findViewById(R.id.paintbtn)).setOnClickListener(this);
		(findViewById(R.id.filter)).setOnClickListener(this);
		(findViewById(R.id.text)).setOnClickListener(this);
		(findViewById(R.id.sticker)).setOnClickListener(this);
		(findViewById(R.id.done)).setOnClickListener(this);
		(findViewById(R.id.close_btn)).setOnClickListener(this);
		
		mainLayout = (RelativeLayout) findViewById(R.id.main_relativeView);
		bottomScroll = (HorizontalScrollView) findViewById(R.id.bottom_linear);
		//start autoscroll at app launch
		outerLayout =(LinearLayout) findViewById(R.id.horiztonal_outer_layout_id);
		// Any touch on the toolbar scroller stops the autoscroll. Returning false lets the
		// scroller still handle the gesture itself.
		bottomScroll.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				stopAutoScroll();
				return false;
			}
		});
		
		// Measured widths are only known after layout, so the maximum scroll is computed here.
		// Removing the listener first makes this body run once, and this is the only place
		// autoscroll starts.
		outerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// remove the listener
				outerLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				// do the work
				computeMaxScroll();
				startAutoScroll();
			}
		});

        stickerAdapter = new GalleryAdapter(this,2);
        sparkleAdapter = new GalleryAdapter(this,0);
        frameAdapter = new GalleryAdapter(this,1);
        
        
		// stickerItems records every stamped sparkle with its position and size. viewIds records
		// the child index that the eraser removes for each sparkle.
		stickerItems = new ArrayList<StickerItem>();
		viewIds = new ArrayList<Integer>();
		
		
		stickerSeekBar = (SeekBar)findViewById(R.id.sticker_seekBar);
		stickerSeekBar.setMax(100);
		// The listener is attached only after setProgress, so these starting positions do not
		// write stickerSize or brushSize. Both keep their field values until the user moves a bar.
		stickerSeekBar.setProgress(70);
		stickerSeekBar.setOnSeekBarChangeListener(this);
		sparkleSeekBar = (SeekBar)findViewById(R.id.sparkleseekBar);
		sparkleSeekBar.setMax(100);
		sparkleSeekBar.setProgress(60);
		sparkleSeekBar.setOnSeekBarChangeListener(this);

//TEXT SMILY 		

		topView =(ImageView)findViewById(R.id.top_view);
		
		textOverlay = (TextView)findViewById(R.id.text_view);
		// textSize is 30 at this point. The size dialog in textClick starts its bar at textSize
		// minus 20.
		textOverlay.setTextSize(textSize);


		textOverlay.setTextColor(Color.WHITE);
		// The shadow is black at alpha 100 of 255, offset 3 px to the right and 3 px down. The
		// same shadow is given to the edit field on the first text click.
		textOverlay.setShadowLayer(0.01f, 3.0f,3.0f , Color.argb(100, 0,0,0)); 
		
		// Example: a 720 px wide screen gives (720 + 260) * 1.2 / 180 = 6.53, which the cast
		// truncates to 6.
		scaleFactor = (int) ((app.getScreenWidth()+260)*1.2f/180.0f);
		
		// On screens 240 px wide or less the top bar is removed from layout entirely.
		if(app.getScreenWidth() <= 240)
			findViewById(R.id.top_view).setVisibility(View.GONE);

		// The bitmap is read from a static field of PicResizeActivity. When it is null, imageView,
		// baseBitmap and filteredBitmap all stay unset.
		if(PicResizeActivity.capturedBitmap != null){
			filteredBitmap=PicResizeActivity.capturedBitmap;
			imageView=((ImageView) findViewById(R.id.imageView));
			imageView.setImageBitmap(filteredBitmap);
			imageView.setScaleType(ScaleType.FIT_XY);
			// baseBitmap keeps the unfiltered image. Every effect is applied to it, never on top
			// of the previous effect.
			baseBitmap = filteredBitmap;
		}

		colorPickerView = new ColorPickerView(this,this);
		((LinearLayout)findViewById(R.id.colorpicker)).addView(colorPickerView);

		// The picker is built and attached now but stays hidden until the paint tool opens it.
		findViewById(R.id.colorpicker).setVisibility(View.GONE);

		// Example: a 720 px screen gives a 144 px swatch, with 72 passed as the second size.
		int swatchSize =  EditPicActivity.screenWidth / 5;
		LinearLayout doodleViews = (LinearLayout)findViewById(R.id.doodleItems);
		colorSwatch = new ColorSwatchView(this, this, swatchSize, swatchSize / 2);
		doodleViews.addView(colorSwatch, 0);
		SeekBar paintSeekBar = (SeekBar)findViewById(R.id.paintseekBar);
		paintSeekBar.setMax(35);
		paintSeekBar.setProgress((int)paintWidth);
		paintSeekBar.setOnSeekBarChangeListener(new PaintWidthListener(this));

		findViewById(R.id.undo).setOnClickListener(this);
		doodleLayer = new DoodleLayer(this);
		// As a child of mainLayout, the doodle strokes are included in the snapshot that the done
		// button draws.
		mainLayout.addView(doodleLayer);

		
		new TextLayoutHelper(textOverlay, topView.getHeight(), imageView).apply();
		
		//SetParent for sparkle gallery
		
		Gallery sparkleGallery =(Gallery)findViewById(R.id.sparkle_gallery);
		// The negative left margin set below shifts the gallery left by half the display width
		// plus a sixth of the screen width: on a 720 px screen that is -(360 + 120) = -480 px. The
		// frame, effect and sticker galleries use the same offset.
		sparkleGallery.setAdapter(sparkleAdapter);
		
		//Shift the gallery to left of center
       
        MarginLayoutParams marginparams = (MarginLayoutParams)sparkleGallery.getLayoutParams();
        // Sets the Margin of the View
        marginparams.setMargins(-(metrics.widthPixels/2+app.getScreenWidth()/6), marginparams.topMargin, marginparams.rightMargin, marginparams.bottomMargin);
		sparkleGallery.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position,
					long id) {
				// Choosing a sparkle replaces mainLayout's touch listener, so only the most
				// recently chosen sparkle gets stamped.
				drawSparkleOnTouch(sparkleResIds[position]);
			}
			
		});
		
		//SetParent for frame gallery
		
		Gallery frameGallery =(Gallery)findViewById(R.id.frame_gallery);
		frameGallery.setAdapter(frameAdapter);
		MarginLayoutParams marginparamsforframe = (MarginLayoutParams)frameGallery.getLayoutParams();
        // Sets the Margin of the View
        marginparamsforframe.setMargins(-(metrics.widthPixels/2+app.getScreenWidth()/6), marginparamsforframe.topMargin, marginparamsforframe.rightMargin, marginparams.bottomMargin);
		frameGallery.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				ImageView background_imageView = (ImageView)findViewById(R.id.background_imageView);
				// Position 0 hides the frame overlay. Any other position shows frameResIds at that
				// index in a square the width of the screen. Positions past the end of the array
				// change nothing.
				if(position == 0){
					background_imageView.setVisibility(View.GONE);
				}else{
                    try{
                        if(position < frameResIds.length){
                            background_imageView.setLayoutParams(new RelativeLayout.LayoutParams(app.getScreenWidth(),app.getScreenWidth()));
                            background_imageView.setVisibility(View.VISIBLE);
                            background_imageView.setImageResource(frameResIds[position]);
                        }
                    }catch(Resources.NotFoundException e){
                        e.printStackTrace();
                    }

				}
			}
			
		});
		
		
		//Effect Gallery
		
		MyGallery effectGallery = (MyGallery)findViewById(R.id.effect_gallery);

		GalleryAdapter effectAdapter = new GalleryAdapter(this,5);
		effectGallery.setAdapter(effectAdapter);
		
		MarginLayoutParams margineffectparams = (MarginLayoutParams)effectGallery.getLayoutParams();
        // Sets the Margin of the View
		margineffectparams.setMargins(-(metrics.widthPixels/2+app.getScreenWidth()/6), marginparams.topMargin, marginparams.rightMargin, marginparams.bottomMargin);
	
		// An effect click applies FilterPalette.filters at the clicked position to the original
		// image, then updates the gallery icons.
		effectGallery.setOnItemClickListener(
	    	    new OnItemClickListener(){
	    	    	// Remembers the last selected effect view and its position, so its normal icon
	    	    	// can be restored when another effect is picked.
	    	    	View lastView=null; int lastPosition=0;

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											final int position, long id) {
						// Position 0 gets no progress dialog. Every other position shows one from
						// a helper thread with its own looper, and this UI thread blocks on the
						// latch until show has returned or thrown.
						if(position != 0){
							final CountDownLatch dialogShown = new CountDownLatch(1);
							new Thread(){
								public void run(){
									// The helper thread needs a looper of its own to create and
									// show the dialog. Looper.loop keeps the thread alive until
									// the dismiss listener quits it.
									Looper.prepare();
									try{
										progressDialog = ProgressDialog.show(EditPicActivity.this, "",
												"applying effect..", true, true);
										// Dismissing the dialog ends this thread's looper.
										progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
											public void onDismiss(DialogInterface dialog){
												Looper.myLooper().quit();
											}
										});
									}finally{
										// Counting down in finally releases the waiting UI thread
										// even when showing the dialog throws.
										dialogShown.countDown();
									}
									Looper.loop();
								}
							}.start();
							// The effect is applied once the dialog is up, so the dismissal below
							// finds it.
							try{
								dialogShown.await();
							}catch(InterruptedException e){}
						}

						// The previous result is recycled only when it is a separate bitmap.
						// Recycling baseBitmap would destroy the original that every later effect
						// starts from.
						if(baseBitmap !=filteredBitmap)
							filteredBitmap.recycle();

						System.gc();

						try{
							// Because each effect starts from baseBitmap, picking effects one
							// after another never stacks them. If applying throws, the activity
							// finishes.
							filteredBitmap=FilterPalette.filters[position].apply(baseBitmap);
							imageView.setImageBitmap(filteredBitmap);
						}catch(Exception e){
							finish();
						}

						// The previously chosen view goes back to its normal icon and the new one
						// gets its selected icon; both arrays are indexed by gallery position.
						if(lastView!=null)
						{
							((ImageView)lastView).setImageResource(normalIconIds[lastPosition]);
							lastView.invalidate();
						}

						((ImageView)view).setImageResource(selectIconIds[position]);
						view.invalidate();
						lastView=view;
						lastPosition=position;

						try{
							Log.d("check" , "hello");
							// Dismissing fires the listener that quits the helper thread's looper,
							// which ends that thread. Any error from dismissing is ignored.
							if(progressDialog != null && progressDialog.isShowing())
								progressDialog.dismiss();
						}catch(Exception e){}
					}

	    	    }    );
		
		
		//STICKER GALLERY

		Gallery stickerGallery =(Gallery)findViewById(R.id.sticker_gallery);
		stickerGallery.setAdapter(stickerAdapter);
		
		MarginLayoutParams marginstickerparams = (MarginLayoutParams)stickerGallery.getLayoutParams();
        // Sets the Margin of the View
		marginstickerparams.setMargins(-(metrics.widthPixels/2+app.getScreenWidth()/6), marginstickerparams.topMargin, marginstickerparams.rightMargin, marginstickerparams.bottomMargin);
		stickerGallery.setOnItemClickListener(
	    	    new OnItemClickListener(){
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
						Log.i("dev","sticker");
						// Positions inside stickerResIds add a built-in sticker. Later positions
						// add the downloaded sticker file, but only when stickerDirPath is set.
						if(position < stickerResIds.length){
							addStickerView(stickerResIds[position]);
						}else{
							if(stickerDirPath != null){
								//add DOWNLOADED STICKER
								addDownloadedSticker();
							}
						}
					}
	            });
		
		((ImageView)findViewById(R.id.decorate)).setImageResource(R.drawable.decorate_onclick);
		// The screen opens in the decorate tool's state, with its icon highlighted and the sparkle
		// gallery shown.
		findViewById(R.id.sparkle_gallery).setVisibility(View.VISIBLE);
		findViewById(R.id.background_imageView).setVisibility(View.VISIBLE);
		
		findViewById(R.id.eraser).setOnClickListener(this);
	}

	public final void computeMaxScroll() {
		// Example: toolbar content 1500 px wide gives 988, the offset at which autoScrollStep
		// wraps.
		maxScroll = outerLayout.getMeasuredWidth() - 512;
		
	}

	public final void autoScrollStep(){
		// Advances one pixel from the current offset and wraps to 0 on reaching maxScroll. With
		// maxScroll 988, the step from 987 lands on 0 instead of 988.
		scrollPosition = bottomScroll.getScrollX() + 1;
		if(scrollPosition >= maxScroll){
			scrollPosition = 0;
		}
		bottomScroll.scrollTo(scrollPosition, 0);
	}
	
	
	public final void startAutoScroll(){
		// Does nothing while a timer exists, so repeated calls never stack timers.
		if(scrollTimer == null){
			scrollTimer = new Timer();
			final Runnable refresh = new Runnable() {
				@Override
				public void run() {
					autoScrollStep();
				}
			};
			if(scrollTask != null){
				scrollTask.cancel();
				scrollTask = null;
			}
			scrollTask = new TimerTask() {
				@Override
				public void run() {
					// The Timer runs on its own thread, so each tick posts the step to the UI
					// thread. Ticks come every 30 ms after a 30 ms delay, about 33 px per second.
					runOnUiThread(refresh);
				}
			};
			scrollTimer.schedule(scrollTask, 30, 30);
		}
	}

	public final void stopAutoScroll(){
		if(scrollTimer != null){
			// Cancelling the Timer also drops its scheduled task. Clearing the field lets
			// startAutoScroll create a new timer.
			scrollTimer.cancel();
			scrollTimer = null;
		}
	}
	
	@Override
	public void onClick(View v) {
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		if(v.getId() == R.id.decorate){
			stopAutoScroll();
			// Decorate is the only branch that clears toolActive, which re-enables sparkle
			// stamping on mainLayout.
			toolActive = false;
			stickerMode = false;
			findViewById(R.id.frame_gallery).setVisibility(View.GONE);
			findViewById(R.id.sparkle_gallery).setVisibility(View.VISIBLE);
			findViewById(R.id.slider_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.sticker_gallery).setVisibility(View.GONE);
			findViewById(R.id.effect_gallery).setVisibility(View.GONE);
			findViewById(R.id.colorpicker).setVisibility(View.GONE);
			findViewById(R.id.doodleItems).setVisibility(View.GONE);
			findViewById(R.id.paint_slider_layout).setVisibility(View.GONE);
			findViewById(R.id.sticker_slider_layout).setVisibility(View.GONE);
			editMode = EditMode.CANCEL;
			((ImageView)findViewById(R.id.paintbtn)).setImageResource(R.drawable.paint_normal);
			((ImageView)findViewById(R.id.framebtn)).setImageResource(R.drawable.frames_normal);
			((ImageView)findViewById(R.id.done)).setImageResource(R.drawable.done_normal);
			((ImageView)findViewById(R.id.sticker)).setImageResource(R.drawable.stickers_normal);

			((ImageView)findViewById(R.id.decorate)).setImageResource(R.drawable.decorate_onclick);

			((ImageView)findViewById(R.id.filter)).setImageResource(R.drawable.effects_normal);

			((ImageView)findViewById(R.id.text)).setImageResource(R.drawable.text_normal);
		}else if(v.getId() == R.id.filter){
			stopAutoScroll();
			toolActive = true;
			stickerMode = false;
			((ImageView)findViewById(R.id.framebtn)).setImageResource(R.drawable.frames_normal);
			((ImageView)findViewById(R.id.done)).setImageResource(R.drawable.done_normal);
			((ImageView)findViewById(R.id.sticker)).setImageResource(R.drawable.stickers_normal);

			((ImageView)findViewById(R.id.text)).setImageResource(R.drawable.text_normal);

			((ImageView)findViewById(R.id.decorate)).setImageResource(R.drawable.decorate_normal);

			((ImageView)findViewById(R.id.filter)).setImageResource(R.drawable.effects_onclick);

			((ImageView)findViewById(R.id.paintbtn)).setImageResource(R.drawable.paint_normal);
			findViewById(R.id.textItem_linarView).setVisibility(View.GONE);
			findViewById(R.id.sparkle_gallery).setVisibility(View.GONE);
			findViewById(R.id.sticker_gallery).setVisibility(View.GONE);
			findViewById(R.id.slider_layout).setVisibility(View.GONE);
			findViewById(R.id.sticker_slider_layout).setVisibility(View.GONE);
			findViewById(R.id.colorpicker).setVisibility(View.GONE);
			findViewById(R.id.doodleItems).setVisibility(View.GONE);
			findViewById(R.id.paint_slider_layout).setVisibility(View.GONE);
			findViewById(R.id.sticker_slider_layout).setVisibility(View.GONE);
			findViewById(R.id.frame_gallery).setVisibility(View.GONE);
			editMode = EditMode.CANCEL;
			findViewById(R.id.effect_gallery).setVisibility(View.VISIBLE);
		}else if(v.getId() == R.id.paintbtn){
			stopAutoScroll();
			toolActive = true;
			stickerMode = false;
			((ImageView)findViewById(R.id.framebtn)).setImageResource(R.drawable.frames_normal);
			((ImageView)findViewById(R.id.done)).setImageResource(R.drawable.done_normal);
			((ImageView)findViewById(R.id.sticker)).setImageResource(R.drawable.stickers_normal);

			((ImageView)findViewById(R.id.text)).setImageResource(R.drawable.text_normal);

			((ImageView)findViewById(R.id.decorate)).setImageResource(R.drawable.decorate_normal);

			((ImageView)findViewById(R.id.filter)).setImageResource(R.drawable.effects_normal);

			((ImageView)findViewById(R.id.paintbtn)).setImageResource(R.drawable.paint_onclick);
			findViewById(R.id.textItem_linarView).setVisibility(View.GONE);
			findViewById(R.id.sparkle_gallery).setVisibility(View.GONE);
			findViewById(R.id.sticker_gallery).setVisibility(View.GONE);
			findViewById(R.id.slider_layout).setVisibility(View.GONE);
			findViewById(R.id.sticker_slider_layout).setVisibility(View.GONE);
			findViewById(R.id.paint_slider_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.frame_gallery).setVisibility(View.GONE);
			// The first paint click enables and initialises the doodle layer. Later clicks only
			// reshow and reset the colour picker and doodle items.
			if(firstDoodle){
				doodleLayer.drawEnabled = true;
				doodleLayer.init();
				editMode = EditMode.DOODLE;
				firstDoodle = false;
			}
			findViewById(R.id.colorpicker).setVisibility(View.VISIBLE);
			findViewById(R.id.doodleItems).setVisibility(View.VISIBLE);
			editMode = EditMode.DOODLE;
			colorPickerView.reset();
			colorPickerView.showing = true;
			findViewById(R.id.effect_gallery).setVisibility(View.GONE);

		}else if(v.getId() == R.id.undo){
			// Only doodle strokes are undone here; sparkles use the eraser and stickers use the
			// long-press dialog.
			doodleLayer.undo();
		}else if(v.getId() == R.id.text){
			stopAutoScroll();
			toolActive = true;
			stickerMode =false;
			((ImageView)findViewById(R.id.framebtn)).setImageResource(R.drawable.frames_normal);
			((ImageView)findViewById(R.id.done)).setImageResource(R.drawable.done_normal);
			((ImageView)findViewById(R.id.sticker)).setImageResource(R.drawable.stickers_normal);

			((ImageView)findViewById(R.id.text)).setImageResource(R.drawable.text_onclick);

			((ImageView)findViewById(R.id.decorate)).setImageResource(R.drawable.decorate_normal);

			((ImageView)findViewById(R.id.filter)).setImageResource(R.drawable.effects_normal);

			((ImageView)findViewById(R.id.paintbtn)).setImageResource(R.drawable.paint_normal);
			findViewById(R.id.sparkle_gallery).setVisibility(View.GONE);
			findViewById(R.id.sticker_gallery).setVisibility(View.GONE);
			findViewById(R.id.effect_gallery).setVisibility(View.GONE);
			findViewById(R.id.colorpicker).setVisibility(View.GONE);
			findViewById(R.id.doodleItems).setVisibility(View.GONE);
			findViewById(R.id.paint_slider_layout).setVisibility(View.GONE);
			findViewById(R.id.slider_layout).setVisibility(View.GONE);
			findViewById(R.id.sticker_slider_layout).setVisibility(View.GONE);
			findViewById(R.id.frame_gallery).setVisibility(View.GONE);
			editMode = EditMode.CANCEL;
			// The first text click opens the editor with white, shadowed 32 sp text. Later clicks
			// show the text tools bar instead.
			if(firstTextEdit){
				findViewById(R.id.done_btn).setBackgroundResource(R.drawable.done_b_normal);
				findViewById(R.id.text_smily_inner_layout).setVisibility(View.VISIBLE);
				EditText et =((EditText)findViewById(R.id.edit_text));
				et.setVisibility(View.VISIBLE);
				et.setShadowLayer(0.01f, 3.0f,3.0f , Color.argb(100, 0,0,0));
				et.invalidate();
				et.setTextColor(Color.WHITE);
				et.setTextSize(32);
				firstTextEdit = false;
			}
			else
			{
				findViewById(R.id.textItem_linarView).setVisibility(View.VISIBLE);
			}
		}else if(v.getId() == R.id.sticker){
			stopAutoScroll();
			toolActive = true;
			stickerMode = true;
			
			
			// The first sticker click only shows the tutorial and records the flag in the default
			// preferences. stickerMode is already true by then, and the sticker tools appear when
			// close_btn hides the tutorial or on any later click.
			if(!preferences.getBoolean("first_time", false)) {
				SharedPreferences.Editor editor = preferences.edit();
			    editor.putBoolean("first_time", true);
			    editor.commit();
			    findViewById(R.id.sticker_tutorial).setVisibility(View.VISIBLE);
				
			} else{
			
			((ImageView)findViewById(R.id.paintbtn)).setImageResource(R.drawable.paint_normal);
			((ImageView)findViewById(R.id.framebtn)).setImageResource(R.drawable.frames_normal);
			((ImageView)findViewById(R.id.done)).setImageResource(R.drawable.done_normal);
			((ImageView)findViewById(R.id.sticker)).setImageResource(R.drawable.stickers_onclick);

			((ImageView)findViewById(R.id.decorate)).setImageResource(R.drawable.decorate_normal);

			((ImageView)findViewById(R.id.filter)).setImageResource(R.drawable.effects_normal);

			((ImageView)findViewById(R.id.text)).setImageResource(R.drawable.text_normal);
			findViewById(R.id.textItem_linarView).setVisibility(View.GONE);
			findViewById(R.id.sparkle_gallery).setVisibility(View.GONE);
			findViewById(R.id.paint_slider_layout).setVisibility(View.GONE);
			findViewById(R.id.slider_layout).setVisibility(View.GONE);
			findViewById(R.id.sticker_slider_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.sticker_gallery).setVisibility(View.VISIBLE);
			findViewById(R.id.colorpicker).setVisibility(View.GONE);
			findViewById(R.id.doodleItems).setVisibility(View.GONE);
			editMode = EditMode.CANCEL;
			findViewById(R.id.effect_gallery).setVisibility(View.GONE);
			findViewById(R.id.frame_gallery).setVisibility(View.GONE);
			}
		}else if(v.getId() == R.id.framebtn){
			stopAutoScroll();
			findViewById(R.id.frame_gallery).setVisibility(View.VISIBLE);
			toolActive = true;
			stickerMode = false;
			findViewById(R.id.sparkle_gallery).setVisibility(View.GONE);
			findViewById(R.id.slider_layout).setVisibility(View.GONE);
			findViewById(R.id.sticker_gallery).setVisibility(View.GONE);
			findViewById(R.id.effect_gallery).setVisibility(View.GONE);
			findViewById(R.id.colorpicker).setVisibility(View.GONE);
			findViewById(R.id.doodleItems).setVisibility(View.GONE);
			findViewById(R.id.paint_slider_layout).setVisibility(View.GONE);
			findViewById(R.id.sticker_slider_layout).setVisibility(View.GONE);
			editMode = EditMode.CANCEL;
			
			((ImageView)findViewById(R.id.paintbtn)).setImageResource(R.drawable.paint_normal);
			((ImageView)findViewById(R.id.framebtn)).setImageResource(R.drawable.frames_on_click);
			((ImageView)findViewById(R.id.done)).setImageResource(R.drawable.done_normal);
			
			((ImageView)findViewById(R.id.sticker)).setImageResource(R.drawable.stickers_normal);

			((ImageView)findViewById(R.id.decorate)).setImageResource(R.drawable.decorate_normal);

			((ImageView)findViewById(R.id.filter)).setImageResource(R.drawable.effects_normal);
			
			((ImageView)findViewById(R.id.text)).setImageResource(R.drawable.text_normal);
			
		}
		else if(v.getId() == R.id.done){
			stopAutoScroll();
			stickerMode = false;

			((ImageView)findViewById(R.id.paintbtn)).setImageResource(R.drawable.paint_normal);
			((ImageView)findViewById(R.id.framebtn)).setImageResource(R.drawable.frames_normal);
			((ImageView)findViewById(R.id.done)).setImageResource(R.drawable.done_onclickl);
			((ImageView)findViewById(R.id.filter)).setImageResource(R.drawable.effects_normal);
			((ImageView)findViewById(R.id.sticker)).setImageResource(R.drawable.stickers_normal);

			((ImageView)findViewById(R.id.decorate)).setImageResource(R.drawable.decorate_normal);
			((ImageView)findViewById(R.id.text)).setImageResource(R.drawable.text_normal);
			findViewById(R.id.textItem_linarView).setVisibility(View.GONE);
			findViewById(R.id.sparkle_gallery).setVisibility(View.GONE);
			findViewById(R.id.sticker_gallery).setVisibility(View.GONE);
			findViewById(R.id.effect_gallery).setVisibility(View.GONE);
			findViewById(R.id.colorpicker).setVisibility(View.GONE);
			findViewById(R.id.doodleItems).setVisibility(View.GONE);
			findViewById(R.id.paint_slider_layout).setVisibility(View.GONE);
			findViewById(R.id.slider_layout).setVisibility(View.GONE);
			findViewById(R.id.sticker_slider_layout).setVisibility(View.GONE);
			findViewById(R.id.frame_gallery).setVisibility(View.GONE);
			
			RelativeLayout mainLayout = (RelativeLayout)findViewById(R.id.main_relativeView);
			// Measuring exactly at the sizes in the layout params and laying out at the origin
			// fixes mainLayout's size before it is drawn into the bitmap.
			int widthSpec = View.MeasureSpec.makeMeasureSpec(mainLayout.getLayoutParams().width,
	                 View.MeasureSpec.EXACTLY);
	         int heightSpec = View.MeasureSpec.makeMeasureSpec(mainLayout.getLayoutParams().height,
	                 View.MeasureSpec.EXACTLY);
	         mainLayout.measure(widthSpec, heightSpec);

	         //Layout the view.
	         mainLayout.layout(0, 0, mainLayout.getMeasuredWidth(),
	                 mainLayout.getMeasuredHeight());

	         // Create the bitmap
	         Bitmap bitmap = Bitmap.createBitmap(mainLayout.getWidth(),
	        		 mainLayout.getWidth(), Bitmap.Config.RGB_565);
	         // Create a canvas to draw the layout on
	         android.graphics.Canvas c = new android.graphics.Canvas(bitmap);
	         mainLayout.draw(c);
	         EditPicActivity.savedBitmap = bitmap;
	         /*********************
			 * SAVE Bitmap SDcard
			 *********************/
			if(EditPicActivity.savedBitmap != null){
				final Calendar cal = Calendar.getInstance();
				final long offset = cal.get( Calendar.ZONE_OFFSET ) + cal.get( Calendar.DST_OFFSET );
				// The file name is the milliseconds since local midnight, counting the zone and
				// daylight offsets: at 13:00:00.000 local time it is 46800000.png.
				final long timeInDay = (cal.getTimeInMillis() + offset) % (1000 * 60 * 60 * 24);
				final String fileName = timeInDay+".png";
				savedFileName = fileName;
				// Only a successful save triggers the media scan and the next screen; the result
				// also picks which toast is shown.
				boolean success = saveBitmap(saveDirectory, fileName, EditPicActivity.savedBitmap);
				
				if(success){
							
					// Asks the media scanner to index the new file under the image MIME type; the
					// completion callback does nothing.
					MediaScannerConnection.scanFile(this, new String[] {saveDirectory+fileName}, new String[] {"image/*"}, new OnScanCompletedListener() {
						
						@Override
						public void onScanCompleted(String path, Uri uri) {
							
						}
					});
				}
				
				if(success){
					Toast.makeText(this, "Image is saved to "+saveDirectory +" "+fileName, Toast.LENGTH_SHORT).show();
				}
				// On failure the screen stays open and shows a toast. On success FinalPicActivity
				// starts and this activity finishes, and any launch error is ignored.
				if(!success){
					Toast.makeText(this, "Could not save to temporary location...\n" +
						"Please insert SD card", Toast.LENGTH_SHORT).show();
				} else  {
					/**********************
					 * START FINAL ACTIVITY
					 **********************/
					if(success){
						
						
						try {
							Intent finalIntent = new Intent(this,FinalPicActivity.class);
							this.startActivity(finalIntent);
							finish();
						}catch(ActivityNotFoundException e){
							
						}catch(Exception e){
							
						}
					}
				}
			}
			
		}
		else if(v.getId() == R.id.close_btn){
			// Closing the tutorial applies the sticker tool layout that the first sticker click
			// skipped, and leaves stickerMode as that click set it.
			findViewById(R.id.sticker_tutorial).setVisibility(View.GONE);
			((ImageView)findViewById(R.id.done)).setImageResource(R.drawable.done_normal);
			((ImageView)findViewById(R.id.sticker)).setImageResource(R.drawable.stickers_onclick);

			((ImageView)findViewById(R.id.decorate)).setImageResource(R.drawable.decorate_normal);
			((ImageView)findViewById(R.id.filter)).setImageResource(R.drawable.effects_normal);
			((ImageView)findViewById(R.id.paintbtn)).setImageResource(R.drawable.paint_normal);
			((ImageView)findViewById(R.id.framebtn)).setImageResource(R.drawable.frames_normal);
			((ImageView)findViewById(R.id.text)).setImageResource(R.drawable.text_normal);
			
			findViewById(R.id.textItem_linarView).setVisibility(View.GONE);
			findViewById(R.id.sparkle_gallery).setVisibility(View.GONE);
			findViewById(R.id.sticker_gallery).setVisibility(View.VISIBLE);
			findViewById(R.id.effect_gallery).setVisibility(View.GONE);
			findViewById(R.id.paint_slider_layout).setVisibility(View.GONE);
			findViewById(R.id.slider_layout).setVisibility(View.GONE);
			findViewById(R.id.sticker_slider_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.sticker_gallery).setVisibility(View.VISIBLE);
			findViewById(R.id.colorpicker).setVisibility(View.GONE);
			findViewById(R.id.doodleItems).setVisibility(View.GONE);
			editMode = EditMode.CANCEL;
		
		}else if(v.getId() == R.id.eraser){
			// Removes only the newest sparkle; stickers are never recorded in viewIds.
			final int listSize = viewIds.size();
			if(listSize>0){
				// viewIds holds the layerCount value taken right after each sparkle was added, and
				// that value is used here as a child index; deleting a sticker lowers the indices
				// above it. Sparkles are undone newest first.
				mainLayout.removeViewAt(viewIds.get(listSize-1));
				viewIds.remove(listSize-1);
				layerCount -= 1;
				mainLayout.invalidate();
			}
		}
		
		
	}
	
	
	
	/**
	 * The ad view is paused and resumed along with the activity, and destroyed in onDestroy.
	 */
	@Override
	protected void onPause() {
		//ADMOB
		adView.pause();
		
		super.onPause();
	}
	
	@Override
	protected void onResume() {

		super.onResume();
		
		//ADMOB
		
		adView.resume();               
	}
	
	/**
	 * Reads the picker's current pixel colour into the static selectedColor and fills the swatch
	 * with it.
	 */
	public final void applyPickedColor(){
		selectedColor = colorPickerView.getPixelColor();
		colorSwatch.setFillColor(selectedColor);
	}
	
/**
 * Writes the bitmap as a PNG to savePath plus fileName, creating the directory first, so savePath
 * must end with a separator. Returns false when external storage is not mounted or anything
 * throws; otherwise it returns what compress reports.
 */
private static boolean saveBitmap(String savePath ,String fileName, Bitmap bitmap) {
	boolean success = false;

	final String state = Environment.getExternalStorageState();
	if(Environment.MEDIA_MOUNTED.equals(state)){
		File dir = new File(savePath);
		if(!dir.exists()){
			dir.mkdirs();
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(savePath+fileName);
			// PNG is lossless, so the quality argument of 100 has no effect.
			success = bitmap.compress(CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			success = false;
		} catch (IOException e) {
			e.printStackTrace();
			success = false;
		}catch (Exception e) {
			e.printStackTrace();
			success = false;
		}finally {
			// Closes the file when compress or flush threw; a second close does nothing.
			try {
				if(fos != null) fos.close();
			} catch (IOException e) {}
		}
	}

	return success;
}
	
	
		//STICKER CODE
		@SuppressWarnings("deprecation")
		final void addStickerView(final int index) {
			// Adds a built-in sticker as a new child of mainLayout at margins 0,0, sized
			// stickerSize square. It gets a fresh view id so the move handler can find it again by
			// id.
			itemCount++;
			final ImageView img = new ImageView(this);
			// The drawable is set as the background, so it stretches to fill the square view.
			img.setBackgroundResource(index);
			
			img.setId(nextViewId);
			nextViewId += 1;
			
			final LayoutParams lparams = new RelativeLayout.LayoutParams(stickerSize, stickerSize);
			lparams.addRule(RelativeLayout.ALIGN_LEFT);

			mainLayout.addView(img, lparams);
			// Each sticker raises layerCount, which shifts the index that later sparkles store in
			// viewIds.
			layerCount +=1;
			
			// The drag and long-press handler. Down records the start margins and starts the
			// shared one-second timer, a move beyond 10 px cancels the timer, and up clears
			// touchHeld.
			img.setOnTouchListener(new OnTouchListener() {
				
				float downRawX, downRawY;
				float dX ,dY;
				
				int startTopMargin, startLeftMargin; //start positions
				
				float newX, newY; 
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// selectedView and touchHeld are set on every event, so only the up event
					// clears touchHeld before the timer fires.
					if(stickerMode){
						selectedView = v;
						touchHeld = true;
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
						
		                	RelativeLayout.LayoutParams lp =  (RelativeLayout.LayoutParams) v.getLayoutParams();
		                	downRawX = event.getRawX();
		                	downRawY = event.getRawY();
		                	startLeftMargin = lp.leftMargin;
		                	startTopMargin =  lp.topMargin;
		                	longPressTimer.start();
		                    break;
						case MotionEvent.ACTION_UP:
						{
							touchHeld = false;
							break;
						}
						case MotionEvent.ACTION_MOVE:
							ImageView changedView = (ImageView)findViewById(v.getId());
		                    
		                	RelativeLayout.LayoutParams lp2 =  new RelativeLayout.LayoutParams(changedView.getLayoutParams());
		                   int X = (int)event.getRawX();
		                   int Y = (int)event.getRawY();
		                    dX =  X -downRawX;
		                    dY = Y -downRawY;
		                    
		               		// Travel of more than 10 px on either axis counts as a drag, so the
		               		// delete dialog will not appear.
		               		if(Math.abs(dX) > 10  || Math.abs(dY) > 10 ){
		              			longPressTimer.cancel(); //TOUCH moved
		              		}
		                  
		                   // The new margin is the start margin plus finger travel, clamped into
		                   // the square of side screen width. Example: start 50, travel 700,
		                   // sticker 140 on a 720 px screen gives 750, which is pulled back to
		                   // 580.
		                   newX = dX + startLeftMargin;
		                   newY = dY + startTopMargin;
		                   //check if out of Screen
		                   if(newX + changedView.getWidth() > app.getScreenWidth()){
		                	   newX = app.getScreenWidth() - changedView.getWidth() ;
		                   }
		                   // The vertical limit also uses the screen width, matching the square
		                   // editing area.
		                   if(newY + changedView.getHeight() > app.getScreenWidth()){
		                	   newY = app.getScreenWidth() - changedView.getHeight() ;
		                   }
		                   //start point 0
		                   if(newX <=0) newX =0;
		                   if(newY <=0) newY =0;
		                   lp2.leftMargin = (int)newX;
		                    lp2.topMargin = (int)newY;
		                    changedView.setLayoutParams(lp2);
		                    break;
						default:
							break;
						}
					}
					// Consumes every event, even outside sticker mode, so a touch on a sticker
					// never reaches mainLayout's sparkle listener underneath.
					return true;
				}
			});
		}
	
		@SuppressWarnings("deprecation")
		final void addDownloadedSticker() {
			itemCount++;
			final ImageView img = new ImageView(this);
			Log.i("devD","in sticker download");
			Bitmap stickerBitmap = BitmapFactory.decodeFile(stickerDirPath +stickerFileName); 
			img.setImageBitmap(stickerBitmap);
			Log.i("devD","stickerBitmap"+stickerBitmap);
			img.setId(nextViewId);
			nextViewId += 1;
			
			final LayoutParams lparams = new RelativeLayout.LayoutParams(stickerSize, stickerSize);
			lparams.addRule(RelativeLayout.ALIGN_LEFT); 

			mainLayout.addView(img, lparams);
			layerCount +=1;
			
			img.setOnTouchListener(new OnTouchListener() {
				
				float downRawX, downRawY;
				float dX ,dY;
				
				int startTopMargin, startLeftMargin; //start positions
				
				float newX, newY; 
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(stickerMode){
						selectedView = v;
						touchHeld = true;
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
						
		                	RelativeLayout.LayoutParams lp =  (RelativeLayout.LayoutParams) v.getLayoutParams();
		                	downRawX = event.getRawX();
		                	downRawY = event.getRawY();
		                	startLeftMargin = lp.leftMargin;
		                	startTopMargin =  lp.topMargin;
		                	longPressTimer.start();
		                    break;
						case MotionEvent.ACTION_UP:
						{
							touchHeld = false;
							break;
						}
						case MotionEvent.ACTION_MOVE:
							ImageView changedView = (ImageView)findViewById(v.getId());
		                    
		                	RelativeLayout.LayoutParams lp2 =  new RelativeLayout.LayoutParams(changedView.getLayoutParams());
		                   int X = (int)event.getRawX();
		                   int Y = (int)event.getRawY();
		                    dX =  X -downRawX;
		                    dY = Y -downRawY;
		                    
		               		if(Math.abs(dX) > 10  || Math.abs(dY) > 10 ){
		              			longPressTimer.cancel(); //TOUCH moved
		              		}
		                  
		                   newX = dX + startLeftMargin;
		                   newY = dY + startTopMargin;
		                   //check if out of Screen
		                   if(newX + changedView.getWidth() > app.getScreenWidth()){
		                	   newX = app.getScreenWidth() - changedView.getWidth() ;
		                   }
		                   if(newY + changedView.getHeight() > app.getScreenWidth()){
		                	   newY = app.getScreenWidth() - changedView.getHeight() ;
		                   }
		                   //start point 0
		                   if(newX <=0) newX =0;
		                   if(newY <=0) newY =0;
		                   lp2.leftMargin = (int)newX;
		                    lp2.topMargin = (int)newY;
		                    changedView.setLayoutParams(lp2);
		                    break;
						default:
							break;
						}
					}
					return true;
				}
			});
		}
			
		
		// touching the main layout stamps copies of the chosen sparkle along the finger path
		final void drawSparkleOnTouch(final int drawableId) {
			
			Log.i("check" , "draw spark");
			
			// Replacing the listener each time means only the latest sparkle choice is stamped.
			// Nothing is stamped while toolActive is true.
			mainLayout.setOnTouchListener(new OnTouchListener() {
				
				private float downX;
				private float downY;
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(!toolActive){
						Log.i("check" , "draw spark on touch");
					final ImageView img  = new ImageView(EditPicActivity.this);
					img.setImageResource(drawableId);
					final RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(brushSize, brushSize);
					
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						
	                	float rDownX = event.getRawX();
	                	float rDownY =	event.getRawY();
	        			// downX and downY anchor the spacing of later stamps and are taken from
	        			// the raw touch point before the clamps below. Example: raw 300,500 with a
	        			// 100 px top bar and brush 120 gives 240,340, centring the stamp under the
	        			// finger.
	        			downX = (int) rDownX - (brushSize)/CENTER_HALF;
	        			downY = (int) rDownY - (topView.getHeight() + (brushSize)/CENTER_HALF);
	        			// The clamps keep the stamp inside the square editing area. With a 720 px
	        			// screen and brush 120, a touch at x 680 moves to 600, giving a left
	        			// margin of 540.
	        			if(rDownX+ brushSize>app.getScreenWidth()) rDownX=app.getScreenWidth()-brushSize;
	        			if(rDownY-topView.getHeight()+ brushSize>app.getScreenWidth()) rDownY=app.getScreenWidth()+topView.getHeight()-brushSize;
	        			lparams.setMargins((int)rDownX- (brushSize)/CENTER_HALF ,(int)rDownY -  (topView.getHeight() + (brushSize)/CENTER_HALF), 0 , 0);
	                   StickerItem item = new StickerItem();
	                   item.setView(img);
	                   item.setWidth(brushSize);
	                   item.setHeight(brushSize);
	                   item.setX((int) rDownX- (brushSize)/CENTER_HALF);
	                   item.setY((int) rDownY -  (topView.getHeight() + (brushSize)/CENTER_HALF));
	                   stickerItems.add(item);
	                   layerCount +=1;
	                   mainLayout.addView(img, lparams);
	                   mainLayout.invalidate();
	                   // Stores layerCount after the increment: 4 for the first sparkle when no
	                   // sticker was added, since layerCount starts at 3.
	                   viewIds.add(layerCount);
	                    break;
					case MotionEvent.ACTION_UP:
					{
						touchHeld = false;
						break;
					}
					case MotionEvent.ACTION_MOVE:
					{
						int X = (int)event.getRawX();
			        			int Y = (int)event.getRawY();
			        			int imageSideX = X - (brushSize)/CENTER_HALF;
			        			int imageSideY = Y - (topView.getHeight() + (brushSize)/CENTER_HALF);
			        			// Distance in pixels from the last stamp. A new copy is stamped
			        			// only beyond brushSize / 1.4 + 5, which is 90 for a 120 px brush
			        			// (85.7 + 5, truncated).
			        			int difference =   (int)Math.sqrt(Math.pow((imageSideX - downX), 2)+Math.pow( (imageSideY - downY), 2));
			        			if(difference > (int)(brushSize/1.4 + 5)){
			        				Log.d("hp", "inside if condition .." + img.getHeight());
			        				final ImageView img2  = new ImageView(EditPicActivity.this);
				        			img2.setImageResource(drawableId);
				        			final RelativeLayout.LayoutParams lparams2 = new RelativeLayout.LayoutParams(brushSize, brushSize);			        			
				        			// A stamp that would fall outside the square area is skipped
				        			// entirely, and the anchor stays at the last stamp.
				        			if(X+ brushSize<=app.getScreenWidth() && Y-topView.getHeight()+ brushSize<=app.getScreenWidth()){
					        			lparams2.setMargins(X- (brushSize)/CENTER_HALF ,Y -  (topView.getHeight() + (brushSize)/CENTER_HALF), 0 , 0);
					                   StickerItem item2 = new StickerItem();
					                   item2.setView(img2);
					                   item2.setWidth(brushSize);
					                   item2.setHeight(brushSize);
					                   item2.setX(X- (brushSize)/CENTER_HALF);
					                   item2.setY(Y -  (topView.getHeight() + (brushSize)/CENTER_HALF));
					                   stickerItems.add(item2);
					                   layerCount +=1;
					                   mainLayout.addView(img2, lparams2);
					                   mainLayout.invalidate();
					                   viewIds.add(layerCount);
					                   // Moving the anchor to this stamp spaces the next one from
					                   // here, so a slow drag leaves evenly spaced copies.
					                   downX = X- (brushSize)/CENTER_HALF;
			        	               downY = Y -  (topView.getHeight() + (brushSize)/CENTER_HALF);
				        			}
				        			}
			        			
					}
	                    break;
					default:
						break;
					}
				}
				return true;
		    }
			});
		}
		/**
		 * Divisor that centres a stamp on the finger: half of brushSize is subtracted from each
		 * coordinate.
		 */
		final int CENTER_HALF = 2;
		
		/**
		 * Root of the editing area. Sparkles, stickers and the doodle layer are added here, and
		 * the done snapshot draws it.
		 */
		RelativeLayout mainLayout;
		List<StickerItem> stickerItems;
		List<Integer> viewIds;
		View selectedView;
		/**
		 * Ends with a slash because saveBitmap and the media scan join it directly with the file
		 * name.
		 */
		final String saveDirectory = Environment.getExternalStorageDirectory().getAbsolutePath()+"/PicDecorator/";
		String savedFileName = null;
		/**
		 * Shared by all stickers and sparkles: a sticker touch sets it, any up event clears it,
		 * and the long-press timer reads it.
		 */
		boolean touchHeld = true;
		// after a one-second hold on a sticker, asks whether to delete it
		final CountDownTimer longPressTimer = new CountDownTimer(1000, 1000) {
			
			@Override
			public void onTick(long millisUntilFinished) {
				
			}
			
			@Override
			public void onFinish() {
				// Still held after a second, so ask whether to delete selectedView, the sticker
				// touched last.
				if(touchHeld){
					AlertDialog.Builder builder = new AlertDialog.Builder(EditPicActivity.this);
					builder.setMessage("Delete this sticker?")
					       .setCancelable(false)
					       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					           public void onClick(DialogInterface dialog, int id) {
					        	   // Deleting a sticker also lowers layerCount and the stored index
					        	   // of every sparkle above it, so the eraser's index arithmetic
					        	   // stays aligned with the child list.
					        	   int removedIndex = mainLayout.indexOfChild(selectedView);
					        	   mainLayout.removeView(selectedView);
					        	   for(int i = 0; i < viewIds.size(); i++){
					        		   if(viewIds.get(i) > removedIndex) viewIds.set(i, viewIds.get(i) - 1);
					        	   }
					        	   itemCount--;
					        	   layerCount -=1;
					           }
					       })
					       .setNegativeButton("No", new DialogInterface.OnClickListener() {
					           public void onClick(DialogInterface dialog, int id) {
					                dialog.cancel();
					           }
					       });
					AlertDialog alert = builder.create();
					alert.show();
				}else{
					longPressTimer.cancel();
				}
			}
		};
		
		
		
		/**
		 * Side in pixels of each sparkle stamp. The sparkle bar sets it to 50 plus its progress,
		 * 50 to 150.
		 */
		private int brushSize=120;
		/**
		 * View ids for stickers, counting up from 1 with each sticker added, whether built-in or
		 * downloaded.
		 */
		private int nextViewId = 1;
		int textSize = 30;
		boolean firstTextEdit = true;

		/**
		 * Id looked up in textClick; if a view with it exists, it is hidden when editing starts.
		 */
		final int btnId = 111;

		private PicDecorator app;

		TextView textOverlay;
		/**
		 * Starts at 3 and rises with each sticker or sparkle. Sparkle entries in viewIds are
		 * copied from it, and the eraser and the delete dialog lower it.
		 */
		private int layerCount = 3;

		/**
		 * Indexed by frame gallery position. Entry 0 is never drawn, because position 0 hides the
		 * overlay.
		 */
		int[] frameResIds = 
			{
				R.drawable.no_frame,
				R.drawable.frame_1,
				R.drawable.frame_2,
				R.drawable.frame_3,
				R.drawable.frame_4,
				R.drawable.frame_5,
				R.drawable.frame_6,
				R.drawable.frame_7,
				R.drawable.frame_8,
				R.drawable.frame_9,
				R.drawable.frame_10,
			};
		/**
		 * Positions below this length add a built-in sticker; the sticker gallery's later
		 * positions go to the downloaded sticker.
		 */
		int[] stickerResIds = 
			{
				R.drawable.sticker_1,
				R.drawable.sticker_2,
				R.drawable.sticker_3,
				R.drawable.sticker_4,
				R.drawable.sticker_5,
				R.drawable.sticker_6,
				R.drawable.sticker_7,
				R.drawable.sticker_8,
				R.drawable.sticker_9,
				R.drawable.sticker_10,
			};
		/**
		 * Indexed by sparkle gallery position; the click handler passes the chosen entry to
		 * drawSparkleOnTouch.
		 */
		int[] sparkleResIds = 
			{
				R.drawable.sparkle_1,
				R.drawable.sparkle_2,
				R.drawable.sparkle_3,
				R.drawable.sparkle_4,
				R.drawable.sparkle_5,
				R.drawable.sparkle_6,
				R.drawable.sparkle_7,
				R.drawable.sparkle_8,
				R.drawable.sparkle_9,
				R.drawable.sparkle_10,
				R.drawable.sparkle_11,
				R.drawable.sparkle_12,
				R.drawable.sparkle_13,
				R.drawable.sparkle_14,
				R.drawable.sparkle_15,
				R.drawable.sparkle_16,
				R.drawable.sparkle_17,
				R.drawable.sparkle_18,
				R.drawable.sparkle_19,
				R.drawable.sparkle_20,
				R.drawable.sparkle_21,
				R.drawable.sparkle_22,
				R.drawable.sparkle_23,
				R.drawable.sparkle_24,
				R.drawable.sparkle_25,

			};
		/**
		 * Parallel to fontNames: at each index the name is the file name without .ttf, and both
		 * arrays go to FontListAdapter together.
		 */
		String[] fontFiles =
			{
				"ARLRDBD.ttf",
				"Always In My Heart.ttf",
				"JOURNAL.ttf",
				"Anjelika Rose Hollow.ttf",
				"James_Fajardo.ttf",
				"Anjelika Rose Thin.ttf",
				"Joshe.ttf",
				"Anjelika Rose.ttf",
				"KGWaystoSayGoodbye.ttf",
				"Artbrush.ttf",
				"LearningCurve.ttf",
				"BRLNSB.ttf",
				"LearningCurveDashed.ttf",
				"BRLNSDB.ttf",
				"MyLuckyPenny.ttf",
				"BRLNSR.ttf",
				"Nighty Nights.ttf",
				"BurstMyBubble.ttf",
				"Quite Chocolatey.ttf",
				"CalendaryHands.ttf",
				"Sketch Nice.ttf",
				"Stephens Heavy Writing.ttf",
				"TalkingToTheMoon.ttf",
				"ThrowMyHandsUpintheAir.ttf",
				"Cheese Cake.ttf",
				"ThrowMyHandsUpintheAirBold.ttf",
				"Cursive standard Bold.ttf",
				"always forever.ttf",
				"Cursive standard.ttf",
				"girlnextdoor.ttf",
				"handsean.ttf",
				"GaelleingFont.ttf",
				"seriously.ttf",
				"Georgia Belle Hollow.ttf",
				"sixteen.ttf"
			};

		String[] fontSizes = 
			{"20","22","24","24","26","28","30","32","34","36","38","40"};

		String[] fontNames =
			{
				"ARLRDBD",
				"Always In My Heart",
				"JOURNAL",
				"Anjelika Rose Hollow",
				"James_Fajardo",
				"Anjelika Rose Thin",
				"Joshe",
				"Anjelika Rose",
				"KGWaystoSayGoodbye",
				"Artbrush",
				"LearningCurve",
				"BRLNSB",
				"LearningCurveDashed",
				"BRLNSDB",
				"MyLuckyPenny",
				"BRLNSR",
				"Nighty Nights",
				"BurstMyBubble",
				"Quite Chocolatey",
				"CalendaryHands",
				"Sketch Nice",
				"Stephens Heavy Writing",
				"TalkingToTheMoon",
				"ThrowMyHandsUpintheAir",
				"Cheese Cake",
				"ThrowMyHandsUpintheAirBold",
				"Cursive standard Bold",
				"always forever",
				"Cursive standard",
				"girlnextdoor",
				"handsean",
				"GaelleingFont",
				"seriously",
				"Georgia Belle Hollow",
				"sixteen"
			};

		/**
		 * Indexed by effect gallery position and paired with normalIconIds at the same index, one
		 * showing the chosen state and the other the normal state.
		 */
		int[] selectIconIds =
			{
				R.drawable.selecticon_0,
				R.drawable.selecticon_1,
				R.drawable.selecticon_3,
				R.drawable.selecticon_4,
				R.drawable.selecticon_5,
				R.drawable.selecticon_6,
				R.drawable.selecticon_7,
				R.drawable.selecticon_8,
				R.drawable.selecticon_9,
				R.drawable.selecticon_10,
				R.drawable.selecticon_11,
				R.drawable.selecticon_12,
				R.drawable.selecticon_13,
				R.drawable.selecticon_14,
				R.drawable.selecticon_15,
				R.drawable.selecticon_16,
				R.drawable.selecticon_17,
			};
		
		int[] normalIconIds =
			{
				R.drawable.normalicon_0,
				R.drawable.normalicon_1,
				R.drawable.normalicon_3,
				R.drawable.normalicon_4,
				R.drawable.normalicon_5,
				R.drawable.normalicon_6,
				R.drawable.normalicon_7,
				R.drawable.normalicon_8,
				R.drawable.normalicon_9,
				R.drawable.normalicon_10,
				R.drawable.normalicon_11,
				R.drawable.normalicon_12,
				R.drawable.normalicon_13,
				R.drawable.normalicon_14,
				R.drawable.normalicon_15,
				R.drawable.normalicon_16,
				R.drawable.normalicon_17,
			};

		public static int screenWidth;    
		public static int screenHeight;
		private ImageView topView;
////PHOTOEDITOR
		Bitmap baseBitmap ,filteredBitmap;
		
		ImageView imageView;
		
////TEXT SMILY
	public void textClick(View v){
		if(v.getId() == R.id.edit_btn){
			findViewById(R.id.done_btn).setBackgroundResource(R.drawable.done_b_normal);
			ImageView imgView  = (ImageView)findViewById(btnId);
			if(imgView!= null) imgView.setVisibility(View.INVISIBLE);
			findViewById(R.id.text_smily_inner_layout).setVisibility(View.VISIBLE);
			EditText txtView =((EditText)findViewById(R.id.edit_text));
			txtView.setVisibility(View.VISIBLE);
		}
		else if(v.getId() == R.id.color_btn){
			AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, textColor, new TextColorListener(this));
			dialog.show();
		}else if(v.getId() == R.id.font_btn){

             LayoutInflater factory = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
             View textEntryView = factory.inflate(R.layout.font_list, null, false);
             ListView lv = (ListView)textEntryView.findViewById(R.id.id_list_view);
             FontListAdapter myFontAdapter = new FontListAdapter(this, fontFiles, fontNames);
   			 lv.setAdapter(myFontAdapter);
             lv.setTextFilterEnabled(true);
             lv.setCacheColorHint(0);
             lv.requestFocus(0);

             // A translucent full-screen dialog placed at the top-left; the item click listener is
             // given this dialog.
             final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
             dialog.setTitle("Select Font");
             dialog.setContentView(textEntryView);
             dialog.setCancelable(true);
             dialog.getWindow().getAttributes().gravity = Gravity.TOP|Gravity.LEFT;
             dialog.show();

             lv.setOnItemClickListener(new FontItemClickListener(this, dialog)); 	
		}else if(v.getId() == R.id.size_btn){
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("Adjust Text Size");
            SeekBar seekBar = new SeekBar(this);
            seekBar.setMax(35);
            // The bar position is textSize minus 20, so the default of 30 starts at 10; the bar
            // runs from 0 to 35.
            seekBar.setProgress(textSize-20);
            seekBar.setOnSeekBarChangeListener(new TextSizeListener(this));
            alertDialog.setView(seekBar);
            // Setting Ok Button
            alertDialog.setNegativeButton("Ok", new DismissListener(this));
            
            // Showing Alert Message
            alertDialog.create();
            // Builder.show creates and shows a new dialog itself, so the earlier create result
            // goes unused.
            alertDialog.show();
		}
	}
		/**
		 * Handles the editor bar. Done copies the typed text to the overlay, shows it and hides
		 * the keyboard; text shows the keyboard on the edit field.
		 */
		public void smilyBarClick(View v) {
			if (v.getId() == R.id.done_btn) {
				findViewById(R.id.done_btn).setBackgroundResource(R.drawable.done_b_rollover);
				findViewById(R.id.text_btn).setBackgroundResource(R.drawable.text_b_normal);
				findViewById(R.id.text_smily_inner_layout).setVisibility(View.GONE);
				findViewById(R.id.textItem_linarView).setVisibility(View.VISIBLE);
				if( v != null){
				    InputMethodManager imm = ( InputMethodManager )getSystemService(Context.INPUT_METHOD_SERVICE);
				    imm.hideSoftInputFromWindow( v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS );
				}
				textOverlay.setText(((EditText)findViewById(R.id.edit_text)).getText());
				textOverlay.invalidate();
				textOverlay.setVisibility(View.VISIBLE);

			} else if (v.getId() == R.id.text_btn) {
				findViewById(R.id.done_btn).setBackgroundResource(R.drawable.done_b_normal);
				findViewById(R.id.text_btn).setBackgroundResource(R.drawable.text_b_selected);
				EditText txtView =((EditText)findViewById(R.id.edit_text));
				txtView.setCursorVisible(true);
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(txtView, 0);
			}
		}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		 if(bar.getId() ==R.id.sticker_seekBar){
		stickerSize = 70 + progress ;
		 }else if(bar.getId() == R.id.sparkleseekBar){
			 brushSize = 50 + progress ;
		 }
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
	
	@Override
	public void onDestroy() {
		if (scrollTask != null) {
			scrollTask.cancel();
		}
		if (scrollTimer != null) {
			scrollTimer.cancel();
		}
		scrollTask =null;
		scrollTimer = null;
		
		adView.destroy();
		super.onDestroy();
		
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
	}
	
	@Override
	public void onStop() {
		super.onStop();
		finish();
	}
	
	@Override
	public void onBackPressed() {
		
		if(findViewById(R.id.text_smily_inner_layout).getVisibility() == View.VISIBLE){
			(findViewById(R.id.text_smily_inner_layout)).setVisibility(View.GONE);
		}else{
			AlertDialog.Builder builder = new AlertDialog.Builder(EditPicActivity.this);
			builder.setMessage("Are you sure you want to Quit?")
			       .setCancelable(false)
			       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			        	   finish();
			           }
			       })
			       .setNegativeButton("No", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			                dialog.cancel();
			           }
			       });
			AlertDialog alert = builder.create();
			alert.show();
		}
	}
}
