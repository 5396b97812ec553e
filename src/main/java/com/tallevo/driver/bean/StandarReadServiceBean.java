/*
 * Holds three string values, an open flag, a read flag and an address, exposed through plain
 * getters and setters with no conversion, so the flags are compared as text.
 */
package com.tallevo.driver.bean;

public class StandarReadServiceBean {

    private String isOpen;
    private String isRead;
    private String urlAddress;

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getUrlAddress() {
        return urlAddress;
    }

    public void setUrlAddress(String urlAddress) {
        this.urlAddress = urlAddress;
    }

}
