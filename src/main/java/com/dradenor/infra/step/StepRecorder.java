package com.dradenor.infra.step;

import java.util.ArrayDeque;
import java.util.Deque;

/** Keeps the last steps of a piece of work, so that a report of its failure tells how it got there. */
public class StepRecorder {
    private static final int MAX_STEPS = 50;
    private final Deque<String> steps = new ArrayDeque<>();

    public synchronized void record(String step) {
        if (steps.size() == MAX_STEPS) {
            steps.removeFirst();
        }
        steps.addLast(step);
    }

    /** The steps in the order they were recorded, separated by " > ". */
    @Override
    public synchronized String toString() {
        return String.join(" > ", steps);
    }
}
