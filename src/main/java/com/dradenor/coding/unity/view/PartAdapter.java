package com.dradenor.coding.unity.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.bumptech.glide.Glide;
import com.dradenor.coding.unity.R;
import com.dradenor.coding.unity.model.ConfigInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows each part's image, loaded from basePath, with its name and an "xN" count badge.
 */
public final class PartAdapter extends RecyclerView.Adapter<PartAdapter.Companion.Holder> {

    private String basePath;
    /**
     * The list is replaced as a whole. getList returns this same instance, not a copy.
     */
    private List<ConfigInfo.FramesDTO.PartsDTO> list;

    public final String getBasePath() {
        return this.basePath;
    }

    public final void setBasePath(String str) {
        this.basePath = str;
    }

    public PartAdapter() {
        this("");
    }

    public PartAdapter(String str) {
        this.basePath = str;
        this.list = new ArrayList<>();
    }

    public final List<ConfigInfo.FramesDTO.PartsDTO> getList() {
        return this.list;
    }

    public final void setList(List<ConfigInfo.FramesDTO.PartsDTO> list) {
        // Does not notify the adapter. Use noti, or notify separately after calling this.
        this.list = list;
    }

    public final void noti(List<ConfigInfo.FramesDTO.PartsDTO> list2) {
        this.list = list2;
        // Reported as a full change, so rows beyond the new list's size go away.
        notifyDataSetChanged();
    }

    @Override
    public Companion.Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Pads get their own item layout. Both layouts must contain ivImg, tvText and tvCount.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(ScreenUtil.isPad(viewGroup.getContext()) ? R.layout.coding_unity_item_part_pad : R.layout.coding_unity_item_part, viewGroup, false);
        return new Companion.Holder(inflate);
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    @Override
    public void onBindViewHolder(Companion.Holder holder, int i) {
        ConfigInfo.FramesDTO.PartsDTO partsDTO;
        try {
            // A position outside the list leaves the holder showing its previous content.
            partsDTO = this.list.get(i);
        } catch (Exception e) {
            return;
        }
        // The path is basePath + separator + image. For example, "/data/x" and "a.png" give
        // "/data/x/a.png".
        Glide.with(holder.getIvImg().getContext()).load(this.basePath + File.separator + partsDTO.image).into(holder.getIvImg());
        holder.getTvText().setText(partsDTO.name);
        if (partsDTO.num > 0) {
            // 0 is View.VISIBLE and 8 is View.GONE. The badge shows only when num > 0, for example
            // "x3".
            holder.getTvCount().setVisibility(0);
            holder.getTvCount().setText("x" + partsDTO.num);
        } else {
            holder.getTvCount().setVisibility(8);
        }
    }

    /**
     * Only holds the Holder type. The private constructor prevents instances.
     */
    public static final class Companion {
        private Companion() {
        }

        public static final class Holder extends RecyclerView.ViewHolder {
            private RecyclingImageView ivImg;
            private TextView tvCount;
            private TextView tvText;

            public final RecyclingImageView getIvImg() {
                return this.ivImg;
            }

            public final void setIvImg(RecyclingImageView recyclingImageView) {
                this.ivImg = recyclingImageView;
            }

            public final TextView getTvText() {
                return this.tvText;
            }

            public final void setTvText(TextView textView) {
                this.tvText = textView;
            }

            public final TextView getTvCount() {
                return this.tvCount;
            }

            public final void setTvCount(TextView textView) {
                this.tvCount = textView;
            }

            /**
             * The casts require ivImg to be a RecyclingImageView in both layouts.
             */
            public Holder(View view) {
                super(view);
                View findViewById = view.findViewById(R.id.ivImg);
                this.ivImg = (RecyclingImageView) findViewById;
                View findViewById2 = view.findViewById(R.id.tvText);
                this.tvText = (TextView) findViewById2;
                View findViewById3 = view.findViewById(R.id.tvCount);
                this.tvCount = (TextView) findViewById3;
            }
        }
    }
}
