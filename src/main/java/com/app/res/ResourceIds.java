package com.app.res;

/**
 * Holds the integer handle of each packaged resource, grouped by type in nested classes. Each
 * handle packs package, type and entry as 0xPPTTEEEE. Within one nested class the top 16 bits are
 * the same and the low 16 bits count entries from zero. For example, `Layouts` runs from
 * 2130903040 = 0x7f030000 upward, and `Drawables` from 2130837504 = 0x7f020000. A value is only
 * valid against the resource table packaged with it. Changing a number here without changing the
 * packaged resources makes lookups hit another entry or none.
 */
public final class ResourceIds {
    /**
     * Each int[] here lists the attribute IDs one view reads in a single `obtainStyledAttributes`
     * call. Each int constant beside it is a position in that array. The returned `TypedArray`
     * holds the value for `array[i]` at index `i`, so a constant is only meaningful with the array
     * whose name it starts with. Entries are in ascending numeric order, which the platform's
     * styled-attribute lookup expects. That order is also why the indices don't follow the
     * alphabetical order of the names. Constants with an `android_` part refer to platform
     * attributes, whose IDs start with 0x0101 and so always sort first.
     */
    public static final class Styleable {

        /**
         * Worked example: `CirclePageIndicator_centered` = 2 selects the third element, 0x7f010001
         * = 2130771969, which is `Attrs.centered`. The two platform attributes take indices 0 and
         * 1 because 0x0101 IDs are smaller than any 0x7f01 ID. The array has 9 entries, so valid
         * indices are 0..8, and `strokeColor` = 8 is the last.
         */
        public static final int[] CirclePageIndicator;
        /**
         * The same platform ID 0x10100d4 sits at index 1 here, index 0 in `LinePageIndicator` and
         * `UnderlinePageIndicator`, and index 2 in `TitlePageIndicator`. One attribute has a
         * different index per array, so never read a `TypedArray` with another array's constant.
         */
        public static final int CirclePageIndicator_android_background = 1;
        public static final int CirclePageIndicator_android_orientation = 0;
        public static final int CirclePageIndicator_centered = 2;
        public static final int CirclePageIndicator_fillColor = 4;
        public static final int CirclePageIndicator_pageColor = 5;
        public static final int CirclePageIndicator_radius = 6;
        public static final int CirclePageIndicator_snap = 7;
        public static final int CirclePageIndicator_strokeColor = 8;
        /**
         * This is declared last but its index is 3, because its ID 0x7f010008 = 2130771976
         * (`Attrs.strokeWidth`) sorts after `centered` 0x7f010001 and before `fillColor`
         * 0x7f01000a. Inserting an attribute into an array shifts the index of every attribute
         * whose ID is larger.
         */
        public static final int CirclePageIndicator_strokeWidth = 3;

        /**
         * All six IDs are contiguous, 0x7f01000f..0x7f010014, so index = ID − 0x7f01000f. `width`
         * is declared last among them but is index 1: 0x7f010010 = 2130771984 (`Attrs.width`).
         * `count` is index 0: 0x7f01000f = 2130771983.
         */
        public static final int[] CustomIndicator;
        public static final int CustomIndicator_count = 0;
        public static final int CustomIndicator_height = 2;
        public static final int CustomIndicator_margin = 3;
        public static final int CustomIndicator_normal_icon = 4;
        public static final int CustomIndicator_selected_icon = 5;
        public static final int CustomIndicator_width = 1;

        /**
         * The seven entries are platform background at 0, then `centered`, `selectedColor`,
         * `strokeWidth` and `unselectedColor` at 1..4, then `lineWidth` (0x7f010015 = 2130771989)
         * at 5 and `gapWidth` (0x7f010016 = 2130771990) at 6.
         */
        public static final int[] LinePageIndicator;
        public static final int LinePageIndicator_android_background = 0;
        public static final int LinePageIndicator_centered = 1;
        public static final int LinePageIndicator_gapWidth = 6;
        public static final int LinePageIndicator_lineWidth = 5;
        public static final int LinePageIndicator_selectedColor = 2;
        public static final int LinePageIndicator_strokeWidth = 3;
        public static final int LinePageIndicator_unselectedColor = 4;

        /**
         * This array has one entry, so index 0 is the only valid one. Its ID 0x7f010062 is
         * `Attrs.entries`, the same ID `Theme` holds at index 3.
         */
        public static final int[] MyAbsSpinner;
        public static final int MyAbsSpinner_entries = 0;

        /**
         * Worked example: `animationDuration` = 0 maps to 0x7f010017 = 2130771991, `spacing` = 1
         * to 2130771992, and `unselectedAlpha` = 2 to 2130771993. `gravity` is 3 because its ID
         * 0x7f010061 is far above the other three.
         */
        public static final int[] MyGallery;
        public static final int MyGallery_animationDuration = 0;
        public static final int MyGallery_gravity = 3;
        public static final int MyGallery_spacing = 1;
        public static final int MyGallery_unselectedAlpha = 2;

        /**
         * The five IDs 0x7f01001a..0x7f01001e are contiguous. `textColor` = 0 maps to 2130771994
         * and `imgBackground` = 2 maps to 0x7f01001c = 2130771996, so index = ID − 0x7f01001a.
         */
        public static final int[] MyView;
        public static final int MyView_imgBackground = 2;
        public static final int MyView_textColor = 0;
        public static final int MyView_textPaddingLeft = 3;
        public static final int MyView_textPaddingTop = 4;
        public static final int MyView_textSize = 1;

        /**
         * `ptrRefreshableViewBackground` is index 0 because its ID is the lowest of the 19.
         * `ptrDrawableBottom`, though declared early, is 18 because its ID is the highest.
         */
        public static final int[] PullToRefresh;
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        public static final int PullToRefresh_ptrDrawable = 6;
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        public static final int PullToRefresh_ptrDrawableStart = 7;
        public static final int PullToRefresh_ptrDrawableTop = 17;
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        public static final int PullToRefresh_ptrMode = 4;
        public static final int PullToRefresh_ptrOverScroll = 9;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        public static final int PullToRefresh_ptrShowIndicator = 5;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;

        /**
         * The eight IDs run from 0x7f010032 to 0x7f010039. `max` = 5 maps to 0x7f010037 =
         * 2130772023 and `style` = 7 to 0x7f010039 = 2130772025. The name `style` here is an app
         * attribute, not the XML style keyword.
         */
        public static final int[] RoundProgressBar;
        public static final int RoundProgressBar_max = 5;
        public static final int RoundProgressBar_roundColor = 0;
        public static final int RoundProgressBar_roundProgressColor = 1;
        public static final int RoundProgressBar_roundWidth = 2;
        public static final int RoundProgressBar_style = 7;
        public static final int RoundProgressBar_textIsDisplayable = 6;
        public static final int RoundProgressBar_txtColor = 3;
        public static final int RoundProgressBar_txtSize = 4;

        /**
         * There are 13 entries, so valid indices are 0..12. `siShape` = 11 maps to 0x7f010041 and
         * `siTriangleHeight` = 10 to 0x7f010040, which is why `siShape` sorts after
         * `siTriangleHeight` by index.
         */
        public static final int[] ShaderImageView;
        public static final int ShaderImageView_siArrowPosition = 0;
        public static final int ShaderImageView_siBorderAlpha = 7;
        public static final int ShaderImageView_siBorderColor = 5;
        public static final int ShaderImageView_siBorderType = 1;
        public static final int ShaderImageView_siBorderWidth = 6;
        public static final int ShaderImageView_siForeground = 8;
        public static final int ShaderImageView_siRadius = 9;
        public static final int ShaderImageView_siShape = 11;
        public static final int ShaderImageView_siSquare = 4;
        public static final int ShaderImageView_siStrokeCap = 2;
        public static final int ShaderImageView_siStrokeJoin = 3;
        public static final int ShaderImageView_siStrokeMiter = 12;
        public static final int ShaderImageView_siTriangleHeight = 10;

        /**
         * The five IDs 0x7f010043..0x7f010047 are contiguous. `edge_size` = 0 maps to 2130772035
         * and `shadow_bottom` = 4 maps to 2130772039.
         */
        public static final int[] SwipeBackLayout;
        public static final int SwipeBackLayout_edge_flag = 1;
        public static final int SwipeBackLayout_edge_size = 0;
        public static final int SwipeBackLayout_shadow_bottom = 4;
        public static final int SwipeBackLayout_shadow_left = 2;
        public static final int SwipeBackLayout_shadow_right = 3;

        /**
         * The twelve IDs 0x7f010048..0x7f010053 are contiguous. `swipeOpenOnLongPress`, declared
         * last, is index 0 (2130772040). `swipeDrawableUnchecked` is 11 (2130772051).
         */
        public static final int[] SwipeListView;
        public static final int SwipeListView_swipeActionLeft = 8;
        public static final int SwipeListView_swipeActionRight = 9;
        public static final int SwipeListView_swipeAnimationTime = 1;
        public static final int SwipeListView_swipeBackView = 6;
        public static final int SwipeListView_swipeCloseAllItemsWhenMoveList = 4;
        public static final int SwipeListView_swipeDrawableChecked = 10;
        public static final int SwipeListView_swipeDrawableUnchecked = 11;
        public static final int SwipeListView_swipeFrontView = 5;
        public static final int SwipeListView_swipeMode = 7;
        public static final int SwipeListView_swipeOffsetLeft = 2;
        public static final int SwipeListView_swipeOffsetRight = 3;
        public static final int SwipeListView_swipeOpenOnLongPress = 0;

        /**
         * The eleven IDs 0x7f010054..0x7f01005e are contiguous. `tipPaddingTop` = 0 maps to
         * 2130772052 and `tipDivider` = 10 maps to 2130772062.
         */
        public static final int[] TabIndicateViewPage;
        public static final int TabIndicateViewPage_tipBackground = 6;
        public static final int TabIndicateViewPage_tipDivider = 10;
        public static final int TabIndicateViewPage_tipDividerHeight = 9;
        public static final int TabIndicateViewPage_tipIndicate = 7;
        public static final int TabIndicateViewPage_tipIndicateHeight = 8;
        public static final int TabIndicateViewPage_tipPaddingBottom = 1;
        public static final int TabIndicateViewPage_tipPaddingLeft = 2;
        public static final int TabIndicateViewPage_tipPaddingRight = 3;
        public static final int TabIndicateViewPage_tipPaddingTop = 0;
        public static final int TabIndicateViewPage_tipTextColor = 4;
        public static final int TabIndicateViewPage_tipTextSize = 5;

        /**
         * Names prefixed `Theme_` are indices into this array, not style IDs. Style IDs such as
         * `Styles.AppTheme` live in `Styles`.
         */
        public static final int[] Theme;
        public static final int Theme_entries = 3;
        public static final int Theme_galleryStyle = 0;
        public static final int Theme_gravity = 2;
        public static final int Theme_spinnerStyle = 1;

        /**
         * There are 15 entries, so valid indices are 0..14. `clipPadding` = 4 maps to 0x7f010063 =
         * 2130772067 and `topPadding` = 14 maps to 0x7f01006d = 2130772077.
         */
        public static final int[] TitlePageIndicator;
        public static final int TitlePageIndicator_android_background = 2;
        public static final int TitlePageIndicator_android_textColor = 1;
        public static final int TitlePageIndicator_android_textSize = 0;
        public static final int TitlePageIndicator_clipPadding = 4;
        public static final int TitlePageIndicator_footerColor = 5;
        public static final int TitlePageIndicator_footerIndicatorHeight = 8;
        public static final int TitlePageIndicator_footerIndicatorStyle = 7;
        public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 9;
        public static final int TitlePageIndicator_footerLineHeight = 6;
        public static final int TitlePageIndicator_footerPadding = 10;
        public static final int TitlePageIndicator_linePosition = 11;
        public static final int TitlePageIndicator_selectedBold = 12;
        public static final int TitlePageIndicator_selectedColor = 3;
        public static final int TitlePageIndicator_titlePadding = 13;
        public static final int TitlePageIndicator_topPadding = 14;

        /**
         * This array has a single entry, 0x7f01006e = 2130772078 (`Attrs.rank`). The `TypedArray`
         * it yields has length 1, so only index 0 is valid.
         */
        public static final int[] TopRankBookItem;
        public static final int TopRankBookItem_rank = 0;

        /**
         * There are five entries, valid indices 0..4. The platform background at 0 and
         * `selectedColor` at 1 come before this array's own three IDs.
         */
        public static final int[] UnderlinePageIndicator;
        public static final int UnderlinePageIndicator_android_background = 0;
        public static final int UnderlinePageIndicator_fadeDelay = 3;
        public static final int UnderlinePageIndicator_fadeLength = 4;
        public static final int UnderlinePageIndicator_fades = 2;
        public static final int UnderlinePageIndicator_selectedColor = 1;

        /**
         * `Tab` is 4 and `Title` is 3 because `Title`'s ID 0x7f010075 (2130772085) is below
         * `Tab`'s 0x7f010076 (2130772086). The order of the names does not decide the index.
         */
        public static final int[] ViewPagerIndicator;
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;

        /**
         * The two entries are contiguous: `adverId` = 0 maps to 0x7f010078 = 2130772088 and
         * `loadNow` = 1 maps to 0x7f010079 = 2130772089.
         */
        public static final int[] adviewstyle;
        public static final int adviewstyle_adverId = 0;
        public static final int adviewstyle_loadNow = 1;

        /**
         * This array has one entry: `place_id` = 0 maps to 0x7f01007a = 2130772090, the only valid
         * index.
         */
        public static final int[] com_baidu_ssp_mobile_AdBaiduLayout;
        public static final int com_baidu_ssp_mobile_AdBaiduLayout_place_id = 0;

        /**
         * The three entries 0x7f01007b..0x7f01007d map to `Attrs.header`, `headerHeight` and
         * `headerVisibleHeight` (2130772091..2130772093). These are the highest attribute IDs, so
         * this array is the last attribute block.
         */
        public static final int[] pull_scroll_view;
        public static final int pull_scroll_view_header = 0;
        public static final int pull_scroll_view_headerHeight = 1;
        public static final int pull_scroll_view_headerVisibleHeight = 2;

