/*
 * Computes the check value sent with a verification-code request: the MD5 of the key followed by
 * the server time, as lowercase hex, through the single enum constant.
 */
package com.elrolio.common.utils;

import java.security.MessageDigest;

/**
 * 发送验证码时服务器要求的校验值
 */
public enum EncodeUtils {
    /**
     * key 与服务器时间拼接后的 MD5（32 位小写十六进制）
     */
    MINE;

    public String encode(String key, String serverTime) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest((key + serverTime).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff stops negative bytes from sign-extending and %02x pads, so
                // each byte gives exactly two characters and the 16-byte digest gives 32.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
