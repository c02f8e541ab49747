/*
 * Moves the matrix by a scaled share of each scroll step, ignoring both rectangles, and always
 * reports a change.
 */
package com.valvatix.isubwaymanager.subwaymapview.scroller;

import android.graphics.Matrix;
import android.graphics.RectF;

public class ScrollOver implements ScrollDelegate {

	private final float mOverScrollRate;

	public ScrollOver(float overScrollRate) {
		mOverScrollRate = overScrollRate;		
	}
	
    public boolean onScrollX(RectF rectRealViewMatrix, RectF rectRealViewRect, float distanceX, Matrix m) {
    	// With a rate of 0.5 and distanceX of 20, the matrix shifts by -10.
    	m.postTranslate(-distanceX * mOverScrollRate, 0);
    	return true;
    }

    public boolean onScrollY(RectF rectRealViewMatrix, RectF rectRealViewRect, float distanceY, Matrix m) {
    	m.postTranslate(0, -distanceY * mOverScrollRate);
    	return true;
    }

}
