/*
 * Binds work-list entries into the code_item_stu_work layout through BaseQuickAdapter. updateList
 * logs the size of a new list and replaces the whole data set. For each row, convert hands off to
 * bindWorkItem, which either paints a blank placeholder frame or loads the cover, subject label,
 * avatar, title and author name. With fixedWidth on, every cover takes the width measured on the
 * first bound cover, cached in itemWidth. convert, updateList and bindWorkItem first let a Robust
 * patch answer the call through PatchProxy.
 */
package com.syronix.yike.expand.tab.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.expand.R;
import com.syronix.yike.expand.log.ExpandLogHolder;
import com.syronix.yike.expand.tab.model.Worklist;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

public final class WorkListAdapter extends BaseQuickAdapter<Worklist.ExpandWorkInfo, BaseViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion(null);
    /**
     * Fixed at construction; only the one-argument constructor can set it to true.
     */
    private final boolean fixedWidth;
    /**
     * 0 means not yet measured. Once a nonzero width is stored, it is reused for every later row
     * and never measured again.
     */
    private int itemWidth;

    @Override
    public void convert(BaseViewHolder baseViewHolder, Worklist.ExpandWorkInfo myWorkItem) {
        if (PatchProxy.proxy(new Object[]{baseViewHolder, myWorkItem}, this, changeQuickRedirect, false, 30480, new Class[]{BaseViewHolder.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        bindWorkItem(baseViewHolder, myWorkItem);
    }

    public WorkListAdapter() {
        this(false, 1, null);
    }

    public WorkListAdapter(boolean fixedWidth) {
        // Passes null as the initial data, so the adapter has no rows until updateList supplies
        // them.
        super(R.layout.code_item_stu_work, null);
        this.fixedWidth = fixedWidth;
    }

    /**
     * When bit 0 of mask is set, fixedWidth is replaced by false. The no-arg constructor passes 1,
     * so it always gives fixedWidth = false.
     */
    public /* synthetic */ WorkListAdapter(boolean fixedWidth, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? false : fixedWidth);
    }


    public final void updateList(List<? extends Worklist.ExpandWorkInfo> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 30478, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        ExpandLogHolder.INSTANCE.getLogger().d("WorkListAdapter", "整体更新 " + (list == null ? null : Integer.valueOf(list.size())));
        // Swaps in the given list as a whole rather than merging it, so every visible row is bound
        // again.
        setList(list);
    }

    public void bindWorkItem(final BaseViewHolder baseViewHolder, final Worklist.ExpandWorkInfo myWorkItem) {
        if (PatchProxy.proxy(new Object[]{baseViewHolder, myWorkItem}, this, changeQuickRedirect, false, 30479, new Class[]{BaseViewHolder.class, Worklist.ExpandWorkInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The views are fetched as plain View and cast further down, where each one is
        // null-checked before use.
        View coverView = baseViewHolder.getView(R.id.ivWorkImg);
        View iconView = baseViewHolder.getView(R.id.ivLabel);
        View nameView = baseViewHolder.getView(R.id.tvWorkName);
        View avatarView = baseViewHolder.getView(R.id.ivAvatar);
        View stuNameView = baseViewHolder.getView(R.id.tvStuName);
        View mGrayView = baseViewHolder.getView(R.id.viewStuNameGray);
        if (this.fixedWidth) {
            Object layoutParams = coverView == null ? null : coverView.getLayoutParams();
            // The cast requires the cover's parent to be a ConstraintLayout; any other layout type
            // would throw ClassCastException here.
            ConstraintLayout.LayoutParams coverLayoutParams = (ConstraintLayout.LayoutParams) layoutParams;
            if (coverLayoutParams != null) {
                // Example: if the first row measures 320 px, every later cover is forced to 320.
                // If that cover has not been measured yet, 0 is stored, the row gets width 0, and
                // the next row measures again.
                if (this.itemWidth == 0) {
                    this.itemWidth = coverView == null ? 10 : coverView.getMeasuredWidth();
                }
                coverLayoutParams.width = this.itemWidth;
            }
        }
        ImageView mImageView = (ImageView) coverView;
        Context context = mImageView == null ? null : mImageView.getContext();
        // Without a cover view there is no context for Glide or the drawables, so nothing in the
        // row is bound.
        if (context == null) {
            return;
        }
        ImageView imageView = (ImageView) iconView;
        TextView mTvTitle = (TextView) nameView;
        ImageView mIvAvatar = (ImageView) avatarView;
        TextView mTvName = (TextView) stuNameView;
        // Placeholder rows, such as those from the ExpandWorkInfo constructor, clear every image
        // and text so a recycled holder shows nothing of its previous work. They return before any
        // Glide load starts.
        if (myWorkItem.work != null && myWorkItem.work.subjectId == Worklist.ExpandWorkInfo.TYPE_FRAME) {
            if (imageView != null) {
                imageView.setImageBitmap(null);
            }
            mImageView.setImageBitmap(null);
            // For placeholders the empty-frame shape becomes the cover's background, while real
            // rows use it only as Glide's placeholder.
            mImageView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_code_empty_frame_bg));
            if (mTvTitle != null) {
                mTvTitle.setText("");
            }
            if (mTvTitle != null) {
                // Only placeholders give the title this rounded frame background; real rows reset
                // it to null further down.
                mTvTitle.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_code_frame_r4));
            }
            if (mTvName != null) {
                mTvName.setText("");
            }
            if (mGrayView != null) {
                // The gray overlay is shown only for frames.
                mGrayView.setVisibility(View.VISIBLE);
            }
            if (mIvAvatar != null) {
                mIvAvatar.setImageBitmap(null);
            }
            return;
        }
        // Example: subjectId 41 picks the Python label, while 40, 0 or any other value picks the
        // Scratch label.
        int res = myWorkItem.work != null && myWorkItem.work.subjectId == Worklist.ExpandWorkInfo.Work.SUBJECT_PYTHON ? R.drawable.code_ex_python : R.drawable.code_ex_scr;
        RequestManager coverRequestManager = Glide.with(context);
        Worklist.ExpandWorkInfo.Work work = myWorkItem.work;
        // A null work hands Glide a null model, and with no fallback or error drawable set the
        // empty-frame placeholder shows.
        RequestBuilder<Drawable> coverRequest = coverRequestManager.load(work == null ? null : work.coverImgUrl)
                .apply(new RequestOptions().placeholder(R.drawable.shape_code_empty_frame_bg));
        if (mImageView == null) {
            return;
        }
        coverRequest.into(mImageView);

        if (imageView != null) {
            imageView.setImageResource(res);
        }

        RequestManager avatarRequestManager = Glide.with(context);
        // The avatar uses the same placeholder and the same null handling as the cover.
        Worklist.ExpandWorkInfo.User user = myWorkItem.user;
        RequestBuilder<Drawable> avatarRequest = avatarRequestManager.load(user == null ? null : user.avatar)
                .apply(new RequestOptions().placeholder(R.drawable.shape_code_empty_frame_bg));
        if (mIvAvatar == null) {
            return;
        }
        avatarRequest.into(mIvAvatar);
        if (mTvTitle != null) {
            mTvTitle.setText(work == null ? null : work.title);
        }
        if (mTvTitle != null) {
            // Clears the frame background that a placeholder may have left on this recycled title
            // view.
            mTvTitle.setBackground(null);
        }
        if (mTvName != null) {
            mTvName.setText(user == null ? null : user.name);
        }
        if (mGrayView != null) {
            // Real works hide the overlay.
            mGrayView.setVisibility(View.GONE);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
