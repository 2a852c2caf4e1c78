/*
 * Image view for one game tile that carries two rectangles, an image number and an index for game
 * code to read and update. Click sounds are switched off when it is made.
 */
package in.pelverex.games.memory;

import android.content.Context;
import android.graphics.RectF;
import android.widget.ImageView;

public class MyImageView extends ImageView {
	
	RectF actualPosition = new RectF();
	RectF movePosition   = new RectF();
	int imageNumber = 0;
	int index = 0;

	public MyImageView(Context context) {
		super(context);
		setSoundEffectsEnabled(false);
	}
	
	public RectF getActualPosition() {
		return actualPosition;
	}
	
	/**
	 * The rectangle passed in is kept as is, not copied, so later changes by the caller show here
	 * too.
	 */
	public void setActualPosition(RectF actualPosition) {
		this.actualPosition = actualPosition;
	}

	public RectF getMovePosition() {
		return movePosition;
	}

	public void setMovePosition(RectF movePosition) {
		this.movePosition = movePosition;
	}

	public int getImageNumber() {
		return imageNumber;
	}

	public void setImageNumber(int imageNumber) {
		this.imageNumber = imageNumber;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
