/*
 * Draws touch-position markers for one pointer at a time on a full-screen overlay. Callers pass
 * MotionEvents to handleTouch, which adds one Stroke per press to ripples, records its points, and
 * starts two animators that grow and fade a ring while the finger stays still. Moving past a small
 * slop stops the ring and records a trail. onDraw renders the newest stroke through drawRipple,
 * which shades it by recency and draws the ring, the smoothed trail, the icons and the stroke's
 * pointerId as text. These methods share rippleIndex, ripples and the animator fields, and init
 * must finish before any touch or draw.
 */
package com.obrevex.clickui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.obrevex.gesture.Point2;
import com.obrevex.gesture.Stroke;
import com.obrevex.playback.SpeedAnimator;
import com.obrevex.speedlib.api.AiShouYou;
import com.obrevex.util2.DensityUtil;
import com.obrevex.util2.ResourceLoader;

import java.util.ArrayList;
import java.util.List;

public class TouchRippleView extends FrameLayout {
    public int lowAlphaColor;
    /**
     * Id of the pointer being tracked, or -1 between gestures; handleTouch uses it to drop events
     * from other pointers.
     */
    public int activePointerId;
    public final List<Stroke> ripples;
    public Bitmap offscreenBitmap;
    public Canvas offscreenCanvas;
    public Paint strokePaint;
    public Paint textPaint;
    /**
     * Number of presses since the last reset; ripples.get(rippleIndex - 1) is always the newest
     * stroke, and drawRipple compares pointerId against it to pick colors.
     */
    public int rippleIndex;
    public Bitmap focusBitmap;
    public Bitmap focusClickBitmap;
    public Paint bitmapPaint;
    public SpeedAnimator fadeAnimator;
    public SpeedAnimator expandAnimator;
    public int accentColor;
    public PorterDuffXfermode xfermode;
    /**
     * Shared builder that every drawRipple call reuses and then resets.
     */
    public Path trailPath;
    public Paint offscreenPaint;
    public int midAlphaColor;
    public Paint circlePaint;
    public Activity activity;
    public Runnable releaseRunnable;
    /**
     * Press position; move deltas are measured from here, not from the previous move.
     */
    public float downX;
    public float downY;

    /**
     * Restarts numbering and rebuilds the buffer from the content view's current size, so a size
     * change is picked up here.
     */
    public void reset() {
        ripples.clear();
        rippleIndex = 0;
        refreshBuffer();
        postInvalidate();
    }

