/*
 * Shows the room's definition messages as toasts through ToastUtils, one toast for each call.
 */
package com.dradenor.yike.mvp.service.definition;

import android.text.TextUtils;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.baidu.homework.livecommon.util.ToastUtils;

/** The room's definition messages, shown as toasts. */
public class DefinitionToastComponentServiceImpl extends AbsComponentService implements IDefinitionToastComponentService {
    public DefinitionToastComponentServiceImpl(ControllerProvider controllerProvider) {
        super(controllerProvider);
    }

    @Override
    public void showSuccess(String message, String definitionTitle) {
        // The title follows the message with no separator between them; a null title shows as the
        // text null.
        ToastUtils.showToast(message + definitionTitle);
    }

    @Override
    public void showTip(String definitionTitle, String definitionType) {
        // A null or empty title gives only the lag message; a title such as 高清 gives 当前网络不佳，建议切换至
        // 高清.
        ToastUtils.showToast(TextUtils.isEmpty(definitionTitle) ? "当前网络不佳" : "当前网络不佳，建议切换至 " + definitionTitle);
    }

    @Override
    public void showFailed(String message) {
        ToastUtils.showToast(message);
    }
}
