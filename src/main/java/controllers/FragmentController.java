package controllers;

import androidx.fragment.app.Fragment;

/**
 * Holds the tab page it was given.
 */
public class FragmentController {
    private final Fragment fragment;

    public FragmentController(Fragment fragment) {
        this.fragment = fragment;
    }
}
