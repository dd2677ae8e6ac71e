package com.garmevo.im.chat.api;

import unnamed.HttpHelper;

/**
 * How many robots a group has; the server answers the count as text.
 */
public class RobotCountApi implements HttpHelper.Api {
    private String groupId;

    public RobotCountApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    @Override
    public String getApi() {
        return "group/robotCount";
    }
}
