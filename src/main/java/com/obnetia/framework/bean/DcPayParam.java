/*
 * Carries one order from the game to pay: the game's bill number, product, server, role, VIP
 * level, price and a free extension string. Only the bill number has a getter. PayController reads
 * it to key the billing service's pay page and state query, and JyslSDK passes it to the pay
 * dialog.
 */
package com.obnetia.framework.bean;

/**
 * One order as the game hands it to the SDK's pay.
 */
public class DcPayParam {
    /**
     * The game's order number; it becomes the order query parameter of every billing URL and the
     * order field of state results.
     */
    private String cpBill;
    private String productId;
    private String productName;
    private String productDesc;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private String vip;
    /**
     * Kept as a float; nothing here applies a unit or rounding.
     */
    private float price;
    private String extension;

    public String getCpBill() {
        return cpBill;
    }

    public void setCpBill(String cpBill) {
        this.cpBill = cpBill;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
