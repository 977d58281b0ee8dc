/*
 * Drives the course home screen through four sub-binders created in the constructor: a section
 * list, function buttons, a banner and course items. The bind* methods attach each sub-binder to
 * its views, passing courseHome as the device profile, and return this so calls can be chained.
 * The show*, footer and visibility methods then pass data to the matching sub-binder, so a view
 * must be bound before data for it is shown. Every method except the constructor and
 * onCourseInfoChanged first calls PatchProxy.proxy, and when that result is supported it returns
 * the result instead of running its own body.
 */
package com.syronix.yike.study.write.binder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.yike.study.coursehome.config.CourseHomeConfig;
import com.syronix.yike.study.coursehome.model.CourseHomeModel;
import com.syronix.yike.study.coursehome.model.CourseListPKG;
import com.syronix.yike.study.coursehome.model.SyFuncBtnInfo;
import com.syronix.yike.study.write.binder.listener.ItemUpdateListener;
import com.syronix.yike.study.write.binder.listener.RefreshListener;
import com.syronix.yike.study.write.binder.impl.SectionListBinderImpl;
import com.syronix.yike.study.write.binder.impl.banner.CourseBannerBinder;
import com.syronix.yike.study.write.binder.impl.funcbtns.FuncBtnsBinder;
import com.syronix.yike.study.write.binder.impl.menu.MenuBinder;
import com.syronix.yike.study.write.dialog.WriteHomeDialog;
import com.syronix.yike.study.write.view.SectionView;

import java.util.List;

//统领binder类
public class CourseHomeWriteBinder {
    /**
     * Static redirect handed to each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Dialog that is shown as soon as this binder is constructed, kept in a package-private field.
     */
    WriteHomeDialog writeSession;
    private final Activity activity;
    /**
     * Course id that showSections adds to every section update; setFooterLoading takes its own id
     * instead.
     */
    private final long courseId;
    private final CourseHomeConfig courseHome;
    /**
     * Handed to the section binder in bindSectionList, together with the root view the caller
     * supplies there.
     */
    private final SectionView sectionView;
    private FuncButtonBinder funcBinder;
    private BannerBinder bannerBinder;
    private CourseItemBinder courseItemBinder;
    private SectionListBinder sectionBinder;

    public CourseHomeWriteBinder(CourseHomeConfig courseHome, Activity activity, long courseId, SectionView sectionView) {
        this.courseHome = courseHome;
        this.activity = activity;
        this.courseId = courseId;
        this.sectionView = sectionView;
        // The dialog is shown on the activity and made non-cancelable during construction, before
        // any view is bound.
        writeSession = new WriteHomeDialog();
        writeSession.show(activity, false);
        writeSession.setDialogCancelable(false);
        // Each sub-binder starts with no views; its bind call must run before its show methods can
        // use them.
        sectionBinder = new SectionListBinderImpl();
        funcBinder = new FuncBtnsBinder();
        bannerBinder = new CourseBannerBinder();
        courseItemBinder = new MenuBinder();
    }

    public CourseHomeWriteBinder bindFuncView(View rootView) {
        // If the redirect handles this call, its result is returned in place of the body below;
        // the other methods open with the same check.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect,
                false, 32227, new Class[]{View.class}, CourseHomeWriteBinder.class);
        if (result.isSupported) {
            return (CourseHomeWriteBinder) result.result;
        }

