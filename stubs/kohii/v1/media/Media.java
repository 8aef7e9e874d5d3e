// Stand-in for Kohii's media description (Kohii is not served for the ExoPlayer this build runs): the Uri to play.
package kohii.v1.media;

import android.net.Uri;

public interface Media {
    Uri getUri();
}
