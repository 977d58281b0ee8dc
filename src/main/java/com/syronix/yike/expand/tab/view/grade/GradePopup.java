/*
 * Declares a popup that can be shown against a parent view, dismissed and refreshed, plus a static
 * helper that resolves show's parent argument from a bit mask and rejects calls that carry a
 * non-null marker.
 */
package com.syronix.yike.expand.tab.view.grade;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public interface GradePopup {

    void show(View parent);

    void dismiss();

    void refresh();

    final class PopupDefaults {
        public static ChangeQuickRedirect changeQuickRedirect;

        public PopupDefaults() {
        }

        public static void show(GradePopup self, View parent, int mask, Object marker) {
            if (PatchProxy.proxy(new Object[]{self, parent, new Integer(mask), marker}, null, changeQuickRedirect, true,
                    30542, new Class[]{GradePopup.class, View.class, int.class, Object.class}, void.class).isSupported) {
                return;
            }
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: show");
            }
            // When bit 0 of mask is set, parent counts as omitted and null is passed; otherwise
            // parent is used as given.
            self.show((mask & 1) != 0 ? null : parent);
        }
    }
}
