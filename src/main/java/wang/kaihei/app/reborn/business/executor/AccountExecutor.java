/*
 * Sends account-related server requests: login, registration, user and game-account info,
 * recharge, cash-out, verify codes, labels, charm points and points lotteries. Each method builds
 * the matching business entity, passing it the caller's request bean when the operation takes one.
 * It then hands that entity, with the caller's callback, to the execute method inherited from
 * BusinessExecutor and returns whatever String execute gives back. The class declares no fields,
 * so any state shared between calls can only live in the base class or the entities. Nothing here
 * enforces an order between calls, such as logging in before fetching user info.
 */
package wang.kaihei.app.reborn.business.executor;

import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.base.BusinessExecutor;
import wang.kaihei.app.reborn.business.bean.account.AddMeiliBusinessEntity;
import wang.kaihei.app.reborn.business.bean.account.AddMeiliRequestBean;
import wang.kaihei.app.reborn.business.bean.account.CashVerifyBusinessEntity;
import wang.kaihei.app.reborn.business.bean.account.CashVerifyRequestBean;
import wang.kaihei.app.reborn.business.bean.account.GetCashVerifyInfoBusinessEntity;
import wang.kaihei.app.reborn.business.bean.account.GetGameAccountBusinessEntity;
import wang.kaihei.app.reborn.business.bean.account.GetGameAccountRequestBean;
import wang.kaihei.app.reborn.business.bean.account.GetMyKaiheiInfoBusinessEntity;
import wang.kaihei.app.reborn.business.bean.account.GetMySparringInfoBusinessEntity;
import wang.kaihei.app.reborn.business.bean.account.GetMyUserInfoBusinessEntity;
import wang.kaihei.app.reborn.business.bean.account.GetVerifyCodeBusinessEntity;
import wang.kaihei.app.reborn.business.bean.account.GetVerifyCodeRequestBean;
import wang.kaihei.app.reborn.business.bean.account.JIfenLotteryDetailRequestBean;
import wang.kaihei.app.reborn.business.bean.account.JifenLotteryDetailBusinessEntity;
import wang.kaihei.app.reborn.business.bean.account.JifenLotteryListBusinessEntity;
import wang.kaihei.app.reborn.business.bean.account.JifenLotteryListRequestBean;
import wang.kaihei.app.reborn.business.bean.account.JoinJifenLotteryBusinessEntity;
import wang.kaihei.app.reborn.business.bean.account.JoinJifenLotteryRequestBean;
import wang.kaihei.app.reborn.business.bean.account.LabelThumbBusinessEntity;
import wang.kaihei.app.reborn.business.bean.account.LabelThumbRequestBean;
import wang.kaihei.app.reborn.business.bean.account.LoginBusinessEntity;
import wang.kaihei.app.reborn.business.bean.account.LoginRequestBean;
import wang.kaihei.app.reborn.business.bean.account.OtherUserInfoBusinessEntity;
import wang.kaihei.app.reborn.business.bean.account.OtherUserInfoRequestBean;
import wang.kaihei.app.reborn.business.bean.account.PersonalLabelListBusinessEntity;
import wang.kaihei.app.reborn.business.bean.account.PersonalLabelListRequestBean;
import wang.kaihei.app.reborn.business.bean.account.RechargeBusinessEntity;
import wang.kaihei.app.reborn.business.bean.account.RechargeRequestBean;
import wang.kaihei.app.reborn.business.bean.account.RechargeSuccessBusinessEntity;
import wang.kaihei.app.reborn.business.bean.account.RechargeSuccessRequestBean;
import wang.kaihei.app.reborn.business.bean.account.RegisterBusinessEntity;
import wang.kaihei.app.reborn.business.bean.account.RegisterRequestBean;
import wang.kaihei.app.reborn.business.bean.account.ThirdLoginBusinessEntity;
import wang.kaihei.app.reborn.business.bean.account.ThirdLoginRequestBean;
import wang.kaihei.app.reborn.business.bean.account.UpdateUserInfoBusinessEntity;
import wang.kaihei.app.reborn.business.bean.account.UpdateUserInfoRequestBean;
import wang.kaihei.app.reborn.business.bean.account.UpgradeBusinessEntity;
import wang.kaihei.app.reborn.business.bean.account.UpgradeRequestBean;

/**
 * Adds no fields to BusinessExecutor; every public method maps one request type to one entity
 * type, so a new account operation needs a new entity class and a method of this same shape.
 */
public class AccountExecutor extends BusinessExecutor {

    /**
     * The explicit super() does nothing beyond what Java would insert on its own; all setup comes
     * from BusinessExecutor's no-argument constructor.
     */
    public AccountExecutor() {
        super();
    }

