/*
 * Declares the initUI and loadData hooks that a UI class implements.
 */
package com.braterex.vediopingjie.interfaces;

public interface IBaseUI {
    public void initUI();
    public void loadData();
}
