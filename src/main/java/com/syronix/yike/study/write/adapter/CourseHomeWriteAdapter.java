package com.syronix.yike.study.write.adapter;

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

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The sections of the package home, one row each holding the section's lesson cards (CardAdapter).
 * The card of the target lesson (else of the current section) is the page's anchor; a card tap
 * goes to the listener, and on phones the change of the card's height is reported as a position change.
 */
public class CourseHomeWriteAdapter extends BaseQuickAdapter<CourseHomeModel.SectionList, BaseViewHolder> {
    private final Activity activity;
    private final boolean isPad;
    private final CardListener listener;
    private long targetLessonId;
    private final List<CardAdapter> cardAdapters = new ArrayList<>();

    public CourseHomeWriteAdapter(Activity activity, boolean isPad, CardListener listener, long targetLessonId) {
        super(R.layout.live_course_home_section_item, new ArrayList<>());
        this.activity = activity;
        this.isPad = isPad;
        this.listener = listener;
        this.targetLessonId = targetLessonId;
        // A placeholder row (still loading, or nothing more) asks for the sections again.
        setOnItemClickListener((adapter, view, position) -> {
            CourseHomeModel.SectionList section = getItemOrNull(position);
            if (section != null && section.loadingType != 0) {
                listener.onRefresh();
            }
        });
    }

    /** The lesson whose card the next bound rows take as current (0: the current section's). */
    public void setFooterLoading(long targetLessonId) {
        this.targetLessonId = targetLessonId;
    }

    @Override
    public void setList(Collection<? extends CourseHomeModel.SectionList> list) {
        cardAdapters.clear();
        super.setList(list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CourseHomeModel.SectionList section) {
        RecyclerView cards = holder.getView(R.id.rv_section_cards);
        if (cards.getLayoutManager() == null) {
            cards.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        }
        CardAdapter adapter = new CardAdapter(activity, isPad, section.syCardList, targetLessonId, new CardListener() {
            @Override
            public void update(SyCardListItem info, int position) {
                listener.update(info, position);
                if (!isPad) {
                    listener.onPositionChanged(position);
                }
            }
        });
        cardAdapters.remove(cards.getAdapter());
        cardAdapters.add(adapter);
        cards.setAdapter(adapter);
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        RecyclerView cards = holder.itemView.findViewById(R.id.rv_section_cards);
        if (cards != null) {
            cardAdapters.remove(cards.getAdapter());
        }
    }

    /** The footer view below the sections, or null while none is added. */
    public View getFooterView() {
        return hasFooterLayout() ? getFooterLayout().getChildAt(0) : null;
    }

    /** The current card's view; with onlyCurrent false, the first card's when no card is current. */
    public View getSectionView(boolean onlyCurrent) {
        for (CardAdapter adapter : cardAdapters) {
            View view = adapter.getCurrentCardView(true);
            if (view != null) {
                return view;
            }
        }
        return onlyCurrent || cardAdapters.isEmpty() ? null : cardAdapters.get(0).getCurrentCardView(false);
    }

    /** Whether the current card is unfolded, so that its expanded content shows below it. */
    public boolean hasArrow() {
        for (CardAdapter adapter : cardAdapters) {
            if (adapter.getCurrentCardView(true) != null) {
                SyCardListItem item = adapter.getItemOrNull(adapter.getCurrentPosition());
                return item != null && item.isExpand();
            }
        }
        return false;
    }
}