        static {
            // These arrays are blank finals, given their value once here when the class
            // initializes. `final` fixes only the reference, not the elements. A write to any
            // element would change what every later styled-attribute read with that array returns,
            // for the rest of the process. Treat every array as read-only.
            CirclePageIndicator = new int[] { 0x10100c4, 0x10100d4, 0x7f010001, 0x7f010008, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e };
            // Six contiguous IDs give index = ID − 0x7f01000f. For example, `margin` 0x7f010012 is
            // index 3.
            CustomIndicator = new int[] { 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014 };
            // This array shares 0x7f010001 (`centered`) and 0x7f010008 (`strokeWidth`) with
            // `CirclePageIndicator`. Both views read one attribute definition, so changing that
            // definition affects both. Here `centered` is index 1 and `strokeWidth` index 3, not 2
            // and 3 as in `CirclePageIndicator`.
            LinePageIndicator = new int[] { 0x10100d4, 0x7f010001, 0x7f010003, 0x7f010008, 0x7f010009, 0x7f010015, 0x7f010016 };
            // This array holds a single ID, 0x7f010062, which also appears at index 3 of `Theme`.
            MyAbsSpinner = new int[] { 0x7f010062 };
            // 0x7f010061 sits last here even though `gravity` is declared before `spacing`,
            // because it is numerically the largest.
            MyGallery = new int[] { 0x7f010017, 0x7f010018, 0x7f010019, 0x7f010061 };
            // Five contiguous IDs give index = ID − 0x7f01001a.
            MyView = new int[] { 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e };
            // The 19 IDs here run without gaps from 0x7f01001f to 0x7f010031. Index = ID −
            // 0x7f01001f. For example, `ptrDrawableBottom` = 18 maps to 0x7f010031 = 2130772017,
            // and `ptrRefreshableViewBackground` = 0 maps to 0x7f01001f = 2130771999.
            PullToRefresh = new int[] { 0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031 };
            // These eight contiguous IDs give index = ID − 0x7f010032. For example, `roundColor`
            // 0x7f010032 is index 0.
            RoundProgressBar = new int[] { 0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035, 0x7f010036, 0x7f010037, 0x7f010038, 0x7f010039 };
            // The first four IDs, 0x7f010004..0x7f010007, are far below `siSquare` at 0x7f01003a.
            // That is why `siArrowPosition`, `siBorderType`, `siStrokeCap` and `siStrokeJoin` take
            // indices 0..3 and the rest begin at 4. For example, `siStrokeMiter` = 12 maps to
            // 0x7f010042 = 2130772034.
            ShaderImageView = new int[] { 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f01003a, 0x7f01003b, 0x7f01003c, 0x7f01003d, 0x7f01003e, 0x7f01003f, 0x7f010040, 0x7f010041, 0x7f010042 };
            // Five contiguous IDs give index = ID − 0x7f010043.
            SwipeBackLayout = new int[] { 0x7f010043, 0x7f010044, 0x7f010045, 0x7f010046, 0x7f010047 };
            // Twelve ascending, contiguous IDs. If one is removed, every later `SwipeListView_*`
            // index must drop by one.
            SwipeListView = new int[] { 0x7f010048, 0x7f010049, 0x7f01004a, 0x7f01004b, 0x7f01004c, 0x7f01004d, 0x7f01004e, 0x7f01004f, 0x7f010050, 0x7f010051, 0x7f010052, 0x7f010053 };
            // Eleven contiguous IDs give index = ID − 0x7f010054. For example, `tipTextColor`
            // 0x7f010058 is index 4.
            TabIndicateViewPage = new int[] { 0x7f010054, 0x7f010055, 0x7f010056, 0x7f010057, 0x7f010058, 0x7f010059, 0x7f01005a, 0x7f01005b, 0x7f01005c, 0x7f01005d, 0x7f01005e };
            // `Theme` holds 0x7f01005f..0x7f010062. Index 2 is 0x7f010061 = 2130772065
            // (`Attrs.gravity`), which is also index 3 of `MyGallery`. Index 3 is 0x7f010062 =
            // 2130772066 (`Attrs.entries`), which is also index 0 of `MyAbsSpinner`. The same
            // attribute therefore has three different positions across these arrays.
            Theme = new int[] { 0x7f01005f, 0x7f010060, 0x7f010061, 0x7f010062 };
            // The three platform IDs come first in ascending order: textSize 0x1010095 at 0,
            // textColor 0x1010098 at 1, background 0x10100d4 at 2. `selectedColor` 0x7f010003
            // follows at 3, and the app's own IDs 0x7f010063..0x7f01006d fill 4..14.
            TitlePageIndicator = new int[] { 0x1010095, 0x1010098, 0x10100d4, 0x7f010003, 0x7f010063, 0x7f010064, 0x7f010065, 0x7f010066, 0x7f010067, 0x7f010068, 0x7f010069, 0x7f01006a, 0x7f01006b, 0x7f01006c, 0x7f01006d };
            // A one-element array; `TopRankBookItem_rank` = 0 is its only index.
            TopRankBookItem = new int[] { 0x7f01006e };
            // This array shares 0x10100d4 and 0x7f010003 with `LinePageIndicator` and
            // `TitlePageIndicator`. Its own IDs 0x7f01006f..0x7f010071 give `fades` = 2,
            // `fadeDelay` = 3 and `fadeLength` = 4.
            UnderlinePageIndicator = new int[] { 0x10100d4, 0x7f010003, 0x7f01006f, 0x7f010070, 0x7f010071 };
            // Six ascending IDs 0x7f010072..0x7f010077. `Title` (0x7f010075) precedes `Tab`
            // (0x7f010076) here, which gives index 3 and 4.
            ViewPagerIndicator = new int[] { 0x7f010072, 0x7f010073, 0x7f010074, 0x7f010075, 0x7f010076, 0x7f010077 };
            // Two contiguous IDs: `adverId` at 0 and `loadNow` at 1.
            adviewstyle = new int[] { 0x7f010078, 0x7f010079 };
            // This array is only as long as its single entry, so only index 0 is valid.
            com_baidu_ssp_mobile_AdBaiduLayout = new int[] { 0x7f01007a };
            // These three are the largest values in all the arrays. Appending an attribute with a
            // higher ID would leave existing indices unchanged.
            pull_scroll_view = new int[] { 0x7f01007b, 0x7f01007c, 0x7f01007d };
        }
    }

    /**
     * Shape IDs, under prefix 0x7f05. Only entry 0 exists: 2131034112 = 0x7f050000.
     */
    public static final class Shapes {
        /**
         * The only `Shapes` value, entry 0 of its type.
         */
        public static final int selectshape = 2131034112;
    }

    /**
     * Style IDs, under prefix 0x7f0d. The 70 values run from 2131558400 (entry 0) to 2131558469
     * (entry 69), with declaration order and numeric order agreeing.
     */
    public static final class Styles {
        /**
         * `ActivityEnterOrExitAnimation` is entry 0 of the style block.
         */
        public static final int ActivityEnterOrExitAnimation = 2131558400;
        public static final int AppBackTheme = 2131558401;
        public static final int AppBaseTheme = 2131558402;
        public static final int AppTheme = 2131558403;
        public static final int Common = 2131558404;
        public static final int Common_TextContent = 2131558405;
        public static final int Common_TextTitle = 2131558406;
        public static final int Common_TextWhen = 2131558407;
        public static final int CustomTabPageIndicator = 2131558408;
        public static final int CustomTabPageIndicator_Text = 2131558409;
        public static final int FullScreenDialogs = 2131558410;
        public static final int StyledIndicators = 2131558411;
        /**
         * `Styles.SwipeBackLayout` (2131558412) is a style ID. It is not
         * `Styleable.SwipeBackLayout`, which is an int[] of attribute IDs, and the two are not
         * interchangeable.
         */
        public static final int SwipeBackLayout = 2131558412;
        public static final int TextAppearance_TabPageIndicator = 2131558413;
        public static final int Theme_CustomDialog = 2131558414;
        public static final int Theme_PageIndicatorDefaults = 2131558415;
        public static final int Theme_UMDefault = 2131558416;
        public static final int Theme_UMDialog = 2131558417;
        public static final int TransparentStyle = 2131558418;
        public static final int Widget = 2131558419;
        public static final int Widget_IconPageIndicator = 2131558420;
        public static final int Widget_TabPageIndicator = 2131558421;
        public static final int bottom_popwin_ani_style = 2131558422;
        public static final int btn_color_style = 2131558423;
        public static final int btn_shadow_style = 2131558424;
        public static final int btn_shadow_style_black = 2131558425;
        public static final int btn_topbar_style = 2131558426;
        public static final int chapter_end_dialog = 2131558427;
        public static final int cmmn_back_style = 2131558428;
        public static final int customdialog = 2131558429;
        public static final int dialog = 2131558430;
        public static final int dialog_binners = 2131558431;
        public static final int dialog_noboder = 2131558432;
        public static final int dialogs = 2131558433;
        public static final int download_book_notification_progress_style = 2131558434;
        public static final int download_dialog = 2131558435;
        public static final int hfb_app_title_style = 2131558436;
        public static final int hfb_txt_style = 2131558437;
        public static final int intelligent_char_style = 2131558438;
        public static final int list_view_divider = 2131558439;
        public static final int load_dialog = 2131558440;
        public static final int menu_style = 2131558441;
        public static final int open_light_animation_style = 2131558442;
        public static final int progressBarHorizontal = 2131558443;
        public static final int progressBar_loading = 2131558444;
        public static final int read_menu_sub_chapterbtn_style = 2131558445;
        public static final int read_setting_bigsize_style = 2131558446;
        public static final int rv3_chapter_end_style = 2131558447;
        public static final int rv3_common_dialog_style = 2131558448;
        public static final int search_hotword_text_style = 2131558449;
        public static final int search_hotword_text_style_320 = 2131558450;
        public static final int search_result_item = 2131558451;
        public static final int search_result_item_320 = 2131558452;
        public static final int section_chapter_dialog = 2131558453;
        public static final int sina_ContentOverlay = 2131558454;
        public static final int theme = 2131558455;
        public static final int top_text_style = 2131558456;
        public static final int umeng_share_style = 2131558457;
        public static final int umeng_socialize_action_bar_item_im = 2131558458;
        public static final int umeng_socialize_action_bar_item_tv = 2131558459;
        public static final int umeng_socialize_action_bar_itemlayout = 2131558460;
        public static final int umeng_socialize_dialog_anim_fade = 2131558461;
        public static final int umeng_socialize_dialog_animations = 2131558462;
        public static final int umeng_socialize_divider = 2131558463;
        public static final int umeng_socialize_edit_padding = 2131558464;
        public static final int umeng_socialize_list_item = 2131558465;
        public static final int umeng_socialize_popup_dialog = 2131558466;
        public static final int umeng_socialize_popup_dialog_anim = 2131558467;
        public static final int umeng_socialize_shareboard_animation = 2131558468;
        /**
         * The last style, entry 69.
         */
        public static final int updatecomment_dialog_style = 2131558469;
    }

    /**
     * String IDs, under prefix 0x7f0c. The 110 values run from `about` 2131492864 (entry 0) to
     * `xlistview_header_last_time` 2131492973 (entry 109), in declaration order.
     */
    public static final class Strings {
        /**
         * `about` is entry 0 of the string block (0x7f0c0000).
         */
        public static final int about = 2131492864;
        public static final int app_name = 2131492865;
        public static final int do_set_all = 2131492866;
        public static final int do_set_cancel = 2131492867;
        public static final int do_set_done = 2131492868;
        public static final int do_set_edit = 2131492869;
        public static final int do_set_sure = 2131492870;
        public static final int do_set_un_all = 2131492871;
        public static final int download_notification = 2131492872;
        public static final int download_radiogroup_all = 2131492873;
        public static final int earn_notice_text = 2131492874;
        public static final int flowcontrol = 2131492875;
        public static final int helpcenter_content1 = 2131492876;
        public static final int helpcenter_content2 = 2131492877;
        public static final int helpcenter_content3 = 2131492878;
        public static final int helpcenter_title1 = 2131492879;
        public static final int helpcenter_title2 = 2131492880;
        public static final int helpcenter_title3 = 2131492881;
        public static final int isallow = 2131492882;
        public static final int jx_banner_id = 2131492883;
        public static final int jx_page_id = 2131492884;
        public static final int jx_spread_id = 2131492885;
        public static final int openwifi = 2131492886;
        public static final int pull_to_refresh_from_bottom_pull_label = 2131492887;
        public static final int pull_to_refresh_from_bottom_refreshing_label = 2131492888;
        public static final int pull_to_refresh_from_bottom_release_label = 2131492889;
        public static final int pull_to_refresh_pull_label = 2131492890;
        public static final int pull_to_refresh_refreshing_label = 2131492891;
        public static final int pull_to_refresh_release_label = 2131492892;
        public static final int pull_to_refresh_tap_label = 2131492893;
        public static final int push_title = 2131492894;
        public static final int system_setting = 2131492895;
        public static final int txt_book_store = 2131492896;
        public static final int txt_directory = 2131492897;
        public static final int txt_download = 2131492898;
        public static final int txt_download_fail = 2131492899;
        public static final int txt_download_finish = 2131492900;
        public static final int txt_download_pause = 2131492901;
        public static final int txt_downloading = 2131492902;
        public static final int txt_import_book = 2131492903;
        public static final int txt_lighting = 2131492904;
        public static final int txt_mark = 2131492905;
        public static final int txt_progress = 2131492906;
        public static final int txt_setting = 2131492907;
        public static final int txt_shelf_manager = 2131492908;
        public static final int umeng_example_home_btn_plus = 2131492909;
        public static final int umeng_socialize_back = 2131492910;
        public static final int umeng_socialize_cancel_btn_str = 2131492911;
        public static final int umeng_socialize_comment = 2131492912;
        public static final int umeng_socialize_comment_detail = 2131492913;
        public static final int umeng_socialize_content_hint = 2131492914;
        public static final int umeng_socialize_friends = 2131492915;
        public static final int umeng_socialize_img_des = 2131492916;
        public static final int umeng_socialize_login = 2131492917;
        public static final int umeng_socialize_login_qq = 2131492918;
        public static final int umeng_socialize_msg_hor = 2131492919;
        public static final int umeng_socialize_msg_min = 2131492920;
        public static final int umeng_socialize_msg_sec = 2131492921;
        public static final int umeng_socialize_near_At = 2131492922;
        public static final int umeng_socialize_network_break_alert = 2131492923;
        public static final int umeng_socialize_send = 2131492924;
        public static final int umeng_socialize_send_btn_str = 2131492925;
        public static final int umeng_socialize_share = 2131492926;
        public static final int umeng_socialize_share_content = 2131492927;
        public static final int umeng_socialize_text_add_custom_platform = 2131492928;
        public static final int umeng_socialize_text_authorize = 2131492929;
        public static final int umeng_socialize_text_choose_account = 2131492930;
        public static final int umeng_socialize_text_comment_hint = 2131492931;
        public static final int umeng_socialize_text_douban_key = 2131492932;
        public static final int umeng_socialize_text_friend_list = 2131492933;
        public static final int umeng_socialize_text_loading_message = 2131492934;
        public static final int umeng_socialize_text_login_fail = 2131492935;
        public static final int umeng_socialize_text_qq_key = 2131492936;
        public static final int umeng_socialize_text_qq_zone_key = 2131492937;
        public static final int umeng_socialize_text_renren_key = 2131492938;
        public static final int umeng_socialize_text_sina_key = 2131492939;
        public static final int umeng_socialize_text_tencent_key = 2131492940;
        public static final int umeng_socialize_text_tencent_no_connection = 2131492941;
        public static final int umeng_socialize_text_tencent_no_install = 2131492942;
        public static final int umeng_socialize_text_tencent_oauth_login_fail = 2131492943;
        public static final int umeng_socialize_text_tencent_version_no_match = 2131492944;
        public static final int umeng_socialize_text_ucenter = 2131492945;
        public static final int umeng_socialize_text_unauthorize = 2131492946;
        public static final int umeng_socialize_text_visitor = 2131492947;
        public static final int umeng_socialize_text_waitting = 2131492948;
        public static final int umeng_socialize_text_waitting_message = 2131492949;
        public static final int umeng_socialize_text_waitting_qq = 2131492950;
        public static final int umeng_socialize_text_waitting_qzone = 2131492951;
        public static final int umeng_socialize_text_waitting_redirect = 2131492952;
        public static final int umeng_socialize_text_waitting_share = 2131492953;
        public static final int umeng_socialize_text_waitting_weixin = 2131492954;
        public static final int umeng_socialize_text_waitting_weixin_circle = 2131492955;
        public static final int umeng_socialize_text_waitting_yixin = 2131492956;
        public static final int umeng_socialize_text_waitting_yixin_circle = 2131492957;
        public static final int umeng_socialize_text_weixin_circle_key = 2131492958;
        public static final int umeng_socialize_text_weixin_key = 2131492959;
        public static final int umeng_socialize_tip_blacklist = 2131492960;
        public static final int umeng_socialize_tip_loginfailed = 2131492961;
        public static final int umeng_socialize_ucenter_login_title_guide = 2131492962;
        public static final int umeng_socialize_ucenter_login_title_platform = 2131492963;
        public static final int useHelp = 2131492964;
        public static final int useHelpDesp = 2131492965;
        public static final int versionRight = 2131492966;
        public static final int versionSm = 2131492967;
        public static final int xlistview_footer_hint_normal = 2131492968;
        public static final int xlistview_footer_hint_ready = 2131492969;
        public static final int xlistview_header_hint_loading = 2131492970;
        public static final int xlistview_header_hint_normal = 2131492971;
        public static final int xlistview_header_hint_ready = 2131492972;
        /**
         * The last string, entry 109.
         */
        public static final int xlistview_header_last_time = 2131492973;
    }

