/*
 * Reads an image's size first, lets sample choose a power-of-two inSampleSize within the limits,
 * then decodes again with those same options. Both entry points follow this order. The Uri path
 * also rotates the result by its EXIF orientation in the same call. The file path returns the
 * unrotated bitmap, and adjustImageOrientation turns it afterwards. rotate either returns the
 * bitmap it was given or a new bitmap turned by 90, 180 or 270 degrees.
 */
package photo.text.editor.thuglifestyle;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes photos sub-sampled to fit a bound, and turns them upright from their EXIF orientation.
 */
public class BitmapController {

	/**
	 * Opens the Uri three times, for bounds, pixels and EXIF, because each stream is read forward
	 * and can't be rewound. max limits width and height alike. A null decode, as for non-image
	 * data, becomes an IOException rather than a null return.
	 */
	public static Bitmap getCorrectlyOrientedImage(Context context, Uri uri, int max)
			throws IOException {
		ContentResolver resolver = context.getContentResolver();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = resolver.openInputStream(uri)) {
			BitmapFactory.decodeStream(in, null, options);
		}
		sample(options, max, max);
		Bitmap bitmap;
		try (InputStream in = resolver.openInputStream(uri)) {
			bitmap = BitmapFactory.decodeStream(in, null, options);
		}
		if (bitmap == null) {
			throw new IOException("Not an image: " + uri);
		}
		try (InputStream in = resolver.openInputStream(uri)) {
			return rotate(bitmap, new ExifInterface(in));
		}
	}

	/**
	 * Takes height before width. Unlike the Uri path, it returns null when the file doesn't decode
	 * and does no rotation.
	 */
	public static Bitmap decodeFile(File file, int maxHeight, int maxWidth) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		sample(options, maxHeight, maxWidth);
		return BitmapFactory.decodeFile(file.getPath(), options);
	}

	/**
	 * If the EXIF can't be read, the stack trace is printed and the bitmap is returned unturned.
	 */
	public static Bitmap adjustImageOrientation(File file, Bitmap bitmap) {
		try {
			return rotate(bitmap, new ExifInterface(file.getPath()));
		} catch (IOException e) {
			e.printStackTrace();
			return bitmap;
		}
	}

	/** Turns options from reading the bounds to decoding at the largest power of 2 that fits. */
	private static void sample(BitmapFactory.Options options, int maxHeight, int maxWidth) {
		// Uses integer division. Example: for a 1000 x 500 photo with both limits 470, 1000/1 and
		// 1000/2 are still too wide, and 1000/4 = 250 fits. inSampleSize therefore ends at 4 and
		// the decode gives 250 x 125.
		options.inSampleSize = 1;
		while (options.outHeight / options.inSampleSize > maxHeight
				|| options.outWidth / options.inSampleSize > maxWidth) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
	}

	private static Bitmap rotate(Bitmap bitmap, ExifInterface exif) {
		int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
				ExifInterface.ORIENTATION_NORMAL);
		// Mirrored and unknown orientations fall through to 0, so only the three plain rotations
		// turn the image.
		int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
				: orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
				: orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
		if (degrees == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// For 90 or 270 degrees the width and height swap, so a 250 x 125 decode comes back 125 x
		// 250.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
				true);
	}
}
