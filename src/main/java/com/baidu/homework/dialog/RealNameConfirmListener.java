/*
 * Callback for the confirm button of RealNameDialog, which passes it the trimmed text of the name
 * field.
 */
package com.baidu.homework.dialog;

import android.content.DialogInterface;

/**
 * 用户姓名弹窗点击事件
 * 
 */
public interface RealNameConfirmListener {

	public void onConfirm(DialogInterface dialog, int which, String inputRealName);

}
