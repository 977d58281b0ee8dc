/*
 * Builds one group card and binds a GroupInfo to it. The constructor inflates the card layout
 * against the given parent without attaching it, so the caller must add getItemView() to a
 * container itself, and it creates six member head views that share the card's member container.
 * setGroupInfo writes the name and icon, and pairs each 1-based slot with the member whose pos
 * matches it. It then highlights or clears the whole card from the group's checked flag, playing a
 * one-shot animation when the card is highlighted.
 */
package com.dradenor.yike.mvp.plugin.group.ui.item;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.common.net.RecyclingImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.plugin.group.model.GroupInfo;
import com.dradenor.yike.mvp.plugin.group.model.GroupUserInfo;

import java.util.ArrayList;
import java.util.List;

public class GroupItemView {
    /**
     * Hook read by every PatchProxy.proxy call below; when a call is reported as supported, the
     * redirected handler replaces the method body and, for methods with a result, supplies that
     * result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View itemView;
    private RecyclingImageView groupIv;
    private RelativeLayout mGroupNameContainer;
    private TextView mGroupNameTv;
    private LinearLayout mGroupContainer;
    private ViewGroup mRoot;

    private Activity context;

    private GroupInfo groupInfo;
    /**
     * Slots are numbered 1 to 6 and slot n sits at index n-1, which getHeadView relies on.
     */
    private List<GroupHeadView> headViews = new ArrayList<>();

    public GroupItemView(Activity activity, ViewGroup parent) {
        this.context = activity;
        this.mRoot = parent;
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50375, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // attachToRoot is false, so mRoot only supplies layout params and the view is not added to
        // it here.
        this.itemView = LayoutInflater.from(context).inflate(R.layout.mvp_fragment_group_item, mRoot, false);
        mGroupNameTv = itemView.findViewById(R.id.mvp_fragment_group_item_group_name);
        groupIv = itemView.findViewById(R.id.mvp_fragment_group_item_group_icon);
        mGroupNameContainer = itemView.findViewById(R.id.mvp_fragment_group_name_container);
        mGroupContainer = itemView.findViewById(R.id.mvp_fragment_group_item_group_container);


        // Each head view gets the shared member container and its 1-based slot number, the same
        // numbering that GroupUserInfo.pos is matched against.
        headViews.add(new GroupHeadView(context, mGroupContainer, 1));
        headViews.add(new GroupHeadView(context, mGroupContainer, 2));
        headViews.add(new GroupHeadView(context, mGroupContainer, 3));
        headViews.add(new GroupHeadView(context, mGroupContainer, 4));
        headViews.add(new GroupHeadView(context, mGroupContainer, 5));
        headViews.add(new GroupHeadView(context, mGroupContainer, 6));


    }

    public View getItemView() {
        return itemView;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        if (PatchProxy.proxy(new Object[]{groupInfo}, this, changeQuickRedirect, false, 50376, new Class[]{GroupInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null group is ignored, and the card keeps its previous data and highlight.
        if (groupInfo != null){
            this.groupInfo = groupInfo;

            // The concatenation turns a null name into the text "null" instead of passing null.
            mGroupNameTv.setText(groupInfo.groupName + "");
            groupIv.bind(groupInfo.groupIcon);

            // Runs over slots 1..6; a slot with no matching member still gets the group id, a null
            // user and the group's checked flag.
            for (int i = 1; i <= headViews.size(); i++){
                GroupUserInfo user = getUserInfo(i);
                GroupHeadView headView = getHeadView(i);
                headView.setGroupId(groupInfo.groupId);
                headView.setUserInfo(user);
                // The user's own head always gets true for both flags, whatever the group's
                // checked state; every other head gets false plus the group's checked flag.
                if (user != null && user.isSelf){
                    headView.updateChoiceStatus(true, true);
                }else {
                    headView.updateChoiceStatus(false, groupInfo.isChecked());
                }
            }
            // Runs after the slots, so the card highlight follows the same checked flag the heads
            // were given.
            updateChoiceStatus(groupInfo.isChecked());

        }
    }
    /**
     * Linear scan of groupInfo.members that returns the first member whose pos equals the slot, or
     * null; groupInfo and its members must already be set, which setGroupInfo ensures. E.g.
     * members with pos 2 and 5 leave slots 1, 3, 4 and 6 null, and a duplicate pos resolves to the
     * earlier entry.
     */
    private GroupUserInfo getUserInfo(int pos){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pos}, this, changeQuickRedirect, false, 50377, new Class[]{int.class}, GroupUserInfo.class);
        if (result.isSupported) {
            return (GroupUserInfo) result.result;
        }
        for (GroupUserInfo item : groupInfo.members){
            if (item.pos == pos){
                return item;
            }
        }
        return null;
    }

    private GroupHeadView getHeadView(int pos){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pos}, this, changeQuickRedirect, false, 50378, new Class[]{int.class}, GroupHeadView.class);
        if (result.isSupported) {
            return (GroupHeadView) result.result;
        }

        // Returns null for any pos outside 1..size, e.g. 0 or 7; the loop in setGroupInfo never
        // passes such values.
        return (pos <= headViews.size() && pos> 0) ? headViews.get(pos-1) : null;
    }

    /**
     * Mirrors the last value passed to updateChoiceStatus.
     */
    boolean checked = false;
    private void updateChoiceStatus(boolean isChoosed) {
        if (PatchProxy.proxy(new Object[]{new Byte(isChoosed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 50379, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The highlight is expressed through the pressed state of both containers plus the item
        // animation; the text color is the same in both branches.
        if (isChoosed) {
            mGroupContainer.setPressed(true);
            mGroupNameContainer.setPressed(true);
            mGroupNameTv.setTextColor(context.getResources().getColor(R.color.white));;
            playItemAnim();
            checked = true;
        } else {
            mGroupContainer.setPressed(false);
            mGroupNameContainer.setPressed(false);
            mGroupNameTv.setTextColor(context.getResources().getColor(R.color.white));
            stopItemAnim();
            checked = false;
        }

    }

    private void stopItemAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50380, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removes any running animation from the whole card, so a highlight animation stops
        // part-way when the card is cleared.
        itemView.clearAnimation();

    }

    private void playItemAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50381, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing first makes the animation restart from its beginning when a checked group is
        // bound again.
        stopItemAnim();
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.mvp_group_item_anim);
        //动画结束后不保持最后一帧的状态
        anim.setFillAfter(false);
        //当然是0次
        anim.setRepeatCount(0);
        //启动
        itemView.startAnimation(anim);
    }
}
