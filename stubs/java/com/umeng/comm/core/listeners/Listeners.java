package com.umeng.comm.core.listeners;

import android.view.View;

import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.ErrorCode;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.utils.CommonUtils;

/**
 * Stand-in for the Umeng community SDK's callback types.
 */
public class Listeners {

    /** onStart when a call begins, onComplete with its result on the main thread. */
    public interface FetchListener<T> {
        void onStart();

        void onComplete(T response);
    }

    public interface CommListener extends FetchListener<Response> {
    }

    public abstract static class SimpleFetchListener<T> implements FetchListener<T> {
        @Override
        public void onStart() {
        }
    }

    /** A click that needs a community login: logs in first (through the login SDK) if needed. */
    public abstract static class LoginOnViewClickListener implements View.OnClickListener {

        @Override
        public void onClick(final View v) {
            onStart(v);
            if (CommonUtils.isLogin(v.getContext())) {
                doAfterLogin(v);
                return;
            }
            CommunitySDK sdk = CommunityFactory.getCommSDK(v.getContext());
            sdk.login(v.getContext(), new LoginListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onComplete(int stCode, CommUser user) {
                    if (stCode == ErrorCode.NO_ERROR) {
                        doAfterLogin(v);
                    }
                }
            });
        }

        protected void onStart(View v) {
        }

        protected abstract void doAfterLogin(View v);
    }
}
