/*
 * Holds the two paths a Picasso view needs, the script path and the data path, and can be built
 * from a JSON element. convert ignores the instance it is called on and returns a new object that
 * Gson fills from the element by field name. The JSON keys must therefore match jsPath and
 * dataPath.
 */
package com.meituan.flavor.food.picasso;

import android.support.annotation.Keep;

import com.google.gson.JsonElement;
import com.meituan.food.android.compat.model.GsonManager;
import com.meituan.food.android.compat.network.ConvertData;
import com.meituan.food.android.compat.network.ConvertException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * picasso 配置，包含 js 地址和数据地址
 */
@Keep
public class FoodPicassoConfig implements ConvertData<FoodPicassoConfig>, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * picasso js地址
     */
    public String jsPath;
    /**
     * picasso 数据地址
     */
    public String dataPath;

    public FoodPicassoConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a20c70a2bed6a6e53ff9c67a8e368a4c", 6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a20c70a2bed6a6e53ff9c67a8e368a4c", new Class[0], void.class);
        }
    }

    @Override
    public FoodPicassoConfig convert(JsonElement jsonElement) throws ConvertException {
        if (PatchProxy.isSupport(new Object[]{jsonElement}, this, changeQuickRedirect, false, "53d19183cdc2351b7dc78c0ad7609747", 4611686018427387904L, new Class[]{JsonElement.class}, FoodPicassoConfig.class)) {
            return (FoodPicassoConfig) PatchProxy.accessDispatch(new Object[]{jsonElement}, this, changeQuickRedirect, false, "53d19183cdc2351b7dc78c0ad7609747", new Class[]{JsonElement.class}, FoodPicassoConfig.class);
        }
        // A null element gives null, and fields missing from the element stay null in the new
        // object.
        return GsonManager.getInstance().gson.fromJson(jsonElement, FoodPicassoConfig.class);
    }
}
