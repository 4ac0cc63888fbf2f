/*
 * Runs the create-team screen: it gathers a start time, server and game account, team type,
 * position, one to four tags, a description and up to four pictures, then creates the team on the
 * server. A worker-thread step may block to fetch game accounts and then loads the default server
 * and account, which threadDataInited checks before the form stays open. On submit with pictures,
 * an upload token is fetched, each picture goes to Qiniu, and a shared countdown starts
 * doCreateTeam once every upload has reported back. After creation the team's details are loaded,
 * its push channel is subscribed, TeamChat opens, and the new team is returned to the caller.
 */
package wang.kaihei.app.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.avos.avoscloud.PushService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.apache.commons.lang3.StringUtils;
import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;

import wang.kaihei.app.AppConfig;
import wang.kaihei.app.R;
import wang.kaihei.app.adapter.AddImageItemAdapter;
import wang.kaihei.app.chat.broadcast.TeamNotificationDispatcher;
import wang.kaihei.app.domain.GameAccount;
import wang.kaihei.app.domain.Photo;
import wang.kaihei.app.domain.Team;
import wang.kaihei.app.domain.TeamImage;
import wang.kaihei.app.domain.api.Api;
import wang.kaihei.app.domain.api.NetError;
import wang.kaihei.app.domain.api.QiniuApi;
import wang.kaihei.app.utils.ImageUtil;
import wang.kaihei.app.utils.MetadataUtil;

public class TeamCreate extends KJActivity {
    public static final String TAG = TeamCreate.class.getSimpleName();
    @BindView(id = R.id.team_time_tv)
    private TextView mTimeTv;
    @BindView(id = R.id.team_server_tv)
    private TextView mServerTv;
    @BindView(id = R.id.team_type_tv)
    private TextView mTypeTv;
    @BindView(id = R.id.team_position_tv)
    private TextView mPositionTv;
    @BindView(id = R.id.team_label_tv)
    private TextView mTeamLabelHintTv;
    @BindView(id = R.id.team_desc_et)
    private EditText mDescTv;

    @BindView(click = true, id = R.id.titlebar_cancel_tv)
    public TextView mTvCancel;
    @BindView(click = true, id = R.id.titlebar_submit_tv)
    public TextView mTvSubmit;
    @BindView(id = R.id.titlebar_title_tv)
    public TextView mTvTitle;
    @BindView(click = true, id = R.id.team_time_ll)
    private LinearLayout mTimeLayout;
    @BindView(click = true, id = R.id.team_server_ll)
    private LinearLayout mServerLayout;
    @BindView(click = true, id = R.id.team_type_ll)
    private LinearLayout mTypeLayout;
    @BindView(click = true, id = R.id.team_position_ll)
    private LinearLayout mPositionLayout;
    @BindView(click = true, id = R.id.team_label_ll)
    private LinearLayout mLabelLayout;

    @BindView(id = R.id.team_add_image_gv)
    private GridView mAddImageGv;
    @BindView(id = R.id.team_label_layout)
    private LinearLayout mLabelContainer;

    private AddImageItemAdapter mImageAdapter;

    /**
     * Local paths of the pictures picked for upload, in picker order; the grid adapter shows this
     * same list, so it must be changed in place and then notified.
     */
    private ArrayList<Photo> mSelectedPhoto;

    private String mSelectedServer;
    private String mSelectedAccount;
    /**
     * Comes from AppConfig by server and account name, or directly as the third part of a
     * server-dialog result; sent as bindAccountId.
     */
    private String mSelectedAccountId;
    private Date mSelectedDate;
    private List<String> mSelectedTags = new ArrayList<>();
    /**
     * Position index handed to the position dialog and turned into a label by MetadataUtil; 0
     * until the user picks one.
     */
    private Integer mSelectedPosition = 0;

    /**
     * Values of the which argument of updateData, naming the field that a picked value applies to.
     */
    public static final int TEAM_DATETIME = 0;
    public static final int TEAM_SERVER = 1;
    public static final int TEAM_TYPE = 2;
    public static final int TEAM_POSITION = 3;
    public static final int TEAM_LABEL = 4;

    /**
     * Request code matched in onActivityResult to pick out the image picker's answer.
     */
    private static final int REQUEST_IMAGE = 100;
    private static final int REQ_LOAD_IMAGE_PERMISSIONS = 1;
    private static final int MAX_PIC_NUM = 4;

