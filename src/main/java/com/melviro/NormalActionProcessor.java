package com.melviro;

/**
 * Handles the frames of the normal channel. They are answered as the critical ones are: the
 * handler registered under the frame's name gets its JSON arguments and its result is replied.
 */
public class NormalActionProcessor extends CriticalActionProcessor {
}
