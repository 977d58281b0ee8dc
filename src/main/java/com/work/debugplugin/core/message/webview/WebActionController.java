/*
 * Turns bus events 16 and 17 into status notifications for its listener without passing any data.
 * Calling register in the constructor makes it receive these events as soon as it is created.
 */
package com.work.debugplugin.core.message.webview;

import com.work.debugplugin.base.BaseDataPresenter;
import com.work.debugplugin.core.service.event.ActionEvent;
import com.work.debugplugin.core.message.webview.action.actionlist.ActionItem;

import java.util.ArrayList;

public class WebActionController extends BaseDataPresenter<ActionItem> {

    public WebActionController() {
        register();
    }

    @Override
    protected void initEvents(ArrayList<Integer> events) {
        events.add(16);
        events.add(17);
    }

    @Override
    public void onEvent(ActionEvent msg) {
        int id = msg.getType();
        if (id == 16 || id == 17) {
            notifyStatus(msg.getType());
        }
    }

    @Override
    public void onUnbind() {

    }
}
