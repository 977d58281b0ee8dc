/*
 * Hosts a Flutter user-center page as a child fragment. onCreateView inflates the container layout
 * and either reuses the child tagged "userCenter" or creates and adds a new one, storing it in the
 * inherited fragment property. onResume requests the user setting switch again each time the
 * screen comes back.
 */
package com.syronix.airclass.usercenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentTransaction
import com.baidu.homework.switches.UserSettingSwitch
import com.zbk.falcon_prepare_module.FalconFlutterBoostFragment
import com.syronix.airclass.R
import com.syronix.airclass.flutter.FlutterPageLauncher
import com.dradenor.xlsy.flutter.AbsFlutterLifecycleFragment

class UserCenterWrapperFragment : AbsFlutterLifecycleFragment() {

    private val logTag = "UserCenterWrapperFragment"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_study_container, container, false)
        attachFlutterFragment()
        return view
    }

    override fun onResume() {
        super.onResume()
        UserSettingSwitch.requestUserSettingSwitch()
    }

    private fun attachFlutterFragment() {
        // Looking up the tag first means recreation reuses the restored child instead of adding a
        // second copy; the safe cast leaves the property null if that child has another type.
        val existing = childFragmentManager.findFragmentByTag("userCenter")
        if (existing != null) {
            fragment = existing as? FalconFlutterBoostFragment
            return
        }
        val bundle = Bundle()
        bundle.putString("url", "coding_mine_new")
        val flutterFragment = FlutterPageLauncher.createFlutterFragment(activity, UserCenterFlutterFragment::class.java, bundle) as FalconFlutterBoostFragment
        fragment = flutterFragment
        val ft: FragmentTransaction = childFragmentManager.beginTransaction()
        // The elvis is needed because the property is a mutable var and cannot be smart-cast.
        // commitAllowingStateLoss lets the add run even after state is saved, at the cost of
        // losing it on restore.
        ft.add(R.id.fragment_study_container, fragment ?: return, "userCenter").commitAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
