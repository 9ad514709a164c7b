/*
 * Shows each Section as a CheckBox row and writes each tick straight back into that Section's
 * isSelect, so whoever owns the list reads the selection from the list itself. After every toggle
 * it calls the optional onItemClick hook, which lets the host recount the selection.
 */
package com.dorlavio.core.foxitpep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlavio.core.foxitpep.R;
import com.dorlavio.core.foxitpep.db.model.Section;

import java.util.List;

public class SectionListDialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, so changes the caller makes show up after a notify call.
     */
    public List<Section> list;
    public OnItemClick onItemClick;

    public interface OnItemClick {
        void onClick();
    }

    public SectionListDialogAdapter(List<Section> list, Context context) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section_list, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Section section = list.get(position);
        // The item layout's root must be a CheckBox, or this cast fails.
        CheckBox checkBox = (CheckBox) holder.itemView;
        checkBox.setText(section.name);
        checkBox.setChecked(section.isSelect);
        // Set again on every bind because holders are recycled; the listener captures this
        // position's Section.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                section.isSelect = ((CheckBox) v).isChecked();
                if (onItemClick != null) {
                    onItemClick.onClick();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
