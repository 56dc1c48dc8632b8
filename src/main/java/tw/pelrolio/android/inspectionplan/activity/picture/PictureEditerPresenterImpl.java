/*
 * Presenter for the picture editor that passes setup, clear and save straight back to the view. It
 * also supplies the user name for the saved photo's caption, read from the shared UserModel
 * singleton.
 */
package tw.pelrolio.android.inspectionplan.activity.picture;

import tw.pelrolio.android.inspectionplan.model.UserInfo;
import tw.pelrolio.android.inspectionplan.model.UserModel;
import tw.pelrolio.android.inspectionplan.model.UserModelImpl;
import tw.pelrolio.android.inspectionplan.utils.BaseUtils;

public class PictureEditerPresenterImpl implements PictureEditerPresenter {
	private PictureEditerView mView;
	private UserModel         mUserModel;

	public PictureEditerPresenterImpl(PictureEditerView view) {
		mView = view;
		mUserModel = UserModelImpl.getInstance();
	}

	@Override
	public void init() {
		// The view is set up in a fixed order: the action bar, then the picture and GraffitiView,
		// then the button listeners.
		mView.initActionBar();
		mView.initPictureResource();
		mView.initListener();
	}

	@Override
	public void clearDraw() {
		mView.clearDraw();
	}

	@Override
	public void save() {
		mView.save();
	}

	@Override
	public String getUserName() {
		// Returns one fallback label when no user info is stored, a second, numbered label when
		// the stored name is empty, and the real name otherwise.
		UserInfo info = mUserModel.loadUserInfo();
		if (null == info) return "匿名用户";
		return BaseUtils.isEmpty(info.getUserName()) ? "匿名用户(2)" : info.getUserName();
	}
}
