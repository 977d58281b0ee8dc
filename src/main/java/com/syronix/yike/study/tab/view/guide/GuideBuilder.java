/*
 * Contract for a guide overlay: chainable setStep, then show and dismiss.
 */
package com.syronix.yike.study.tab.view.guide;

public interface GuideBuilder {
    GuideBuilder setStep(GuideStep guideStep);

    void show();

    void dismiss();
}
