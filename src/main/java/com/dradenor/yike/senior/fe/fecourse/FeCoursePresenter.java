/*
 * Loads the web course page's address and hands it to FeCourseFragment. A reply shows the page,
 * and a failed request shows the error view. Both are dropped once the fragment is no longer
 * added. openDownloadPage hands off to the cache course page service.
 */
package com.dradenor.yike.senior.fe.fecourse;

import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.FrontcourseTeachSummaryAppoutline;
import com.syronix.airclass.services.ServiceManager;
import com.syronix.airclass.services.in.senior.cache.ICacheCoursePageService;

/**
 * Loads the web course page's address for {@link FeCourseFragment}: the page is shown on success,
 * the error view on a failed request.
 */
public class FeCoursePresenter {
    private final FeCourseFragment fragment;

    public FeCoursePresenter(FeCourseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * from goes into the request input unchanged; nothing is asked for while the fragment has no
     * activity.
     */
    public void loadData(String from) {
        if (fragment.getActivity() == null) {
            return;
        }
        NetRequest.request(fragment.getActivity(), FrontcourseTeachSummaryAppoutline.Input.buildInput(from),
                new NetRequest.ResponseListener<FrontcourseTeachSummaryAppoutline>() {
                    @Override
                    public void onResponse(FrontcourseTeachSummaryAppoutline response) {
                        // A reply that arrives after the fragment was removed is dropped.
                        if (fragment.isAdded()) {
                            // A null response still reaches the fragment, as a null address.
                            fragment.showFePage(response == null ? null : response.url);
                        }
                    }
                }, new NetRequest.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError2 error) {
                        // A failure is dropped in the same way once the fragment is removed.
                        if (fragment.isAdded()) {
                            fragment.showErrorView();
                        }
                    }
                });
    }

    /** The downloaded (cached) courses. */
    public void openDownloadPage() {
        if (fragment.getActivity() != null) {
            // Looked up from ServiceManager on each call, with an empty string and null as its
            // last two arguments.
            ServiceManager.getInstance().getService(ICacheCoursePageService.class)
                    .toCacheCoursePage(fragment.getActivity(), "", null);
        }
    }
}
