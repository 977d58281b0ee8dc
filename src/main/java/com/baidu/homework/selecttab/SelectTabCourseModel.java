/*
 * Defines a constant label and a plain data type for tab entries; CourseItem only stores its five
 * constructor arguments, with no defaults or checks.
 */
package com.baidu.homework.selecttab;

public class SelectTabCourseModel {

    public static final String SCORE_SHOP = "学分";
    /**
     * Every field is public and mutable, so callers may change an item after it is built.
     */
    public static class CourseItem {
        public String name;
        public boolean selected;
        public String key;
        public String icon;
        public String url;

        public CourseItem(String name, boolean selected, String key, String icon, String url) {
            this.name = name;
            this.selected = selected;
            this.key = key;
            this.icon = icon;
            this.url = url;
        }
    }
}
