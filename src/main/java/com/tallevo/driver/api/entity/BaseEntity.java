package com.tallevo.driver.api.entity;

import com.tallevo.driver.UserInfo;

/** The request envelope of the Retrofit calls: the caller's form; memberId starts from the signed-in user. */
public class BaseEntity<T> {

    private String memberId;
    private T form;

    public BaseEntity() {
        memberId = UserInfo.memberId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public T getForm() {
        return form;
    }

    public void setForm(T form) {
        this.form = form;
    }
}
