// Stand-in for TensorFlow Lite's GPU delegate (its natives load only on Android): there is no GPU here, so an Interpreter given one refuses to build.
package org.tensorflow.lite.gpu;

import org.tensorflow.lite.Delegate;

import java.io.Closeable;

public class GpuDelegate implements Delegate, Closeable {
    @Override
    public void close() {
    }
}
