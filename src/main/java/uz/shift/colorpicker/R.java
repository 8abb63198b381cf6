package uz.shift.colorpicker;

public final class R {
    private R() {
    }

    /**
     * Attribute declarations.
     */
    public static final class attr {
        private attr() {
        }

        public static final int colors = 0x7f0400a0;
        public static final int orientation = 0x7f0401b6;
        public static final int selectedColorIndex = 0x7f0401fd;
    }

    /**
     * Resource identifiers.
     */
    public static final class id {
        private id() {
        }

        public static final int horizontal = 0x7f0900af;
        public static final int vertical = 0x7f09017d;
    }

    /**
     * Styleable attributes.
     */
    public static final class styleable {
        private styleable() {
        }

        public static final int[] LineColorPicker = { 0x7f0400a0, 0x7f0401b6, 0x7f0401fd };
        public static final int LineColorPicker_colors = 0;
        public static final int LineColorPicker_orientation = 1;
        public static final int LineColorPicker_selectedColorIndex = 2;
    }
}
