/*
 * Checks the invite tab of seed user 3. Each share button is clicked and the parameters the share
 * platform received are checked. The error and cancel callbacks are called directly to check the
 * notice each one posts. The WeChat entry screen is started with and without an extInfo extra.
 * Every notice is read from the shadowed NotificationManager under the single id NOTICE, and
 * share() pins its removal to exactly 2000 ms after it appears.
 */
package com.lc.fortunecat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.lc.fortunecat.activity.InviteActivity;
import com.lc.fortunecat.activity.WXEntryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** GAPS §7 I1, I2, I4: the invite tab, sharing it through ShareSDK, and a message from WeChat. */
public class InviteJobsTest extends AppTestCase {
    /**
     * Notification id under which the invite screen posts its share notices; notice() reads only
     * this id.
     */
    private static final int NOTICE = 165191050;
    /**
     * Expected share values for user 3, whose invite code CAT003 also appears in the tab's hint
     * text.
     */
    private static final String LINK = "http://app-portal.example/mobile/invite.html?invitecode=CAT003";
    private static final String CONTENT = "我在用招财猫锁屏赚零花钱，注册时填我的邀请码CAT003一起赚吧！";
    private static final String IMAGE = "http://app-server.example/uploads/share/invite.png";

    /** Clicks a share button: the share_completed notice shows, then goes after 2 s; returns what the platform got. */
    private static Platform.ShareParams share(InviteActivity invite, int button, String platform) {
        // Taken before the click so assertNotSame can prove the click produced new params, not
        // ones left by the previous share in the loop.
        Platform.ShareParams before = ShareSDK.getPlatform(platform).getLastShareParams();
        click(invite, button);
        Platform.ShareParams params = ShareSDK.getPlatform(platform).getLastShareParams();
        assertNotSame(before, params);
        assertEquals(invite.getString(R.string.share_completed), notice().tickerText.toString());
        // Idling 1999 ms and then 1 ms pins the removal to exactly 2000 ms: the notice must still
        // exist at 1999 and be gone at 2000.
        idleFor(1999);
        assertNotNull(notice());
        idleFor(1);
        assertNull(notice());
        return params;
    }

    /**
     * The shadow returns null when nothing is posted under NOTICE, which is how the tests detect
     * removal.
     */
    private static Notification notice() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(NOTICE);
    }

    /**
     * Returns once the hint text is non-empty, which means the user's data has loaded, and only
     * after the latest dialog is no longer showing.
     */
    private static InviteActivity inviteTab() {
        signIn(3);
        InviteActivity invite = start(InviteActivity.class);
        waitFor(() -> text(invite, R.id.tv_share_partner_hint).length() > 0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return invite;
    }

    @Test
    public void inviteTabSharesThroughEveryPlatform() {
        InviteActivity invite = inviteTab();
        assertEquals("邀请好友填写您的邀请码CAT003，好友赚钱您也有分成", text(invite, R.id.tv_share_partner_hint));

        // Both WeChat targets get the same webpage params, so one loop pairs each button id with
        // its platform name and runs the same checks.
        for (Object[] web : new Object[][] {{R.id.ll_wechat_view, "Wechat"}, {R.id.ll_wechat_moments_view, "WechatMoments"}}) {
            Platform.ShareParams params = share(invite, (Integer) web[0], (String) web[1]);
            assertEquals(Platform.SHARE_WEBPAGE, params.getShareType());
            assertEquals(LINK, params.getUrl());
            assertEquals("招财猫锁屏，解锁就赚钱", params.getTitle());
            assertEquals(CONTENT, params.getText());
            assertEquals(IMAGE, params.getImageUrl());
        }
        // QQ and QZone take the link through getTitleUrl rather than getUrl.
        Platform.ShareParams qq = share(invite, R.id.ll_qq_view, "QQ");
        assertEquals(LINK, qq.getTitleUrl());
        assertEquals(CONTENT, qq.getText());
        assertEquals(IMAGE, qq.getImageUrl());
        Platform.ShareParams qzone = share(invite, R.id.ll_qzone_view, "QZone");
        assertEquals("招财猫锁屏，解锁就赚钱", qzone.getTitle());
        assertEquals(LINK, qzone.getTitleUrl());
        assertEquals("http://app-portal.example/", qzone.getSiteUrl());
        // The SMS text is the link followed directly by the content, with no separator between
        // them.
        Platform.ShareParams sms = share(invite, R.id.ll_sms_view, "ShortMessage");
        assertEquals(LINK + CONTENT, sms.getText());
        assertEquals(IMAGE, sms.getImageUrl());
    }

    /** Named as the ShareSDK exception the activity recognises by its simple name. */
    static class QQClientNotExistException extends Exception {
    }

    @Test
    public void failedOrCancelledSharesShowTheirNotice() {
        InviteActivity invite = inviteTab();
        Platform qq = ShareSDK.getPlatform("QQ");
        // Each case pairs a throwable, or null for a cancel, with its expected notice. The nested
        // class's simple name is what selects the "not installed" notice.
        Object[][] cases = {{new QQClientNotExistException(), R.string.sd_qq_not_install},
                {new Exception("offline"), R.string.share_failed}, {null, R.string.share_canceled}};
        for (Object[] c : cases) {
            if (c[0] == null) {
                invite.onCancel(qq, Platform.ACTION_SHARE);
            } else {
                invite.onError(qq, Platform.ACTION_SHARE, (Throwable) c[0]);
            }
            // Idling zero ms runs the posted work, so the notice from the callback is present
            // before it is read.
            idleFor(0);
            assertEquals(invite.getString((Integer) c[1]), notice().tickerText.toString());
            // Waiting the full 2000 ms clears the notice, so the next case starts with none
            // showing.
            idleFor(2000);
            assertNull(notice());
        }
    }

    @Test
    public void weChatRequestOpensTheAppAndItsMessageIsToasted() {
        Context app = RuntimeEnvironment.getApplication();
        // Without extras, the entry screen forwards to WelcomeActivity and finishes itself.
        WXEntryActivity request = start(WXEntryActivity.class);
        assertEquals(WelcomeActivity.class.getName(), started(request).getComponent().getClassName());
        assertEquals(true, request.isFinishing());

        // With an extInfo extra, its value is toasted and no screen is started.
        WXEntryActivity message = start(WXEntryActivity.class,
                new Intent(app, WXEntryActivity.class).putExtra("extInfo", "invitecode=CAT001"));
        assertEquals("invitecode=CAT001", ShadowToast.getTextOfLatestToast());
        assertNull(started(message));
    }
}
