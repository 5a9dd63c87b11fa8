/*
 * A flow layout of network icon images with a 3 dp gap, filled from an array of URLs. The
 * constructor inflates two icon views. setUrls inflates more when the array is longer, binds one
 * URL to each of the first children and hides the rest. An empty array hides the whole row.
 */
package com.meituan.flavor.food.flagship.list.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.dianping.imagemanager.DPNetworkImageView;
import com.dianping.imagemanager.ImageOptions;
import com.dianping.util.CollectionUtils;
import com.dianping.util.ViewUtils;
import com.meituan.flavor.food.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FoodFlagshipShopIconItem extends FoodFlagshipFlowLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;

    public FoodFlagshipShopIconItem(Context context) {
        // Delegates to the two-argument constructor, so the gap and the two initial icons are set
        // up there.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "1a6a056948490435c072e2cb7a928503", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "1a6a056948490435c072e2cb7a928503", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public FoodFlagshipShopIconItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "2350b5e5ae480a7a49621d31ca0b5677", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "2350b5e5ae480a7a49621d31ca0b5677", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            // The 3 dp gap is converted to pixels for the current density before the parent stores
            // it.
            setChildMarginRight(ViewUtils.dpToPx(getContext(), 3.0f));
            this.context = context;
            LayoutInflater.from(context).inflate(R.layout.food_flagship_shop_icon, this, true);
            // Inflating twice leaves two icon children before setUrls is called; each inflation
            // attaches its view to this layout.
            LayoutInflater.from(context).inflate(R.layout.food_flagship_shop_icon, this, true);
        }
    }

    public void setUrls(String[] urls) {
        if (PatchProxy.isSupport(new Object[]{urls}, this, changeQuickRedirect, false, "81a326ac5eabff7e8e13cd476d67787b", 4611686018427387904L, new Class[]{String[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{urls}, this, changeQuickRedirect, false, "81a326ac5eabff7e8e13cd476d67787b", new Class[]{String[].class}, Void.TYPE);
            return;
        }
        if (CollectionUtils.isEmpty(urls)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            int length = urls.length;
            // Example: 5 URLs and 2 children give a gap of 3, so 3 more icons are inflated. A
            // negative gap inflates nothing.
            int gap = length - getChildCount();
            if (gap > 0) {
                for (int i = 0; i < gap; i++) {
                    LayoutInflater.from(context).inflate(R.layout.food_flagship_shop_icon, this, true);
                }
            }
            for (int i = 0; i < length; i++) {
                // The cast requires every child to be a DPNetworkImageView, so the root of the
                // inflated layout must be one.
                DPNetworkImageView imageView = (DPNetworkImageView) getChildAt(i);
                String url = urls[i];
                imageView.setPlaceholders(context.getResources().getDrawable(R.color.food_flagship_light_gray1),
                        context.getResources().getDrawable(R.color.food_flagship_light_gray1),
                        context.getResources().getDrawable(R.color.food_flagship_light_gray1));
                imageView.setImage(url, ImageOptions.Mode.ICON, -1);
                imageView.setVisibility(VISIBLE);
            }
            // Example: 1 URL with 2 children hides child 1, and the flow layout then skips it when
            // measuring and placing.
            for (int i = length; i < getChildCount(); i++) {
                getChildAt(i).setVisibility(GONE);
            }
        }
    }
}
