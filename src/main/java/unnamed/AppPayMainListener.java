/*
 * Callbacks the shop list invokes on its activity, each passing what the user acted on.
 */
package unnamed;

import com.brinedor.paymodel.AppPayGroup;

/**
 * What the shop list reports to its activity.
 */
public interface AppPayMainListener {

    void onClose();

    void onGroupBuyClick(AppPayGroup payGroup);

    void onGroupClick(AppPayGroup payGroup);

    /** The code typed into the redeem field, as typed. */
    void onRedeemCode(String code);
}
