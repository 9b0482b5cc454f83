/*
 * Builds a bottom dialog listing text items, one of which can be highlighted as selected. The
 * builder wires a vertical RecyclerView with a divider to a BottomItemAdapter, and items come
 * either from string resource ids or from ready SelectableItem objects. A tap moves the selection
 * to that row, dismisses the dialog and then passes the dialog, the position and the row text to
 * the OnItemClickListener, if one is set.
 */
package com.solnera.common.widget.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solnera.common.R2;
import com.solnera.common.widget.LinearDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public final class BottomListDialog {

    public interface OnItemClickListener {
        void setOnItemClickListener(CommonDialog2 dialog, int position, String name);
    }

    public static final class Builder extends CommonDialog2.BaseBuilder<Builder> {

        private final RecyclerView recyclerView;
        private final BottomItemAdapter adapter;
        private OnItemClickListener listener;
        /**
         * -1 means no preselected item; only setItems(int...) reads it, so setSelectedIndex must
         * be called before that overload to take effect.
         */
        public int selectedIndex = -1;

        public Builder(@NonNull Context context) {
            super(context);

            setLayoutId(R2.LayoutRes.dialog_common_bottom);
            setWindowAnimations(CommonDialog2.ANIM_BOTTOM);
            recyclerView = findViewById(R2.IdRes.recyclerView);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            adapter = new BottomItemAdapter();
            recyclerView.setLayoutManager(linearLayoutManager);
            LinearDividerItemDecoration decoration = new LinearDividerItemDecoration(context, LinearLayoutManager.VERTICAL, false);
            decoration.setDivider(ContextCompat.getDrawable(context, R2.drawable.shape_common_linear_divider_padding_left_right_27dp));
            recyclerView.addItemDecoration(decoration);
            recyclerView.setAdapter(adapter);

            adapter.setOnItemClickListener(this::onItemClick);

        }

        // Marks only the clicked item as selected, closes the dialog and reports the choice.
        private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            List<SelectableItem> selectableItems = adapter.getData();
            for (int i = 0; i < selectableItems.size(); i++) {
                if (i == position) {
                    selectableItems.get(i).setSelected(true);
                } else {
                    selectableItems.get(i).setSelected(false);
                }
            }
            adapter.notifyDataSetChanged();
            dismiss();
            if (listener != null) {
                // The listener runs after dismiss, so it receives a dialog that has already been
                // dismissed.
                listener.setOnItemClickListener(getDialog(), position, this.adapter.getItem(position).getText());
            }
        }

        public Builder setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            return this;
        }

        /**
         * Items keep the order of the ids, and only the one at selectedIndex starts selected; e.g.
         * with index 1 and three ids the second row is highlighted, while an out-of-range index
         * selects none.
         */
        public Builder setItems(int... ids) {
            List<SelectableItem> items = new ArrayList<>();
            for (int i = 0; i < ids.length; i++) {
                SelectableItem item = new SelectableItem();
                item.setText(getString(ids[i]));
                if (i == selectedIndex) {
                    item.setSelected(true);
                }
                items.add(item);
            }
            return setItems(items);
        }

        /**
         * Replaces the adapter's whole data set; the items' selected flags are used as given and
         * selectedIndex is ignored.
         */
        public Builder setItems(List<SelectableItem> items) {
            adapter.setNewData(items);
            return this;
        }

        /**
         * Optional; without a listener a tap still moves the selection and closes the dialog.
         */
        public Builder setOnItemClickListener2(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

    }

}
