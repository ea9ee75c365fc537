// Stand-in for the PatternLockView library, which no registry here serves: a 3x3 pattern pad.
// Cells are numbered 0 to 8 row by row; a drag reports each cell it enters, and lifting the finger
// hands the drawn ids to the listener, whose answer leaves the pattern shown as an error (false)
// for a second or clears it (true). Secure mode draws no trace of the pattern; while input is
// disabled touches are ignored. Cell backgrounds may be set per state (plain circles otherwise).
package com.itsxtt.patternlock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class PatternLockView extends View {
    private static final int SIZE = 3;
    private static final long ERROR_DURATION_MS = 1000;

    private final ArrayList<Integer> selectedIds = new ArrayList<>();
    private final Paint cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable resetRunnable = this::reset;
    private Drawable regularBackground;
    private Drawable selectedBackground;
    private Drawable errorBackground;
    private OnPatternListener onPatternListener;
    private boolean secureMode;
    private boolean inputDisabled;
    private boolean error;
    private float touchX = -1;
    private float touchY = -1;

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        onPatternListener = listener;
    }

    public boolean isSecureMode() {
        return secureMode;
    }

    public void setSecureMode(boolean secureMode) {
        this.secureMode = secureMode;
        invalidate();
    }

    public boolean isInputDisabled() {
        return inputDisabled;
    }

    public void setInputDisabled(boolean inputDisabled) {
        this.inputDisabled = inputDisabled;
    }

    public void setRegularBackground(Drawable drawable) {
        regularBackground = drawable;
        invalidate();
    }

    public void setSelectedBackground(Drawable drawable) {
        selectedBackground = drawable;
        invalidate();
    }

    public void setErrorBackground(Drawable drawable) {
        errorBackground = drawable;
        invalidate();
    }

    /** Clears the drawn pattern and any error shown. */
    public void reset() {
        removeCallbacks(resetRunnable);
        selectedIds.clear();
        error = false;
        touchX = -1;
        touchY = -1;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (inputDisabled || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                reset();
                if (onPatternListener != null) onPatternListener.onStarted();
                select(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                select(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                select(event.getX(), event.getY());
                touchX = -1;
                touchY = -1;
                complete();
                return true;
            case MotionEvent.ACTION_CANCEL:
                reset();
                return true;
            default:
                return false;
        }
    }

    private void select(float x, float y) {
        touchX = x;
        touchY = y;
        int id = cellAt(x, y);
        if (id >= 0 && !selectedIds.contains(id)) {
            selectedIds.add(id);
            if (onPatternListener != null) onPatternListener.onProgress(new ArrayList<>(selectedIds));
        }
        invalidate();
    }

    private void complete() {
        if (selectedIds.isEmpty()) {
            invalidate();
            return;
        }
        boolean correct = onPatternListener != null && onPatternListener.onComplete(new ArrayList<>(selectedIds));
        if (correct) {
            reset();
        } else {
            error = true;
            invalidate();
            postDelayed(resetRunnable, ERROR_DURATION_MS);
        }
    }

    /** The cell whose circle (a third of the cell wide around its centre) holds the point, or -1. */
    private int cellAt(float x, float y) {
        float cell = cellSize();
        if (cell <= 0) {
            return -1;
        }
        int column = (int) ((x - getPaddingLeft()) / cell);
        int row = (int) ((y - getPaddingTop()) / cell);
        if (column < 0 || column >= SIZE || row < 0 || row >= SIZE) {
            return -1;
        }
        int id = row * SIZE + column;
        return Math.hypot(x - centerX(id), y - centerY(id)) <= cell / 3 ? id : -1;
    }

    private float cellSize() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.min(width, height) / (float) SIZE;
    }

    private float centerX(int id) {
        return getPaddingLeft() + (id % SIZE + 0.5f) * cellSize();
    }

    private float centerY(int id) {
        return getPaddingTop() + (id / SIZE + 0.5f) * cellSize();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = cellSize();
        boolean shown = !secureMode;
        int accent = error ? Color.RED : Color.WHITE;
        if (shown && !selectedIds.isEmpty()) {
            linePaint.setColor(accent);
            for (int i = 1; i < selectedIds.size(); i++) {
                int from = selectedIds.get(i - 1);
                int to = selectedIds.get(i);
                canvas.drawLine(centerX(from), centerY(from), centerX(to), centerY(to), linePaint);
            }
            int last = selectedIds.get(selectedIds.size() - 1);
            if (touchX >= 0 && touchY >= 0) {
                canvas.drawLine(centerX(last), centerY(last), touchX, touchY, linePaint);
            }
        }
        for (int id = 0; id < SIZE * SIZE; id++) {
            boolean selected = shown && selectedIds.contains(id);
            Drawable background = !selected ? regularBackground : error ? errorBackground : selectedBackground;
            int half = (int) (cell / 4);
            int cx = (int) centerX(id);
            int cy = (int) centerY(id);
            if (background != null) {
                background.setBounds(cx - half, cy - half, cx + half, cy + half);
                background.draw(canvas);
            } else {
                cellPaint.setColor(selected ? accent : Color.LTGRAY);
                canvas.drawCircle(cx, cy, selected ? cell / 6 : cell / 12, cellPaint);
            }
        }
    }

    public interface OnPatternListener {
        default void onStarted() {
        }

        default void onProgress(ArrayList<Integer> ids) {
        }

        /** Returns whether the pattern is right: false shows it as an error for a second. */
        boolean onComplete(ArrayList<Integer> ids);
    }
}
