package com.meituan.flavor.food.picasso;

public final class DualSourceLoader$2 implements rx.functions.Action1<Throwable> {

    public final DualSourceLoader loader;

    public DualSourceLoader$2(DualSourceLoader loader) {
        this.loader = loader;
    }

    /**
     * Errors are ignored, and the loader's results keep their previous value.
     */
    public final void call(Throwable throwable) {
    }
}
