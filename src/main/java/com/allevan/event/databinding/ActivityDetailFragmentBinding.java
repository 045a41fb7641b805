/*
 * Gives typed access to the views of the activity detail layout by looking each one up by id a
 * single time, right after inflation. A screen calls inflate, adds getRoot() to its own container,
 * and then uses the public fields instead of searching the tree again. The views are a toolbar, a
 * loader, and a content group with an image, a title, a favourite icon, a subtitle and a
 * description, followed by a widget collection and an item list with its title.
 */
package com.allevan.event.databinding;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.allevan.egx.R;
import com.allevan.interfacekit.ui.views.navigationcontrols.KibaToolbar;
import com.allevan.interfacekit.widgets.ui.widgetcollection.integration.WidgetCollectionView;

/** The views of activity_detail_fragment.xml. */
public final class ActivityDetailFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final KibaToolbar detailToolbar;
    public final ProgressBar detailLoader;
    public final LinearLayout detailContent;
    public final ImageView detailImage;
    public final TextView detailTitle;
    public final ImageView detailFavoriteIcon;
    public final TextView detailSubtitle;
    public final TextView detailDescription;
    public final WidgetCollectionView detailWidgetCollectionView;
    public final TextView detailItemsTitle;
    public final RecyclerView detailItemsRecyclerView;

    /**
     * Private, so instances come only from inflate. An id the layout lacks leaves its field null
     * rather than failing here.
     */
    private ActivityDetailFragmentBinding(LinearLayout rootView) {
        this.rootView = rootView;
        detailToolbar = rootView.findViewById(R.id.detailToolbar);
        detailLoader = rootView.findViewById(R.id.detailLoader);
        detailContent = rootView.findViewById(R.id.detailContent);
        detailImage = rootView.findViewById(R.id.detailImage);
        detailTitle = rootView.findViewById(R.id.detailTitle);
        detailFavoriteIcon = rootView.findViewById(R.id.detailFavoriteIcon);
        detailSubtitle = rootView.findViewById(R.id.detailSubtitle);
        detailDescription = rootView.findViewById(R.id.detailDescription);
        detailWidgetCollectionView = rootView.findViewById(R.id.detailWidgetCollectionView);
        detailItemsTitle = rootView.findViewById(R.id.detailItemsTitle);
        detailItemsRecyclerView = rootView.findViewById(R.id.detailItemsRecyclerView);
    }

    public static ActivityDetailFragmentBinding inflate(LayoutInflater inflater) {
        // The layout's root must be a LinearLayout or this cast throws. With no parent, the root's
        // layout_ attributes have nothing to apply them until the caller adds it somewhere.
        return new ActivityDetailFragmentBinding((LinearLayout) inflater.inflate(R.layout.activity_detail_fragment, null, false));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
