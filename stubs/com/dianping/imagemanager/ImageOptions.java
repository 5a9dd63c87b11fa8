// Stand-in for outside code: the image manager's image options.
package com.dianping.imagemanager;

public final class ImageOptions {
    public enum Mode { ICON }

    private ImageOptions() {
    }
}
