/*
 * Performs one round trip per business executor: accounts, rooms, sparring orders and red
 * envelopes. The call helper passes a BusinessCallBack to the executor method, runs the looper
 * until either callback fires, and checks whether the outcome was the expected success or failure.
 * TestSupport.login switches the current account between steps, so some calls act as one user on
 * another's data. Each test ends with a failing request whose resultMessage or code is asserted.
 */
package wang.kaihei.app.reborn.business.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Consumer;

import wang.kaihei.app.TestSupport;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.account.GetMyUserInfoResponseBean;
import wang.kaihei.app.reborn.business.bean.account.LabelThumbRequestBean;
import wang.kaihei.app.reborn.business.bean.account.LoginRequestBean;
import wang.kaihei.app.reborn.business.bean.account.UpdateUserInfoRequestBean;
import wang.kaihei.app.reborn.business.bean.kaihei.MyKaiheiRoomListRequestBean;
import wang.kaihei.app.reborn.business.bean.kaihei.MyKaiheiRoomListResponseBean;
import wang.kaihei.app.reborn.business.bean.kaihei.UpdateKaiheiRoomRequestBean;
import wang.kaihei.app.reborn.business.bean.redenvelopes.CreateRedEnvelopesRequestBean;
import wang.kaihei.app.reborn.business.bean.redenvelopes.CreateRedEnvelopesResponseBean;
import wang.kaihei.app.reborn.business.bean.redenvelopes.CreateRedEnvelopesSuccessRequestBean;
import wang.kaihei.app.reborn.business.bean.redenvelopes.GrabRedEnvelopesRequestBean;
import wang.kaihei.app.reborn.business.bean.redenvelopes.GrabRedEnvelopesResponseBean;
import wang.kaihei.app.reborn.business.bean.redenvelopes.OpenRedEnvelopesRequestBean;
import wang.kaihei.app.reborn.business.bean.sparring.CreateSparringOrderRequestBean;
import wang.kaihei.app.reborn.business.bean.sparring.CreateSparringOrderResponseBean;
import wang.kaihei.app.reborn.net.ResponseData;

/** One round trip per executor against the backend stand-in, with the failure message each shows. */
@RunWith(RobolectricTestRunner.class)
public class ExecutorsTest {

    /** Runs the request and the main looper until its callback; the answer and whether it failed. */
    private static ResponseData call(Consumer<BusinessCallBack> request, boolean expectFail) {
        // One-element arrays let the anonymous callback write back into this method's locals.
        ResponseData[] answer = new ResponseData[1];
        boolean[] failed = new boolean[1];
        request.accept(new BusinessCallBack() {
            @Override
            public void success(ResponseData data) {
                answer[0] = data;
            }

            @Override
            public void fail(ResponseData data) {
                failed[0] = true;
                // fail also fills answer, so the wait below ends on either outcome and the flag
                // tells which it was.
                answer[0] = data;
            }
        });
        assertTrue("no answer", TestSupport.runUntil(() -> answer[0] != null, 10000));
        // The server's resultMessage is the assertion message, so an unexpected success or failure
        // reports what the server said.
        assertEquals(answer[0].resultMessage, expectFail, failed[0]);
        return answer[0];
    }

    @Test
    public void accountUpdatesAchievesAndRejectsWrongPassword() {
        // The owner's userId is kept before later logins replace the current account.
        String owner = TestSupport.login("13900001001", "secret1").basicInfo.userId;
        UpdateUserInfoRequestBean update = new UpdateUserInfoRequestBean();
        // The achieves string is sent as written; the read-back checks the first label name that
        // the server's profile reports.
        update.achieves = "1:2";
        call(cb -> new AccountExecutor().updateUserInfo(update, cb), false);
        GetMyUserInfoResponseBean mine = (GetMyUserInfoResponseBean) call(
                cb -> new AccountExecutor().getMyUserInfo(cb), false).responseBusinessBean;
        assertEquals("技术流", mine.data.basicInfo.achieves.get(0).labelName);

        // Thumbs are given from a second account to the owner's label 2, so the current user and
        // the target differ.
        TestSupport.login("13900001007", "secret1");
        LabelThumbRequestBean thumb = new LabelThumbRequestBean();
        thumb.userid = owner;
        thumb.labelid = "2";
        thumb.sayflag = LabelThumbRequestBean.ACTION_THUMB;
        call(cb -> new AccountExecutor().doThumb(thumb, cb), false);
        // Sending the same thumb a second time fails, so duplicates are rejected by the server.
        assertEquals("已经赞过了", call(cb -> new AccountExecutor().doThumb(thumb, cb), true).resultMessage);

        // The owner's phone with a bad password must fail login rather than create or switch the
        // session.
        LoginRequestBean wrong = new LoginRequestBean();
        wrong.phone = "13900001001";
        wrong.pass = "nope";
        assertEquals("密码错误", call(cb -> new AccountExecutor().doLogin(wrong, cb), true).resultMessage);
    }

