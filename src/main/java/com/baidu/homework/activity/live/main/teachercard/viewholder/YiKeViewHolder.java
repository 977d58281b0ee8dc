/*
 * Binds one video card of a video block to a list row: a cover image, a bold main title and a
 * subtitle inside a container rounded to 4dp. A click logs an event and posts a VideoEvent on the
 * EventBus with the item's URL, ids and main title. Playback is left to whatever subscribes; the
 * holder itself opens nothing.
 */
package com.baidu.homework.activity.live.main.teachercard.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradenor.yk.js.gesture.view.RoundRelativeLayout;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;
import com.baidu.homework.eventbus.core.EventBus;
import com.baidu.homework.livecommon.event.WorkEventUtils;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.sale.R;

public class YiKeViewHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView subjectIdView;
    public ImageView videoPlayImage;
    public RecyclingImageView teacherIconImage;
    public TextView subjectNameView;
    public TextView peopleNumView;
    public RoundRelativeLayout roundContainer;


    /**
     * Carries what a subscriber needs to act on a tapped video. This holder always posts it with
     * an empty source.
     */
    public static class VideoEvent {
        public String videoUrl;
        public int tagId;
        public int blockId;
        public String source;
        public String videoTitle;

        public VideoEvent(String videoUrl, int tagId, int blockId, String source, String videoTitle) {
            this.videoUrl = videoUrl;
            this.tagId = tagId;
            this.blockId = blockId;
            this.source = source;
            this.videoTitle = videoTitle;
        }
    }

    public YiKeViewHolder(View itemView) {
        super(itemView);
        subjectIdView = (TextView) itemView.findViewById(R.id.subject_id);
        videoPlayImage = (ImageView) itemView.findViewById(R.id.video_play_img);
        teacherIconImage = (RecyclingImageView) itemView.findViewById(R.id.teacher_icon_img);
        subjectNameView = (TextView) itemView.findViewById(R.id.subject_name);
        peopleNumView = (TextView) itemView.findViewById(R.id.people_num);
        roundContainer = (RoundRelativeLayout) itemView.findViewById(R.id.round_container);

    }

    /**
     * When a patch set on changeQuickRedirect handles the call, isSupported is true and the
     * binding below is skipped; the click handler follows the same pattern.
     */
    public void bindData(final Indexoperatedata.VideoBlock.VideosItem item,
                         final int position) {
        if (PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 2325, new Class[]{Indexoperatedata.VideoBlock.VideosItem.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The radius is set again on every bind, so a reused row also gets its 4dp corners.
        roundContainer.setRoundLayoutRadius(ScreenUtil.dp2px(4.0f));

        teacherIconImage.bind(item.coverImg, 0, 0);
        // Fake bold thickens the strokes of the title's current typeface rather than switching to
        // a bold face.
        subjectNameView.getPaint().setFakeBoldText(true);

        subjectNameView.setText(item.videoMainTitle);
        peopleNumView.setText(item.videoSubTitle);

        roundContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2326, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                // An empty fr or lastfrom is replaced by the experience-card codes, and the item's
                // tagId is sent paired with WorkEventUtils.videoId.
                WorkEventUtils.sendEventData("N1_24_2",
                        TextUtils.isEmpty(item.fr) ? "ori_sy_experience_sell_" : item.fr, TextUtils.isEmpty(item.lastfrom) ? "in_sy_experience_sell_" : item.lastfrom, "", "N1"
                        , new String[]{WorkEventUtils.videoId, "" + item.tagId});
                // Only the main title goes into the event; the subtitle is not carried.
                EventBus.post(new VideoEvent(item.videoUrl, item.tagId, item.blockId, "", item.videoMainTitle));
            }
        });
    }
}
