/*
 * Clamps scrolling so that content larger than the view has its leading edge shifted back onto the
 * matching view edge.
 */
package com.valvatix.isubwaymanager.subwaymapview.scroller;

import android.graphics.Matrix;
import android.graphics.RectF;

public class ScrollStop implements ScrollDelegate {

    // Snaps the content edge in the scroll direction back onto the view edge.
    public boolean onScrollX(RectF rectRealViewMatrix, RectF rectRealViewRect, float distanceX, Matrix m) {
    	// Content no wider than the view is left untouched.
    	if (rectRealViewMatrix.width() > rectRealViewRect.width()) {
    		float distance;
        	// Example: distanceX -15, content left 5 and view left 0 give distance 5, so shifting
        	// by -5 puts the left edges together.
        	if (distanceX < 0.0f) {
        		distance = rectRealViewMatrix.left - rectRealViewRect.left;
        	} else {
        		distance = rectRealViewMatrix.right - rectRealViewRect.right;
        	}
        	if (distance != 0.0f) {
        		m.postTranslate(-distance, 0);
            	return true;
        	}
    	}
    	return false;
    }

    public boolean onScrollY(RectF rectRealViewMatrix, RectF rectRealViewRect, float distanceY, Matrix m) {
    	if (rectRealViewMatrix.height() > rectRealViewRect.height()) {
    		float distance;
        	if (distanceY < 0.0f) {
        		distance = rectRealViewMatrix.top - rectRealViewRect.top;
        	} else {
        		distance = rectRealViewMatrix.bottom - rectRealViewRect.bottom;
        	}
        	// As on the X axis, aligned edges leave the matrix unchanged and false is returned.
        	if (distance != 0.0f) {
        		m.postTranslate(0, -distance);
            	return true;
        	}
    	}
    	return false;
    }

}
