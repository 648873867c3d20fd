package miuix.folme;

public final class R {
    public static final class color {
        public static final int miuix_folme_color_touch_tint = 2131100191;
        public static final int miuix_folme_color_touch_tint_dark = 2131100192;

        private color() {
        }
    }

    public static final class id {
        public static final int miuix_animation_tag_foreground_color = 2131297539;
        public static final int miuix_animation_tag_init_layout = 2131297540;
        public static final int miuix_animation_tag_is_dragging = 2131297541;
        public static final int miuix_animation_tag_listview_pos = 2131297542;
        public static final int miuix_animation_tag_set_height = 2131297543;
        public static final int miuix_animation_tag_set_width = 2131297544;
        public static final int miuix_animation_tag_touch_listener = 2131297545;

        private id() {
        }
    }
}
