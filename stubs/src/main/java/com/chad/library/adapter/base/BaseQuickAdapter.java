// Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter (that version is not served by
// Maven Central). Written from the app's callers, under the shrunk member names they use:
// w = mContext, r = getItem, N = setOnItemClickListener, L = setOnItemChildClickListener.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /** Item click: the adapter, the row view and the row's adapter position. */
    public interface g {
        void a(BaseQuickAdapter adapter, View view, int position);
    }

    /** Click on a child view registered with BaseViewHolder.c(id). */
    public interface f_2 {
        void a(BaseQuickAdapter adapter, View view, int position);
    }

    /** The context of the RecyclerView, set when the first row is created. */
    protected Context w;
    protected int mLayoutResId;
    protected List<T> mData;
    private g onItemClickListener;
    private f_2 onItemChildClickListener;

    /** The list is kept as given (not copied), so changes to it show after a notify call. */
    public BaseQuickAdapter(int layoutResId, @Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        this.mLayoutResId = layoutResId;
    }

    protected abstract void convert(K helper, T item);

    @NonNull
    public List<T> getData() {
        return mData;
    }

    /** Replaces the list (kept as given) and redraws. */
    public void setNewData(@Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    /** getItem: the item at that position, or null outside the list. */
    @Nullable
    public T r(int position) {
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    /** setOnItemClickListener */
    public void N(@Nullable g listener) {
        this.onItemClickListener = listener;
    }

    /** setOnItemChildClickListener */
    public void L(@Nullable f_2 listener) {
        this.onItemChildClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        w = parent.getContext();
        View itemView = LayoutInflater.from(w).inflate(mLayoutResId, parent, false);
        final K holder = (K) new BaseViewHolder(itemView);
        holder.adapter = this;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getBindingAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.a(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        convert(holder, mData.get(position));
    }

    /** Called by BaseViewHolder for a click on one of its registered child views. */
    void onChildClick(BaseViewHolder holder, View view) {
        int position = holder.getBindingAdapterPosition();
        if (onItemChildClickListener != null && position != RecyclerView.NO_POSITION) {
            onItemChildClickListener.a(this, view, position);
        }
    }
}
