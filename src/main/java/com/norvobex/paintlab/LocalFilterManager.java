/*
 * Holds a fixed, in-memory catalogue of free filter groups for the app. A single instance is built
 * eagerly, and its constructor fills four groups of six asset-backed filters each. Callers read
 * them through getInstance().getGroups(). Nothing is loaded from storage or the network, and the
 * list is built once per process.
 */
package com.norvobex.paintlab;

import com.brinedor.paymodel.AppPayGroup;
import com.brinedor.paymodel.AppPayItemInfo;
import com.brinedor.paymodel.AppPayType;
import com.brinedor.paymodel.ResType;

import java.util.ArrayList;
import java.util.List;

public class LocalFilterManager {

    /**
     * Created when the class is first loaded, so the catalogue exists before any caller asks for
     * it.
     */
    private static LocalFilterManager instance = new LocalFilterManager();

    /**
     * getGroups hands out this same list, so changes made by a caller are seen by every other
     * caller.
     */
    private List<AppPayGroup> groups;

    public static LocalFilterManager getInstance(){
        return instance;
    }

    /**
     * Private, so the eager instance above is the only one.
     */
    private LocalFilterManager() {
        buildDefaultGroups();
    }

    public List<AppPayGroup> getGroups() {
        return groups;
    }

    /**
     * List order sets the group order callers see: Poetic (1), Mixed (2), Dream (3), rhyme (4).
     * Every group is marked not needing purchase and typed Prisma. Each group is added to the list
     * before its filters are created; this works because the group keeps a reference to the same
     * filter list that is filled afterwards.
     */
    private void buildDefaultGroups(){
        groups = new ArrayList<>();

        AppPayGroup poeticGroup = new AppPayGroup();
        poeticGroup.groupName = "Poetic";
        poeticGroup.filterType = AppPayType.Prisma;
        poeticGroup.groupId = 1;
        poeticGroup.needBuy = false;
        ArrayList<AppPayItemInfo> poeticFilters = new ArrayList<>();
        poeticGroup.filterInfos = poeticFilters;
        groups.add(poeticGroup);

        // Every filter gets an id, a model name and an icon path under
        // filtericon/<group>/_<id>.png, loaded as an asset. Changing an id means changing its icon
        // path to match.
        AppPayItemInfo filter1 = new AppPayItemInfo();
        filter1.resType = ResType.ASSET;
        filter1.id = 100119;
        filter1.model = "b009";
        filter1.smallIcon = "filtericon/poetic/_100119.png";
        poeticFilters.add(filter1);

        AppPayItemInfo filter2 = new AppPayItemInfo();
        filter2.resType = ResType.ASSET;
        filter2.id = 100140;
        filter2.model = "g010";
        filter2.smallIcon = "filtericon/poetic/_100140.png";
        poeticFilters.add(filter2);

        AppPayItemInfo filter3 = new AppPayItemInfo();
        filter3.resType = ResType.ASSET;
        filter3.id = 100166;
        filter3.model = "L006";
        filter3.smallIcon = "filtericon/poetic/_100166.png";
        poeticFilters.add(filter3);

        AppPayItemInfo filter4 = new AppPayItemInfo();
        filter4.resType = ResType.ASSET;
        // This id has five digits, unlike its neighbours; its icon path uses the same number, so
        // the id-to-icon pairing still holds.
        filter4.id = 10011;
        filter4.model = "a023";
        filter4.smallIcon = "filtericon/poetic/_10011.png";
        poeticFilters.add(filter4);

        AppPayItemInfo filter5 = new AppPayItemInfo();
        filter5.resType = ResType.ASSET;
        filter5.id = 100137;
        filter5.model = "f001";
        filter5.smallIcon = "filtericon/poetic/_100137.png";
        poeticFilters.add(filter5);

        AppPayItemInfo filter6 = new AppPayItemInfo();
        filter6.resType = ResType.ASSET;
        filter6.id = 100128;
        filter6.model = "e-052";
        filter6.smallIcon = "filtericon/poetic/_100128.png";
        poeticFilters.add(filter6);






        // Mixed group, id 2. It follows the same pattern with icons under filtericon/mixed/.
        AppPayGroup mixedGroup = new AppPayGroup();
        mixedGroup.groupName = "Mixed";
        mixedGroup.filterType = AppPayType.Prisma;
        mixedGroup.groupId = 2;
        mixedGroup.needBuy = false;
        ArrayList<AppPayItemInfo> mixedFilters = new ArrayList<>();
        mixedGroup.filterInfos = mixedFilters;
        groups.add(mixedGroup);

        // Ids inside a group are not in numeric order; insertion order is the order callers
        // receive.
        AppPayItemInfo filter21 = new AppPayItemInfo();
        filter21.resType = ResType.ASSET;
        filter21.id = 100141;
        filter21.model = "e-011";
        filter21.smallIcon = "filtericon/mixed/_100141.png";
        mixedFilters.add(filter21);

        AppPayItemInfo filter22 = new AppPayItemInfo();
        filter22.resType = ResType.ASSET;
        filter22.id = 100171;
        filter22.model = "s016";
        filter22.smallIcon = "filtericon/mixed/_100171.png";
        mixedFilters.add(filter22);

        AppPayItemInfo filter23 = new AppPayItemInfo();
        filter23.resType = ResType.ASSET;
        filter23.id = 100149;
        filter23.model = "h049a";
        filter23.smallIcon = "filtericon/mixed/_100149.png";
        mixedFilters.add(filter23);

        AppPayItemInfo filter24 = new AppPayItemInfo();
        filter24.resType = ResType.ASSET;
        filter24.id = 100135;
        filter24.model = "b023";
        filter24.smallIcon = "filtericon/mixed/_100135.png";
        mixedFilters.add(filter24);

        AppPayItemInfo filter25 = new AppPayItemInfo();
        filter25.resType = ResType.ASSET;
        filter25.id = 100127;
        filter25.model = "e-003";
        filter25.smallIcon = "filtericon/mixed/_100127.png";
        mixedFilters.add(filter25);

        AppPayItemInfo filter26 = new AppPayItemInfo();
        filter26.resType = ResType.ASSET;
        filter26.id = 100121;
        filter26.model = "d017";
        filter26.smallIcon = "filtericon/mixed/_100121.png";
        mixedFilters.add(filter26);




        // Dream group, id 3, with icons under filtericon/dream/.
        AppPayGroup dreamGroup = new AppPayGroup();
        dreamGroup.groupName = "Dream";
        dreamGroup.filterType = AppPayType.Prisma;
        dreamGroup.groupId = 3;
        dreamGroup.needBuy = false;
        ArrayList<AppPayItemInfo> dreamFilters = new ArrayList<>();
        dreamGroup.filterInfos = dreamFilters;
        groups.add(dreamGroup);

        AppPayItemInfo filter31 = new AppPayItemInfo();
        filter31.resType = ResType.ASSET;
        filter31.id = 100147;
        filter31.model = "g020";
        filter31.smallIcon = "filtericon/dream/_100147.png";
        dreamFilters.add(filter31);

        AppPayItemInfo filter32 = new AppPayItemInfo();
        filter32.resType = ResType.ASSET;
        filter32.id = 100169;
        filter32.model = "p013";
        filter32.smallIcon = "filtericon/dream/_100169.png";
        dreamFilters.add(filter32);

        AppPayItemInfo filter33 = new AppPayItemInfo();
        filter33.resType = ResType.ASSET;
        filter33.id = 100172;
        filter33.model = "s020";
        filter33.smallIcon = "filtericon/dream/_100172.png";
        dreamFilters.add(filter33);

        AppPayItemInfo filter34 = new AppPayItemInfo();
        filter34.resType = ResType.ASSET;
        filter34.id = 100168;
        filter34.model = "p021";
        filter34.smallIcon = "filtericon/dream/_100168.png";
        dreamFilters.add(filter34);

        AppPayItemInfo filter35 = new AppPayItemInfo();
        filter35.resType = ResType.ASSET;
        filter35.id = 100116;
        filter35.model = "b020";
        filter35.smallIcon = "filtericon/dream/_100116.png";
        dreamFilters.add(filter35);

        AppPayItemInfo filter36 = new AppPayItemInfo();
        filter36.resType = ResType.ASSET;
        // Another five-digit id; as with 10011, the icon file name repeats it exactly.
        filter36.id = 10012;
        filter36.model = "a029";
        filter36.smallIcon = "filtericon/dream/_10012.png";
        dreamFilters.add(filter36);




        // The group name is lowercase as written, and it matches the icon folder
        // filtericon/rhyme/.
        AppPayGroup rhymeGroup = new AppPayGroup();
        rhymeGroup.groupName = "rhyme";
        rhymeGroup.filterType = AppPayType.Prisma;
        rhymeGroup.groupId = 4;
        rhymeGroup.needBuy = false;
        ArrayList<AppPayItemInfo> rhymeFilters = new ArrayList<>();
        rhymeGroup.filterInfos = rhymeFilters;
        groups.add(rhymeGroup);

        // The local names jump from filter36 to filter51; they are only variable names, and the
        // stored ids come from the assigned values.
        AppPayItemInfo filter51 = new AppPayItemInfo();
        filter51.resType = ResType.ASSET;
        filter51.id = 100160;
        filter51.model = "m013";
        filter51.smallIcon = "filtericon/rhyme/_100160.png";
        rhymeFilters.add(filter51);

        AppPayItemInfo filter52 = new AppPayItemInfo();
        filter52.resType = ResType.ASSET;
        filter52.id = 100154;
        filter52.model = "k022";
        filter52.smallIcon = "filtericon/rhyme/_100154.png";
        rhymeFilters.add(filter52);

        AppPayItemInfo filter53 = new AppPayItemInfo();
        filter53.resType = ResType.ASSET;
        filter53.id = 100167;
        filter53.model = "L053";
        filter53.smallIcon = "filtericon/rhyme/_100167.png";
        rhymeFilters.add(filter53);

        AppPayItemInfo filter54 = new AppPayItemInfo();
        filter54.resType = ResType.ASSET;
        filter54.id = 100170;
        filter54.model = "r022";
        filter54.smallIcon = "filtericon/rhyme/_100170.png";
        rhymeFilters.add(filter54);

        AppPayItemInfo filter55 = new AppPayItemInfo();
        filter55.resType = ResType.ASSET;
        filter55.id = 100129;
        filter55.model = "e-049";
        filter55.smallIcon = "filtericon/rhyme/_100129.png";
        rhymeFilters.add(filter55);

        AppPayItemInfo filter56 = new AppPayItemInfo();
        filter56.resType = ResType.ASSET;
        filter56.id = 100125;
        filter56.model = "d018";
        filter56.smallIcon = "filtericon/rhyme/_100125.png";
        // After this line each of the four groups holds six filters, and no further groups are
        // added.
        rhymeFilters.add(filter56);


    }


}
