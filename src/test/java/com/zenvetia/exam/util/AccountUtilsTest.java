/*
 * Checks the sign-in store: saving a user signs in, and saving another user resets the flags tied
 * to the previous one. It also checks that clearing signs out and that the device uuid set from
 * the server is the one read back.
 */
package com.zenvetia.exam.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.zenvetia.exam.AppTest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

/** The account store behind sign-in, VIP and the device uuid. */
public class AccountUtilsTest extends AppTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    private static JSONObject user(String userId, int isVip) throws Exception {
        return new JSONObject().put("userId", userId).put("mobile", "13800000000")
                .put("nickName", "考生" + userId).put("isVip", isVip);
    }

    @Test
    public void savedUserIsLoggedInAndAnotherAccountStartsClean() throws Exception {
        // A new application holds no account, so the check starts signed out.
        assertFalse(AccountUtils.isLoggedIn(context));

        AccountUtils.saveUserFromJson(context, user("11", 0), "13800000000");
        AccountUtils.setTeacher(context, true);
        assertTrue(AccountUtils.isLoggedIn(context));
        assertEquals(11, AccountUtils.getUserIdValue(context));
        // The JSON says isVip 0, yet isVip is true once the teacher flag is set.
        assertTrue(AccountUtils.isVip(context));

        // Saving a second user drops the teacher flag, so isVip falls back to the JSON's 0.
        AccountUtils.saveUserFromJson(context, user("12", 0), "13900000000");
        assertTrue(AccountUtils.isLoggedIn(context));
        assertEquals("12", AccountUtils.getUserId(context));
        assertFalse(AccountUtils.isTeacher(context));
        assertFalse(AccountUtils.isVip(context));

        AccountUtils.clearAccount(context);
        assertFalse(AccountUtils.isLoggedIn(context));
        // After clearing, the user id reads "0", not an empty string.
        assertEquals("0", AccountUtils.getUserId(context));
    }

    @Test
    public void deviceUuidFromServerIsTheUuidRequestsSend() {
        // Before any uuid is set, getUuid returns 0.
        assertEquals(0L, AccountUtils.getUuid(context));
        AccountUtils.setDeviceUuid(context, 900001L);
        assertEquals(900001L, AccountUtils.getUuid(context));
        assertEquals(900001L, AccountUtils.getDeviceUuid(context));
    }
}
