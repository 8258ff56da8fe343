package photo.text.editor.thuglifestyle;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A sticker on the editor's frame: one finger drags it, a tap reaches its click listener, and
 * it is marked while new or touched until disableAll().
 */
public class ClipSticker extends FrameLayout {
	final ImageView image;
	private final int touchSlop;
	private float downX, downY, lastX, lastY;
	private boolean dragged;

	public ClipSticker(Context context, DisplayImageOptions options, String uri) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// The padding leaves room for the mark around the image.
		setPadding(4, 4, 4, 4);
		setBackgroundResource(R.drawable.sticker_mark);
		image = new ImageView(context);
		addView(image);
		ImageLoader.getInstance().displayImage(uri, image, options);
	}

	/** Sets the image's opacity, 0 to 1; more is fully opaque. */
	public void adjustOpacity(float opacity) {
		image.setAlpha(Math.min(opacity, 1f));
	}

	/** Paints the image in the colour, keeping its transparent parts. */
	public void setColor(int color) {
		image.setColorFilter(color, PorterDuff.Mode.SRC_IN);
	}

	/** Hides the selection mark. */
	public void disableAll() {
		setBackground(null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			setBackgroundResource(R.drawable.sticker_mark);
			downX = event.getRawX();
			downY = event.getRawY();
			dragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Raw screen coordinates, since the view's own coordinates shift as it moves; each
			// move adds the change since the previous event.
			setX(getX() + event.getRawX() - lastX);
			setY(getY() + event.getRawY() - lastY);
			// a finger that moves no further than the touch slop still taps
			dragged |= Math.hypot(event.getRawX() - downX, event.getRawY() - downY) > touchSlop;
			break;
		case MotionEvent.ACTION_UP:
			if (!dragged) {
				performClick();
			}
			break;
		}
		// Kept after every action, DOWN included, so the first MOVE measures from the press point.
		lastX = event.getRawX();
		lastY = event.getRawY();
		// Claiming every event, DOWN included, keeps the rest of the gesture coming here.
		return true;
	}
}
