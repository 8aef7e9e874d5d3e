// Stand-in for TensorFlow Lite's Interpreter (its natives load only on Android): no model runs here; run() leaves the output as it was given.
package org.tensorflow.lite;

import org.tensorflow.lite.gpu.GpuDelegate;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class Interpreter implements AutoCloseable {
    public Interpreter(ByteBuffer model) {
        this(model, new Options());
    }

    /** Throws, as a device without a usable GPU does, when the options carry a GpuDelegate. */
    public Interpreter(ByteBuffer model, Options options) {
        for (Delegate delegate : options.delegates) {
            if (delegate instanceof GpuDelegate) {
                throw new IllegalArgumentException(
                        "Internal error: Failed to apply delegate: no GPU on this host");
            }
        }
    }

    /** Runs no model: output keeps whatever the caller put in it. */
    public void run(Object input, Object output) {
    }

    @Override
    public void close() {
    }

    public static class Options {
        final List<Delegate> delegates = new ArrayList<>();

        /** No model runs, so there are no threads to size. */
        public Options setNumThreads(int numThreads) {
            return this;
        }

        public Options addDelegate(Delegate delegate) {
            delegates.add(delegate);
            return this;
        }
    }
}
