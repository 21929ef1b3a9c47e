// Stand-in for the maker's ad button library: one promoted app of an ad button. Never filled.
package com.brinedor.adbuttonlib;

public class TAdItem {
}
