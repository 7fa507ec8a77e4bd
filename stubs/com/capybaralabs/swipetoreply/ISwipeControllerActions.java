// Stand-in for com.capybaralabs.swipetoreply (no registry here serves it): what a sideways swipe
// of a row calls, with the row's adapter position.
package com.capybaralabs.swipetoreply;

public interface ISwipeControllerActions {
    void onSwipePerformed(int position);
}
