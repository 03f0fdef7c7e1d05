// Stand-in for SpinKit's DoubleBounce loading drawable: two pulsing circles.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public class DoubleBounce extends Drawable implements Animatable {

    private static final long PERIOD_MS = 2000L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int alpha = 255;
    private boolean running;
    private long startTime;

    public DoubleBounce() {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFFFFFF);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        if (b.width() <= 0 || b.height() <= 0) {
            return;
        }
        float cx = b.exactCenterX();
        float cy = b.exactCenterY();
        float maxRadius = Math.min(b.width(), b.height()) / 2f;

        // When stopped, the phase stays 0. pulse gives 0 and 1, so one circle is drawn at the 15%
        // floor and the other at full radius.
        float phase = 0f;
        if (running) {
            phase = ((SystemClock.uptimeMillis() - startTime) % PERIOD_MS) / (float) PERIOD_MS;
        }
        // Two circles half a period apart, each growing and shrinking.
        float s1 = pulse(phase);
        float s2 = pulse((phase + 0.5f) % 1f);

        paint.setAlpha(alpha * 6 / 10);
        // Unlike the library's scale from 0 to 1 and back, each circle here never shrinks below
        // 15% of maxRadius.
        canvas.drawCircle(cx, cy, maxRadius * Math.max(s1, 0.15f), paint);
        canvas.drawCircle(cx, cy, maxRadius * Math.max(s2, 0.15f), paint);

        if (running) {
            invalidateSelf();
        }
    }

    private static float pulse(float phase) {
        return phase < 0.5f ? phase * 2f : (1f - phase) * 2f;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            startTime = SystemClock.uptimeMillis();
            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        if (running) {
            running = false;
            invalidateSelf();
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
