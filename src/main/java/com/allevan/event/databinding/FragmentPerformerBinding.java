/*
 * Gives typed access to the views of the performer detail layout, looked up by id once after
 * inflation. The views are a toolbar, a placeholder view and a content view, a photo with the
 * name, a favourite icon, a subtitle, tags and a description, and the schedule's title and item
 * list. Placeholder and content are typed only as View, so a caller can change their visibility
 * but needs a cast for anything more specific.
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

/** The views of fragment_performer.xml. */
public final class FragmentPerformerBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final KibaToolbar performerToolbar;
    public final View performerPlaceholder;
    public final View performerContent;
    public final ImageView performerPhoto;
    public final TextView performerName;
    public final ImageView performerFavorite;
    public final TextView performerSubtitle;
    public final TextView performerTags;
    public final TextView performerDescription;
    public final TextView performerScheduleTitle;
    public final RecyclerView performerScheduleItems;

    /**
     * Private, so the only route is inflate. An id absent from the layout leaves its field null.
     */
    private FragmentPerformerBinding(LinearLayout rootView) {
        this.rootView = rootView;
        performerToolbar = rootView.findViewById(R.id.performerToolbar);
        performerPlaceholder = rootView.findViewById(R.id.performerPlaceholder);
        performerContent = rootView.findViewById(R.id.performerContent);
        performerPhoto = rootView.findViewById(R.id.performerPhoto);
        performerName = rootView.findViewById(R.id.performerName);
        performerFavorite = rootView.findViewById(R.id.performerFavorite);
        performerSubtitle = rootView.findViewById(R.id.performerSubtitle);
        performerTags = rootView.findViewById(R.id.performerTags);
        performerDescription = rootView.findViewById(R.id.performerDescription);
        performerScheduleTitle = rootView.findViewById(R.id.performerScheduleTitle);
        performerScheduleItems = rootView.findViewById(R.id.performerScheduleItems);
    }

    public static FragmentPerformerBinding inflate(LayoutInflater inflater) {
        // Throws ClassCastException unless the root of fragment_performer is a LinearLayout. The
        // parent is null, so the root stays detached until the caller adds it.
        return new FragmentPerformerBinding((LinearLayout) inflater.inflate(R.layout.fragment_performer, null, false));
    }

    /**
     * The root is the view a fragment returns as its content.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
