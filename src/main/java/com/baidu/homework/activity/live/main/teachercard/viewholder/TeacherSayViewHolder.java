/*
 * Binds one teacher entry of a teacher showcase block to a list row: a circular avatar, the name,
 * the subject with the teacher description, and a say text rendered as HTML. The constructor looks
 * up the row's views once and gives the content text an icon font, which is cached in a static
 * field shared by all holders. Call bindData for each row shown. It replaces the row container's
 * click listener, which logs a click event and opens a teacher page whose URL is the prefix
 * followed by the teacher uid.
 */
package com.baidu.homework.activity.live.main.teachercard.viewholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;
import com.baidu.homework.livecommon.event.WorkEventUtils;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.router2.UrlRouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.sale.R;

public class TeacherSayViewHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RecyclingImageView avatarImage;
    private TextView nameView;
    private TextView descView;
    private TextView contentView;
    private LinearLayout containerLayout;
    private RecyclingImageView.BitmapTransformer imageOptions;
    /**
     * Loaded by the first holder that finds it null and reused by every later one; if loading
     * throws, it stays null and the next holder tries again.
     */
    public static Typeface iconTypeface;

    public TeacherSayViewHolder(View itemView) {
        super(itemView);
        avatarImage = (RecyclingImageView) itemView.findViewById(R.id.teacher_say_item_image);
        nameView = (TextView) itemView.findViewById(R.id.teacher_say_item_name);
        descView = (TextView) itemView.findViewById(R.id.teacher_say_item_dec);
        contentView = (TextView) itemView.findViewById(R.id.teacher_say_item_content);
        // A failure to load or apply the font is only printed, so the row still binds with the
        // default typeface.
        try {
            if (iconTypeface == null) {
                iconTypeface = ResourcesCompat.getFont(contentView.getContext(), R.font.iconfontonlypicture);
            }
            contentView.setTypeface(iconTypeface, Typeface.NORMAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
        containerLayout = (LinearLayout) itemView.findViewById(R.id.live_main_teacher_say_item_container);

        imageOptions = new RecyclingImageView.CircleBitmapTransformer();

    }

    public void bindData(final Indexoperatedata.TeacherShowBlock.TeacherListItem item, int position, final String prefix) {
        // When a patch set on changeQuickRedirect handles this call, isSupported is true and the
        // body below is skipped; the click handler follows the same pattern.
        if (PatchProxy.proxy(new Object[]{item, new Integer(position), prefix}, this, changeQuickRedirect, false, 2323,
                new Class[]{Indexoperatedata.TeacherShowBlock.TeacherListItem.class, Integer.TYPE, String.class},
                Void.TYPE).isSupported) {
            return;
        }

        // The same default portrait is used while loading and on error.
        avatarImage.bind(item.teacherAvatar, R.drawable.user_default_portrait_male_26, R.drawable.user_default_portrait_male_26, imageOptions);
        nameView.setText(item.teacherName);
        String content = "";
        // Only a hasIcon of exactly 1 appends the small blue picture label. Any other value leaves
        // the description alone, and both forms are parsed as HTML below.
        if (item.hasIcon == 1) {
            String icon = "<font color = '#507DAF'><small> " + descView.getContext().getString(R.string.live_picture)+ "</small></font>";
            content = item.teacherSayDesc + icon;
        }else {
            content = item.teacherSayDesc;
        }

        descView.setText(item.subject + " · " + item.teacherDesc);
        contentView.setText(Html.fromHtml(content));
        containerLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2324,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // An empty fr or lastfrom falls back to the teacher-say card codes, and the card's
                // tagId is sent paired with WorkEventUtils.writId.
                WorkEventUtils.sendEventData("N1_28_2", WorkEventUtils.chooseNonEmpty(item.fr,
                        "ori_sy_teachersaysdongtaicard_sell_"),
                        WorkEventUtils.chooseNonEmpty(item.lastfrom, "in_sy_teachersaysdongtaicard_sell_"), "", "N1"
                        , new String[]{WorkEventUtils.writId, "" + item.tagId});
                String url = WorkEventUtils.addHostPrefix(prefix + item.teacherUid,
                        item.lastfrom, "in_sy_teachersaysdongtaicard_sell_",
                        "ori_sy_teachersaysdongtaicard_sell_", item.fr, "N1");
                Context context = avatarImage.getContext();
                // An Activity context opens the URL through the router; any other context hands it
                // to LiveHelper.
                if (context instanceof Activity){
                    UrlRouter.open((Activity)context,url);
                }else {
                    LiveHelper.openUrl(avatarImage.getContext(), url);
                }

            }
        });
    }

}
