/*
 * Draws one dashed horizontal line across the full width, at the vertical middle of the view. Each
 * constructor allocates the Path. onDraw creates the Paint on first use and rebuilds the path from
 * the current size on every draw.
 */
package com.meituan.flavor.food.flagship.list.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.flavor.food.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FoodFlagshipDashLine extends View{
    public static ChangeQuickRedirect changeQuickRedirect;
    private Paint paint;
    /**
     * Allocated in every constructor and reused by onDraw, so drawing does not allocate a new path
     * each frame.
     */
    private Path path;

    public FoodFlagshipDashLine(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "5f5521884e5e8f0539492949bd4fcfec", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "5f5521884e5e8f0539492949bd4fcfec", new Class[]{Context.class}, Void.TYPE);
        } else {
            this.path = new Path();
        }
    }

    public FoodFlagshipDashLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "5c4423417e0017327aedc961fe270e2a", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "5c4423417e0017327aedc961fe270e2a", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            this.path = new Path();
        }
    }

    public FoodFlagshipDashLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "ba340adc34912f313e5ededa975059b1", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "ba340adc34912f313e5ededa975059b1", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            this.path = new Path();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "a284cf3a0b9388923de98f6852c17089", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "a284cf3a0b9388923de98f6852c17089", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        super.onDraw(canvas);
        // The Paint is built only once, so the color is read from resources only on the first
        // draw. The stroke width stays at Paint's default of zero, which draws a one-pixel
        // hairline.
        if (paint == null) {
            paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(getContext().getResources().getColor(R.color.food_flagship_dash_line_color));
            // The intervals alternate on and off lengths in pixels: 3 on, then 4 off, so the
            // pattern repeats every 7 pixels. The phase of 1 shifts where the pattern starts by
            // one pixel.
            paint.setPathEffect(new DashPathEffect(new float[]{3, 4, 3, 4}, 1));
        }

        // Clearing the path first stops segments from earlier draws piling up in the reused path.
        path.reset();
        // Float division keeps the true center: a height of 5 gives y = 2.5, where integer
        // division would give 2.
        path.moveTo(0, getHeight() / 2.0f);
        path.lineTo(getWidth(), getHeight() / 2.0f);

        canvas.drawPath(path, paint);
    }
}
