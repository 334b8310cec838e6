// Stand-in for the SparkButton library (com.varunest:sparkbutton), which no registry here serves.
// Not the real library: an ImageView that draws a heart, toggles its checked state on click, tells
// its SparkEventListener and plays a short scale animation when it becomes checked.
package com.varunest.sparkbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SparkButton extends ImageView {

    private static final int ACTIVE_COLOR = Color.rgb(0xEF, 0x53, 0x50);
    private static final int INACTIVE_COLOR = Color.rgb(0x9E, 0x9E, 0x9E);

    private boolean checked;
    private SparkEventListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path heart = new Path();

    public SparkButton(Context context) {
        this(context, null);
    }

    public SparkButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The library's custom attributes, such as the active and inactive images and the icon size,
     * are not read here; the library's SparkButton reads them and is a FrameLayout, not an
     * ImageView.
     */
    public SparkButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        setChecked(!checked);
        if (checked) {
            playAnimation();
        }
        if (listener != null) {
            listener.onEvent(this, checked);
        }
        super.performClick();
        return true;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setActivated(checked);
        invalidate();
    }

    public void setEventListener(SparkEventListener listener) {
        this.listener = listener;
    }

    public void playAnimation() {
        animate().cancel();
        setScaleX(0.6f);
        setScaleY(0.6f);
        // Only a fixed 300 ms scale-up plays; the library's animation also bursts circles and dots
        // and follows its animation speed setting.
        animate().scaleX(1f).scaleY(1f).setDuration(300)
                .withStartAction(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onEventAnimationStart(SparkButton.this, checked);
                        }
                    }
                })
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onEventAnimationEnd(SparkButton.this, checked);
                        }
                    }
                })
                .start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() != null) {
            return;
        }
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(w, h) * 0.8f;
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + w / 2f;
        float top = getPaddingTop() + (h - size) / 2f;
        heart.reset();
        heart.moveTo(cx, top + size * 0.3f);
        heart.cubicTo(cx, top, cx - size / 2f, top, cx - size / 2f, top + size * 0.3f);
        heart.cubicTo(cx - size / 2f, top + size * 0.6f, cx, top + size * 0.8f, cx, top + size);
        heart.cubicTo(cx, top + size * 0.8f, cx + size / 2f, top + size * 0.6f, cx + size / 2f, top + size * 0.3f);
        heart.cubicTo(cx + size / 2f, top, cx, top, cx, top + size * 0.3f);
        heart.close();
        paint.setColor(checked ? ACTIVE_COLOR : INACTIVE_COLOR);
        paint.setStyle(checked ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setStrokeWidth(size / 12f);
        canvas.drawPath(heart, paint);
    }
}
