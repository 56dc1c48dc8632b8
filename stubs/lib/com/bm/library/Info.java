// Stand-in for the view-position value of the bm PhotoView library (com.bm.library), which is not
// served.
package com.bm.library;

/** Where a picture view sits on the screen and how big it is, for zooming from and back to it. */
public class Info {

    final int left;
    final int top;
    final int width;
    final int height;

    Info(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }
}
