package com.syronix.design.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/**
 * Base of the androidx tab pages. [inited] turns true once the page's view has been built, so the
 * tab bar knows whether the page's first content is there (as TitleFragment.mInited does for the
 * older pages).
 */
abstract class CompatTitleFragment : Fragment() {
    var inited = false
        private set

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        inited = true
    }
}