    /**
     * Uploaded pictures with their sizes, read by doCreateTeam; it is cleared and filled only
     * under this activity's monitor, because the upload callbacks add to it.
     */
    private ArrayList<TeamImage> mTeamImageList = new ArrayList<>();
    /**
     * Uploads still waiting for a callback; set to the picture count, decremented once per success
     * or failure, and doCreateTeam runs when it reaches zero.
     */
    private int uploadTaskCount;

    /**
     * Monitor that carries the handshake between the game-account callback and the thread waiting
     * in initDataFromThread.
     */
    final Object pauseLock = new Object();

    /**
     * Set under pauseLock when the game-account request has finished.
     */
    private boolean mAccountRequestDone;

    @Override
    public void setRootView() {
        setContentView(R.layout.aty_team_create);
    }

    @Override
    public void initDataFromThread() {
        super.initDataFromThread();
        // Accounts are fetched only when none are cached, so usually this step does not block at
        // all.
        if (AppConfig.getInstance().getGameAccounts().isEmpty()) {
            Api.builder().setCacheExpiry(1).getGameAccount().send(new HttpCallBack() {
                @Override
                public void onSuccess(String result) {
                    List<GameAccount> gameAccounts = Api.parseArray(GameAccount.class, result);
                    // An empty or unparsable reply leaves the cache untouched, and the default
                    // lookup below may then find nothing.
                    if (gameAccounts != null && gameAccounts.size() > 0) {
                        AppConfig.write("saved_game_accounts", result);
                        AppConfig.getInstance().updateGameAccounts(gameAccounts);
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    Log.d(TAG, "get game account failure. msg:" + strMsg);
                    ViewInject.toast("获取游戏绑定账户错误：\n" + strMsg);
                }

                @Override
                public void onFinish() {
                    // 请求结束，唤醒等待游戏账户的线程
                    synchronized (pauseLock) {
                        // The flag is set before notify so that a callback finishing before the
                        // wait begins is still seen by the loop condition and causes no full
                        // timeout.
                        mAccountRequestDone = true;
                        pauseLock.notify();
                    }
                }
            });

            synchronized (pauseLock) {
                try {
                    // 最多等待 20 秒
                    long deadline = System.currentTimeMillis() + 20 * 1000;
                    long remaining = 20 * 1000;
                    // Loops on the flag to absorb spurious wakeups and shrinks the wait to the
                    // time left; a wakeup after 5 seconds leaves 15 seconds. On timeout or
                    // interruption the code just goes on with whatever AppConfig holds.
                    while (!mAccountRequestDone && remaining > 0) {
                        pauseLock.wait(remaining);
                        remaining = deadline - System.currentTimeMillis();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // Stored as "server account" with one space; a blank value leaves server and account null.
        String serverAndAccount = AppConfig.getInstance().getDefaultGameServerAndAccount();
        if (!StringUtils.isBlank(serverAndAccount)) {
            // A stored value with no space makes split[1] throw, so the stored format must keep
            // that space.
            String[] split = serverAndAccount.split(" ");
            mSelectedServer = split[0];
            mSelectedAccount = split[1];
            mSelectedAccountId = AppConfig.getInstance().getAccountIdByName(mSelectedServer, mSelectedAccount);
        }
    }

    @Override
    protected void threadDataInited() {
        // A missing server or account closes the screen with RESULT_CANCELED, so no form is ever
        // shown without them.
        if (mSelectedServer == null || mSelectedAccount == null) {
            ViewInject.toast("获取服务器和游戏账户信息错误");
            setResult(RESULT_CANCELED);
            finish();
        } else {
            mServerTv.setText(mSelectedServer + " " + mSelectedAccount);
        }
    }

    @Override
    public void initData() {
        super.initData();

        mSelectedPhoto = new ArrayList<>();

        Calendar c = Calendar.getInstance();
        int tmpMinute = c.get(Calendar.MINUTE);
        //默认开黑时间为 15 分钟后，向上取整到 5 分钟
        tmpMinute = (tmpMinute + 4 + 15) / 5 * 5;
        // Adds 15 minutes and rounds up to a multiple of 5: at minute 7, (7+4+15)/5*5 = 25. At
        // minute 50 it gives 65, which the lenient Calendar rolls over to 5 minutes past the next
        // hour.
        c.set(Calendar.MINUTE, tmpMinute);
        mSelectedDate = c.getTime();
    }

    @Override
    public void initWidget() {
        // 显示默认开黑时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  H:mm", Locale.CHINESE);
        mTimeTv.setText(sdf.format(mSelectedDate));

        //根据偏好，设置默认车队类型
        String defaultType = AppConfig.getInstance().getDefaultTeamType();
        mTypeTv.setText(defaultType);

        //设置默认位置信息
        String defaultPosition = MetadataUtil.getDefaultTeamPosition();
        mPositionTv.setText(defaultPosition);

        mImageAdapter = new AddImageItemAdapter(mAddImageGv, mSelectedPhoto, R.layout.team_add_image_item, true);
        mAddImageGv.setAdapter(mImageAdapter);

        // The cell at index mSelectedPhoto.size(), one past the last picture, is the add tile and
        // opens the picker; taps on pictures do nothing here.
        mAddImageGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //单加号的点击事件
                if (position == mSelectedPhoto.size()) {
                    selectPics();
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            // 创建车队
            case R.id.titlebar_submit_tv:
                onCreateTeam();
                break;
            // 设置车队时间
            case R.id.team_time_ll:
                UIHelper.teamTimeDialog(aty, mSelectedDate);
                break;
            // 设置服务器
            case R.id.team_server_ll:
                UIHelper.teamServerDialog(aty, mSelectedServer, mSelectedAccount);
                break;
            // 设置车队类型
            case R.id.team_type_ll:
                UIHelper.teamTypeDialog(aty, mTypeTv.getText().toString());
                break;
            // 设置车队位置
            case R.id.team_position_ll:
                UIHelper.teamPositionDialog(aty, mSelectedPosition);
                break;
            // 设置车队标签
            case R.id.team_label_ll:
                UIHelper.teamLabelDialog(aty, mSelectedTags);
                break;
            // The cancel button is the only other view bound with click = true, so this branch
            // cancels the screen.
            default:
                aty.setResult(RESULT_CANCELED);
                aty.finish();
                break;
        }
    }

    /**
     * 验证输入信息
     */
    private boolean validateInput() {
        boolean toReturn = false;
        // One to four tags are allowed; with none, the tag dialog also reopens so the user can
        // pick one at once.
        if(mSelectedTags.isEmpty()) {
            ViewInject.toast(R.string.team_create_no_label_hint);
            UIHelper.teamLabelDialog(aty, mSelectedTags);
        } else if(mSelectedTags.size() > 4) {
            ViewInject.toast(R.string.team_create_label_hint);
        } else {
            toReturn = true;
        }

        return toReturn;
    }

    private void onCreateTeam() {
        if (validateInput()) {
            // Without pictures, no upload token is requested and the team is created directly with
            // an empty image list.
            if (mSelectedPhoto.isEmpty()) {
                doCreateTeam();
            } else {
                final List<String> teamImage = new ArrayList<>();
                //拿到选择的图片
                if (mSelectedPhoto.size() > 0) {
                    for (Photo p : mSelectedPhoto) {
                        teamImage.add(p.getUrl());
                    }
                }

                showLoadingView();

                // The token reply is read for its "uptoken" field; on failure the loading view is
                // hidden and nothing is created.
                Api.builder().getQiniuUpToken("team-khw").send(new HttpCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        Log.d(TAG, "get QiNiu token success: " + result);
                        String qiniuUpToken = Api.parseStr("uptoken", result);
                        uploadPictureToQiniu(qiniuUpToken, teamImage);
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        hideLoadingView();
                        Log.e(TAG, "errorNo: " + errorNo + ", msg: " + strMsg);
                        NetError error = Api.parseError(strMsg);
                        if (error != null) {
                            ViewInject.toast(error.getMessage());
                        } else {
                            ViewInject.toast(strMsg);
                        }
                    }
                });
            }
        }
    }

    /**
     * Each picture is uploaded in parallel with the same token, and its callback records the
     * returned URL along with the pixel size read from the local file.
     */
    private void uploadPictureToQiniu(String qnUpToken, List<String> picturePaths) {
        synchronized (this) {
            mTeamImageList.clear();
        }
        // A failed upload still counts down, so the team is still created once the last callback
        // arrives and only holds the pictures that succeeded.
        uploadTaskCount = picturePaths.size();
        for(final String filePath : picturePaths) {
            QiniuApi.builder().uploadTeamPicture(filePath, qnUpToken, new QiniuApi.UploadCallback() {
                @Override
                public void onUploadSuccess(String url) {
                    Log.d(TAG, "upload picture success. returned url is: " + url);
                    String[] widthAndHeight = new String[2];
                    ImageUtil.getImageWidthAndHeight(filePath, widthAndHeight);
                    TeamImage imgObj = new TeamImage();
                    imgObj.url = url;
                    imgObj.width = widthAndHeight[0];
                    imgObj.height = widthAndHeight[1];
                    addUrlToList(imgObj);

                    updateTaskCount();
                }

                @Override
                public void onUploadFailure(String msg) {
                    Log.d(TAG, "upload picture failure : " + msg);
                    ViewInject.toast(msg);

                    updateTaskCount();
                }
            });
        }
    }

    /**
     * Synchronized so that concurrent callbacks do not lose a decrement; exactly one callback sees
     * zero and starts creation.
     */
    private synchronized void updateTaskCount() {
        uploadTaskCount--;
        if(uploadTaskCount == 0) {
            doCreateTeam();
        }
    }

    private synchronized void addUrlToList(TeamImage imgObj) {
        mTeamImageList.add(imgObj);
    }

    /**
     * Builds the JSON body from the form's current state and the uploaded image list, posts it,
     * and on success passes the returned "id" on to loadTeamAndShowRoom.
     */
    private void doCreateTeam() {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("uid", AppConfig.getLoginId());
        jsonObj.put("bindAccountId", mSelectedAccountId);
        jsonObj.put("serverName", mSelectedServer);
        jsonObj.put("teamTag", mSelectedTags);
        jsonObj.put("description", mDescTv.getText().toString());
        // 开黑地点统一为线上
        jsonObj.put("address", "线上开黑");
        jsonObj.put("teamType", mTypeTv.getText().toString());
        // The position is sent as the value MetadataUtil maps from the displayed label, not as
        // mSelectedPosition.
        jsonObj.put("position", MetadataUtil.getTeamPositionByName(mPositionTv.getText().toString()));

        JSONArray teamImageArr = new JSONArray();
        for(TeamImage imgObj : mTeamImageList) {
            JSONObject jsonImgObj = new JSONObject();
            jsonImgObj.put("url", imgObj.url);
            jsonImgObj.put("width", imgObj.width);
            jsonImgObj.put("height", imgObj.height);
            teamImageArr.add(jsonImgObj);
        }
        jsonObj.put("teamImageList", teamImageArr);

        // The server gets a 24-hour time with seconds, while the screen shows "yyyy-MM-dd  H:mm";
        // both are formatted from the same mSelectedDate.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        jsonObj.put("startTime", sdf.format(mSelectedDate));
        jsonObj.put("smartInviteFlag", true);

        HttpParams params = Api.initParams();
        params.putJsonParams(jsonObj.toJSONString());

        showLoadingView();

        // The loading view stays up on success and is hidden only after the team details load or
        // fail.
        Api.jsonBuilder().setCacheExpiry(0).createTeam(params).send(new HttpCallBack() {
            @Override
            public void onSuccess(String result) {
                Log.d(TAG, "create team success. " + result);

                String teamId = Api.parseStr("id", result);
                loadTeamAndShowRoom(teamId);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                hideLoadingView();

                Log.d(TAG, "create team failure. errorNo: " + errorNo + ", msg: " + strMsg);
                NetError error = Api.parseError(strMsg);
                if (error != null) {
                    ViewInject.toast(error.getMessage());
                } else {
                    ViewInject.toast("未知错误: " + strMsg);
                }
            }
        });
    }

    /**
     * Fetches the created team, subscribes its push channel to TeamNotificationDispatcher when one
     * is present, opens TeamChat with the id and object, and ends with RESULT_OK carrying the team
     * under "newTeam".
     */
    private void loadTeamAndShowRoom(final String teamId) {
        Api.builder().getTeamDetail(teamId).send(new HttpCallBack() {
            @Override
            public void onSuccess(String result) {
                Log.d(TAG, result);
                final Team teamObj = Api.parseObj(Team.class, result);
                // A reply that cannot be parsed skips the subscription, but TeamChat still opens
                // and a null team is returned.
                if (teamObj != null && teamObj.getLCChannel() != null) {
                    PushService.subscribe(getApplicationContext(), teamObj.getLCChannel(), TeamNotificationDispatcher.class);
                }

                hideLoadingView();

                Bundle data = new Bundle();
                data.putString("teamId", teamId);
                data.putSerializable("teamObject", teamObj);
                showActivity(TeamCreate.this, TeamChat.class, data);

                // The caller gets the result only after TeamChat has been started, and this screen
                // then closes.
                Intent returnedTeam = new Intent();
                returnedTeam.putExtra("newTeam", teamObj);
                aty.setResult(RESULT_OK, returnedTeam);
                aty.finish();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                hideLoadingView();

                Log.d(TAG, strMsg);
                ViewInject.toast("读取队伍详细信息错误");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // 获取返回的图片列表
            List<String> path = data.getStringArrayListExtra("select_result");
            // A non-empty result replaces the whole selection, since the picker gets the current
            // list as its default; an empty result keeps the old pictures.
            if (path != null && path.size() > 0) {
                mSelectedPhoto.clear();
                for (String sUrl : path) {
                    Photo p = new Photo();
                    p.setId(UUID.randomUUID().toString());
                    p.setUrl(sUrl);
                    p.setDesc("队伍 [" + mServerTv.getText() + " " + mTypeTv.getText() + "] 的晒图");
                    mSelectedPhoto.add(p);
                }
                mImageAdapter.notifyDataSetChanged();
            }
        }
    }

    private void selectPics() {
        /**
         * 看下当前的版本 如果 >= 6.0 需要动态请求权限 <= 5.0 不需要权限请求
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On Android 6.0 and later the picker opens only from onRequestPermissionsResult, once
            // both storage permissions are granted.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQ_LOAD_IMAGE_PERMISSIONS);
        } else {
            showSelectPics();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 回调
        if (requestCode == REQ_LOAD_IMAGE_PERMISSIONS && grantResults.length > 0) {
            // Every requested permission must be granted; any denial or an empty (cancelled)
            // result leaves the picker closed and shows nothing.
            boolean granted = true;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            if (granted) {
                showSelectPics();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void showSelectPics() {
        // 选择图片
        Intent intent = new Intent(aty, MultiImageSelectorActivity.class);
        // 是否显示相机
        intent.putExtra("show_camera", true);
        // 最大图片选择数量
        intent.putExtra("max_select_count", MAX_PIC_NUM);
        // 选择模式
        intent.putExtra("select_count_mode", 1);
        // 默认选择
        if (mSelectedPhoto != null && mSelectedPhoto.size() > 0) {
            // Passing the current paths as default_list makes the picker start with them checked,
            // so its result is the full new selection.
            ArrayList<String> filePaths = new ArrayList<>(mSelectedPhoto.size());
            for (Photo p : mSelectedPhoto) {
                filePaths.add(p.getUrl());
            }
            intent.putExtra("default_list", filePaths);
        }
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    /**
     * 接收车队创建设置的各项参数
     */
    public <T> void updateData(int which, T data) {
        // Applies a value picked in one of the setting dialogs, keyed by a TEAM_* constant, and
        // updates both the field and its label.
        switch (which) {
            // 设置车队时间
            case TEAM_DATETIME:
                if(data instanceof Date) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  H:mm", Locale.CHINESE);
                    Date newDate = (Date)data;
                    mTimeTv.setText(sdf.format(newDate));
                    mSelectedDate = newDate;
                }
                break;
            // 设置服务器
            case TEAM_SERVER:
                // Expects "server#&@#account#&@#accountId"; fewer than three parts makes the array
                // access throw.
                String[] dataArr = data.toString().split("#&@#");
                mSelectedServer = dataArr[0];
                mSelectedAccount = dataArr[1];
                mSelectedAccountId = dataArr[2];
                mServerTv.setText(mSelectedServer + " " + mSelectedAccount);
                break;
            // 设置车队类型
            case TEAM_TYPE:
                mTypeTv.setText(data.toString());
                break;
            // 设置位置
            case TEAM_POSITION:
                // The data must be an Integer index, or the cast throws.
                mSelectedPosition = (Integer) data;
                String positionName = MetadataUtil.getTeamPositionString(mSelectedPosition);
                mPositionTv.setText(positionName);
                break;
            // 设置车队标签
            case TEAM_LABEL:
                if(data instanceof List) {
                    mSelectedTags.clear();
                    List<String> tmp = (List<String>)data;
                    mSelectedTags.addAll(tmp);
                    // 最多显示 4 个标签
                    for(int i = 0; i < 4; i++) {
                        // Assumes the container holds at least four TextView children: the first
                        // tags fill them in order and the rest are hidden. With validateInput's
                        // limit, more than four tags can be stored but only four show.
                        TextView labelView = (TextView)mLabelContainer.getChildAt(i);
                        if(i < tmp.size()) {
                            labelView.setText(mSelectedTags.get(i));
                            labelView.setVisibility(View.VISIBLE);
                        } else {
                            labelView.setVisibility(View.GONE);
                        }
                    }

                    // The hint and its drawable padding come back only when the tag list is empty
                    // again.
                    if(!mSelectedTags.isEmpty()) {
                        mTeamLabelHintTv.setCompoundDrawablePadding(0);
                        mTeamLabelHintTv.setHint("");
                    } else {
                        mTeamLabelHintTv.setCompoundDrawablePadding(10);
                        mTeamLabelHintTv.setHint(R.string.team_create_please_select);
                    }

                    mLabelContainer.postInvalidate();
                }
        }
    }
}
