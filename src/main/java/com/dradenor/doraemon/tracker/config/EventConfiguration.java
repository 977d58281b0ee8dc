package com.dradenor.doraemon.tracker.config;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/** Names the page that a tracker event is about: the activity and, inside it, the fragment. */
public class EventConfiguration {
    private Activity activity;
    private Fragment fragment;

    public EventConfiguration setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public EventConfiguration setFragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public Activity getActivity() {
        return activity;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
