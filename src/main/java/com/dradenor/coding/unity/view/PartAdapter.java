/*
 * Shows a list of parts in a RecyclerView, each row with an image, a name and an optional count.
 * Rows are inflated from a tablet or phone layout, and Holder looks up their views once.
 * onBindViewHolder then fills them from the list entry at that position. Images are loaded with
 * Glide from a path that joins basePath and the part's image name, so basePath needs its final
 * value before rows are bound. setList only swaps the list, while noti swaps it and redraws.
 */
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

public final class PartAdapter extends RecyclerView.Adapter<PartAdapter.Companion.Holder> {

    private String basePath;
    private List<ConfigInfo.FramesDTO.PartsDTO> list;

    public final String getBasePath() {
        return this.basePath;
    }

    public final void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public PartAdapter() {
        this("");
    }

    public PartAdapter(String basePath) {
        this.basePath = basePath;
        this.list = new ArrayList<>();
    }

    public final List<ConfigInfo.FramesDTO.PartsDTO> getList() {
        return this.list;
    }

    public final void setList(List<ConfigInfo.FramesDTO.PartsDTO> list) {
        // Does not notify the RecyclerView, so visible rows keep showing old data until a later
        // notify or noti.
        this.list = list;
    }

    public final void noti(List<ConfigInfo.FramesDTO.PartsDTO> list) {
        this.list = list;
        // Reported as a full change, so rows beyond the new list's size go away.
        notifyDataSetChanged();
    }

    @Override
    public Companion.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(ScreenUtil.isPad(parent.getContext()) ? R.layout.coding_unity_item_part_pad : R.layout.coding_unity_item_part, parent, false);
        return new Companion.Holder(itemView);
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    @Override
    public void onBindViewHolder(Companion.Holder holder, int position) {
        ConfigInfo.FramesDTO.PartsDTO partsDTO;
        try {
            partsDTO = this.list.get(position);
        } catch (Exception e) {
            // A position outside the list leaves the holder as it was, still showing whatever it
            // was last bound to.
            return;
        }
        // With basePath "/data/parts" and image "wheel.png", the loaded file is
        // /data/parts/wheel.png, since Android's separator is '/'.
        Glide.with(holder.getIvImg().getContext()).load(this.basePath + File.separator + partsDTO.image).into(holder.getIvImg());
        holder.getTvText().setText(partsDTO.name);
        // The values 0 and 8 are View.VISIBLE and View.GONE: a count of 3 shows "x3", while zero
        // or a negative count hides the view and frees its space.
        if (partsDTO.num > 0) {
            holder.getTvCount().setVisibility(0);
            holder.getTvCount().setText("x" + partsDTO.num);
        } else {
            holder.getTvCount().setVisibility(8);
        }
    }

    /**
     * Serves only to group Holder; the private constructor means no instance is ever made.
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

            public final void setIvImg(RecyclingImageView ivImg) {
                this.ivImg = ivImg;
            }

            public final TextView getTvText() {
                return this.tvText;
            }

            public final void setTvText(TextView tvText) {
                this.tvText = tvText;
            }

            public final TextView getTvCount() {
                return this.tvCount;
            }

            public final void setTvCount(TextView tvCount) {
                this.tvCount = tvCount;
            }

            public Holder(View view) {
                super(view);
                this.ivImg = (RecyclingImageView) view.findViewById(R.id.ivImg);
                this.tvText = (TextView) view.findViewById(R.id.tvText);
                this.tvCount = (TextView) view.findViewById(R.id.tvCount);
            }
        }
    }
}
