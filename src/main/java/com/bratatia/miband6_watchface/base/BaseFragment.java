/*
 * Gives each screen fragment a fixed order for setting up its view, plus helpers that change views
 * owned by the host activity rather than by the fragment.
 */
package com.bratatia.miband6_watchface.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bratatia.miband6_watchface.R;

/**
 * Inflates getLayoutID(), then finds the views in addControl and sets their listeners in addEvent.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        View view = inflater.inflate(getLayoutID(), container, false);
        addControl(view);
        // addEvent runs after addControl, so listeners can use the views that addControl found.
        addEvent(view);
        return view;
    }

    protected abstract int getLayoutID();

    protected abstract void addControl(View view);

    protected abstract void addEvent(View view);

    protected void hideHistoryIcon() {
        setActivityViewVisibility(R.id.btnHistory, View.GONE);
    }

    protected void updateStatusLoading(boolean isLoading) {
        setActivityViewVisibility(R.id.progressBar, isLoading ? View.VISIBLE : View.GONE);
    }

    private void setActivityViewVisibility(int id, int visibility) {
        // Does nothing when the fragment is detached or the activity's layout lacks the id.
        View view = getActivity() == null ? null : getActivity().findViewById(id);
        if (view != null) view.setVisibility(visibility);
    }
}
