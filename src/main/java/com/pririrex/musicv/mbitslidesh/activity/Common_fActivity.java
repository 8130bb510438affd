/*
 * Gives subclass activities one shared, non-cancelable progress dialog. showProgress builds the
 * dialog on first use, keeps it in progressDialog and shows it. dismissProgress hides it and drops
 * the reference, so the next showProgress builds a fresh one.
 */
package com.pririrex.musicv.mbitslidesh.activity;

import app.core.CustomProgressDialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pririrex.musicv.mbitslidesh.R;

public abstract class Common_fActivity extends AppCompatActivity {

    /**
     * Null means no dialog exists yet; showProgress reuses any non-null instance rather than
     * building another.
     */
    public CustomProgressDialog progressDialog;

    public void dismissProgress() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }

        // Clearing the field even when it is already null means the next showProgress always
        // rebuilds the dialog.
        this.progressDialog = null;
    }


    public void showProgress() {
        if (this.progressDialog == null) {
            CustomProgressDialog progressDialog = new CustomProgressDialog(this, R.style.Custom_Progress);
            progressDialog.setTitle("");
            progressDialog.setContentView(R.layout.bm_progress_custom);

            String str = "process";

            if (str.length() == 0) {
                progressDialog.findViewById(R.id.message).setVisibility(View.GONE);
            } else {
                ((TextView) progressDialog.findViewById(R.id.message)).setText(str);
            }

            // The dialog cannot be cancelled with back or an outside tap; only dismissProgress
            // closes it.
            progressDialog.setCancelable(false);
            progressDialog.setOnCancelListener(null);
            android.view.WindowManager.LayoutParams attributes = progressDialog.getWindow().getAttributes();
            attributes.gravity = Gravity.CENTER;
            // The dialog sits centered and dims the screen behind it lightly, at 0.2 on a 0 to 1
            // scale.
            attributes.dimAmount = 0.2f;
            progressDialog.getWindow().setAttributes(attributes);

            this.progressDialog = progressDialog;
        }

        this.progressDialog.show();
    }

    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);
    }
}
