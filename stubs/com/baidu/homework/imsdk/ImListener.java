// Stand-in for the LCS SDK's message listener (no registry serves the SDK).
package com.baidu.homework.imsdk;

import com.baidu.homework.imsdk.common.net.model.rust.RustSignalType;

import java.util.List;

/** Hears the messages that the long connection hands to the business layer. */
public interface ImListener {
    void onMessage(RustSignalType type, List<String> messages);
}
