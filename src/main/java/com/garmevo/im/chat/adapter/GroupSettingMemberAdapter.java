/*
 * Feeds a RecyclerView with at most four member rows followed by one or two action rows. Position
 * shownMembers() is always the add entry; the next position, present only when isMaster is true,
 * is the remove entry. Member rows clear any click listener left over from a recycled action row,
 * and action rows send taps to the single listener.
 */
package com.garmevo.im.chat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garmevo.im.chat.R;
import com.garmevo.imsdk.db.greendao.GroupMemberEntity;

import java.util.List;

import unnamed.ImageLoader;

/**
 * The first members of a group on the settings screen, then an add entry, and for the owner and
 * admins a remove entry.
 */
public class GroupSettingMemberAdapter extends RecyclerView.Adapter<GroupSettingMemberAdapter.Holder> {
    public interface OnMemberActionListener {
        void onAddClick();

        void onRemoveClick();
    }

    // The row does not scroll.
    private static final int MAX_SHOWN = 4;

    /**
     * The list is held by reference, so the adapter shows later changes only once it is notified.
     */
    private final List<GroupMemberEntity> members;
    private final boolean isMaster;
    private OnMemberActionListener listener;

    public GroupSettingMemberAdapter(List<GroupMemberEntity> members, boolean isMaster) {
        this.members = members;
        this.isMaster = isMaster;
    }

    public void setOnMemberActionListener(OnMemberActionListener listener) {
        this.listener = listener;
    }

    private int shownMembers() {
        return Math.min(members.size(), MAX_SHOWN);
    }

    @Override
    public int getItemCount() {
        // For example, seven members with isMaster true give 4 + 2 = 6 rows, while an empty list
        // with isMaster false gives the add row alone.
        return shownMembers() + (isMaster ? 2 : 1);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_setting_member, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        if (position < shownMembers()) {
            GroupMemberEntity member = members.get(position);
            holder.name.setText(member.getNickname());
            ImageLoader.get().load(member.getAvatar()).setCircle(true)
                    .placeholder(R.mipmap.default_avatar).error(R.mipmap.default_avatar).into(holder.avatar);
            // Cleared because a holder reused from an action row would otherwise keep that row's
            // click listener.
            holder.itemView.setOnClickListener(null);
        } else {
            // Decided per bind, not per view type, because every row shares one layout and one
            // view type.
            boolean add = position == shownMembers();
            holder.name.setText(add ? R.string.group_member_add : R.string.group_member_remove);
            holder.avatar.setImageResource(add ? R.drawable.ic_member_add : R.drawable.ic_member_remove);
            holder.itemView.setOnClickListener(v -> {
                // The listener is read at click time, so one set after binding still receives the
                // tap; with none set the tap does nothing.
                if (listener != null && add) {
                    listener.onAddClick();
                } else if (listener != null) {
                    listener.onRemoveClick();
                }
            });
        }
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.member_avatar_iv);
            name = itemView.findViewById(R.id.member_name_tv);
        }
    }
}
