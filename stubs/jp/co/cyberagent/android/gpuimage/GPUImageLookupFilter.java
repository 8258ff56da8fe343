/*
 * Stand-in for GPUImage's colour lookup filter, done on the CPU. The lookup image is 8 x 8 tiles:
 * a colour's blue (64 steps) picks the tile, its red and green the place in that tile. Places are
 * read by relative position, so a lookup image of any size works.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Color;

public class GPUImageLookupFilter {
	private Bitmap lookup;

	public void setBitmap(Bitmap bitmap) {
		lookup = bitmap;
	}

	int lookup(int color) {
		// Picks one tile, unlike GPUImage's shader, which blends two.
		int tile = Color.blue(color) * 63 / 255;
		float column = tile % 8 + Color.red(color) / 256f;
		float row = tile / 8 + Color.green(color) / 256f;
		int mapped = lookup.getPixel((int) (column * lookup.getWidth() / 8),
				(int) (row * lookup.getHeight() / 8));
		return (mapped & 0xFFFFFF) | (color & 0xFF000000);
	}
}
