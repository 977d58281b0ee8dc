/*
 * Backs a list of teacher rows: setTeachers replaces and addTeachers appends to the private
 * teachers list, and each then calls notifyDataSetChanged. onCreateViewHolder resolves seven child
 * views into a TeacherViewHolder, and the generic bindView casts back to the concrete types and
 * fills avatar, name, subject, class hours, score text, star rating and the top margin. The stored
 * Context is needed only to read the score string resource. Every method except the constructor
 * first calls PatchProxy.proxy with changeQuickRedirect and returns early when it reports
 * isSupported.
 */
package com.baidu.homework.activity.live.teacher;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.homework.base.BaseHolderAdapter;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.Attentionlist;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.sale.R;

import java.util.ArrayList;
import java.util.List;

public class TeacherListAdapter extends BaseHolderAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<Attentionlist.TeacherListItem> teachers = new ArrayList<>();
    private RecyclingImageView.BitmapTransformer displayOptions = new RecyclingImageView.CircleBitmapTransformer();
    /**
     * Kept because bindView must read the score string resource for each row.
     */
    private Context context;

    public TeacherListAdapter(Context context, int copys) {
        super(context, copys);
        this.context = context;
    }

    public void setTeachers(List<Attentionlist.TeacherListItem> teachers) {
        if (PatchProxy.proxy(new Object[]{teachers}, this, changeQuickRedirect, false, 2773, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing first keeps a reload from stacking the old rows under the new ones.
        this.teachers.clear();
        this.teachers.addAll(teachers);
        notifyDataSetChanged();
    }

    public void addTeachers(List<Attentionlist.TeacherListItem> teachers) {
        if (PatchProxy.proxy(new Object[]{teachers}, this, changeQuickRedirect, false, 2774, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Appends without removing duplicates.
        this.teachers.addAll(teachers);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2775, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.teachers.size();
    }

    public void bindView(int pos, TeacherViewHolder holder, Attentionlist.TeacherListItem data) {
        if (PatchProxy.proxy(new Object[]{new Integer(pos), holder, data}, this, changeQuickRedirect, false, 2776, new Class[]{Integer.TYPE, TeacherViewHolder.class, Attentionlist.TeacherListItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both margins are 0, so the first row and every later row get a zero top margin.
        setTopMargin(pos, holder.mainContent, 0, 0);
        holder.avatar.bind(!TextUtils.isEmpty(data.teacherAvatar) && data.teacherAvatar.startsWith("http") ? data.teacherAvatar : StringUtils.buildImageUrl(data.teacherAvatar), (int) R.drawable.user_icon_bg, (int) R.drawable.user_icon_bg, this.displayOptions);
        // The name is followed by the fixed suffix 老师, and the class time is put into the %1$s
        // slot of the hours template.
        holder.teacherName.setText(String.format("%s老师", new Object[]{data.teacherName}));
        holder.subject.setText(data.subject);
        holder.classTime.setText(String.format("已上课%1$s小时", new Object[]{data.classTime}));
        // starCnt is put into the string resource and the result is parsed as HTML, so markup in
        // the resource shows as styling.
        holder.score.setText(Html.fromHtml(this.context.getString(R.string.live_teacher_score, new Object[]{data.starCnt})));
        // Count of half stars, rounded up unless the remainder is tiny
        int half = (int) (Float.parseFloat(data.starCnt) / 0.5d + 0.9d);
        // Float.parseFloat throws when starCnt is null or not numeric. Example: 4.3 / 0.5 = 8.6,
        // plus 0.9 gives 9.5, cut to 9 halves, rating 4.5; 4.0 gives 8.9, cut to 8, rating 4.0;
        // 4.05 gives 9.0, so it rounds up to 4.5.
        holder.ratingBar.setRating(((float) half) * 0.5f);
    }

    public Attentionlist.TeacherListItem getTeacher(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2778, new Class[]{Integer.TYPE}, Attentionlist.TeacherListItem.class);
        if (result.isSupported) {
            return (Attentionlist.TeacherListItem) result.result;
        }
        // A position outside the list throws IndexOutOfBoundsException.
        return this.teachers.get(position);
    }

    public TeacherViewHolder createViewHolder(View convertView, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView, new Integer(position)}, this, changeQuickRedirect, false, 2777, new Class[]{View.class, Integer.TYPE}, TeacherViewHolder.class);
        if (result.isSupported) {
            return (TeacherViewHolder) result.result;
        }
        TeacherViewHolder holder = new TeacherViewHolder();
        holder.avatar = (RecyclingImageView) convertView.findViewById(R.id.teacher_avatar);
        holder.teacherName = (TextView) convertView.findViewById(R.id.tv_teacher_name);
        holder.subject = (TextView) convertView.findViewById(R.id.tv_subject);
        holder.classTime = (TextView) convertView.findViewById(R.id.tv_all_time);
        holder.score = (TextView) convertView.findViewById(R.id.score);
        // Kept as a plain View because it is passed only to setTopMargin.
        holder.mainContent = convertView.findViewById(R.id.main_content);
        holder.ratingBar = (RatingBar) convertView.findViewById(R.id.rating);
        return holder;
    }

    public static class TeacherViewHolder implements BaseHolderAdapter.ViewHolder {
        RecyclingImageView avatar;
        TextView classTime;
        View mainContent;
        RatingBar ratingBar;
        TextView score;
        TextView subject;
        TextView teacherName;
    }

    /**
     * Static, so PatchProxy.proxy gets a null target. The view's layout params must be
     * FrameLayout.LayoutParams or the cast throws ClassCastException.
     */
    public static void setTopMargin(int pos, View v, int firstTopMargin, int otherTopMargin) {
        if (PatchProxy.proxy(new Object[]{new Integer(pos), v, new Integer(firstTopMargin), new Integer(otherTopMargin)}, null, changeQuickRedirect, true, 2779, new Class[]{Integer.TYPE, View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Position 0 takes firstTopMargin and every other position takes otherTopMargin, each
        // converted from dp to pixels; with 8 and 4, row 0 gets dp2px(8) and rows from 1 on get
        // dp2px(4).
        if (pos == 0) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
            lp.topMargin = ScreenUtil.dp2px((float) firstTopMargin);
            // The params are set back on the view so the new margin is applied on the next layout.
            v.setLayoutParams(lp);
            return;
        }
        FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) v.getLayoutParams();
        lp2.topMargin = ScreenUtil.dp2px((float) otherTopMargin);
        v.setLayoutParams(lp2);
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2780, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Delegates to getTeacher, so it fails the same way for an out-of-range position.
        return getTeacher(position);
    }

    @Override
    public BaseHolderAdapter.ViewHolder onCreateViewHolder(View convertView, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView, new Integer(position)}, this, changeQuickRedirect, false, 2781, new Class[]{View.class, Integer.TYPE}, BaseHolderAdapter.ViewHolder.class);
        if (result.isSupported) {
            return (BaseHolderAdapter.ViewHolder) result.result;
        }
        return createViewHolder(convertView, position);
    }

    @Override
    public void bindView(int position, BaseHolderAdapter.ViewHolder viewHolder, Object data) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), viewHolder, data}, this, changeQuickRedirect, false, 2782, new Class[]{Integer.TYPE, BaseHolderAdapter.ViewHolder.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // A holder from another adapter or an item of another type fails here with
        // ClassCastException.
        bindView(position, (TeacherViewHolder) viewHolder, (Attentionlist.TeacherListItem) data);
    }
}
