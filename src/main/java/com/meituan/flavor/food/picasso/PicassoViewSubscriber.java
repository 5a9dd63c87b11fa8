/*
 * Receives the computed PicassoInput, puts it on screen, then tells a LoadListener whether
 * rendering succeeded. The view, its container and the listener are each held through a weak
 * reference, so this subscriber does not keep them alive. Any of them collected before a callback
 * is skipped, and the view passed to the listener may be null. onNext shows the container and sets
 * the input on the view, onCompleted reports success and onError reports failure.
 */
package com.meituan.flavor.food.picasso;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.picasso.PicassoInput;
import com.dianping.picasso.PicassoView;
import com.dianping.picasso.rx.PicassoSubscriber;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class PicassoViewSubscriber implements PicassoSubscriber<PicassoInput> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private WeakReference<PicassoView> viewRef;
    private WeakReference<ViewGroup> containerRef;
    private WeakReference<LoadListener> listenerRef;

    public static PicassoViewSubscriber create(PicassoView view, ViewGroup container, LoadListener listener) {

        if (PatchProxy.isSupport(new Object[]{view, container, listener}, null, changeQuickRedirect, true, "0e0b91fad40382b73557c1423de8c17c", 4611686018427387904L, new Class[]{PicassoView.class, ViewGroup.class, LoadListener.class}, PicassoViewSubscriber.class)) {
            return (PicassoViewSubscriber) PatchProxy.accessDispatch(new Object[]{view, container, listener}, null, changeQuickRedirect, true, "0e0b91fad40382b73557c1423de8c17c", new Class[]{PicassoView.class, ViewGroup.class, LoadListener.class}, PicassoViewSubscriber.class);
        }

        return new PicassoViewSubscriber(view, container, listener);
    }

    public PicassoViewSubscriber(PicassoView view, ViewGroup container, LoadListener listener) {
        if (PatchProxy.isSupport(new Object[]{view, container, listener}, this, changeQuickRedirect, false, "4fd2884a4ed59aeb23fdb6491e7a8430", 6917529027641081856L, new Class[]{PicassoView.class, ViewGroup.class, LoadListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, container, listener}, this, changeQuickRedirect, false, "4fd2884a4ed59aeb23fdb6491e7a8430", new Class[]{PicassoView.class, ViewGroup.class, LoadListener.class}, Void.TYPE);
        } else {
            this.viewRef = new WeakReference<>(view);
            this.containerRef = new WeakReference<>(container);
            // Because the listener is weak too, the caller must hold it strongly, or no load
            // result is reported once it is collected.
            this.listenerRef = new WeakReference<>(listener);
        }
    }

    public void onCompleted() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "38a8d010be1b13d6f9997c6e65767c42", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "38a8d010be1b13d6f9997c6e65767c42", new Class[0], Void.TYPE);
        } else {
            // The view may already be collected. In that case the listener receives null, which
            // matches the @Nullable parameter.
            PicassoView view = viewRef.get();
            LoadListener listener = listenerRef.get();
            if (listener != null) {
                listener.onLoadFinished(true, view);
            }
        }
    }

    public void onNext(PicassoInput picassoInput) {

        if (PatchProxy.isSupport(new Object[]{picassoInput}, this, changeQuickRedirect, false, "fa938e534de00f81d0b90bb26e2b6eb1", 4611686018427387904L, new Class[]{PicassoInput.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{picassoInput}, this, changeQuickRedirect, false, "fa938e534de00f81d0b90bb26e2b6eb1", new Class[]{PicassoInput.class}, Void.TYPE);
        } else {
            ViewGroup container = containerRef.get();
            PicassoView view = viewRef.get();
            if (container != null) {
                // The container is made visible before the input is set, so a container hidden
                // while loading shows the rendered view.
                container.setVisibility(View.VISIBLE);
            }
            if (view != null) {
                view.setPicassoInput(picassoInput);
            }
        }
    }

    public void onError(Throwable t) {

        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "c8ae9e9584a7ac21829358c6822e62c2", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "c8ae9e9584a7ac21829358c6822e62c2", new Class[]{Throwable.class}, Void.TYPE);
        } else {
            // Failure reports false with the view if it is still alive, the same shape onCompleted
            // uses for success.
            PicassoView view = viewRef.get();
            LoadListener listener = listenerRef.get();
            if (listener != null) {
                listener.onLoadFinished(false, view);
            }
        }
    }

    public interface LoadListener {
        /**
         * Boolean is boxed, but the calls here and in PicassoLoaderFactory pass a literal true or
         * false.
         */
        void onLoadFinished(Boolean success, @Nullable PicassoView view);
    }
}
