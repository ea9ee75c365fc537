// Stand-in for the SimpleRatingBar library, which no registry here serves: the app's hook into the
// rating bar. The rate dialogs animate the stars through posted steps and put a listener here that
// removes those steps; BaseRatingBar calls it when the user touches the stars, so the animation
// does not overwrite the user's rating. The dialogs clear it when they close.
package com.willy.ratingbar;

public final class RatingTouchHook {
    public static Listener listener;

    private RatingTouchHook() {
    }

    public interface Listener {
        void onRatingTouched(boolean fromUser);
    }
}
