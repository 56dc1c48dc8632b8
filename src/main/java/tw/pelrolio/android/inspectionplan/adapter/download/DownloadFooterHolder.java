/*
 * Holds the footer row of the download list, looking up its tv_footer TextView once at
 * construction so binding code can set it without further lookups.
 */
package tw.pelrolio.android.inspectionplan.adapter.download;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import tw.pelrolio.android.inspectionplan.R;

public class DownloadFooterHolder extends RecyclerView.ViewHolder {

    public DownloadFooterHolder(View itemView) {
        super(itemView);
        initView();
    }

    public TextView vFooter;

    private void initView() {
        vFooter=itemView.findViewById(R.id.tv_footer);
    }
}
