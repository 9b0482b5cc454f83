/*
 * onDraw clips to a centred circle and works out the water surface from waterLevel and the wave
 * height from amplitude. It fills a phase-shifted back wave, then a gradient front wave, both
 * built by wavePath, and draws the border ring outside the clip. Finally it advances the phase and
 * schedules the next frame. Setters only store values and invalidate, and the animation keeps
 * itself going.
 */
package com.solnera.app.mvp.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Battery level as water in a circle: two sine waves, drawn behind and in front, rise to the water
 * level (percent) and move on every frame, inside a border ring.
 */
public class WaveView extends View {

    private final Paint behindPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Both paths are reused and reset on each draw, so no path is allocated per frame.
     */
    private final Path circle = new Path();
    /**
     * Shared by both waves: wavePath returns this same object, so the back wave has to be drawn
     * before the front wave rebuilds it.
     */
    private final Path wave = new Path();
    private int frontStartColor = Color.BLUE;
    private int frontEndColor = Color.BLUE;
    /** Wave height as a percentage of a tenth of the view's height. */
    private int amplitude = 50;
    /**
     * Percent from 0 to 100, not clamped: 0 puts the surface at the bottom, 100 at the top.
     */
    private float waterLevel;
    /**
     * Radians, growing by 0.1 per frame without being wrapped.
     */
    private float phase;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        behindPaint.setColor(Color.LTGRAY);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.BLUE);
    }

    public void setWaterLevel(float percent) {
        waterLevel = percent;
        invalidate();
    }

    public void setWaveAmplitude(int amplitude) {
        this.amplitude = amplitude;
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setBehindWaveColor(int color) {
        behindPaint.setColor(color);
        invalidate();
    }

    public void setFrontWaveColor(int color) {
        setFrontWaveColors(color, color);
    }

    /**
     * A vertical gradient from the wave's crest to the bottom.
     */
    public void setFrontWaveColors(int startColor, int endColor) {
        frontStartColor = startColor;
        frontEndColor = endColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // The smaller side sets the radius so the circle fits inside a non-square view.
        float radius = Math.min(w, h) / 2f;
        circle.reset();
        circle.addCircle(w / 2, h / 2, radius, Path.Direction.CW);
        // Save and restore keep the clip on the waves only, so the border ring is drawn unclipped.
        canvas.save();
        canvas.clipPath(circle);
        // With h = 200 and waterLevel 30, the surface sits at 200 × 0.7 = 140 px from the top.
        float waterTop = h * (1 - waterLevel / 100f);
        // With h = 200 and amplitude 50, the waves rise and fall 200 / 10 × 50 / 100 = 10 px
        // around the surface.
        float waveHeight = h / 10f * amplitude / 100f;
        // The shader is rebuilt each frame because the crest, at waterTop minus waveHeight, moves
        // with level and amplitude.
        frontPaint.setShader(new LinearGradient(0, waterTop - waveHeight, 0, h, frontStartColor, frontEndColor, Shader.TileMode.CLAMP));
        // The back wave leads by a quarter period (π/2), so the two waves never line up.
        canvas.drawPath(wavePath(w, h, waterTop, waveHeight, phase + (float) Math.PI / 2), behindPaint);
        canvas.drawPath(wavePath(w, h, waterTop, waveHeight, phase), frontPaint);
        canvas.restore();
        // Insetting by half the stroke keeps the whole ring inside the view.
        float inset = borderPaint.getStrokeWidth() / 2;
        canvas.drawCircle(w / 2, h / 2, radius - inset, borderPaint);
        // At 0.1 rad every 32 ms, one full wave cycle (2π / 0.1 ≈ 63 frames) takes about 2
        // seconds.
        phase += 0.1f;
        // Each draw schedules the next one, so the waves move for as long as the view keeps being
        // drawn.
        postInvalidateDelayed(32);
    }

    private Path wavePath(float w, float h, float top, float waveHeight, float phase) {
        wave.reset();
        // Starting at the bottom-left corner makes the closed path fill everything below the wave.
        wave.moveTo(0, h);
        // Samples every 4 px; when w is not a multiple of 4 the last sample falls short. For w =
        // 10 the samples are x = 0, 4, 8, and lineTo(w, h) covers the rest.
        for (int x = 0; x <= w; x += 4) {
            // The sine spans exactly one period across the width.
            wave.lineTo(x, top + waveHeight * (float) Math.sin(2 * Math.PI * x / w + phase));
        }
        wave.lineTo(w, h);
        wave.close();
        return wave;
    }
}
