// Stand-in for Kohii's MediaItem (Kohii is not served for the ExoPlayer this build runs): a Media for one Uri.
package kohii.v1.media;

import android.net.Uri;

public class MediaItem implements Media {
    private final Uri uri;

    public MediaItem(Uri uri) {
        this.uri = uri;
    }

    @Override
    public Uri getUri() {
        return uri;
    }
}
