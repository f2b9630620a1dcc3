/*
 * Pins how several entity classes parse JSON through fromJson. It covers the pay method's icon
 * chosen from its key, WeChat order fields read from differently named keys, lenient numbers, zero
 * defaults for user counts, and which entities refuse empty text. Each test feeds small
 * hand-written JSON and checks fields directly, without screens or the server.
 */
package com.elrolio.chaomeng.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.elrolio.chaomeng.AppTestCase;
import com.elrolio.chaomeng.R;
import com.elrolio.common.base.BaseEntity;

import org.json.JSONException;
import org.junit.Test;

/**
 * The parsing rules the entities' comments state, one test per family.
 */
public class EntityRulesTest extends AppTestCase {

    @Test
    public void payEntitiesMapKeysAndFieldNames() throws Exception {
        // Each row pairs a key with the drawable it should pick. Matching is case-sensitive, so
        // Alipay falls back to the default image, as does a missing key.
        String[][] icons = {{"wechat", "" + R.drawable.ic_pay_wechat}, {"alipay", "" + R.drawable.ic_pay_alipay},
                {"Alipay", "" + R.drawable.ic_default_img}, {null, "" + R.drawable.ic_default_img}};
        for (String[] c : icons) {
            PayEntity pay = new PayEntity();
            // The null-key row sends an object holding only a title, so it has no key at all.
            pay.fromJson(c[0] == null ? "{\"title\":\"t\"}" : "{\"key\":\"" + c[0] + "\"}");
            // The key serves as the assertion message and names the failing row.
            assertEquals(c[0], Integer.parseInt(c[1]), pay.resId);
        }
        PayEntity empty = new PayEntity();
        // Empty text is accepted here without throwing, leaving the default icon and a null title,
        // unlike the doll entities below.
        empty.fromJson("");
        assertEquals(R.drawable.ic_default_img, empty.resId);
        assertNull(empty.title);

        PayOrderEntity order = new PayOrderEntity();
        // JSON keys differ from field names: mch_id goes to partnerid, prepay_id to prepayid,
        // nonce_str to noncestr and package_value to packageValue.
        order.fromJson("{\"ordernumber\":\"CM1\",\"appid\":\"wx\",\"mch_id\":\"m\",\"prepay_id\":\"p\","
                + "\"nonce_str\":\"n\",\"timestamp\":\"9\",\"package_value\":\"Sign=WXPay\",\"sign\":\"s\"}");
        assertEquals("CM1 wx m p n 9 Sign=WXPay s", order.ordernumber + " " + order.appid + " " + order.partnerid + " "
                + order.prepayid + " " + order.noncestr + " " + order.timestamp + " " + order.packageValue + " " + order.sign);
        // orderInfo is absent from the JSON and reads as an empty string.
        assertEquals("", order.orderInfo);
    }

    @Test
    public void homeEntitiesReadNumbersLeniently() throws Exception {
        // A non-numeric or empty type reads as 0 instead of throwing.
        String[][] types = {{"abc", "0"}, {"", "0"}, {"3", "3"}};
        for (String[] c : types) {
            ShareEntity share = new ShareEntity();
            share.fromJson("{\"title\":\"t\",\"type\":\"" + c[0] + "\"}");
            assertEquals(c[0], Integer.parseInt(c[1]), share.type);
        }
        IconEntity icon = new IconEntity();
        icon.fromJson("{\"url\":\"u\",\"w\":12.7,\"show\":\"1\"}");
        // w 12.7 is truncated to 12 rather than rounded, and the missing h stays 0.
        assertEquals(12f, icon.w, 0f);
        assertEquals(0f, icon.h, 0f);
    }

    @Test
    public void userCountsDefaultToZero() throws Exception {
        UserEntity user = new UserEntity();
        // Counts absent from the JSON default to the string 0, and mobile to an empty string.
        user.fromJson("{\"uid\":\"7\",\"wmoney\":\"100\"}");
        assertEquals("0", user.catch_count);
        assertEquals("0", user.invite_count);
        assertEquals("", user.mobile);
        // A second fromJson on the same object overwrites the counts with the new values.
        user.fromJson("{\"uid\":\"7\",\"catch_count\":\"3\",\"invite_count\":\"2\"}");
        assertEquals("3 2", user.catch_count + " " + user.invite_count);
    }

    @Test
    public void dollEntitiesRejectEmptyTextAndReadMissingKeysAsEmpty() throws Exception {
        // Both must throw JSONException on empty text; fail runs only if fromJson returns
        // normally.
        BaseEntity[] entities = {new PlayDetailsEntity(), new MyEntity()};
        for (BaseEntity entity : entities) {
            try {
                entity.fromJson("");
                fail(entity.getClass().getSimpleName() + " took empty text");
            } catch (JSONException expected) {
            }
        }
        PlayDetailsEntity details = new PlayDetailsEntity();
        // Keys missing from the JSON, such as status and title below, read as empty strings.
        details.fromJson("{\"winnerid\":\"5\",\"delivery_descripiton\":\"d\"}");
        assertEquals("d", details.delivery_descripiton);
        assertEquals("", details.status);
        MyEntity doll = new MyEntity();
        doll.fromJson("{\"id\":\"5\"}");
        assertEquals("", doll.title);
    }
}
