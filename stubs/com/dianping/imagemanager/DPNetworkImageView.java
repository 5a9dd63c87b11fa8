// Stand-in for outside code: the image manager's network image view; it loads nothing, keeps the last URL and shows the placeholder.
package com.dianping.imagemanager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DPNetworkImageView extends ImageView {
    /** Load listener; no image is ever loaded here, so it is never called. */
    public interface a {
    }

    private String url;
    private Drawable emptyPlaceholder;
    private Drawable loadingPlaceholder;

    public DPNetworkImageView(Context context) {
        super(context);
    }

    public DPNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DPNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // The a(...) loaders do the work; the setImage(...) names go through them, so a subclass that
    // overrides a(...) sees every URL.
    public DPNetworkImageView a(String url) {
        this.url = url;
        showPlaceholder();
        return this;
    }

    public DPNetworkImageView a(String url, int cacheType) {
        return a(url);
    }

    public DPNetworkImageView a(String url, a listener) {
        return a(url);
    }

    public DPNetworkImageView a(String url, a listener, int cacheType) {
        return a(url);
    }

    public DPNetworkImageView setImage(String url) {
        return a(url);
    }

    public DPNetworkImageView setImage(String url, int cacheType) {
        return a(url, cacheType);
    }

    public DPNetworkImageView setImage(String url, ImageOptions.Mode mode, int cacheType) {
        return a(url, cacheType);
    }

    public DPNetworkImageView setImage(String url, a listener) {
        return a(url, listener);
    }

    public DPNetworkImageView setImage(String url, a listener, int cacheType) {
        return a(url, listener, cacheType);
    }

    public void a(Drawable empty, Drawable loading, Drawable error) {
        setPlaceholders(empty, loading, error);
    }

    public void setPlaceholders(Drawable empty, Drawable loading, Drawable error) {
        emptyPlaceholder = empty;
        loadingPlaceholder = loading;
        showPlaceholder();
    }

    // No URL shows the empty placeholder; a URL stays "loading" since nothing is fetched.
    private void showPlaceholder() {
        setImageDrawable(TextUtils.isEmpty(url) ? emptyPlaceholder : loadingPlaceholder);
    }
}
