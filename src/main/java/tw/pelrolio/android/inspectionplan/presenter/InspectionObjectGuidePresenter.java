/*
 * Presenter contract set up from an Intent, whose list is set by a key string.
 */
package tw.pelrolio.android.inspectionplan.presenter;

import android.content.Intent;

public interface InspectionObjectGuidePresenter {
    void init(Intent intent);

    void setList(String key);
}
