/*
 * Turns touches on the floating view into window moves or a click. ACTION_DOWN records the raw
 * pointer and the window's origin, ACTION_MOVE shifts the window by the pointer's offset once it
 * passes the touch slop, and ACTION_UP reports either the drag's end position or a click.
 */
package com.welvilio.hpgp.selfsdk.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * Root of the floating account view: a drag moves its window, a tap without a drag is a click.
 */
public class FlowViewAccountLayout extends LinearLayout {

	public interface OnDragFinishListener {
		void onDragFinish(int x, int y);
	}

	private WindowManager.LayoutParams wmParams;
	private OnDragFinishListener onDragFinishListener;
	private View.OnClickListener mOnClickListener;
	private float downX;
	private float downY;
	private int startX;
	private int startY;
	private boolean dragging;

	public FlowViewAccountLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setWindowManagerLayoutParams(WindowManager.LayoutParams params) {
		this.wmParams = params;
	}

	public void setOnDragFinishListener(OnDragFinishListener listener) {
		this.onDragFinishListener = listener;
	}

	public void setmOnClickListener(View.OnClickListener listener) {
		this.mOnClickListener = listener;
	}

	/**
	 * Claims every touch, so child views never get them and this layout alone decides between tap
	 * and drag.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getRawX();
			downY = event.getRawY();
			startX = wmParams == null ? 0 : wmParams.x;
			startY = wmParams == null ? 0 : wmParams.y;
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			int dx = (int) (event.getRawX() - downX);
			int dy = (int) (event.getRawY() - downY);
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			// Once dragging is set it stays set, so a pointer that drifts back inside the slop
			// still moves the window; with slop 8, a pointer 10 px right of the press moves a
			// window at x 100 to 110. With no wmParams nothing moves and the gesture ends as a
			// click.
			if (wmParams != null && (dragging || Math.abs(dx) > slop || Math.abs(dy) > slop)) {
				dragging = true;
				wmParams.x = startX + dx;
				wmParams.y = startY + dy;
				WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
				// Applies the changed x and y to the window holding this view.
				wm.updateViewLayout(getRootView(), wmParams);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				if (onDragFinishListener != null) {
					// dragging is only set while wmParams is present, so this read has params.
					onDragFinishListener.onDragFinish(wmParams.x, wmParams.y);
				}
			} else if (mOnClickListener != null) {
				mOnClickListener.onClick(this);
			}
			// Reset so the next gesture starts as a possible click.
			dragging = false;
			break;
		}
		// True for every action, so the rest of the gesture keeps coming here.
		return true;
	}
}
