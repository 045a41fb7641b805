/*
 * Holds typed references to the views of the location list layout. inflate inflates the layout
 * with no parent, the private constructor looks up each view by id once, and getRoot returns the
 * root LinearLayout for the caller to attach. The fields are plain public finals, so callers read
 * them directly after inflating.
 */
package com.allevan.kiba_maps.databinding;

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

/** The views of locationlist_fragment.xml. */
public final class LocationlistFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final KibaToolbar locationlistToolbar;
    public final View borderTop;
    public final FilteringBar locationlistFilteringBar;
    public final View borderBottom;
    public final RecyclerView locationlistRvList;
    public final LinearLayout locationListEmptyView;
    public final ImageView locationListEmptyViewImage;
    public final TextView emptyViewTitle;
    public final TextView emptyViewSubtitle;

    /**
     * findViewById returns null for an id the layout lacks, so a renamed id leaves its final field
     * null instead of failing here.
     */
    private LocationlistFragmentBinding(LinearLayout rootView) {
        this.rootView = rootView;
        locationlistToolbar = rootView.findViewById(R.id.locationlistToolbar);
        borderTop = rootView.findViewById(R.id.borderTop);
        locationlistFilteringBar = rootView.findViewById(R.id.locationlistFilteringBar);
        borderBottom = rootView.findViewById(R.id.borderBottom);
        locationlistRvList = rootView.findViewById(R.id.locationlistRvList);
        locationListEmptyView = rootView.findViewById(R.id.locationListEmptyView);
        locationListEmptyViewImage = rootView.findViewById(R.id.locationListEmptyViewImage);
        emptyViewTitle = rootView.findViewById(R.id.emptyViewTitle);
        emptyViewSubtitle = rootView.findViewById(R.id.emptyViewSubtitle);
    }

    public static LocationlistFragmentBinding inflate(LayoutInflater inflater) {
        // With no parent and attachToRoot false, the root's layout attributes from XML are not
        // applied; the caller's container decides its size. The cast throws ClassCastException if
        // the layout's root is not a LinearLayout.
        return new LocationlistFragmentBinding((LinearLayout) inflater.inflate(R.layout.locationlist_fragment, null, false));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
