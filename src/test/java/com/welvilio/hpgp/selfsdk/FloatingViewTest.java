/*
 * Robolectric tests drive SelfSdkBaseSupport's floating view through its public calls and read the
 * results back from the shadow window manager: the window's place, its visibility, whether a tap
 * reaches the registered listener, and the place saved in SelfSdkPreference. setUp resets the
 * singleton and builds a new activity, and tearDown destroys the view so that no window outlives a
 * test.
 */
package com.welvilio.hpgp.selfsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.fgwan.library.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class FloatingViewTest {
    private Activity activity;
    private SelfSdkBaseSupport support;

    @Before
    public void setUp() throws Exception {
        // each test is a fresh process: the singleton must not keep the previous test's window manager
        java.lang.reflect.Field inst = SelfSdkBaseSupport.class.getDeclaredField("_inst");
        inst.setAccessible(true);
        // A null target works here only because the field is static.
        inst.set(null, null);
        support = SelfSdkBaseSupport.inst();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Runs even when a test has already destroyed the view, as the second test does.
        support.destroyFlowView(activity);
    }

    /** The floating view among the windows, or null. */
    private View flowView() {
        WindowManager wm = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // Only views added through the application context's window manager show up here.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        View found = null;
        for (View v : views) {
            if (v.findViewById(R.id.llFlowViewAccount) != null) {
                // Fails if two windows hold the account layout, which catches a window left over
                // from an earlier create.
                assertNull("one floating view at most", found);
                found = v;
            }
        }
        return found;
    }

    private static WindowManager.LayoutParams place(View view) {
        return (WindowManager.LayoutParams) view.getLayoutParams();
    }

    private static void touch(View v, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void dragMovesAndSavesThePlaceAndATapReachesTheRegisteredListener() {
        final int[] clicks = {0};
        support.registerFlowViewAccountOnClickListener(v -> clicks[0]++);
        support.createFlowView(activity, 30, 40, 0);
        View view = flowView();
        assertNotNull(view.findViewById(R.id.imageViewFlowView));
        assertEquals(30, place(view).x);
        assertEquals(40, place(view).y);

        View layout = view.findViewById(R.id.llFlowViewAccount);
        touch(layout, MotionEvent.ACTION_DOWN, 10, 10);
        touch(layout, MotionEvent.ACTION_MOVE, 110, 60);
        touch(layout, MotionEvent.ACTION_UP, 110, 60);
        // Down at (10,10) and move to (110,60) give a shift of (100,50), so the start (30,40)
        // becomes (130,90).
        assertEquals(130, place(view).x);
        assertEquals(90, place(view).y);
        assertEquals(new Point(130, 90), SelfSdkPreference.loadFlowViewPosition(activity));
        // A drag must not count as a click.
        assertEquals(0, clicks[0]);

        touch(layout, MotionEvent.ACTION_DOWN, 5, 5);
        // Down and up at the same point with no move count as one tap.
        touch(layout, MotionEvent.ACTION_UP, 5, 5);
        assertEquals(1, clicks[0]);
    }

    @Test
    public void negativePlaceGivesTheDefaultAndASavedPlaceWins() {
        support.createFlowView(activity, -1, 40, 0);
        // One negative coordinate is enough for both to become 100, even though y was 40.
        assertEquals(100, place(flowView()).x);
        assertEquals(100, place(flowView()).y);
        support.destroyFlowView(activity);

        // A saved place takes precedence over the 30,40 passed to createFlowView.
        SelfSdkPreference.saveFlowViewPosition(activity, 7, 8);
        support.createFlowView(activity, 30, 40, 0);
        assertEquals(7, place(flowView()).x);
        assertEquals(8, place(flowView()).y);
    }

    @Test
    public void showHidesAndDestroyRemovesSoTheNextCreateAddsAFreshView() {
        support.createFlowView(activity, 30, 40, 0);
        View first = flowView();
        support.showFlowView(false);
        // Hiding leaves the view INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, first.getVisibility());
        support.showFlowView(true);
        assertEquals(View.VISIBLE, first.getVisibility());

        support.destroyFlowView(activity);
        assertNull(flowView());
        support.createFlowView(activity, 30, 40, 0);
        // After destroy, create adds a new view instead of re-adding the old one.
        assertNotSame(first, flowView());
    }
}
