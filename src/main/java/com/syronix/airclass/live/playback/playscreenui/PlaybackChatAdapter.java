/*
 * Lists chat messages as "name: message" rows from a filtered copy of the given list; setData and
 * setTeacherOnly both rebuild that copy through refresh, and every adapter query reads the copy,
 * not the source list.
 */
package com.syronix.airclass.live.playback.playscreenui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.homework.common.net.model.v1.Videomessage;
import com.syronix.airclass.lib_teaching_ui.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/** The rows of the playback chat list, "name: message"; teacher-only shows the teachers' rows. */
public class PlaybackChatAdapter extends BaseAdapter {
    private final Context context;
    private final int itemLayout;
    private List<Videomessage.DataListItem.MsgListItem> messages;
    private final List<Videomessage.DataListItem.MsgListItem> shown = new ArrayList<>();
    private Set<Integer> teacherTypes = Collections.emptySet();
    private boolean teacherOnly;

    public PlaybackChatAdapter(Context context, List<Videomessage.DataListItem.MsgListItem> messages, int itemLayout) {
        this.context = context;
        this.itemLayout = itemLayout;
        // The teacherTypes field is still the empty set here, so the list starts unfiltered; if
        // setTeacherOnly(true) comes before setData supplies real types, no rows show.
        setData(messages, teacherTypes);
    }

    /** The messages to list and the user types that count as teachers. */
    public void setData(List<Videomessage.DataListItem.MsgListItem> messages, Set<Integer> teacherTypes) {
        // The list itself is kept, not copied, so later changes to it show only after the next
        // refresh.
        this.messages = messages;
        this.teacherTypes = teacherTypes;
        refresh();
    }

    public void updateMessages(List<Videomessage.DataListItem.MsgListItem> messages, Set<Integer> teacherTypes) {
        setData(messages, teacherTypes);
    }

    public void setTeacherOnly(boolean teacherOnly) {
        this.teacherOnly = teacherOnly;
        refresh();
    }

    public int getMessageCount() {
        return shown.size();
    }

    /**
     * With teacherOnly off every message is kept; with it on, messages of utype 1, 2 and 3 against
     * teacher types {2, 3} keep the last two. messages must not be null, since it is iterated
     * here.
     */
    private void refresh() {
        shown.clear();
        for (Videomessage.DataListItem.MsgListItem item : messages) {
            if (!teacherOnly || teacherTypes.contains(item.utype)) {
                shown.add(item);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public Object getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the filtered list, so a message gets a new id when the filter
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; the item layout must contain
        // tv_playback_chat_item_text.
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(itemLayout, parent, false);
        Videomessage.DataListItem.MsgListItem item = shown.get(position);
        ((TextView) row.findViewById(R.id.tv_playback_chat_item_text)).setText(item.uname + ": " + item.content);
        return row;
    }
}
