package com.xiaomi.mipush.sdk;

import java.util.List;

/**
 * 小米推送命令结果 (Xiaomi push MiPushCommandMessage) 的替身
 */
public class MiPushCommandMessage {

    private final String mCommand;
    private final List<String> mArguments;
    private final long mResultCode;

    public MiPushCommandMessage(String command, List<String> arguments, long resultCode) {
        mCommand = command;
        mArguments = arguments;
        mResultCode = resultCode;
    }

    public String getCommand() {
        return mCommand;
    }

    public List<String> getCommandArguments() {
        return mArguments;
    }

    public long getResultCode() {
        return mResultCode;
    }
}
