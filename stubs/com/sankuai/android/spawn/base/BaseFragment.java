// Stand-in for outside code: the host app's base support Fragment.
package com.sankuai.android.spawn.base;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
