/*
 * Closed set of unlock kinds, stored in AppPayGroup.filterType.
 */
package com.brinedor.paymodel;

/**
 * What a pay group unlocks: art-style filters, plain filters, ad removal or everything.
 */
public enum AppPayType {
    Prisma,
    Filter,
    AD,
    ALLBUY
}
