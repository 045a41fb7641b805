/*
 * Gives typed access to the views of the performer list layout, each looked up by id once, right
 * after inflation. The views are a toolbar, a filtering bar framed by a top border and a bottom
 * border, the RecyclerView of performers, and an empty-state group with an image, a title and a
 * subtitle. Callers get an instance through inflate, add getRoot() to their own hierarchy, and
 * then read the public final fields instead of calling findViewById again.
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

/** The views of performerlist_fragment.xml. */
public final class PerformerlistFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final KibaToolbar performerListToolbar;
    public final View performerListFilteringBarBorderTop;
    public final FilteringBar performerListFilteringBar;
    public final View performerListFilteringBarBorderBottom;
    public final RecyclerView performerListRecyclerView;
    public final LinearLayout performerListEmptyView;
    public final ImageView performerListEmptyViewImage;
    public final TextView performerListEmptyViewTitle;
    public final TextView performerListEmptyViewSubtitle;

    /**
     * Every field is set here and never changes. An id missing from the layout leaves its field
     * null.
     */
    private PerformerlistFragmentBinding(LinearLayout rootView) {
        this.rootView = rootView;
        performerListToolbar = rootView.findViewById(R.id.performerListToolbar);
        performerListFilteringBarBorderTop = rootView.findViewById(R.id.performerListFilteringBarBorderTop);
        performerListFilteringBar = rootView.findViewById(R.id.performerListFilteringBar);
        performerListFilteringBarBorderBottom = rootView.findViewById(R.id.performerListFilteringBarBorderBottom);
        performerListRecyclerView = rootView.findViewById(R.id.performerListRecyclerView);
        performerListEmptyView = rootView.findViewById(R.id.performerListEmptyView);
        performerListEmptyViewImage = rootView.findViewById(R.id.performerListEmptyViewImage);
        performerListEmptyViewTitle = rootView.findViewById(R.id.performerListEmptyViewTitle);
        performerListEmptyViewSubtitle = rootView.findViewById(R.id.performerListEmptyViewSubtitle);
    }

    public static PerformerlistFragmentBinding inflate(LayoutInflater inflater) {
        // The cast requires performerlist_fragment to have a LinearLayout root. Inflating with a
        // null parent returns the root unattached.
        return new PerformerlistFragmentBinding((LinearLayout) inflater.inflate(R.layout.performerlist_fragment, null, false));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
