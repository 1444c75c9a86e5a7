/*
 * Shipment record holding tracking text, a status code with its display name, the shipped goods
 * and the recipient's address. Only status, statusName and open have setters, so these are the
 * only fields that change after the record is filled.
 */
package com.kj.box.bean;

import java.util.List;

/**
 * Shipment with its goods and address; status "2" can be confirmed as received.
 */
public class GoodsExpressInfo {

    private String id;
    private String express_code;
    private String expressName;
    private String sendAtText;
    private String statusName;
    /**
     * A string, so test it as "2".equals(status): == compares references, and status.equals throws
     * when status is null.
     */
    private String status;
    /**
     * The getter hands back this list itself, not a copy, so changes to it show in the record; it
     * is null when never filled.
     */
    private List<MyGoodsInfo> goodsList;
    private String name;
    private String phone;
    private String province;
    private String city;
    private String area;
    private String address;
    /**
     * Starts false, and only setOpen changes it.
     */
    private boolean open;

    public String getId() {
        return id;
    }

    public String getExpress_code() {
        return express_code;
    }

    public String getExpressName() {
        return expressName;
    }

    public String getSendAtText() {
        return sendAtText;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Change status together with setStatusName, so the code and the name shown for it stay in
     * step.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public List<MyGoodsInfo> getGoodsList() {
        return goodsList;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getAddress() {
        return address;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
