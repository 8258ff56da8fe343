package photo.text.editor.thuglifestyle;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * What the screens hand on to one another.
 */
public class Utils {
	/**
	 * Plain statics, shared by every screen and lost with the process.
	 */
	public static Uri selectedImage;
	public static Bitmap cropbitmap, SaveBitmap;
	public static String pth, SelectedHairName;
	public static int picker, position;
}