        // courseHome is passed where a DeviceProfile is expected, so the function-button binder
        // works from the screen's device profile.
        funcBinder.bindView(courseHome, rootView);
        return this;

    }

    public CourseHomeWriteBinder bindSectionList(RecyclerView recyclerView, RefreshListener listener, ViewGroup sectionViewRoot) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{recyclerView, listener, sectionViewRoot}, this,
                changeQuickRedirect, false, 32228, new Class[]{RecyclerView.class,
                RefreshListener.class, ViewGroup.class}, CourseHomeWriteBinder.class);
        if (result.isSupported) {
            return (CourseHomeWriteBinder) result.result;
        }

        // bindView gives the section binder its RecyclerView and device profile, which
        // showSections and the footer methods need; the refresh listener and section root are
        // stored for the adapter's callbacks.
        sectionBinder.bindView(courseHome, recyclerView);
        sectionBinder.setRefreshListener(listener);
        sectionBinder.bindSectionView(sectionViewRoot, sectionView);
        return this;
    }

    public CourseHomeWriteBinder bindBanner(View bannerView, TextView tvTitle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bannerView, tvTitle}, this, changeQuickRedirect,
                false, 32229, new Class[]{View.class, TextView.class},
                CourseHomeWriteBinder.class);
        if (result.isSupported) {
            return (CourseHomeWriteBinder) result.result;
        }

        bannerBinder.bindBannerTitle(tvTitle);
        bannerBinder.bindView(courseHome, bannerView);
        return this;
    }

    public CourseHomeWriteBinder updateCourseItem(int index, CourseListPKG.SyCourseInfoItem syCourseInfoItem){
        // The index and replacement item go to the banner binder, not to the course-item binder.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index), syCourseInfoItem}, this, changeQuickRedirect, false, 32230, new Class[]{int.class, CourseListPKG.SyCourseInfoItem.class}, CourseHomeWriteBinder.class);
        if (result.isSupported) {
            return (CourseHomeWriteBinder) result.result;
        }

        bannerBinder.updateCourseItem(index, syCourseInfoItem);
        return this;
    }

    public CourseHomeWriteBinder bindCourseItems(View coursesRoot) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{coursesRoot}, this, changeQuickRedirect,
                false, 32231, new Class[]{View.class},
                CourseHomeWriteBinder.class);
        if (result.isSupported) {
            return (CourseHomeWriteBinder) result.result;
        }

        courseItemBinder.bindView(courseHome, coursesRoot);
        return this;
    }

    public void showCourseItems(CourseListPKG courseListData,long sectionId,ItemUpdateListener listener,int from) {
        if (PatchProxy.proxy(new Object[]{courseListData,new Long(sectionId),listener,new Integer(from)}, this, changeQuickRedirect,
                false, 32232, new Class[]{CourseListPKG.class,long.class,ItemUpdateListener.class,int.class},
                void.class).isSupported) {
                return;
                }
        
       // courseListData must not be null, because only its syCourseList is passed on, together
       // with the section id, listener and from value.
       courseItemBinder.showCourseItems(courseListData.syCourseList,sectionId,listener,from);
    }

    public void onCourseInfoChanged(CourseHomeModel.CourseInfo courseInfo) {
    }

    public void showFuncButtons(List<SyFuncBtnInfo> syFuncBtns, SyFuncBtnInfo postCardBtn) {
        if (PatchProxy.proxy(new Object[]{syFuncBtns, postCardBtn}, this, changeQuickRedirect,
                false, 32233, new Class[]{List.class, SyFuncBtnInfo.class},
                void.class).isSupported) {
                return;
                }
        
        // postCardBtn is passed separately from the rest of the button list.
        funcBinder.showFuncButtons(syFuncBtns, postCardBtn);
    }

    public void showSections(List<CourseHomeModel.SectionList> syLessonList, int from) {
        if (PatchProxy.proxy(new Object[]{syLessonList, new Integer(from)}, this, changeQuickRedirect,
                false, 32234, new Class[]{List.class, int.class},
                void.class).isSupported) {
                return;
                }
        
        // The stored courseId is added here. With the section list implementation, from == 1
        // leaves the list without a footer.
        sectionBinder.showSections(syLessonList,courseId,from);
    }

    public View getSectionFooterView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, 32235, new Class[]{},
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        // Returns the adapter's footer, which is null until the section binder has shown data
        // once.
        return sectionBinder.getFooterView();
    }

    public void showBanner(CourseListPKG courseList, int from) {
        if (PatchProxy.proxy(new Object[]{courseList, new Integer(from)}, this, changeQuickRedirect,
                false, 32236, new Class[]{CourseListPKG.class, int.class},
                void.class).isSupported) {
                return;
                }
        
        bannerBinder.showBannerData(courseList, from);
    }

    public void setFooterLoading(long courseId) {
        if (PatchProxy.proxy(new Object[]{new Long(courseId)}, this, changeQuickRedirect,
                false, 32237, new Class[]{long.class},
                void.class).isSupported) {
                return;
                }
        
        // Replaces the shown sections with a single loading placeholder for the given course id
        // and removes the footer.
        sectionBinder.setFooterLoading(courseId);
    }

    public void showNoMoreFooter() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, 32238, new Class[]{},
                void.class).isSupported) {
                return;
                }
        
        // Replaces the shown sections with a single placeholder of the other loading type and
        // removes the footer.
        sectionBinder.showNoMoreFooter();
    }

    public void clearFuncButtons() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, 32239, new Class[]{},
                void.class).isSupported) {
                return;
                }
        
        // Clearing calls onReset, whose Binder2 default does nothing unless the function-button
        // binder overrides it.
        funcBinder.onReset();
    }

    public void hideFuncButtons() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, 32240, new Class[]{},
                void.class).isSupported) {
                return;
                }
        
        funcBinder.hideFuncButtons();
    }

    public void setFuncButtonsVisible(boolean visible) {
        // For the argument array the boolean is boxed as a Byte of 1 or 0, while the declared
        // parameter type stays boolean.class.
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 32241, new Class[]{boolean.class},
                void.class).isSupported) {
                return;
                }
        
        funcBinder.setFuncButtonsVisible(visible);
    }

}