    /**
     * Layout IDs, under prefix 0x7f03. The 161 values run from 2130903040 (entry 0) to 2130903200
     * (entry 160), in declaration order.
     */
    public static final class Layouts {
        /**
         * `act_app_info_layout` is entry 0 of the layout block.
         */
        public static final int act_app_info_layout = 2130903040;
        public static final int act_bottom_webview = 2130903041;
        public static final int act_webview = 2130903042;
        public static final int activity_download_manager = 2130903043;
        public static final int activity_near_detail = 2130903044;
        public static final int adv_jx_banner_view = 2130903045;
        public static final int adv_jx_feed_view = 2130903046;
        public static final int advertise_marquee_layout = 2130903047;
        public static final int advertise_plaque_view = 2130903048;
        public static final int autocompleteitem = 2130903049;
        public static final int book_mark_list_item = 2130903050;
        public static final int book_shelf_list_item = 2130903051;
        public static final int bookintroduction_comment = 2130903052;
        public static final int bookintroduction_comment_item = 2130903053;
        public static final int bookmark_list_content_view = 2130903054;
        public static final int chapter_act = 2130903055;
        public static final int chapter_content_view = 2130903056;
        public static final int checkchapter_item = 2130903057;
        public static final int color_picker_layout = 2130903058;
        public static final int common_option_menu_layout = 2130903059;
        public static final int control_panel_bottom = 2130903060;
        public static final int control_panel_floating = 2130903061;
        public static final int customprogressdialog = 2130903062;
        public static final int date_dialog = 2130903063;
        public static final int detail_webview = 2130903064;
        public static final int dialog_confirm_open = 2130903065;
        public static final int dialog_update = 2130903066;
        public static final int download_net_dialog_layout = 2130903067;
        public static final int download_notify_layout = 2130903068;
        public static final int download_state_layout = 2130903069;
        public static final int earn_integral_fragment_item = 2130903070;
        public static final int earn_integral_fragment_video_item = 2130903071;
        public static final int earn_integral_layout = 2130903072;
        public static final int earn_integral_notice = 2130903073;
        public static final int earn_list_download_view = 2130903074;
        public static final int earn_list_feeds_view = 2130903075;
        public static final int earn_list_video_view = 2130903076;
        public static final int exit_bottom_layout = 2130903077;
        public static final int file_mgr = 2130903078;
        public static final int flash_act = 2130903079;
        public static final int flash_guide_act = 2130903080;
        public static final int get_integral_and_change_gift = 2130903081;
        public static final int getui_notification = 2130903082;
        public static final int guide = 2130903083;
        public static final int guide0_fragment = 2130903084;
        public static final int guide1_fragment = 2130903085;
        public static final int guide2_fragment = 2130903086;
        public static final int helpcenter_act = 2130903087;
        public static final int helpcenter_sub_act = 2130903088;
        public static final int host_bottom_layout = 2130903089;
        public static final int host_layout = 2130903090;
        public static final int increment_popup_dialog = 2130903091;
        public static final int integral_videoplay_dialog = 2130903092;
        public static final int item_app_info = 2130903093;
        public static final int item_intelligent_import_layout = 2130903094;
        public static final int item_rv3_reader_setting_more_layout = 2130903095;
        public static final int layout_download_popup = 2130903096;
        public static final int layout_jsdownload_popup = 2130903097;
        public static final int layout_near_bookdetail_popup = 2130903098;
        public static final int list_item = 2130903099;
        public static final int load_data_tip_layout = 2130903100;
        public static final int loading_dialog = 2130903101;
        public static final int local_area_dialog_list_view = 2130903102;
        public static final int manager_list_download_view = 2130903103;
        public static final int mchapter_end_dialog = 2130903104;
        public static final int more_book_act = 2130903105;
        public static final int msection_chapter_dialog = 2130903106;
        public static final int my_and_get_integral = 2130903107;
        public static final int near_grid_detail_item_layout = 2130903108;
        public static final int near_list_item_layout = 2130903109;
        public static final int nearby_led_layout = 2130903110;
        public static final int nearby_main_layout = 2130903111;
        public static final int new_webview = 2130903112;
        public static final int no_netwrok = 2130903113;
        public static final int notification = 2130903114;
        public static final int notification_inc = 2130903115;
        public static final int notification_message_item_layout = 2130903116;
        public static final int notification_messages_layout = 2130903117;
        public static final int payed_chapter_act = 2130903118;
        public static final int pull_to_refresh_header = 2130903119;
        public static final int pull_to_refresh_header_horizontal = 2130903120;
        public static final int pull_to_refresh_header_vertical = 2130903121;
        public static final int radio_btn = 2130903122;
        public static final int ranking_content_item = 2130903123;
        public static final int ranking_loadmore = 2130903124;
        public static final int read_info = 2130903125;
        public static final int read_main = 2130903126;
        public static final int read_menu_brightness2 = 2130903127;
        public static final int read_menu_fontstyle = 2130903128;
        public static final int read_menu_gridview = 2130903129;
        public static final int read_menu_gridview2 = 2130903130;
        public static final int read_menu_gridview_item = 2130903131;
        public static final int read_menu_jump = 2130903132;
        public static final int read_menu_jump2 = 2130903133;
        public static final int read_menu_style = 2130903134;
        public static final int reader_setting_dialog = 2130903135;
        public static final int rv3_import_local_book_act = 2130903136;
        public static final int rv3_import_local_item_layout = 2130903137;
        public static final int rv3_import_local_pic_layout = 2130903138;
        public static final int rv3_reader_setting_dialog = 2130903139;
        public static final int rv3_reader_setting_more_layout = 2130903140;
        public static final int rv411_big_share_layout = 2130903141;
        public static final int search_webview = 2130903142;
        public static final int selete_birthday_dialog_layout = 2130903143;
        public static final int selete_city_dialog_layout = 2130903144;
        public static final int selete_province_dialog_layout = 2130903145;
        public static final int shelf_book_gird_item_layout = 2130903146;
        public static final int shelf_book_list_item_layout = 2130903147;
        public static final int shelf_gift_guide_pop_layout = 2130903148;
        public static final int shelf_item_context_dialog = 2130903149;
        public static final int shelf_more_view_list = 2130903150;
        public static final int slide_chapter_act = 2130903151;
        public static final int swipeback_layout = 2130903152;
        public static final int system_about_act = 2130903153;
        public static final int system_help_act = 2130903154;
        public static final int system_nonetwork = 2130903155;
        public static final int system_setting_act = 2130903156;
        public static final int tab_content_book_shelf = 2130903157;
        public static final int tab_content_classify = 2130903158;
        public static final int tab_content_competitive = 2130903159;
        public static final int tab_content_ranksing = 2130903160;
        public static final int tab_content_search = 2130903161;
        public static final int tab_item_view = 2130903162;
        public static final int tab_widget_view = 2130903163;
        public static final int third_guid_layout = 2130903164;
        public static final int umeng_bak_at_list = 2130903165;
        public static final int umeng_bak_at_list_item = 2130903166;
        public static final int umeng_bak_platform_item_simple = 2130903167;
        public static final int umeng_bak_platform_selector_dialog = 2130903168;
        public static final int umeng_socialize_at_item = 2130903169;
        public static final int umeng_socialize_at_overlay = 2130903170;
        public static final int umeng_socialize_at_view = 2130903171;
        public static final int umeng_socialize_base_alert_dialog = 2130903172;
        public static final int umeng_socialize_base_alert_dialog_button = 2130903173;
        public static final int umeng_socialize_bind_select_dialog = 2130903174;
        public static final int umeng_socialize_composer_header = 2130903175;
        public static final int umeng_socialize_failed_load_page = 2130903176;
        public static final int umeng_socialize_full_alert_dialog = 2130903177;
        public static final int umeng_socialize_full_alert_dialog_item = 2130903178;
        public static final int umeng_socialize_full_curtain = 2130903179;
        public static final int umeng_socialize_oauth_dialog = 2130903180;
        public static final int umeng_socialize_post_share = 2130903181;
        public static final int umeng_socialize_shareboard_item = 2130903182;
        public static final int umeng_socialize_simple_spinner_item = 2130903183;
        public static final int umeng_socialize_titile_bar = 2130903184;
        public static final int version_update_dialog_layout = 2130903185;
        public static final int view_videocontrols = 2130903186;
        public static final int webview_layout = 2130903187;
        public static final int wgt_download_notification_layout = 2130903188;
        public static final int wgt_intelligent_import_layout = 2130903189;
        public static final int wgt_local_import_layout = 2130903190;
        public static final int wgt_read_tts_float_layout = 2130903191;
        public static final int xlistview_footer = 2130903192;
        public static final int xlistview_header = 2130903193;
        public static final int ygz220_shelf_group_layout = 2130903194;
        public static final int ygz_center_toast_layout = 2130903195;
        public static final int ygz_common_bottom_move_item = 2130903196;
        public static final int ygz_common_dialog_bottom_layout = 2130903197;
        public static final int ygz_shelf_add_group_dialog_layout = 2130903198;
        public static final int ygz_shelf_delete_book_dialog_layout = 2130903199;
        /**
         * The last layout, entry 160 (2130903200 − 2130903040).
         */
        public static final int ygz_shelf_move_book_dialog_layout = 2130903200;
    }

    /**
     * Integer IDs, under prefix 0x7f0b. The five values 2131427328..2131427332 are entries 0..4.
     */
    public static final class Integers {
        /**
         * `default_circle_indicator_orientation` is entry 0 of the integer block (0x7f0b0000).
         */
        public static final int default_circle_indicator_orientation = 2131427328;
        public static final int default_title_indicator_footer_indicator_style = 2131427329;
        public static final int default_title_indicator_line_position = 2131427330;
        public static final int default_underline_indicator_fade_delay = 2131427331;
        public static final int default_underline_indicator_fade_length = 2131427332;
    }

