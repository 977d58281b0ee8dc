/*
 * Types an 11-digit number, one character at a time, into a plain EditText with the watcher
 * attached. It checks the 3-4-4 grouping, that the cursor sits at the end, and the regrouping
 * after deleting from the end.
 */
package com.baidu.homework.activity.user.newpassport.util;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The phone field of the code login groups the number 3-4-4 as it is typed and deleted. */
@RunWith(RobolectricTestRunner.class)
public class PhoneNumberFormatWatcherTest {
    @Test
    public void groupsTypedDigitsAndRegroupsAfterDeleting() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.addTextChangedListener(new PhoneNumberFormatWatcher(field));
        for (char c : "13812345678".toCharArray()) {
            field.getText().append(c);
        }
        assertEquals("138 1234 5678", field.getText().toString());
        // The spaces the watcher inserts must not leave the cursor short of the end.
        assertEquals(field.length(), field.getSelectionEnd());

        // Removes the last five characters, " 5678", from the 13-character text, leaving "138
        // 1234" with no trailing space.
        field.getText().delete(field.length() - 5, field.length());
        assertEquals("138 1234", field.getText().toString());
    }
}