    /**
     * 提交用户的认证信息
     *
     * @param requestBean  请求体
     * @param businessCallBack 自定义的处理回调
     * @return 返回当前任务的标志
     */
    public String uploadUserToken(UpgradeRequestBean requestBean,
                                  BusinessCallBack businessCallBack) {

        // A new entity is built on every call, so two calls never share an entity object; the bean
        // is passed on untouched and no field of it is checked here.
        return execute(businessCallBack, new UpgradeBusinessEntity(requestBean));
    }


    /**
     * 更新用户信息
     *
     * @param requestBean      请求体
     * @param businessCallBack 自定义的处理回调
     * @return 返回当前任务的标志
     */
    public String updateUserInfo(UpdateUserInfoRequestBean requestBean,  BusinessCallBack businessCallBack) {

        // execute takes the callback first and the entity second, the reverse of this method's own
        // parameter order; keep that order when adding methods.
        return execute(businessCallBack, new UpdateUserInfoBusinessEntity(requestBean));
    }

    /**
     * 增加魅力值
     *
     * @param requestBean
     * @param businessCallBack
     * @return
     */
    public String addMeili(AddMeiliRequestBean requestBean, BusinessCallBack businessCallBack) {
        // The bean is not read in this class; a null bean reaches the AddMeiliBusinessEntity
        // constructor as is, and what gets sent is decided there.
        return execute(businessCallBack, new AddMeiliBusinessEntity(requestBean));
    }


    /**
     * 提交红人确认标签
     *
     * @param requestBean
     * @param businessCallBack
     * @return
     */
    public String doThumb(LabelThumbRequestBean requestBean, BusinessCallBack businessCallBack) {

        // Same pattern as the other bean-taking methods: the bean goes straight into
        // LabelThumbBusinessEntity and the result of execute is returned unchanged.
        return execute(businessCallBack, new LabelThumbBusinessEntity(requestBean));
    }

    /**
     * 获取标签列表数据 （确定标签页）
     *
     * @param requestBean      请求体
     * @param businessCallBack 自定义的处理回调
     * @return 返回当前任务的标志
     */
    public String getPersonalLabelListData(PersonalLabelListRequestBean requestBean,
                                           BusinessCallBack businessCallBack) {

        // The list request is only forwarded; any paging or filtering values must already be set
        // in the bean by the caller.
        return execute(businessCallBack, new PersonalLabelListBusinessEntity(requestBean));
    }

    /**
     * 获取我的用户信息
     *
     * @param businessCallBack
     * @return
     */
    public String getMyUserInfo(BusinessCallBack businessCallBack) {

        // The entity takes no arguments, so whatever identifies the current user must come from
        // the entity or the base class, not from the caller.
        return execute(businessCallBack, new GetMyUserInfoBusinessEntity());
    }

    /**
     * Same shape as getMyUserInfo: only a callback is taken, and an argument-free
     * GetMyKaiheiInfoBusinessEntity is run through execute.
     */
    public String getMyKaiheiInfo(BusinessCallBack businessCallBack) {

        return execute(businessCallBack, new GetMyKaiheiInfoBusinessEntity());
    }


    /**
     * Also argument-free; the caller supplies nothing but the callback that will receive the
     * result.
     */
    public String getMySparringInfo(BusinessCallBack businessCallBack) {

        return execute(businessCallBack, new GetMySparringInfoBusinessEntity());
    }

    /**
     * 注册
     *
     * @param requestBean
     * @param businessCallBack
     * @return
     */
    public String doRegister(RegisterRequestBean requestBean, BusinessCallBack businessCallBack) {
        // Registration and login are independent calls here; nothing in this class logs the user
        // in after a successful registration.
        return execute(businessCallBack, new RegisterBusinessEntity(requestBean));
    }


    /**
     * 登录
     *
     * @param requestBean
     * @param businessCallBack
     * @return
     */
    public String doLogin(LoginRequestBean requestBean, BusinessCallBack businessCallBack) {
        // The login bean is forwarded unchanged; storing any login result is left to the entity,
        // the base class or the callback.
        return execute(businessCallBack, new LoginBusinessEntity(requestBean));
    }

    /**
     * 充值
     *
     * @param requestBean
     * @param businessCallBack
     * @return
     */
    public String doRecharge(RechargeRequestBean requestBean, BusinessCallBack businessCallBack) {
        // doRecharge and doRechargeSuccess are separate requests, and this class neither links
        // them nor checks that doRecharge ran first, so the caller must send the success call
        // itself.
        return execute(businessCallBack, new RechargeBusinessEntity(requestBean));
    }

