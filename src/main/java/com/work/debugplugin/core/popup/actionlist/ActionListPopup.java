/*
 * A popup page offering test, edit and delete buttons for one ActionItem, which closes itself
 * after any button is pressed. The RequestManager is looked up once in the constructor, and
 * createView inflates the layout and wires each button. Test calls the configured ActionCallback
 * and records an event, edit submits two events, and delete submits one event carrying the item.
 * Each handler ends with onRefresh, which hides the root view and removes it from its parent, so
 * the popup must already be attached to a parent when a button is pressed.
 */
package com.work.debugplugin.core.popup.actionlist;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.work.debugplugin.DebugPlugin;
import com.work.debugplugin.R;
import com.work.debugplugin.base.BasePage;
import com.work.debugplugin.config.callback.ActionCallback;
import com.work.debugplugin.core.message.webview.action.actionlist.ActionItem;
import com.work.debugplugin.core.service.ServiceLocator;
import com.work.debugplugin.core.service.manager.RequestManager;
import com.work.debugplugin.core.service.event.ActionEvent;
import com.work.debugplugin.core.service.event.record.ActionRequest;

public class ActionListPopup extends BasePage {

    private ActionItem          actionItem;
    private RequestManager      requester;
    private ActionCallback      callback;

    public ActionListPopup(Activity activity, ActionItem actionItem) {
        super(activity);
        // Looked up once here; the edit and delete handlers check it for null at click time and
        // show a toast instead of submitting.
        requester = ServiceLocator.getInstance().get(RequestManager.class);
        this.actionItem = actionItem;
    }

    @Override
    public void createView() {
        rootView = (ViewGroup)LayoutInflater.from(activity).inflate(R.layout.debug_plugin_page_action_list_popwindow, null);

        final Button test = (Button)rootView.findViewById(R.id.debug_plugin_message_web_list_item_test);
        final Button del = (Button)rootView.findViewById(R.id.debug_plugin_message_web_list_item_del);
        Button edit = (Button)rootView.findViewById(R.id.debug_plugin_message_web_list_item_edit);
        View cancle = rootView.findViewById(R.id.debug_plugin_message_web_list_item_cancel);
        // Cancel does nothing but close the popup through onRefresh.
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        // Delete and edit buttons are shown or hidden by the item's flags, while the test button
        // is always visible.
        if(actionItem.isShowDel()){
            del.setVisibility(View.VISIBLE);
        }else{
            del.setVisibility(View.GONE);
        }

        if(actionItem.isShowEdit()){
            edit.setVisibility(View.VISIBLE);
        }else{
            edit.setVisibility(View.GONE);
        }

        test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is read again from the plugin config on every click, so a callback
                // registered after the popup was built is still picked up.
                callback = DebugPlugin.getInstance().getPluginConfig().getActionCallback();
                if(callback != null) {

                    callback.onAction(actionItem.getActionName(),actionItem.getActionParams());

                    // The code 17 event records the callback invocation with the source label
                    // CALLBACK, and it is only submitted when a callback exists.
                    requester.submit(new ActionEvent(new ActionRequest(actionItem.getActionName(),
                            actionItem.getActionParams(),
                            "CALLBACK"),17));

                    Toast.makeText(test.getContext(), "action 调试", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(test.getContext(), "请初始化 ActionRequest", Toast.LENGTH_SHORT).show();
                }
                onRefresh();
            }
        });


        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(requester != null){

                    // Two events are submitted in order, code 15 and then code 16, both built from
                    // the item's name and params with the same CALLBACK label.
                    requester.submit(new ActionEvent(new ActionRequest(actionItem.getActionName(),
                            actionItem.getActionParams(),
                            "CALLBACK"),15));

                    requester.submit(new ActionEvent(new ActionRequest(actionItem.getActionName(),
                            actionItem.getActionParams(),
                            "CALLBACK"),16));
                }else{
                    Toast.makeText(test.getContext(), "请初始化 ActionRequest", Toast.LENGTH_SHORT).show();
                }
                onRefresh();
            }
        });

        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(requester != null) {

                    // Unlike the other buttons, delete passes the ActionItem itself rather than a
                    // new ActionRequest, with code 14.
                    requester.submit(new ActionEvent(actionItem, 14));

                    Toast.makeText(test.getContext(), "删除成功", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(test.getContext(), "请初始化 ActionRequest", Toast.LENGTH_SHORT).show();
                }
                onRefresh();
            }
        });
    }

    @Override
    protected void onRefresh() {
        // Hides the root view and then detaches it from the parent found through getView(), which
        // closes the popup; every button handler, cancel included, ends here.
        rootView.setVisibility(View.GONE);
        ViewGroup viewGroup = (ViewGroup) getView().getParent();
        viewGroup.removeView(rootView);
    }
}
