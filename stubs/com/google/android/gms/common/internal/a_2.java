// Stand-in for the Play services base client (a_2 in the first commit; the served library has no
// such class); only q(), which returns the connected service.
package com.google.android.gms.common.internal;

public abstract class a_2 {
    private final Object service;

    public a_2(Object service) {
        this.service = service;
    }

    public Object q() {
        return service;
    }
}
