// Stand-in for the status callback of a type-5 call: the served IStatusCallback stub completing the task.
package binder;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ResultCallbackStub extends IStatusCallback.Stub {
    private final TaskCompletionSource source;

    public ResultCallbackStub(TaskCompletionSource source) {
        this.source = source;
    }

    @Override
    public void onResult(Status status) {
        TaskUtil.setResultOrApiException(status, source);
    }
}
