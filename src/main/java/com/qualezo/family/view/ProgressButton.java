package com.qualezo.family.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.guarding.relatives.R;

/**
 * Button of the update dialog that fills from the left with the download progress (0 to 100).
 */
public class ProgressButton extends AppCompatButton {
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF progressRect = new RectF();
    private int progress;

    public ProgressButton(Context context) {
        this(context, null);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.color595FFF));
        if (TextUtils.isEmpty(getText())) {
            setText("立即升级");
        }
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /**
     * With showProgress the percentage follows the text, e.g. "下载中 45%".
     */
    public void setButtonText(String text, boolean showProgress) {
        setText(showProgress ? text + " " + progress + "%" : text);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progress > 0) {
            float radius = getHeight() / 2f;
            progressRect.set(0, 0, getWidth() * progress / 100f, getHeight());
            canvas.drawRoundRect(progressRect, radius, radius, progressPaint);
        }
        super.onDraw(canvas);
    }
}
