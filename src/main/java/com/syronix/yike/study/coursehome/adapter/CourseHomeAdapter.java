package com.syronix.yike.study.coursehome.adapter;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syronix.airclass.sale.R;
import com.syronix.yike.study.coursehome.model.CourseHomeModel;
import com.syronix.yike.study.coursehome.model.SyCardListItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The sections of the course home, one row each holding the section's lesson cards (CardAdapter).
 * A card tap reaches the listener; on phones the card then changes height, which is reported as a
 * scroll change. The current card (of the target lesson, else of the current section) is the
 * page's anchor.
 */
public class CourseHomeAdapter extends BaseQuickAdapter<CourseHomeModel.SectionList, BaseViewHolder> {
    private final Activity activity;
    private final boolean isPad;
    private final CourseCardClickListener listener;
    private final long lessonId;
    private final Map<CourseHomeModel.SectionList, CardAdapter> cardAdapters = new HashMap<>();

    public CourseHomeAdapter(Activity activity, boolean isPad, List<CourseHomeModel.SectionList> data,
                             CourseCardClickListener listener, long lessonId) {
        super(R.layout.live_course_home_section_item, data);
        this.activity = activity;
        this.isPad = isPad;
        this.listener = listener;
        this.lessonId = lessonId;
    }

    public boolean isPad() {
        return isPad;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CourseHomeModel.SectionList section) {
        RecyclerView cards = holder.getView(R.id.rv_section_cards);
        if (cards.getLayoutManager() == null) {
            cards.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        }
        final BaseViewHolder sectionHolder = holder;
        CardAdapter adapter = new CardAdapter(activity, isPad, section.syCardList, lessonId, new CourseCardClickListener() {
            @Override
            public void onCardClicked(SyCardListItem info, int position) {
                if (listener == null) {
                    return;
                }
                listener.onCardClicked(info, position);
                if (!isPad) {
                    listener.onScrollChanged(sectionHolder.itemView.getHeight());
                }
            }
        });
        cardAdapters.put(section, adapter);
        cards.setAdapter(adapter);
    }

    /** The current card's view; with onlyCurrent false, the first card's when no card is current. */
    public View findCardItemView(Boolean onlyCurrent) {
        for (CourseHomeModel.SectionList section : getData()) {
            CardAdapter adapter = cardAdapters.get(section);
            View view = adapter == null ? null : adapter.findCardItemView(true);
            if (view != null) {
                return view;
            }
        }
        if (onlyCurrent || getData().isEmpty()) {
            return null;
        }
        CardAdapter first = cardAdapters.get(getData().get(0));
        return first == null ? null : first.findCardItemView(false);
    }

    /** The page's anchor: the current card, else the first one. */
    public View getHeaderView() {
        return findCardItemView(false);
    }
}
