/*
 * Lists the image names in the sticker asset folder in a grid, and records the tapped name in
 * Utils.SelectedHairName before closing. Opening the screen sets Utils.picker to 1, which
 * EditorActivity reads on return to add a sticker from "sticker/" plus that name. Because the flag
 * is set here in onCreate, leaving by back or by the back button also leaves picker at 1. On that
 * path the previously selected name is loaded again.
 */
package photo.text.editor.thuglifestyle;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class HairStyleActivity extends Activity {

	GridView gridView;
	ImageView back;
	String[] hairNames;
	int h;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hair_style);
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		Typeface custom_font = Typeface.createFromAsset(getAssets(),
				"AvenirLTStd-Medium.otf");

		gridView = (GridView) findViewById(R.id.gridViewSticker);
		back = (ImageView) findViewById(R.id.backkk);

		TextView textView1 = (TextView) findViewById(R.id.textView1);
		textView1.setTypeface(custom_font);

		// If listing the assets fails, hairNames stays null and building the adapter below throws.
		try {
			hairNames = this.getImageNames("sticker");
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		HairAdapter adpt = new HairAdapter(getApplicationContext(),
				new ArrayList<String>(Arrays.asList(hairNames)));
		gridView.setAdapter(adpt);
		h = 1;
		Utils.picker = 1;
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
									long arg3) {

				// The pick is recorded only while Utils.picker is still 1. Tapped positions index
				// straight into hairNames, which is the asset file names in listing order.
				if (Utils.picker == 1) {
					Utils.SelectedHairName = hairNames[position];
				}
				finish();
			}
		});

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * AssetManager.list gives entry names relative to folderName, without the folder prefix, which
	 * is why EditorActivity adds "sticker/" itself. An empty folder gives an empty grid.
	 */
	private String[] getImageNames(String folderName) throws IOException {
		AssetManager assetManager = getAssets();
		return assetManager.list(folderName);
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

}