    /**
     * Rasterizes two asset icons once into 28 dp square bitmaps so drawRipple can blit them;
     * drawRipple shows focusClickBitmap while a stroke is held and focusBitmap once pressed is set
     * on lift.
     */
    public final void loadFocusBitmaps() {
        int sizePx = DensityUtil.dpToPx(activity, 28F);
        
        focusBitmap = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(focusBitmap);
        Drawable drawable = ResourceLoader.loadAssetDrawable(AiShouYou.getHostContext(), "icon_record_focus_wyss.png");
        drawable.setBounds(0, 0, sizePx, sizePx);
        drawable.draw(canvas);

        focusClickBitmap = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888);
        Canvas canvas2 = new Canvas(focusClickBitmap);
        Drawable drawable2 = ResourceLoader.loadAssetDrawable(AiShouYou.getHostContext(), "icon_record_focus_click_wyss.png");
        drawable2.setBounds(0, 0, sizePx, sizePx);
        drawable2.draw(canvas2);
    }

    public TouchRippleView(Activity activity) {
        super(activity);
        this.activity = activity;
        this.rippleIndex = 0;
        this.activePointerId = -1;
        ripples = new ArrayList<>();

        init();
    }

    /**
     * Stores the fade animator's alpha, 255 down to 51, in startIndex, which drawRipple reads as
     * the ring's alpha.
     */
    public static void setRippleAlpha(Stroke ripple, ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        ripple.startIndex = value;
    }

    /**
     * Centers the bitmap on the point: a 56 px bitmap at (100, 200) gives (72, 172, 128, 228).
     */
    public final RectF getBitmapRectAt(Bitmap bitmap, Point2 point) {
        return new RectF(point.posX - bitmap.getWidth() / 2.0f, point.posY - bitmap.getHeight() / 2.0f, point.posX + bitmap.getWidth() / 2.0f, point.posY + bitmap.getHeight() / 2.0f);
    }

    public final Rect getBitmapRect(Bitmap bitmap) {
        return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    public final void drawRipple(Canvas canvas, Stroke ripple) {
        List<Point2> points = ripple.points;
        Point2 firstPoint = points.get(0);
        Point2 lastPoint = points.get(points.size() - 1);

        // Recency shading: a pointerId equal to rippleIndex is opaque white, one less gets 0xCC,
        // and anything older gets 0x99.
        textPaint.setColor(ripple.pointerId == rippleIndex ? Color.WHITE : (ripple.pointerId == rippleIndex - 1 ? midAlphaColor : lowAlphaColor));
        bitmapPaint.setAlpha(ripple.pointerId == rippleIndex ? 0xFF : (ripple.pointerId == rippleIndex - 1 ? 0xCC : 0x99));

        Bitmap bitmap;
        if (ripple.pressed) {
            bitmap = focusBitmap;
        } else {
            bitmap = focusClickBitmap;
        }
        
        // 在最底部画半径动画
        if (ripple.endIndex > 0) {
            // endIndex holds the animated radius; it is zeroed once the finger moves past the slop
            // or lifts, so the ring only shows during a still press.
            circlePaint.setColor(Color.argb(ripple.startIndex, 248, 105, 56));
            canvas.drawCircle(firstPoint.posX, firstPoint.posY, ripple.endIndex, circlePaint);
        }

        // 滑动路径
        if (ripple.points.size() > 1 && ripple.cancelled) {
            strokePaint.setColor(ripple.pointerId == rippleIndex ? (ripple.pressed ? Color.WHITE : accentColor) : (ripple.pointerId == rippleIndex - 1 ? midAlphaColor : lowAlphaColor));
            strokePaint.setStyle(Paint.Style.STROKE);
            trailPath.moveTo(firstPoint.posX, firstPoint.posY);
            // Each segment bends toward the previous point and ends at the midpoint toward the
            // current one, which smooths the polyline; the path stops halfway to the last point.
            for (int i = 1; i < ripple.points.size(); i++) {
                Point2 prevPoint = ripple.points.get(i - 1);
                Point2 currPoint = ripple.points.get(i);
                trailPath.quadTo(prevPoint.posX, prevPoint.posY, (currPoint.posX + prevPoint.posX) / 2, (currPoint.posY + prevPoint.posY) / 2);
            }
            canvas.drawPath(trailPath, strokePaint);
            // SRC_IN with a transparent color zeroes both alpha and color wherever it paints,
            // which punches clear discs under the start and end icons so the trail does not show
            // through them. The mode is removed afterwards so that later strokes draw normally.
            strokePaint.setXfermode(xfermode);
            strokePaint.setStyle(Paint.Style.FILL);
            strokePaint.setColor(Color.TRANSPARENT);
            canvas.drawCircle(firstPoint.posX, firstPoint.posY, bitmap.getWidth() / 2F, strokePaint);
            if (ripple.pressed) {
                canvas.drawCircle(lastPoint.posX, lastPoint.posY, focusBitmap.getWidth() / 2F, strokePaint);
            }
            strokePaint.setXfermode(null);
        }
        
        // 绘制按下时的图像
        canvas.drawBitmap(bitmap, getBitmapRect(bitmap), getBitmapRectAt(bitmap, firstPoint), bitmapPaint);
        // Subtracting half of top plus bottom centers the glyphs vertically: with top -30 and
        // bottom 8, the baseline sits 11 px below the point.
        float textTopOffset = textPaint.getFontMetrics().top / 2;
        float textBottomOffset = textPaint.getFontMetrics().bottom / 2;
        // 绘制触点序号
        canvas.drawText(ripple.pointerId + "", firstPoint.posX, firstPoint.posY - textTopOffset - textBottomOffset, textPaint);

        // 绘制提起时的图像
        if (ripple.points.size() > 1 && ripple.pressed && ripple.cancelled) {
            Bitmap bitmapLast = focusBitmap;
            canvas.drawBitmap(bitmapLast, getBitmapRect(bitmapLast), getBitmapRectAt(bitmapLast, lastPoint), bitmapPaint);
            // 绘制触点序号
            canvas.drawText(ripple.pointerId + "", lastPoint.posX, lastPoint.posY - textTopOffset - textBottomOffset, textPaint);
        }
        
        // Clearing here keeps the next stroke from inheriting this path.
        trailPath.reset();
    }

    /**
     * Runs from releaseRunnable unless a move past the slop or a lift removed it first, and drops
     * the newest stroke's ring. The bounds check skips the work if ripples has been cleared.
     */
    public void releaseLastRipple() {
        if (rippleIndex > 0 && rippleIndex - 1 < ripples.size()) {
            ripples.get(rippleIndex - 1).stepCount = 1;
            ripples.get(rippleIndex - 1).endIndex = 0;
        }
        postInvalidate();
    }

    public void handleTouch(MotionEvent event) {
        // While a gesture is tracked, events whose first pointer has another id are ignored;
        // between gestures, only events with pointer id 0 at index 0 can start one.
        if (activePointerId != -1 && event.getPointerId(0) != activePointerId) {
            return;
        }
        if (activePointerId == -1 && event.findPointerIndex(0) != 0) {
            return;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                // The count is incremented before the stroke is built, so the new stroke is
                // created with the 1-based count and lands at index rippleIndex - 1.
                rippleIndex++;
                Stroke ripple = new Stroke(rippleIndex);
                ripples.add(ripple);
                downX = event.getX();
                downY = event.getY();
                ripple.points.add(new Point2(downX, downY));
                ripple.stepCount = 0;
                setRippleAnimator(ripple);
                // The delay shrinks as AiShouYou.mSpeed grows: at a speed of 2 it fires after 250
                // ms.
                postDelayed(releaseRunnable, (long) (500.0F / AiShouYou.mSpeed));
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = event.getX();
                float currentY = event.getY();
                float deltaX = currentX - downX;
                float deltaY = currentY - downY;

                // Once a stroke is released, every later move is recorded; before that, moves
                // within the slop return without a redraw.
                if (ripples.get(rippleIndex - 1).released || isMovedBeyondSlop(deltaX, deltaY)) {
                    // Crossing the ring radius gives the stroke a trail; a move between the slop
                    // and that radius sets released but not cancelled.
                    if (isBeyondRippleRadius(deltaX, deltaY)) {
                        ripples.get(rippleIndex - 1).cancelled = true;
                    }
                    ripples.get(rippleIndex - 1).released = true;
                    removeCallbacks(releaseRunnable);
                    // Ending the animators stops further radius updates, and endIndex is then
                    // zeroed in case ending wrote a final radius.
                    expandAnimator.end();
                    fadeAnimator.end();
                    ripples.get(rippleIndex - 1).endIndex = 0;
                    ripples.get(rippleIndex - 1).points.add(new Point2(currentX, currentY));
                    break;
                } else {
                    return;
                }
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                // Lifting frees the tracked pointer so the next down can start a new stroke;
                // pressed switches the start icon to focusBitmap.
                activePointerId = -1;
                ripples.get(rippleIndex - 1).pressed = true;
                removeCallbacks(releaseRunnable);
                expandAnimator.end();
                fadeAnimator.end();
                ripples.get(rippleIndex - 1).endIndex = 0;
                // Only strokes with a trail record the lift point and redraw; a plain tap returns
                // without invalidating.
                if (ripples.get(rippleIndex - 1).cancelled) {
                    ripples.get(rippleIndex - 1).points.add(new Point2(event.getX(), event.getY()));
                    break;
                }
                return;
            default:
                return;
        }
        postInvalidate();
    }

    /**
     * Compares squared distances to avoid a square root: if 28 dp is 56 px, a delta of (40, 40)
     * gives 3200 ≥ 3136 and counts as beyond.
     */
    public final boolean isBeyondRippleRadius(float deltaX, float deltaY) {
        double distance = Math.pow(deltaX, 2) + Math.pow(deltaY, 2);
        double rippleRadius = Math.pow(DensityUtil.dpToPx(activity, 28F), 2);
        return distance >= rippleRadius;
    }

    /**
     * The check runs per axis rather than by radius: (4, 4) stays inside, while (6, 0) does not.
     */
    public final boolean isMovedBeyondSlop(float deltaX, float deltaY) {
        float slop = 5.0F;
        return Math.abs(deltaX) > slop || Math.abs(deltaY) > slop;
    }

    /**
     * Fresh animators are built for each press and replace the fields, so the end() calls in
     * handleTouch reach only the newest press's pair. The ring grows from 16 dp to 28 dp while its
     * alpha fades from 255 to 51, both over a duration of 500.
     */
    private void setRippleAnimator(Stroke ripple) {
        int startRadius = DensityUtil.dpToPx(activity, 16F);
        int endRadius = DensityUtil.dpToPx(activity, 28F);
        expandAnimator = SpeedAnimator.ofIntValues(startRadius, endRadius);
        expandAnimator.setDuration(500);
        expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                onRadiusUpdate(ripple, animation);
            }
        });
        expandAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hides the ring when growth finishes, whether it ran to the end or was ended
                // early.
                ripple.endIndex = 0;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        int startAlpha = 255;
        int endAlpha = 51;
        fadeAnimator = SpeedAnimator.ofIntValues(startAlpha, endAlpha);
        fadeAnimator.setDuration(500);
        fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setRippleAlpha(ripple, animation);
            }
        });
        expandAnimator.start();
        fadeAnimator.start();
    }

    /**
     * Triggers a redraw on every frame; the fade listener does not invalidate, so this listener
     * drives the frames for both values.
     */
    public void onRadiusUpdate(Stroke ripple, ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        ripple.endIndex = value;
        postInvalidate();
    }

    public final void initPaints() {
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        // The 14 dp width with round joins and caps gives the trail a thick, rounded line.
        strokePaint.setStrokeWidth(DensityUtil.dpToPx(activity, 14F));
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setAntiAlias(true);

        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        trailPath = new Path();

        bitmapPaint = new Paint();

        textPaint = new Paint();
        textPaint.setTextSize(DensityUtil.dpToPx(activity, 12F));
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        circlePaint = new Paint();
        circlePaint.setColor(accentColor);
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
        
        midAlphaColor = Color.parseColor("#CCFFFFFF");
        lowAlphaColor = Color.parseColor("#99FFFFFF");
        accentColor = Color.parseColor("#F86938");
    }

    /**
     * Order matters: the buffer reads the content view's measured size, and the paints and bitmaps
     * must exist before the first draw. If any step throws, the exception is printed and the
     * remaining steps are skipped.
     */
    public final void init() {
        try {
            createOffscreenBuffer();
            initPaints();
            loadFocusBitmaps();

            // setWillNotDraw(false) lets this FrameLayout's onDraw run, and the software layer
            // gives the view its own bitmap, so the SRC_IN discs clear only this view's pixels.
            setWillNotDraw(false);
            setClickable(false);
            setFocusable(false);
            setFocusableInTouchMode(false);
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            releaseRunnable = () -> releaseLastRipple();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void refreshBuffer() {
        createOffscreenBuffer();
    }

    public final void createOffscreenBuffer() {
        // Sized to the activity's content view; Bitmap.createBitmap throws if that view reports a
        // zero width or height.
        offscreenBitmap = Bitmap.createBitmap(activity.findViewById(android.R.id.content).getMeasuredWidth(), activity.findViewById(android.R.id.content).getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        offscreenBitmap.setHasAlpha(true);
        offscreenCanvas = new Canvas();
        offscreenCanvas.setBitmap(offscreenBitmap);
        offscreenPaint = new Paint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
            // Once any press is recorded, only the newest stroke is drawn; the buffer and the full
            // stroke list are drawn only while rippleIndex is 0.
            if (rippleIndex > 0) {
                Stroke ripple = ripples.get(rippleIndex - 1);
                if (!ripple.points.isEmpty()) {
                    drawRipple(canvas, ripple);
                }
            } else {
                canvas.drawBitmap(offscreenBitmap, 0, 0, offscreenPaint);
                if (!ripples.isEmpty()) {
                    for (int i = 0; i < ripples.size(); i++) {
                        Stroke currentRipple = ripples.get(i);
                        if (!currentRipple.points.isEmpty()) {
                            drawRipple(canvas, currentRipple);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
