/*
 * Sends the user to the gallery picker or the camera for a result. On RESULT_OK it opens
 * CroperActivity with isFromMain set. The source decides what goes into Utils.selectedImage: the
 * picked Uri for the gallery, null for the camera, whose photo is in the file given as
 * EXTRA_OUTPUT.
 */
package photo.text.editor.thuglifestyle;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

/**
 * The start screen: a photo from the gallery or the camera goes to the crop screen.
 */
public class MainActivity extends Activity {
	/**
	 * Request codes; onActivityResult tells the two sources apart by them.
	 */
	public static final int RESULT_FROM_GALLERY = 1, RESULT_FROM_CAMERA = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_FROM_GALLERY);
			}
		});

		findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same temp.jpg that CroperActivity reads when no image is selected.
				File temp = new File(Environment.MEDIA_MOUNTED.equals(Environment
						.getExternalStorageState()) ? Environment.getExternalStorageDirectory()
						: getFilesDir(), "temp.jpg");
				Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(temp));
				startActivityForResult(i, RESULT_FROM_CAMERA);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or capture does nothing, and the user stays on this screen.
		if (resultCode == Activity.RESULT_OK) {
			// Any request code other than the gallery's counts as the camera. Clearing the field
			// matters because a Uri left over from an earlier pick would otherwise be read instead
			// of the new photo.
			Utils.selectedImage = requestCode == RESULT_FROM_GALLERY ? data.getData() : null;
			Intent intent = new Intent(this, CroperActivity.class);
			intent.putExtra("isFromMain", true);
			startActivity(intent);
		}
	}
}
