/*
 * Displays Utils.SaveBitmap. On the first tap of either button, it writes the bitmap as a PNG,
 * named by the current time in milliseconds, to a folder under the public pictures directory named
 * after the app. Every later tap reuses that file. Save reports its path in a toast, and share
 * offers it through a chooser as an image/png stream.
 */
package photo.text.editor.thuglifestyle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the edited picture, saves it in the pictures folder and shares the saved file.
 */
public class SaveShareActivity extends Activity implements View.OnClickListener {
	/**
	 * Stays null until a write completes, so repeated save or share taps don't write another copy.
	 */
	File saved;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_save_share);
		((ImageView) findViewById(R.id.imageSave)).setImageBitmap(Utils.SaveBitmap);
		findViewById(R.id.save).setOnClickListener(this);
		findViewById(R.id.share).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		try {
			if (saved == null) {
				File dir = new File(Environment.getExternalStoragePublicDirectory(
						Environment.DIRECTORY_PICTURES), getString(R.string.app_name));
				// The result of mkdirs is not checked. If the folder can't be made, the
				// FileOutputStream throws, and the catch shows the message in a toast.
				dir.mkdirs();
				File file = new File(dir, System.currentTimeMillis() + ".png");
				try (FileOutputStream out = new FileOutputStream(file)) {
					Utils.SaveBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				// Set only after the stream closes, so a failed write leaves saved null and the
				// next tap tries again.
				saved = file;
			}
			if (v.getId() == R.id.save) {
				Toast.makeText(this, "Saved to " + saved, Toast.LENGTH_LONG).show();
			} else {
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/png");
				share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(saved));
				startActivity(Intent.createChooser(share, "Share"));
			}
		} catch (IOException e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
}
