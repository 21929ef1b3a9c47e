/*
 * Serializable so it travels inside AppPayGroup's filterInfos list.
 */
package com.brinedor.paymodel;

import java.io.Serializable;

/**
 * One filter of a group: its id, the art-style model it renders with and its small icon.
 */
public class AppPayItemInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public int id;
    public String model;
    /**
     * An asset path that addIcons decodes for the shop icon.
     */
    public String smallIcon;
    public ResType resType;
}
