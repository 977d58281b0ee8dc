// Stand-in for an obfuscated class of an older AndPermission (com.yanzhenjie.permission.Setting),
// which the served versions no longer have: i111111i_2 is told when the user comes back from the
// app's system settings page.
package com.yanzhenjie.permission;

public interface i1111iii_2 {
    interface i111111i_2 {
        void onAction();
    }
}
