// Small replacement for the list-adapter library (package com.chad.library.adapter.base),
// written for this app from its callers.
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    protected List<T> mData;
    private final int mLayoutResId;
    private RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;
    OnItemChildClickListener mOnItemChildClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    /**
     * Layout inflated for a view type.
     */
    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        // This stub always builds a plain BaseViewHolder and casts it to K; the library
        // instantiates the K subclass the adapter declares.
        K holder = (K) new BaseViewHolder(view);
        holder.mAdapter = this;
        if (mOnItemClickListener != null) {
            view.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(this, v, position);
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, mData.get(position));
    }

    @Override
    public int getItemCount() {
        // Counts data rows only. The stub has no header, footer, empty or load-more views, which
        // the library adds to its count.
        return mData.size();
    }

    /**
     * Keeps the given list itself (no copy); null means a new empty list.
     */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    public void addData(T data) {
        mData.add(data);
        notifyItemInserted(mData.size() - 1);
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        // No check for an earlier bind here; the library throws when an adapter is bound twice.
        mRecyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    public View getViewByPosition(int position, int viewId) {
        if (mRecyclerView == null) {
            return null;
        }
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
        return holder instanceof BaseViewHolder ? ((BaseViewHolder) holder).getView(viewId) : null;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    private AbstractExpandableItem<?> getExpandableItem(int position) {
        if (position < 0 || position >= mData.size() || !(mData.get(position) instanceof AbstractExpandableItem)) {
            return null;
        }
        return (AbstractExpandableItem<?>) mData.get(position);
    }

    /**
     * Inserts the sub items of the item at position right after it.
     */
    @SuppressWarnings("unchecked")
    public void expand(int position) {
        AbstractExpandableItem<?> item = getExpandableItem(position);
        if (item == null || item.isExpanded()) {
            return;
        }
        item.setExpanded(true);
        List<?> subItems = item.getSubItems();
        if (subItems != null && !subItems.isEmpty()) {
            mData.addAll(position + 1, (List<T>) subItems);
            notifyItemRangeInserted(position + 1, subItems.size());
        }
    }

    /**
     * Removes the rows after position that are sub items of that item.
     */
    public void collapse(int position) {
        AbstractExpandableItem<?> item = getExpandableItem(position);
        if (item == null) {
            return;
        }
        item.setExpanded(false);
        List<?> subItems = item.getSubItems();
        int count = 0;
        while (subItems != null && position + 1 < mData.size() && subItems.contains(mData.get(position + 1))) {
            mData.remove(position + 1);
            count++;
        }
        if (count > 0) {
            notifyItemRangeRemoved(position + 1, count);
        }
    }

    /**
     * From the end to the start, so inserted rows never shift the positions still to visit.
     */
    public void expandAll() {
        // Only top-level rows are expanded here, since inserted rows are never revisited. The
        // library's expandAll also expands sub items that are themselves expandable.
        for (int i = mData.size() - 1; i >= 0; i--) {
            expand(i);
        }
    }
}
