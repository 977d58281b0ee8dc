/*
 * Stand-in for the Java API of the native streaming engine (com.dradenor.zms.constants.PushStreamOptions). The engine is a native
 * library that no registry serves: this stand-in streams nothing. It keeps the state that the
 * app's player code sets and reads, so that code runs.
 */
package com.dradenor.zms.constants;

import com.dradenor.zms.engine_stream.StreamAVSource;

public class PushStreamOptions {
    public String protocol;
    public StreamAVSource avSource;
    public ZmsEngineStreamDefinition definitionNo = ZmsEngineStreamDefinition.NONE_STANDARD;
    public boolean mediaInfoReliable;
}
