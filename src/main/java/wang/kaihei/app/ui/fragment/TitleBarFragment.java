/*
 * Gives fragments a shared title bar drawn by a hosting TitleBarActivity. onCreate keeps the host,
 * but only when it is a TitleBarActivity, and also keeps the application. On each onResume the
 * subclass fills one reused ActionBarRes through setActionBarRes, and its fields are then pushed
 * to the host's title-bar views by the protected setters, which do nothing when there is no
 * TitleBarActivity host. ActionBarRes is an inner class, so its visibility and background setters
 * write to the host's views at once instead of waiting for onResume. The click hooks are empty
 * defaults for subclasses, and startShadowAnim fades an overlay view in or out.
 */
package wang.kaihei.app.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import org.kymjs.kjframe.ui.KJFragment;

import wang.kaihei.app.AppContext;
import wang.kaihei.app.R;
import wang.kaihei.app.ui.TitleBarActivity;

/**
 * Fragment 公共标题栏（Abstract Titlebar Fragment）
 * 重写 setActionBarRes() 设置标题栏元素
 */
public abstract class TitleBarFragment extends KJFragment {
	/**
	 * Null when the host activity is not a TitleBarActivity, in which case the protected setters
	 * below skip their work.
	 */
	protected TitleBarActivity outsideAty;
	protected AppContext app;
	/**
	 * Created once per fragment and never reset, so a field a subclass sets on one resume keeps
	 * that value on later resumes unless it is set again.
	 */
	private final ActionBarRes actionBarRes = new ActionBarRes();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getActivity() instanceof TitleBarActivity) {
            outsideAty = (TitleBarActivity) this.getActivity();
        }
        // Requires the application object to be an AppContext, since the cast fails otherwise.
        app = (AppContext) getActivity().getApplication();
        super.onCreate(savedInstanceState);
    }





    @Override
    public void onResume() {
        super.onResume();

        // The subclass fills actionBarRes first so that the calls below apply its values; for
        // example WebPageFragment sets title, which setTitle then shows.
        setActionBarRes(actionBarRes);
        setTitleBarBackground(actionBarRes.titleBarBackgroundResId);
        setTitle(actionBarRes.title);
        setBackImage(actionBarRes.backImageId);
        setMenuImage(actionBarRes.menuImageId);
        setAvatarImage(actionBarRes.avatarImageId);
        setCancelText(actionBarRes.cancelText);
        setCancelTextColor(actionBarRes.cancelTextColor);
        setSubmitText(actionBarRes.submitText);
        setSubmitTextColor(actionBarRes.submitTextColor);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // When the fragment is shown again after being hidden, setActionBarRes runs again. Only
        // its direct view calls, such as the visibility setters, reach the title bar here; plain
        // field assignments like title are just stored until the next onResume.
        if (!hidden) {
            setActionBarRes(actionBarRes);
        }
    }

    /**
     * 重写这个方法设置标题栏元素
     */
    protected void setActionBarRes(ActionBarRes actionBarRes) {}

    public void onBackClick() {}
    public void onMenuClick() {}
    public void onAvatarClick() {}
    public void onMessageClick() {}
    public void onTeamClick() {}
    public void onMemberClick() {}
    public void onCancelClick() {}
    public void onSubmitClick() {}




    /**
     * Holds the title-bar settings a subclass picks. The int fields are resource ids whose
     * defaults apply unless setActionBarRes changes them, and title starts as null.
     */
    public class ActionBarRes {
        public int titleBarBackgroundResId = R.color.cor1;
        public CharSequence title;
        public int backImageId = R.drawable.titlebar_back_selector;
        public int menuImageId = R.drawable.titlebar_menu_selector;
        public int avatarImageId = R.drawable.ic_actionbar_avatar_default;
        public int cancelText = R.string.titlebar_cancel;
        public int cancelTextColor = R.color.cor2;
        public int submitText = R.string.titlebar_submit;
        public int submitTextColor = R.color.cor2;

        public void setTitleBarBackground(int resId) {
            // The id is stored as well, so the background applied in onResume matches the one set
            // here.
            titleBarBackgroundResId = resId;
            outsideAty.mRlTitleBar.setBackgroundResource(resId);
        }

        public void setTitleVisibility(int visibility) {
            outsideAty.mTvTitle.setVisibility(visibility);
        }

        public void setBackVisibility(int visibility) {
            outsideAty.mImgBack.setVisibility(visibility);
        }

        public void setMenuVisibility(int visibility) {
            outsideAty.mImgMenu.setVisibility(visibility);
        }

        public void setAvatarVisibility(int visibility) {
            outsideAty.mImgAvatar.setVisibility(visibility);
        }

        public void setMessageVisibility(int visibility) {
            outsideAty.mLlMessage.setVisibility(visibility);
        }

        public void setTeamMemberVisibility(int visibility) {
            outsideAty.mLlTeamMember.setVisibility(visibility);
        }

        public void setCancelVisibility(int visibility) {
            outsideAty.mTvCancel.setVisibility(visibility);
        }

        public void setSubmitVisibility(int visibility) {
            outsideAty.mTvSubmit.setVisibility(visibility);
        }
    }


    protected void setTitleBarBackground(int resId) {
        if (outsideAty != null) {
            outsideAty.mRlTitleBar.setBackgroundResource(resId);
        }
    }

    protected void setTitle(CharSequence text) {
        if (outsideAty != null) {
            outsideAty.mTvTitle.setText(text);
        }
    }

    protected void setBackImage(int resId) {
        if (outsideAty != null) {
            outsideAty.mImgBack.setImageResource(resId);
        }
    }

    protected void setMenuImage(int resId) {
        if (outsideAty != null) {
            outsideAty.mImgMenu.setImageResource(resId);
        }
    }

    protected void setAvatarImage(int resId) {
        if (outsideAty != null) {
            // The resource is applied only when the avatar view has no drawable yet, so an image
            // already showing there is kept.
            if (outsideAty.mImgAvatar.getDrawable() == null)
            outsideAty.mImgAvatar.setImageResource(resId);
        }
    }

    protected void setCancelText(int resId) {
        if (outsideAty != null) {
            outsideAty.mTvCancel.setText(resId);
        }
    }

    protected void setCancelTextColor(int resId) {
        if (outsideAty != null) {
            // resId must be a color resource id, because it is resolved to a color value before
            // being set.
            outsideAty.mTvCancel.setTextColor(getResources().getColor(resId));
        }
    }

    protected void setSubmitText(int resId) {
        if (outsideAty != null) {
            outsideAty.mTvSubmit.setText(resId);
        }
    }

    protected void setSubmitTextColor(int resId) {
        if (outsideAty != null) {
            outsideAty.mTvSubmit.setTextColor(getResources().getColor(resId));
        }
    }

	public boolean onBackPressed() {
		return false;
	}
	
	/**
	 * On hide, visibility switches only when the 200 ms fade ends, so the view fades out before it
	 * leaves the layout.
	 */
	public static void startShadowAnim(final View translucentShadowView, final boolean isShow) {
		AlphaAnimation alphaAnimation;
		if (isShow) {
			alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		} else {
			alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
		}
		alphaAnimation.setDuration(200);
		alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				translucentShadowView.setVisibility(isShow ? View.VISIBLE : View.GONE);
			}
		});
		// On show, the view is made visible before the animation starts so the fade-in can be
		// seen; on hide it stays visible until onAnimationEnd sets it to GONE.
		if (isShow) {
			translucentShadowView.setVisibility(View.VISIBLE);
		}
		translucentShadowView.startAnimation(alphaAnimation);
	}
}
