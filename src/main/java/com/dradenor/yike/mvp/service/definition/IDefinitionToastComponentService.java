package com.dradenor.yike.mvp.service.definition;

import com.baidu.homework.livecommon.baseroom.component.service.ServiceMarker;

/** Tells the student in the room how a change of the video's definition went. */
public interface IDefinitionToastComponentService extends ServiceMarker {
    /** The switch ended: the message and the title of the new definition. */
    void showSuccess(String message, String definitionTitle);

    /** The stream lags: offers the lower definition (title and type), or only the lag when both are empty. */
    void showTip(String definitionTitle, String definitionType);

    void showFailed(String message);
}
