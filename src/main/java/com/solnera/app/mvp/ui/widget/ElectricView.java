/*
 * Draws one cubic Bézier curve as a stroked line. setPoints supplies its points, and the two
 * gradient setters colour it with a linear shader laid along the start-to-end line. The stroke
 * width comes from the first styleable attribute or defaults to 4dp. When the parent leaves the
 * height unspecified, measurement uses the height set through setMeasuredHeight or else makes the
 * view as tall as it is wide. Shaders capture the points at the moment they are built, so
 * setPoints should come before setGradient or setGradientColors.
 */
package com.solnera.app.mvp.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.solnera.app.R;
import com.solnera.common.util.LogUtils;

public class ElectricView extends View {
    private final Paint paint;
    private float startX;
    private float startY;
    private float controlX1;
    private float controlY1;
    private float controlX2;
    private float controlY2;
    private float endX;
    private float endY;
    private final Path path;
    /**
     * 0 means no fixed height, and measurement then falls back to a square.
     */
    private int fixedHeight;

    public ElectricView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ElectricView);
        int strokeWidth;
        // Index 0 is the first attribute declared in the ElectricView styleable.
        if (typedArray.hasValue(0)) {
            strokeWidth = typedArray.getDimensionPixelSize(0, 0);
        } else {
            strokeWidth = (int) getResources().getDimension(R.dimen.dp_4);
        }
        // The array is recycled once the width is read and must not be used after this.
        typedArray.recycle();

        path = new Path();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default measurement stands for every height mode except UNSPECIFIED, which is
        // overridden below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);

        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        if (heightSpecMode == MeasureSpec.UNSPECIFIED) {
            float pDimension = getResources().getDimension(R.dimen.dp_46);
            float uDimension = getResources().getDimension(R.dimen.dp_70);
            LogUtils.logObject2("widthSpecSize: " + widthSpecSize+
                    ",heightSpecSize: "+heightSpecSize);
            // A height set through setMeasuredHeight wins; otherwise the height equals the width
            // spec size.
            if (fixedHeight != 0){
                setMeasuredDimension(widthSpecSize, fixedHeight);
            }else {
                setMeasuredDimension(widthSpecSize, widthSpecSize);
            }

        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A start x of exactly 0 counts as "no points yet", so nothing is drawn, including a curve
        // that really starts at x = 0.
        if (startX == 0) return;
        // The path is rebuilt from the current fields on each draw.
        path.reset();
        path.moveTo(startX, startY);
        path.cubicTo(controlX1, controlY1, controlX2, controlY2, endX, endY);
        canvas.drawPath(path, paint);
    }

    public void setPoints(float startX,
                          float startY,
                          float controlX1,
                          float controlY1,
                          float controlX2,
                          float controlY2,
                          float endX,
                          float endY) {
        this.startX = startX;
        this.startY = startY;
        this.controlX1 = controlX1;
        this.controlY1 = controlY1;
        this.controlX2 = controlX2;
        this.controlY2 = controlY2;
        this.endX = endX;
        this.endY = endY;
        // postInvalidate allows calls from any thread. The shader is not rebuilt here, so a
        // gradient setter must run again after the points move.
        postInvalidate();
    }

    /**
     * Both stops use the same colour resource, so the stroke is a solid colour, and reverse only
     * swaps the gradient's direction. mColor must be a colour resource id, not an ARGB value. When
     * disconnected, color_f7f7f7 is used. Returns this for chaining.
     */
    public ElectricView setGradientColors(boolean connected,boolean reverse,int mColor) {
        Shader shader;
        if (connected) {
            if (reverse) {
                shader = new LinearGradient(endX, endY, startX, startY, getResources().getColor(mColor),
                        getResources().getColor(mColor), Shader.TileMode.CLAMP);
                paint.setShader(shader);
            } else {
                shader = new LinearGradient(startX, startY, endX, endY, getResources().getColor(mColor),
                        getResources().getColor(mColor), Shader.TileMode.CLAMP);
                paint.setShader(shader);
            }
        } else {
            shader = new LinearGradient(startX, startY, endX, endY, getResources().getColor(R.color.color_f7f7f7),
                    getResources().getColor(R.color.color_f7f7f7), Shader.TileMode.CLAMP);
            paint.setShader(shader);
        }
        postInvalidate();
        return this;
    }

    /**
     * When connected, the gradient runs from color_e89a40 to color_fff45e; reverse anchors
     * color_e89a40 at the end point instead, so the colours flow toward the start. When
     * disconnected, both stops are color_999999.
     */
    public ElectricView setGradient(boolean connected, boolean reverse) {
        Shader shader;
        if (connected) {
            if (reverse) {
                shader = new LinearGradient(endX, endY, startX, startY, getResources().getColor(R.color.color_e89a40),
                        getResources().getColor(R.color.color_fff45e), Shader.TileMode.CLAMP);
                paint.setShader(shader);
            } else {
                shader = new LinearGradient(startX, startY, endX, endY, getResources().getColor(R.color.color_e89a40),
                        getResources().getColor(R.color.color_fff45e), Shader.TileMode.CLAMP);
                paint.setShader(shader);
            }
        } else {
            shader = new LinearGradient(startX, startY, endX, endY, getResources().getColor(R.color.color_999999),
                    getResources().getColor(R.color.color_999999), Shader.TileMode.CLAMP);
            paint.setShader(shader);
        }
        postInvalidate();
        return this;
    }


    /**
     * Stores a fixed height for the UNSPECIFIED height case and requests a new layout; 0 brings
     * back the square fallback.
     */
    public final void setMeasuredHeight(int measuredHeight) {
        fixedHeight = measuredHeight;
        requestLayout();
    }

}
