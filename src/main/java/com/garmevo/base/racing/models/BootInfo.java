/*
 * Immutable startup configuration wrapping a ConfigInfo that carries one integer flag. Both are
 * set only through their constructors.
 */
package com.garmevo.base.racing.models;

public class BootInfo {
    /**
     * The constructor stores whatever it is given, null included.
     */
    private final ConfigInfo configInfo;

    public BootInfo(ConfigInfo configInfo) {
        this.configInfo = configInfo;
    }

    public ConfigInfo getConfigInfo() {
        return configInfo;
    }

    public static class ConfigInfo {
        private final int onlyAllowAdminViewGroupPersonCount;

        public ConfigInfo(int onlyAllowAdminViewGroupPersonCount) {
            this.onlyAllowAdminViewGroupPersonCount = onlyAllowAdminViewGroupPersonCount;
        }

        /**
         * 1: only the owner and admins see a group's member count.
         */
        public int getOnlyAllowAdminViewGroupPersonCount() {
            return onlyAllowAdminViewGroupPersonCount;
        }
    }
}