    /**
     * 充值成功
     *
     * @param requestBean
     * @param businessCallBack
     * @return
     */
    public String doRechargeSuccess(RechargeSuccessRequestBean requestBean, BusinessCallBack businessCallBack) {
        // Only forwards the success bean; the class does not remember any earlier recharge call.
        return execute(businessCallBack, new RechargeSuccessBusinessEntity(requestBean));
    }

    /**
     * 获取别人的信息
     *
     * @param requestBean
     * @param businessCallBack
     * @return
     */
    public String getOtherUserInfo(OtherUserInfoRequestBean requestBean, BusinessCallBack businessCallBack) {
        // Which user is fetched is decided entirely by the bean, since this method adds no
        // parameters of its own.
        return execute(businessCallBack, new OtherUserInfoBusinessEntity(requestBean));
    }

    /**
     * 获取验证码
     *
     * @param requestBean
     * @param businessCallBack
     * @return
     */
    public String getVerifyCode(GetVerifyCodeRequestBean requestBean, BusinessCallBack businessCallBack) {
        // The verify code request is sent as the bean describes it; this class keeps no record of
        // codes already requested.
        return execute(businessCallBack, new GetVerifyCodeBusinessEntity(requestBean));
    }

    /**
     * 提交提现
     *
     * @param requestBean
     * @param businessCallBack
     * @return
     */
    public String doCashVerify(CashVerifyRequestBean requestBean, BusinessCallBack businessCallBack) {
        // The cash-out bean goes straight into CashVerifyBusinessEntity; getCashVerifyInfo is a
        // separate, argument-free call.
        return execute(businessCallBack, new CashVerifyBusinessEntity(requestBean));
    }

    /**
     * 第三方登录
     *
     * @param requestBean
     * @param businessCallBack
     * @return
     */
    public String doThirdLogin(ThirdLoginRequestBean requestBean, BusinessCallBack businessCallBack) {
        // Forwards the third-party login bean just as doLogin forwards its bean; the two share no
        // code beyond execute.
        return execute(businessCallBack, new ThirdLoginBusinessEntity(requestBean));
    }

    /**
     * 获取提现信息
     *
     * @param businessCallBack
     * @return
     */
    public String getCashVerifyInfo(BusinessCallBack businessCallBack) {
        // Takes no bean, so the entity is built with no arguments.
        return execute(businessCallBack, new GetCashVerifyInfoBusinessEntity());
    }


    /**
     * Convenience overload that delegates with a null request bean, so
     * GetGameAccountBusinessEntity receives null here and decides what to send in that case.
     */
    public String getGameAccount(BusinessCallBack businessCallBack) {
        return getGameAccount(null, businessCallBack);
    }

    /**
     * 获取游戏账号信息接口
     *
     * @param requestBean
     * @param businessCallBack
     * @return
     */
    public String getGameAccount(GetGameAccountRequestBean requestBean, BusinessCallBack businessCallBack) {
        // Called by the one-argument overload with requestBean set to null, so this path must
        // handle both a real bean and null.
        return execute(businessCallBack, new GetGameAccountBusinessEntity(requestBean));
    }


    /**
     * 获取积分抽奖列表
     *
     * @param requestBean
     * @param businessCallBack
     * @return
     */
    public String getJifenLotteryListData(JifenLotteryListRequestBean requestBean, BusinessCallBack businessCallBack) {
        // The lottery list request is forwarded unchanged; the detail and join calls below are
        // separate requests with their own beans.
        return execute(businessCallBack, new JifenLotteryListBusinessEntity(requestBean));
    }


    /**
     * 获取积分抽奖详情接口
     *
     * @param requestBean
     * @param businessCallBack
     * @return
     */
    public String getJifenLotteryDetailData(JIfenLotteryDetailRequestBean requestBean, BusinessCallBack businessCallBack) {
        // The bean type is spelled JIfenLotteryDetailRequestBean while the entity is
        // JifenLotteryDetailBusinessEntity; both names are used as they stand.
        return execute(businessCallBack, new JifenLotteryDetailBusinessEntity(requestBean));
    }

    /**
     * 参加积分抽奖
     *
     * @param requestBean
     * @param businessCallBack
     * @return
     */
    public String joinJifenLottery(JoinJifenLotteryRequestBean requestBean, BusinessCallBack businessCallBack) {
        // Joining is sent as its own request; nothing here checks that the list or detail was
        // fetched first.
        return execute(businessCallBack, new JoinJifenLotteryBusinessEntity(requestBean));
    }
}
