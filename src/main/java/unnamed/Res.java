package unnamed;

import com.art.photo.cartoon.camera.R;

/**
 * The app's resource ids under the names the games screens use.
 */
public final class Res {

    public static final class layout {
        public static final int view_games_item = R.layout.view_games_item;
        public static final int fragment_game_list = R.layout.fragment_game_list;
    }

    public static final class id {
        public static final int imageframe = R.id.imageframe;
        public static final int viewframe = R.id.viewframe;
        public static final int progress = R.id.progress;
        public static final int listview = R.id.listview;
    }

    public static final class anim {
        public static final int slide_in_fromright = R.anim.slide_in_fromright;
        public static final int hold = R.anim.hold;
    }
}
