package com.braterex.vediopingjie.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Parallel lists for a tool list: the icon and the name of each item, in the same order.
 */
public class CommonAdapterBean {
    private final List<Integer> funcPics = new ArrayList<>();
    private final List<String> funcNames = new ArrayList<>();

    public List<Integer> getFuncPics() {
        return funcPics;
    }

    public List<String> getFuncNames() {
        return funcNames;
    }
}
