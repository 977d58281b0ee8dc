package com.baidu.homework.livecommon.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * The base of the live module's fragments: it reads its arguments through
 * {@link #receiveInputBundleParameter}, inflates {@link #getFragmentLayoutId} and hands the root
 * view to {@link #initView}.
 */
public abstract class LiveBaseFragment extends Fragment {
    protected View mRootView;
    private final PresenterHolder presenters = new PresenterHolder();

    /** The layout of the fragment's content. */
    public abstract int getFragmentLayoutId();

    /** Sets up the views of the inflated content. */
    public abstract void initView(LayoutInflater inflater, ViewGroup view, Bundle savedInstanceState);

    /** The content built in code, for a fragment without a layout; null inflates the layout. */
    public View getFragmentContentView() {
        return null;
    }

    /** Reads the fragment's arguments; fragments with arguments override it. */
    public void receiveInputBundleParameter(Bundle bundle) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        receiveInputBundleParameter(arguments != null ? arguments : new Bundle());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = getFragmentContentView();
        mRootView = content != null ? content : inflater.inflate(getFragmentLayoutId(), container, false);
        initView(inflater, mRootView instanceof ViewGroup ? (ViewGroup) mRootView : container, savedInstanceState);
        return mRootView;
    }

    public View getRootView() {
        return mRootView;
    }

    /** The view of the content with the id, or null. */
    public <T extends View> T findViewById(int id) {
        return mRootView == null ? null : mRootView.findViewById(id);
    }

    /** The host activity when it is a live screen, or null. */
    public LiveBaseActivity getLiveBaseActivity() {
        return getActivity() instanceof LiveBaseActivity ? (LiveBaseActivity) getActivity() : null;
    }

    /** The title bar's back button: the live screen that hosts this fragment handles it. */
    public void onLeftButtonClicked(View v) {
        LiveBaseActivity activity = getLiveBaseActivity();
        if (activity != null) {
            activity.onLeftButtonClicked(v);
        }
    }

    /** Shows or hides the title bar of the live screen that hosts this fragment. */
    public void setTitleVisible(boolean visible) {
        LiveBaseActivity activity = getLiveBaseActivity();
        if (activity != null) {
            activity.setTitleVisible(visible);
        }
    }

    /** Runs the task on the main thread once the content view is laid out; nothing without a view. */
    public void post(Runnable runnable) {
        if (mRootView != null) {
            mRootView.post(runnable);
        }
    }

    /** Adds a presenter under its class; it follows this screen's lifecycle from now on. */
    public void addPresenter(Class<?> cls, IPresenter presenter) {
        presenters.add(cls, presenter);
    }

    /** The presenter added under the class, or null. */
    public <T> T getPresenter(Class<T> cls) {
        return presenters.get(cls);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenters.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenters.onResume();
    }

    @Override
    public void onPause() {
        presenters.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        presenters.onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        presenters.onDestroy();
        super.onDestroy();
    }
}
