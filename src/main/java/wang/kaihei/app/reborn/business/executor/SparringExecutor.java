package wang.kaihei.app.reborn.business.executor;

import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.base.BusinessExecutor;
import wang.kaihei.app.reborn.business.bean.sparring.ApplySparringBusinessEntity;
import wang.kaihei.app.reborn.business.bean.sparring.ApplySparringRequestBean;
import wang.kaihei.app.reborn.business.bean.sparring.CreateOrderChargeBusinessEntity;
import wang.kaihei.app.reborn.business.bean.sparring.CreateOrderChargeRequestBean;
import wang.kaihei.app.reborn.business.bean.sparring.CreateSparringOrderBusinessEntity;
import wang.kaihei.app.reborn.business.bean.sparring.CreateSparringOrderRequestBean;
import wang.kaihei.app.reborn.business.bean.sparring.DeleteSparringGroupChatActiveBusinessEntity;
import wang.kaihei.app.reborn.business.bean.sparring.DeleteSparringGroupChatActiveRequestBean;
import wang.kaihei.app.reborn.business.bean.sparring.ExitSparringGroupChatBusinessEntity;
import wang.kaihei.app.reborn.business.bean.sparring.ExitSparringGroupChatRequestBean;
import wang.kaihei.app.reborn.business.bean.sparring.GetSparringGameListBusinessEntity;
import wang.kaihei.app.reborn.business.bean.sparring.GetSparringGameListRequestBean;
import wang.kaihei.app.reborn.business.bean.sparring.JoinSparringGroupChatBusinessEntity;
import wang.kaihei.app.reborn.business.bean.sparring.JoinSparringGroupChatRequestBean;
import wang.kaihei.app.reborn.business.bean.sparring.SearchSparringBusinessEntity;
import wang.kaihei.app.reborn.business.bean.sparring.SearchSparringRequestBean;
import wang.kaihei.app.reborn.business.bean.sparring.SparringAllCommentBusinessEntity;
import wang.kaihei.app.reborn.business.bean.sparring.SparringAllCommentRequestBean;
import wang.kaihei.app.reborn.business.bean.sparring.SparringApplyBusinessEntity;
import wang.kaihei.app.reborn.business.bean.sparring.SparringApplyRecordBusinessEntity;
import wang.kaihei.app.reborn.business.bean.sparring.SparringApplyRequestBean;
import wang.kaihei.app.reborn.business.bean.sparring.SparringByUserTypeBusinessEntity;
import wang.kaihei.app.reborn.business.bean.sparring.SparringByUserTypeRequestBean;
import wang.kaihei.app.reborn.business.bean.sparring.SparringCategoryListBusinessEntity;
import wang.kaihei.app.reborn.business.bean.sparring.SparringCategoryListRequestBean;
import wang.kaihei.app.reborn.business.bean.sparring.SparringDetailInfoBusinessEntity;
import wang.kaihei.app.reborn.business.bean.sparring.SparringDetailInfoRequestBean;
import wang.kaihei.app.reborn.business.bean.sparring.SparringGroupChatActiveListBusinessEntity;
import wang.kaihei.app.reborn.business.bean.sparring.SparringGroupChatActiveListRequestBean;
import wang.kaihei.app.reborn.business.bean.sparring.SparringGroupChatAllMemberListBusinessEntity;
import wang.kaihei.app.reborn.business.bean.sparring.SparringGroupChatAllMemberListRequestBean;
import wang.kaihei.app.reborn.business.bean.sparring.SparringGroupChatBasicInfoBusinessEntity;
import wang.kaihei.app.reborn.business.bean.sparring.SparringGroupChatBasicInfoRequestBean;
import wang.kaihei.app.reborn.business.bean.sparring.SparringGroupChatBlackListBusinessEntity;
import wang.kaihei.app.reborn.business.bean.sparring.SparringGroupChatBlackListRequestBean;
import wang.kaihei.app.reborn.business.bean.sparring.SparringGroupChatHomeBusinessEntity;
import wang.kaihei.app.reborn.business.bean.sparring.SparringGroupChatHomeRequestBean;
import wang.kaihei.app.reborn.business.bean.sparring.SparringGroupChatLatestActiveBusinessEntity;
import wang.kaihei.app.reborn.business.bean.sparring.SparringGroupChatLatestActiveRequestBean;
import wang.kaihei.app.reborn.business.bean.sparring.SparringGroupChatListBusinessEntity;
import wang.kaihei.app.reborn.business.bean.sparring.SparringGroupChatListRequestBean;
import wang.kaihei.app.reborn.business.bean.sparring.SparringGroupChatRichListBusinessEntity;
import wang.kaihei.app.reborn.business.bean.sparring.SparringGroupChatRichListRequestBean;
import wang.kaihei.app.reborn.business.bean.sparring.SparringGroupChatSignBusinessEntity;
import wang.kaihei.app.reborn.business.bean.sparring.SparringGroupChatSignRequestBean;
import wang.kaihei.app.reborn.business.bean.sparring.SparringRatingBusinessEntity;
import wang.kaihei.app.reborn.business.bean.sparring.SparringSettingServiceSwitchBusinessEntity;
import wang.kaihei.app.reborn.business.bean.sparring.SparringSettingServiceSwitchRequestBean;
import wang.kaihei.app.reborn.business.bean.sparring.UpdateSparringGroupChatActiveBusinessEntity;
import wang.kaihei.app.reborn.business.bean.sparring.UpdateSparringGroupChatActiveRequestBean;
import wang.kaihei.app.reborn.business.bean.sparring.UpdateSparringGroupChatBlackListBusinessEntity;
import wang.kaihei.app.reborn.business.bean.sparring.UpdateSparringGroupChatBlackListRequestBean;
import wang.kaihei.app.reborn.business.bean.sparring.UpdateSparringGroupChatBusinessEntity;
import wang.kaihei.app.reborn.business.bean.sparring.UpdateSparringGroupChatKickListBusinessEntity;
import wang.kaihei.app.reborn.business.bean.sparring.UpdateSparringGroupChatKickListRequestBean;
import wang.kaihei.app.reborn.business.bean.sparring.UpdateSparringGroupChatRequestBean;
import wang.kaihei.app.reborn.business.bean.sparring.UpdateSparringServiceSettingBusinessEntity;
import wang.kaihei.app.reborn.business.bean.sparring.UpdateSparringServiceSettingRequestBean;
import wang.kaihei.app.reborn.business.bean.sparring.UpdateSparringSettingIntroduceVoiceBusinessEntity;
import wang.kaihei.app.reborn.business.bean.sparring.UpdateSparringSettingVoiceIntroduceRequestBean;

