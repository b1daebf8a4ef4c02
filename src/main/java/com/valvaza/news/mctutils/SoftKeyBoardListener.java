/*
 * Watches the decor view's visible window height on every global layout pass and turns large
 * height changes into keyboard shown and hidden callbacks. The first pass only records a baseline.
 * After that, a drop of more than 200 pixels reports shown, a rise of more than 200 reports
 * hidden, and the baseline moves only when one of these fires.
 */
package com.valvaza.news.mctutils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyBoardListener {
    private View decorView;
    /**
     * 0 means no baseline yet; the first layout pass only stores the height.
     */
    int previousHeight;

    public interface KeyBoardChangeListener
    {
        void onKeyboardShown(int height);
        void onKeyboardHidden(int height);
    }

    private KeyBoardChangeListener listener;
    /**
     * Only this factory sets a listener, since the setter is private; an instance built with the
     * public constructor measures heights but never reports them.
     */
    public static void attach(Activity activity, KeyBoardChangeListener listener)
    {
        new SoftKeyBoardListener(activity).setOnSoftKeyBoardChangeListener(listener);
    }


    public SoftKeyBoardListener(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                Rect r = new Rect();
                //获取当前窗口实际的可见区域
                decorView.getWindowVisibleDisplayFrame(r);
                int height = r.height();
                System.out.println(""+height);
                if(previousHeight ==0)
                {
                    //如果上一次高度为0，则将当前高度赋值给上一次高度，不进行对比
                    previousHeight = height;
                    return;
                }
                if(previousHeight == height)
                {
                    //高度没变化，就不进行下面的逻辑判断了
                    return;
                }
                // Example: a baseline of 1800 and a height of 1000 report shown with 800. A change
                // to 1700 reports nothing and keeps 1800 as the baseline, so small steps are
                // always measured against the older height.
                if(previousHeight - height > 200)
                {
                    //原始高度，减去变化后的高度，大于200，就说明键盘弹起
                    if(listener!=null)
                    {
                        listener.onKeyboardShown(previousHeight - height);
                    }
                    //更新高度
                    previousHeight = height;
                }
                else if(height -  previousHeight > 200 )
                {
                     if(listener!=null)
                          listener.onKeyboardHidden(height - previousHeight);
                    //收起键盘
                     previousHeight = height;
                }

            }
        });
    }

    private void setOnSoftKeyBoardChangeListener(KeyBoardChangeListener listener)
    {
        this.listener = listener;
    }
}
