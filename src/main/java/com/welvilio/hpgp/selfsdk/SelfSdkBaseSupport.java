/*
 * Keeps one shared instance that holds a parameter bundle and manages a floating account button
 * drawn as an overlay window. createFlowView inflates and adds the view once, places it at the
 * saved position or at the given coordinates, and saves the position after each drag.
 * destroyFlowView removes the view, so a later createFlowView builds it again. Clicks go to
 * whatever listener is registered at click time, and showFlowView only toggles the visibility of
 * an existing view.
 */
package com.welvilio.hpgp.selfsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.fgwan.library.R;
import com.welvilio.hpgp.selfsdk.activity.FlowViewAccountLayout;

public class SelfSdkBaseSupport {
	private static final int DEFAULT_FLOWVIEW_X = 100;
	private static final int DEFAULT_FLOWVIEW_Y = 100;
	
	private Bundle params = new Bundle();
	
	private WindowManager windowManager;
	private View flowViewAccount;
	private View.OnClickListener onFlowViewAccountClicked;
	
	private static SelfSdkBaseSupport _inst = null;
	/**
	 * Created on the first call and reused afterwards.
	 */
	public static SelfSdkBaseSupport inst() {
		if (_inst == null) {
			_inst = new SelfSdkBaseSupport();
		}
		return _inst;
	}
	
    public Bundle getParams () {
    	return params;
    }
    
    /**
     * Replaces the whole contents with the given bundle's entries, while setParam adds or
     * overwrites a single string.
     */
    public void setParams(Bundle bundle) {
    	params.clear();
    	params.putAll(bundle);
    }
    
    public void setParam(String name, String value) {
    	params.putString(name, value);
    }
    
	/**
	 * The context must be an Activity because it is cast. Calling again while the view exists only
	 * changes the image when resid is positive; the window and its position stay as they are.
	 */
	public void createFlowView(final Context context, int x, int y, int resid) {
		Activity act = (Activity) context;
		LayoutInflater inflater = LayoutInflater.from(act.getApplicationContext());
		boolean viewExists = true; // 视图存在标志位
		if (flowViewAccount == null) {
			viewExists = false;
			flowViewAccount = inflater.inflate(R.layout.hpgp_selfsdk_flow_view, null);
		}
		if (resid > 0) {
	    	// 允许第一次调用时就设置IMAGE
			ImageView iv = flowViewAccount.findViewById(R.id.imageViewFlowView);
			iv.setImageResource(resid);
		}
		if (windowManager == null) {
			windowManager = (WindowManager) act.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		}
		if (!viewExists) {
			WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
			// A system alert overlay that takes no focus and, being not touch modal, lets touches
			// outside it reach the windows behind. Left-top gravity makes x and y offsets from the
			// top-left corner.
			wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;  
			wmParams.format = PixelFormat.RGBA_8888;
			wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
			wmParams.gravity = Gravity.LEFT | Gravity.TOP;
			wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
			wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			
			Point p = SelfSdkPreference.loadFlowViewPosition(context);
			// A saved position wins over the arguments. Otherwise a negative x or y resets both to
			// 100, 100: for example (-1, 50) becomes (100, 100), while (30, 40) is used as given.
			if (p == null) {
				// 如果参数不合法, 则使用默认位置
				if (x < 0 || y < 0) {
					x = DEFAULT_FLOWVIEW_X;
					y = DEFAULT_FLOWVIEW_Y;
				}
				wmParams.x = x;
				wmParams.y = y;
			} else {
				wmParams.x = p.x;
				wmParams.y = p.y;
			}
			windowManager.addView(flowViewAccount, wmParams);
			
			FlowViewAccountLayout layout = flowViewAccount.findViewById(R.id.llFlowViewAccount);
			// The layout keeps wmParams so dragging can update the window position; the end of a
			// drag is saved for the next creation, through the application so that the view keeps
			// no activity.
			layout.setWindowManagerLayoutParams(wmParams);
			final Context appContext = act.getApplicationContext();
			layout.setOnDragFinishListener(new FlowViewAccountLayout.OnDragFinishListener() {
				@Override
				public void onDragFinish(int x, int y) {
					SelfSdkPreference.saveFlowViewPosition(appContext, x, y);
				}
			});
			// The wrapper reads onFlowViewAccountClicked on each click, so a listener registered
			// after creation, or replaced later, still takes effect.
			layout.setmOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onFlowViewAccountClicked != null) {
						onFlowViewAccountClicked.onClick(v);
					}
				}
			});
		}
		
	}
	
	public void registerFlowViewAccountOnClickListener(View.OnClickListener l) {
		onFlowViewAccountClicked = l;
	}
	
	public void destroyFlowView(Context context) {
		Activity act = (Activity) context;
		if (windowManager == null) {
			windowManager = (WindowManager) act.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		}
		// Clearing the field lets the next createFlowView inflate and add a fresh view.
		if (flowViewAccount != null) {
			windowManager.removeView(flowViewAccount);
			flowViewAccount = null;
		}
	}
	
	public void showFlowView(boolean isshow) {
		if (flowViewAccount != null) {
			if (isshow) {
				flowViewAccount.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE hides the view but keeps its overlay window in place.
				flowViewAccount.setVisibility(View.INVISIBLE);
			}
		}
	}
}