/**
 * Every public method here follows one pattern: it wraps the request bean in its matching business
 * entity and passes that entity, with the callback, to the inherited execute. This class declares
 * no fields, so any state shared between calls lives in BusinessExecutor. A new operation should
 * keep the pairing of one request bean type with one entity type and the same argument order of
 * callback first, entity second.
 */
public class SparringExecutor extends BusinessExecutor {
    /**
     * get the category list of sparring.
     *
     * @param businessRequestBean SparringCategoryListRequestBean object.
     * @param businessCallBack    callback results.
     */
    public String getSparringCategoryListData(
            SparringCategoryListRequestBean businessRequestBean, BusinessCallBack businessCallBack) {
        // A fresh entity is built on every call, so two calls never share an entity instance, even
        // when the same request bean is passed twice. The String from execute is returned as is,
        // and this class never reads it.
        return execute(businessCallBack, new SparringCategoryListBusinessEntity(businessRequestBean));
    }

    /**
     * get the list of sparring by user type.
     *
     * @param businessRequestBean SparringByUserTypeRequestBean object.
     * @param businessCallBack    callback results.
     */
    public String getSparringByUserTypeListData(
            SparringByUserTypeRequestBean businessRequestBean, BusinessCallBack businessCallBack) {
        return execute(businessCallBack, new SparringByUserTypeBusinessEntity(businessRequestBean));
    }

    /**
     * get the list of group chat for sparring.
     *
     * @param businessRequestBean SparringGroupChatListRequestBean object.
     * @param businessCallBack    callback results.
     */
    public String getSparringGroupChatListData(
            SparringGroupChatListRequestBean businessRequestBean, BusinessCallBack businessCallBack) {
        return execute(businessCallBack, new SparringGroupChatListBusinessEntity(businessRequestBean));
    }

