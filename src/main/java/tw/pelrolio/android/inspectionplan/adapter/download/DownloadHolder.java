/*
 * Holds one download task row, resolving its task-name and task-state TextViews from the inflated
 * item view at construction and exposing them as public fields for whoever binds the row.
 */
package tw.pelrolio.android.inspectionplan.adapter.download;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import tw.pelrolio.android.inspectionplan.R;

public class DownloadHolder extends RecyclerView.ViewHolder {

    public DownloadHolder(View itemView) {
        super(itemView);
        initView();
    }

    public TextView tvTaskName;
    public TextView tvTaskState;

    private void initView() {
        tvTaskName = itemView.findViewById(R.id.tv_task_name);
        tvTaskState = itemView.findViewById(R.id.tv_task_state);
    }
}
