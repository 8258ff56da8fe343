/*
 * Loads the photo to crop, shows it in a fixed-ratio crop view, and passes the cropped result on
 * to the editor. The source is Utils.selectedImage when it is set, read through BitmapController
 * with the screen height as the size bound. Otherwise it is a temp.jpg file, decoded to the screen
 * size and turned upright. The back button returns to MainActivity. The next button requests an
 * interstitial, stores the crop in Utils.cropbitmap and opens EditorActivity.
 */
package photo.text.editor.thuglifestyle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;

public class CroperActivity extends Activity {
	public static final String IMAGE_PATH = null;
	InterstitialAd mInterstitialAd;
	Boolean ismain = false;
	Bitmap bitmap;
	Uri selected;
	private File mFileTemp;
	int screenWidth, screenHeight;

	private CropImageView cropimageview;
	ImageView selectback, selectnext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_croper);
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		Typeface custom_font = Typeface.createFromAsset(getAssets(),
				"AvenirLTStd-Medium.otf");

		cropimageview = (CropImageView) findViewById(R.id.cropImage1);

		selectback = (ImageView) findViewById(R.id.backc);
		selectnext = (ImageView) findViewById(R.id.nextc);
		TextView textViewc = (TextView) findViewById(R.id.textViewc);
		textViewc.setTypeface(custom_font);

		// The screen size in pixels is the size bound handed to BitmapController when the photo is
		// decoded below.
		DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		// The fixed ratio is switched on at once, but the 6:7 width-to-height ratio is applied 500
		// ms later by the Runnable posted to this thread's looper.
		cropimageview.setFixedAspectRatio(true);
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Width Height Crop Preference
				cropimageview.setAspectRatio(6, 7);

			}
		}, 500);
		// Defaults to false when the extra is absent; EditorActivity passes true when it restarts
		// cropping after a gallery pick.
		ismain = getIntent().getBooleanExtra("isFromMain", false);

		if (Utils.selectedImage != null) {
			selected = Utils.selectedImage;
			try {

				bitmap = BitmapController.getCorrectlyOrientedImage(
						getApplicationContext(), selected, screenHeight);
				// Copying as mutable ARGB_8888 gives the cropper an editable bitmap. If the load
				// throws, the user is told and the screen closes.
				bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(this, "Can't open this photo", Toast.LENGTH_LONG).show();
				finish();
				return;
			}

		} else {

			// With no picked URI, the photo is expected in temp.jpg: at the external storage root
			// when media is mounted, otherwise in the app's private files directory.
			String state = Environment.getExternalStorageState();

			if (Environment.MEDIA_MOUNTED.equals(state)) {
				mFileTemp = new File(Environment.getExternalStorageDirectory(),
						"temp.jpg");

			} else {
				mFileTemp = new File(getFilesDir(),
						"temp.jpg");

			}

			// decodeFile takes the height before the width. Its result goes with the same file to
			// adjustImageOrientation, and is then copied to a mutable ARGB_8888 bitmap as in the
			// branch above.
			bitmap = BitmapController.decodeFile(mFileTemp, screenHeight,
					screenWidth);
			bitmap = BitmapController
					.adjustImageOrientation(mFileTemp, bitmap);
			bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		}
		cropimageview.setImageBitmap(bitmap);
		// Back starts a fresh MainActivity and finishes this screen, so it does not stay on the
		// stack.
		selectback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(CroperActivity.this, MainActivity.class);
				startActivity(in);
				finish();
			}
		});
		selectnext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The ad loads asynchronously and is shown from onAdLoaded, so it can appear after
				// EditorActivity has already opened.
				showAd();
				try {
					// The crop is handed on through the static Utils.cropbitmap to EditorActivity.
					Utils.cropbitmap = cropimageview.getCroppedImage();
					finish();
					Intent in = new Intent(CroperActivity.this, EditorActivity.class);
					startActivity(in);
					finish();
				} catch (Exception e) {
					// If cropping throws, only the stack trace is printed and the screen stays
					// open.
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Each call builds a new InterstitialAd and loads one request, then shows the ad once it has
	 * loaded; the field keeps only the latest ad.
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

}
