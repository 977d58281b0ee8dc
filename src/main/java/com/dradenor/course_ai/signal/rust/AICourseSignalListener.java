package com.dradenor.course_ai.signal.rust;

/** Hears which interaction the long connection's AI signal starts, before it is carried out. */
public interface AICourseSignalListener {
    void sendSignalInteract(long interactId);
}
