/*
 * Handles the choice of one option within one filter entry. It logs the choice, hands it to the
 * fragment's filter controller, and passes the option's values to the page of the currently
 * selected tab. It then closes the filter popup and clears the fragment's stored reference to it.
 */
package com.syronix.yike.study.tab

import com.syronix.yike.study.stats.StudyEventLogger
import com.syronix.yike.study.tab.model.OptionListItem
import com.syronix.yike.study.tab.model.SySelectListItem
import com.syronix.yike.study.tab.view.filter.StudySelectPopWin

class FilterSelectListener internal constructor(val selectItem: SySelectListItem,
                                                val fragment: StudyFragment) : StudySelectPopWin.FilterSelectCallback {

    override fun onOptionSelected(item: OptionListItem) {
        StudyEventLogger.INSTANCE.logEvent(
            "GTV_006",
            *arrayOf(
                "filtername", selectItem.showName, "filterid", selectItem.selectName,
                "optionname", item.showName, "optionid", item.values
            )
        )
        StudyFragment.getFilterController(fragment).onFinishFilter(selectItem, item)
        // If the pager adapter or the page at the current tab position is null, the page update is
        // skipped.
        StudyFragment.getCoursePagerAdapter(fragment)?.getFragmentAt(
            StudyFragment.getStudyGenerator(
                fragment).currentTabPos)?.setParam(selectItem.selectName, item.values)
        StudyFragment.getFilterPopWin(fragment)?.dismiss()
        // Clearing the stored popup after dismissing means a later call finds null here and does
        // nothing.
        StudyFragment.setFilterPopWin(fragment, null)
    }
}
