/*
 * Groups ten integer ID constants under the nested BannerIds class.
 */
package unnamed;

public final class AdResources {
    public static final class BannerIds {
        public static final int beautybanner_cn;
        public static final int beautybanner_en;
        public static final int helprbanner;
        public static final int magbanner_cn;
        public static final int magbanner_en;
        public static final int pipbanner_cn;
        public static final int pipbanner_en;
        public static final int view_roundbackground_ad;
        public static final int wantubanner_cn;
        public static final int wantubanner_en;
        static {
            beautybanner_cn = 0x7f02008a;
            beautybanner_en = 0x7f02008b;
            helprbanner = 0x7f0201ce;
            magbanner_cn = 0x7f02021c;
            magbanner_en = 0x7f02021d;
            pipbanner_cn = 0x7f02025e;
            pipbanner_en = 0x7f02025f;
            view_roundbackground_ad = 0x7f0202df;
            wantubanner_cn = 0x7f0202e2;
            wantubanner_en = 0x7f0202e3;
        }
    }
}
