/*
 * Swallows all touches on the view it is set on, because returning true keeps the view's own touch
 * and click handling from running.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

public final class LockActivityTouchListener implements View.OnTouchListener {

    public static final LockActivityTouchListener INSTANCE = new LockActivityTouchListener();

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consumes every touch.
        return true;
    }
}
