/*
 * Host fragment that picks one child page when its view is created, either a Flutter-backed
 * StudyTaskFragment or a native StudyFragment, and adds it to its container under the tag
 * "gotoCourse". The Flutter page is chosen only when the remote switch is 1 or -1, the Flutter
 * engine reports it is initialised, and AppFeatures allows Flutter. Hidden-state changes are
 * passed on to whichever child holds that tag. Once the view exists, a local upgrade-data check
 * runs.
 */
package com.baidu.homework.studytask;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.baidu.homework.activity.live.base.BaseFragment;
import com.baidu.homework.activity.live.update.AppRequestUpdateInfo;
import com.baidu.homework.base.AppFeatures;
import com.baidu.homework.common.net.model.v1.AppSwitchItem;
import com.baidu.homework.livecommon.config.SwitchConfig;
import com.baidu.homework.livecommon.config.key.SwitchKey;
import com.baidu.homework.router.service.IFlutterService;
import com.syronix.airclass.R;
import com.syronix.airclass.page.StudyTaskFragment;
import com.syronix.logging.AppLogger;
import com.syronix.services.provider.ServiceProvider;
import com.syronix.yike.study.tab.StudyFragment;

import java.util.LinkedHashMap;
import java.util.Map;

public final class StudyContainerFragment extends BaseFragment {
    /**
     * Cleared only in onDestroyView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    private final String logTag = "StudyContainerFragment";

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_study_container, container, false);
        boolean isStudyFlutter = false;
        AppSwitchItem flutterSwitchItem = SwitchConfig.getSwitchItem(SwitchKey.sy_page_study_on);
        // 1 or -1 counts as on; any other value, such as 0, keeps the native page.
        long onoff = flutterSwitchItem.match;
        AppLogger.info("进学习页，flutter开关：" + onoff);
        if (onoff == 1 || onoff == -1) {
            isStudyFlutter = true;
        }
        IFlutterService instance = ServiceProvider.getService(IFlutterService.class);
        // A missing service or an engine that is not ready overrides the switch and forces the
        // native page.
        if (instance != null && instance.isFlutterInited()) {
            // flutter引擎已经完成初始化
        } else {
            isStudyFlutter = false;
            AppLogger.info("Flutter引擎初始化失败，走NA");
        }
        AppLogger.info("onCreateView isStudyFlutter:" + isStudyFlutter);
        if (getChildFragmentManager().findFragmentByTag("gotoCourse") != null) {
            // 子页面已存在（重建视图时由子管理器恢复），不再重复添加
        } else if (isStudyFlutter && AppFeatures.instance.isFlutterEnabled()) {
            showStudyTaskFragment();
        } else {
            showStudyFragment();
        }

        // The child is added through a transaction, so it attaches after this returns.
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        checkLocalUpgradeData();
    }

    private void checkLocalUpgradeData() {
        AppRequestUpdateInfo.judgeLocalUpgradeDataIsNeedReport();
    }

    private void showStudyTaskFragment() {
        StudyTaskFragment studyTaskFragment = new StudyTaskFragment();
        FragmentManager manager = getChildFragmentManager();
        // commitAllowingStateLoss does not throw if state is already saved, but the add may then
        // be lost on restore.
        manager.beginTransaction()
                .add(R.id.fragment_study_container, studyTaskFragment, "gotoCourse")
                .commitAllowingStateLoss();
    }

    private void showStudyFragment() {
        StudyFragment studyFragment = new StudyFragment();
        FragmentManager manager = getChildFragmentManager();
        // Same tag in both branches, so onHiddenChanged finds the child whichever page was chosen.
        manager.beginTransaction()
                .add(R.id.fragment_study_container, studyFragment, "gotoCourse")
                .commitAllowingStateLoss();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Hiding this fragment does not call the child's onHiddenChanged, so it is passed on by
        // hand here.
        Fragment fragment = getChildFragmentManager().findFragmentByTag("gotoCourse");
        if (fragment != null) {
            fragment.onHiddenChanged(hidden);
        }
    }

    public void clearViewCache() {
        viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
