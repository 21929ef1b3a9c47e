// Stand-in for the maker's ad factory: only the flag telling ads that the camera is showing.
package com.brinedor.ad;

public class FotoAdFactory {

    public static boolean entercamera = false;
}
