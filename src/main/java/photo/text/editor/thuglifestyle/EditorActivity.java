/*
 * Shows the crop from Utils.cropbitmap and lets the user lay hair stickers over it, recolor and
 * fade them, apply lookup filters, and export the result. Child screens are started for a result:
 * the gallery with request 98, HairStyleActivity with 2 and ColorActivity with 3. Apart from
 * restarting cropping for a gallery pick, onActivityResult acts on the static Utils.picker rather
 * than the request code. It adds a sticker or recolors the selected one. Stickers are ClipSticker
 * views inside fl_Editor, and a tapped sticker becomes selectedSticker, the target of the opacity
 * bar and of color picks. Next captures fl_Editor into Utils.SaveBitmap and opens
 * SaveShareActivity.
 */
package photo.text.editor.thuglifestyle;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.IOException;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;

public class EditorActivity extends Activity {

	/**
	 * Request code for the gallery picker, the only request code that onActivityResult compares
	 * against.
	 */
	public static final int RESULT_FROM_GALLERY = 98;
	View mainbutton, effect_view;
	ImageView ivphotoimage, gallery, hair, color, effect;
	Bitmap mainimagebitmap;
	FrameLayout fl_Editor;
	RelativeLayout rl_midl;
	ImageView opacity, back1, next,close_effect;
	public DisplayImageOptions options;
	/**
	 * Raised once per added sticker and used as that sticker's view id, so the first sticker gets
	 * id 1.
	 */
	private int counter;
	SeekBar seekBar1;
	ClipSticker selectedSticker = null;
	int newwidth = 0, newheight = 0;
	int alpha;
	int BitWidth, BitHeight;
	InterstitialAd mInterstitialAd;
	Bitmap bm = null, gpubits;
	/**
	 * Counts color results toward an interstitial and is reset to 0 on the second one.
	 */
	int colorPicks;
	Drawable stickerDrawable;

	/**
	 * Thirty-two opaque colors indexed by Utils.position, so valid positions are 0 to 31;
	 * Color.parseColor reads each "#RRGGBB" entry with full alpha.
	 */
	static String[] colorArr = new String[] { "#0b0603", "#3c3230",
			"#4a3427", "#774631", "#7d4c29", "#673b18", "#7a4a1a",
			"#986337", "#753e10", "#d29668", "#b99172", "#b28d5c",
			"#c8a880", "#c8986f", "#c09566", "#ce9d75", "#b37c54",
			"#a15c47", "#bd6d54", "#772310", "#c9b79f", "#e0b693",
			"#99273b", "#0a2d62", "#c60d32", "#8cbd26", "#0f7e6c",
			"#e51843", "#6e03a7", "#cba695", "#660200", "#6b0131" }; 

	/*
	 * Effective Image
	 */
	int[] effect_thumb = { R.drawable.none, R.drawable.thumb_effect_0,
			R.drawable.thumb_effect_1, R.drawable.thumb_effect_2,
			R.drawable.thumb_effect_3, R.drawable.thumb_effect_4,
			R.drawable.thumb_effect_5, R.drawable.thumb_effect_6,
			R.drawable.thumb_effect_7, R.drawable.thumb_effect_8,
			R.drawable.thumb_effect_9 };

	/**
	 * Parallel to effect_thumb, with 11 entries each. The list shows the thumbnails, and the same
	 * index picks the lookup-table image here, with entry 0 meaning no filter.
	 */
	int[] filter_arry = { R.drawable.none, R.drawable.effect_0,
			R.drawable.effect_1, R.drawable.effect_2, R.drawable.effect_3,
			R.drawable.effect_4, R.drawable.effect_5, R.drawable.effect_6,
			R.drawable.effect_7, R.drawable.effect_8, R.drawable.effect_9 };

	GPUImage gpuimage;

