package com.baidu.homework.livecommon.base;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The presenters of one live screen by class, handed the screen's lifecycle in the order added. */
class PresenterHolder {
    private final Map<Class<?>, IPresenter> presenters = new LinkedHashMap<>();

    /** Keeps the presenter under the class and starts it; one added before under it is destroyed. */
    void add(Class<?> cls, IPresenter presenter) {
        IPresenter old = presenters.put(cls, presenter);
        if (old != null && old != presenter) {
            old.onDestroy();
        }
        presenter.init();
    }

    @SuppressWarnings("unchecked")
    <T> T get(Class<T> cls) {
        return (T) presenters.get(cls);
    }

    private List<IPresenter> all() {
        return new ArrayList<>(presenters.values());
    }

    void onStart() {
        for (IPresenter presenter : all()) {
            presenter.onStart();
        }
    }

    void onResume() {
        for (IPresenter presenter : all()) {
            presenter.onResume();
        }
    }

    void onPause() {
        for (IPresenter presenter : all()) {
            presenter.onPause();
        }
    }

    void onStop() {
        for (IPresenter presenter : all()) {
            presenter.onStop();
        }
    }

    void finish() {
        for (IPresenter presenter : all()) {
            presenter.finish();
        }
    }

    void onDestroy() {
        for (IPresenter presenter : all()) {
            presenter.onDestroy();
        }
        presenters.clear();
    }
}
