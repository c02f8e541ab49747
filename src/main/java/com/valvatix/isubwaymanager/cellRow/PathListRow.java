/*
 * Base row type for saved path cells; its constructor and setCellData do nothing, and
 * PathListRow02 and PathListRow03 override setCellData to fill their own views.
 */
package com.valvatix.isubwaymanager.cellRow;

import android.os.Bundle;
import android.view.View;

public class PathListRow {
    public PathListRow(View view) {
    }
    
    public void setCellData(Bundle bundle) {
    }
    
}
