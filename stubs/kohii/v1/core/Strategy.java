// Stand-in for Kohii's Strategy (Kohii is not served for the ExoPlayer this build runs): how many playbacks of a bucket may play at once.
package kohii.v1.core;

public enum Strategy {
    SINGLE_PLAYER,
    MULTI_PLAYER
}
