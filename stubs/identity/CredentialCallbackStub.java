// Stand-in for the identity credential callback of a type-3 call: the served callbacks stub
// completing the task with the pending credential handle.
package identity;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.identitycredentials.PendingGetCredentialHandle;
import com.google.android.gms.identitycredentials.internal.IdentityCredentialBaseCallbacks;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class CredentialCallbackStub extends IdentityCredentialBaseCallbacks {
    private final TaskCompletionSource source;

    public CredentialCallbackStub(TaskCompletionSource source) {
        this.source = source;
    }

    @Override
    public void onGetCredential(Status status, PendingGetCredentialHandle handle) {
        TaskUtil.setResultOrApiException(status, handle, source);
    }
}
