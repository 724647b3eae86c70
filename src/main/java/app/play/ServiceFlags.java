package app.play;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ServiceFlags {
    public static final AtomicBoolean flag = new AtomicBoolean();
}
