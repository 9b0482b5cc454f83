/*
 * Plane geometry helpers on screen-style coordinates, where y grows downward. calculateAngle gives
 * a point's direction from a center, and offsetPoint moves offset pixels from the center along
 * that direction.
 */
package com.solnera.common.util;

import android.graphics.Point;

public class GeometryUtils {

    // 求两点间的距离
    public static int distance(float x1, float y1, float x2, float y2) {
        // The cast truncates: the distance from (0,0) to (1,1) is 1.414, returned as 1.
        int dis = (int) Math.sqrt(
                Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));
        return dis;
    }

    // 求一个点中心点偏移offset长距离的点
    public static Point offsetPoint(Point centerPoint, Point p, int offset) {
        float l = calculateAngle(centerPoint, p);
        double l1 = offset * Math.cos(l);
        double l2 = offset * Math.sin(l);
        // Offsets are truncated toward zero; with an angle of -π/2 and offset 10 the result is
        // (cx, cy-10).
        return new Point(centerPoint.x + (int) l1, centerPoint.y + (int) l2);
    }

    //计算点相对于中心点在极坐标系的倾斜角
    public static float calculateAngle(Point centerPoint, Point target) {
        float distance = target.x - centerPoint.x;
        float dy = target.y - centerPoint.y;
        float c = (float) Math.sqrt(distance * distance + dy * dy);
        float ansAngle = (float) Math.acos(distance / c);// 默认0~π

        // Negating the angle when the target lies above the center widens the range to -π..π. For
        // center (0,0) and target (0,-5), acos(0) is π/2, which is returned as -π/2. If the target
        // equals the center, c is 0 and the angle is NaN.
        ansAngle *= target.y < centerPoint.y ? -1 : 1; // 考虑y的坐标情况
        return ansAngle;
    }

}
