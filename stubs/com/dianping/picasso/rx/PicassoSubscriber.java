// Stand-in for outside code: the Picasso subscriber, an rx Observer of computed inputs.
package com.dianping.picasso.rx;

import rx.Observer;

public interface PicassoSubscriber<T> extends Observer<T> {
}
