/*
 * Holds the position, angle, bitmap and visibility of the draggable ball or one target in a
 * RoundSpinView; visible starts true.
 */
package com.lc.fortunecat.suoping;

import android.graphics.Bitmap;

final class SpinSlot {
	public int angle;
	public float x, y;
	public Bitmap bitmap;
	public boolean visible;
	
	final RoundSpinView view;
	
	SpinSlot(RoundSpinView view) {
		this.view = view;
		visible = true;
	}

}
