/*
 * Three ways a divider can run: vertical, horizontal, or grid.
 */
package com.welmetec.lordezo.app.weight;

public enum DividerOrientation {
    /**
     * 垂直
     */
    VERTICAL,
    /**
     * 水平
     */
    HORIZONTAL,
    /**
     * 网格
     */
    GRID
}