    /**
     * join sparring group chat.
     *
     * @param businessRequestBean JoinSparringGroupChatRequestBean object.
     * @param businessCallBack    callback results.
     */
    public String joinSparringGroupChat(
            JoinSparringGroupChatRequestBean businessRequestBean, BusinessCallBack businessCallBack) {
        return execute(businessCallBack, new JoinSparringGroupChatBusinessEntity(businessRequestBean));
    }

    /**
     * exit sparring group chat.
     *
     * @param businessRequestBean ExitSparringGroupChatRequestBean object.
     * @param businessCallBack    callback results.
     */
    public String exitSparringGroupChat(
            ExitSparringGroupChatRequestBean businessRequestBean, BusinessCallBack businessCallBack) {
        return execute(businessCallBack, new ExitSparringGroupChatBusinessEntity(businessRequestBean));
    }

    /**
     * get the list of user in the sparring group chat.
     *
     * @param businessRequestBean SparringGroupChatAllMemberListRequestBean object.
     * @param businessCallBack    callback results.
     */
    public String getSparringGroupChatAllMemberListData(
            SparringGroupChatAllMemberListRequestBean businessRequestBean, BusinessCallBack businessCallBack) {
        return execute(businessCallBack, new SparringGroupChatAllMemberListBusinessEntity(businessRequestBean));
    }

    /**
     * update the blacklist of the sparring group chat.
     *
     * @param businessRequestBean UpdateSparringGroupChatBlackListRequestBean object.
     * @param businessCallBack    callback results.
     */
    public String updateSparringGroupChatBlackList(
            UpdateSparringGroupChatBlackListRequestBean businessRequestBean, BusinessCallBack businessCallBack) {
        // The blacklist and the kick list below each go through their own entity type, so a change
        // to one does not carry over to the other.
        return execute(businessCallBack, new UpdateSparringGroupChatBlackListBusinessEntity(businessRequestBean));
    }

    /**
     * update the kick list of the sparring group chat.
     *
     * @param businessRequestBean UpdateSparringGroupChatKickListRequestBean object.
     * @param businessCallBack    callback results.
     */
    public String updateSparringGroupChatKickList(
            UpdateSparringGroupChatKickListRequestBean businessRequestBean, BusinessCallBack businessCallBack) {
        return execute(businessCallBack, new UpdateSparringGroupChatKickListBusinessEntity(businessRequestBean));
    }

    /**
     * update the sparring group chat.
     *
     * @param businessRequestBean UpdateSparringGroupChatRequestBean object.
     * @param businessCallBack    callback results.
     */
    public String updateSparringGroupChat(
            UpdateSparringGroupChatRequestBean businessRequestBean, BusinessCallBack businessCallBack) {
        return execute(businessCallBack, new UpdateSparringGroupChatBusinessEntity(businessRequestBean));
    }

    /**
     * sign the sparring group chat.
     *
     * @param businessRequestBean SparringGroupChatSignRequestBean object.
     * @param businessCallBack    callback results.
     */
    public String sparringGroupChatSign(
            SparringGroupChatSignRequestBean businessRequestBean, BusinessCallBack businessCallBack) {
        return execute(businessCallBack, new SparringGroupChatSignBusinessEntity(businessRequestBean));
    }

    /**
     * apply sparring
     *
     * @param businessRequestBean ApplySparringRequestBean object.
     * @param businessCallBack    callback results.
     */
    @Deprecated
    public String applySparring(
            ApplySparringRequestBean businessRequestBean, BusinessCallBack businessCallBack) {
        // The deprecation mark does not stop this from running. It builds
        // ApplySparringBusinessEntity from ApplySparringRequestBean, while doSparringApply builds
        // SparringApplyBusinessEntity from SparringApplyRequestBean, so the two methods accept
        // different request types and cannot be swapped without changing the caller's bean.
        return execute(businessCallBack, new ApplySparringBusinessEntity(businessRequestBean));
    }

    /**
     * get the home data of the sparring group chat.
     *
     * @param businessRequestBean SparringGroupChatHomeRequestBean object.
     * @param businessCallBack    callback results.
     */
    public String getSparringGroupChatHomeData(
            SparringGroupChatHomeRequestBean businessRequestBean, BusinessCallBack businessCallBack) {
        return execute(businessCallBack, new SparringGroupChatHomeBusinessEntity(businessRequestBean));
    }

