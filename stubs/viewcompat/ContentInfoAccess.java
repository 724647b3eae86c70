// Stand-in for androidx.core's ContentInfoCompat view of a ContentInfo; only the members TaggedHandler overrides.
package viewcompat;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ContentInfoAccess {
    ClipData getClip();

    int getFlags();

    int getSource();

    ContentInfo getWrapped();
}
