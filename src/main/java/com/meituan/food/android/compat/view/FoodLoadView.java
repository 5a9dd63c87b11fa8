/*
 * Switches a frame between three states: an inflated progress layout, an inflated error layout
 * that starts a retry when tapped, and a separately supplied content view that is hidden or shown.
 * Each show method first removes every child of the frame, so inflated layouts never stack. The
 * loading and error methods also hide the content view when it is visible. Tapping the error state
 * calls showLoading and then the retry listener, after which the caller is expected to call
 * showContent or showError.
 */
package com.meituan.food.android.compat.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.flavor.food.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FoodLoadView extends FrameLayout {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * External view whose visibility the show methods toggle. setContentView only stores it and
     * does not add it to this frame. It may be null, in which case only the frame's own layouts
     * change.
     */
    @Nullable
    public View contentView;

    /**
     * Notified after a tap on the error layout; when null, a tap only switches the frame to
     * loading.
     */
    private RetryListener retryListener;

    /**
     * Context used to inflate the progress and error layouts, stored by the three-argument
     * constructor.
     */
    private Context context;

    /**
     * Java requires the delegating this(...) call first, so this patch check runs only after the
     * whole constructor chain has finished.
     */
    public FoodLoadView(@NonNull Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "fb049c0e8bb47e85106e446fa601b278", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "fb049c0e8bb47e85106e446fa601b278", new Class[]{Context.class}, Void.TYPE);
        }
    }

    /**
     * Delegates with default style 0; as with the one-argument form, the patch check follows the
     * chained construction.
     */
    public FoodLoadView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, patchRedirect, false, "8412a814dc1aff516e35d0036f564905", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, patchRedirect, false, "8412a814dc1aff516e35d0036f564905", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public FoodLoadView(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, Integer.valueOf(i)}, this, patchRedirect, false, "d8e4ef39456a1d91b42f2fc33df0ddf0", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, Integer.valueOf(i)}, this, patchRedirect, false, "d8e4ef39456a1d91b42f2fc33df0ddf0", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.context = context;
    }

    /**
     * 显示loading
     */
    public final void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "73b775bcaf0014c2b57a6c95aa1d48af", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "73b775bcaf0014c2b57a6c95aa1d48af", new Class[0], Void.TYPE);
            return;
        }
        // Clears any earlier progress or error layout so that repeated calls do not pile up
        // layouts.
        if (getChildCount() > 0) {
            removeAllViews();
        }

        //判断是否显示服务器返回的信息
        if (contentView != null && contentView.getVisibility() == VISIBLE) {
            contentView.setVisibility(GONE);
        }

        // Passing this frame as the root attaches the inflated progress layout directly to it.
        LayoutInflater.from(context).inflate(R.layout.food_flavor_progress_layout, this);
    }

    public final void showError() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "12cb4cf1d63d11a251ed0dc3cb0c508c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "12cb4cf1d63d11a251ed0dc3cb0c508c", new Class[0], Void.TYPE);
            return;
        }
        if (getChildCount() > 0) {
            removeAllViews();
        }

        //判断是否显示服务器返回的信息
        if (contentView != null && contentView.getVisibility() == VISIBLE) {
            contentView.setVisibility(GONE);
        }

        // With a root given, LayoutInflater attaches the layout and returns the root, so errorView
        // is this frame itself and the listener below covers the whole frame.
        View errorView = LayoutInflater.from(context).inflate(R.layout.food_flavor_error, this);
        // Setting a click listener makes the frame clickable again, which undoes the
        // setClickable(false) left by an earlier retry.
        errorView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "c444eb1a42b493378a5329160f6d499f", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "c444eb1a42b493378a5329160f6d499f", new Class[]{View.class}, Void.TYPE);
                } else {
                    // The frame switches to loading before notifying the listener. The
                    // setClickable call below resolves to this frame, since the anonymous listener
                    // has no such method. Example: error shown, tap, frame shows progress and
                    // ignores taps; a second failure calls showError, which re-enables clicks.
                    showLoading();
                    setClickable(false);
                    if (retryListener != null) {
                        retryListener.onRetry();
                    }
                }
            }
        });
    }

    /**
     * 显示内容: drops the loading or error layout and shows the content view again.
     */
    public final void showContent() {
        // Removes the progress or error layout without inflating anything, then reveals the
        // content view if one was set.
        if (getChildCount() > 0) {
            removeAllViews();
        }
        if (contentView != null) {
            contentView.setVisibility(VISIBLE);
        }
    }

    /**
     * Only stores the reference; the new view is hidden or shown at the next show call.
     */
    public void setContentView(View view) {
        this.contentView = view;
    }

    public void setOnRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }
}
