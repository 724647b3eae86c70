package app.play;

import android.content.Context;

/**
 * Set once by TaggedHandler.getInstance, under this class's lock.
 */
public final class CertificateRegistry {
    public static Context context;
}
