// Stand-in for outside code: the host app's Gson provider interface.
package com.sankuai.model;

import com.google.gson.Gson;

public interface GsonProvider {
    Gson getGson();
}
