/*
 * Holds the role the game reports, which the facade keeps as the last-known role. Fields are set
 * one at a time. toString joins them as key=value pairs in a fixed order, and that is what the
 * simple channel writes to the log on each role event. Unset strings print as null and an unset
 * level prints as 0.
 */
package com.obnetia.framework.bean;

/**
 * The role data the game reports on create, enter and level-up.
 */
public class DcRoleParam {
    private String roleId;
    private String roleName;
    private String rolePower;
    private int roleLevel;
    private String serverId;
    private String serverName;
    /**
     * Both times are kept as the strings the game passes; nothing here parses them.
     */
    private String roleCreateTime;
    private String roleLevelTime;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRolePower(String rolePower) {
        this.rolePower = rolePower;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRoleLevelTime(String roleLevelTime) {
        this.roleLevelTime = roleLevelTime;
    }

    @Override
    public String toString() {
        return "role_id=" + roleId + ", role_name=" + roleName + ", role_power=" + rolePower
                + ", role_level=" + roleLevel + ", server_id=" + serverId + ", server_name=" + serverName
                + ", role_createtime=" + roleCreateTime + ", role_leveluptime=" + roleLevelTime;
    }
}