    /**
     * View IDs, under prefix 0x7f0a. The 698 values are contiguous, entries 0..697, from
     * 2131361792 (`bottom_divider`) to 2131362489 (`bottom_line`). The alphabetical declaration
     * order says nothing about the numeric order. Several simple names also exist in other classes
     * with different values: `app_name`, `header`, `right`, `white`.
     */
    public static final class Ids {
        /**
         * `FILL` (2131361826) and `fill` (2131361810) are two distinct IDs. Java names are
         * case-sensitive, so a change of case selects a different view.
         */
        public static final int FILL = 2131361826;
        public static final int RelativeLayout_Item = 2131362257;
        /**
         * `STROKE` (2131361827) is distinct from `stroke` (2131361811), as with `FILL` and `fill`.
         */
        public static final int STROKE = 2131361827;
        public static final int act_app_info_back_iv = 2131361845;
        public static final int act_app_info_lv = 2131361846;
        public static final int ad_plaque_view = 2131362358;
        public static final int adimg = 2131361866;
        public static final int adtitle = 2131361861;
        public static final int adv_notice_content = 2131361869;
        public static final int adv_notice_layout = 2131361868;
        public static final int adv_plaque_closed_view = 2131361872;
        public static final int adv_plaque_layout = 2131361870;
        public static final int adv_plaque_view = 2131361871;
        public static final int advie_show = 2131362159;
        public static final int advtise = 2131362154;
        public static final int all = 2131361828;
        public static final int app_logo = 2131362074;
        public static final int app_logo_province = 2131362075;
        /**
         * `Ids.app_name` (2131362076) and `Strings.app_name` (2131492865) are separate resources
         * of different types. Pass the constant from the class that matches the lookup: `Ids` for
         * view lookups, `Strings` for text.
         */
        public static final int app_name = 2131362076;
        public static final int app_name_title = 2131362073;
        public static final int app_need_size = 2131362079;
        public static final int app_progress = 2131362080;
        public static final int app_size = 2131362078;
        public static final int app_version = 2131362077;
        public static final int autocompletetext = 2131361873;
        public static final int backTo = 2131362048;
        public static final int back_btn = 2131361849;
        public static final int banner_below_view = 2131361942;
        public static final int banner_view = 2131361939;
        public static final int bevel = 2131361815;
        public static final int bg_view = 2131362209;
        public static final int big_pic = 2131361973;
        public static final int book_select_checkbox = 2131361879;
        public static final int book_shelf_gift_guide_mask = 2131362331;
        public static final int both = 2131361817;
        public static final int bottoRelative = 2131362008;
        public static final int bottom = 2131361829;
        public static final int bottomRelative = 2131361980;
        /**
         * 2131361792 = 0x7f0a0000 is entry 0 of the ID block, even though it is declared far down
         * the alphabetical list.
         */
        public static final int bottom_divider = 2131361792;
        public static final int bottom_layout = 2131362453;
        /**
         * 2131362489 = entry 697 is the highest ID value.
         */
        public static final int bottom_line = 2131362489;
        public static final int bottom_move_text = 2131362478;
        public static final int bottom_option = 2131362003;
        public static final int bottom_view = 2131362180;
        public static final int btn = 2131361863;
        public static final int btn_all_download = 2131362337;
        public static final int btn_back = 2131362160;
        public static final int btn_bookmark = 2131362245;
        public static final int btn_cancel = 2131361954;
        public static final int btn_classic = 2131362271;
        public static final int btn_close = 2131362135;
        public static final int btn_delete_file = 2131362339;
        public static final int btn_detail = 2131362335;
        public static final int btn_download = 2131362246;
        public static final int btn_enter_read = 2131362134;
        public static final int btn_find_near_people = 2131362175;
        public static final int btn_goaoyou = 2131362047;
        public static final int btn_green = 2131362274;
        public static final int btn_more = 2131362250;
        public static final int btn_next_chapter = 2131362262;
        public static final int btn_no = 2131361947;
        public static final int btn_pink = 2131362275;
        public static final int btn_pre_chapter = 2131362260;
        public static final int btn_refresh = 2131361899;
        public static final int btn_retry = 2131362181;
        public static final int btn_sure = 2131361953;
        public static final int btn_white = 2131362273;
        public static final int btn_yellow = 2131362272;
        public static final int btn_yes = 2131361950;
        public static final int butt = 2131361812;
        public static final int cancel = 2131362005;
        public static final int cancel_btn = 2131362317;
        public static final int center = 2131361834;
        public static final int center_horizontal = 2131361835;
        public static final int center_layout = 2131361860;
        public static final int center_vertical = 2131361836;
        public static final int center_webView = 2131362179;
        public static final int change_gift = 2131361982;
        public static final int chapter_root_view = 2131361906;
        public static final int chaptercontent_chapterlist = 2131361893;
        public static final int chapterlist_chapterstatus = 2131361909;
        public static final int chapterlist_chaptertitle = 2131361908;
        public static final int chapterlist_seekbar = 2131362210;
        public static final int check_tip = 2131362176;
        public static final int choice = 2131361831;
        public static final int city_list = 2131362320;
        public static final int clearBtn = 2131362349;
        public static final int click_down = 2131362092;
        public static final int click_down_img = 2131362093;
        public static final int click_upload = 2131362081;
        public static final int clip_horizontal = 2131361837;
        public static final int clip_vertical = 2131361838;
        public static final int close = 2131362120;
        public static final int colorPickerLayout = 2131361914;
        public static final int color_picker = 2131361921;
        public static final int commentCover = 2131361890;
        public static final int commentListLayout = 2131361885;
        public static final int commentListLayout_root = 2131361881;
        public static final int comment_text = 2131361883;
        public static final int commentbar = 2131361882;
        public static final int commentlist_content = 2131361891;
        public static final int commentlist_createdate = 2131361888;
        public static final int commentlist_index = 2131361886;
        public static final int commentlist_title = 2131361889;
        public static final int commentlist_username = 2131361887;
        public static final int common_dialog_cancel = 2131361948;
        public static final int common_dialog_confirm = 2131361951;
        public static final int common_text_length_content = 2131361806;
        public static final int common_text_length_title = 2131361807;
        public static final int confirmBtn = 2131361922;
        public static final int container = 2131361972;
        public static final int content_grid_view = 2131362354;
        public static final int current_version = 2131362346;
        public static final int data_desc = 2131361864;
        public static final int date_picker = 2131361936;
        public static final int desc = 2131361862;
        public static final int disabled = 2131361818;
        public static final int dismiss = 2131361832;
        public static final int dissmiss_view = 2131362247;
        public static final int down_click_linearLayout = 2131362087;
        public static final int down_view_image = 2131362149;
        public static final int down_view_pause_btn = 2131361966;
        public static final int down_view_progress = 2131361964;
        public static final int down_view_size = 2131362151;
        public static final int down_view_state = 2131361967;
        public static final int down_view_title = 2131362150;
        public static final int downlaod_progress_horizontal = 2131362202;
        public static final int download_adv_view = 2131362137;
        public static final int download_app_name = 2131362200;
        public static final int download_app_version = 2131362201;
        public static final int download_layout = 2131362196;
        public static final int download_list = 2131361851;
        public static final int download_manager = 2131361977;
        public static final int download_progress = 2131362133;
        public static final int download_progress_bar = 2131361878;
        public static final int download_view_state = 2131362152;
        public static final int each_btn_nextChapter = 2131362158;
        public static final int earn_dl_layout_app_size = 2131361986;
        public static final int earn_dl_view = 2131361962;
        public static final int earn_dl_view_btn = 2131361988;
        public static final int earn_dl_view_btn_desc = 2131361989;
        public static final int earn_dl_view_btn_layout = 2131361984;
        public static final int earn_dl_view_image = 2131361983;
        public static final int earn_dl_view_text = 2131361987;
        public static final int earn_dl_view_title = 2131361985;
        public static final int earn_feeds_corner_mark = 2131361992;
        public static final int earn_feeds_desc_text = 2131361993;
        public static final int earn_feeds_main_image = 2131361991;
        public static final int earn_feeds_main_layout = 2131361995;
        public static final int earn_feeds_view = 2131361990;
        public static final int earn_integral_list = 2131361969;
        public static final int earn_integral_list_empty_view = 2131361968;
        public static final int earn_integral_list_notice_layout = 2131361970;
        public static final int earn_integral_list_notice_text = 2131361971;
        public static final int earn_integral_parent = 2131361976;
        public static final int earn_video_corner_mark = 2131361997;
        public static final int earn_video_desc_text = 2131361999;
        public static final int earn_video_main_image = 2131361996;
        public static final int earn_video_play_img = 2131361998;
        public static final int earn_video_view = 2131361994;
        public static final int fill = 2131361810;
        public static final int fill_horizontal = 2131361839;
        public static final int fill_vertical = 2131361840;
        public static final int fl_inner = 2131362215;
        public static final int flash_main = 2131362006;
        public static final int flip = 2131361824;
        public static final int font_decrease = 2131362311;
        public static final int font_increase = 2131362312;
        public static final int get_integral = 2131362009;
        public static final int getui_big_bigtext_defaultView = 2131362045;
        public static final int getui_big_bigview_defaultView = 2131362044;
        public static final int getui_big_defaultView = 2131362036;
        public static final int getui_big_default_Content = 2131362035;
        public static final int getui_big_imageView_headsup = 2131362033;
        public static final int getui_big_imageView_headsup2 = 2131362028;
        public static final int getui_big_notification = 2131362040;
        public static final int getui_big_notification_content = 2131362043;
        public static final int getui_big_notification_date = 2131362038;
        public static final int getui_big_notification_icon = 2131362037;
        public static final int getui_big_notification_icon2 = 2131362039;
        public static final int getui_big_notification_title = 2131362041;
        public static final int getui_big_notification_title_center = 2131362042;
        public static final int getui_big_text_headsup = 2131362034;
        public static final int getui_bigview_banner = 2131362025;
        public static final int getui_bigview_expanded = 2131362024;
        public static final int getui_headsup_banner = 2131362027;
        public static final int getui_icon_headsup = 2131362029;
        public static final int getui_message_headsup = 2131362032;
        public static final int getui_notification__style2_title = 2131362018;
        public static final int getui_notification_bg = 2131362010;
        public static final int getui_notification_date = 2131362012;
        public static final int getui_notification_download_content = 2131362022;
        public static final int getui_notification_download_progressbar = 2131362023;
        public static final int getui_notification_headsup = 2131362026;
        public static final int getui_notification_icon = 2131362011;
        public static final int getui_notification_icon2 = 2131362013;
        public static final int getui_notification_style1 = 2131362014;
        public static final int getui_notification_style1_content = 2131362016;
        public static final int getui_notification_style1_title = 2131362015;
        public static final int getui_notification_style2 = 2131362017;
        public static final int getui_notification_style3 = 2131362019;
        public static final int getui_notification_style3_content = 2131362020;
        public static final int getui_notification_style4 = 2131362021;
        public static final int getui_time_headsup = 2131362031;
        public static final int getui_title_headsup = 2131362030;
        public static final int grid_list = 2131361858;
        public static final int gridview = 2131361793;
        public static final int group_layout = 2131362068;
        public static final int guide3 = 2131362364;
        /**
         * `Ids.header` (2131362398) is a view ID. It is not the attribute `Attrs.header` or the
         * index `pull_scroll_view_header`.
         */
        public static final int header = 2131362398;
        public static final int header_tips_view = 2131362234;
        public static final int header_view = 2131362233;
        public static final int help_content = 2131362053;
        public static final int help_title = 2131362052;
        public static final int helpcenter_help1 = 2131362049;
        public static final int helpcenter_help2 = 2131362050;
        public static final int helpcenter_help3 = 2131362051;
        public static final int host_bottom_layout = 2131362054;
        public static final int icon = 2131361859;
        public static final int icon_version_title = 2131362436;
        public static final int id_tv_loadingmsg = 2131361935;
        public static final int image_guilde0 = 2131362046;
        public static final int image_radio = 2131362217;
        public static final int imageview = 2131362360;
        public static final int img_book_cover = 2131361877;
        public static final int img_book_cover1 = 2131362166;
        public static final int img_book_cover2 = 2131362169;
        public static final int img_book_cover3 = 2131362172;
        public static final int img_close = 2131362139;
        public static final int img_enter = 2131361857;
        public static final int img_guid_version = 2131362007;
        public static final int img_user = 2131361854;
        public static final int import_check_selete = 2131362127;
        public static final int indicator = 2131361978;
        public static final int intelligent_char_view = 2131362452;
        public static final int intelligent_listview = 2131362451;
        public static final int item_app_info_name_tv = 2131362121;
        public static final int item_app_info_value_tv = 2131362122;
        public static final int item_image = 2131362258;
        public static final int item_intelligent_added_tag = 2131362128;
        public static final int item_intelligent_char_line_view = 2131362124;
        public static final int item_intelligent_char_view = 2131362123;
        public static final int item_intelligent_content_layout = 2131362125;
        public static final int item_intelligent_filename_view = 2131362126;
        public static final int item_rv3_more_icon = 2131362129;
        public static final int item_rv3_more_title = 2131362130;
        public static final int item_text = 2131362259;
        public static final int iv_book_mark = 2131362237;
        public static final int iv_point = 2131361911;
        public static final int jump_shelf = 2131362365;
        public static final int layout = 2131362131;
        public static final int layout_book_detail = 2131362155;
        public static final int layout_downloading = 2131361963;
        public static final int layout_jinpin = 2131362218;
        public static final int layout_location_loading = 2131362322;
        public static final int layout_pausing = 2131361965;
        public static final int layout_progress = 2131362326;
        public static final int left = 2131361808;
        public static final int left_main_night_mask = 2131362343;
        public static final int line1 = 2131361926;
        public static final int linearLayout = 2131362448;
        public static final int linearLayout1 = 2131361919;
        public static final int linearLayout2 = 2131361900;
        public static final int listView = 2131362384;
        public static final int list_content = 2131362162;
        public static final int ll_adview = 2131361940;
        public static final int ll_back = 2131361850;
        public static final int ll_below_adview = 2131361943;
        public static final int ll_book = 2131362164;
        public static final int ll_book1 = 2131362165;
        public static final int ll_book2 = 2131362168;
        public static final int ll_book3 = 2131362171;
        public static final int ll_delete_file = 2131362338;
        public static final int ll_detail = 2131362334;
        public static final int ll_download_file = 2131362336;
        public static final int ll_empty_view = 2131361894;
        public static final int ll_refresh = 2131361898;
        public static final int load_image = 2131362146;
        public static final int load_title = 2131362147;
        public static final int loadingImageView = 2131361934;
        public static final int loadmore_root = 2131362225;
        public static final int loadmore_text = 2131362226;
        public static final int location_loading = 2131362323;
        public static final int location_name = 2131362148;
        public static final int m_background = 2131362072;
        public static final int main_layout = 2131361844;
        public static final int main_tab_image = 2131362362;
        public static final int main_view = 2131362236;
        public static final int manage_app = 2131362089;
        public static final int manualOnly = 2131361819;
        public static final int mark_chapter_title = 2131361875;
        public static final int mark_content = 2131361874;
        public static final int mark_date = 2131361876;
        public static final int mask_guide_gift_view = 2131362333;
        public static final int maybe = 2131362094;
        public static final int maybe_list = 2131362095;
        public static final int menu_bottom_line = 2131362254;
        public static final int menu_exit = 2131361930;
        public static final int menu_exit_img = 2131361931;
        public static final int menu_exit_text = 2131361932;
        public static final int menu_float_day = 2131362460;
        public static final int menu_float_night = 2131362461;
        public static final int menu_main_bottom_layout = 2131362252;
        public static final int menu_main_bottom_mask = 2131362256;
        public static final int menu_main_item_layout = 2131362255;
        public static final int menu_main_top_mask = 2131362251;
        public static final int menu_refresh = 2131361923;
        public static final int menu_refresh_img = 2131361924;
        public static final int menu_refresh_text = 2131361925;
        public static final int menu_setting_img = 2131361928;
        public static final int menu_setting_text = 2131361929;
        public static final int menu_settings = 2131361927;
        public static final int message_one_tip = 2131362001;
        public static final int message_tip = 2131362000;
        public static final int message_two_tip = 2131362002;
        public static final int miter = 2131361816;
        public static final int more_view = 2131362351;
        public static final int moredesc = 2131361892;
        public static final int move_option_menu = 2131362485;
        public static final int my_integral = 2131361981;
        public static final int nearby_adview = 2131362174;
        public static final int new_msg_tip = 2131362359;
        public static final int next_time = 2131362091;
        public static final int night_mode_img_btn = 2131362357;
        public static final int night_mode_mask = 2131361794;
        public static final int none = 2131361830;
        public static final int notificationImage = 2131361957;
        public static final int notificationLayout = 2131361958;
        public static final int notificationPercent = 2131361960;
        public static final int notificationProgress = 2131361961;
        public static final int notificationTitle = 2131361959;
        public static final int notification_background = 2131362182;
        public static final int notification_diffsize = 2131362193;
        public static final int notification_fullsize = 2131362192;
        public static final int notification_icon = 2131362184;
        public static final int notification_layout = 2131362183;
        public static final int notification_name = 2131362186;
        public static final int notification_right = 2131362187;
        public static final int notification_right_left = 2131362188;
        public static final int notification_right_top_left = 2131362189;
        public static final int notification_right_under_left = 2131362191;
        public static final int notification_title = 2131362185;
        public static final int notification_update_icon = 2131362194;
        public static final int notification_update_text = 2131362195;
        public static final int notification_version = 2131362190;
        public static final int other_click_layout = 2131362341;
        public static final int other_operation = 2131362088;
        public static final int outLayout = 2131361896;
        public static final int pager = 2131361979;
        public static final int pb = 2131362144;
        public static final int picLayout = 2131362219;
        public static final int play_btn = 2131361974;
        public static final int prograress_setting = 2131362268;
        public static final int progress = 2131362004;
        public static final int progress_bar_parent = 2131362409;
        public static final int promotion_text = 2131361865;
        public static final int provice_list = 2131362325;
        public static final int pullDownFromTop = 2131361820;
        public static final int pullFromEnd = 2131361821;
        public static final int pullFromStart = 2131361822;
        public static final int pullUpFromBottom = 2131361823;
        public static final int pull_to_refresh_image = 2131362212;
        public static final int pull_to_refresh_progress = 2131362211;
        public static final int pull_to_refresh_sub_text = 2131362216;
        public static final int pull_to_refresh_text = 2131362213;
        public static final int pull_to_refresh_updated_at = 2131362214;
        public static final int ranking_bookAuthor = 2131362222;
        public static final int ranking_bookName = 2131362221;
        public static final int ranking_bookNum = 2131362224;
        public static final int ranking_bookType = 2131362223;
        public static final int ranking_content_img = 2131362220;
        public static final int re_binners = 2131361795;
        public static final int re_binners_foot = 2131361905;
        public static final int read_main_host_layout = 2131362231;
        public static final int read_main_menu = 2131362238;
        public static final int read_menu_jump_bottom_layout = 2131362269;
        public static final int read_menu_jump_bottom_mask = 2131362270;
        public static final int read_menu_jump_cate = 2131362266;
        public static final int read_menu_jump_undo = 2131362265;
        public static final int read_night_mode_float = 2131362253;
        public static final int read_setting_top_back = 2131361916;
        public static final int read_setting_top_title = 2131361917;
        public static final int read_style_layout = 2131362310;
        public static final int read_use_system_default = 2131362241;
        public static final int read_view = 2131362232;
        public static final int readbook_return = 2131362345;
        public static final int reader_setting_dialog_middle = 2131362278;
        public static final int reader_setting_dialog_middle_screen_protect = 2131362296;
        public static final int reader_setting_dialog_middle_screen_protect_10_min = 2131362300;
        public static final int reader_setting_dialog_middle_screen_protect_1_min = 2131362297;
        public static final int reader_setting_dialog_middle_screen_protect_3_min = 2131362298;
        public static final int reader_setting_dialog_middle_screen_protect_5_min = 2131362299;
        public static final int reader_setting_dialog_middle_screen_protect_none = 2131362301;
        public static final int reader_setting_dialog_middle_screen_protect_part = 2131362294;
        public static final int reader_setting_dialog_middle_screen_protect_textview = 2131362295;
        public static final int reader_setting_dialog_middle_scrollview = 2131362277;
        public static final int reader_setting_dialog_middle_toppart = 2131362279;
        public static final int reader_setting_dialog_middle_turnpage = 2131362280;
        public static final int reader_setting_dialog_middle_turnpage_animation_style = 2131362282;
        public static final int reader_setting_dialog_middle_turnpage_animation_style_cursor_none = 2131362286;
        public static final int reader_setting_dialog_middle_turnpage_animation_style_cursor_page = 2131362283;
        public static final int reader_setting_dialog_middle_turnpage_animation_style_cursor_slide = 2131362284;
        public static final int reader_setting_dialog_middle_turnpage_animation_style_cursor_vertical = 2131362285;
        public static final int reader_setting_dialog_middle_turnpage_textview = 2131362281;
        public static final int reader_setting_key_part = 2131362287;
        public static final int reader_setting_volume_key = 2131362290;
        public static final int reader_setting_volume_key_close = 2131362292;
        public static final int reader_setting_volume_key_line = 2131362293;
        public static final int reader_setting_volume_key_open = 2131362291;
        public static final int reader_setting_volume_key_part = 2131362288;
        public static final int reader_setting_volume_key_part_textview = 2131362289;
        public static final int readinfo_batter = 2131362229;
        public static final int readinfo_bookName = 2131362228;
        public static final int readinfo_curtime = 2131362230;
        public static final int readinfo_percent = 2131362227;
        public static final int rec_install1 = 2131362098;
        public static final int rec_install2 = 2131362104;
        public static final int rec_install3 = 2131362110;
        public static final int rec_install4 = 2131362116;
        public static final int recommend1 = 2131362101;
        public static final int recommend2 = 2131362107;
        public static final int recommend3 = 2131362113;
        public static final int recommend4 = 2131362119;
        public static final int recommend_lin1 = 2131362096;
        public static final int recommend_lin2 = 2131362102;
        public static final int recommend_lin3 = 2131362108;
        public static final int recommend_lin4 = 2131362114;
        public static final int recommend_logo1 = 2131362097;
        public static final int recommend_logo2 = 2131362103;
        public static final int recommend_logo3 = 2131362109;
        public static final int recommend_logo4 = 2131362115;
        public static final int recommend_pro1 = 2131362099;
        public static final int recommend_pro2 = 2131362105;
        public static final int recommend_pro3 = 2131362111;
        public static final int recommend_pro4 = 2131362117;
        public static final int rel_videocontrols = 2131362439;
        public static final int relayout = 2131362132;
        public static final int replay_load = 2131361848;
        public static final int replay_location = 2131362178;
        public static final int return_back = 2131362319;
        public static final int reveal = 2131361833;
        /**
         * `Ids.right` (2131361809) and `Drawables.right` (2130837744) are different resources that
         * share a name.
         */
        public static final int right = 2131361809;
        public static final int rl_each_dialog = 2131362153;
        public static final int rl_insert_ad = 2131362163;
        public static final int rl_near_bookdetail_pop = 2131362138;
        public static final int root_below_view = 2131361941;
        public static final int root_view = 2131361938;
        public static final int rotate = 2131361825;
        public static final int round = 2131361813;
        public static final int rv3_added_tag = 2131362307;
        public static final int rv3_import_local_book_viewpage = 2131362304;
        public static final int rv3_info = 2131362306;
        public static final int rv3_item_icon = 2131362305;
        public static final int rv3_read_top_bar = 2131362249;
        public static final int rv3_read_top_main = 2131362248;
        public static final int rv3_txt_import_local_ablum = 2131362309;
        public static final int rv3_txt_take_photo = 2131362308;
        public static final int rv_read_setting_more_listview = 2131362313;
        public static final int score = 2131361867;
        public static final int scrollView1 = 2131361918;
        public static final int scroll_view = 2131362235;
        public static final int scroll_view_data = 2131361853;
        public static final int scrollview = 2131361796;
        public static final int search_text = 2131362383;
        public static final int search_view = 2131362352;
        public static final int section = 2131362380;
        public static final int seekbar = 2131362240;
        public static final int select_all_text = 2131362353;
        public static final int select_complete_text = 2131362350;
        public static final int serch_layout_root = 2131362276;
        public static final int setup_app_name = 2131362204;
        public static final int setup_app_version = 2131362205;
        public static final int setup_icon = 2131362207;
        public static final int setup_layout = 2131362203;
        public static final int setup_message = 2131362206;
        public static final int setup_text = 2131362208;
        public static final int shelf_book_chapter_update_tip = 2131362327;
        public static final int shelf_gift_view = 2131362356;
        public static final int shelf_menu_del_layout = 2131362071;
        public static final int shelf_menu_layout = 2131362069;
        public static final int shelf_menu_move_layout = 2131362070;
        public static final int shelf_more_listview = 2131362340;
        public static final int shelf_new_gift_tip = 2131362332;
        public static final int show_list = 2131362177;
        public static final int slideBar = 2131362385;
        public static final int smart_location = 2131362324;
        public static final int smart_location_btn = 2131362321;
        public static final int square = 2131361814;
        public static final int status = 2131362197;
        public static final int status1 = 2131362100;
        public static final int status2 = 2131362106;
        public static final int status3 = 2131362112;
        public static final int status4 = 2131362118;
        public static final int status_img = 2131362198;
        public static final int status_txt = 2131362199;
        public static final int stroke = 2131361811;
        public static final int sure_btn = 2131362318;
        public static final int swipe = 2131362344;
        public static final int system_isAllowPic = 2131362347;
        public static final int system_isOpenWifi = 2131362348;
        public static final int system_nonetwork = 2131362161;
        public static final int tabIndicatorView1 = 2131361901;
        public static final int tabIndicatorView2 = 2131361902;
        public static final int tabName = 2131362363;
        public static final int tab_classify_view = 2131362061;
        public static final int tab_classify_view_imageview = 2131362062;
        public static final int tab_classify_view_textview = 2131362063;
        public static final int tab_comp_view = 2131362058;
        public static final int tab_comp_view_textview = 2131362060;
        public static final int tab_comp_view_tip = 2131362059;
        public static final int tab_indicatorView_cusor = 2131361903;
        public static final int tab_pager = 2131362067;
        public static final int tab_ranks_view = 2131362064;
        public static final int tab_ranks_view_imageview = 2131362065;
        public static final int tab_ranks_view_textview = 2131362066;
        public static final int tab_shelf_view = 2131362055;
        public static final int tab_shelf_view_imageview = 2131362056;
        public static final int tab_shelf_view_textview = 2131362057;
        public static final int tabsLayout = 2131361797;
        public static final int tag1 = 2131361798;
        public static final int tag2 = 2131361799;
        public static final int tag3 = 2131361800;
        public static final int textview = 2131362361;
        public static final int title = 2131362381;
        public static final int title_left_imagebutton = 2131362303;
        public static final int tools_plate = 2131361933;
        public static final int top = 2131361841;
        public static final int topRelative = 2131361801;
        public static final int top_line = 2131362487;
        public static final int top_title = 2131361915;
        public static final int triangle = 2131361842;
        public static final int tv1 = 2131361802;
        public static final int tv_mark = 2131362261;
        public static final int tv_open_info1 = 2131361944;
        public static final int tv_open_info2 = 2131361945;
        public static final int txt_auto_uadate = 2131361952;
        public static final int txt_big_share_circle = 2131362314;
        public static final int txt_big_share_qzone = 2131362316;
        public static final int txt_big_share_sina = 2131362315;
        public static final int txt_book_author = 2131362140;
        public static final int txt_book_introduce = 2131362141;
        public static final int txt_book_name = 2131361880;
        public static final int txt_book_name1 = 2131362167;
        public static final int txt_book_name2 = 2131362170;
        public static final int txt_book_name3 = 2131362173;
        public static final int txt_bookname = 2131361897;
        public static final int txt_cancel = 2131361955;
        public static final int txt_clear_location = 2131361852;
        public static final int txt_close = 2131361937;
        public static final int txt_distance = 2131361856;
        public static final int txt_download_persent = 2131362136;
        public static final int txt_empty_view = 2131361895;
        public static final int txt_first_chapter = 2131362156;
        public static final int txt_font_decrease = 2131362243;
        public static final int txt_font_increase = 2131362244;
        public static final int txt_font_tip = 2131362242;
        public static final int txt_go_read = 2131362142;
        public static final int txt_gotoback = 2131362458;
        public static final int txt_import_book = 2131362454;
        public static final int txt_is_free_flag = 2131361910;
        public static final int txt_look_detail = 2131362143;
        public static final int txt_msg = 2131362145;
        public static final int txt_read_count = 2131361855;
        public static final int txt_second_chapter = 2131362157;
        public static final int txt_tip = 2131362455;
        public static final int txt_title = 2131361803;
        public static final int txt_udapte_info = 2131362437;
        public static final int txt_verion_title = 2131362435;
        public static final int txt_volumename = 2131361913;
        public static final int umeng_socialize_alert_body = 2131362388;
        public static final int umeng_socialize_alert_button = 2131362390;
        public static final int umeng_socialize_alert_footer = 2131362389;
        public static final int umeng_socialize_avatar_imv = 2131362371;
        public static final int umeng_socialize_bind_cancel = 2131362397;
        public static final int umeng_socialize_bind_douban = 2131362395;
        public static final int umeng_socialize_bind_no_tip = 2131362396;
        public static final int umeng_socialize_bind_qzone = 2131362391;
        public static final int umeng_socialize_bind_renren = 2131362394;
        public static final int umeng_socialize_bind_sina = 2131362393;
        public static final int umeng_socialize_bind_tel = 2131362392;
        public static final int umeng_socialize_first_area = 2131362401;
        public static final int umeng_socialize_first_area_title = 2131362400;
        public static final int umeng_socialize_follow = 2131362406;
        public static final int umeng_socialize_follow_check = 2131362407;
        public static final int umeng_socialize_follow_layout = 2131362413;
        public static final int umeng_socialize_full_alert_dialog_divider = 2131362404;
        public static final int umeng_socialize_full_alert_dialog_item_icon = 2131362373;
        public static final int umeng_socialize_full_alert_dialog_item_status = 2131362375;
        public static final int umeng_socialize_full_alert_dialog_item_text = 2131362374;
        public static final int umeng_socialize_line_serach = 2131362382;
        public static final int umeng_socialize_list_fds = 2131362368;
        public static final int umeng_socialize_list_fds_root = 2131362370;
        public static final int umeng_socialize_list_progress = 2131362369;
        public static final int umeng_socialize_list_recently_fds_root = 2131362367;
        public static final int umeng_socialize_location_ic = 2131362415;
        public static final int umeng_socialize_location_progressbar = 2131362416;
        public static final int umeng_socialize_platforms_lv = 2131362378;
        public static final int umeng_socialize_platforms_lv_second = 2131362379;
        public static final int umeng_socialize_post_fetch_image = 2131362423;
        public static final int umeng_socialize_progress = 2131362386;
        public static final int umeng_socialize_second_area = 2131362403;
        public static final int umeng_socialize_second_area_title = 2131362402;
        public static final int umeng_socialize_share_at = 2131362417;
        public static final int umeng_socialize_share_bottom_area = 2131362412;
        public static final int umeng_socialize_share_edittext = 2131362421;
        public static final int umeng_socialize_share_info = 2131362377;
        public static final int umeng_socialize_share_location = 2131362414;
        public static final int umeng_socialize_share_previewImg = 2131362418;
        public static final int umeng_socialize_share_previewImg_progressbar = 2131362420;
        public static final int umeng_socialize_share_previewImg_remove = 2131362419;
        public static final int umeng_socialize_share_root = 2131362410;
        public static final int umeng_socialize_share_titlebar = 2131362411;
        public static final int umeng_socialize_share_word_num = 2131362422;
        public static final int umeng_socialize_shareboard_image = 2131362424;
        public static final int umeng_socialize_shareboard_pltform_name = 2131362425;
        public static final int umeng_socialize_spinner_img = 2131362426;
        public static final int umeng_socialize_spinner_txt = 2131362427;
        public static final int umeng_socialize_switcher = 2131362366;
        public static final int umeng_socialize_text_view = 2131362372;
        public static final int umeng_socialize_tipinfo = 2131362387;
        public static final int umeng_socialize_title = 2131362376;
        public static final int umeng_socialize_title_bar_leftBt = 2131362428;
        public static final int umeng_socialize_title_bar_middleTv = 2131362429;
        public static final int umeng_socialize_title_bar_middle_tab = 2131362430;
        public static final int umeng_socialize_title_bar_rightBt = 2131362433;
        public static final int umeng_socialize_title_bar_rightBt_progress = 2131362434;
        public static final int umeng_socialize_title_middle_left = 2131362431;
        public static final int umeng_socialize_title_middle_right = 2131362432;
        public static final int umeng_socialize_titlebar = 2131362405;
        public static final int umeng_xp_ScrollView = 2131362399;
        public static final int underline = 2131361843;
        public static final int undo_layout = 2131362263;
        public static final int undo_main_layout = 2131362264;
        public static final int undo_main_mask = 2131362267;
        public static final int update = 2131362083;
        public static final int update_btn = 2131362438;
        public static final int update_msg = 2131362084;
        public static final int update_msg1 = 2131362085;
        public static final int update_msg2 = 2131362086;
        public static final int updatecommentimg = 2131361884;
        public static final int upload_status = 2131362082;
        public static final int useIntorductionInfo = 2131361920;
        public static final int vPager = 2131361904;
        public static final int v_container = 2131362342;
        public static final int v_content_list = 2131362459;
        public static final int v_divider = 2131362457;
        public static final int v_divider_line = 2131362479;
        public static final int v_goto_pre_dir = 2131362456;
        public static final int v_guid_mask = 2131362239;
        public static final int v_reading_indicator = 2131361907;
        public static final int v_shelf_book1 = 2131362328;
        public static final int v_shelf_book2 = 2131362329;
        public static final int v_shelf_book3 = 2131362330;
        public static final int vcv_img_fullscreen = 2131362442;
        public static final int vcv_img_play = 2131362440;
        public static final int vcv_seekbar = 2131362444;
        public static final int vcv_txt_elapsed = 2131362441;
        public static final int vcv_txt_total = 2131362443;
        public static final int version = 2131362302;
        public static final int videoview = 2131361975;
        public static final int view = 2131362355;
        public static final int view_get_order_ok = 2131361804;
        public static final int view_line = 2131361946;
        public static final int view_line2 = 2131361949;
        public static final int volumeLayout = 2131361912;
        public static final int webView = 2131362408;
        public static final int web_view = 2131361847;
        public static final int web_view_id = 2131362445;
        public static final int webview = 2131361805;
        public static final int webview_progress = 2131362446;
        public static final int wgt_downloading_icon_view = 2131362447;
        public static final int wgt_downloading_progress = 2131362450;
        public static final int wgt_downloading_title_view = 2131362449;
        public static final int wgt_group_bg_view = 2131362471;
        public static final int wgt_group_gridview = 2131362477;
        public static final int wgt_group_layout = 2131362472;
        public static final int wgt_group_name_view = 2131362475;
        public static final int wgt_group_ok_view = 2131362476;
        public static final int wgt_group_select_view = 2131362474;
        public static final int wgt_group_title_layout = 2131362473;
        public static final int wifi_download = 2131362090;
        public static final int xlistview_footer_content = 2131362462;
        public static final int xlistview_footer_hint_textview = 2131362464;
        public static final int xlistview_footer_progressbar = 2131362463;
        public static final int xlistview_header_arrow = 2131362469;
        public static final int xlistview_header_content = 2131362465;
        public static final int xlistview_header_hint_textview = 2131362467;
        public static final int xlistview_header_progressbar = 2131362470;
        public static final int xlistview_header_text = 2131362466;
        public static final int xlistview_header_time = 2131362468;
        public static final int ygz_common_bottom_cancel = 2131362480;
        public static final int ygz_common_bottom_check = 2131362483;
        public static final int ygz_common_bottom_check_text = 2131362484;
        public static final int ygz_common_bottom_edit = 2131362482;
        public static final int ygz_common_bottom_sure = 2131362481;
        public static final int ygz_common_delete_title = 2131361956;
        public static final int ygz_common_move_listview = 2131362488;
        public static final int ygz_common_move_title = 2131362486;
    }

