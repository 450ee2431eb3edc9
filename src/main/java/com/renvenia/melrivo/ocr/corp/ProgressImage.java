package com.renvenia.melrivo.ocr.corp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 上传进度图片
 * Shows the cropped picture while it is sent: once the progress begins, a light band sweeps
 * down over the picture and the part not yet done stays dimmed, in step with the crop screen's
 * upload progress (about 2.5 s). One such view is on screen at a time.
 */
public class ProgressImage extends ImageView {
    /** Duration of the progress shown, as UploadProgressTask runs it (51 steps of 50 ms). */
    static final long PROGRESS_MILLIS = 2550;

    /**
     * The last view constructed or attached to a window; beginProgress acts on this one only.
     */
    private static ProgressImage current;

    private final Paint dimPaint = new Paint();
    private final Paint linePaint = new Paint();
    /**
     * -1 means the progress has not begun; until then nothing is drawn over the picture.
     */
    private long startTime = -1;

    public ProgressImage(Context context) {
        this(context, null);
    }

    public ProgressImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setColor(Color.argb(0x80, 0, 0, 0));
        linePaint.setColor(Color.rgb(0x4c, 0xd9, 0x64));
        linePaint.setStrokeWidth(4f * context.getResources().getDisplayMetrics().density);
        current = this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        current = this;
    }

    /** Starts the progress on the progress image now on screen. */
    static void beginProgress() {
        if (current != null) {
            current.startTime = SystemClock.uptimeMillis();
            current.invalidate();
        }
    }

    /** Progress done, 0 to 1; 0 before it began. */
    float getProgress() {
        if (startTime < 0) {
            return 0f;
        }
        // For example, 1275 ms after the start gives 0.5.
        return Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) PROGRESS_MILLIS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (startTime < 0) {
            return;
        }
        float done = getProgress();
        float y = getHeight() * done;
        // The part below the line is not done yet and stays dimmed.
        canvas.drawRect(0, y, getWidth(), getHeight(), dimPaint);
        canvas.drawLine(0, y, getWidth(), y, linePaint);
        if (done < 1f) {
            // Redraws every frame until the progress is complete, then stops.
            postInvalidateOnAnimation();
        }
    }
}
