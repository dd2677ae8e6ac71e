/*
 * Request descriptor for HttpHelper. getApi names the group/robotCount path, and setGroupId
 * returns this so calls can be chained.
 */
package com.garmevo.im.chat.api;

import unnamed.HttpHelper;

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
