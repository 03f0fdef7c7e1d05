// Stand-in for the LuckyWheel spin-wheel view: draws coloured segments and spins to a chosen one.
package rubikstudio.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import rubikstudio.library.model.LuckyItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The pointer is at the top (12 o'clock). At rotation 0, segment i covers the clockwise angles
 * [i * 360 / n, (i + 1) * 360 / n) measured from the top. The view spins by changing its own
 * rotation.
 */
public class LuckyWheelView extends View {

    /** Called once when a spin stops, with the index given to startLuckyWheelWithTargetIndex. */
    public interface LuckyRoundItemSelectedListener {
        void LuckyRoundItemSelected(int index);
    }

    private static final String TAG = "LuckyWheelView";
    private static final long SPIN_DURATION_MS = 3600L;

    private final List<LuckyItem> items = new ArrayList<LuckyItem>();
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    private int textColor = 0xFFFFFFFF;
    private int rounds = 5;
    private LuckyRoundItemSelectedListener listener;
    private ObjectAnimator spinAnimator;

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(textColor);
    }

    public void setLuckyWheelTextColor(int color) {
        textColor = color;
        textPaint.setColor(color);
        invalidate();
    }

    public void setData(List<LuckyItem> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        invalidate();
    }

    /** Number of full turns made before a spin stops. */
    public void setRound(int round) {
        rounds = Math.max(0, round);
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Spins to the segment credited for index: segment index - 1 for index > 0, segment 0 for
     * index 0. Calls the listener with index once the wheel stops. A new call replaces a running
     * spin and starts from the current rotation.
     */
    public void startLuckyWheelWithTargetIndex(final int index) {
        if (spinAnimator != null && spinAnimator.isRunning()) {
            // A new spin replaces the running one; the replaced spin reports nothing.
            Log.i(TAG, "replacing running spin with target " + index);
            spinAnimator.cancel();
        }

        int n = items.size();
        float segment = 360f / Math.max(n, 1);
        int target = index > 0 ? index - 1 : 0;
        // Centre of the target segment, clockwise from the top at rotation 0.
        float centre = (target + 0.5f) * segment;
        // Rotation that puts that centre under the pointer, in [0, 360).
        float wanted = mod360(360f - centre);

        float start = mod360(getRotation());
        setRotation(start);
        float delta = mod360(wanted - start);
        float end = start + rounds * 360f + delta;

        final ObjectAnimator animator = ObjectAnimator.ofFloat(this, View.ROTATION, start, end);
        animator.setDuration(SPIN_DURATION_MS);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;
            private boolean done;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (done || cancelled) {
                    return;
                }
                done = true;
                if (listener != null) {
                    listener.LuckyRoundItemSelected(index);
                }
            }
        });
        spinAnimator = animator;
        animator.start();
    }

    private static float mod360(float angle) {
        return ((angle % 360f) + 360f) % 360f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = items.size();
        if (n == 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(w, h) / 2f;
        if (radius <= 0) {
            return;
        }
        float cx = left + w / 2f;
        float cy = top + h / 2f;
        arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        textPaint.setTextSize(Math.max(radius / 8f, 12f));

        float segment = 360f / n;
        for (int i = 0; i < n; i++) {
            LuckyItem item = items.get(i);
            // Canvas angles start at 3 o'clock; -90 is the top.
            float startAngle = -90f + i * segment;
            arcPaint.setColor(item.color);
            canvas.drawArc(arcBounds, startAngle, segment, true, arcPaint);

            if (item.text != null) {
                double mid = Math.toRadians(startAngle + segment / 2f);
                float tx = cx + (float) (Math.cos(mid) * radius * 0.65f);
                float ty = cy + (float) (Math.sin(mid) * radius * 0.65f);
                canvas.save();
                canvas.rotate(startAngle + segment / 2f + 90f, tx, ty);
                canvas.drawText(item.text, tx, ty - (textPaint.ascent() + textPaint.descent()) / 2f,
                        textPaint);
                canvas.restore();
            }
        }
    }
}
