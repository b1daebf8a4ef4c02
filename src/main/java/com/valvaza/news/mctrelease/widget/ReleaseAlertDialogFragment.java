/*
 * Shows a fixed notice with one confirm button. Because it is a DialogFragment, onCreateDialog
 * builds the dialog again whenever the fragment is recreated, for example after rotation.
 */
package com.valvaza.news.mctrelease.widget;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.valvaza.newslite.R;

/**
 * The release form's notice, opened from its alert banner.
 */
public class ReleaseAlertDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The confirm button has no listener, but an AlertDialog button still closes the dialog
        // when it is tapped.
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.release_alert_notice)
                .setPositiveButton(R.string.confirm, null)
                .create();
    }
}
