/*
 * Draws a block of text inside equal 15dp margins, using one TextPaint set to dark grey 18sp.
 * Callers measure with getPaint and getContentWidth, then pass the text to setText, which only
 * stores it and requests a redraw. Each onDraw lays the text out again in a StaticLayout of the
 * content width, so measuring and drawing use the same paint and width.
 */
package com.pg.publishinggroup.read.p1;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A plain text page. The presenter measures lines with getPaint() and getContentWidth() (the width
 * inside the side margins), so setText draws with the same paint and width.
 */
public class ReadView extends View {

    /**
     * Anti-aliased paint shared by the measuring callers and onDraw; changing its size or colour
     * affects both.
     */
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts as "" so that a draw before the first setText has text to lay out.
     */
    private CharSequence text = "";

    public ReadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#333333"));
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                getResources().getDisplayMetrics());
        // The same margin on all four sides; getContentWidth subtracts the left and right ones.
        setPadding(margin, margin, margin, margin);
    }

    public Paint getPaint() {
        return paint;
    }

    public int getContentWidth() {
        // Zero or negative before the first layout, while getWidth is still 0.
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    public void setText(CharSequence text) {
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until the view has a positive content width, that is, until it has been
        // laid out.
        if (getContentWidth() <= 0) {
            return;
        }
        canvas.save();
        // Moving the origin to the padding corner lets the layout draw from (0,0); restore then
        // undoes the move.
        canvas.translate(getPaddingLeft(), getPaddingTop());
        // The spacing multiplier of 1 and extra of 0 add no space between lines beyond the paint's
        // own line height.
        new StaticLayout(text, paint, getContentWidth(), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false)
                .draw(canvas);
        canvas.restore();
    }
}
