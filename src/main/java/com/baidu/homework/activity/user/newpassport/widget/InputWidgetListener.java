package com.baidu.homework.activity.user.newpassport.widget;

/**
 * des: 输入框监听器
 */
public interface InputWidgetListener extends AbsInputWidget.Listener {
}
