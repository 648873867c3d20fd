package com.valletro.zalrivo.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Water in a shape (the intimacy heart): the level shows how far the pair is through the stage,
 * two waves (behind and front) move sideways as {@link WaveHelper} animates the shift and the
 * amplitude, and a border in a gradient outlines the shape.
 */
public class WaveView extends View {

    public enum ShapeType {
        LOVE
    }

    private final Paint behindPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path shape = new Path();
    private final Path wave = new Path();

    private ShapeType shapeType = ShapeType.LOVE;
    private boolean showWave;
    private float waterLevelRatio = 0.5f;
    private float amplitudeRatio = 0.05f;
    private float waveShiftRatio;
    private int borderWidth;
    private int borderStartColor;
    private int borderEndColor;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        behindPaint.setColor(0x28FF4081);
        frontPaint.setColor(0x3CFF4081);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    public void setShowWave(boolean showWave) {
        this.showWave = showWave;
        invalidate();
    }

    /** 0 empty to 1 full. */
    public void setWaterLevelRatio(float waterLevelRatio) {
        this.waterLevelRatio = Math.max(0f, Math.min(1f, waterLevelRatio));
        invalidate();
    }

    /** The waves' height as a part of the view's height (animated). */
    public void setAmplitudeRatio(float amplitudeRatio) {
        this.amplitudeRatio = amplitudeRatio;
        invalidate();
    }

    /** How far the waves have moved sideways, 0 to 1 of a wave length (animated). */
    public void setWaveShiftRatio(float waveShiftRatio) {
        this.waveShiftRatio = waveShiftRatio;
        invalidate();
    }

    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        behindPaint.setColor(behindWaveColor);
        frontPaint.setColor(frontWaveColor);
        invalidate();
    }

    public void setBorder(int width, int startColor, int endColor) {
        borderWidth = width;
        borderStartColor = startColor;
        borderEndColor = endColor;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // a heart: two arcs at the top meeting in a point at the bottom
        shape.reset();
        shape.moveTo(w / 2f, h * 0.3f);
        shape.cubicTo(w * 0.5f, 0, 0, 0, 0, h * 0.35f);
        shape.cubicTo(0, h * 0.65f, w * 0.5f, h * 0.8f, w / 2f, h);
        shape.cubicTo(w * 0.5f, h * 0.8f, w, h * 0.65f, w, h * 0.35f);
        shape.cubicTo(w, 0, w * 0.5f, 0, w / 2f, h * 0.3f);
        shape.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        canvas.save();
        canvas.clipPath(shape);
        float level = h * (1 - waterLevelRatio);
        float amplitude = showWave ? h * amplitudeRatio : 0;
        drawWave(canvas, w, h, level, amplitude, waveShiftRatio + 0.25f, behindPaint);
        drawWave(canvas, w, h, level, amplitude, waveShiftRatio, frontPaint);
        canvas.restore();
        if (borderWidth > 0) {
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setShader(new LinearGradient(0, 0, w, h, borderStartColor, borderEndColor, Shader.TileMode.CLAMP));
            canvas.drawPath(shape, borderPaint);
        }
    }

    private void drawWave(Canvas canvas, int w, int h, float level, float amplitude, float shift, Paint paint) {
        wave.reset();
        wave.moveTo(0, h);
        for (int x = 0; x <= w; x += 4) {
            double angle = 2 * Math.PI * (x / (double) w + shift);
            wave.lineTo(x, (float) (level + amplitude * Math.sin(angle)));
        }
        wave.lineTo(w, h);
        wave.close();
        canvas.drawPath(wave, paint);
    }
}