    /**
     * get the activity list of the sparring group chat.
     *
     * @param businessRequestBean SparringGroupChatActiveListRequestBean object.
     * @param businessCallBack    callback results.
     */
    public String getSparringGroupChatActiveListData(
            SparringGroupChatActiveListRequestBean businessRequestBean,
            BusinessCallBack businessCallBack) {
        return execute(
                businessCallBack, new SparringGroupChatActiveListBusinessEntity(businessRequestBean));
    }

    /**
     * get the rich list of the sparring group chat.
     *
     * @param businessRequestBean SparringGroupChatRichListRequestBean object.
     * @param businessCallBack    callback results.
     */
    public String getSparringGroupChatRichListData(
            SparringGroupChatRichListRequestBean businessRequestBean,
            BusinessCallBack businessCallBack) {
        return execute(
                businessCallBack, new SparringGroupChatRichListBusinessEntity(businessRequestBean));
    }

    /**
     * get the basic information for the sparring group chat.
     *
     * @param businessRequestBean SparringGroupChatBasicInfoRequestBean object.
     * @param businessCallBack    callback results.
     */
    public String getSparringGroupChatBasicInfo(
            SparringGroupChatBasicInfoRequestBean businessRequestBean,
            BusinessCallBack businessCallBack) {
        return execute(
                businessCallBack,
                new SparringGroupChatBasicInfoBusinessEntity(businessRequestBean));
    }

    /**
     * update the group chat activities.
     *
     * @param businessRequestBean UpdateSparringGroupChatActiveRequestBean object.
     * @param businessCallBack    callback results.
     */
    public String updateSparringGroupChatActive(
            UpdateSparringGroupChatActiveRequestBean businessRequestBean,
            BusinessCallBack businessCallBack) {
        return execute(
                businessCallBack,
                new UpdateSparringGroupChatActiveBusinessEntity(businessRequestBean));
    }

    /**
     * delete group chat activities.
     *
     * @param businessRequestBean DeleteSparringGroupChatActiveRequestBean object.
     * @param businessCallBack    callback results.
     */
    public String deleteSparringGroupChatActive(
            DeleteSparringGroupChatActiveRequestBean businessRequestBean,
            BusinessCallBack businessCallBack) {
        return execute(
                businessCallBack,
                new DeleteSparringGroupChatActiveBusinessEntity(businessRequestBean));
    }

    /**
     * get the list of blacklist on the sparring group chat page.
     *
     * @param businessRequestBean SparringGroupChatBlackListRequestBean object.
     * @param businessCallBack    callback results.
     */
    public String getSparringGroupChatBlackListData(
            SparringGroupChatBlackListRequestBean businessRequestBean,
            BusinessCallBack businessCallBack) {
        return execute(
                businessCallBack, new SparringGroupChatBlackListBusinessEntity(businessRequestBean));
    }

    /**
     * get the list of the latest activities of the sparring group chat.
     *
     * @param businessRequestBean SparringGroupChatLatestActiveRequestBean object.
     * @param businessCallBack    callback results.
     */
    public String getSparringGroupChatLatestActiveData(
            SparringGroupChatLatestActiveRequestBean businessRequestBean,
            BusinessCallBack businessCallBack) {
        return execute(
                businessCallBack,
                new SparringGroupChatLatestActiveBusinessEntity(businessRequestBean));
    }

    /**
     * create an order for sparring.
     *
     * @param businessRequestBean CreateSparringOrderRequestBean object.
     * @param businessCallBack    callback results.
     */
    public String createSparringOrder(
            CreateSparringOrderRequestBean businessRequestBean, BusinessCallBack businessCallBack) {
        return execute(businessCallBack, new CreateSparringOrderBusinessEntity(businessRequestBean));
    }

    /**
     * create a charge for an order.
     *
     * @param businessRequestBean CreateOrderChargeRequestBean object.
     * @param businessCallBack    callback results.
     */
    public String createOrderCharge(
            CreateOrderChargeRequestBean businessRequestBean, BusinessCallBack businessCallBack) {
        return execute(businessCallBack, new CreateOrderChargeBusinessEntity(businessRequestBean));
    }

