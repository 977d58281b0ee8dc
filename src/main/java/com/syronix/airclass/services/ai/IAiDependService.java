package com.syronix.airclass.services.ai;

import com.syronix.airclass.services.abs.AbsServiceProvider;

/** What the Unity lessons need from the AI room: its video loading view and the next interaction. */
public interface IAiDependService extends AbsServiceProvider {
    void showVideoLoading();

    void removeVideoLoading();

    void doNextInteract(long interactId);
}
