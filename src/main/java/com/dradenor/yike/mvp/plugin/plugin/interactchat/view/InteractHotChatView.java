/*
 * Shows the room's hot words as a pop-up list over or under an anchor, and sends a tapped word as
 * a quick-reply MessageModel. The room's HotViewDiffConfigure supplies the outer layout, the row
 * adapter and a skin hook. The adapter is made once in the constructor, and setHotChatData
 * replaces its list in place, so a window built earlier shows the new words after
 * notifyDataSetChanged. The window itself is built on the first showPopWindow and reused
 * afterwards.
 */
package com.dradenor.yike.mvp.plugin.plugin.interactchat.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.homework.livecommon.AppVersion;
import com.dradenor.lib_teaching_mvp_plugin.R;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.HotChatModel;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.MessageModel;

import java.util.ArrayList;
import java.util.List;

/** The pop-up list of hot words over the chat's hot-word button: a tap sends the word as a quick reply. */
public class InteractHotChatView {
    private final Activity activity;
    private final HotViewDiffConfigure configure;
    private final HotchatAdapter adapter;
    private PopupWindow popupWindow;
    private InteractSendChatView.ISendChatMessageListener listener;

    /** How a room dresses the hot-word list: its layouts, its rows and their background. */
    public interface HotViewDiffConfigure {
        int configHotViewLayout();

        <HotAdapter extends HotchatAdapter> HotAdapter configHotWordsBindAdapter(Context context);

        int configItemLayout();

        int configItemBg();

        /**
         * Does nothing by default. It runs once, on the assembled content, before the window is
         * first made.
         */
        default void changeSkin(View view, Context context) {
        }

        /** Whether the list sits above its button, as a bubble pointing at it. */
        default boolean configArrowParam() {
            return true;
        }
    }

    public InteractHotChatView(Activity activity, HotViewDiffConfigure configure) {
        this.activity = activity;
        this.configure = configure;
        // The configure must return a non-null adapter, because setHotChatData and the list both
        // use it without a check.
        this.adapter = configure.configHotWordsBindAdapter(activity);
    }

    public void setHotChatData(List<HotChatModel> data) {
        adapter.hotChatArr.clear();
        if (data != null) {
            adapter.hotChatArr.addAll(data);
        }
        adapter.notifyDataSetChanged();
    }

    public void setISendHotChatMessageListener(InteractSendChatView.ISendChatMessageListener listener) {
        this.listener = listener;
    }

    public void showPopWindow(View anchor) {
        if (popupWindow == null) {
            // The layout's root must be a ViewGroup, since the list is added into it below.
            ViewGroup content = (ViewGroup) LayoutInflater.from(activity).inflate(configure.configHotViewLayout(), null);
            ListView listView = new ListView(activity);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener((parent, view, position, id) -> {
                // Reads the adapter's own list, so the position matches the row that was tapped.
                HotChatModel item = adapter.hotChatArr.get(position);
                if (listener != null) {
                    // Hot words go out as quick replies (last argument 1), with the word's
                    // hotColor as the message colour and from set to 2. Without a listener, the
                    // tap only closes the pop-up.
                    MessageModel message = new MessageModel(AppVersion.getInstance().getUid(), MessageModel.uType_STUDENT, item.hotText, item.hotColor, 1);
                    message.from = 2;
                    listener.sendMessage(message);
                }
                hidePopWindow();
            });
            content.addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            configure.changeSkin(content, activity);
            popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            popupWindow.setOutsideTouchable(true);
        }
        if (configure.configArrowParam()) {
            View content = popupWindow.getContentView();
            // The content is measured at its natural size, because on the first show the window
            // has not been laid out yet.
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // Showing below the anchor and shifting up by the anchor's height plus the content's
            // height puts the list just above the button. For example, an anchor 120 px tall and
            // content 300 px tall give an offset of -420, so the list's top sits 300 px above the
            // anchor's top.
            popupWindow.showAsDropDown(anchor, 0, -anchor.getHeight() - content.getMeasuredHeight());
        } else {
            popupWindow.showAsDropDown(anchor);
        }
    }

    public void hidePopWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /** The rows of the hot words, each on its layout with its background. */
    public static class HotchatAdapter extends BaseAdapter {
        protected final Context context;
        protected final int itemLayout;
        protected final int itemBg;
        public final List<HotChatModel> hotChatArr = new ArrayList<>();

        public HotchatAdapter(Context context, int itemLayout, int itemBg) {
            this.context = context;
            this.itemLayout = itemLayout;
            this.itemBg = itemBg;
        }

        @Override
        public int getCount() {
            return hotChatArr.size();
        }

        @Override
        public HotChatModel getItem(int position) {
            return hotChatArr.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HotChatViewHolder holder;
            // Rows are recycled: a new row is inflated and its text view found once, and a reused
            // row gets its holder back from its tag. The item layout must contain a view with id
            // hot_chat_tv.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(itemLayout, null);
                holder = new HotChatViewHolder();
                holder.mTvHotChat = convertView.findViewById(R.id.hot_chat_tv);
                convertView.setTag(holder);
            } else {
                holder = (HotChatViewHolder) convertView.getTag();
            }
            HotChatModel item = hotChatArr.get(position);
            holder.mTvHotChat.setText(item.hotText);
            // A value of -1 keeps the row layout's own background; any other value is set as a
            // drawable on the text view.
            if (itemBg != -1) {
                holder.mTvHotChat.setBackgroundResource(itemBg);
            }
            return convertView;
        }

        public static class HotChatViewHolder {
            public TextView mTvHotChat;
        }
    }
}
