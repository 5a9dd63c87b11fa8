/*
 * Turns Picasso click notifications into click statistics: the JSON payload is parsed through the
 * shared Gson instance into a FoodPicassoMgeInfo. Only payloads whose event_type is "click" and
 * that carry a non-empty val_bid reach StatisticsUtils.logClick, along with their label, element
 * id and index. The constructor and click first ask the patch proxy whether a redirect is
 * installed and, if so, hand the call to it.
 */
package com.meituan.flavor.food.picasso;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.picasso.PicassoNotificationCenter;
import com.meituan.food.android.common.util.StatisticsUtils;
import com.meituan.food.android.compat.model.GsonManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class PicassoMgeClickListener implements PicassoNotificationCenter.ClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    ClickCallback callback;

    public interface ClickCallback {
    }

    public PicassoMgeClickListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "965dd822aa9c221ec05d3d2f075a7f7e", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "965dd822aa9c221ec05d3d2f075a7f7e", new Class[0], Void.TYPE);
        }
    }

    @Override // com.dianping.picasso.PicassoNotificationCenter.ClickListener
    public final void click(Context context, String str, JSONObject jSONObject) {
        // When the patch proxy reports a redirect for this method, the call is dispatched there
        // and the return skips the default parsing and logging.
        if (PatchProxy.isSupport(new Object[]{context, str, jSONObject}, this, changeQuickRedirect, false, "b82e857edfd7c50e776ac98e77b8a973", 4611686018427387904L, new Class[]{Context.class, String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, str, jSONObject}, this, changeQuickRedirect, false, "b82e857edfd7c50e776ac98e77b8a973", new Class[]{Context.class, String.class, JSONObject.class}, Void.TYPE);
            return;
        }
        // A null payload logs nothing.
        if (jSONObject != null) {
            // The checks below are written so that a null event_type or val_bid in the parsed
            // object skips logging instead of throwing.
            FoodPicassoMgeInfo foodPicassoMgeInfo = GsonManager.getInstance().gson.fromJson(jSONObject.toString(), FoodPicassoMgeInfo.class);
            // A second redirect check, made with no target object, guards only the logging
            // decision, so that step can be replaced separately from the parsing above.
            if (PatchProxy.isSupport(new Object[]{foodPicassoMgeInfo}, null, changeQuickRedirect, true, "820f79988a9aab93ba98c22cc6c5c1dc", 4611686018427387904L, new Class[]{FoodPicassoMgeInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{foodPicassoMgeInfo}, null, changeQuickRedirect, true, "820f79988a9aab93ba98c22cc6c5c1dc", new Class[]{FoodPicassoMgeInfo.class}, Void.TYPE);
            } else if ("click".equals(foodPicassoMgeInfo.event_type) && !TextUtils.isEmpty(foodPicassoMgeInfo.val_bid)) {
                // Example: {"event_type":"click","val_bid":"b_x"} is logged, while the same
                // payload with event_type "view" or an empty val_bid is not.
                StatisticsUtils.logClick(foodPicassoMgeInfo.val_lab, foodPicassoMgeInfo.val_bid, foodPicassoMgeInfo.element_id, foodPicassoMgeInfo.index);
            }
        }
    }
}
