/*
 * Dialog fragment that shows a Dialog the caller supplies and forwards cancellation to an optional
 * listener. The caller sets the public fields directly before the fragment is shown.
 */
package app.play;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;
import android.content.Context;

import com.google.android.gms.common.internal.Preconditions;

public class ErrorDialogFragment extends DialogFragment {

    public Dialog dialog;
    public DialogInterface.OnCancelListener cancelListener;
    public AlertDialog alertDialog;

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        DialogInterface.OnCancelListener onCancelListener = this.cancelListener;
        // With no listener set, the cancel is simply absorbed.
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialogInterface);
        }
    }

    @Override
    public final Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        Dialog dialog = this.dialog;
        if (dialog == null) {
            // With no dialog supplied, the fragment stops showing as a dialog, but it still
            // returns an empty AlertDialog. That dialog is created once and reused, so this method
            // never returns null.
            setShowsDialog(false);
            if (this.alertDialog == null) {
                // checkNotNull throws when no host context is available.
                Context context = getContext();
                Preconditions.checkNotNull(context);
                this.alertDialog = new AlertDialog.Builder(context).create();
            }
            dialog = this.alertDialog;
        }
        return dialog;
    }
}
