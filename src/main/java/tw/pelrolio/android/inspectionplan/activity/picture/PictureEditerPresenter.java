/*
 * Calls the picture editor makes to its presenter: setup, clearing, saving and the caption's user
 * name.
 */
package tw.pelrolio.android.inspectionplan.activity.picture;

public interface PictureEditerPresenter {
	void init();

	void clearDraw();

	void save();

	String getUserName();
}
