/*
 * Holds a group header row of the download list; its constructor finds the tv_group_title TextView
 * once and keeps it in the public titleView field for binding code.
 */
package tw.pelrolio.android.inspectionplan.adapter.download;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import tw.pelrolio.android.inspectionplan.R;

public class DownloadHeaderHolder extends RecyclerView.ViewHolder {

    public DownloadHeaderHolder(View itemView) {
        super(itemView);
        initView();
    }

    public TextView titleView;

    private void initView() {

        titleView = itemView.findViewById(R.id.tv_group_title);
    }
}
