/*
 * Shows a wheel picker in a dialog anchored to the bottom of the screen at the display's full
 * width, configured by the arguments that newInstance stores. onCreateView binds the views and
 * calls initData, which reads those arguments and fills either the mode wheel or an account wheel
 * filtered by server. Selections on the account wheel are relayed to the listener through
 * mHandler. Confirm reports the chosen account or mode and then dismisses, and every dismissal
 * notifies onDialogDismiss when a listener is set. Adding an account reloads the account list,
 * stores it and reruns initData if the views are still bound.
 */
package wang.kaihei.app.ui.kaihei.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.common.MetadataUtil;
import wang.kaihei.app.common.UserDataHelper;
import wang.kaihei.app.domain.MetaDataBean;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.account.GetGameAccountResponseBean;
import wang.kaihei.app.reborn.business.bean.account.model.GameAccountDataModel;
import wang.kaihei.app.reborn.business.executor.AccountExecutor;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.utils.PreferenceHelper;
import wang.kaihei.app.widget.wheelview.WheelView;

/**
 * Bottom-anchored dialog for picking one game account, or with TYPE_TEAM_TYPE one game mode, from a
 * wheel. Selection, confirm and dismiss are reported through OnSelectListener.
 */
public class KaiheiSettingOptionFragment extends DialogFragment implements View.OnClickListener {

    /**
     * These are the values of the "type" argument. Any value other than TYPE_TEAM_TYPE is treated
     * as the account picker by initData, onClick and the add-account button.
     */
    public static final int TYPE_GAME_ACCOUNT = 1;
    public static final int TYPE_TEAM_TYPE = 2;
    /**
     * Request code passed to the add-game screen and matched again in onActivityResult to trigger
     * the account reload.
     */
    private final int REQUEST_CODE_ADD_ACCOUNT = 2;

    @Bind(R.id.iv_setting_back)
    ImageView ivSettingBack;
    @Bind(R.id.tv_setting_option_title)
    TextView tvSettingOptionTitle;
    @Bind(R.id.wheelView_options_account)
    WheelView<GameAccountDataModel> wheelViewOptionsAccount;
    @Bind(R.id.wheelView_options_mode)
    WheelView<MetaDataBean.GameModeList> wheelViewOptionsMode;
    @Bind(R.id.tv_setting_confirm)
    TextView tvSettingConfirm;
    @Bind(R.id.tv_setting_cancel)
    TextView tvSettingCancel;

    /**
     * Optional. Every call on it is null-checked, so a dialog with no listener still opens and
     * dismisses.
     */
    private OnSelectListener selectListener;
    /**
     * Assigned from the arguments in initData, so it holds a meaningful value only after
     * onCreateView has run.
     */
    private int type;

