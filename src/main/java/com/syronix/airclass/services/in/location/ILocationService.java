/*
 * Asks for the location on behalf of an activity and a fragment, and answers through a listener
 * with confirm, cancel, or a location passed as a plain Object.
 */
package com.syronix.airclass.services.in.location;

import android.app.Activity;
import androidx.fragment.app.Fragment;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface ILocationService extends AbsServiceProvider {
    void requestLocation(Activity activity, Fragment fragment, LocationListener listener);

    interface LocationListener {
        void confirm();

        void cancel();

        void onLocation(Object location);
    }
}