    /**
     * Drawable IDs, under prefix 0x7f02. Entries 0..424 follow the alphabetical order of the
     * declarations. Entries 425..433 break that run, so the last value, 2130837937, is entry 433.
     */
    public static final class Drawables {
        public static final int account_info_bg = 2130837504;
        public static final int account_info_bg_focus = 2130837505;
        public static final int anim_package_list_item = 2130837506;
        public static final int back_bg = 2130837507;
        /**
         * `battery0` (entry 4) is followed by `battery1`, then `battery10` (entry 6) before
         * `battery2`. Declaration and numbering sort names as text, so the digits do not give
         * numeric order.
         */
        public static final int battery0 = 2130837508;
        public static final int battery1 = 2130837509;
        public static final int battery10 = 2130837510;
        public static final int battery2 = 2130837511;
        public static final int battery3 = 2130837512;
        public static final int battery4 = 2130837513;
        public static final int battery5 = 2130837514;
        public static final int battery6 = 2130837515;
        public static final int battery7 = 2130837516;
        public static final int battery8 = 2130837517;
        public static final int battery9 = 2130837518;
        public static final int batterymeter = 2130837519;
        public static final int bg = 2130837520;
        public static final int bg_btn_reader_nor = 2130837521;
        public static final int bg_btn_reader_prs = 2130837522;
        public static final int bg_downloading_noti_progress = 2130837523;
        public static final int bg_read_popuwindow = 2130837524;
        public static final int bg_rv3_setting_more = 2130837525;
        public static final int biz_video_bar_bg = 2130837526;
        public static final int biz_video_list_play_icon_big = 2130837527;
        public static final int biz_video_pause = 2130837528;
        public static final int biz_video_play = 2130837529;
        public static final int book_shadow = 2130837530;
        public static final int book_shelf_book_select = 2130837531;
        public static final int book_shelf_book_unselect = 2130837532;
        public static final int bookinfo_brief_bg = 2130837533;
        public static final int bookinfo_commentreply_bg_shape = 2130837534;
        public static final int bookinfo_selected = 2130837535;
        public static final int bookinfo_unselected = 2130837536;
        public static final int bookintroduction_loadmore = 2130837537;
        public static final int bookshelf_title_icon = 2130837538;
        public static final int bottom_btn_background = 2130837539;
        public static final int btn_bg_disabled = 2130837540;
        public static final int btn_bookinfo_selector = 2130837541;
        public static final int btn_bookmark_delete = 2130837542;
        public static final int btn_color_selector = 2130837543;
        public static final int btn_dark_focus_bg = 2130837544;
        public static final int btn_dark_selector = 2130837545;
        public static final int btn_dark_unfocus_bg = 2130837546;
        public static final int btn_focus_bg = 2130837547;
        public static final int btn_night_mode_selector = 2130837548;
        public static final int btn_pause = 2130837549;
        public static final int btn_round_corner_selector = 2130837550;
        public static final int btn_switch_selector = 2130837551;
        public static final int btn_unfocus_bg = 2130837552;
        public static final int change_gift_off = 2130837553;
        public static final int change_gift_on = 2130837554;
        public static final int change_gift_selector = 2130837555;
        public static final int checkchapter_list_item_selector = 2130837556;
        public static final int checkchapterlist_bg_shape = 2130837557;
        public static final int classic_bottom_bg = 2130837558;
        public static final int classic_top_bg = 2130837559;
        public static final int classify_title_icon = 2130837560;
        /**
         * `color_gray` (2130837929, entry 425) does not sit near its alphabetical neighbour
         * `common_bg` (2130837561). This name and eight others take entries 425..433 after
         * `ygz_common_dialog_button_bg_selector` (entry 424): `color_translate`, `gray_8e9`,
         * `orange_font`, the two `rv411_edit_dialog_cancel_*_bg` names, `text_second_bg`,
         * `txt_gray` and `white`. Never work out an ID from a neighbouring name.
         */
        public static final int color_gray = 2130837929;
        public static final int color_translate = 2130837930;
        public static final int common_bg = 2130837561;
        public static final int common_close = 2130837562;
        public static final int common_line = 2130837563;
        public static final int common_option_menu_exit_selector = 2130837564;
        public static final int common_option_menu_refresh_selector = 2130837565;
        public static final int common_option_menu_setting_selector = 2130837566;
        public static final int common_patch_bg = 2130837567;
        public static final int common_text_dialog = 2130837568;
        public static final int common_tv_dialog = 2130837569;
        public static final int common_wane_dialog = 2130837570;
        public static final int competitive_title_icon = 2130837571;
        public static final int context_menu_btn_selector = 2130837572;
        public static final int context_txt_selector = 2130837573;
        public static final int custom_indicator_dark_selector = 2130837574;
        public static final int custom_indicator_tab = 2130837575;
        public static final int default_book_bg_small = 2130837576;
        public static final int default_flip = 2130837577;
        public static final int default_ptr_flip = 2130837578;
        public static final int default_ptr_rotate = 2130837579;
        public static final int defaults = 2130837580;
        public static final int dialog_cancel_bg = 2130837581;
        public static final int dialog_ok_bg = 2130837582;
        public static final int dialog_remove_bg = 2130837583;
        public static final int download_progress_back = 2130837584;
        public static final int drawable_download = 2130837585;
        public static final int drawable_progress = 2130837586;
        public static final int earn_corner_mark = 2130837587;
        public static final int earn_data_empty_view = 2130837588;
        public static final int earn_default_bg = 2130837589;
        public static final int earn_integral_list_notice_time_view = 2130837590;
        public static final int exit_icon_nor = 2130837591;
        public static final int exit_icon_press = 2130837592;
        public static final int fast_scroll_bar = 2130837593;
        public static final int filled_box = 2130837594;
        public static final int frame_tab_bg = 2130837595;
        public static final int fvl_control_normal = 2130837596;
        public static final int fvl_primary = 2130837597;
        public static final int fvl_progress = 2130837598;
        public static final int fvl_secondary = 2130837599;
        public static final int fvl_track = 2130837600;
        public static final int get_integral_off = 2130837601;
        public static final int get_integral_on = 2130837602;
        public static final int get_integral_selector = 2130837603;
        /**
         * `Drawables.gray_8e9` (2130837931) and `Colors.gray_8e9` (2131296275) are distinct IDs of
         * different types.
         */
        public static final int gray_8e9 = 2130837931;
        public static final int guide1 = 2130837604;
        public static final int guide_1_bg = 2130837605;
        public static final int ic_media_fullscreen_shrink = 2130837606;
        public static final int ic_media_fullscreen_stretch = 2130837607;
        public static final int ic_pulltorefresh_arrow = 2130837608;
        public static final int icon_ad_close = 2130837609;
        public static final int icon_bookshelf_set_up = 2130837610;
        public static final int icon_chapter_point = 2130837611;
        public static final int icon_dir_current_flag = 2130837612;
        public static final int icon_download_manager = 2130837613;
        public static final int icon_enter_arrow = 2130837614;
        public static final int icon_exit = 2130837615;
        public static final int icon_float_menu_book_store_nor = 2130837616;
        public static final int icon_float_menu_book_store_prs = 2130837617;
        public static final int icon_float_menu_import_book_nor = 2130837618;
        public static final int icon_float_menu_import_book_prs = 2130837619;
        public static final int icon_float_menu_manager_book_nor = 2130837620;
        public static final int icon_float_menu_manager_book_prs = 2130837621;
        public static final int icon_guid_reader_version = 2130837622;
        public static final int icon_home_prs = 2130837623;
        public static final int icon_item_bookmark = 2130837624;
        public static final int icon_item_bright = 2130837625;
        public static final int icon_item_cache_download = 2130837626;
        public static final int icon_item_directory = 2130837627;
        public static final int icon_item_font = 2130837628;
        public static final int icon_item_horizontal_screen = 2130837629;
        public static final int icon_item_mode = 2130837630;
        public static final int icon_item_progress = 2130837631;
        public static final int icon_item_scroll = 2130837632;
        public static final int icon_item_vertical_screen = 2130837633;
        public static final int icon_location_error = 2130837634;
        public static final int icon_location_img = 2130837635;
        public static final int icon_location_loading = 2130837636;
        public static final int icon_markes = 2130837637;
        public static final int icon_near_bookdetail_close = 2130837638;
        public static final int icon_net_error = 2130837639;
        public static final int icon_read_down_nor = 2130837640;
        public static final int icon_read_down_prs = 2130837641;
        public static final int icon_read_mark_nor = 2130837642;
        public static final int icon_read_mark_prs = 2130837643;
        public static final int icon_return = 2130837644;
        public static final int icon_rv3_read_more_open_nor = 2130837645;
        public static final int icon_rv3_read_more_open_prs = 2130837646;
        public static final int icon_shelf_manager_float_menu = 2130837647;
        public static final int icon_showmodle_day = 2130837648;
        public static final int icon_showmodle_night = 2130837649;
        public static final int icon_undo_default_left = 2130837650;
        public static final int icon_undo_pressed_left = 2130837651;
        public static final int icon_user_distance = 2130837652;
        public static final int icon_user_female = 2130837653;
        public static final int icon_version_update = 2130837654;
        public static final int icon_volume = 2130837655;
        public static final int import_book_check_default = 2130837656;
        public static final int import_book_check_press = 2130837657;
        public static final int import_book_check_selector = 2130837658;
        public static final int indicator_arrow = 2130837659;
        public static final int indicator_bg_bottom = 2130837660;
        public static final int indicator_bg_top = 2130837661;
        public static final int indicator_bottom_line = 2130837662;
        public static final int info_bg = 2130837663;
        public static final int iv_yinying3 = 2130837664;
        public static final int jump = 2130837665;
        public static final int library_arrow = 2130837666;
        public static final int library_item_selected = 2130837667;
        public static final int library_top_bg = 2130837668;
        public static final int linear_shelf_bg = 2130837669;
        /**
         * `load2`..`load8` are entries 166..172, contiguous because the names sort in order.
         */
        public static final int load2 = 2130837670;
        public static final int load3 = 2130837671;
        public static final int load4 = 2130837672;
        public static final int load5 = 2130837673;
        public static final int load6 = 2130837674;
        public static final int load7 = 2130837675;
        public static final int load8 = 2130837676;
        public static final int loading_01 = 2130837677;
        public static final int loading_02 = 2130837678;
        public static final int loading_03 = 2130837679;
        public static final int loading_04 = 2130837680;
        public static final int loading_05 = 2130837681;
        public static final int loading_06 = 2130837682;
        public static final int local_item_focus = 2130837683;
        public static final int local_item_selector = 2130837684;
        public static final int logo_binner = 2130837685;
        public static final int logo_chunyue = 2130837686;
        public static final int logo_notify = 2130837687;
        public static final int more_view_bg = 2130837688;
        public static final int my_integral_off = 2130837689;
        public static final int my_integral_on = 2130837690;
        public static final int my_integral_selector = 2130837691;
        public static final int my_title_icon = 2130837692;
        public static final int near_detail_btn_shape = 2130837693;
        public static final int near_read_btn_shape = 2130837694;
        public static final int nearby_icon = 2130837695;
        public static final int nearby_led_advtisement_view = 2130837696;
        public static final int new_msg_tip = 2130837697;
        public static final int no_network = 2130837698;
        /**
         * `Drawables.orange_font` (2130837932) is not `Colors.orange_font` (2131296285), despite
         * the shared name.
         */
        public static final int orange_font = 2130837932;
        public static final int package1 = 2130837699;
        public static final int package2 = 2130837700;
        public static final int package3 = 2130837701;
        public static final int package4 = 2130837702;
        public static final int package5 = 2130837703;
        public static final int package6 = 2130837704;
        public static final int package7 = 2130837705;
        public static final int package8 = 2130837706;
        public static final int precise_item_selector = 2130837707;
        public static final int progress_bg = 2130837708;
        public static final int progress_light = 2130837709;
        public static final int pull_to_refresh_header_background = 2130837710;
        public static final int push = 2130837711;
        public static final int radiobutton_xml = 2130837712;
        public static final int ranks_title_icon = 2130837713;
        public static final int read_bg_earthyellow = 2130837714;
        public static final int read_bg_earthyellow_selected = 2130837715;
        public static final int read_bg_lightgreen = 2130837716;
        public static final int read_bg_lightgreen_selected = 2130837717;
        public static final int read_bg_pink = 2130837718;
        public static final int read_bg_pink_selected = 2130837719;
        public static final int read_bg_white = 2130837720;
        public static final int read_bg_white_selected = 2130837721;
        public static final int read_bg_yellow = 2130837722;
        public static final int read_bg_yellow_selected = 2130837723;
        public static final int read_btn_color_selector = 2130837724;
        public static final int read_btn_selector = 2130837725;
        public static final int read_classic_horizontal_bg = 2130837726;
        public static final int read_guide = 2130837727;
        public static final int read_menu_btn_select = 2130837728;
        public static final int read_menu_btn_unselect = 2130837729;
        public static final int read_menu_seekbar_style = 2130837730;
        public static final int read_model_ball = 2130837731;
        public static final int read_setting_seekbar_style = 2130837732;
        public static final int read_switch_close = 2130837733;
        public static final int read_switch_open = 2130837734;
        public static final int reader_dialog_setting_bg = 2130837735;
        public static final int reader_dialog_setting_btn = 2130837736;
        public static final int reader_dialog_setting_btn_bg = 2130837737;
        public static final int reader_dialog_setting_btn_transparent = 2130837738;
        public static final int reader_dialog_setting_line = 2130837739;
        public static final int refersh_icon_nor = 2130837740;
        public static final int refersh_icon_press = 2130837741;
        public static final int return_bg = 2130837742;
        public static final int return_bg_gray = 2130837743;
        public static final int right = 2130837744;
        public static final int rv3_btn_book_store_selector = 2130837745;
        public static final int rv3_btn_import_book_selector = 2130837746;
        public static final int rv3_btn_read_down_selector = 2130837747;
        public static final int rv3_btn_read_mark_selector = 2130837748;
        public static final int rv3_btn_shelf_manager_selector = 2130837749;
        public static final int rv3_common_selector = 2130837750;
        public static final int rv3_icon_gotoback_default = 2130837751;
        public static final int rv3_icon_gotoback_pressed = 2130837752;
        public static final int rv3_icon_gotoback_selector = 2130837753;
        public static final int rv3_icon_read_item_dir_default = 2130837754;
        public static final int rv3_icon_read_item_dir_pressed = 2130837755;
        public static final int rv3_icon_read_item_progress_default = 2130837756;
        public static final int rv3_icon_read_item_progress_pressed = 2130837757;
        public static final int rv3_icon_read_item_settings_default = 2130837758;
        public static final int rv3_icon_read_item_settings_pressed = 2130837759;
        public static final int rv3_icon_read_item_style_default = 2130837760;
        public static final int rv3_icon_read_item_style_pressed = 2130837761;
        public static final int rv3_import_item_icon_dir = 2130837762;
        public static final int rv3_import_item_icon_file = 2130837763;
        public static final int rv3_left_radiobutton_selector = 2130837764;
        public static final int rv3_menu_seek_btn = 2130837765;
        public static final int rv3_read_menu_item_dir_selector = 2130837766;
        public static final int rv3_read_menu_item_progress_selector = 2130837767;
        public static final int rv3_read_menu_item_settings_selector = 2130837768;
        public static final int rv3_read_menu_item_style_selector = 2130837769;
        public static final int rv3_read_top_add_bookmark = 2130837770;
        public static final int rv3_read_top_add_bookmark_down = 2130837771;
        public static final int rv3_read_top_add_bookmark_tip = 2130837772;
        public static final int rv3_read_top_add_bookmark_up = 2130837773;
        public static final int rv3_read_top_pulldown_bg = 2130837774;
        public static final int rv3_read_top_pulldown_text_tip = 2130837775;
        public static final int rv411_book_category_cursor = 2130837776;
        public static final int rv411_edit_dialog_cancel_bg = 2130837777;
        public static final int rv411_edit_dialog_cancel_default_bg = 2130837933;
        public static final int rv411_edit_dialog_cancel_pressed_bg = 2130837934;
        public static final int search_nagv_top_bg = 2130837778;
        public static final int select_bg_bth_reader = 2130837779;
        public static final int select_icon_undo = 2130837780;
        public static final int selector_bg_book_item = 2130837781;
        public static final int selector_btn_home = 2130837782;
        public static final int setting_icon_nor = 2130837783;
        public static final int setting_icon_press = 2130837784;
        public static final int shadow_bottom = 2130837785;
        public static final int shadow_left = 2130837786;
        public static final int shadow_right = 2130837787;
        public static final int shelf_book_checkbox_selector = 2130837788;
        public static final int shelf_book_update_tip = 2130837789;
        public static final int shelf_delete = 2130837790;
        public static final int shelf_delete_selector = 2130837791;
        public static final int shelf_detail = 2130837792;
        public static final int shelf_download = 2130837793;
        public static final int shelf_empty_group_bg = 2130837794;
        public static final int shelf_gift_guide_tip_icon = 2130837795;
        public static final int shelf_menu_delete_select = 2130837796;
        public static final int shelf_menu_delete_unselect = 2130837797;
        public static final int shelf_menu_move_select = 2130837798;
        public static final int shelf_menu_move_unselect = 2130837799;
        public static final int shelf_more_divider_line = 2130837800;
        public static final int shelf_more_icon = 2130837801;
        public static final int shelf_move_selector = 2130837802;
        public static final int shelf_remove = 2130837803;
        public static final int shelf_search_icon = 2130837804;
        public static final int shelf_sound_icon = 2130837805;
        public static final int sms_charge_radio_checked = 2130837806;
        public static final int sms_charge_radio_unchecked = 2130837807;
        public static final int social_share_circle_selector = 2130837808;
        public static final int social_share_qqzone_selector = 2130837809;
        public static final int social_share_sina_selector = 2130837810;
        public static final int tab_icon_bookshelf_nor = 2130837811;
        public static final int tab_icon_bookshelf_press = 2130837812;
        public static final int tab_icon_classify_nor = 2130837813;
        public static final int tab_icon_classify_press = 2130837814;
        public static final int tab_icon_competitive_nor = 2130837815;
        public static final int tab_icon_competitive_press = 2130837816;
        public static final int tab_icon_my_nor = 2130837817;
        public static final int tab_icon_my_press = 2130837818;
        public static final int tab_icon_rankings_nor = 2130837819;
        public static final int tab_icon_rankings_press = 2130837820;
        public static final int tab_indicator_boutique_selector = 2130837821;
        public static final int tab_indicator_classify_selector = 2130837822;
        public static final int tab_indicator_myself_selector = 2130837823;
        public static final int tab_indicator_ranking_selector = 2130837824;
        public static final int tab_indicator_shelf_selector = 2130837825;
        public static final int tab_new = 2130837826;
        public static final int tabshape = 2130837827;
        public static final int tabshape_down = 2130837828;
        public static final int text_second_bg = 2130837935;
        public static final int title_bg = 2130837829;
        public static final int txt_gray = 2130837936;
        public static final int umeng_big_share_circle_off = 2130837830;
        public static final int umeng_big_share_circle_on = 2130837831;
        public static final int umeng_big_share_qzone_off = 2130837832;
        public static final int umeng_big_share_qzone_on = 2130837833;
        public static final int umeng_big_share_sina_off = 2130837834;
        public static final int umeng_big_share_sina_on = 2130837835;
        public static final int umeng_socialize_action_back = 2130837836;
        public static final int umeng_socialize_action_back_normal = 2130837837;
        public static final int umeng_socialize_action_back_selected = 2130837838;
        public static final int umeng_socialize_at_button = 2130837839;
        public static final int umeng_socialize_at_normal = 2130837840;
        public static final int umeng_socialize_at_selected = 2130837841;
        public static final int umeng_socialize_bind_bg = 2130837842;
        public static final int umeng_socialize_button_blue = 2130837843;
        public static final int umeng_socialize_button_grey = 2130837844;
        public static final int umeng_socialize_button_grey_blue = 2130837845;
        public static final int umeng_socialize_button_login = 2130837846;
        public static final int umeng_socialize_button_login_normal = 2130837847;
        public static final int umeng_socialize_button_login_pressed = 2130837848;
        public static final int umeng_socialize_button_red = 2130837849;
        public static final int umeng_socialize_button_red_blue = 2130837850;
        public static final int umeng_socialize_button_white = 2130837851;
        public static final int umeng_socialize_button_white_blue = 2130837852;
        public static final int umeng_socialize_default_avatar = 2130837853;
        public static final int umeng_socialize_douban_off = 2130837854;
        public static final int umeng_socialize_douban_on = 2130837855;
        public static final int umeng_socialize_facebook = 2130837856;
        public static final int umeng_socialize_fetch_image = 2130837857;
        public static final int umeng_socialize_follow_check = 2130837858;
        public static final int umeng_socialize_follow_off = 2130837859;
        public static final int umeng_socialize_follow_on = 2130837860;
        public static final int umeng_socialize_google = 2130837861;
        public static final int umeng_socialize_light_bar_bg = 2130837862;
        public static final int umeng_socialize_light_bar_bg_pad = 2130837863;
        public static final int umeng_socialize_location_ic = 2130837864;
        public static final int umeng_socialize_location_off = 2130837865;
        public static final int umeng_socialize_location_on = 2130837866;
        public static final int umeng_socialize_nav_bar_bg = 2130837867;
        public static final int umeng_socialize_nav_bar_bg_pad = 2130837868;
        public static final int umeng_socialize_oauth_check = 2130837869;
        public static final int umeng_socialize_oauth_check_off = 2130837870;
        public static final int umeng_socialize_oauth_check_on = 2130837871;
        public static final int umeng_socialize_qq_off = 2130837872;
        public static final int umeng_socialize_qq_on = 2130837873;
        public static final int umeng_socialize_qzone_off = 2130837874;
        public static final int umeng_socialize_qzone_on = 2130837875;
        public static final int umeng_socialize_refersh = 2130837876;
        public static final int umeng_socialize_renren_off = 2130837877;
        public static final int umeng_socialize_renren_on = 2130837878;
        public static final int umeng_socialize_search_icon = 2130837879;
        public static final int umeng_socialize_shape_solid_black = 2130837880;
        public static final int umeng_socialize_shape_solid_grey = 2130837881;
        public static final int umeng_socialize_share_music = 2130837882;
        public static final int umeng_socialize_share_pic = 2130837883;
        public static final int umeng_socialize_share_to_button = 2130837884;
        public static final int umeng_socialize_share_transparent_corner = 2130837885;
        public static final int umeng_socialize_share_video = 2130837886;
        public static final int umeng_socialize_shareboard_item_background = 2130837887;
        public static final int umeng_socialize_sidebar_normal = 2130837888;
        public static final int umeng_socialize_sidebar_selected = 2130837889;
        public static final int umeng_socialize_sidebar_selector = 2130837890;
        public static final int umeng_socialize_sina_off = 2130837891;
        public static final int umeng_socialize_sina_on = 2130837892;
        public static final int umeng_socialize_title_back_bt = 2130837893;
        public static final int umeng_socialize_title_back_bt_normal = 2130837894;
        public static final int umeng_socialize_title_back_bt_selected = 2130837895;
        public static final int umeng_socialize_title_right_bt = 2130837896;
        public static final int umeng_socialize_title_right_bt_normal = 2130837897;
        public static final int umeng_socialize_title_right_bt_selected = 2130837898;
        public static final int umeng_socialize_title_tab_button_left = 2130837899;
        public static final int umeng_socialize_title_tab_button_right = 2130837900;
        public static final int umeng_socialize_title_tab_left_normal = 2130837901;
        public static final int umeng_socialize_title_tab_left_pressed = 2130837902;
        public static final int umeng_socialize_title_tab_right_normal = 2130837903;
        public static final int umeng_socialize_title_tab_right_pressed = 2130837904;
        public static final int umeng_socialize_twitter = 2130837905;
        public static final int umeng_socialize_tx_off = 2130837906;
        public static final int umeng_socialize_tx_on = 2130837907;
        public static final int umeng_socialize_wechat = 2130837908;
        public static final int umeng_socialize_wechat_gray = 2130837909;
        public static final int umeng_socialize_window_shadow_pad = 2130837910;
        public static final int umeng_socialize_wxcircle = 2130837911;
        public static final int umeng_socialize_wxcircle_gray = 2130837912;
        public static final int umeng_socialize_x_button = 2130837913;
        public static final int volume_check = 2130837914;
        public static final int volume_uncheck = 2130837915;
        public static final int webview_prog_bg = 2130837916;
        public static final int webview_prog_none = 2130837917;
        public static final int webview_progress = 2130837918;
        /**
         * `Drawables.white` (2130837937) and `Colors.white` (2131296322) are different resources.
         * A color lookup needs the one from `Colors`.
         */
        public static final int white = 2130837937;
        public static final int xlistview_arrow = 2130837919;
        public static final int ygz220_group_delete_select = 2130837920;
        public static final int ygz220_group_delete_unselect = 2130837921;
        public static final int ygz220_group_editext_delete_selector = 2130837922;
        public static final int ygz_center_toast_background = 2130837923;
        public static final int ygz_check_box_selector = 2130837924;
        public static final int ygz_checkbox_background_selector = 2130837925;
        public static final int ygz_common_bottom_check_select = 2130837926;
        public static final int ygz_common_bottom_check_unselect = 2130837927;
        public static final int ygz_common_dialog_button_bg_selector = 2130837928;
    }

