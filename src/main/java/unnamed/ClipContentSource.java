/*
 * Read access to a clip payload: its ClipData, source, flags and ContentInfo.
 */
package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ClipContentSource {

    ClipData getClip();

    int getSource();

    ContentInfo getContentInfo();

    int getFlags();
}
