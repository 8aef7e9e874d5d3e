// Stand-in for TensorFlow Lite (its natives load only on Android): a hardware accelerator an Interpreter may be given.
package org.tensorflow.lite;

public interface Delegate {
}
