// Stand-in for the obfuscated error class of the maker's network SDK (com.android.i111111i),
// which no registry serves. It is a Volley error, so it carries the failed response.
package com.android.i111111i;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

public class RequestError extends VolleyError {
    public RequestError(String message) {
        super(message);
    }

    public RequestError(NetworkResponse response) {
        super(response);
    }

    public RequestError(Throwable cause) {
        super(cause);
    }
}