    /**
     * Dimension IDs, under prefix 0x7f06. `common_text_size_content` (2131099648) is entry 0 even
     * though `activity_horizontal_margin` is declared first and is entry 3. The 58 values run
     * without gaps up to 2131099705.
     */
    public static final class Dimens {
        public static final int activity_horizontal_margin = 2131099651;
        public static final int activity_vertical_margin = 2131099652;
        public static final int alphabet_size = 2131099653;
        public static final int common_option_menu_height = 2131099654;
        /**
         * This is entry 0 of the dimension block even though `activity_horizontal_margin` is
         * declared above it.
         */
        public static final int common_text_size_content = 2131099648;
        public static final int common_text_size_title = 2131099649;
        public static final int common_text_size_when = 2131099650;
        public static final int default_circle_indicator_radius = 2131099655;
        public static final int default_circle_indicator_stroke_width = 2131099656;
        public static final int default_line_indicator_gap_width = 2131099657;
        public static final int default_line_indicator_line_width = 2131099658;
        public static final int default_line_indicator_stroke_width = 2131099659;
        public static final int default_title_indicator_clip_padding = 2131099660;
        public static final int default_title_indicator_footer_indicator_height = 2131099661;
        public static final int default_title_indicator_footer_indicator_underline_padding = 2131099662;
        public static final int default_title_indicator_footer_line_height = 2131099663;
        public static final int default_title_indicator_footer_padding = 2131099664;
        public static final int default_title_indicator_text_size = 2131099665;
        public static final int default_title_indicator_title_padding = 2131099666;
        public static final int default_title_indicator_top_padding = 2131099667;
        public static final int header_footer_left_right_padding = 2131099668;
        public static final int header_footer_top_bottom_padding = 2131099669;
        public static final int indicator_corner_radius = 2131099670;
        public static final int indicator_internal_padding = 2131099671;
        public static final int indicator_right_padding = 2131099672;
        /**
         * This dimension (2131099673) is a separate resource from `Attrs.headerHeight`
         * (2130772092) and from `Styleable.pull_scroll_view_headerHeight`, which is only the index
         * 1.
         */
        public static final int pull_scroll_view_headerHeight = 2131099673;
        public static final int pull_scroll_view_headerVisibleHeight = 2131099674;
        public static final int read_head_textsize = 2131099675;
        public static final int read_line_spacing = 2131099676;
        public static final int read_margin_height = 2131099677;
        public static final int read_margin_width = 2131099678;
        public static final int read_para_textsize = 2131099679;
        public static final int read_subFont_land = 2131099680;
        public static final int read_subForward_land = 2131099681;
        public static final int read_subModel_land = 2131099682;
        public static final int read_sub_head_textsize = 2131099683;
        public static final int read_subview_width = 2131099684;
        public static final int read_title_height = 2131099685;
        public static final int reader_mark_right_margin = 2131099686;
        public static final int rv3_read_more_width = 2131099687;
        public static final int rv3_shelf_manager_more_width = 2131099688;
        public static final int search_hotward_padding_bottom = 2131099689;
        public static final int search_hotward_padding_left = 2131099690;
        public static final int search_hotward_padding_right = 2131099691;
        public static final int search_hotward_padding_top = 2131099692;
        public static final int search_hotward_textsize = 2131099693;
        public static final int search_hotword_linespacing = 2131099694;
        public static final int search_layout_margin = 2131099695;
        public static final int sina_dialog_bottom_margin = 2131099696;
        public static final int sina_dialog_btn_close_right_margin = 2131099697;
        public static final int sina_dialog_btn_close_top_margin = 2131099698;
        public static final int sina_dialog_left_margin = 2131099699;
        public static final int sina_dialog_right_margin = 2131099700;
        public static final int sina_dialog_title_height = 2131099701;
        public static final int sina_dialog_title_logo_left_margin = 2131099702;
        public static final int sina_dialog_top_margin = 2131099703;
        public static final int umeng_socialize_pad_window_height = 2131099704;
        public static final int umeng_socialize_pad_window_width = 2131099705;
    }

