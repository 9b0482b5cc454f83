/*
 * Moves a flow icon endlessly along a curve through four points over an anchor view on a device
 * detail screen, with each two-second cycle computed by BezierUtils.cubicBezier.
 * createFlowAnimator builds the animator around four empty points and posts setFlowStartPoint on
 * the view. After layout, setFlowStartPoint fills those same points and hands matching coordinates
 * to an ElectricView so it can draw the line. setFlowActive then starts or stops the animation,
 * posting each start and keeping it in PENDING_STARTS so that a later call can withdraw a start
 * that has not yet run.
 */
package com.solnera.app.device;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.PointF;
import android.view.View;
import android.widget.ImageView;

import com.solnera.app.R;
import com.solnera.app.mvp.ui.activity.home.BaseSbpDeviceDetailActivity;
import com.solnera.app.mvp.ui.activity.home.HpDeviceDetailActivity;
import com.solnera.app.mvp.ui.activity.home.SbvDeviceDetailActivity;
import com.solnera.app.mvp.ui.widget.ElectricView;
import com.solnera.common.util.BezierUtils;
import com.solnera.common.util.LogUtils;

import java.util.Map;
import java.util.WeakHashMap;

public class FlowAnimator{

    // 尚未执行的启动任务，停止时需要移除
    private static final Map<ValueAnimator, Runnable> PENDING_STARTS = new WeakHashMap<>();

    public static ValueAnimator createFlowAnimator(Activity activity, int type, ImageView flow, View view, ElectricView electricView){

        PointF pointF0 = new PointF();
        PointF pointF1 = new PointF();
        PointF pointF2 = new PointF();
        PointF pointF3 = new PointF();

        // 贝塞尔动画
        ValueAnimator animator = new ValueAnimator();
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // The single value only gives the animator a PointF type; the evaluator ignores start and
        // end values and reads the shared points instead.
        animator.setObjectValues(new PointF(0,0));
        animator.addUpdateListener((valueAnimator) -> {
            // 获取当前动画的进度值，类型是 PointF，整个属性动画的核心就是从 ValueAnimator.getAnimatedValue() 中获取当前的属性值
            PointF p = (PointF) valueAnimator.getAnimatedValue();
            // 直接使用 setX/Y 更新 View 的坐标
            if(flow == null){
                return;
            }
            // Half the icon width is subtracted from both x and y, which centers the icon on the
            // curve point when the icon is square. Integer division truncates, so a 41 px icon
            // shifts by 20.
            int width = flow.getWidth()/2;
            flow.setX(p.x - width);
            flow.setY(p.y - width);
        });
        animator.setEvaluator((fraction, startValue, endValue) ->
                BezierUtils.cubicBezier(fraction, pointF0, pointF1, pointF2, pointF3));

        // Posting defers the geometry until the view has been laid out, so getLeft, getTop and
        // getWidth are real; until this runs, all four points stay at (0,0).
        view.post(()->{
            setFlowStartPoint(view, activity, type, electricView, pointF0, pointF1,pointF2,pointF3);


        });
        return animator;
    }


