/*
 * A closed set of three step markers, each a singleton, so a state is compared by identity with
 * FirstStep.INSTANCE, SampleStep.INSTANCE or PackingStep.INSTANCE.
 */
package com.dradenor.coding.unity.view;

public abstract class State {

    /**
     * The private constructor lets only these nested classes extend State.
     */
    private State() {
    }

    public static final class FirstStep extends State {

        public static final FirstStep INSTANCE = new FirstStep();

        private FirstStep() {
            super();
        }
    }

    public static final class SampleStep extends State {

        public static final SampleStep INSTANCE = new SampleStep();

        private SampleStep() {
            super();
        }
    }

    public static final class PackingStep extends State {

        public static final PackingStep INSTANCE = new PackingStep();

        private PackingStep() {
            super();
        }
    }
}
