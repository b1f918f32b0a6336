/*
 * Tests ApiCallbacks through UserInfo2.loadUserInfo against the local ApiServer. The recorder
 * callback writes into a shared two-slot array: "ok" and the nickname on success, or the failure
 * code and message. waitForAnswer runs the looper until slot 0 is set. The server knows a user id
 * only after TestEnv.loggedInUser has created it.
 */
package com.norretor.gardenbee.net;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.norretor.gardenbee.api.user.UserInfo2;
import com.norretor.gardenbee.entity.userInfo.UserInfoInBody;
import com.norretor.gardenbee.testutil.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ApiCallbacksTest {
    /**
     * Slot 0 holds the outcome ("ok" or the error code) and slot 1 the nickname or message. JUnit
     * builds one instance per test, so each test starts with both slots null.
     */
    private final String[] result = new String[2];

    @Before
    public void setUp() throws Exception {
        TestEnv.start();
    }

    private ApiCallbacks.ApiCallback<UserInfoInBody> recorder() {
        return new ApiCallbacks.ApiCallback<UserInfoInBody>() {
            @Override
            public void onSuccess(UserInfoInBody body) {
                result[0] = "ok";
                result[1] = body.getUser_info().getNickname();
            }

            @Override
            public void onFailure(String code, String msg) {
                result[0] = code;
                result[1] = msg;
            }
        };
    }

    private void waitForAnswer() throws Exception {
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Either callback sets slot 0, so the wait ends on success and on failure alike.
                // If neither runs, the test fails after 10 s.
                return result[0] != null;
            }
        });
    }

    @Test
    public void pathArgumentsAreFormattedIntoTheUrl() throws Exception {
        JSONObject user = TestEnv.loggedInUser("13800000001", "Ann");
        new UserInfo2().loadUserInfo(user.getString("user_uuid"), recorder());
        waitForAnswer();
        assertEquals("ok", result[0]);
        assertEquals("Ann", result[1]);
    }

    @Test
    public void aRefusalReachesOnFailureWithTheServersMessage() throws Exception {
        // No user has been created, so the server refuses. Its code "1" and its message reach
        // onFailure unchanged.
        new UserInfo2().loadUserInfo("nobody", recorder());
        waitForAnswer();
        assertEquals("1", result[0]);
        assertEquals("用户不存在", result[1]);
    }
}
