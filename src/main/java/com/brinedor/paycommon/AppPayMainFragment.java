package com.brinedor.paycommon;

import android.support.v4.app.Fragment;

/**
 * The shop list's older name. The list itself is AppPayMainFragmentNew, which extends this, so
 * callers that check for either name find it.
 */
public class AppPayMainFragment extends Fragment {
}
