/*
 * Screen operations the picture editor presenter drives on its activity.
 */
package tw.pelrolio.android.inspectionplan.activity.picture;

public interface PictureEditerView {


	void initActionBar();

	void initPictureResource();

	void clearDraw();

	void save();

	void initListener();
}
