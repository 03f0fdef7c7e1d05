// Stand-in for the ScratchView library's ScratchTextView: a grey scratch layer over a TextView.
package com.cooltechworks.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Touching (DOWN/MOVE) clears the layer within a round brush around the finger. The cleared area
 * is kept as a grid of GRID x GRID cells spread over the view, so it works without drawing. Once
 * more than half of the cells are cleared the layer is removed and onRevealed is called once.
 */
public class ScratchTextView extends TextView {

    public interface IRevealListener {
        void onRevealed(ScratchTextView tv);

        void onRevealPercentChangedListener(ScratchTextView tv, float percent);
    }

    /**
     * Reveal progress is counted over 40 x 40 = 1600 cells, where the library counts transparent
     * pixels of its scratch bitmap. So the percent given to onRevealPercentChangedListener moves
     * in steps of 1/1600.
     */
    private static final int GRID = 40;
    private static final float MIN_BRUSH_RADIUS_PX = 30f;
    private static final float REVEAL_THRESHOLD = 0.5f;
    private static final int LAYER_COLOR = 0xFFC0C0C0;

    private final boolean[] cleared = new boolean[GRID * GRID];
    private final Paint layerPaint = new Paint();

    private int clearedCount;
    private boolean revealed;
    private boolean hasLastPoint;
    private float lastX;
    private float lastY;
    private IRevealListener revealListener;

    public ScratchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layerPaint.setStyle(Paint.Style.FILL);
        layerPaint.setColor(LAYER_COLOR);
    }

    public void setRevealListener(IRevealListener listener) {
        this.revealListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (revealed) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                hasLastPoint = false;
                scratchTo(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize() && !revealed; i++) {
                    scratchTo(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                if (!revealed) {
                    scratchTo(event.getX(), event.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                hasLastPoint = false;
                return true;
            default:
                return true;
        }
    }

    private float brushRadius() {
        return Math.max(MIN_BRUSH_RADIUS_PX, Math.min(getWidth(), getHeight()) / 8f);
    }

    /** Clears along the path from the previous touch point (if any) to (x, y). */
    private void scratchTo(float x, float y) {
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        float radius = brushRadius();
        int before = clearedCount;
        if (hasLastPoint) {
            float dx = x - lastX;
            float dy = y - lastY;
            float dist = (float) Math.sqrt(dx * dx + dy * dy);
            int steps = (int) Math.ceil(dist / (radius / 2f));
            for (int s = 1; s <= steps; s++) {
                float t = s / (float) steps;
                clearCircle(lastX + dx * t, lastY + dy * t, radius, w, h);
            }
        }
        clearCircle(x, y, radius, w, h);
        lastX = x;
        lastY = y;
        hasLastPoint = true;

        if (clearedCount != before) {
            invalidate();
            float percent = clearedCount / (float) cleared.length;
            if (revealListener != null) {
                revealListener.onRevealPercentChangedListener(this, percent);
            }
            // The test is strictly above half, so the reveal fires on the 801st cleared cell (801
            // / 1600 = 0.500625). A stroke that clears many cells at once can jump straight past
            // it.
            if (percent > REVEAL_THRESHOLD && !revealed) {
                revealed = true;
                invalidate();
                if (revealListener != null) {
                    revealListener.onRevealed(this);
                }
            }
        }
    }

    /** Marks every cell whose centre lies within radius of (x, y) as cleared. */
    private void clearCircle(float x, float y, float radius, int w, int h) {
        float cellW = w / (float) GRID;
        float cellH = h / (float) GRID;
        int c0 = Math.max(0, (int) Math.floor((x - radius) / cellW));
        int c1 = Math.min(GRID - 1, (int) Math.floor((x + radius) / cellW));
        int r0 = Math.max(0, (int) Math.floor((y - radius) / cellH));
        int r1 = Math.min(GRID - 1, (int) Math.floor((y + radius) / cellH));
        float r2 = radius * radius;
        for (int r = r0; r <= r1; r++) {
            float cy = (r + 0.5f) * cellH - y;
            for (int c = c0; c <= c1; c++) {
                int idx = r * GRID + c;
                if (cleared[idx]) {
                    continue;
                }
                float cx = (c + 0.5f) * cellW - x;
                if (cx * cx + cy * cy <= r2) {
                    cleared[idx] = true;
                    clearedCount++;
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (revealed) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        float cellW = w / (float) GRID;
        float cellH = h / (float) GRID;
        // Draws each row's runs of uncleared cells as one rectangle.
        for (int r = 0; r < GRID; r++) {
            int c = 0;
            while (c < GRID) {
                if (cleared[r * GRID + c]) {
                    c++;
                    continue;
                }
                int start = c;
                while (c < GRID && !cleared[r * GRID + c]) {
                    c++;
                }
                canvas.drawRect(start * cellW, r * cellH, c * cellW, (r + 1) * cellH, layerPaint);
            }
        }
    }
}
