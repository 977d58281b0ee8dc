// Stand-in for the ws.dyt RecyclerView adapter library, which no registry serves: a list
// adapter with header views above the data rows; each data row is inflated from one layout
// and filled by convert with its data position.
package ws.dyt.adapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ws.dyt.adapter.viewholder.BaseViewHolder;

public abstract class SuperAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 0;
    private final Context context;
    private final int itemLayoutId;
    private final List<T> data = new ArrayList<>();
    private final List<View> headers = new ArrayList<>();

    public SuperAdapter(Context context, List<T> data, int itemLayoutId) {
        this.context = context;
        this.itemLayoutId = itemLayoutId;
        if (data != null) {
            this.data.addAll(data);
        }
    }

    public abstract void convert(BaseViewHolder holder, int position);

    public T getItem(int position) {
        return data.get(position);
    }

    public List<T> getRealAdapterData() {
        return data;
    }

    public void addHeaderView(View header) {
        headers.add(header);
        notifyDataSetChanged();
    }

    public void add(int position, T item) {
        data.add(position, item);
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void remove(T item) {
        data.remove(item);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return headers.size() + data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < headers.size() ? TYPE_HEADER + position : TYPE_ITEM;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER) {
            return new BaseViewHolder(headers.get(viewType - TYPE_HEADER));
        }
        return new BaseViewHolder(LayoutInflater.from(context).inflate(itemLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position >= headers.size()) {
            convert(holder, position - headers.size());
        }
    }
}
