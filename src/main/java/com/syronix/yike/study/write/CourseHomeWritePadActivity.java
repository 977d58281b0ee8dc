/*
 * Tablet variant chosen by start; it adds nothing to its parent.
 */
package com.syronix.yike.study.write;

public class CourseHomeWritePadActivity extends CourseHomeWriteActivity {
}
