/*
 * Drives the app's screens as a user would, checking results along the way. The tests click
 * buttons, feed activity results back, and build each next screen from the Intent the previous one
 * started. Helpers create red JPEG photos with a chosen EXIF orientation, a red crop for the
 * editor, and touches, taps and grid picks. Media serves a single photo file as a content
 * provider. Screens pass data only through Utils statics, so those statics must be reset between
 * tests.
 */
package photo.text.editor.thuglifestyle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.database.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.view.*;
import android.widget.*;
import java.io.*;
import java.time.Duration;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

/** Each job of the app, reached as the app reaches it. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

	/**
	 * Statics outlive a test; without this reset, one test's selected Uri or picker value would
	 * leak into the next.
	 */
	@Before
	public void reset() {
		Utils.selectedImage = null;
		Utils.picker = 0;
	}

	/** A red JPEG photo with that EXIF orientation. */
	static File photo(String name, int width, int height, int orientation) throws IOException {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The orientation tag is written after compressing, since Bitmap.compress writes no EXIF.
		// ExifInterface's normal orientation is 1, which the tests use for unturned photos.
		ExifInterface exif = new ExifInterface(file.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
		exif.saveAttributes();
		return file;
	}

	/** The activity that from started, checked to be of that class, then created and shown. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity removes the Intent it returns, so successive calls check started
		// activities in order.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup runs create, start and resume, so the screen's onCreate work is done by the time
		// it is returned.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static Intent clickForResult(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// The returned Intent is what receiveResult needs to match a result to this request.
		return shadowOf(activity).getNextStartedActivityForResult().intent;
	}

	static void touch(View view, int action, float x, float y) {
		// Dispatched straight to the view with no offset, the event's raw x and y equal the given
		// x and y. ClipSticker moves by those raw values.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	static void tap(View view) {
		// Down and up at the same point with no move between, so ClipSticker treats it as a tap
		// and calls performClick.
		touch(view, MotionEvent.ACTION_DOWN, 5, 5);
		touch(view, MotionEvent.ACTION_UP, 5, 5);
	}

	static EditorActivity editor() {
		// The editor takes its photo from Utils.cropbitmap. 120 x 140 has the crop's 6 : 7 ratio.
		Utils.cropbitmap = Bitmap.createBitmap(120, 140, Bitmap.Config.ARGB_8888);
		Utils.cropbitmap.eraseColor(Color.RED);
		return Robolectric.buildActivity(EditorActivity.class).setup().get();
	}

	/** Picks item index of the grid in the screen that the editor's button opens. */
	static void pick(EditorActivity editor, int button, Class<? extends Activity> type, int grid,
			int index) {
		Intent request = clickForResult(editor, button);
		Activity screen = Robolectric.buildActivity(type, request).setup().get();
		AdapterView<?> items = screen.findViewById(grid);
		// A null view with id equal to index reaches the grid's item listener just as a tap would.
		items.performItemClick(null, index, index);
		assertTrue(screen.isFinishing());
		// Fed back as RESULT_CANCELED, which is what ColorActivity returns when it finishes
		// without setResult. The editor must therefore act on Utils.
		shadowOf(editor).receiveResult(request, Activity.RESULT_CANCELED, null);
	}

	static ClipSticker hair(EditorActivity editor, int index) {
		pick(editor, R.id.hair, HairStyleActivity.class, R.id.gridViewSticker, index);
		// The newest sticker is the frame's last child.
		return (ClipSticker) editor.fl_Editor.getChildAt(editor.fl_Editor.getChildCount() - 1);
	}

	@Test
	public void galleryPhotoOpensTheCropScreen() throws IOException {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		Intent pick = clickForResult(main, R.id.gallery);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Orientation 1 leaves the 200 x 100 photo unturned, so the crop keeps width 200.
		Uri picked = Uri.fromFile(photo("picked.jpg", 200, 100, 1));
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		CroperActivity crop = next(main, CroperActivity.class);
		assertTrue(crop.ismain);
		assertEquals(200, crop.bitmap.getWidth());
	}

	@Test
	public void cameraPhotoOpensTheCropScreenUprightAndWithinTheScreen() throws IOException {
		File file = photo("camera.jpg", 1000, 500, ExifInterface.ORIENTATION_ROTATE_90);
		// A Uri left over from before. The camera result must clear it, or the crop would try to
		// read it.
		Utils.selectedImage = Uri.parse("content://left/over");
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		Intent camera = clickForResult(main, R.id.camera);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		assertTrue(file.renameTo(Media.photo));
		shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
		CroperActivity crop = next(main, CroperActivity.class);
		// halved until it fits the 320 x 470 screen, then turned upright
		assertEquals(125, crop.bitmap.getWidth());
		assertEquals(250, crop.bitmap.getHeight());
	}

	@Test
	public void cropIsSixBySevenThenGoesToTheEditorOrBack() throws IOException {
		Utils.selectedImage = Uri.fromFile(photo("crop.jpg", 200, 100, 1));
		CroperActivity crop = Robolectric.buildActivity(CroperActivity.class).setup().get();
		// Runs main-looper work posted within the next half second before next is clicked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		crop.findViewById(R.id.nextc).performClick();
		// The 200 x 100 photo at 6 : 7 keeps its full height 100 and a width of 100 * 6 / 7,
		// truncated to 85.
		assertEquals(85, Utils.cropbitmap.getWidth());
		assertEquals(100, Utils.cropbitmap.getHeight());
		next(crop, EditorActivity.class);
		crop.findViewById(R.id.backc).performClick();
		next(crop, MainActivity.class);
		Utils.cropbitmap = null;
		// With no crop bitmap, the editor finishes itself at once.
		assertTrue(Robolectric.buildActivity(EditorActivity.class).setup().get().isFinishing());
	}

	@Test
	public void hairStickersAreAddedSelectedRaisedAndDragged() {
		EditorActivity editor = editor();
		ClipSticker first = hair(editor, 0);
		ClipSticker second = hair(editor, 1);
		assertEquals("hair_2.png", Utils.SelectedHairName);
		// Adding a sticker clears the marks of the stickers already there.
		assertNull(first.getBackground());
		assertNotNull(second.getBackground());
		tap(first);
		assertSame(first, editor.selectedSticker);
		// Tapping selects the sticker and moves it to the frame's last child, on top of the
		// others.
		assertSame(first, editor.fl_Editor.getChildAt(2));

		touch(second, MotionEvent.ACTION_DOWN, 5, 5);
		touch(second, MotionEvent.ACTION_MOVE, 35, 25);
		touch(second, MotionEvent.ACTION_UP, 35, 25);
		// The sticker moves by the raw offset from the down point, 35 - 5 and 25 - 5, starting
		// from 0.
		assertEquals(30f, second.getX(), 0);
		assertEquals(20f, second.getY(), 0);
		// A drag beyond the touch slop is no tap, so the selection stays on the first sticker,
		// though the dragged one is marked.
		assertSame(first, editor.selectedSticker);
		assertNotNull(second.getBackground());
		// A click on the frame clears every sticker's mark.
		editor.fl_Editor.performClick();
		assertNull(second.getBackground());
	}

	@Test
	public void opacitySetsTheSelectedSticker() {
		EditorActivity editor = editor();
		ClipSticker sticker = hair(editor, 0);
		assertEquals(1f, sticker.image.getAlpha(), 0);
		editor.findViewById(R.id.opacirty).performClick();
		assertEquals(View.VISIBLE, editor.seekBar1.getVisibility());
		// With no sticker selected, moving the bar only shows a warning.
		editor.seekBar1.setProgress(30);
		assertEquals("Pleas Select Hair", ShadowToast.getTextOfLatestToast());
		tap(sticker);
		editor.seekBar1.setProgress(50);
		// Progress 50 maps to alpha 0.5.
		assertEquals(0.5f, sticker.image.getAlpha(), 0);
	}

	@Test
	public void colourTintsTheSelectedSticker() {
		EditorActivity editor = editor();
		ClipSticker sticker = hair(editor, 0);
		pick(editor, R.id.color, ColorActivity.class, R.id.gridColor, 5);
		// With no selected sticker, the colour pick is dropped with a warning.
		assertEquals("Select First Sticker", ShadowToast.getTextOfLatestToast());
		tap(sticker);
		pick(editor, R.id.color, ColorActivity.class, R.id.gridColor, 24);
		// SRC_IN keeps the sticker's transparent parts and paints the rest in the picked colour.
		assertEquals(new PorterDuffColorFilter(Color.parseColor(EditorActivity.colorArr[24]),
				PorterDuff.Mode.SRC_IN), sticker.image.getColorFilter());
	}

	static int shown(EditorActivity editor) {
		// The colour of the top-left pixel the editor now displays.
		return ((BitmapDrawable) editor.ivphotoimage.getDrawable()).getBitmap().getPixel(0, 0);
	}

	@Test
	public void effectsShowTheCropThroughTheirLookupImage() {
		EditorActivity editor = editor();
		editor.findViewById(R.id.effect).performClick();
		assertEquals(View.GONE, editor.mainbutton.getVisibility());
		assertEquals(View.VISIBLE, editor.effect_view.getVisibility());
		AdapterView<?> list = editor.effect_list;
		// Position 0 shows the crop unchanged; the other ten are effects.
		assertEquals(11, list.getCount());
		list.performItemClick(null, 1, list.getItemIdAtPosition(1));
		assertEquals(0xFFE53935, shown(editor));
		list.performItemClick(null, 2, list.getItemIdAtPosition(2));
		assertEquals(0xFFFB8C00, shown(editor));
		// Effects render into a new bitmap and leave the red crop untouched, so position 0 can
		// show it again.
		assertEquals(Color.RED, Utils.cropbitmap.getPixel(0, 0));
		list.performItemClick(null, 0, list.getItemIdAtPosition(0));
		assertEquals(Color.RED, shown(editor));
		editor.findViewById(R.id.close_effect).performClick();
		assertEquals(View.VISIBLE, editor.mainbutton.getVisibility());
	}

	/** The media store: one photo by path and by file; scanning a file makes it that photo. */
	public static class Media extends ContentProvider {
		/**
		 * Set by a test or by call. Every query and open serves this one file.
		 */
		static File photo;

		public Bundle call(String method, String path, Bundle extras) {
			// The method name is ignored: any call records the path as the photo and answers with
			// a fixed content Uri under EXTRA_STREAM.
			photo = new File(path);
			Bundle scanned = new Bundle();
			scanned.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/1"));
			return scanned;
		}

		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(columns);
			// The row holds one value, so a query must ask for exactly one column, or addRow
			// throws IllegalArgumentException.
			cursor.addRow(new Object[] { photo.getPath() });
			return cursor;
		}

		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			// Any Uri opens the same file, read-only.
			return ParcelFileDescriptor.open(photo, ParcelFileDescriptor.MODE_READ_ONLY);
		}

		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String where, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
	}

	@Test
	public void editorGalleryCropsAnotherPhoto() throws IOException {
		Media.photo = photo("other.jpg", 150, 90, 1);
		Robolectric.setupContentProvider(Media.class, "media.test");
		EditorActivity editor = editor();
		Intent pick = clickForResult(editor, R.id.gallery);
		Uri picked = Uri.parse("content://media.test/images/1");
		shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		// The editor resolves the picked content Uri to a file path through Media's query and
		// keeps it in Utils.pth.
		assertEquals(Media.photo.getPath(), Utils.pth);
		assertEquals(150, next(editor, CroperActivity.class).bitmap.getWidth());
		// A file Uri to a file that doesn't exist.
		Uri none = Uri.fromFile(new File(Media.photo.getParent(), "gone.jpg"));
		shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(none));
		// The crop screen still opens, but it finishes itself and shows a warning.
		assertTrue(next(editor, CroperActivity.class).isFinishing());
		assertEquals("Can't open this photo", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void nextCapturesTheFrameToSaveAndShare() {
		EditorActivity editor = editor();
		ClipSticker sticker = hair(editor, 0);
		editor.findViewById(R.id.next).performClick();
		// Capturing clears the sticker's selection mark so the mark doesn't appear in the image.
		assertNull(sticker.getBackground());
		Bitmap frame = Utils.SaveBitmap;
		// The frame is as tall as the 140-high crop.
		assertEquals(140, frame.getHeight());
		// A point away from the sticker shows the crop's red.
		assertEquals(Color.RED, frame.getPixel(110, 130));
		assertEquals(0xFF212121, frame.getPixel(52, 36));

		SaveShareActivity save = next(editor, SaveShareActivity.class);
		save.findViewById(R.id.save).performClick();
		assertEquals("Saved to " + save.saved, ShadowToast.getTextOfLatestToast());
		// PNG is lossless, so the saved file decodes to the same pixel as the captured frame.
		assertEquals(0xFF212121, BitmapFactory.decodeFile(save.saved.getPath()).getPixel(52, 36));
		save.findViewById(R.id.share).performClick();
		// createChooser wraps the send Intent in EXTRA_INTENT.
		Intent send = shadowOf(save).getNextStartedActivity()
				.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// Shares the file already saved instead of writing another.
		assertEquals(Uri.fromFile(save.saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
