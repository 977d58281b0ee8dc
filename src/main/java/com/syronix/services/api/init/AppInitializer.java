/*
 * Startup contract taking the Application through attachApplication and a separate init step.
 */
package com.syronix.services.api.init;

import android.app.Application;

public interface AppInitializer {
    public void attachApplication(Application application);
    public void init();
}
