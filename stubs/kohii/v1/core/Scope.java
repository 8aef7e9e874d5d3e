// Stand-in for Kohii's Scope (Kohii is not served for the ExoPlayer this build runs): GLOBAL reaches every playback of the engine.
package kohii.v1.core;

public enum Scope {
    GLOBAL
}
