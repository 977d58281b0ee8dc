package com.dradenor.yike.mvp.plugin.plugin.logout.input;

import android.widget.TextView;

/**
 * What the forced-logout plug-in asks of the room: to log out, and to style the dialog's button.
 */
public interface LogoutRequester {
    void onLogout();

    void changeSkin(TextView view);
}
