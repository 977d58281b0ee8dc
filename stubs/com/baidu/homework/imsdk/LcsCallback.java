// Stand-in for the LCS SDK's request callback (no registry serves the SDK): the answer of a request
// that the SDK asks its host to send.
package com.baidu.homework.imsdk;

public interface LcsCallback {
    void onResult(Object data);
}
