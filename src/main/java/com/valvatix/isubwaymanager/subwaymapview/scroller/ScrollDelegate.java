/*
 * Strategy for moving a Matrix along one axis after a scroll step; each method reports whether it
 * changed the matrix.
 */
package com.valvatix.isubwaymanager.subwaymapview.scroller;

import android.graphics.Matrix;
import android.graphics.RectF;

public interface ScrollDelegate {

	public boolean onScrollX(RectF rectRealViewMatrix, RectF rectRealViewRect, float distanceX, Matrix m);

	public boolean onScrollY(RectF rectRealViewMatrix, RectF rectRealViewRect, float distanceY, Matrix m);

}
