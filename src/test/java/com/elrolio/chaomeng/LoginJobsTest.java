/*
 * Robolectric tests for WeChat login, phone login by SMS code and by password, the login
 * presenter's auth error path, LoginModel's answers to server codes, and the verify screen's
 * countdown. The WeChat tests drive UMShareAPI through setAccount, and the @After method clears
 * that account after each test. fromLoginScreen starts from the WeChat login screen, checks the
 * LoginAct intent's type extra and builds that LoginAct. Outcome records which
 * OnRequestChangeListener callback a LoginModel request ended in, so a test can poll for it.
 * loginModelAnswers and the captcha step depend on the order in which server answers are given.
 */
package com.elrolio.chaomeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elrolio.chaomeng.contract.LoginContract;
import com.elrolio.chaomeng.entity.SyncEntity;
import com.elrolio.chaomeng.entity.UserEntity;
import com.elrolio.chaomeng.interf.OnRequestChangeListener;
import com.elrolio.chaomeng.model.LoginModel;
import com.elrolio.chaomeng.presenter.LoginPresenter;
import com.elrolio.chaomeng.ui.LoginAct;
import com.elrolio.chaomeng.ui.VerifyAct;
import com.elrolio.chaomeng.ui.WeChatLoginAct;
import com.elrolio.chaomeng.ui.widget.SecurityCodeView;
import com.elrolio.common.https.entity.HttpResponse;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs 4 (WeChat login) and 5 (phone login), and the rules under them.
 */
public class LoginJobsTest extends AppTestCase {

    /**
     * Clears any account set during the test, so the next test starts with none; with no account,
     * the WeChat tap toasts app_uninstalled, as the first half of weChatLogin checks.
     */
    @After
    public void noAccount() {
        UMShareAPI.setAccount(null);
    }


    @Test
    public void weChatLogin() {
        // Clears the alias first, so the last assertion proves that login set it to the uid.
        MiPushClient.unsetAlias(app, null, null);
        WeChatLoginAct act = start(WeChatLoginAct.class, null);
        act.findViewById(R.id.tv_wechat_login).performClick();
        idle(100);
        // With no account set, the tap only toasts app_uninstalled; no user is logged in and the
        // screen stays open.
        assertEquals(app.getString(R.string.app_uninstalled), toast());
        assertFalse(UserEntity.isLogin());
        assertFalse(act.isFinishing());

        Map<String, String> account = new HashMap<>();
        account.put("openid", "wx-login");
        account.put("accessToken", "token");
        account.put("name", "微信玩家");
        account.put("iconurl", server.url() + "img/head.png");
        account.put("unionid", "union");
        // With an account the auth succeeds; its name becomes the nickname and its iconurl points
        // at the test server.
        UMShareAPI.setAccount(account);
        act.findViewById(R.id.iv_wechat_login).performClick();
        // The screen finishes once the login sync is done.
        idleUntil(act::isFinishing);
        UserEntity user = UserEntity.getCurUser();
        assertTrue(UserEntity.isLogin());
        assertEquals("微信玩家", user.nickname);
        // 100 is the starting balance the server gives to a new WeChat user.
        assertEquals("100", user.wmoney);
        assertEquals(user.uid, MiPushClient.getAlias());
    }

