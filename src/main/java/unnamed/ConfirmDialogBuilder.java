/*
 * Builds, but does not show, an AlertDialog with the given texts, wrapping each block in a button
 * listener. The caller must call show() on the result.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.renrovel.HWSDK.HWCore;

/**
 * Two-button question dialog. The positive button runs positiveBlock and the negative button runs
 * negativeBlock; either closes the dialog. It cannot be cancelled otherwise, so one of the two
 * blocks always runs.
 */
public final class ConfirmDialogBuilder {

    private ConfirmDialogBuilder() {
    }

    public static AlertDialog create(Context context, String title, String message, String positiveTitle, String negativeTitle,
                                     final HWCore.EmptyBlock positiveBlock, final HWCore.EmptyBlock negativeBlock) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveTitle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The block is called without a null check, so a null block throws when
                        // its button is pressed.
                        positiveBlock.call();
                    }
                })
                .setNegativeButton(negativeTitle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        negativeBlock.call();
                    }
                })
                .create();
    }
}
