/*
 * Robolectric tests for the map's scroll handlers and button offsets. ScrollStop and ScrollOver
 * each take a map rectangle, a view rectangle, a scroll distance and a Matrix. The tests check the
 * boolean they return and the x translation they write into the matrix.
 */
package com.valvatix.isubwaymanager.subwaymapview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.valvatix.isubwaymanager.subwaymapview.menuview.SubwayMapButton;
import com.valvatix.isubwaymanager.subwaymapview.scroller.ScrollOver;
import com.valvatix.isubwaymanager.subwaymapview.scroller.ScrollStop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapHelperTest {

    private float translateX(Matrix m) {
        float[] values = new float[9];
        m.getValues(values);
        // MTRANS_X is the x translation's slot in the matrix's nine values.
        return values[Matrix.MTRANS_X];
    }

    @Test
    public void scrollStopSnapsAWideMapEdgeOntoTheView() {
        RectF view = new RectF(0, 0, 100, 100);
        Matrix m = new Matrix();
        // The map spans 30 to 230 in a view 100 wide. Its left edge sits 30 inside the view, so
        // the handler translates by -30 to snap it to 0.
        assertTrue(new ScrollStop().onScrollX(new RectF(30, 0, 230, 100), view, -5f, m));
        assertEquals(-30f, translateX(m), 0f);

        m = new Matrix();
        // The map's right edge at 50 is short of the view's 100, so a shift of 50 brings it to the
        // edge.
        assertTrue(new ScrollStop().onScrollX(new RectF(-150, 0, 50, 100), view, 5f, m));
        assertEquals(50f, translateX(m), 0f);
        // An edge already at 0, or a map shorter than the view on Y, gives false.
        assertFalse(new ScrollStop().onScrollX(new RectF(0, 0, 200, 100), view, -5f, new Matrix()));
        assertFalse(new ScrollStop().onScrollY(new RectF(0, 10, 100, 60), view, 5f, new Matrix()));
    }

    @Test
    public void scrollOverMovesAgainstTheScrollByItsRate() {
        Matrix m = new Matrix();
        assertTrue(new ScrollOver(0.5f).onScrollX(new RectF(), new RectF(), 10f, m));
        // The translation is minus the distance times the rate: -(10 × 0.5) = -5, even with empty
        // rectangles.
        assertEquals(-5f, translateX(m), 0f);
    }

    @Test
    public void mapButtonAddsUpItsOldOffset() {
        SubwayMapButton button = new SubwayMapButton(RuntimeEnvironment.getApplication());
        button.setOldOffsetX(10);
        button.setOldOffsetX(-3);
        button.setOffsetX(2.5f);
        // setOldOffsetX adds to the old offset (10 + -3 = 7), while setOffsetX replaces the
        // current offset.
        assertEquals(7, button.getOldOffsetX());
        assertEquals(2.5f, button.getOffsetX(), 0f);
    }
}
