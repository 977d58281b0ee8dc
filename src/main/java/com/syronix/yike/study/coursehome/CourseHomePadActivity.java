/*
 * Tablet variant of CourseHomeActivity, chosen by CourseHomeActivity.start.
 */
package com.syronix.yike.study.coursehome;

public class CourseHomePadActivity extends CourseHomeActivity {
}
