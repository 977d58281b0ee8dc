// Stand-in for the ws.dyt RecyclerView adapter library, which no registry serves: a holder that
// sets text and click listeners on the views of its row by id (obfuscated member names).
package ws.dyt.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /** setText */
    public BaseViewHolder i111111i(int viewId, CharSequence text) {
        ((TextView) itemView.findViewById(viewId)).setText(text);
        return this;
    }

    /** setOnClickListener */
    public BaseViewHolder i111111i(int viewId, View.OnClickListener listener) {
        itemView.findViewById(viewId).setOnClickListener(listener);
        return this;
    }
}
