// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), not served by any registry
// here: a container around one list. Dragging down while the list cannot scroll up fires onRefresh,
// dragging up while it cannot scroll down fires onLoadmore; finishRefresh()/finishLoadmore() end
// that state. No new pull starts while one is still unfinished.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    /** Finger travel, in dp, that a pull needs before release to fire. */
    private static final int TRIGGER_DP = 60;

    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int pulling;
    private final int touchSlop;
    private final float trigger;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = TRIGGER_DP * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        loading = false;
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = 0;
                super.dispatchTouchEvent(event);
                // Keep receiving the gesture even when no child takes it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pulling == 0 && !refreshing && !loading) {
                    if (dy > touchSlop && refreshListener != null && !canScroll(this, -1)) {
                        pulling = 1;
                    } else if (dy < -touchSlop && loadmoreListener != null && !canScroll(this, 1)) {
                        pulling = -1;
                    }
                    if (pulling != 0) {
                        // From here on the gesture is ours: the list gets a cancel.
                        MotionEvent cancel = MotionEvent.obtain(event);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (pulling != 0) {
                    moveChildren(pulling > 0 ? Math.max(dy, 0) / 2 : Math.min(dy, 0) / 2);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling != 0) {
                    int direction = pulling;
                    pulling = 0;
                    moveChildren(0);
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && dy * direction >= trigger) {
                        if (direction > 0) {
                            refreshing = true;
                            refreshListener.onRefresh(this);
                        } else {
                            loading = true;
                            loadmoreListener.onLoadmore(this);
                        }
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private void moveChildren(float offset) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    /** True when the view, or any shown view inside it, can still scroll that way. */
    private static boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScroll(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
