/*
 * Fills a grid with one swatch per colour string in EditorActivity.colorArr, each cell painted
 * with its parsed colour. A tap records the index in Utils and closes the screen. The editor reads
 * the pick from those static fields, not from an Intent.
 */
package photo.text.editor.thuglifestyle;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

/**
 * The editor's colours to pick for the selected sticker.
 */
public class ColorActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_color);
		GridView gridColor = (GridView) findViewById(R.id.gridColor);
		gridColor.setAdapter(new ArrayAdapter<String>(this, R.layout.item_color,
				EditorActivity.colorArr) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View swatch = super.getView(position, convertView, parent);
				// Color.parseColor throws IllegalArgumentException on a string it can't parse, so
				// every colorArr entry must be in a form it accepts.
				swatch.setBackgroundColor(Color.parseColor(getItem(position)));
				return swatch;
			}
		});
		gridColor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Utils.picker == 10 tells the editor's onActivityResult that a colour was picked.
				Utils.position = position;
				Utils.picker = 10;
				// No setResult is called, so the caller receives RESULT_CANCELED and must look at
				// Utils.picker rather than the result code.
				finish();
			}
		});
	}
}
