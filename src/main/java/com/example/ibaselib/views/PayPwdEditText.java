package com.example.ibaselib.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * A box of N digit cells for a pay password. It is an EditText, so digits are typed or set as
 * text; the digits are never shown: each typed digit draws a dot in its cell, and split lines
 * separate the cells. When the text reaches N digits, OnTextFinishListener.onFinish gets it.
 */
public class PayPwdEditText extends AppCompatEditText {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pwdLength = 6;
    private float dotRadius;
    private OnTextFinishListener onTextFinishListener;

    public PayPwdEditText(Context context) {
        super(context);
        init();
    }

    public PayPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PayPwdEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(density);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.BLACK);
        dotRadius = 5 * density;
        setCursorVisible(false);
        setLength(pwdLength);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                invalidate();
                if (s.length() == pwdLength && onTextFinishListener != null) {
                    onTextFinishListener.onFinish(s.toString());
                }
            }
        });
    }

    /**
     * @param bgDrawableRes     drawable resource of the box background
     * @param pwdLength         number of digits
     * @param splitLineWidth    width of the lines between cells, in dp
     * @param splitLineColorRes colour resource of those lines
     * @param pwdColorRes       colour resource of the dots
     * @param pwdTextSize       size of the digits in dp; a dot is a third of it in radius
     */
    public void initStyle(int bgDrawableRes, int pwdLength, float splitLineWidth, int splitLineColorRes,
                          int pwdColorRes, int pwdTextSize) {
        float density = getResources().getDisplayMetrics().density;
        setBackgroundResource(bgDrawableRes);
        linePaint.setStrokeWidth(Math.max(1f, splitLineWidth * density));
        linePaint.setColor(ContextCompat.getColor(getContext(), splitLineColorRes));
        dotPaint.setColor(ContextCompat.getColor(getContext(), pwdColorRes));
        dotRadius = pwdTextSize * density / 3f;
        setLength(pwdLength);
        invalidate();
    }

    private void setLength(int length) {
        pwdLength = length > 0 ? length : 6;
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(pwdLength)});
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    public void setOnTextFinishListener(OnTextFinishListener onTextFinishListener) {
        this.onTextFinishListener = onTextFinishListener;
    }

    /**
     * Draws the split lines and the dots instead of the text and the cursor (the background is
     * drawn by View.draw before this).
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        float cellWidth = (float) width / pwdLength;
        for (int i = 1; i < pwdLength; i++) {
            float x = cellWidth * i;
            canvas.drawLine(x, 0, x, height, linePaint);
        }
        int typed = getText() == null ? 0 : Math.min(getText().length(), pwdLength);
        float radius = Math.min(dotRadius, Math.min(cellWidth, height) / 2f);
        for (int i = 0; i < typed; i++) {
            canvas.drawCircle(cellWidth * i + cellWidth / 2f, height / 2f, radius, dotPaint);
        }
    }

    public interface OnTextFinishListener {
        void onFinish(String pwd);
    }
}