    /**
     * search sparring.
     *
     * @param businessRequestBean SearchSparringRequestBean object.
     * @param businessCallBack    callback results.
     */
    public String searchSparring(
            SearchSparringRequestBean businessRequestBean, BusinessCallBack businessCallBack) {
        return execute(businessCallBack, new SearchSparringBusinessEntity(businessRequestBean));
    }

    /**
     * update the service switch of the sparring settings.
     *
     * @param businessRequestBean SparringSettingServiceSwitchRequestBean object.
     * @param businessCallBack    callback results.
     */
    public String updateSparringSettingServiceSwitch(
            SparringSettingServiceSwitchRequestBean businessRequestBean,
            BusinessCallBack businessCallBack) {
        // The entity name lacks the Update prefix that the method name carries. Search for
        // SparringSettingServiceSwitch when tracing this call.
        return execute(
                businessCallBack,
                new SparringSettingServiceSwitchBusinessEntity(businessRequestBean));
    }

    /**
     * update the sparring service settings.
     *
     * @param businessRequestBean UpdateSparringServiceSettingRequestBean object.
     * @param businessCallBack    callback results.
     */
    public String updateSparringServiceSettingInfo(
            UpdateSparringServiceSettingRequestBean businessRequestBean,
            BusinessCallBack businessCallBack) {
        return execute(
                businessCallBack,
                new UpdateSparringServiceSettingBusinessEntity(businessRequestBean));
    }

    /**
     * get the list of the games available for sparring.
     *
     * @param businessRequestBean GetSparringGameListRequestBean object.
     * @param businessCallBack    callback results.
     */
    public String getSparringGameList(
            GetSparringGameListRequestBean businessRequestBean, BusinessCallBack businessCallBack) {
        return execute(businessCallBack, new GetSparringGameListBusinessEntity(businessRequestBean));
    }

    /**
     * update the voice introduction in the sparring settings.
     *
     * @param businessRequestBean UpdateSparringSettingVoiceIntroduceRequestBean object.
     * @param businessCallBack    callback results.
     */
    public String updateSparringSettingIntroduceVoice(
            UpdateSparringSettingVoiceIntroduceRequestBean businessRequestBean,
            BusinessCallBack businessCallBack) {
        // The request bean says VoiceIntroduce while the method and entity say IntroduceVoice. A
        // search for one word order misses the other.
        return execute(
                businessCallBack,
                new UpdateSparringSettingIntroduceVoiceBusinessEntity(businessRequestBean));
    }

    /**
     * apply for sparring.
     *
     * @param businessRequestBean SparringApplyRequestBean object.
     * @param businessCallBack    callback results.
     */
    public String doSparringApply(
            SparringApplyRequestBean businessRequestBean, BusinessCallBack businessCallBack) {
        return execute(businessCallBack, new SparringApplyBusinessEntity(businessRequestBean));
    }

    /**
     * get the sparring apply record.
     *
     * @param businessCallBack callback results.
     */
    public String getSparringApplyRecord(BusinessCallBack businessCallBack) {
        // No request bean is accepted here. The entity is built with its no-argument constructor,
        // so the caller supplies nothing but the callback.
        return execute(businessCallBack, new SparringApplyRecordBusinessEntity());
    }

    /**
     * get the sparring detail info.
     *
     * @param businessRequestBean SparringDetailInfoRequestBean object.
     * @param businessCallBack    callback results.
     */
    public String getSparringDetailInfo(
            SparringDetailInfoRequestBean businessRequestBean, BusinessCallBack businessCallBack) {
        return execute(businessCallBack, new SparringDetailInfoBusinessEntity(businessRequestBean));
    }

    /**
     * get all the sparring comments.
     *
     * @param businessRequestBean SparringAllCommentRequestBean object.
     * @param businessCallBack    callback results.
     */
    public String getSparringAllComment(
            SparringAllCommentRequestBean businessRequestBean, BusinessCallBack businessCallBack) {
        return execute(businessCallBack, new SparringAllCommentBusinessEntity(businessRequestBean));
    }

    /**
     * get the sparring rating.
     *
     * @param businessCallBack callback results.
     */
    public String getSparringRating(BusinessCallBack businessCallBack) {
        // Like getSparringApplyRecord, this takes only a callback and builds its entity with no
        // arguments.
        return execute(businessCallBack, new SparringRatingBusinessEntity());
    }

}
