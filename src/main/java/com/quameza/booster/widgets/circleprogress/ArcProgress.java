package com.quameza.booster.widgets.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.virus.cleaner.antivirus.clean.R;

/** A gauge: a track arc, the progress arc (0 to 100) over it and the percent in the middle. */
public class ArcProgress extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public ArcProgress(Context context, AttributeSet attrs) {

        super(context, attrs);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.arc_track));
        progressPaint.set(trackPaint);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.accent));
        textPaint.setColor(ContextCompat.getColor(context, R.color.text));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public int getProgress() {

        return progress;
    }

    public void setProgress(int progress) {

        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12;
        trackPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeWidth(stroke);
        textPaint.setTextSize(size / 5);
        oval.set(stroke, stroke, size - stroke, size - stroke);
        oval.offset((getWidth() - size) / 2, (getHeight() - size) / 2);

        canvas.drawArc(oval, 135, 270, false, trackPaint);
        canvas.drawArc(oval, 135, 270 * progress / 100f, false, progressPaint);
        canvas.drawText(progress + "%", oval.centerX(),
                oval.centerY() - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