	HorizontalListView effect_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editor);
		Typeface custom_font = Typeface.createFromAsset(getAssets(),
				"AvenirLTStd-Medium.otf");


		TextView txt_top_crop = (TextView) findViewById(R.id.txt_top_crop);
		mainbutton = findViewById(R.id.mainbutton);
		effect_view = findViewById(R.id.effect_view);


		ivphotoimage = (ImageView) findViewById(R.id.ivphotoimage);
		gallery = (ImageView) findViewById(R.id.gallery);
		hair = (ImageView) findViewById(R.id.hair);
		fl_Editor = (FrameLayout) findViewById(R.id.fl_Editor);
		opacity = (ImageView) findViewById(R.id.opacirty);
		color = (ImageView) findViewById(R.id.color);
		effect = (ImageView) findViewById(R.id.effect);
		close_effect = (ImageView) findViewById(R.id.close_effect);
		rl_midl = (RelativeLayout) findViewById(R.id.rl_midl);
		back1 = (ImageView) findViewById(R.id.back1);
		next = (ImageView) findViewById(R.id.next);
		seekBar1 = (SeekBar) findViewById(R.id.seekBar1);
		seekBar1.setMax(100);
		effect_list = (HorizontalListView) findViewById(R.id.effect_list);

		txt_top_crop.setTypeface(custom_font);

		/*
		 * GPU Filter initialize
		 */
		gpuimage = new GPUImage(this);

		// alpha has not been assigned at this point, so it is 0 and the bar starts at 100, full
		// opacity.
		if (alpha > 0) {
			seekBar1.setProgress(alpha);
		} else {
			seekBar1.setProgress(100);
		}

		// No crop after the process was restarted: back to the screen below.
		if (Utils.cropbitmap == null) {
			finish();
			return;
		}
		// The editor frame is sized in pixels to the crop, so stickers sit over an area exactly
		// the size of the photo.
		BitWidth = Utils.cropbitmap.getWidth();
		BitHeight = Utils.cropbitmap.getHeight();

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				BitWidth, BitHeight);

		fl_Editor.setLayoutParams(layoutParams);

		ivphotoimage.setImageBitmap(Utils.cropbitmap);


		// The picked image comes back in onActivityResult under RESULT_FROM_GALLERY.
		gallery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

				startActivityForResult(i, RESULT_FROM_GALLERY);
			}
		});

		// Request code 2 is never compared on return; the sticker is added because
		// HairStyleActivity set Utils.picker to 1.
		hair.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(getApplicationContext(),
						HairStyleActivity.class);
				startActivityForResult(i, 2);
			}
		});

		// A tap on the frame itself calls disableAll on every sticker through DisableAll.
		fl_Editor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DisableAll();
			}
		});

		// The button only reveals the bar; its changes go to whichever sticker is currently
		// selected.
		opacity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				seekBar1.setVisibility(View.VISIBLE);
			}
		});

		seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar s) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar s) {
			}

			@Override
			public void onProgressChanged(SeekBar s, int a, boolean b) {
				// Progress 0..100 is mapped to an opacity of 0.0..1.0, so 50 gives 0.5. With no
				// sticker selected, selectedSticker is null and the exception becomes a toast.
				float f = a / 100.0F;

				try {
					selectedSticker.adjustOpacity(f);
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(),
							"Pleas Select Hair", 2000).show();
				}

			}
		});
	
		// The pick comes back through Utils.picker == 10 and Utils.position rather than through
		// request code 3.
		color.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(EditorActivity.this,ColorActivity.class);
				startActivityForResult(intent, 3);
			}
		});
	
		effect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Effect mode swaps the main buttons for the effect strip, and a new adapter is
				// built on each press.
				mainbutton.setVisibility(View.GONE);
				effect_view.setVisibility(View.VISIBLE);
				EffectAdapter e_adpt = new EffectAdapter(
						getApplicationContext(), effect_thumb);
				effect_list.setAdapter(e_adpt);

			}
		});

		/*
		 * effect apply with list
		 */
		effect_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> arg0,
													View arg1, int position, long id) {
								// The branch tests the row id while filter_arry is indexed by
								// position, so id 0 must be the "none" row. Every filter starts
								// from Utils.cropbitmap, so a new effect replaces the last one
								// instead of stacking on it.
								if (id == 0) {
									ivphotoimage.setImageBitmap(Utils.cropbitmap);
								} else {
									GPUImageLookupFilter filter;
									filter = new GPUImageLookupFilter();
									filter.setBitmap(BitmapFactory.decodeResource(
											getApplicationContext().getResources(),
											filter_arry[position]));
									gpuimage.setFilter(filter);
									gpubits = gpuimage
											.getBitmapWithFilterApplied(Utils.cropbitmap);
									ivphotoimage.setImageBitmap(gpubits);

								}

							}
						});

		/*
		 * close filter from cross button
		 */
		close_effect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				effect_view.setVisibility(View.GONE);
				mainbutton.setVisibility(View.VISIBLE);
			}
		});

		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// DisableAll runs before the capture so that every sticker is in its disabled
				// state in the image. The cache is destroyed only after the bitmap has been
				// created from it.
				showAd();
				DisableAll();
				fl_Editor.setDrawingCacheEnabled(true);
				fl_Editor.buildDrawingCache();
				bm = Bitmap.createBitmap(fl_Editor.getDrawingCache());
				fl_Editor.destroyDrawingCache();
				Utils.SaveBitmap = bm;
				Intent intent = new Intent(EditorActivity.this,
						SaveShareActivity.class);
				startActivity(intent);

			}
		});

		back1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the gallery result is handled here; it restarts cropping with the picked image.
		// Utils.picker is checked on every result, whatever the request code.
		if ((requestCode == RESULT_FROM_GALLERY)
				&& (resultCode == Activity.RESULT_OK) && (data != null)) {

			// The DATA column holds a file path; it is stored in Utils.pth only when the cursor
			// has a row.
			Uri selectedImage = data.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };

			Cursor cursor = getContentResolver().query(selectedImage,
					filePathColumn, null, null, null);
			// A provider may answer with no cursor or no row; the cropper reads the URI itself.
			if (cursor != null && cursor.moveToFirst()) {
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				Utils.pth = cursor.getString(columnIndex);
			}
			Utils.selectedImage = selectedImage;

			if (cursor != null) {
				cursor.close();
			}
			Intent intent = new Intent(EditorActivity.this,
					CroperActivity.class);
			intent.putExtra("isFromMain", true);
			intent.putExtra("selectcamera", "selctgallery");
			startActivity(intent);
			finish();
		}
		try {
			// Utils.picker == 1 is set by HairStyleActivity, so any result after visiting it adds a
			// sticker built from the selected asset in sticker/.
			if (Utils.picker == 1) {
				try {
					stickerDrawable = Drawable
							.createFromStream(
									getAssets().open(
											"sticker/" + Utils.SelectedHairName),
									null);
					addSticker();
				} catch (IOException e) {

					e.printStackTrace();
				}
			}
		} catch (Exception e) {
		}
		try {
			// Utils.picker == 10 marks a color pick. Every second pick shows an interstitial, and
			// colorArr[Utils.position] must be a valid index.
			if (Utils.picker == 10) {
				colorPicks++;
				try {
					if (colorPicks == 2) {
						showAd();
						colorPicks = 0;
					}
				} catch (Exception e) {
				}

				try {
					selectedSticker.setColor(Color.parseColor(colorArr[Utils.position]));
				} catch (Exception e) {
					try {
						Toast.makeText(getApplicationContext(),
								"Select First Sticker", 2000).show();
					} catch (Exception e2) {
					}
				}

			}
		} catch (Exception e) {
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * A tap makes this sticker the selectedSticker for opacity and color, and raises it
	 * above the other stickers.
	 */
	class ClipClick implements View.OnClickListener {
		final ClipSticker clip_val;

		ClipClick(ClipSticker clipArt) {
			clip_val = clipArt;
		}

		public void onClick(View v) {
			selectedSticker = clip_val;
			clip_val.bringToFront();
			DisableAll();
		}
	}

	/**
	 * The global ImageLoader is re-initialized on every call, and the loaded stickerDrawable is
	 * shown as the loading placeholder.
	 */
	public void addSticker() {

		
		
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(this);
		config.threadPriority(Thread.NORM_PRIORITY - 2);
		config.denyCacheImageMultipleSizesInMemory();
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		config.writeDebugLogs();

		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config.build());
		
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.showImageOnLoading(stickerDrawable)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.ARGB_8888)

		.build();

		
		

		String selectSticker = "nam";
			
			DisableAll();
			counter++;
			ClipSticker ca = new ClipSticker(this, options, selectSticker);

			ca.adjustOpacity(255);

			// DisableAll finds stickers by this id through findViewById, so it must not match any
			// other view's id in this layout.
			ca.setId(counter);
			fl_Editor.addView(ca);

			ca.setOnClickListener(new ClipClick(ca));
		

	}

	/**
	 * Walks fl_Editor's children and, for each ClipSticker, looks the view up again by its id and
	 * calls disableAll on it. With no stickers added, the loop does nothing.
	 */
	private void DisableAll() {
		for (int i = 0; i < fl_Editor.getChildCount(); i++) {
			if (fl_Editor.getChildAt(i) instanceof ClipSticker) {

				((ClipSticker) findViewById(fl_Editor.getChildAt(i).getId()))
						.disableAll();
			}
		}
	
	
	}

	/**
	 * This matches CroperActivity.showAd: a new ad object is made on each call, and the ad is
	 * shown when it loads.
	 */
	public void showAd() {
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getResources().getString(
				R.string.interestial_add));

		AdRequest adRequest = new AdRequest.Builder().build();

		mInterstitialAd.loadAd(adRequest);

		mInterstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				}
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
			}

		});

	}

	@Override
	public void onBackPressed() {
	finish();
		super.onBackPressed();
	}
	
}
