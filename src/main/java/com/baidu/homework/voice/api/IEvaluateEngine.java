package com.baidu.homework.voice.api;

import java.io.IOException;

/** A speech engine of one request: started, fed audio from a stream, stopped, cancelled, destroyed. */
public interface IEvaluateEngine {
    void start() throws IOException;

    void feed(int dataType, byte[] data, int length);

    void stop();

    void cancel();

    void destroy();
}
