package com.syronix.yike.expand.tab

import android.animation.ObjectAnimator
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.baidu.homework.livecommon.util.LoadingErrorView
import com.meituan.robust.ChangeQuickRedirect
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.syronix.airclass.mvvm.fragment.BaseFragment
import com.syronix.airclass.widget.dialog.imp.popup.ImpView
import com.syronix.airclass.widget.dialog.base.HomePagePushDialog
import com.syronix.yike.expand.R
import com.syronix.yike.expand.tab.state.TabState
import com.syronix.yike.expand.tab.view.WorkListAdapter
import com.syronix.yike.expand.tab.view.codeexpand.CodeExpandPanel
import com.syronix.yike.expand.tab.view.grade.GradePopup
import com.syronix.yike.expand.tab.view.guide.GuideController

class ExpandFragment : BaseFragment() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private var rootLayout: View? = null
    private var stateLayout: View? = null
    private var pushDialog: HomePagePushDialog? = null
    private var presenter: TabState? = null
    private var workAdapter: WorkListAdapter? = null
    private var guideController: GuideController? = null
    private var pageLoadingErrorView: LoadingErrorView? = null
    private var listLoadingErrorView: LoadingErrorView? = null
    private var gradePopup: GradePopup? = null
    private var animator: ObjectAnimator? = null
    private var impView: ImpView? = null

    /**
     * Lazy keeps the first lookup, so this and the views built on it keep pointing at the first
     * view created. First access throws IllegalStateException if the fragment has no view yet, and
     * ClassCastException if its root is not a ViewPager2.
     */
    private val contentView by lazy { requireView().rootView as ViewPager2 }
    
    private val headerView by lazy { contentView.findViewById<View>(R.id.headerLayout) }
    
    /**
     * First access also resolves headerView and contentView, in that order.
     */
    private val headerLayout by lazy { headerView.findViewById<View>(R.id.homework_name_title) }

    
    private val createGroup by lazy {
        contentView.findViewById<View>(R.id.createGroup)
    }

    
    private val createCenterText by lazy {
        // Looked up from the fragment's own view, not from contentView, as is contestSubTitle.
        requireView().findViewById<TextView>(R.id.change_text)
    }
    
    private val contestTitle by lazy {
        contentView.findViewById<TextView>(R.id.capture_image_btn)
    }
    
    private val contestSubTitle by lazy {
        requireView().findViewById<View>(R.id.title_text)
    }
    private val refreshLayout by lazy { contentView.findViewById<SmartRefreshLayout>(R.id.homework_list_refresh) }

    private var codeExpandPanel: CodeExpandPanel? = null
    private var isInitialized = false
}
