/*
 * Robolectric tests of PaymentDialogView at xhdpi. They check the body's layout size in payment
 * and non-payment mode across portrait and landscape, where the overlays and close button land
 * after a full layout pass, and whether the spinner's start angle keeps changing. show() attaches
 * a view to a started activity and idles the main looper, so layout has run before anything is
 * measured. assertSize reads only the layout params of a view that is never attached. The spinner
 * tests pause the choreographer, so animation frames follow the fake clock that advance() moves.
 */
package com.garvevio.opensdk.view;

import static android.os.Looper.getMainLooper;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

/** At xhdpi, one dp is two pixels. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class PaymentDialogViewTest {
    /**
     * Idling the main looper runs the pending measure and layout, so sizes and positions read
     * afterwards are laid-out pixels rather than zero.
     */
    private static PaymentDialogView show(boolean isPayment) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PaymentDialogView view = new PaymentDialogView(activity, isPayment);
        activity.setContentView(view);
        shadowOf(getMainLooper()).idle();
        return view;
    }

    /**
     * Builds a fresh view on each call, so a qualifier change made before the call is picked up.
     */
    private static void assertSize(int width, int height, boolean isPayment) {
        ViewGroup.LayoutParams params = new PaymentDialogView(RuntimeEnvironment.getApplication(), isPayment)
                .getRelativeLayout().getLayoutParams();
        assertEquals(width, params.width);
        assertEquals(height, params.height);
    }

    @Test
    public void bodySizeFollowsModeAndOrientation() {
        assertSize(MATCH_PARENT, MATCH_PARENT, true);
        // A non-payment body in portrait is 300dp by 458dp, which is 600 by 916 pixels at two
        // pixels per dp.
        assertSize(600, 916, false);
        // "+land" adds landscape to the current qualifiers, so the views built below use the new
        // configuration.
        RuntimeEnvironment.setQualifiers("+land");
        // 1040 pixels is 520dp wide.
        assertSize(1040, MATCH_PARENT, true);
        assertSize(600, 600, false);
    }

    @Test
    public void paymentOverlaysCoverTheBottom290dp() {
        PaymentDialogView view = show(true);
        int rootHeight = view.getRelativeLayout().getHeight();
        // The error overlay starts hidden, so it is shown and laid out again before its height is
        // read.
        view.getLayoutError().setVisibility(View.VISIBLE);
        shadowOf(getMainLooper()).idle();
        for (View overlay : new View[]{view.getPbBar(), view.getLayoutError()}) {
            // 580 pixels is 290dp, and a bottom equal to the body's height puts each overlay flush
            // with the bottom edge.
            assertEquals(580, overlay.getHeight());
            assertEquals(rootHeight, overlay.getBottom());
        }
    }

    @Test
    public void startsWithErrorHiddenAndCloseAtTopRight() {
        PaymentDialogView view = show(false);
        assertEquals(View.GONE, view.getLayoutError().getVisibility());
        View close = view.getClose();
        assertEquals(0, close.getTop());
        assertEquals(view.getRelativeLayout().getWidth(), close.getRight());
        // 80 by 96 pixels is 40dp by 48dp; a top of 0 and a right edge equal to the body's width
        // place it in the top-right corner.
        assertEquals(80, close.getWidth());
        assertEquals(96, close.getHeight());
    }

    @Test
    public void spinnerTurnsOnlyWhileShownAndAttached() {
        // Frames then come as the clock moves, instead of running each animation to its end at once.
        ShadowChoreographer.setPaused(true);
        PaymentDialogView view = show(true);
        // The spinner is taken as the first child of the pbBar container.
        CircleProgressBar bar = (CircleProgressBar) ((ViewGroup) view.getPbBar()).getChildAt(0);
        assertTurns(bar, true);

        // Hiding the container must stop the angle from changing.
        view.getPbBar().setVisibility(View.GONE);
        assertTurns(bar, false);

        view.getPbBar().setVisibility(View.VISIBLE);
        assertTurns(bar, true);

        ((ViewGroup) view.getParent()).removeView(view);
        // Detaching the whole dialog while the bar stays visible must also stop it.
        assertTurns(bar, false);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void spinnerTurnsAboutItsRingInWideRoom() {
        // The bar is measured 200 wide by 100 high, then drawn at a start angle of 90 onto a 100
        // by 100 bitmap.
        CircleProgressBar bar = new CircleProgressBar(RuntimeEnvironment.getApplication());
        bar.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY));
        bar.setStartAngle(90);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        bar.onDraw(canvas);
        float[] centre = {50, 50};
        // After onDraw, the canvas matrix must map the point (50, 50) to itself, to within 0.01
        // pixel.
        canvas.getMatrix().mapPoints(centre);
        assertEquals(50, centre[0], 0.01);
        assertEquals(50, centre[1], 0.01);
    }

    /**
     * The first advance lets the previous step take effect, and only the second 250ms window is
     * compared, so a pause or detach is judged just on frames after it.
     */
    private static void assertTurns(CircleProgressBar bar, boolean turns) {
        advance();
        float before = bar.getStartAngle();
        advance();
        assertEquals(turns, bar.getStartAngle() != before);
    }

    /** 250ms in short steps: one long step runs no animation frame. */
    private static void advance() {
        // Five 50ms idles make up the 250ms.
        for (int i = 0; i < 5; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
