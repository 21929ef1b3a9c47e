/*
 * Both lists start empty, so a row with no items of one kind iterates nothing rather than failing.
 */
package com.brinedor.recommendapp;

import java.util.ArrayList;

/**
 * One row of the recommend list: a title and its items, function items first.
 */
public class RecommendListInfo {

    public String title;
    public ArrayList<RecommendFuncInfo> funcList = new ArrayList<>();
    public ArrayList<RecommendAppInfo> appList = new ArrayList<>();
}
