/*
 * Minimal view contract: show a message and test a permission by name.
 */
package tw.pelrolio.android.inspectionplan.base;

public interface BaseView {

    void showMsg(String msg);

    boolean checkPermission(String permission);
}
