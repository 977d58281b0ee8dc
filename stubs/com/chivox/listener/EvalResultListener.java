// Stand-in for the Chivox speech-evaluation SDK's result listener, which no registry serves: the
// app only hands it on to ChivoxEngine.start and calls none of its members.
package com.chivox.listener;

public interface EvalResultListener {
}
