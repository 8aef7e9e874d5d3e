// Stand-in for Kohii's MemoryMode (Kohii is not served for the ExoPlayer this build runs): only the mode the app uses.
package kohii.v1.core;

public enum MemoryMode {
    AUTO
}
