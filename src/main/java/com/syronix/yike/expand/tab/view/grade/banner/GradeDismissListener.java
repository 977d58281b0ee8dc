/*
 * Single-method callback handed to BannerGradePopupWindow, where it may be null.
 */
package com.syronix.yike.expand.tab.view.grade.banner;

public interface GradeDismissListener {

    void onDismiss();

}
