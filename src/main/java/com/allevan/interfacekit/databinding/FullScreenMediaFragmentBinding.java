/*
 * Holds the full-screen media views handed in by its creator, with no inflation or lookup of its
 * own: the zoomable image, the back and close buttons, and their ConstraintLayout root.
 */
package com.allevan.interfacekit.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.allevan.interfacekit.fullscreenmedia.ui.TouchImageView;
import com.allevan.interfacekit.ui.views.navigationcontrols.NavigateBackButton;
import com.allevan.interfacekit.ui.views.navigationcontrols.NavigateCloseButton;

/** The views of full_screen_media_fragment.xml; app.fullscreenmedia.FullScreenMediaInflater makes it. */
public final class FullScreenMediaFragmentBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TouchImageView imageFullScreen;
    public final NavigateBackButton navigateBackButton;
    public final NavigateCloseButton navigateCloseButton;

    /**
     * Public, unlike the other bindings' constructors, because whoever inflates the layout finds
     * the views and passes them in. Nothing here checks that they sit under rootView.
     */
    public FullScreenMediaFragmentBinding(ConstraintLayout rootView, TouchImageView imageFullScreen,
            NavigateBackButton navigateBackButton, NavigateCloseButton navigateCloseButton) {
        this.rootView = rootView;
        this.imageFullScreen = imageFullScreen;
        this.navigateBackButton = navigateBackButton;
        this.navigateCloseButton = navigateCloseButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
