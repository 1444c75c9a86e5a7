/*
 * Holds an ExchangeAccount and a list of WithdrawMenu entries.
 */
package com.kj.box.bean;

import java.util.List;

public class ExchangeData {

    private ExchangeAccount account;
    /**
     * The field is named mainMenu, but its accessors are getMenu and setMenu, so anything that
     * maps by field name sees mainMenu.
     */
    private List<WithdrawMenu> mainMenu;

    public List<WithdrawMenu> getMenu() {
        return mainMenu;
    }

    public void setMenu(List<WithdrawMenu> menu) {
        this.mainMenu = menu;
    }

    public ExchangeAccount getAccount() {
        return account;
    }

    public void setAccount(ExchangeAccount account) {
        this.account = account;
    }



}
