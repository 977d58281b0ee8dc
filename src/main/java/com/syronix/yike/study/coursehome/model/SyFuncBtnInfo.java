/*
 * Holds one function-area button as deserialized from the course data, plus static helpers that
 * bind a button to views and wire its click. Lists come in through filter, which drops null and
 * hidden buttons. setText and setIcon show or hide a view depending on whether the button has text
 * or an icon. getClickListener builds a handler that logs the button's event and then either opens
 * its url or shows its toast. Callers can pass a callback whose beforeDo and afterDo wrap each
 * binding or click action.
 */
package com.syronix.yike.study.coursehome.model;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.utils.INoProguard;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.livecommon.helper.ActionHelper;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.baidu.homework.router2.UrlRouter;
import com.syronix.yike.study.coursehome.CourseHomeFragment;
import com.syronix.yike.study.stats.StudyEventLogger;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class SyFuncBtnInfo implements INoProguard, Checkable, Serializable {

    public static class SyLogInfoDTO implements INoProguard, Serializable{
        public int courseType;
        public long course_Id;
        public long subjectId;
        public String nodeName;
        public String positiondeer;
        public int lesson_Id;
        public int playtype;
    }
    public static class SyBadge implements INoProguard, Serializable{
        public int show;
        public int type;
    }
    public SyBadge badge;
    public Integer id;
    public String icon;
    public String text;
    /**
     * Only the value 1 makes the button available. Any other number causes filter to drop it.
     */
    public Integer show;
    public Integer inMore;
    public String url;
    public String toast;
    public List<String> syNloginfo;
    public SyLogInfoDTO syLogInfo;
    /**
     * beforeDo runs before and afterDo after the view change or click action. Both are skipped
     * when the callback is null, and neither runs when the button itself is null.
     */
    public static interface ClickCallBack {
        void beforeDo();
        void afterDo();
    }


    @Override
    public boolean available() {
        return show != null && show == 1;
    }



    /**
     * A null button
     * returns before either callback fires. Null or empty text sets the TextView to GONE.
     */
    public static void setText(SyFuncBtnInfo btnInfo, TextView tv, ClickCallBack cb){
        if (btnInfo == null) return;

        if (cb != null) cb.beforeDo();
        if (!TextUtils.isEmpty(btnInfo.text)) {
            // HTML is detected by the first character only. For example, "<b>Go</b>" is rendered
            // bold, while " <b>Go</b>" (with a leading space) is shown literally.
            if(btnInfo.text.startsWith("<")){
                tv.setText(Html.fromHtml(btnInfo.text));
            }else {
                tv.setText(btnInfo.text);
            }
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
        if (cb != null) cb.afterDo();
    }

    /**
     * Mutates the given list in place through iterator removal, so the list must support remove.
     * For example, [A(show=1), null, B(show=0)] becomes [A] and that same list is returned.
     */
    public static List<SyFuncBtnInfo> filter(List<SyFuncBtnInfo> btns) {
        if (btns != null && btns.size() > 0) {
            Iterator<SyFuncBtnInfo> ite = btns.iterator();
            while (ite.hasNext()) {
                SyFuncBtnInfo btn = ite.next();
                if (btn == null || !btn.available()) {
                    ite.remove();
                }
            }
        }
        // This check runs after removal, so a list that filtering empties also yields null. That
        // matches what a null or empty input returns.
        if (btns == null || btns.size() <= 0) return null;
        return btns;
    }

    /**
     * The icon string goes through StringUtils.formatUrl before binding at the given size and
     * option. An empty icon sets the view to GONE.
     */
    public static void setIcon(SyFuncBtnInfo btnInfo, RecyclingImageView iv, int width, int heigts, RecyclingImageView.BitmapTransformer option, ClickCallBack cb){
        if (btnInfo == null) return;

        if (cb != null) cb.beforeDo();
        if (!TextUtils.isEmpty(btnInfo.icon)) {
            iv.setVisibility(View.VISIBLE);
            iv.bind(StringUtils.formatUrl(btnInfo.icon), width, heigts, option);
        } else {
            iv.setVisibility(View.GONE);
        }
        if (cb != null) cb.afterDo();
    }

    /**
     * Returns null for a null button. The callbacks, logging and navigation all run only when
     * ActionHelper.execute invokes its ResultCallback, not directly on click.
     */
    public static View.OnClickListener getClickListener(final Activity activity, final SyFuncBtnInfo btnInfo, final ClickCallBack call){
        if(btnInfo==null) return null;
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionHelper.execute(new ResultCallback() {
                    @Override
                    public void callback(Object o) {
                        if (call != null) call.beforeDo();
                        // An event named by nodeName is logged with subjectId and course_Id as
                        // key/value pairs, but only when log info is present.
                        if (btnInfo.syLogInfo != null){
                            StudyEventLogger.INSTANCE.logEvent(btnInfo.syLogInfo.nodeName, new String[]{"subjectId",btnInfo.syLogInfo.subjectId+"","course_Id",btnInfo.syLogInfo.course_Id+""});
                        }
                        // A non-empty url takes precedence over the toast. When both are empty,
                        // only an error log line is written.
                        if (!StringUtils.isEmpty(btnInfo.url)) {
                            CourseHomeFragment.logger.e("funBtnClick", "功能区跳转");
                            UrlRouter.open(activity, btnInfo.url);
                        } else if (!StringUtils.isEmpty(btnInfo.toast)) {
                            // The toast follows the same leading "<" HTML rule as setText.
                            ToastUtils.showToast((btnInfo.toast.startsWith("<") ? (CharSequence) Html.fromHtml(btnInfo.toast) : (CharSequence) btnInfo.toast));
                        }else {
                            CourseHomeFragment.logger.e("funBtnClick", "功能区toast为空");
                        }
                        if (call != null) call.afterDo();
                    }
                });

            }
        };
    }

    /**
     * A button counts as empty when it is null or its text is empty, regardless of its icon or
     * url.
     */
    public static boolean isEmpty(SyFuncBtnInfo sfbi) {
        return null == sfbi
                ||(TextUtils.isEmpty(sfbi.text));
    }
}