    @Test
    public void phoneLogin() {
        String phone = "13800000001";
        // Type 1 is the phone-code login opened by tv_phone_login.
        ActivityController<LoginAct> login = fromLoginScreen(R.id.tv_phone_login, 1);
        ((EditText) login.get().findViewById(R.id.et_login_phone)).setText(phone);
        View submit = login.get().findViewById(R.id.tv_login_submit);
        // the server asks for the encode step before each of the first 3 codes
        for (int i = 0; i < 3; i++) {
            // Each of these submits opens VerifyAct straight away, with no captcha.
            submit.performClick();
            assertEquals(VerifyAct.class.getName(), started().getComponent().getClassName());
        }
        // then for the image captcha
        submit.performClick();
        // The fourth submit instead waits for the captcha dialog, found by its code field.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_verify_code) != null);
        Dialog captcha = ShadowDialog.getLatestDialog();
        ((EditText) captcha.findViewById(R.id.et_verify_code)).setText(server.captchaCode());
        captcha.findViewById(R.id.tv_verify_code_sure).performClick();
        // A correct captcha closes the dialog and starts the verify screen with the phone number.
        Intent next = started();
        assertFalse(captcha.isShowing());
        assertEquals(phone, next.getStringExtra("phone"));

        // LoginAct is paused while VerifyAct is in front.
        login.pause();
        VerifyAct verify = Robolectric.buildActivity(VerifyAct.class, next).setup().get();
        SecurityCodeView code = verify.findViewById(R.id.sv_verify_code);
        ((EditText) code.getChildAt(0)).setText(server.smsCode(phone));
        verify.findViewById(R.id.tv_verify_register).performClick();
        idleUntil(verify::isFinishing);
        // Registering finishes both the verify screen and the LoginAct under it.
        assertTrue(login.get().isFinishing());
        assertEquals(phone, UserEntity.getCurUser().mobile);

        // type 2: the same phone with its password
        server.setPassword(phone, "secret");
        // Logging out first, so the password login below must create the session itself.
        UserEntity.doLogout();
        // Type 2 is the password login opened by tv_pwd_login.
        LoginAct pwd = fromLoginScreen(R.id.tv_pwd_login, 2).get();
        ((EditText) pwd.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) pwd.findViewById(R.id.et_login_pwd)).setText("secret");
        pwd.findViewById(R.id.tv_login_submit).performClick();
        idleUntil(pwd::isFinishing);
        assertTrue(UserEntity.isLogin());
        assertEquals(phone, UserEntity.getCurUser().mobile);
    }

    /** Taps a view of the login screen and opens the LoginAct of the type it started. */
    private ActivityController<LoginAct> fromLoginScreen(int view, int type) {
        // Taps the view on a freshly started WeChat login screen; the LoginAct intent it starts
        // must carry the given type.
        start(WeChatLoginAct.class, null).findViewById(view).performClick();
        Intent next = nextStarted();
        assertEquals(LoginAct.class.getName(), next.getComponent().getClassName());
        assertEquals(type, next.getIntExtra("type", 0));
        return Robolectric.buildActivity(LoginAct.class, next).setup();
    }

    @Test
    public void authErrorToasts() throws Exception {
        // A one-element array lets the anonymous View count onComplete calls.
        int[] completed = {0};
        LoginPresenter presenter = new LoginPresenter(new LoginContract.View() {
            public void onLoading() {}
            public void onComplete() { completed[0]++; }
            public void onFinish() {}
            public void startAct(Class<?> cls, Bundle bundle) {}
        });
        // The private listener is read by reflection, so its error path can be driven without the
        // WeChat SDK.
        Field f = LoginPresenter.class.getDeclaredField("mUMAuthListener");
        f.setAccessible(true);
        UMAuthListener auth = (UMAuthListener) f.get(presenter);

        // An error with code 2 and this message must toast auth_failure.
        auth.onError(SHARE_MEDIA.WEIXIN, 2, new Throwable("错误码：2003 授权失败"));
        idle(10);
        assertEquals(app.getString(R.string.auth_failure), toast());
        // onComplete runs exactly once for the error.
        assertEquals(1, completed[0]);
    }

    /** Records which listener method a request ended in. */
    static class Outcome<T> implements OnRequestChangeListener<T> {
        /**
         * Null until a callback runs; tests poll it with idleUntil.
         */
        String result;

        /**
         * onData is not recorded; only the final callback counts.
         */
        public void onData(HttpResponse r) {}
        public void onSuccess(T t) { result = "success"; }
        public void onError() { result = "error"; }
        public void onFailure() { result = "failure"; }
    }

    @Test
    public void loginModelAnswers() throws Exception {
        MockWebServer mock = new MockWebServer();
        // Code 200 with empty data still makes loginPhonePwd end in onError, since no user can be
        // read from it.
        mock.enqueue(new MockResponse().setBody("{\"status\":{\"code\":200,\"errorDesc\":\"成功\"},\"data\":\"\"}"));
        // A 4002 answer ends in onError and toasts the server's errorDesc text.
        mock.enqueue(new MockResponse().setBody("{\"status\":{\"code\":4002,\"errorDesc\":\"验证码错误\"},\"data\":\"\"}"));
        // The server is started before its url is read, and the model is built after the property
        // is set.
        mock.start();
        System.setProperty("chaomeng.server", mock.url("/").toString());
        LoginModel model = new LoginModel();

        Outcome<UserEntity> empty = new Outcome<>();
        model.loginPhonePwd("13800000002", "secret", empty);
        idleUntil(() -> empty.result != null);
        assertEquals("error", empty.result);

        Outcome<String> refused = new Outcome<>();
        model.userPhoneLogin("13800000002", "1234", refused);
        idleUntil(() -> refused.result != null);
        // The toast can be posted after the callback, so the looper runs 10 ms more.
        idle(10);
        assertEquals("error", refused.result);
        assertEquals("验证码错误", toast());

        // With the server shut down, sync_login gets no answer at all and ends in onFailure,
        // leaving nobody logged in.
        mock.shutdown();
        Outcome<String> failed = new Outcome<>();
        SyncEntity entity = new SyncEntity();
        entity.openid = "wx-failed";
        model.sync_login(entity, failed);
        idleUntil(() -> failed.result != null);
        assertEquals("failure", failed.result);
        assertFalse(UserEntity.isLogin());
    }

    @Test
    public void verifyCountdown() {
        Bundle phone = new Bundle();
        phone.putString("phone", "13800000003");
        VerifyAct act = start(VerifyAct.class, phone);
        TextView retrieve = act.findViewById(R.id.tv_verify_retrieve);
        View get = act.findViewById(R.id.tv_verify_getcode);
        // The countdown starts at 59 or 60 seconds, while the get-code button stays hidden.
        int left = secondsLeft(retrieve);
        assertTrue(left >= 59);
        assertEquals(View.GONE, get.getVisibility());
        idle(30000);
        // After 30 s the count is 30 lower, e.g. 60 becomes 30.
        assertEquals(left - 30, secondsLeft(retrieve));
        assertEquals(View.VISIBLE, retrieve.getVisibility());
        // After 60 s in all the countdown is over: its text hides and the get-code button shows.
        idle(30000);
        assertEquals(View.GONE, retrieve.getVisibility());
        assertEquals(View.VISIBLE, get.getVisibility());
        // a new code starts the countdown again
        get.performClick();
        idleUntil(() -> retrieve.getVisibility() == View.VISIBLE);
        assertTrue(secondsLeft(retrieve) >= 59);
    }

    private static int secondsLeft(TextView retrieve) {
        String text = retrieve.getText().toString();
        // The text must be the fixed prefix followed by the seconds, e.g. (45s).
        assertTrue(text, text.matches("重新获取验证码\\(\\d+s\\)"));
        // Dropping every non-digit leaves only the seconds, since the prefix has no digits: (45s)
        // gives 45.
        return Integer.parseInt(text.replaceAll("\\D", ""));
    }
}
