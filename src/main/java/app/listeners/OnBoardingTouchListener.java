/*
 * Hands every touch back to the view, since returning false lets the view's normal touch and click
 * handling run unchanged.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

public final class OnBoardingTouchListener implements View.OnTouchListener {

    public static final OnBoardingTouchListener INSTANCE = new OnBoardingTouchListener();

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Lets the touch pass through.
        return false;
    }
}
