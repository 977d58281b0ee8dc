/*
 * Backs a list of fan rows: setFans replaces and addFans appends to the private fans list, and
 * each then calls notifyDataSetChanged so the list redraws. getCount, getFan and getItem read that
 * same list. onCreateViewHolder resolves a row's child views into a FanViewHolder, and the generic
 * bindView casts the holder and item back to their concrete types before filling the row. Every
 * method except the constructor first passes its arguments to PatchProxy.proxy with
 * changeQuickRedirect and returns at once, with the proxied result if it has one, when that call
 * reports isSupported.
 */
package com.baidu.homework.activity.live.teacher;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.homework.base.BaseHolderAdapter;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.Fanslist;
import com.baidu.homework.common.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.sale.R;

import java.util.ArrayList;
import java.util.List;

public class FansListAdapter extends BaseHolderAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<Fanslist.FansListItem> fans = new ArrayList<>();
    /**
     * One circle transformer instance is shared by every row and passed to each avatar bind.
     */
    private RecyclingImageView.BitmapTransformer displayOptions = new RecyclingImageView.CircleBitmapTransformer();

    public FansListAdapter(Context context, int copys) {
        super(context, copys);
    }

    /**
     * Clears before adding, so a repeated load does not duplicate rows; the list is already empty
     * before addAll runs, so a failing addAll leaves no rows.
     */
    public void setFans(List<Fanslist.FansListItem> fans2) {
        if (PatchProxy.proxy(new Object[]{fans2}, this, changeQuickRedirect, false, 2836, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.fans.clear();
        this.fans.addAll(fans2);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows without checking for duplicates, so the same fan passed
     * twice shows twice.
     */
    public void addFans(List<Fanslist.FansListItem> fans2) {
        if (PatchProxy.proxy(new Object[]{fans2}, this, changeQuickRedirect, false, 2837, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.fans.addAll(fans2);
        notifyDataSetChanged();
    }

    /**
     * Fills one row from its item; data must be non-null because its fields are read directly.
     */
    public void bindView(int pos, FanViewHolder holder, Fanslist.FansListItem data) {
        if (PatchProxy.proxy(new Object[]{new Integer(pos), holder, data}, this, changeQuickRedirect, false, 2838, new Class[]{Integer.TYPE, FanViewHolder.class, Fanslist.FansListItem.class}, Void.TYPE).isSupported) {
            return;
        }
        holder.title.setText(data.nickName);
        // The level is prefixed with "lv.", so a level of 3 shows as "lv.3".
        holder.level.setText("lv." + data.level);
        holder.grade.setText(data.grade);
        // A non-empty avatar starting with "http" is used as is; any other value, including an
        // empty one, is first passed through StringUtils.buildImageUrl. The two drawable resources
        // and the shared transformer go to the same bind call.
        holder.icon.bind(!TextUtils.isEmpty(data.avatar) && data.avatar.startsWith("http") ? data.avatar : StringUtils.buildImageUrl(data.avatar), (int) R.drawable.common_shape_gray_circle_36, (int) R.drawable.user_default_portrait_male_38, this.displayOptions);
    }

    /**
     * Looks up the four child views of convertView by ID, so bindView can set them without
     * searching the row again.
     */
    public FanViewHolder createViewHolder(View convertView, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView, new Integer(position)}, this, changeQuickRedirect, false, 2839, new Class[]{View.class, Integer.TYPE}, FanViewHolder.class);
        if (result.isSupported) {
            return (FanViewHolder) result.result;
        }
        FanViewHolder holder = new FanViewHolder();
        holder.title = (TextView) convertView.findViewById(R.id.item_title);
        holder.icon = (RecyclingImageView) convertView.findViewById(R.id.item_icon);
        holder.level = (TextView) convertView.findViewById(R.id.friend_profiles_tv_level);
        holder.grade = (TextView) convertView.findViewById(R.id.friend_profiles_tv_grade);
        return holder;
    }

    /**
     * Holds only view references; the fields are filled in createViewHolder and read in bindView.
     */
    public static class FanViewHolder implements BaseHolderAdapter.ViewHolder {
        public TextView grade;
        RecyclingImageView icon;
        public TextView level;
        TextView title;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2840, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.fans.size();
    }

    public Fanslist.FansListItem getFan(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2841, new Class[]{Integer.TYPE}, Fanslist.FansListItem.class);
        if (result.isSupported) {
            return (Fanslist.FansListItem) result.result;
        }
        // A position outside 0 to size minus 1 makes the list throw IndexOutOfBoundsException.
        return this.fans.get(position);
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2842, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return getFan(position);
    }

    @Override
    public BaseHolderAdapter.ViewHolder onCreateViewHolder(View convertView, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView, new Integer(position)}, this, changeQuickRedirect, false, 2843, new Class[]{View.class, Integer.TYPE}, BaseHolderAdapter.ViewHolder.class);
        if (result.isSupported) {
            return (BaseHolderAdapter.ViewHolder) result.result;
        }
        return createViewHolder(convertView, position);
    }

    @Override
    public void bindView(int position, BaseHolderAdapter.ViewHolder viewHolder, Object data) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), viewHolder, data}, this, changeQuickRedirect, false, 2844, new Class[]{Integer.TYPE, BaseHolderAdapter.ViewHolder.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // A holder not made by createViewHolder, or an item that is not a FansListItem, fails here
        // with ClassCastException.
        bindView(position, (FanViewHolder) viewHolder, (Fanslist.FansListItem) data);
    }
}
