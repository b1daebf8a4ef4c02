/*
 * Timer task that runs one step of the wheel's inertial scroll each time it fires. On the first
 * run it caps the starting velocity at ±2000. Each step moves the wheel's total scroll offset by a
 * hundredth of the current velocity. When looping is off, it also pins the offset between the
 * first and last items. It then moves the velocity 20 closer to zero and posts message 1000 to
 * redraw. Once the velocity's magnitude is 20 or less, it cancels the wheel's scheduled future and
 * posts message 2000 instead, which WheelScrollHandler turns into a FLING smooth scroll.
 */
package com.valvaza.news.mctmine.widget.doublePicker.scroll;

import com.valvaza.news.mctmine.widget.doublePicker.WheelView.view.WheelView;

import java.util.TimerTask;

/**
 * 惯性滚动Task
 */
public final class WheelInertiaTask extends TimerTask {

    private final float initialVelocity;    //初始力度
    private final WheelView wheelView;
    private float currentVelocity;          //当前力度
    private static final float VELOCITY_LIMIT = 2000;//最大力度
    private static final float VELOCITY_MINIMUM_VALUE = 0;  //3次分支点（结束）
    private static final float VELOCITY_MAXIMUM_VALUE = 20; //3次分支点（结束）

    public WheelInertiaTask(WheelView targetView, float initialVelocity) {
        wheelView = targetView;
        this.initialVelocity = initialVelocity;
        // Integer max works as a sentinel meaning the first run has not yet settled the velocity.
        this.currentVelocity = 0x7fffffff;
    }

    @Override
    public final void run() {
        if (this.currentVelocity == 0x7fffffff) {//首次滚动力度确认
            // Example: an initial velocity of 1500 is kept as it is, while -3500 becomes -2000.
            if (Math.abs(initialVelocity) <= VELOCITY_LIMIT) {
                currentVelocity = initialVelocity;
            } else {
                if (initialVelocity > 0) {//正方向滑动
                    currentVelocity = VELOCITY_LIMIT;
                } else {
                    currentVelocity = -VELOCITY_LIMIT;//负方向滑动
                }
            }
        }
        //计算速度（无号）// 分支点3=结束
        if (Math.abs(currentVelocity) >= VELOCITY_MINIMUM_VALUE && Math.abs(currentVelocity) <= VELOCITY_MAXIMUM_VALUE) {
            // The inertia phase ends here, and the 2000 code hands control back to the wheel's own
            // smooth scroll.
            wheelView.cancelFuture();
            wheelView.getHandler().sendEmptyMessage(2000);
        } else {
            //计算间距/偏移量   A
            int i = (int) (currentVelocity / 100);
            //计算总滚动距离   C = C - A
            wheelView.setTotalScrollY(wheelView.getTotalScrollY() - i);
            // Example bounds: with 10 items, initPosition 3 and item height 50, the top bound is
            // -150 and the bottom bound is 300.
            if (!wheelView.isLoop()) { //不循环时限制滚动边界
                //计算每项item高度 D
                float d = wheelView.getItemHeight();
                //顶部边界
                float f = -wheelView.getInitPosition() * d;
                //底部边界
                int itemsCount = wheelView.getItemsCount();
                int initPosition = wheelView.getInitPosition();
                float c = (itemsCount - 1 - initPosition) * d;
                //接近顶部边界时，以滚动前的位置作为顶部边界
                if (wheelView.getTotalScrollY() - d * 0.25 < f) {
                    f = wheelView.getTotalScrollY() + i;
                    //接近底部边界时，以滚动前的位置作为底部边界
                } else if (wheelView.getTotalScrollY() + d * 0.25 > c) {
                    c = wheelView.getTotalScrollY() + i;
                }
                //到达顶部边界，反向回弹
                if (wheelView.getTotalScrollY() <= f) {
                    this.currentVelocity = 40f;
                    wheelView.setTotalScrollY((int) f);
                    //到达底部边界，反向回弹
                } else if (wheelView.getTotalScrollY() >= c) {
                    wheelView.setTotalScrollY((int) c);
                    this.currentVelocity = -40f;
                }
            }
            //计算当前力度
            if (currentVelocity < 0.0F) {
                this.currentVelocity = (this.currentVelocity + 20.0F);
            } else {
                this.currentVelocity = (this.currentVelocity - 20.0F);
            }
            //发送重新绘制消息
            wheelView.getHandler().sendEmptyMessage(1000);
        }
    }

}
