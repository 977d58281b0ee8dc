/*
 * Contract for binding function buttons plus a separate post-card button, and for changing their
 * visibility.
 */
package com.syronix.yike.study.write.binder;

import com.syronix.yike.study.coursehome.model.SyFuncBtnInfo;

import java.util.List;

public interface FuncButtonBinder extends Binder2{
    void showFuncButtons(List<SyFuncBtnInfo> syFuncBtns, SyFuncBtnInfo postCardBtn);

    void setFuncButtonsVisible(boolean visible);

    void hideFuncButtons();
}
