// Stand-in for the handle of a request of the maker's network SDK (com.android.network), which
// no registry serves: the address the request went to. The SDK's Volley request
// (com.android.i111111i.NetworkRequest) is one.
package com.android.network;

public interface RequestHandle {
    String getUrl();
}