    private static void setFlowStartPoint(View view, Activity activity, int type, ElectricView electricView, PointF pointF0, PointF pointF1, PointF pointF2, PointF pointF3){
        // A null view or activity returns early, leaving the points at (0,0) and the line unset.
        if (view == null || activity == null) {
            return;
        }

        // Online state comes from whichever detail activity is the host; any other activity leaves
        // it false, and it only feeds setGradient in types 1 to 4.
        boolean isConnected = false;
        if(activity instanceof BaseSbpDeviceDetailActivity){
            isConnected = ((BaseSbpDeviceDetailActivity) activity).isDeviceOnline();
        }else if(activity instanceof SbvDeviceDetailActivity){
            isConnected = ((SbvDeviceDetailActivity) activity).showConnectingPopup();
        }else if(activity instanceof HpDeviceDetailActivity){
            isConnected = ((HpDeviceDetailActivity) activity).isOnline();
        }

        float x0 = 0, y0 = 0, x1 = 0, y1 = 0, x2 = 0, y2= 0, x3 = 0, y3= 0;
        // Types 1 and 3 hang below the view and 2 and 4 rise above it; 1 and 2 bend right while 3
        // and 4 bend left. Types 5 and 6 run sideways then down from the left and right edges, 7
        // is a straight vertical line, and any other type leaves everything at zero.
        switch (type){
            case 1:   //交流输入
                //起点
                x0 = view.getLeft() + (view.getWidth() / 2);
                // The start sits dp_8 above the view's bottom edge, and the (int) cast drops any
                // fractional pixel of that dimension.
                y0 = (view.getBottom() - (int)activity.getResources().getDimension(R.dimen.dp_8));
                LogUtils.logInfo("AC 输入电流起点坐标：x0="+x0+"，y0="+y0);
                //控制点1
                x1 = x0;
                y1 = y0 + activity.getResources().getDimension(R.dimen.dp_52);
                //控制点2
                x2 = x0 + activity.getResources().getDimension(R.dimen.dp_40);
                y2 = y0 + activity.getResources().getDimension(R.dimen.dp_43);
                //终点
                x3 = x0 + activity.getResources().getDimension(R.dimen.dp_77);
                y3 = y0 + activity.getResources().getDimension(R.dimen.dp_43);
                electricView.setPoints(x0,y0,x1,y1,x2,y2,x3,y3);
                electricView.setGradient(isConnected,false);
                pointF0.set(x0,y0);
                pointF1.set(x1,y1);
                pointF2.set(x2,y2);
                pointF3.set(x3,y3);
                break;
            case 2:   //交流输出
                //起点
                x0 = view.getLeft() + (view.getWidth() / 2);
                y0 = view.getTop() + activity.getResources().getDimension(R.dimen.dp_8);
                LogUtils.logInfo("AC 输出电流起点坐标：x0="+x0+"，y0="+y0);
                //控制点1,
                x1 = x0;
                y1 = y0 - activity.getResources().getDimension(R.dimen.dp_52);
                //控制点2
                x2 = x0 + activity.getResources().getDimension(R.dimen.dp_40);
                y2 = y0 - activity.getResources().getDimension(R.dimen.dp_43);
                //终点
                x3 = x0 + activity.getResources().getDimension(R.dimen.dp_77);
                y3 = y0 - activity.getResources().getDimension(R.dimen.dp_43);

                // Output types pass the points in reverse to both the ElectricView and the
                // animator, so the line and the icon run from the far end toward the view. The
                // second setGradient argument is true only in these two cases.
                electricView.setPoints(x3,y3,x2,y2,x1,y1,x0,y0);
                electricView.setGradient(isConnected,true);
                // 输出方向：动画从终点向起点移动
                pointF0.set(x3,y3);
                pointF1.set(x2,y2);
                pointF2.set(x1,y1);
                pointF3.set(x0,y0);
                break;
            case 3:   //直流输入
                //起点
                x0 = view.getLeft() + (view.getWidth() / 2);
                y0 = (view.getBottom() - activity.getResources().getDimension(R.dimen.dp_8));
                LogUtils.logInfo("DC 输入电流起点坐标：x0="+x0+"，y0="+y0);
                //控制点1
                x1 = x0;
                y1 = y0 + activity.getResources().getDimension(R.dimen.dp_52);
                //控制点2
                x2 = x0 - activity.getResources().getDimension(R.dimen.dp_40);
                y2 = y0 + activity.getResources().getDimension(R.dimen.dp_43);
                //终点
                x3 = x0 - activity.getResources().getDimension(R.dimen.dp_77);
                y3 = y0 + activity.getResources().getDimension(R.dimen.dp_43);

                electricView.setPoints(x0,y0,x1,y1,x2,y2,x3,y3);
                electricView.setGradient(isConnected,false);
                pointF0.set(x0,y0);
                pointF1.set(x1,y1);
                pointF2.set(x2,y2);
                pointF3.set(x3,y3);
                break;
            case 4:   //直流输出
                //起点
                x0 = view.getLeft() + (view.getWidth() / 2);
                y0 = view.getTop() + activity.getResources().getDimension(R.dimen.dp_8);
                LogUtils.logInfo("DC 输出电流起点坐标：x0="+x0+"，y0="+y0);
                //控制点1
                x1 = x0;
                y1 = y0 - activity.getResources().getDimension(R.dimen.dp_52);
                //控制点2
                x2 = x0 - activity.getResources().getDimension(R.dimen.dp_40);
                y2 = y0-activity.getResources().getDimension(R.dimen.dp_43);
                //终点
                x3 = x0 - activity.getResources().getDimension(R.dimen.dp_77);
                y3 = y0 - activity.getResources().getDimension(R.dimen.dp_43);

                electricView.setPoints(x3,y3,x2,y2,x1,y1,x0,y0);
                electricView.setGradient(isConnected,true);
                // 输出方向：动画从终点向起点移动
                pointF0.set(x3,y3);
                pointF1.set(x2,y2);
                pointF2.set(x1,y1);
                pointF3.set(x0,y0);
                break;
            case 5:
                //起点
                x0 = view.getLeft() + (int)activity.getResources().getDimension(R.dimen.dp_90) - (int)activity.getResources().getDimension(R.dimen.dp_9);
                y0 = view.getTop() + (view.getHeight() / 2);
                LogUtils.logInfo("AC 输入电流起点坐标：x0="+x0+"，y0="+y0);
                //控制点1
                x1 = x0 + activity.getResources().getDimension(R.dimen.dp_74);
                y1 = y0;
                //控制点2
                x2 = x0 + activity.getResources().getDimension(R.dimen.dp_61);
                y2 = y0 ;
                //终点
                x3 = x0 + activity.getResources().getDimension(R.dimen.dp_61);
                y3 = y0 + activity.getResources().getDimension(R.dimen.dp_135);

                electricView.setPoints(x0,y0,x1,y1,x2,y2,x3,y3);
                pointF0.set(x0,y0);
                pointF1.set(x1,y1);
                pointF2.set(x2,y2);
                pointF3.set(x3,y3);
                break;
            case 6:
                //起点
                x0 = view.getRight() - (int)activity.getResources().getDimension(R.dimen.dp_90) + (int)activity.getResources().getDimension(R.dimen.dp_9);
                y0 = view.getTop() + (view.getHeight() / 2);
                LogUtils.logInfo("DC 输入电流起点坐标：x0="+x0+"，y0="+y0);
                //控制点1
                x1 = x0 - activity.getResources().getDimension(R.dimen.dp_74);
                y1 = y0;
                //控制点2
                x2 = x0 - activity.getResources().getDimension(R.dimen.dp_62);
                y2 = y0 ;
                //终点
                x3 = x0 - activity.getResources().getDimension(R.dimen.dp_62);
                y3 = y0 + activity.getResources().getDimension(R.dimen.dp_135);

                electricView.setPoints(x0,y0,x1,y1,x2,y2,x3,y3);
                pointF0.set(x0,y0);
                pointF1.set(x1,y1);
                pointF2.set(x2,y2);
                pointF3.set(x3,y3);
                break;
            case 7: //交流输出
                //起点
                x0 = view.getLeft() + (view.getWidth() / 2);
                // The start is dp_90 minus dp_9 above the view's bottom and the end is dp_94
                // higher on the same x, so the curve is a vertical line.
                y0 = view.getBottom() - activity.getResources().getDimension(R.dimen.dp_90) + activity.getResources().getDimension(R.dimen.dp_9);
                LogUtils.logInfo("AC 输出电流起点坐标：x0="+x0+"，y0="+y0);
                //控制点1
                x1 = x0;
                y1 = y0 - activity.getResources().getDimension(R.dimen.dp_20);
                //控制点2
                x2 = x0;
                y2 = y0 - activity.getResources().getDimension(R.dimen.dp_40);
                //终点
                x3 = x0;
                y3 = y0 - activity.getResources().getDimension(R.dimen.dp_94);

                // The ElectricView is given the start y, truncated to int, through
                // setMeasuredHeight; the reversed points then make the icon move down from y3 to
                // the start.
                electricView.setMeasuredHeight((int)y0);
                electricView.setPoints(x0, y3, x0, y2, x0, y1, x0, y0);
                // 动画从上方终点向起点移动
                pointF0.set(x0,y3);
                pointF1.set(x0,y2);
                pointF2.set(x0,y1);
                pointF3.set(x0,y0);
                break;
        }
    }

    /**
     * Any start still queued for this animator is removed first, so repeated calls never stack
     * starts and an off call withdraws a start that has not run. view must be non-null whenever
     * active is true or a start is queued, and flow must be non-null whenever active is false.
     */
    public static void setFlowActive(boolean active, View view, ValueAnimator animator, ImageView flow){
        if (animator == null) {
            return;
        }
        Runnable pending = PENDING_STARTS.remove(animator);
        if (pending != null) {
            view.removeCallbacks(pending);
        }
        if (active) {
            // 确保view已加载完成
            Runnable start = () -> {
                PENDING_STARTS.remove(animator);
                startFlowAnimation(view, animator, flow);
            };
            PENDING_STARTS.put(animator, start);
            view.post(start);

        } else {
            flow.setVisibility(View.GONE);
            animator.cancel();

        }
    }

    private static void startFlowAnimation(View view,  ValueAnimator animator, ImageView flow){
        if (view == null) {
            return;
        }
        // The isRunning check keeps a second start from resetting an animation that is already in
        // progress.
        if (!animator.isRunning()) {
            flow.setVisibility(View.VISIBLE);
            animator.start();
        }
    }



}
