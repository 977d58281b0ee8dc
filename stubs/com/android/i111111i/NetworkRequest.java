// Stand-in for the obfuscated request class of the maker's network SDK (com.android.i111111i),
// which no registry serves. It is a Volley request: the SDK's request queue is Volley's.
package com.android.i111111i;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.network.RequestHandle;

public abstract class NetworkRequest<T> extends Request<T> implements RequestHandle {
    public NetworkRequest(int method, String url, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
    }
}
