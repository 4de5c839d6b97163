/*
 * setProgress stores the value and requests a redraw. onDraw rebuilds both arcs and the label each
 * time, taking the stroke and text size from the view width so the gauge scales with its layout.
 */
package com.quameza.booster.widgets.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.virus.cleaner.antivirus.clean.R;

/** A gauge: a track arc, the progress arc (0 to 100) over it and the percent in the middle. */
public class ArcProgress extends View {

    /**
     * One Paint is reused for the arcs and the text, so each drawing step sets its own style and
     * color.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public ArcProgress(Context context, AttributeSet attrs) {

        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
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

        float stroke = getWidth() / 12f;
        // The oval is inset by the stroke width so the thick line stays inside the view.
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(getResources().getColor(R.color.arc_track));
        // 135 degrees is lower left, measured clockwise from three o'clock; sweeping 270 degrees
        // leaves the bottom quarter open.
        canvas.drawArc(oval, 135, 270, false, paint);
        paint.setColor(getResources().getColor(R.color.accent));
        // For example, progress 75 sweeps 270*75/100 = 202.5 degrees.
        canvas.drawArc(oval, 135, 270 * progress / 100f, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.text));
        paint.setTextSize(getWidth() / 5f);
        // ascent is negative, so subtracting half of ascent plus descent centers the text
        // vertically on the oval.
        canvas.drawText(progress + "%", oval.centerX(), oval.centerY() - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
