/*
 * Callback for a tap on an image, with its list position.
 */
package app.core;

import android.view.View;

public interface OnImageClickListener {
    void onImageClicked(View view, int position);
}
