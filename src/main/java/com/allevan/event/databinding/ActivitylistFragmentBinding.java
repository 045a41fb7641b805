/*
 * Gives typed access to the views of the activity list layout, each found by id once when the
 * layout is inflated. The views are a toolbar, a filtering bar between a top border and a bottom
 * border, the list's RecyclerView, and an empty-state group with an image, a title and a subtitle.
 * Callers obtain an instance only through inflate, attach getRoot() themselves, and then work with
 * the views through the public final fields.
 */
package com.allevan.event.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.allevan.egx.R;
import com.allevan.interfacekit.ui.views.navigationcontrols.KibaToolbar;

import filterbar.FilteringBar;

/** The views of activitylist_fragment.xml. */
public final class ActivitylistFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final KibaToolbar activityListToolbar;
    public final View activityListFilteringBarBorderTop;
    public final FilteringBar activityListFilteringBar;
    public final View activityListFilteringBarBorderBottom;
    public final RecyclerView activityListRecyclerView;
    public final LinearLayout activityListEmptyView;
    public final ImageView activityListEmptyViewImage;
    public final TextView activityListEmptyViewTitle;
    public final TextView activityListEmptyViewSubtitle;

    /**
     * Runs every lookup eagerly. A missing id leaves that field null, and nothing is checked here.
     */
    private ActivitylistFragmentBinding(LinearLayout rootView) {
        this.rootView = rootView;
        activityListToolbar = rootView.findViewById(R.id.activityListToolbar);
        activityListFilteringBarBorderTop = rootView.findViewById(R.id.activityListFilteringBarBorderTop);
        activityListFilteringBar = rootView.findViewById(R.id.activityListFilteringBar);
        activityListFilteringBarBorderBottom = rootView.findViewById(R.id.activityListFilteringBarBorderBottom);
        activityListRecyclerView = rootView.findViewById(R.id.activityListRecyclerView);
        activityListEmptyView = rootView.findViewById(R.id.activityListEmptyView);
        activityListEmptyViewImage = rootView.findViewById(R.id.activityListEmptyViewImage);
        activityListEmptyViewTitle = rootView.findViewById(R.id.activityListEmptyViewTitle);
        activityListEmptyViewSubtitle = rootView.findViewById(R.id.activityListEmptyViewSubtitle);
    }

    public static ActivitylistFragmentBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent and without attaching. The cast throws unless the layout's
        // root element is a LinearLayout.
        return new ActivitylistFragmentBinding((LinearLayout) inflater.inflate(R.layout.activitylist_fragment, null, false));
    }

    /**
     * Returns the same LinearLayout that inflate created.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
