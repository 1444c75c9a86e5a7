/*
 * Wraps one success flag, set at construction and changeable through setSuc.
 */
package com.kj.box.bean;

public class PayResult {

    private boolean isSuc;

    public PayResult(boolean isSuc) {
        this.isSuc = isSuc;
    }

    public boolean isSuc() {
        return isSuc;
    }

    public void setSuc(boolean suc) {
        isSuc = suc;
    }
}
