/*
 * Custom view that draws a ring in the divider colour and, over it in the theme colour, either a
 * down arrow or a progress arc. startAnimating and reset both set progress to 0 and differ only in
 * the started flag, which onDraw uses to choose between arc and arrow. Each setProgress
 * invalidates the view, so the next draw shows the new value.
 */
package com.zallaria.mogubao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zallaria.mogubao.R;

/**
 * A ring with a down arrow; once started, the ring fills with the progress (0 to 100).
 */
public class ArrowDownloadButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private boolean started;
    private int progress;

    public ArrowDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
    }

    /** Starts the download animation. */
    public void startAnimating() {
        started = true;
        setProgress(0);
    }

    /** Back to the arrow. */
    public void reset() {
        started = false;
        setProgress(0);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Subtracting 8 keeps the 8 px stroke inside the view; e.g. a 100 x 80 view gives r = 32,
        // centred at (50, 40).
        float w = getWidth(), h = getHeight(), r = Math.min(w, h) / 2 - 8;
        oval.set(w / 2 - r, h / 2 - r, w / 2 + r, h / 2 + r);
        paint.setColor(getResources().getColor(R.color.color_divider));
        canvas.drawOval(oval, paint);
        paint.setColor(getResources().getColor(R.color.color_theme));
        if (started) {
            // The arc starts at -90 degrees (12 o'clock) and sweeps clockwise; progress 25 gives a
            // 90-degree quarter, and 100 a full ring.
            canvas.drawArc(oval, -90, 360 * progress / 100f, false, paint);
        } else {
            // The shaft spans r/2 above and below the centre. The two head lines run from r/3
            // either side, at r/6 below the centre, to the shaft's bottom end.
            canvas.drawLine(w / 2, h / 2 - r / 2, w / 2, h / 2 + r / 2, paint);
            canvas.drawLine(w / 2 - r / 3, h / 2 + r / 6, w / 2, h / 2 + r / 2, paint);
            canvas.drawLine(w / 2 + r / 3, h / 2 + r / 6, w / 2, h / 2 + r / 2, paint);
        }
    }
}
