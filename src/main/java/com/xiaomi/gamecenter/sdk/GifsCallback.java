package com.xiaomi.gamecenter.sdk;

import com.tenor.android.core.response.BaseError;
import com.tenor.android.core.response.impl.GifsResponse;

/**
 * Callback receiving either the Gifs response or the error of a request
 */
public interface GifsCallback extends BaseCallback {

    /**
     * Called with the successful response of a request.
     */
    void onGifsResponse(GifsResponse response);

    /**
     * Called instead of onGifsResponse when the request fails.
     */
    void onGifsError(BaseError error);
}