    /**
     * currentAccount preselects the account whose "serverName nickname" text equals it, and
     * currentTeamTypeId preselects a mode. A serverId of 5, for example, limits the wheel to
     * accounts whose serverId is 5.
     */
    public static KaiheiSettingOptionFragment newInstance(int type, String currentAccount, int currentTeamTypeId, int serverId) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("currentAccount", currentAccount);
        bundle.putInt("currentTeamTypeId", currentTeamTypeId);
        bundle.putInt("serverId", serverId);
        KaiheiSettingOptionFragment fragment = new KaiheiSettingOptionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_kaihei_setting_options, container, false);
        ButterKnife.bind(this, view);
        view.findViewById(R.id.tv_kaihei_setting_option_add_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this fragment together with REQUEST_CODE_ADD_ACCOUNT, which is the code
                // onActivityResult checks before reloading accounts.
                UIHelper.showAddGame(KaiheiSettingOptionFragment.this, REQUEST_CODE_ADD_ACCOUNT);
            }
        });
        // Must run before the visibility line below, because initData is what reads type from the
        // arguments.
        initData();
        // The add-account button is hidden in team-type mode, where the account wheel is not
        // shown.
        view.findViewById(R.id.tv_kaihei_setting_option_add_account).setVisibility(type == TYPE_TEAM_TYPE ? View.GONE : View.VISIBLE);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // Anchors the window to the bottom and sets its width to the display width in pixels, for
        // example 1080 on a screen 1080 pixels wide.
        window.setGravity(Gravity.BOTTOM);
        WindowManager m = window.getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = d.getWidth();
        window.setAttributes(p);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.dialog_bottom);
    }

    /**
     * Can run more than once, since onActivityResult calls it again after reloading accounts. Each
     * run sets the click listeners again and refills the wheel from the current account list.
     */
    private void initData() {
        if (tvSettingConfirm != null) {
            tvSettingConfirm.setOnClickListener(this);
        }
        if (tvSettingCancel != null) {
            tvSettingCancel.setOnClickListener(this);
        }

        Bundle arguments = getArguments();
        type = arguments.getInt("type");
        String currentAccount = arguments.getString("currentAccount");
        int currentTeamTypeId = arguments.getInt("currentTeamTypeId");
        int currentServerId = arguments.getInt("serverId");

        if (type == TYPE_TEAM_TYPE) {
            // The game modes take the accounts' place, the current one preselected.
            tvSettingOptionTitle.setText("组队类型");
            wheelViewOptionsAccount.setVisibility(View.GONE);
            wheelViewOptionsMode.setVisibility(View.VISIBLE);
            wheelViewOptionsMode.setData(MetadataUtil.getInstance().getGameModeList());
            wheelViewOptionsMode.setDefault(MetadataUtil.getInstance().getGameModeById(currentTeamTypeId));
            return;
        }

        // Stays null when no account matches currentAccount, and in that case no default is set on
        // the wheel.
        GameAccountDataModel accountDefault = null;

        tvSettingOptionTitle.setText("游戏账号");
        List<GameAccountDataModel> gameAccounts = UserDataHelper.getGameAccounts();
        List<GameAccountDataModel> showGameAccounts = new ArrayList<>();
        // With no positive server id every account is listed. The loop below still runs to find
        // the default.
        if (currentServerId <= 0) {
            showGameAccounts.addAll(new ArrayList<>(gameAccounts));
        }
        for (GameAccountDataModel gameAccount : gameAccounts) {
            // The default is searched across all accounts, not only the ones shown. An account
            // with serverName "A" and nickname "b" matches the text "A b".
            if (TextUtils.equals(currentAccount, gameAccount.serverName + " " + gameAccount.nickname)) {
                accountDefault = gameAccount;
            }
            if (gameAccount.serverId == currentServerId) {
                showGameAccounts.add(gameAccount);
            }
        }
        wheelViewOptionsAccount.setData(showGameAccounts);
        if (accountDefault != null) {
            wheelViewOptionsAccount.setDefault(accountDefault);
        }

        // selecting is left empty, so only the end of a selection reaches the listener.
        wheelViewOptionsAccount.setOnSelectListener(new WheelView.OnSelectListener<GameAccountDataModel>() {
            @Override
            public void endSelect(int id, GameAccountDataModel item) {
                // Posted through mHandler, so the listener runs on a later pass of the looper, not
                // inside the wheel's own callback.
                Message msg = mHandler.obtainMessage(0);
                msg.arg1 = id;
                msg.obj = item;
                mHandler.sendMessage(msg);
            }

            @Override
            public void selecting(int id, GameAccountDataModel item) {

            }
        });

    }

    /**
     * Bound to the looper of the thread that created the fragment. A message with what 0 carries
     * the wheel index in arg1 and the account in obj, and other what values are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (selectListener != null) {
                        selectListener.onAccountSelected(msg.arg1, (GameAccountDataModel) msg.obj);
                    }
                    break;
            }
        }
    };

    public void setSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void onClick(View v) {
        // Cancel dismisses without reporting anything. Confirm reports first and then dismisses,
        // so onDialogDismiss always comes after the confirm callback.
        switch (v.getId()) {
            case R.id.tv_setting_cancel:
                dismiss();
                break;
            case R.id.tv_setting_confirm:
                if (selectListener != null) {
                    if (type != TYPE_TEAM_TYPE) {
                        // Unlike the mode branch below, the account branch passes getSelected on
                        // without a null check.
                        selectListener.onClickConfirm(wheelViewOptionsAccount.getSelected());
                    } else if (wheelViewOptionsMode.getSelected() != null) {
                        selectListener.onGameModeSelected(wheelViewOptionsMode.getSelectedId(), wheelViewOptionsMode.getSelected());
                    }
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for cancel, for confirm and for any other way the dialog is dismissed.
        if (selectListener != null) {
            selectListener.onDialogDismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, so asynchronous code such as the account reload has to check
        // them before using them.
        ButterKnife.unbind(this);
    }

    public interface OnSelectListener {
        /**
         * Called each time the account wheel finishes a selection, with that account's index in
         * the wheel.
         */
        void onAccountSelected(int index, GameAccountDataModel wheelViewSelected);

        /**
         * Called on confirm in account mode with the account currently selected on the wheel.
         */
        void onClickConfirm(GameAccountDataModel wheelViewSelected);

        /** The mode chosen on confirm in a TYPE_TEAM_TYPE dialog. */
        default void onGameModeSelected(int index, MetaDataBean.GameModeList gameMode) {
        }

        /**
         * Called from onDismiss after every dismissal, following any confirm callback.
         */
        void onDialogDismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results and other request codes do nothing, so only RESULT_OK with
        // REQUEST_CODE_ADD_ACCOUNT reloads the accounts.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ADD_ACCOUNT:
                    new AccountExecutor().getGameAccount(new BusinessCallBack() {
                        @Override
                        public void success(ResponseData responseData) {
                            List<GameAccountDataModel> accountDataList = ((GetGameAccountResponseBean) responseData.responseBusinessBean).data;
                            // A null or empty list leaves the stored accounts and the wheel
                            // unchanged.
                            if (null != accountDataList && accountDataList.size() > 0) {
                                // Saved as JSON under "saved_game_accounts" first, then the
                                // in-memory copy is updated, and the wheel, if its views are still
                                // bound, is rebuilt from that copy.
                                PreferenceHelper.write("saved_game_accounts", JSON.toJSONString(accountDataList));
                                UserDataHelper.updateGameAccounts(accountDataList);
                                if (tvSettingOptionTitle != null && wheelViewOptionsAccount != null) {
                                    initData();
                                }
                            }
                        }

                        @Override
                        public void fail(ResponseData responseData) {
                            // On failure only the server's message is shown, and the wheel keeps
                            // its earlier accounts.
                            CommonUtil.showToast(responseData.resultMessage);
                        }
                    });

                    break;
                default:
                    break;
            }
        }
    }
}
