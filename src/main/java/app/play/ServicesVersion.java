package app.play;

import com.google.android.gms.common.GoogleApiAvailability;

public final class ServicesVersion {
    public static final int code = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
}