    /**
     * Color IDs, under prefix 0x7f09. There are 84 entries from `black` 2131296256 (entry 0) to
     * 2131296339 (entry 83). `yellow` at entry 67 ends the alphabetical run and the entries above
     * it break that run.
     */
    public static final class Colors {
        /**
         * `black` is entry 0 of the color block (0x7f090000).
         */
        public static final int black = 2131296256;
        public static final int common_bottom_font_color = 2131296257;
        public static final int common_text_color_when = 2131296258;
        public static final int default_circle_indicator_fill_color = 2131296259;
        public static final int default_circle_indicator_page_color = 2131296260;
        public static final int default_circle_indicator_stroke_color = 2131296261;
        public static final int default_line_indicator_selected_color = 2131296262;
        public static final int default_line_indicator_unselected_color = 2131296263;
        public static final int default_title_indicator_footer_color = 2131296264;
        public static final int default_title_indicator_selected_color = 2131296265;
        public static final int default_title_indicator_text_color = 2131296266;
        public static final int default_underline_indicator_selected_color = 2131296267;
        /**
         * `detail_textcolor` is 2131296324, entry 68, after `yellow` at entry 67. From here on,
         * several names declared in alphabetical order carry entries 68..83 and so break the
         * alphabetical run. The other out-of-run names are `import_any_book_color`,
         * `integral_font_color`, `near_item_color`, `radiobutton_color`, the two `rv3_*` colors,
         * `selector_read_menu_txt_color`, `system_setting_font_select`, `tab_indx_text`,
         * `txt_color`, the two `vpi__*_theme` names and the last three.
         */
        public static final int detail_textcolor = 2131296324;
        public static final int each_item_back_color = 2131296268;
        public static final int each_item_chaptername_color = 2131296269;
        public static final int earn_undownload_color = 2131296270;
        public static final int flash_background = 2131296271;
        public static final int gray_4e4e = 2131296272;
        public static final int gray_7777 = 2131296273;
        public static final int gray_888888 = 2131296274;
        public static final int gray_8e9 = 2131296275;
        public static final int gray_9e = 2131296276;
        public static final int gray_cc = 2131296277;
        public static final int gray_d9 = 2131296278;
        public static final int grey = 2131296279;
        public static final int import_any_book_color = 2131296325;
        public static final int integral_font_color = 2131296326;
        public static final int jsdown_text_title_color = 2131296280;
        public static final int light_gray = 2131296281;
        public static final int listview_divider = 2131296282;
        public static final int mfszs = 2131296283;
        public static final int near_item_color = 2131296327;
        public static final int notification_font_color = 2131296284;
        public static final int orange_font = 2131296285;
        public static final int press_background = 2131296286;
        public static final int radiobutton_color = 2131296328;
        public static final int read_night_mode_color = 2131296287;
        public static final int read_title_bg = 2131296288;
        public static final int red_f6 = 2131296289;
        public static final int rv3_common_bg_color = 2131296290;
        public static final int rv3_common_text_color = 2131296291;
        public static final int rv3_radiobutton_color = 2131296329;
        public static final int rv3_shelf_common_text_color = 2131296330;
        public static final int rv411_note_edit_font_color = 2131296292;
        public static final int selector_read_menu_txt_color = 2131296331;
        public static final int shelf_bottom_default_color = 2131296293;
        public static final int shelf_bottom_del_color = 2131296294;
        public static final int shelfcolor = 2131296295;
        public static final int system_setting_font_select = 2131296332;
        public static final int tab_indx_text = 2131296333;
        public static final int tab_tv_nor = 2131296296;
        public static final int tab_tv_pre = 2131296297;
        public static final int text_bg = 2131296298;
        public static final int title_color = 2131296299;
        public static final int transparent = 2131296300;
        public static final int txt_color = 2131296334;
        public static final int umeng_socialize_color_group = 2131296301;
        public static final int umeng_socialize_comments_bg = 2131296302;
        public static final int umeng_socialize_divider = 2131296303;
        public static final int umeng_socialize_edit_bg = 2131296304;
        public static final int umeng_socialize_grid_divider_line = 2131296305;
        public static final int umeng_socialize_list_item_bgcolor = 2131296306;
        public static final int umeng_socialize_list_item_textcolor = 2131296307;
        public static final int umeng_socialize_text_friends_list = 2131296308;
        public static final int umeng_socialize_text_share_content = 2131296309;
        public static final int umeng_socialize_text_time = 2131296310;
        public static final int umeng_socialize_text_title = 2131296311;
        public static final int umeng_socialize_text_ucenter = 2131296312;
        public static final int umeng_socialize_ucenter_bg = 2131296313;
        public static final int vpi__background_holo_dark = 2131296314;
        public static final int vpi__background_holo_light = 2131296315;
        public static final int vpi__bright_foreground_disabled_holo_dark = 2131296316;
        public static final int vpi__bright_foreground_disabled_holo_light = 2131296317;
        public static final int vpi__bright_foreground_holo_dark = 2131296318;
        public static final int vpi__bright_foreground_holo_light = 2131296319;
        public static final int vpi__bright_foreground_inverse_holo_dark = 2131296320;
        public static final int vpi__bright_foreground_inverse_holo_light = 2131296321;
        public static final int vpi__dark_theme = 2131296335;
        public static final int vpi__light_theme = 2131296336;
        /**
         * `Colors.white` is entry 66 (2131296322), inside the alphabetical run.
         */
        public static final int white = 2131296322;
        public static final int yellow = 2131296323;
        /**
         * 2131296337 is entry 81. It is one of the last three entries, which sit after
         * `vpi__light_theme` (entry 80).
         */
        public static final int ygz_common_dialog_button_color = 2131296337;
        public static final int ygz_common_dialog_deltext_color = 2131296338;
        public static final int ygz_common_dialog_text_color = 2131296339;
    }

