/*
 * Hosts one fragment container. On first creation it adds the filter grid, and the history button
 * swaps in the history list on the back stack, so a back press returns to the grid. The history
 * screen hides the button, and the back stack listener shows it again once no entries remain. The
 * update checker starts once per fresh creation with this activity as its listener. It calls back
 * either to ask for an update or to show a remote notice, whose id is then written to the app
 * preferences.
 */
package com.bratatia.miband6_watchface;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.bratatia.miband6_watchface.base.BaseActivity;
import com.bratatia.miband6_watchface.fragment.filter.FilterFragment;
import com.bratatia.miband6_watchface.fragment.history.HistoryFragment;
import com.bratatia.miband6_watchface.model.DialogNotification;
import com.bratatia.miband6_watchface.ultils.ForceUpdateChecker;

/**
 * Shows the filter grid for the tag and language of the launching intent, opens the history from
 * its button and runs the update and notice check.
 */
public class MainActivity extends BaseActivity implements ForceUpdateChecker.OnUpdateNeededListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final View btnHistory = findViewById(R.id.btnHistory);
        btnHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replacing rather than adding takes the grid's view out while history is shown,
                // and addToBackStack lets a back press undo the swap.
                fragmentManager.beginTransaction().replace(R.id.container, new HistoryFragment()).addToBackStack(null).commit();
            }
        });
        // The history screen hides the button; it shows again once the user is back on the grid.
        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Only an empty back stack means the grid is showing again; other changes leave
                // the button as the history screen set it.
                if (fragmentManager.getBackStackEntryCount() == 0) btnHistory.setVisibility(View.VISIBLE);
            }
        });
        // On recreation the fragment manager restores the grid itself, so adding it here would
        // stack a second grid and run the check again.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().add(R.id.container, FilterFragment.newInstance(
                    getIntent().getStringExtra("TAG_ID"), getIntent().getStringExtra("TAG_LANGUAGE"))).commit();
            ForceUpdateChecker.with(this).onUpdateNeeded(this).check();
        }
    }

    @Override
    public void onUpdateNeeded(final String updateUrl) {
        // The dialog cannot be cancelled and has no negative button, so the only way out is the
        // update button, which opens the store link and closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle(R.string.update_title)
                .setMessage(R.string.update_message)
                .setCancelable(false)
                .setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl)));
                    }
                }).show();
    }

    @Override
    public void onShowDialogNotification(DialogNotification dialogNotification) {
        new AlertDialog.Builder(this)
                .setTitle(dialogNotification.getTitle())
                .setMessage(dialogNotification.getMessage())
                .setPositiveButton(android.R.string.ok, null)
                .show();
        // apply writes in the background; the stored id keeps the same notice from showing again
        // on the next start.
        getSharedPreferences("BAOMOI_PREFERENCE_NAME", MODE_PRIVATE).edit()
                .putInt("PREFERENCE_IS_SHOW_DIALOG_NOTIFICATION", dialogNotification.getId()).apply();
    }
}
