package controllers;

import android.app.Activity;

/**
 * Holds the activity a tab page was given.
 */
public class ActivityController {
    private final Activity activity;

    public ActivityController(Activity activity) {
        this.activity = activity;
    }
}