    /**
     * Boolean IDs, under prefix 0x7f08. The five values 2131230720..2131230724 are entries 0..4.
     */
    public static final class Bools {
        /**
         * `default_circle_indicator_centered` is entry 0 of the boolean block (0x7f080000).
         */
        public static final int default_circle_indicator_centered = 2131230720;
        public static final int default_circle_indicator_snap = 2131230721;
        public static final int default_line_indicator_centered = 2131230722;
        public static final int default_title_indicator_selected_bold = 2131230723;
        public static final int default_underline_indicator_fades = 2131230724;
    }

    /**
     * Attribute IDs, under prefix 0x7f01. The 126 entries run without gaps from 2130771968 =
     * 0x7f010000 (`SwipeBackLayoutStyle`) to 2130772093 = 0x7f01007d (`headerVisibleHeight`).
     * Every 0x7f01 element of a `Styleable` array equals one of these. For example, `centered`
     * 2130771969 = 0x7f010001 and `gravity` 2130772065 = 0x7f010061.
     */
    public static final class Attrs {
        /**
         * This is entry 0 of the attribute block (0x7f010000). It is not in any `Styleable` array
         * here, so no index constant refers to it.
         */
        public static final int SwipeBackLayoutStyle = 2130771968;
        public static final int adverId = 2130772088;
        public static final int animationDuration = 2130771991;
        public static final int centered = 2130771969;
        public static final int clipPadding = 2130772067;
        /**
         * 2130771970 = 0x7f010002, the one gap between `centered` (0x7f010001) and `selectedColor`
         * (0x7f010003) in the arrays above. No array here includes it.
         */
        public static final int commont_text_length = 2130771970;
        public static final int count = 2130771983;
        public static final int edge_flag = 2130772036;
        public static final int edge_size = 2130772035;
        /**
         * 2130772066 = 0x7f010062, shared by `MyAbsSpinner` (index 0) and `Theme` (index 3).
         */
        public static final int entries = 2130772066;
        public static final int fadeDelay = 2130772080;
        public static final int fadeLength = 2130772081;
        public static final int fades = 2130772079;
        public static final int fillColor = 2130771978;
        public static final int footerColor = 2130772068;
        public static final int footerIndicatorHeight = 2130772071;
        public static final int footerIndicatorStyle = 2130772070;
        public static final int footerIndicatorUnderlinePadding = 2130772072;
        public static final int footerLineHeight = 2130772069;
        public static final int footerPadding = 2130772073;
        public static final int galleryStyle = 2130772063;
        public static final int gapWidth = 2130771990;
        /**
         * 2130772065 = 0x7f010061, shared by `MyGallery` (index 3) and `Theme` (index 2).
         */
        public static final int gravity = 2130772065;
        /**
         * `Attrs.header` (2130772091) is unrelated to `Ids.header` (2131362398). Both are named
         * header but belong to different resource types.
         */
        public static final int header = 2130772091;
        public static final int headerHeight = 2130772092;
        public static final int headerVisibleHeight = 2130772093;
        public static final int height = 2130771985;
        public static final int imgBackground = 2130771996;
        public static final int linePosition = 2130772074;
        public static final int lineWidth = 2130771989;
        public static final int loadNow = 2130772089;
        public static final int margin = 2130771986;
        public static final int max = 2130772023;
        public static final int normal_icon = 2130771987;
        public static final int pageColor = 2130771979;
        public static final int place_id = 2130772090;
        public static final int ptrAdapterViewBackground = 2130772015;
        public static final int ptrAnimationStyle = 2130772011;
        public static final int ptrDrawable = 2130772005;
        public static final int ptrDrawableBottom = 2130772017;
        public static final int ptrDrawableEnd = 2130772007;
        public static final int ptrDrawableStart = 2130772006;
        public static final int ptrDrawableTop = 2130772016;
        public static final int ptrHeaderBackground = 2130772000;
        public static final int ptrHeaderSubTextColor = 2130772002;
        public static final int ptrHeaderTextAppearance = 2130772009;
        public static final int ptrHeaderTextColor = 2130772001;
        public static final int ptrListViewExtrasEnabled = 2130772013;
        public static final int ptrMode = 2130772003;
        public static final int ptrOverScroll = 2130772008;
        public static final int ptrRefreshableViewBackground = 2130771999;
        public static final int ptrRotateDrawableWhilePulling = 2130772014;
        public static final int ptrScrollingWhileRefreshingEnabled = 2130772012;
        public static final int ptrShowIndicator = 2130772004;
        public static final int ptrSubHeaderTextAppearance = 2130772010;
        public static final int radius = 2130771980;
        /**
         * 2130772078 = 0x7f01006e, the lone element of `TopRankBookItem`.
         */
        public static final int rank = 2130772078;
        public static final int roundColor = 2130772018;
        public static final int roundProgressColor = 2130772019;
        public static final int roundWidth = 2130772020;
        public static final int selectedBold = 2130772075;
        /**
         * 2130771971 = 0x7f010003 appears in three `Styleable` arrays at different positions:
         * `LinePageIndicator` index 2, `TitlePageIndicator` index 3, `UnderlinePageIndicator`
         * index 1.
         */
        public static final int selectedColor = 2130771971;
        public static final int selected_icon = 2130771988;
        public static final int shadow_bottom = 2130772039;
        public static final int shadow_left = 2130772037;
        public static final int shadow_right = 2130772038;
        /**
         * 2130771972 = 0x7f010004, the smallest `ShaderImageView` ID, and so its index 0.
         */
        public static final int siArrowPosition = 2130771972;
        public static final int siBorderAlpha = 2130772029;
        public static final int siBorderColor = 2130772027;
        public static final int siBorderType = 2130771973;
        public static final int siBorderWidth = 2130772028;
        public static final int siForeground = 2130772030;
        public static final int siRadius = 2130772031;
        /**
         * 2130772033 = 0x7f010041, index 11 of `ShaderImageView`.
         */
        public static final int siShape = 2130772033;
        public static final int siSquare = 2130772026;
        public static final int siStrokeCap = 2130771974;
        public static final int siStrokeJoin = 2130771975;
        public static final int siStrokeMiter = 2130772034;
        public static final int siTriangleHeight = 2130772032;
        public static final int snap = 2130771981;
        public static final int spacing = 2130771992;
        public static final int spinnerStyle = 2130772064;
        public static final int strokeColor = 2130771982;
        public static final int strokeWidth = 2130771976;
        public static final int style = 2130772025;
        public static final int swipeActionLeft = 2130772048;
        public static final int swipeActionRight = 2130772049;
        public static final int swipeAnimationTime = 2130772041;
        public static final int swipeBackView = 2130772046;
        public static final int swipeCloseAllItemsWhenMoveList = 2130772044;
        public static final int swipeDrawableChecked = 2130772050;
        public static final int swipeDrawableUnchecked = 2130772051;
        public static final int swipeFrontView = 2130772045;
        public static final int swipeMode = 2130772047;
        public static final int swipeOffsetLeft = 2130772042;
        public static final int swipeOffsetRight = 2130772043;
        public static final int swipeOpenOnLongPress = 2130772040;
        public static final int textColor = 2130771994;
        public static final int textIsDisplayable = 2130772024;
        public static final int textPaddingLeft = 2130771997;
        public static final int textPaddingTop = 2130771998;
        public static final int textSize = 2130771995;
        public static final int tipBackground = 2130772058;
        public static final int tipDivider = 2130772062;
        public static final int tipDividerHeight = 2130772061;
        public static final int tipIndicate = 2130772059;
        public static final int tipIndicateHeight = 2130772060;
        public static final int tipPaddingBottom = 2130772053;
        public static final int tipPaddingLeft = 2130772054;
        public static final int tipPaddingRight = 2130772055;
        public static final int tipPaddingTop = 2130772052;
        public static final int tipTextColor = 2130772056;
        public static final int tipTextSize = 2130772057;
        public static final int titlePadding = 2130772076;
        public static final int topPadding = 2130772077;
        public static final int txtColor = 2130772021;
        public static final int txtSize = 2130772022;
        public static final int unselectedAlpha = 2130771993;
        public static final int unselectedColor = 2130771977;
        public static final int vpiCirclePageIndicatorStyle = 2130772082;
        public static final int vpiIconPageIndicatorStyle = 2130772083;
        public static final int vpiLinePageIndicatorStyle = 2130772084;
        public static final int vpiTabPageIndicatorStyle = 2130772086;
        public static final int vpiTitlePageIndicatorStyle = 2130772085;
        public static final int vpiUnderlinePageIndicatorStyle = 2130772087;
        public static final int width = 2130771984;
    }

    /**
     * Array IDs, under prefix 0x7f07. Only entry 0 exists: 2131165184 = 0x7f070000.
     */
    public static final class Arrays2 {
        /**
         * The only `Arrays2` value, entry 0 of its type.
         */
        public static final int email_array = 2131165184;
    }

    /**
     * Animation IDs, under prefix 0x7f04. The 40 values run from 2130968576 (entry 0) to
     * 2130968615 (entry 39).
     */
    public static final class Animations {
        /**
         * `anim_alpha_in` is entry 0 of the animation block (0x7f040000).
         */
        public static final int anim_alpha_in = 2130968576;
        public static final int anim_alpha_out = 2130968577;
        public static final int anim_enter = 2130968578;
        public static final int anim_location_loading = 2130968579;
        public static final int anim_myself = 2130968580;
        public static final int anim_night_mode_out = 2130968581;
        public static final int anim_read_setting_more_close = 2130968582;
        public static final int anim_read_setting_more_open = 2130968583;
        public static final int anim_shelf_float_menu_close = 2130968584;
        public static final int anim_shelf_float_menu_open = 2130968585;
        public static final int anim_zoom_in = 2130968586;
        public static final int anim_zoom_out = 2130968587;
        public static final int back_exit = 2130968588;
        public static final int commonloading = 2130968589;
        public static final int in_from_left = 2130968590;
        public static final int loading = 2130968591;
        public static final int out_from_left = 2130968592;
        public static final int progress_round = 2130968593;
        public static final int push_down_in = 2130968594;
        public static final int push_down_out = 2130968595;
        public static final int push_left_in = 2130968596;
        public static final int push_left_out = 2130968597;
        public static final int push_right_in = 2130968598;
        public static final int push_right_out = 2130968599;
        public static final int push_up_in = 2130968600;
        public static final int push_up_out = 2130968601;
        public static final int rv3_chapter_end_enter = 2130968602;
        public static final int rv3_chapter_end_exit = 2130968603;
        public static final int rv3_common_dialog_enter = 2130968604;
        public static final int rv3_common_dialog_exit = 2130968605;
        public static final int slide_in_from_bottom = 2130968606;
        public static final int slide_in_from_top = 2130968607;
        public static final int slide_out_to_bottom = 2130968608;
        public static final int slide_out_to_top = 2130968609;
        public static final int umeng_socialize_fade_in = 2130968610;
        public static final int umeng_socialize_fade_out = 2130968611;
        public static final int umeng_socialize_shareboard_animation_in = 2130968612;
        public static final int umeng_socialize_shareboard_animation_out = 2130968613;
        public static final int umeng_socialize_slide_in_from_bottom = 2130968614;
        public static final int umeng_socialize_slide_out_from_bottom = 2130968615;
    }
}
