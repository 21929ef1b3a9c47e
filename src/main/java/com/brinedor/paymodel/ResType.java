/*
 * Has a single constant, so every AppPayItemInfo resource is an asset.
 */
package com.brinedor.paymodel;

/**
 * Where a filter's resources live.
 */
public enum ResType {
    ASSET
}
