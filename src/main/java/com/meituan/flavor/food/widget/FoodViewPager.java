/*
 * A ViewPager whose swiping can be switched off: while pagingEnabled is false, both touch handling
 * and touch interception return false, so a swipe neither turns pages nor is taken from child
 * views. Each touch entry point builds an AspectJ join point from a static part that the class
 * initializer prepares. It then runs its body through a static around-advice method that catches
 * any Throwable. The bodies also catch IllegalArgumentException thrown by the ViewPager superclass
 * and return false. Both constructors set pagingEnabled to true, and after that only
 * setPagingEnabled changes it.
 */
package com.meituan.flavor.food.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.aspect.TouchEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class FoodViewPager extends ViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled in by ajc$preClinit during class initialization and reused for every onTouchEvent
     * call; ajc$tjp_1 plays the same role for onInterceptTouchEvent.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    /**
     * When false, the pager ignores swipes entirely.
     */
    private boolean pagingEnabled;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b6cc9913658094c7296ac931197fd20e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "b6cc9913658094c7296ac931197fd20e", new Class[0], Void.TYPE);
        } else {
            // This has to run before any touch event arrives, because both touch entry points pass
            // the static parts it sets to Factory.makeJP.
            ajc$preClinit();
        }
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("FoodViewPager.java", FoodViewPager.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onTouchEvent", "com.meituan.flavor.food.widget.FoodViewPager", "android.view.MotionEvent", "ev", "", "boolean"), 25);
        ajc$tjp_1 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onInterceptTouchEvent", "com.meituan.flavor.food.widget.FoodViewPager", "android.view.MotionEvent", "ev", "", "boolean"), 38);
    }

    public FoodViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "11ace6da35fbe781bc11e7f85648a5fa", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "11ace6da35fbe781bc11e7f85648a5fa", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            // Paging is on by default; without this assignment the field would stay false and the
            // pager would never swipe until setPagingEnabled(true) was called.
            this.pagingEnabled = true;
        }
    }

    public FoodViewPager(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "0ecee38baef04af8afa140cc30e01059", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "0ecee38baef04af8afa140cc30e01059", new Class[]{Context.class}, Void.TYPE);
        } else {
            this.pagingEnabled = true;
        }
    }

    @Override // android.support.v4.view.ViewPager
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (PatchProxy.isSupport(new Object[]{motionEvent}, this, changeQuickRedirect, false, "ff78ebf10df795a44ad5e408f90e67c9", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{motionEvent}, this, changeQuickRedirect, false, "ff78ebf10df795a44ad5e408f90e67c9", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // The join point records this view as both this and target, with the event as its single
        // argument; the advice later reads the event back from getArgs()[0].
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, motionEvent);
        // The result comes from the advice, which runs onTouchEventBody and supplies a fallback if
        // that throws.
        return onTouchEventAdvice(this, motionEvent, joinPoint, TouchEventAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @Override // android.support.v4.view.ViewPager
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (PatchProxy.isSupport(new Object[]{motionEvent}, this, changeQuickRedirect, false, "953de79b284f7f2984bc4101cf6d3ad7", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{motionEvent}, this, changeQuickRedirect, false, "953de79b284f7f2984bc4101cf6d3ad7", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, motionEvent);
        return onInterceptTouchEventAdvice(this, motionEvent, joinPoint, TouchEventAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private boolean onTouchEventBody(MotionEvent motionEvent, JoinPoint joinPoint) {
        // With paging off, returning false tells the parent the event was not consumed, so no drag
        // starts.
        if (this.pagingEnabled) {
            try {
                return super.onTouchEvent(motionEvent);
            } catch (IllegalArgumentException e) {
                // An IllegalArgumentException from the superclass is printed and the event treated
                // as unhandled, so the error does not propagate out of touch dispatch.
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    private boolean onInterceptTouchEventBody(MotionEvent motionEvent, JoinPoint joinPoint) {
        // With paging off the pager never intercepts, so children receive every touch, including
        // horizontal drags.
        if (this.pagingEnabled) {
            try {
                return super.onInterceptTouchEvent(motionEvent);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    // Woven around-advice: runs the body and falls back to a default result if it throws.
    private static final boolean onTouchEventAdvice(FoodViewPager foodViewPager, MotionEvent motionEvent, JoinPoint joinPoint, TouchEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            // The event comes from the join point's arguments, not the motionEvent parameter; both
            // refer to the same object because the entry point handed it to makeJP.
            return Conversions.booleanValue(foodViewPager.onTouchEventBody((MotionEvent) proceedingJoinPoint.getArgs()[0], proceedingJoinPoint));
        } catch (Throwable unused) {
            // Any other failure reports the touch as consumed (true), unlike the interception
            // path, which falls back to false.
            return true;
        }
    }

    private static final boolean onInterceptTouchEventAdvice(FoodViewPager foodViewPager, MotionEvent motionEvent, JoinPoint joinPoint, TouchEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return Conversions.booleanValue(foodViewPager.onInterceptTouchEventBody((MotionEvent) proceedingJoinPoint.getArgs()[0], proceedingJoinPoint));
        } catch (Throwable unused) {
            // On failure the pager declines to intercept, leaving the gesture with its children.
            return false;
        }
    }

    /**
     * Only stores the flag; the next touch or intercept call reads it, and no page change or
     * redraw is triggered here.
     */
    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }
}
