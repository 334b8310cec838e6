// Stand-in for the SlideUp library (com.mancj:SlideUp-Android), which no registry here serves. Not
// the real library: show() makes the view VISIBLE and hide() makes it GONE, with the listener calls
// (slide percent 0 is fully shown, 100 fully hidden). There is no dragging and no animation.
package com.mancj.slideup;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SlideUp {

    public enum State {
        HIDDEN,
        SHOWED
    }

    public interface Listener {

        interface Slide extends Listener {
            void onSlide(float percent);
        }

        interface Visibility extends Listener {
            void onVisibilityChanged(int visibility);
        }

        interface Events extends Slide, Visibility {
        }
    }

    private final View slideView;
    private final List<Listener> listeners;
    private int autoSlideDuration;

    SlideUp(SlideUpBuilder builder) {
        this.slideView = builder.slideView;
        this.listeners = new ArrayList<>(builder.listeners);
        this.autoSlideDuration = builder.autoSlideDuration;
        if (builder.startState == State.SHOWED) {
            show();
        } else {
            hide();
        }
    }

    public void setAutoSlideDuration(int autoSlideDuration) {
        this.autoSlideDuration = autoSlideDuration;
    }

    public int getAutoSlideDuration() {
        return autoSlideDuration;
    }

    public boolean isVisible() {
        return slideView.getVisibility() == View.VISIBLE;
    }

    public void show() {
        slideView.setVisibility(View.VISIBLE);
        notifySlide(0f);
        notifyVisibility(View.VISIBLE);
    }

    public void hide() {
        notifySlide(100f);
        slideView.setVisibility(View.GONE);
        notifyVisibility(View.GONE);
    }

    private void notifySlide(float percent) {
        for (Listener listener : listeners) {
            if (listener instanceof Listener.Slide) {
                ((Listener.Slide) listener).onSlide(percent);
            }
        }
    }

    private void notifyVisibility(int visibility) {
        for (Listener listener : listeners) {
            if (listener instanceof Listener.Visibility) {
                ((Listener.Visibility) listener).onVisibilityChanged(visibility);
            }
        }
    }
}
