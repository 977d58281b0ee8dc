/*
 * Formats text typed into one EditText in space-separated groups of 3, 4 and 4 while characters
 * are added or removed. beforeTextChanged counts the spaces before an edit, and onTextChanged
 * decides whether to format. afterTextChanged strips every space, reinserts them and moves the
 * cursor past any added spaces. The watcher must be added to the same EditText passed to the
 * constructor, because it reads and sets that field's selection.
 */
package com.baidu.homework.activity.user.newpassport.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PhoneNumberFormatWatcher implements TextWatcher {

    private EditText editText;

    /**前一次text的长度*/
    private int previousLength = 0;
    /**当前是否在删除*/
    private boolean deleting = false;
    /**改变前的内容长度*/
    private int lengthBeforeChange = 0;
    /**是否需要执行格式化操作*/
    private boolean shouldFormat = true;
    /**当前内容的长度*/
    private int currentLength = 0;
    /**格式化前的空格数*/
    private int spaceCountBefore = 0;
    /**格式化后的空格数*/
    private int insertedSpaceCount = 0;


    public PhoneNumberFormatWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int after, int count) {
        if (PatchProxy.proxy(new Object[]{s, start, after, count}, this, changeQuickRedirect, false, 4185, new Class[]{CharSequence.class, int.class, int.class, int.class}, Void.TYPE).isSupported) return;

        lengthBeforeChange = s.length();
        spaceCountBefore = 0;
        for (int i = 0; i < s.toString().length(); i++) {
            if (s.charAt(i) == ' '){
                spaceCountBefore++;
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (PatchProxy.proxy(new Object[]{s, start, before, count}, this, changeQuickRedirect, false, 4186, new Class[]{CharSequence.class, int.class, int.class, int.class}, Void.TYPE).isSupported) return;

        currentLength=s.length();
        // An edit that keeps the length clears the flag. This includes a rewrite by this watcher
        // that changes nothing, and it is what ends the re-entry caused by s.replace below.
        if (currentLength!=lengthBeforeChange&&currentLength>3) {
            shouldFormat = true;
        }else{
            shouldFormat = false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 4187, new Class[]{Editable.class}, Void.TYPE).isSupported) return;


        if (shouldFormat) {
            //判断当前是否在执行删除操作
            if(currentLength - previousLength<0){
                deleting=true;
            }else{
                deleting=false;
            }
            previousLength =currentLength;

            //原始位置
            int originalSelection = editText.getSelectionEnd();
            //去掉内容中所有空格
            String number = s.toString().replaceAll(" " , "");
            StringBuffer stringBuffer = new StringBuffer(number);
            insertedSpaceCount = 0;
            //给内容中插入合适的空格
            for (int i = 0, j=1; i < number.length(); i++) {
                if (i == 2 ) {
                    stringBuffer.insert(i+j, " ");
                    j++;
                    insertedSpaceCount++;
                } else if (i == 6) {
                    stringBuffer.insert(i+j, " ");
                    j++;
                    insertedSpaceCount++;
                }
            }
            number = stringBuffer.toString();
            //去除尾部空格
            if (number.endsWith(" ")) {
                number = number.substring(0, number.length() - 1);
                insertedSpaceCount--;
            }
            // Replacing s calls all three callbacks again on this watcher, so the fields read
            // after this line hold the values left by that nested pass.
            s.replace(0, s.length(), number);
            int curIndex = originalSelection;
            //调整光标位置
            if ((insertedSpaceCount > spaceCountBefore)) {
                curIndex += (insertedSpaceCount - spaceCountBefore);
            }
            //避免超出边界
            if (curIndex > s.length()) {
                curIndex = s.length();
            } else if (curIndex < 0) {
                curIndex = 0;
            }
            //避免落在空格上
            if (curIndex > 1 && s.charAt(curIndex - 1) == ' ') {
                if (deleting) {
                    curIndex--;
                } else {
                    curIndex++;
                }
            }
            //重新设置光标
            editText.setSelection(Math.min(curIndex, s.length()));
            // Cleared so a later callback with no new length change does not format again.
            shouldFormat = false;
        }
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
