package com.baidu.homework.activity.index.home;

import com.syronix.airclass.mvvm.viewmodel.BaseViewModel;

/** The home screen's view model: its loading state, from BaseViewModel. */
public class IndexViewModel extends BaseViewModel {
}
