/*
 * Binds course sections to a RecyclerView through a CourseHomeWriteAdapter, which is created on
 * the first data call and reused after that. bindView must run first: it stores the RecyclerView
 * and device profile and inflates the footer, and showSections, setFooterLoading and
 * showNoMoreFooter all rely on these. Each data call goes through ensureAdapter, which installs
 * the list, and then adjusts the footer; the loading and no-more states replace the list with a
 * one-item placeholder. The refresh listener and SectionView are held through soft references, and
 * the adapter callbacks skip them once the references are cleared.
 */
package com.syronix.yike.study.write.binder.impl;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.mvvm.device.DeviceProfile;
import com.syronix.airclass.sale.R;
import com.syronix.yike.study.coursehome.model.CourseHomeModel;
import com.syronix.yike.study.coursehome.model.SyCardListItem;
import com.syronix.yike.study.write.adapter.CardAdapter;
import com.syronix.yike.study.write.adapter.CardListener;
import com.syronix.yike.study.write.adapter.CourseHomeWriteAdapter;
import com.syronix.yike.study.write.binder.SectionListBinder;
import com.syronix.yike.study.write.binder.listener.RefreshListener;
import com.syronix.yike.study.coursehome.view.InitialScrollView;
import com.syronix.yike.study.write.view.SectionView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class SectionListBinderImpl implements SectionListBinder {
    /**
     * Static redirect handed to each PatchProxy.proxy call here, including the calls inside the
     * adapter callbacks.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once by ensureAdapter and null until then; getFooterView returns null while it is
     * null.
     */
    private CourseHomeWriteAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Footer inflated in bindView; toggleFooter removes it and may add it back, and the loading
     * methods remove it.
     */
    private View footerView;
    private DeviceProfile viewModel;
    /**
     * Held softly; onPositionChanged skips its work once this reference is null or cleared.
     */
    private SoftReference<SectionView> sectionViewRef;
    private SoftReference<RefreshListener> refreshListenerRef;
    /**
     * Root view that comes with the SectionView; scroll updates happen only when it is an
     * InitialScrollView.
     */
    private View sectionView;

    @Override
    public void bindView(DeviceProfile deviceProfile, View targetView) {
        if (PatchProxy.proxy(new Object[]{deviceProfile, targetView}, this, changeQuickRedirect,
                false, 32242, new Class[]{DeviceProfile.class, View.class},
                void.class).isSupported) {
                return;
                }
        
        this.viewModel = deviceProfile;
        this.recyclerView = (RecyclerView) targetView;
        // The cast requires targetView to be a RecyclerView. Because the footer is inflated with a
        // null parent, it is not attached until the adapter adds it.
        footerView = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.live_course_home_main_recyclerview_footer_layout, null);
    }

    @Override
    public void setRefreshListener(RefreshListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect,
                false, 32243, new Class[]{RefreshListener.class},
                void.class).isSupported) {
                return;
                }
        
        // onRefresh skips a listener that is reachable only through this reference once the
        // reference has been cleared.
        this.refreshListenerRef = new SoftReference<>(listener);
    }

    @Override
    public void bindSectionView(View sectionViewRoot, SectionView sectionView) {
        if (PatchProxy.proxy(new Object[]{sectionViewRoot, sectionView}, this, changeQuickRedirect,
                false, 32244, new Class[]{View.class, SectionView.class},
                void.class).isSupported) {
                return;
                }
        
        this.sectionViewRef = new SoftReference<>(sectionView);
        this.sectionView = sectionViewRoot;
    }

    @Override
    public void showSections(List<CourseHomeModel.SectionList> sectionList, long courseId, int from) {
        if (PatchProxy.proxy(new Object[]{sectionList, new Long(courseId), new Integer(from)}, this, changeQuickRedirect,
                false, 32245, new Class[]{List.class, long.class, int.class},
                void.class).isSupported) {
                return;
                }
        
        // The adapter must exist before toggleFooter runs, because toggleFooter dereferences it.
        ensureAdapter(sectionList, courseId);

        // from == 1 counts as the last page. With from 1 the footer is removed and stays off; with
        // from 2 it is removed and added back, so it appears once.
        toggleFooter(sectionList, from == 1);

        // Reads the device profile set in bindView, so calling showSections before bindView fails
        // on null.
        if (viewModel.isTablet()) {
            // on tablets, show the first expanded card of each section in the right pane
            for (CourseHomeModel.SectionList sectionEntity : sectionList) {
                for (SyCardListItem cardList : sectionEntity.syCardList) {
                    if (cardList.isExpand()) {
                        // The RecyclerView's context is cast to Activity, so that context must be
                        // an Activity, and vg_right_content is looked up in it.
                        CardAdapter.showCard((Activity) recyclerView.getContext(), true, ((Activity) recyclerView.getContext()).findViewById(R.id.vg_right_content), cardList);
                        break;
                    }
                }
            }
        }
    }

    private void toggleFooter(List<CourseHomeModel.SectionList> sectionList, boolean isLast) {
        if (PatchProxy.proxy(new Object[]{sectionList, new Byte(isLast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 32246, new Class[]{List.class, boolean.class},
                void.class).isSupported) {
                return;
                }
        
        // A null list leaves the footer as it is. Otherwise the footer is removed first and added
        // again only when this is not the last page.
        if (null != sectionList) {
            adapter.removeFooterView(footerView);
            if (!isLast) {
                adapter.addFooterView(footerView);
            }
        }
    }

    private void ensureAdapter(List<CourseHomeModel.SectionList> sectionList, long courseId) {
        if (PatchProxy.proxy(new Object[]{sectionList, new Long(courseId)}, this, changeQuickRedirect,
                false, 32247, new Class[]{List.class, long.class},
                void.class).isSupported) {
                return;
                }
        
        // The adapter is built only once, and the courseId and tablet flag given here stay in it;
        // later calls only update its footer state and list.
        if (null == adapter) {
            adapter = new CourseHomeWriteAdapter((Activity) recyclerView.getContext(), viewModel.isTablet(), new CardListener() {
                @Override
                public void update(SyCardListItem syCardList, int position) {
                    if (PatchProxy.proxy(new Object[]{syCardList, new Integer(position)}, this, changeQuickRedirect,
                            false, 32252, new Class[]{SyCardListItem.class, int.class},
                            void.class).isSupported) {
                            return;
                            }
                    
                    // The tablet flag is passed through here, unlike the loop in showSections, so
                    // CardAdapter gets this call on phones too.
                    CardAdapter.showCard((Activity) recyclerView.getContext(), viewModel.isTablet(),
                            ((Activity) recyclerView.getContext()).findViewById(R.id.vg_right_content), syCardList);
                }

                @Override
                public void onPositionChanged(int position) {
                    if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect,
                            false, 32253, new Class[]{int.class},
                            void.class).isSupported) {
                            return;
                            }
                    
                    // Both the root view's type and the soft reference are checked, so a
                    // SectionView that has been cleared skips the scroll update.
                    if (sectionView instanceof InitialScrollView && null != sectionViewRef && null != sectionViewRef.get()) {
                        ((InitialScrollView) sectionView).updateInitialScrollY(sectionViewRef.get().getScrollOffset());
                    }
                }

                @Override
                public void onRefresh() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32254, new Class[]{}, void.class).isSupported) {
                        return;
                    }
                    // The refresh is forwarded only while the soft reference still holds a
                    // listener.
                    if (null != refreshListenerRef && null != refreshListenerRef.get()) {
                        refreshListenerRef.get().onRefresh();
                    }
                }
            }, courseId);
            // Set only when the adapter is first created, so the RecyclerView keeps one adapter
            // for this binder's whole life.
            recyclerView.setAdapter(adapter);
        }

        // Runs on every call, so each call replaces the footer loading state and the list even
        // when the adapter already existed.
        adapter.setFooterLoading(courseId);
        adapter.setList(sectionList);
    }


    @Override
    public View getFooterView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, 32248, new Class[]{},
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        // Returns what the adapter reports rather than the footerView field, and null before the
        // first data call.
        return adapter != null ? adapter.getFooterView() : null;
    }

    @Override
    public void setFooterLoading(long courseId) {
        if (PatchProxy.proxy(new Object[]{new Long(courseId)}, this, changeQuickRedirect,
                false, 32249, new Class[]{long.class},
                void.class).isSupported) {
                return;
                }
        
        // Shows one placeholder section of loading type 1 and hides the footer; the course id is
        // passed on to the adapter.
        ensureAdapter(createLoadingData(1), courseId);
        adapter.removeFooterView(footerView);
    }

    @Override
    public void showNoMoreFooter() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, 32250, new Class[]{},
                void.class).isSupported) {
                return;
                }
        
        // Works like setFooterLoading but uses loading type 2 and course id 0.
        ensureAdapter(createLoadingData(2), 0);
        adapter.removeFooterView(footerView);
    }

    private List<CourseHomeModel.SectionList> createLoadingData(int loadingType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(loadingType)}, this, changeQuickRedirect,
                false, 32251, new Class[]{int.class},
                List.class);
        if (result.isSupported) {
            return (List) result.result;
        }

        // Builds a one-element list whose only entry is an empty SectionList carrying loadingType;
        // for example, an argument of 2 gives a list of size 1 with loadingType 2.
        List<CourseHomeModel.SectionList> list = new ArrayList<>();
        CourseHomeModel.SectionList sectionList = new CourseHomeModel.SectionList();
        sectionList.loadingType = loadingType;
        list.add(sectionList);
        return list;
    }

}
