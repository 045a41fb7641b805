/*
 * Inflates the inbox layout without a parent and looks up each named view once from its root,
 * keeping the results in fields the fragment reads directly. getRoot hands back that root for the
 * fragment to use as its view.
 */
package com.allevan.interfacekit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.allevan.egx.R;

/** The views of fragment_inbox.xml. */
public final class FragmentInboxBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Toolbar inboxToolbar;
    public final RecyclerView inboxRecyclerView;
    public final ProgressBar inboxProgressBar;
    public final LinearLayout inboxEmptyView;
    public final ImageView inboxEmptyViewImage;
    public final TextView inboxEmptyViewTitle;
    public final TextView inboxEmptyViewSubtitle;

    private FragmentInboxBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // findViewById gives null for an id the layout lacks, so a field can be null with no error
        // raised here.
        inboxToolbar = rootView.findViewById(R.id.inboxToolbar);
        inboxRecyclerView = rootView.findViewById(R.id.inboxRecyclerView);
        inboxProgressBar = rootView.findViewById(R.id.inboxProgressBar);
        inboxEmptyView = rootView.findViewById(R.id.inboxEmptyView);
        inboxEmptyViewImage = rootView.findViewById(R.id.inboxEmptyViewImage);
        inboxEmptyViewTitle = rootView.findViewById(R.id.inboxEmptyViewTitle);
        inboxEmptyViewSubtitle = rootView.findViewById(R.id.inboxEmptyViewSubtitle);
    }

    public static FragmentInboxBinding inflate(LayoutInflater inflater) {
        // The cast requires the layout's root to be a LinearLayout. With no parent and
        // attachToRoot false, the caller attaches the root itself.
        return new FragmentInboxBinding((LinearLayout) inflater.inflate(R.layout.fragment_inbox, null, false));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
