/*
 * Evaluates a cubic Bezier curve at one parameter value and returns a new point, leaving the four
 * input points unchanged.
 */
package com.solnera.common.util;

import android.graphics.PointF;

// 计算三阶贝塞尔曲线上的点
public class BezierUtils {

    /**
     * 三阶贝塞尔曲线公式 t取值区间是[0,1]。当t为0时，曲线位于起始点；当t为1时，曲线位于结束点
     * p1 p2为控制点
     *
     */
    public static PointF cubicBezier(float t, PointF p0, PointF p1, PointF p2, PointF p3) {
        PointF b = new PointF();
        float u = 1 - t;
        // The weights u³, 3tu², 3t²u and t³ always sum to 1; for example, t=0.5 gives 0.125,
        // 0.375, 0.375 and 0.125.
        b.x = p0.x * u * u * u + 3 * p1.x * t * u * u + 3 * p2.x * t * t * u + p3.x * t * t * t;
        b.y = p0.y * u * u * u + 3 * p1.y * t * u * u + 3 * p2.y * t * t * u + p3.y * t * t * t;
        return b;
    }
}
