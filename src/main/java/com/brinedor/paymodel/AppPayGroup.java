/*
 * Plain Serializable record of a filter group, passed whole in fragment arguments.
 */
package com.brinedor.paymodel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A group of filters sold (or given) together: the shop lists these, the camera and editor show their filters.
 */
public class AppPayGroup implements Serializable {

    /**
     * Fixed, so a serialized group reads back across builds of the class.
     */
    private static final long serialVersionUID = 1L;

    public int groupId;
    public String groupName;
    public AppPayType filterType;
    public boolean needBuy;
    public ArrayList<AppPayItemInfo> filterInfos;
    public String skuId;
    public String flurryContent;
}
