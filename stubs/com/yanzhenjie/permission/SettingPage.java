// Stand-in for a class of an older AndPermission (com.yanzhenjie.permission.Setting), which the
// served versions no longer have: ComebackAction is told when the user comes back from the app's
// system settings page.
package com.yanzhenjie.permission;

public interface SettingPage {
    interface ComebackAction {
        void onAction();
    }
}
