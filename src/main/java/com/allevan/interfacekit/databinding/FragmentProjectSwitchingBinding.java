/*
 * Inflates the project-switching layout on its own and keeps its progress bar and label, both
 * found by id under the LinearLayout root.
 */
package com.allevan.interfacekit.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.allevan.egx.R;

/** The views of fragment_project_switching.xml. */
public final class FragmentProjectSwitchingBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ProgressBar projectSwitchingProgressBar;
    public final TextView projectSwitchingLabelView;

    private FragmentProjectSwitchingBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Both lookups run once, here; an id missing from the layout leaves its field null.
        projectSwitchingProgressBar = rootView.findViewById(R.id.projectSwitchingProgressBar);
        projectSwitchingLabelView = rootView.findViewById(R.id.projectSwitchingLabelView);
    }

    public static FragmentProjectSwitchingBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the returned root is attached nowhere. A layout whose root is not
        // a LinearLayout fails the cast.
        return new FragmentProjectSwitchingBinding((LinearLayout) inflater.inflate(R.layout.fragment_project_switching, null, false));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
