package app.play;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import androidx.fragment.app.l_2;
import androidx.fragment.app.u_2;

import common.Requires;

/**
 * Shows the dialog set by the caller. If none is set, an empty AlertDialog is created once and
 * reused.
 */
public class ErrorDialogFragment extends l_2 {

    public Dialog dialog;
    public DialogInterface.OnCancelListener cancelListener;
    public AlertDialog alertDialog;

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        DialogInterface.OnCancelListener onCancelListener = this.cancelListener;
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialogInterface);
        }
    }

    @Override
    public final Dialog w() {
        Dialog dialog = this.dialog;
        if (dialog == null) {
            this.X = false;
            if (this.alertDialog == null) {
                // notNull throws when no host context is available.
                u_2 context = t == null ? null : t.k;
                Requires.notNull(context);
                this.alertDialog = new AlertDialog.Builder(context).create();
            }
            dialog = this.alertDialog;
        }
        return dialog;
    }
}