    @Test
    public void kaiheiRoomCreatedShowsInMyRooms() {
        TestSupport.login("13900001002", "secret1");
        UpdateKaiheiRoomRequestBean room = new UpdateKaiheiRoomRequestBean();
        room.action = UpdateKaiheiRoomRequestBean.ACTION_CREATE;
        room.grouptitle = "周末开黑";
        room.gserverid = "1";
        room.discription = "来人";
        room.mentality = "1";
        room.availabletime = "20:00-23:00";
        call(cb -> new KaiheiExecutor().updateKaiheiRoom(room, cb), false);
        MyKaiheiRoomListRequestBean page = new MyKaiheiRoomListRequestBean();
        // Cursor 0 with page size 10 asks for the first page; the assertion reads index 0, so the
        // new room must come first.
        page.cursor = 0;
        page.pageSize = 10;
        MyKaiheiRoomListResponseBean rooms = (MyKaiheiRoomListResponseBean) call(
                cb -> new KaiheiExecutor().getMyKaiheiRoomListData(page, cb), false).responseBusinessBean;
        assertEquals("周末开黑", rooms.data.get(0).name);

        // The same bean is resent with only the server id changed, so the failure comes from that
        // field alone.
        room.gserverid = "999";
        assertEquals("服务器不存在", call(cb -> new KaiheiExecutor().updateKaiheiRoom(room, cb), true).resultMessage);
    }

    @Test
    public void sparringOrderIsCreatedUnpaid() {
        // The first login only provides the mentor's id; the order is then placed by the second
        // account.
        String mentor = TestSupport.login("13900001003", "secret1").basicInfo.userId;
        TestSupport.login("13900001004", "secret1");
        CreateSparringOrderRequestBean order = new CreateSparringOrderRequestBean();
        order.userId = mentor;
        order.duration = "2";
        order.totalPrice = "60";
        order.channel = "alipay";
        order.startTime = "2030-01-01 20:00";
        CreateSparringOrderResponseBean created = (CreateSparringOrderResponseBean) call(
                cb -> new SparringExecutor().createSparringOrder(order, cb), false).responseBusinessBean;
        assertNotNull(created.data.orderId);
        // charge is a JSON string, so the unpaid state is checked by substring.
        assertTrue(created.data.charge.contains("\"paid\":false"));

        // Only the channel differs from the successful order above.
        order.channel = "balance";
        assertEquals("余额不足", call(cb -> new SparringExecutor().createSparringOrder(order, cb), true).resultMessage);
    }

    @Test
    public void redEnvelopeStaysUnpaidAndCannotBeOpened() {
        TestSupport.login("13900001005", "secret1");
        CreateRedEnvelopesRequestBean create = new CreateRedEnvelopesRequestBean();
        create.type = "0";
        create.channel = "alipay";
        create.catalog = "1";
        create.count = "2";
        create.amount = "1000";
        create.targetType = "1";
        create.placeKey = "group1";
        create.description = "红包";
        // The unicode returned at creation identifies the envelope in every later call.
        String unicode = ((CreateRedEnvelopesResponseBean) call(
                cb -> new RedEnvelopesExecutor().createRedEnvelopes(create, cb), false).responseBusinessBean).data.unicode;
        CreateRedEnvelopesSuccessRequestBean paid = new CreateRedEnvelopesSuccessRequestBean();
        paid.unicode = unicode;
        // Reporting success for an envelope that was never paid fails with a message instead of
        // marking it sent.
        paid.status = CreateRedEnvelopesSuccessRequestBean.STATUS_SUCCESS;
        assertEquals("未收到支付，红包未发出",
                call(cb -> new RedEnvelopesExecutor().createRedEnvelopeSuccess(paid, cb), true).resultMessage);

        create.type = "1";
        // This failure is checked by the numeric code in the business bean, not by its message.
        assertEquals(601, call(cb -> new RedEnvelopesExecutor().createRedEnvelopes(create, cb), true)
                .responseBusinessBean.code.intValue());

        // A different account grabs the envelope, so the grab shows the creator's amount with
        // nothing drawn yet.
        TestSupport.login("13900001006", "secret1");
        GrabRedEnvelopesRequestBean grab = new GrabRedEnvelopesRequestBean();
        grab.unicode = unicode;
        GrabRedEnvelopesResponseBean seen = (GrabRedEnvelopesResponseBean) call(
                cb -> new RedEnvelopesExecutor().grabRedEnvelopes(grab, cb), false).responseBusinessBean;
        assertEquals("1000", seen.data.creation.money);
        assertEquals("0", seen.data.drawn);
        OpenRedEnvelopesRequestBean open = new OpenRedEnvelopesRequestBean();
        open.unicode = unicode;
        // Opening fails because the envelope was never paid.
        assertEquals("红包未支付", call(cb -> new RedEnvelopesExecutor().openRedEnvelopes(open, cb), true).resultMessage);
    }
}
