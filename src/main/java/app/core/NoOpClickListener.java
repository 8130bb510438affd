/*
 * Click listener that ignores every click; it does not keep the overlay passed to its constructor.
 */
package app.core;

import android.view.View;

public class NoOpClickListener implements View.OnClickListener {
    public NoOpClickListener(SaveProgressOverlay holder){

    }

    @Override
    public void onClick(View v) {

    }
}
