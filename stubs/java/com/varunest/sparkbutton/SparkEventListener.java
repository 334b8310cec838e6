// Stand-in for the SparkButton library (com.varunest:sparkbutton), which no registry here serves.
// Not the real library.
package com.varunest.sparkbutton;

import android.widget.ImageView;

public interface SparkEventListener {

    /** buttonState is the checked state after the tap. */
    void onEvent(ImageView button, boolean buttonState);

    void onEventAnimationEnd(ImageView button, boolean buttonState);

    void onEventAnimationStart(ImageView button, boolean buttonState);
}
