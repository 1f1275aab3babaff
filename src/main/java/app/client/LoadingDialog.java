/*
 * Keeps one lazily created LoadingDialog shared through the static instance. Each show builds a
 * new Dialog for the given activity and stores it in the dialog field. dismiss closes
 * instance.dialog, so show must be called on the shared instance from getInstance for dismiss to
 * reach it.
 */
package app.client;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;

import com.drataren.mobapp.R;

public class LoadingDialog {

    public static LoadingDialog instance;
    public Dialog dialog;


    public static LoadingDialog getInstance() {
        if(instance == null)instance = new LoadingDialog();
        return instance;
    }
    public void dismiss(){
        // Checks isShowing so that calling dismiss twice, or before any show, does nothing.
        if(instance.dialog != null && instance.dialog.isShowing()){
            instance.dialog.dismiss();
        }
    }
    public void show(final Activity activity){
        if(instance == null)instance = new LoadingDialog();
        // Each call replaces the field, so an earlier dialog that is still showing can no longer
        // be closed through dismiss.
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.github_progress_bar);

        // Touches outside do not cancel it, which keeps the screen blocked until dismiss is
        // called.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        //show something for disable other screen touches

        // Back closes the activity; every key is consumed by the dialog
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    activity.finish();
                }
                return true;
            }
        });
    }
}
