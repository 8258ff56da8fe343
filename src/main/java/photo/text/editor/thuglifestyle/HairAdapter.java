/*
 * Shows each name in the list as an image cell decoded from the assets' sticker folder. The asset
 * is opened and decoded again every time a cell is bound.
 */
package photo.text.editor.thuglifestyle;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The hair stickers' grid: each cell shows the image sticker/name from the assets.
 */
public class HairAdapter extends ArrayAdapter<String> {

	public HairAdapter(Context context, ArrayList<String> names) {
		// Layout id 0 is never inflated, because getView builds its own ImageView.
		super(context, 0, names);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView cell = convertView != null ? (ImageView) convertView
				: new ImageView(getContext());
		// A missing or unreadable asset only prints a stack trace. In that case a reused cell
		// keeps whatever image it showed before.
		try (InputStream in = getContext().getAssets().open("sticker/" + getItem(position))) {
			cell.setImageDrawable(Drawable.createFromStream(in, null));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return cell;
	}
}
