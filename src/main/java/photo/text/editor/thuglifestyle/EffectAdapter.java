/*
 * Turns an array of drawable resource ids into image views, one per id. It reuses a recycled view
 * when the list offers one.
 */
package photo.text.editor.thuglifestyle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * The effect thumbnails; an item's id is its position, 0 being "none".
 */
public class EffectAdapter extends BaseAdapter {
	private final Context context;
	private final int[] thumbs;

	public EffectAdapter(Context context, int[] thumbs) {
		this.context = context;
		this.thumbs = thumbs;
	}

	@Override
	public int getCount() {
		return thumbs.length;
	}

	@Override
	public Object getItem(int position) {
		return thumbs[position];
	}

	@Override
	public long getItemId(int position) {
		// Because the id equals the position, a click listener can index thumbs with either.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is cast to ImageView, so the list must only hand back views this adapter
		// created.
		ImageView thumb = convertView != null ? (ImageView) convertView : new ImageView(context);
		thumb.setImageResource(thumbs[position]);
		return thumb;
	}
}
