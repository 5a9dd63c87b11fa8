/*
 * Keeps a response body as raw JSON text instead of mapping it to typed fields. convert ignores
 * the receiving instance and wraps the element's serialized form in a new object, leaving any
 * parsing to whoever reads responseString.
 */
package com.meituan.flavor.food.picasso;

import android.support.annotation.Keep;

import com.google.gson.JsonElement;
import com.meituan.food.android.compat.network.ConvertData;
import com.meituan.food.android.compat.network.ConvertException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * picasso 接口返回的数据，以字符串保存
 */
@Keep
public class FoodPicassoDataResponse implements ConvertData<FoodPicassoDataResponse>, Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept fixed so that serialized instances still deserialize while the class shape stays
     * compatible. Changing it breaks that.
     */
    private static final long serialVersionUID = 7904462133793604331L;

    // 直接将json字符串存下来
    public String responseString;

    public FoodPicassoDataResponse() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9072bd0d4ee95bd2e45f112c9207802f", 6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9072bd0d4ee95bd2e45f112c9207802f", new Class[0], void.class);
        }
    }

    @Override
    public FoodPicassoDataResponse convert(JsonElement jsonElement) throws ConvertException {
        if (PatchProxy.isSupport(new Object[]{jsonElement}, this, changeQuickRedirect, false, "4858bdcbcbe70045131bfeef5d6c5318", 4611686018427387904L, new Class[]{JsonElement.class}, FoodPicassoDataResponse.class)) {
            return (FoodPicassoDataResponse) PatchProxy.accessDispatch(new Object[]{jsonElement}, this, changeQuickRedirect, false, "4858bdcbcbe70045131bfeef5d6c5318", new Class[]{JsonElement.class}, FoodPicassoDataResponse.class);
        }
        // A null element yields a null response rather than an object with a null string.
        if (jsonElement == null) {
            return null;
        }
        FoodPicassoDataResponse foodPicassoDataResponse = new FoodPicassoDataResponse();
        // toString writes the element back out as JSON, so an object becomes its JSON text and a
        // string primitive keeps its quotes.
        foodPicassoDataResponse.responseString = jsonElement.toString();
        return foodPicassoDataResponse;
    }
}
