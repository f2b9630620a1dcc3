/*
 * Serializable holder for account fields that callers assign directly; it has no JSON parsing of
 * its own.
 */
package com.elrolio.chaomeng.entity;

import java.io.Serializable;

public class SyncEntity implements Serializable {

    public String openid;
    public String access_token;
    public String type;
    public String nickname;
    public String verify;
    public String phone;
    public String avatar;
    public String unionid;

    @Override
    public String toString() {
        return "SyncEntity{" +
                "openid='" + openid + '\'' +
                ", access_token='" + access_token + '\'' +
                ", type='" + type + '\'' +
                ", nickname='" + nickname + '\'' +
                ", verify='" + verify + '\'' +
                ", phone='" + phone + '\'' +
                ", avatar='" + avatar + '\'' +
                '}';
    }
}
