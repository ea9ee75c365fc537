// Stand-in for the StepProgressView library, which no registry here serves: a row of numbered
// steps joined by a line. Steps before the current one are drawn done (or, when moved past without
// being done, plain); nextStep moves on, previousStep goes back and undoes the step left.
package com.funrisestudio.stepprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class StepProgressView extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int stepsCount;
    private int currentStep;
    private boolean[] done = new boolean[0];

    public StepProgressView(Context context) {
        this(context, null);
    }

    public StepProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        linePaint.setStrokeWidth(2 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * density);
    }

    /** Starts over with the given number of steps, at the first; the same count changes nothing. */
    public void setStepsCount(int stepsCount) {
        if (Math.max(0, stepsCount) == this.stepsCount) {
            return;
        }
        this.stepsCount = Math.max(0, stepsCount);
        currentStep = 0;
        done = new boolean[this.stepsCount];
        invalidate();
    }

    public void nextStep(boolean isCurrentDone) {
        if (currentStep >= stepsCount) {
            return;
        }
        done[currentStep] = isCurrentDone;
        currentStep++;
        invalidate();
    }

    public void previousStep() {
        if (currentStep == 0) {
            return;
        }
        currentStep--;
        done[currentStep] = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(32 * density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (stepsCount == 0) {
            return;
        }
        float cell = getWidth() / (float) stepsCount;
        float cy = getHeight() / 2f;
        float radius = Math.min(cell, getHeight()) / 2 - 2 * density;
        linePaint.setColor(Color.LTGRAY);
        canvas.drawLine(cell / 2, cy, getWidth() - cell / 2, cy, linePaint);
        for (int i = 0; i < stepsCount; i++) {
            float cx = cell * i + cell / 2;
            int color = i < currentStep && done[i] ? 0xFF4CAF50 : i == currentStep ? 0xFF2196F3 : Color.LTGRAY;
            circlePaint.setColor(color);
            canvas.drawCircle(cx, cy, radius, circlePaint);
            textPaint.setColor(Color.WHITE);
            canvas.drawText(String.valueOf(i + 1), cx, cy + textPaint.getTextSize() / 3, textPaint);
        }
    }
}
