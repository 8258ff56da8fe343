package photo.text.editor.thuglifestyle;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * A list that scrolls sideways: the editor's row of effects.
 */
public class HorizontalListView extends Gallery {

	/**
	 * Only the XML constructor exists, so it comes from layouts.
	 */
	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
