/*
 * Holds the app's resource identifiers as public static int fields, with one nested holder class
 * per resource kind, from Anim through Xml. Nothing is computed here: callers read a field such as
 * AppResources.Strings.app_name and pass the int to whatever call takes it. Styleable is the
 * exception to the layout below, since its fields reuse Attr values and small indexes. Every other
 * class sits in its own rising value band, in the order listed, from Anim at 2130771996 up to Xml
 * at 2132148227, and no two bands overlap, so a value alone shows which class it came from. No
 * field is final, so every read happens at run time instead of being inlined as a constant.
 */
package com.calvara.app;

/** Resource identifiers used by the app, grouped by resource type. */
public final class AppResources {

    /**
     * Private and empty, so nothing outside this class can create an AppResources. The nested
     * classes are reached only through qualified static reads such as AppResources.Id.toolbar.
     * Each nested class below repeats this with its own private no-argument constructor, so no
     * holder object exists at run time and every field is read through its class name.
     */
    private AppResources() {
    }

    /**
     * Animation identifiers. Their values, 2130771996 and 2130771997, are the lowest in the file
     * and lie below the Attr band, which starts at 2130903128. Neither can be mistaken for an
     * identifier of any other kind listed here.
     */
    public static final class Anim {
        /**
         * fade_in and fade_out differ by exactly one. That adjacency is particular to this pair:
         * elsewhere in the file, neighbouring names often jump by tens or hundreds. Code must not
         * assume that one identifier equals another plus a fixed offset.
         */
        public static int fade_in = 2130771996;
        public static int fade_out = 2130771997;

        /**
         * This is the same private-constructor pattern as the outer class. All sixteen nested
         * holders, from Anim to Xml, declare one, so each is a plain container of static fields
         * and is never instantiated.
         */
        private Anim() {
        }
    }

    /**
     * Attribute identifiers, listed by name, with values rising from 2130903128 to 2130903984.
     * Seven of these values reappear as literal numbers inside the Styleable arrays: badgeStatus,
     * emptyIcon, emptyMessage, emptyTitle, noticeText, noticeType and sectionTitle. Those array
     * elements are separate literals, not references to these fields. Editing a value here
     * therefore leaves the matching Styleable element unchanged, and the two must be kept equal by
     * hand.
     */
    public static final class Attr {
        /**
         * This is the lowest attribute value. It is element 0 of both Styleable.SectionHeaderView
         * and Styleable.StatusBadgeView, so those two arrays hold this same attribute at the same
         * position. Each array still has its own index field for it.
         */
        public static int badgeStatus = 2130903128;
        /**
         * The step from badgeStatus (2130903128) to colorAccentText (2130903270) is 142, although
         * the two names sit next to each other. In this class the values follow name order but
         * leave gaps. A field's position in the list is not a value offset from the one before it.
         */
        public static int colorAccentText = 2130903270;
        /**
         * colorCard, colorCaution and colorCautionContainer hold 2130903273, 2130903274 and
         * 2130903275. This is one of the short gapless runs in the class; there is a gap of three
         * below it from colorAccentText.
         */
        public static int colorCard = 2130903273;
        public static int colorCaution = 2130903274;
        public static int colorCautionContainer = 2130903275;
        /**
         * colorEmergencySurface (2130903280) and Color.emergency_surface (2131034245) have related
         * names but different values in different classes. Passing one where the other is expected
         * looks up a different resource, because the number, not the name, is what reaches the
         * lookup.
         */
        public static int colorEmergencySurface = 2130903280;
        /**
         * colorHero, colorHeroAccent, colorLime and colorLine run from 2130903283 to 2130903286
         * without gaps. The similarly named Color.hero_background and Color.hero_accent carry
         * different values, 2131034251 and 2131034250. An attribute field and a colour field are
         * therefore never interchangeable, even where the names line up.
         */
        public static int colorHero = 2130903283;
        public static int colorHeroAccent = 2130903284;
        public static int colorLime = 2130903285;
        public static int colorLine = 2130903286;
        public static int colorOnCautionContainer = 2130903288;
        /**
         * colorOnHero through colorOnPanelVariant form a gapless run of five, from 2130903293 to
         * 2130903297, in name order. colorOnCautionContainer sits just before them at 2130903288,
         * five below colorOnHero.
         */
        public static int colorOnHero = 2130903293;
        public static int colorOnHeroVariant = 2130903294;
        public static int colorOnLime = 2130903295;
        public static int colorOnPanel = 2130903296;
        public static int colorOnPanelVariant = 2130903297;
        /**
         * colorOnSafeContainer (2130903303) is set apart from the other colorOn fields. It is six
         * above colorOnPanelVariant, and colorPanel follows at 2130903317, fourteen higher still,
         * because values track alphabetical position rather than grouping by meaning.
         */
        public static int colorOnSafeContainer = 2130903303;
        public static int colorPanel = 2130903317;
        /**
         * colorSafe and colorSafeContainer are adjacent, at 2130903326 and 2130903327.
         * Color.ss_safe and Color.ss_safe_container are also adjacent, at 2131034966 and
         * 2131034967, but lie in the colour band. The two pairs share only naming, not values.
         */
        public static int colorSafe = 2130903326;
        public static int colorSafeContainer = 2130903327;
        /**
         * contextChipStyle (2130903372) and pillChipStyle (2130903928) are 556 apart despite their
         * parallel names. The empty and notice attributes fall between them in name order, and
         * values rise with that order.
         */
        public static int contextChipStyle = 2130903372;
        /**
         * emptyIcon, emptyMessage and emptyTitle (2130903465 to 2130903467) are copied, in this
         * order, into Styleable.EmptyStateView at positions 0, 1 and 2. Id also declares fields
         * named emptyIcon, emptyMessage and emptyTitle, with values of 2131296582, 2131296584 and
         * 2131296587. Only the class qualifier decides which of the two is read.
         */
        public static int emptyIcon = 2130903465;
        public static int emptyMessage = 2130903466;
        public static int emptyTitle = 2130903467;
        /**
         * noticeText (2130903890) and noticeType (2130903891) become elements 0 and 1 of
         * Styleable.NoticeView. Id.noticeText has the unrelated value 2131296885, so the same name
         * under Attr and under Id gives two different identifiers.
         */
        public static int noticeText = 2130903890;
        public static int noticeType = 2130903891;
        /**
         * pillChipStyle, at 2130903928, falls between the notice pair and sectionTitle in both
         * name and value.
         */
        public static int pillChipStyle = 2130903928;
        /**
         * This is the highest attribute value, 856 above badgeStatus. It is element 1 of
         * Styleable.SectionHeaderView, next to badgeStatus at element 0, even though the two are
         * the farthest apart in this class. Id.sectionTitle is 2131297108, a separate identifier
         * that shares the name.
         */
        public static int sectionTitle = 2130903984;

        private Attr() {
        }
    }

    /**
     * Colour identifiers, from 2131034141 to 2131034967, listed in name order with rising values.
     * Several name families form gapless runs: avatar_, brand_, c_, hero_, k_, selector_ and ss_.
     * The jumps between families range from three to 671, so the gaps carry no meaning that code
     * can rely on.
     */
    public static final class Color {
        /**
         * avatar_1 to avatar_6 run from 2131034141 to 2131034146, so in this listing avatar_n
         * equals 2131034140 plus n for n from 1 to 6. For example, avatar_4 is 2131034140 + 4 =
         * 2131034144. This relation holds only as a fact of the values written here; no code ties
         * them together.
         */
        public static int avatar_1 = 2131034141;
        public static int avatar_2 = 2131034142;
        public static int avatar_3 = 2131034143;
        public static int avatar_4 = 2131034144;
        public static int avatar_5 = 2131034145;
        public static int avatar_6 = 2131034146;
        /**
         * avatar_on directly follows avatar_6, at 2131034147, because it sorts after the numbered
         * names.
         */
        public static int avatar_on = 2131034147;
        /**
         * brand_blush through brand_mark_dot occupy 2131034152 to 2131034156, five values without
         * a gap, in alphabetical order. The jump into this run from avatar_on is five.
         */
        public static int brand_blush = 2131034152;
        public static int brand_cherry = 2131034153;
        public static int brand_cherry_deep = 2131034154;
        public static int brand_cream = 2131034155;
        public static int brand_mark_dot = 2131034156;
        /**
         * The c_ fields form an unbroken run of 21 values: 2131034165 for c_accent up to
         * 2131034185 for c_surface_sunk, ordered by name.
         */
        public static int c_accent = 2131034165;
        public static int c_action = 2131034166;
        public static int c_fill = 2131034167;
        public static int c_ink = 2131034168;
        public static int c_ink_soft = 2131034169;
        public static int c_line = 2131034170;
        public static int c_on_action = 2131034171;
        public static int c_on_fill = 2131034172;
        public static int c_on_panel = 2131034173;
        public static int c_on_panel_soft = 2131034174;
        public static int c_on_soft = 2131034175;
        public static int c_outline = 2131034176;
        /**
         * c_page is 2131034177 and k_page is 2131034271, which are 94 apart. Meanwhile c_action
         * (2131034166) and k_action (2131034257) are 91 apart. The c_ and k_ families share many
         * suffixes but no fixed offset, because the k_ list contains extra names such as k_leaf
         * and k_lime that push later entries up.
         */
        public static int c_page = 2131034177;
        public static int c_panel = 2131034178;
        public static int c_soft = 2131034179;
        public static int c_surface = 2131034180;
        /**
         * c_surface_container, c_surface_high, c_surface_highest, c_surface_low and c_surface_sunk
         * run from 2131034181 to 2131034185. Their value order is alphabetical, not any level the
         * suffixes might suggest, so comparing these numbers says nothing about the colours.
         */
        public static int c_surface_container = 2131034181;
        public static int c_surface_high = 2131034182;
        public static int c_surface_highest = 2131034183;
        public static int c_surface_low = 2131034184;
        public static int c_surface_sunk = 2131034185;
        /**
         * emergency_surface (2131034245) stands alone, 60 above c_surface_sunk and five below
         * hero_accent. Attr.colorEmergencySurface is a separate identifier with the value
         * 2130903280.
         */
        public static int emergency_surface = 2131034245;
        /**
         * The five hero_ fields run from 2131034250 to 2131034254 in name order: accent,
         * background, caution, on, on_variant.
         */
        public static int hero_accent = 2131034250;
        public static int hero_background = 2131034251;
        public static int hero_caution = 2131034252;
        public static int hero_on = 2131034253;
        public static int hero_on_variant = 2131034254;
        /**
         * The k_ fields form an unbroken run of 23 values, from 2131034257 for k_action to
         * 2131034279 for k_video_badge. This is the longest gapless run in the Color class.
         */
        public static int k_action = 2131034257;
        public static int k_ink = 2131034258;
        public static int k_ink_soft = 2131034259;
        public static int k_leaf = 2131034260;
        public static int k_lime = 2131034261;
        public static int k_lime_soft = 2131034262;
        public static int k_line = 2131034263;
        public static int k_on_action = 2131034264;
        public static int k_on_lime = 2131034265;
        public static int k_on_lime_soft = 2131034266;
        public static int k_on_panel = 2131034267;
        public static int k_on_panel_soft = 2131034268;
        /**
         * k_on_video_badge (2131034269) and k_video_badge (2131034279) are ten apart. The on_
         * prefix sorts the first into the middle of the k_ list, while the second comes last.
         */
        public static int k_on_video_badge = 2131034269;
        public static int k_outline = 2131034270;
        public static int k_page = 2131034271;
        public static int k_panel = 2131034272;
        public static int k_surface = 2131034273;
        public static int k_surface_container = 2131034274;
        public static int k_surface_high = 2131034275;
        public static int k_surface_highest = 2131034276;
        public static int k_surface_low = 2131034277;
        public static int k_surface_sunk = 2131034278;
        public static int k_video_badge = 2131034279;
        /**
         * launcher_red and launcher_sos are 2131034280 and 2131034281, continuing straight on from
         * k_video_badge at 2131034279 with no gap.
         */
        public static int launcher_red = 2131034280;
        public static int launcher_sos = 2131034281;
        /**
         * The selector_ fields run from 2131034952 to 2131034956. That is 671 above launcher_sos,
         * the largest jump in this class.
         */
        public static int selector_chip_background = 2131034952;
        public static int selector_chip_stroke = 2131034953;
        public static int selector_chip_text = 2131034954;
        public static int selector_nav_icon = 2131034955;
        public static int selector_nav_item = 2131034956;
        /**
         * splash_background is 2131034957. Drawable.splash_blank is a different identifier,
         * 2131165498, in the drawable band.
         */
        public static int splash_background = 2131034957;
        /**
         * The ss_ fields form a gapless run of ten, from 2131034958 to 2131034967, and they end
         * the Color class. The emergency entries sit between the caution and on_ entries because
         * the order is alphabetical.
         */
        public static int ss_caution = 2131034958;
        public static int ss_caution_container = 2131034959;
        public static int ss_emergency = 2131034960;
        public static int ss_emergency_container = 2131034961;
        public static int ss_on_caution_container = 2131034962;
        public static int ss_on_emergency = 2131034963;
        public static int ss_on_emergency_container = 2131034964;
        public static int ss_on_safe_container = 2131034965;
        public static int ss_safe = 2131034966;
        public static int ss_safe_container = 2131034967;

        private Color() {
        }
    }

    /**
     * Dimension identifiers, from 2131099730 to 2131100479, listed in name order with rising
     * values. The names describe sizes, but the numbers are identifiers only: a larger value does
     * not mean a larger dimension.
     */
    public static final class Dimen {
        /**
         * avatar_size, avatar_size_small and button_height are 2131099730, 2131099731 and
         * 2131099732. Dimen.avatar_size and the Color avatar_ fields are unrelated identifiers in
         * different bands.
         */
        public static int avatar_size = 2131099730;
        public static int avatar_size_small = 2131099731;
        public static int button_height = 2131099732;
        /**
         * chip_padding_horizontal and chip_padding_vertical are 2131099736 and 2131099737, four
         * above button_height.
         */
        public static int chip_padding_horizontal = 2131099736;
        public static int chip_padding_vertical = 2131099737;
        /**
         * icon_circle_size, icon_size, icon_size_small and illustration_size are consecutive, from
         * 2131099807 to 2131099810, which is 70 above chip_padding_vertical.
         */
        public static int icon_circle_size = 2131099807;
        public static int icon_size = 2131099808;
        public static int icon_size_small = 2131099809;
        public static int illustration_size = 2131099810;
        /**
         * menu_row_min_height (2131100239) is 429 above illustration_size. min_touch_target
         * follows immediately at 2131100240.
         */
        public static int menu_row_min_height = 2131100239;
        public static int min_touch_target = 2131100240;
        /**
         * This starts a gapless run from onboarding_dot_size (2131100454) to section_spacing
         * (2131100465), twelve values in name order. The run is followed by a single-step gap
         * before space_lg at 2131100467.
         */
        public static int onboarding_dot_size = 2131100454;
        /**
         * opening_headline, opening_headline_overlap and opening_headline_tight are 2131100455 to
         * 2131100457, with opening_mark right after at 2131100458.
         */
        public static int opening_headline = 2131100455;
        public static int opening_headline_overlap = 2131100456;
        public static int opening_headline_tight = 2131100457;
        public static int opening_mark = 2131100458;
        /**
         * radius_button, radius_card and radius_field are 2131100459 to 2131100461, ordered by
         * name and not by any radius size.
         */
        public static int radius_button = 2131100459;
        public static int radius_card = 2131100460;
        public static int radius_field = 2131100461;
        public static int rail_card_width = 2131100462;
        public static int reply_indent = 2131100463;
        public static int screen_padding = 2131100464;
        public static int section_spacing = 2131100465;
        /**
         * The space_ fields are lg 2131100467, md 2131100468, sm 2131100469, xl 2131100470 and xs
         * 2131100471. The order is alphabetical, so space_xs has the largest value of the five.
         * Sorting these identifiers therefore does not sort the spacings they name.
         */
        public static int space_lg = 2131100467;
        public static int space_md = 2131100468;
        public static int space_sm = 2131100469;
        public static int space_xl = 2131100470;
        public static int space_xs = 2131100471;
        /**
         * stroke_hairline (2131100479) is eight above space_xs and is the highest Dimen value.
         */
        public static int stroke_hairline = 2131100479;

        private Dimen() {
        }
    }

    /**
     * Drawable identifiers, from 2131165308 to 2131165498, in name order with rising values. The
     * bg_ names and the ic_ names each form runs, with short gaps inside the ic_ block.
     */
    public static final class Drawable {
        /**
         * art_opening_signature has the lowest drawable value, 2131165308, three below the first
         * bg_ entry.
         */
        public static int art_opening_signature = 2131165308;
        /**
         * The bg_ fields form a gapless run of fourteen, from 2131165311 for
         * bg_badge_outline_on_emergency to 2131165324 for bg_video_badge.
         */
        public static int bg_badge_outline_on_emergency = 2131165311;
        public static int bg_badge_solid = 2131165312;
        public static int bg_bottom_bar = 2131165313;
        public static int bg_brand_tile = 2131165314;
        public static int bg_dot_lime = 2131165315;
        public static int bg_hero_rings = 2131165316;
        public static int bg_icon_circle = 2131165317;
        /**
         * bg_message_mine and bg_message_theirs are adjacent, at 2131165318 and 2131165319,
         * because the two names sort side by side.
         */
        public static int bg_message_mine = 2131165318;
        public static int bg_message_theirs = 2131165319;
        public static int bg_quote_rule = 2131165320;
        public static int bg_ring_lime = 2131165321;
        public static int bg_tag_lime = 2131165322;
        public static int bg_tip = 2131165323;
        public static int bg_video_badge = 2131165324;
        /**
         * ic_add is 2131165361 and ic_brand_mark is 2131165363, a step of two. The ic_ block has
         * small gaps like this, so adjacent ic_ names are not always one apart.
         */
        public static int ic_add = 2131165361;
        public static int ic_brand_mark = 2131165363;
        /**
         * ic_camera through ic_city form a gapless run of six, from 2131165370 to 2131165375:
         * camera, check, check_circle, chevron_down, chevron_right, city.
         */
        public static int ic_camera = 2131165370;
        public static int ic_check = 2131165371;
        public static int ic_check_circle = 2131165372;
        public static int ic_chevron_down = 2131165373;
        public static int ic_chevron_right = 2131165374;
        public static int ic_city = 2131165375;
        /**
         * ic_close through ic_info form a gapless run of six, from 2131165378 to 2131165383, three
         * above ic_city.
         */
        public static int ic_close = 2131165378;
        public static int ic_comment = 2131165379;
        public static int ic_error = 2131165380;
        public static int ic_group = 2131165381;
        public static int ic_history = 2131165382;
        public static int ic_info = 2131165383;
        /**
         * The three launcher drawables run from 2131165385 to 2131165387. Mipmap.ic_launcher
         * (2131689472) is a separate identifier in another class, despite the shared stem. The run
         * continues through ic_lock and ic_logout to 2131165389.
         */
        public static int ic_launcher_background = 2131165385;
        public static int ic_launcher_foreground = 2131165386;
        public static int ic_launcher_monochrome = 2131165387;
        /**
         * ic_lock (2131165388) and ic_logout (2131165389) close the gapless stretch that began at
         * the launcher background.
         */
        public static int ic_lock = 2131165388;
        public static int ic_logout = 2131165389;
        /**
         * ic_message and ic_more_vert are 2131165393 and 2131165394, four above ic_logout.
         */
        public static int ic_message = 2131165393;
        public static int ic_more_vert = 2131165394;
        /**
         * The four ic_nav_ drawables start a gapless run of ten that goes from 2131165399 through
         * ic_search at 2131165408. Menu.bottom_navigation is a separate identifier and does not
         * refer to these values.
         */
        public static int ic_nav_discover = 2131165399;
        public static int ic_nav_home = 2131165400;
        public static int ic_nav_share = 2131165401;
        public static int ic_nav_you = 2131165402;
        public static int ic_person_outline = 2131165403;
        public static int ic_place = 2131165404;
        public static int ic_play = 2131165405;
        public static int ic_route = 2131165406;
        public static int ic_schedule = 2131165407;
        public static int ic_search = 2131165408;
        /**
         * ic_send (2131165410) sits two above ic_search and begins a gapless run of eleven that
         * ends with ic_warning at 2131165420.
         */
        public static int ic_send = 2131165410;
        public static int ic_shield = 2131165411;
        public static int ic_shield_outline = 2131165412;
        public static int ic_shortcut_sos = 2131165413;
        public static int ic_siren = 2131165414;
        public static int ic_star = 2131165415;
        public static int ic_stat_irl = 2131165416;
        public static int ic_stat_sos = 2131165417;
        public static int ic_tune = 2131165418;
        public static int ic_visibility = 2131165419;
        public static int ic_warning = 2131165420;
        /**
         * onboarding_dot_active, onboarding_dot_inactive and selector_onboarding_dot are
         * 2131165495 to 2131165497. Dimen.onboarding_dot_size (2131100454) is a different kind of
         * identifier with an unrelated value.
         */
        public static int onboarding_dot_active = 2131165495;
        public static int onboarding_dot_inactive = 2131165496;
        public static int selector_onboarding_dot = 2131165497;
        /**
         * splash_blank has the highest drawable value, 2131165498, immediately after the
         * onboarding trio.
         */
        public static int splash_blank = 2131165498;

        private Drawable() {
        }
    }

    /**
     * Font identifiers: eight values with no gap, from 2131230720 to 2131230727, in name order.
     * Font is one of the few classes, along with Anim, Menu and Xml, whose listed values are all
     * consecutive.
     */
    public static final class Font {
        /**
         * This is the first font, at 2131230720. Each following font is one higher, so the last
         * one listed is 2131230720 + 7 = 2131230727.
         */
        public static int fraunces_semibold = 2131230720;
        public static int irl_serif = 2131230721;
        public static int kurinji_display = 2131230722;
        public static int kurinji_sans = 2131230723;
        public static int kurinji_sans_medium = 2131230724;
        public static int mukta_malar_bold = 2131230725;
        public static int mukta_malar_medium = 2131230726;
        public static int mukta_malar_regular = 2131230727;

        private Font() {
        }
    }

    /**
     * Identifiers in the Id class, from 2131296270 to 2131297298. Most names are camelCase, but
     * some use underscores, such as the action_ entries, card_action_going and nav_graph. Several
     * Id names match Attr or Navigation names yet carry different values, so each read must use
     * the intended class.
     */
    public static final class Id {
        /**
         * about, aboutFragment and aboutMeButton are 2131296270 to 2131296272, three consecutive
         * values from names that share a stem.
         */
        public static int about = 2131296270;
        public static int aboutFragment = 2131296271;
        public static int aboutMeButton = 2131296272;
        /**
         * accountFragment, accountLine, accountList, action and actionBlock run from 2131296307 to
         * 2131296311 without a gap.
         */
        public static int accountFragment = 2131296307;
        public static int accountLine = 2131296308;
        public static int accountList = 2131296309;
        public static int action = 2131296310;
        public static int actionBlock = 2131296311;
        /**
         * action_delete_contact (2131296321) and action_edit_contact (2131296323) are two apart.
         * Menu.contact_actions is an unrelated identifier, 2131623937, in the menu band.
         */
        public static int action_delete_contact = 2131296321;
        public static int action_edit_contact = 2131296323;
        /**
         * action_global_to_login is 2131296324, one above action_edit_contact.
         */
        public static int action_global_to_login = 2131296324;
        /**
         * The three action_login_to_ entries are consecutive, from 2131296326 to 2131296328, in
         * name order: phone_verify, privacy, terms.
         */
        public static int action_login_to_phone_verify = 2131296326;
        public static int action_login_to_privacy = 2131296327;
        public static int action_login_to_terms = 2131296328;
        /**
         * This starts a gapless run of fourteen action_ entries, from action_onboarding_to_login
         * (2131296334) to action_splash_to_start (2131296347). Within the run, each name is one
         * higher than the name before it.
         */
        public static int action_onboarding_to_login = 2131296334;
        public static int action_phone_verify_to_profile = 2131296335;
        public static int action_phone_verify_to_register = 2131296336;
        public static int action_phone_verify_to_start = 2131296337;
        public static int action_profile_setup_to_start = 2131296338;
        public static int action_register_to_profile = 2131296339;
        public static int action_register_to_relink = 2131296340;
        public static int action_safety_to_settings = 2131296341;
        public static int action_settings_to_about = 2131296342;
        public static int action_settings_to_privacy_policy = 2131296343;
        public static int action_settings_to_terms = 2131296344;
        public static int action_splash_to_login = 2131296345;
        public static int action_splash_to_onboarding = 2131296346;
        public static int action_splash_to_start = 2131296347;
        /**
         * The six active entries run from 2131296350 to 2131296355 without a gap, from
         * activeEmergencyBanner to activeWalkBanner.
         */
        public static int activeEmergencyBanner = 2131296350;
        public static int activeErrorNotice = 2131296351;
        public static int activePanel = 2131296352;
        public static int activeStartedAt = 2131296353;
        public static int activeTitle = 2131296354;
        public static int activeWalkBanner = 2131296355;
        /**
         * addContactButton and addMoreButton are 2131296358 and 2131296359.
         */
        public static int addContactButton = 2131296358;
        public static int addMoreButton = 2131296359;
        public static int ageBanner = 2131296362;
        public static int ageCard = 2131296363;
        /**
         * The alerts entries form a gapless run of nine, from alertsContacts (2131296365) to
         * alertsTestStatus (2131296373).
         */
        public static int alertsContacts = 2131296365;
        public static int alertsOffButton = 2131296366;
        public static int alertsOnButton = 2131296367;
        public static int alertsPreview = 2131296368;
        public static int alertsPreviewLabel = 2131296369;
        public static int alertsStatus = 2131296370;
        public static int alertsTellButton = 2131296371;
        public static int alertsTestButton = 2131296372;
        public static int alertsTestStatus = 2131296373;
        public static int androidSettingsButton = 2131296377;
        /**
         * answerButton, appealButton and approveButton are 2131296381 to 2131296383, and askButton
         * follows at 2131296386.
         */
        public static int answerButton = 2131296381;
        public static int appealButton = 2131296382;
        public static int approveButton = 2131296383;
        public static int askButton = 2131296386;
        /**
         * The five audience entries are consecutive, from 2131296388 to 2131296392: All, Help,
         * Label, Mine, Toggle.
         */
        public static int audienceAll = 2131296388;
        public static int audienceHelp = 2131296389;
        public static int audienceLabel = 2131296390;
        public static int audienceMine = 2131296391;
        public static int audienceToggle = 2131296392;
        public static int authorButton = 2131296393;
        public static int authorLine = 2131296394;
        public static int available = 2131296399;
        public static int avatar = 2131296400;
        public static int backToSignInButton = 2131296401;
        public static int banners = 2131296402;
        public static int bio = 2131296407;
        public static int bioInput = 2131296408;
        public static int bioLayout = 2131296409;
        public static int blockButton = 2131296410;
        public static int blockedEmpty = 2131296411;
        public static int blockedList = 2131296412;
        public static int blockedMutedButton = 2131296413;
        public static int blockedMutedFragment = 2131296414;
        public static int body = 2131296416;
        /**
         * Id.bottomNavigation (2131296418) and Menu.bottom_navigation (2131623936) are different
         * identifiers with different spellings. One cannot replace the other.
         */
        public static int bottomNavigation = 2131296418;
        public static int bubble = 2131296420;
        /**
         * buttonBack and buttonNext are 2131296421 and 2131296422, buttonSkip is 2131296424 and
         * buttons is 2131296425.
         */
        public static int buttonBack = 2131296421;
        public static int buttonNext = 2131296422;
        public static int buttonSkip = 2131296424;
        public static int buttons = 2131296425;
        /**
         * call112Button through cancelNumberButton form a gapless run of eight, from 2131296426 to
         * 2131296433. The digits in call112Button are part of the name and do not affect its
         * value.
         */
        public static int call112Button = 2131296426;
        public static int callButton = 2131296427;
        public static int callEmergencyButton = 2131296428;
        public static int callOffButton = 2131296429;
        public static int cancelButton = 2131296430;
        public static int cancelCountdownButton = 2131296431;
        public static int cancelDeletionButton = 2131296432;
        public static int cancelNumberButton = 2131296433;
        public static int card = 2131296435;
        /**
         * card_action_going and card_action_why are 2131296436 and 2131296437, directly after card
         * at 2131296435. The underscore spelling differs from their camelCase neighbours but does
         * not change the ordering.
         */
        public static int card_action_going = 2131296436;
        public static int card_action_why = 2131296437;
        public static int caution = 2131296438;
        public static int checkList = 2131296446;
        public static int checkReviewButton = 2131296447;
        public static int chevron = 2131296450;
        /**
         * circleEmpty through circleSosFragment are 2131296452 to 2131296456. The plural circles
         * entries then run from 2131296458 to 2131296460.
         */
        public static int circleEmpty = 2131296452;
        public static int circleLine = 2131296453;
        public static int circleList = 2131296454;
        public static int circleNotice = 2131296455;
        public static int circleSosFragment = 2131296456;
        public static int circlesFragment = 2131296458;
        public static int circlesHeader = 2131296459;
        public static int circlesList = 2131296460;
        public static int clearPlanTimeButton = 2131296461;
        public static int closesLine = 2131296466;
        /**
         * The five code entries are consecutive, from codeBlock (2131296467) to codeText
         * (2131296471).
         */
        public static int codeBlock = 2131296467;
        public static int codeHint = 2131296468;
        public static int codeInput = 2131296469;
        public static int codeLayout = 2131296470;
        public static int codeText = 2131296471;
        public static int comingSoon = 2131296474;
        public static int comingSoonLabel = 2131296475;
        public static int community = 2131296476;
        public static int communityList = 2131296477;
        public static int composer = 2131296478;
        public static int composerHint = 2131296479;
        public static int concern = 2131296481;
        public static int confirmAgeButton = 2131296482;
        public static int connectionList = 2131296484;
        public static int connectionsEmpty = 2131296485;
        public static int connectionsFragment = 2131296486;
        public static int contactDetails = 2131296487;
        public static int contactFormFragment = 2131296488;
        public static int contactList = 2131296489;
        public static int contactName = 2131296490;
        public static int content = 2131296492;
        public static int contentAppealList = 2131296493;
        public static int contentBlock = 2131296494;
        public static int contentCaseFragment = 2131296495;
        public static int contentCaseList = 2131296496;
        public static int contentQueue = 2131296498;
        public static int contentText = 2131296499;
        public static int conversationFragment = 2131296501;
        public static int countdownNumber = 2131296504;
        public static int countdownPanel = 2131296505;
        public static int cover = 2131296507;
        public static int createFragment = 2131296509;
        public static int createInviteButton = 2131296510;
        public static int dateOfBirthInput = 2131296515;
        public static int dateOfBirthLayout = 2131296516;
        public static int dayButton = 2131296518;
        public static int dayTaken = 2131296519;
        public static int decisionsLine = 2131296522;
        public static int deleteAccountButton = 2131296525;
        public static int deleteButton = 2131296526;
        public static int deleteHeader = 2131296527;
        public static int deletedAccountNotice = 2131296528;
        public static int deletionBanner = 2131296529;
        public static int deletionNotice = 2131296530;
        /**
         * The detail entries form a gapless run of nine, from detailBlock (2131296537) to
         * detailTimeline (2131296545).
         */
        public static int detailBlock = 2131296537;
        public static int detailContent = 2131296538;
        public static int detailError = 2131296539;
        public static int detailLocation = 2131296540;
        public static int detailOpenMap = 2131296541;
        public static int detailProgress = 2131296542;
        public static int detailRetry = 2131296543;
        public static int detailSummary = 2131296544;
        public static int detailTimeline = 2131296545;
        public static int disabledBadge = 2131296552;
        public static int dismissFailureButton = 2131296554;
        public static int displayName = 2131296555;
        public static int doneBlock = 2131296556;
        public static int doneButton = 2131296557;
        public static int doneText = 2131296558;
        public static int draftBlock = 2131296559;
        public static int editProfileButton = 2131296571;
        public static int emailInput = 2131296575;
        public static int emailLayout = 2131296576;
        public static int emergencyDetailFragment = 2131296578;
        public static int emergencyFragment = 2131296579;
        public static int emergencyHistoryFragment = 2131296580;
        /**
         * empty through emptyTitle form a gapless run of seven, from 2131296581 to 2131296587.
         */
        public static int empty = 2131296581;
        /**
         * Id.emptyIcon is 2131296582, while Attr.emptyIcon is 2130903465. The same holds for
         * emptyMessage and emptyTitle. Code that reads these fields must pick the class
         * deliberately.
         */
        public static int emptyIcon = 2131296582;
        public static int emptyLine = 2131296583;
        public static int emptyMessage = 2131296584;
        public static int emptyState = 2131296585;
        public static int emptyText = 2131296586;
        public static int emptyTitle = 2131296587;
        public static int enabledSwitch = 2131296588;
        public static int endButton = 2131296590;
        public static int endPhoneInput = 2131296591;
        public static int endPhoneLayout = 2131296592;
        public static int endProgress = 2131296593;
        public static int endedMessage = 2131296595;
        public static int endedPanel = 2131296596;
        public static int endedTellButton = 2131296597;
        public static int endedTitle = 2131296598;
        public static int errorNotice = 2131296601;
        /**
         * eventEnded through eventTrigger are consecutive, from 2131296603 to 2131296607.
         */
        public static int eventEnded = 2131296603;
        public static int eventList = 2131296604;
        public static int eventStarted = 2131296605;
        public static int eventStatus = 2131296606;
        public static int eventTrigger = 2131296607;
        public static int fact = 2131296611;
        public static int facts = 2131296612;
        public static int failedCallButton = 2131296614;
        public static int failedMessage = 2131296615;
        public static int failedPanel = 2131296616;
        public static int falseAlarmButton = 2131296617;
        public static int featureList = 2131296618;
        public static int findButton = 2131296623;
        public static int findInput = 2131296624;
        public static int findLayout = 2131296625;
        public static int formBlock = 2131296635;
        public static int formTitle = 2131296636;
        public static int fullNameInput = 2131296638;
        public static int fullNameLayout = 2131296639;
        public static int getVerifiedButton = 2131296641;
        public static int goingButton = 2131296644;
        public static int goneBlock = 2131296646;
        public static int guidelinesFragment = 2131296651;
        public static int handle = 2131296652;
        public static int handleInput = 2131296653;
        public static int handleLayout = 2131296654;
        public static int handleWait = 2131296655;
        public static int happenedBlock = 2131296656;
        public static int happenedButton = 2131296657;
        public static int happenedLine = 2131296658;
        public static int happenedText = 2131296659;
        public static int head = 2131296660;
        public static int headerBlock = 2131296661;
        public static int headerTitle = 2131296662;
        public static int heading = 2131296664;
        public static int headline = 2131296665;
        public static int hint = 2131296668;
        public static int historyButton = 2131296669;
        public static int holdHint = 2131296670;
        public static int icon = 2131296674;
        public static int iconContainer = 2131296675;
        public static int idPhoto = 2131296678;
        public static int idPhotoOption = 2131296679;
        public static int idlePanel = 2131296680;
        public static int inAppBadge = 2131296685;
        public static int inButton = 2131296686;
        public static int inPersonOption = 2131296687;
        public static int incomingEmpty = 2131296688;
        public static int incomingList = 2131296689;
        public static int info = 2131296691;
        public static int infoBody = 2131296692;
        public static int infoNotice = 2131296693;
        public static int initials = 2131296694;
        public static int input = 2131296695;
        public static int inputLayout = 2131296696;
        public static int introText = 2131296697;
        public static int inviteList = 2131296699;
        public static int journalList = 2131296704;
        public static int keepButton = 2131296707;
        public static int keepHint = 2131296708;
        public static int keptLine = 2131296709;
        public static int kindSay = 2131296710;
        public static int kindTag = 2131296711;
        public static int kindToggle = 2131296712;
        public static int kindWhosIn = 2131296713;
        public static int labelInput = 2131296714;
        public static int labelLayout = 2131296715;
        public static int lifeLine = 2131296721;
        /**
         * list, listTitle and lists are 2131296726, 2131296728 and 2131296730. Similar names here
         * still step by two.
         */
        public static int list = 2131296726;
        public static int listTitle = 2131296728;
        public static int lists = 2131296730;
        public static int loadingPanel = 2131296731;
        public static int locationActionButton = 2131296733;
        public static int locationDetails = 2131296734;
        public static int locationHints = 2131296735;
        public static int locationLine = 2131296736;
        public static int locationNotice = 2131296737;
        public static int locationSavedAt = 2131296738;
        public static int loginButton = 2131296739;
        public static int loginFragment = 2131296740;
        public static int logoutButton = 2131296741;
        public static int lookupButton = 2131296742;
        public static int lostBlock = 2131296743;
        public static int mainButton = 2131296746;
        public static int makeProfileButton = 2131296747;
        public static int mapButton = 2131296748;
        /**
         * This starts a gapless run of 21, from memberAlertStatus (2131296773) through methodGroup
         * (2131296793), covering the member and membership entries and then menuButton, message,
         * messages, meta and methodDetail.
         */
        public static int memberAlertStatus = 2131296773;
        public static int memberBlock = 2131296774;
        public static int memberDetail = 2131296775;
        public static int memberDetails = 2131296776;
        public static int memberLine = 2131296777;
        public static int memberName = 2131296778;
        public static int memberPrimary = 2131296779;
        public static int memberTextButton = 2131296780;
        public static int memberUntil = 2131296781;
        public static int membershipBlock = 2131296782;
        public static int membershipButton = 2131296783;
        public static int membershipCard = 2131296784;
        public static int membershipDetail = 2131296785;
        public static int membershipFragment = 2131296786;
        public static int membershipTitle = 2131296787;
        public static int menuButton = 2131296788;
        public static int message = 2131296789;
        public static int messages = 2131296790;
        public static int meta = 2131296791;
        public static int methodDetail = 2131296792;
        public static int methodGroup = 2131296793;
        public static int minutesGroup = 2131296796;
        /**
         * moderationFragment, moderationList and moderationSection are 2131296797 to 2131296799.
         * momentCard, momentFragment and momentList continue without a gap up to 2131296802.
         */
        public static int moderationFragment = 2131296797;
        public static int moderationList = 2131296798;
        public static int moderationSection = 2131296799;
        public static int momentCard = 2131296800;
        public static int momentFragment = 2131296801;
        public static int momentList = 2131296802;
        public static int moreActions = 2131296809;
        public static int moreBlock = 2131296810;
        public static int moreButton = 2131296811;
        public static int moreFragment = 2131296812;
        public static int moreLabel = 2131296813;
        public static int moreText = 2131296814;
        public static int moreTimeButton = 2131296815;
        public static int movingButton = 2131296817;
        public static int muteButton = 2131296842;
        public static int mutedEmpty = 2131296843;
        public static int mutedList = 2131296844;
        public static int myReportsFragment = 2131296845;
        /**
         * This starts a gapless run of eleven, from name (2131296846) through navHostFragment
         * (2131296856), covering the name entries and navCreate.
         */
        public static int name = 2131296846;
        public static int nameButton = 2131296847;
        public static int nameCorrectionLine = 2131296848;
        public static int nameHeader = 2131296849;
        public static int nameInput = 2131296850;
        public static int nameLayout = 2131296851;
        public static int nameLockedLine = 2131296852;
        public static int namePhoneInput = 2131296853;
        public static int namePhoneLayout = 2131296854;
        /**
         * navCreate and navHostFragment are 2131296855 and 2131296856, and nav_graph follows at
         * 2131296858.
         */
        public static int navCreate = 2131296855;
        public static int navHostFragment = 2131296856;
        /**
         * Id.nav_graph (2131296858) and Navigation.nav_graph (2131755008) share a name but not a
         * value. Only the class prefix selects between them.
         */
        public static int nav_graph = 2131296858;
        public static int newCodeButton = 2131296868;
        public static int newMemberLine = 2131296869;
        public static int newMemberNotice = 2131296870;
        public static int newTag = 2131296871;
        public static int nextButton = 2131296872;
        public static int noContentAppeals = 2131296873;
        public static int noContentCases = 2131296874;
        public static int noProfileBlock = 2131296875;
        public static int noProfileCard = 2131296876;
        /**
         * none is an ordinary identifier with the value 2131296878. It is not a zero or sentinel
         * value, so reading it does not mean that no identifier was chosen.
         */
        public static int none = 2131296878;
        public static int notFound = 2131296880;
        public static int notOnServerNotice = 2131296881;
        public static int noteText = 2131296882;
        public static int notice = 2131296883;
        public static int noticeIcon = 2131296884;
        /**
         * Id.noticeText is 2131296885, unrelated to Attr.noticeText (2130903890). noticeIcon and
         * notice sit just below it at 2131296884 and 2131296883.
         */
        public static int noticeText = 2131296885;
        public static int notificationSettingsFragment = 2131296886;
        public static int notificationsNotice = 2131296890;
        public static int numberBlock = 2131296891;
        public static int onboardingFragment = 2131296894;
        public static int onboardingPager = 2131296895;
        public static int openMomentButton = 2131296896;
        /**
         * The opening entries form a gapless run of nine, from openingArt (2131296911) to
         * openingStart (2131296919).
         */
        public static int openingArt = 2131296911;
        public static int openingBrand = 2131296912;
        public static int openingContent = 2131296913;
        public static int openingHeadline = 2131296914;
        public static int openingLineLife = 2131296915;
        public static int openingLinePeople = 2131296916;
        public static int openingLinePlans = 2131296917;
        public static int openingMotto = 2131296918;
        public static int openingStart = 2131296919;
        public static int othersBlock = 2131296920;
        public static int outcomeNotice = 2131296921;
        public static int outgoingEmpty = 2131296922;
        public static int outgoingList = 2131296923;
        public static int ownBlock = 2131296926;
        public static int pageDescription = 2131296928;
        public static int pageIcon = 2131296929;
        public static int pageIndicator = 2131296930;
        public static int pageTitle = 2131296931;
        public static int pendingBlock = 2131296941;
        public static int pendingDetail = 2131296942;
        public static int pendingTitle = 2131296943;
        /**
         * The eight people entries are consecutive, from peopleAll (2131296944) to peopleToggle
         * (2131296951).
         */
        public static int peopleAll = 2131296944;
        public static int peopleButton = 2131296945;
        public static int peopleLine = 2131296946;
        public static int peopleLines = 2131296947;
        public static int peopleMine = 2131296948;
        /**
         * Each switch field here is followed, one higher, by the field of the same name with
         * Description appended. For example, peopleSwitch is 2131296949 and
         * peopleSwitchDescription is 2131296950. The same holds for planMessagesSwitch,
         * plansSwitch, quietSwitch, repliesSwitch, showContentSwitch and staffSwitch, because the
         * longer name always sorts right after the shorter one.
         */
        public static int peopleSwitch = 2131296949;
        public static int peopleSwitchDescription = 2131296950;
        public static int peopleToggle = 2131296951;
        public static int personDetail = 2131296953;
        public static int personName = 2131296954;
        public static int personProfileFragment = 2131296955;
        public static int phoneHeader = 2131296956;
        public static int phoneInput = 2131296957;
        public static int phoneLayout = 2131296958;
        public static int phoneVerifyFragment = 2131296959;
        public static int phonesHeader = 2131296960;
        /**
         * photo through photosNote form a gapless run of ten, from 2131296961 to 2131296970.
         */
        public static int photo = 2131296961;
        public static int photoBadge = 2131296962;
        public static int photoBlock = 2131296963;
        public static int photoButton = 2131296964;
        public static int photoFrame = 2131296965;
        public static int photoPreparing = 2131296966;
        public static int photoPreview = 2131296967;
        public static int photoProgress = 2131296968;
        public static int photoStatus = 2131296969;
        public static int photosNote = 2131296970;
        public static int placeLine = 2131296972;
        /**
         * plan through plansSwitchDescription form a gapless run of eleven, from 2131296973 to
         * 2131296983. planTime and planTimeButton fall inside it at 2131296979 and 2131296980.
         */
        public static int plan = 2131296973;
        public static int planBlock = 2131296974;
        public static int planButton = 2131296975;
        public static int planLine = 2131296976;
        public static int planMessagesSwitch = 2131296977;
        public static int planMessagesSwitchDescription = 2131296978;
        public static int planTime = 2131296979;
        public static int planTimeButton = 2131296980;
        public static int planWhere = 2131296981;
        public static int plansSwitch = 2131296982;
        public static int plansSwitchDescription = 2131296983;
        public static int preview = 2131296988;
        public static int previewNotice = 2131296989;
        public static int primaryBadge = 2131296990;
        public static int primaryButton = 2131296991;
        public static int primarySwitch = 2131296992;
        public static int priorityBadge = 2131296993;
        public static int priorityInput = 2131296994;
        public static int priorityLayout = 2131296995;
        public static int privacyLink = 2131296996;
        public static int privacyPolicyFragment = 2131296997;
        public static int profileSetupFragment = 2131296998;
        public static int programmeInput = 2131296999;
        public static int programmeLayout = 2131297000;
        public static int progress = 2131297001;
        public static int question = 2131297004;
        public static int questionBlock = 2131297005;
        public static int questionList = 2131297006;
        public static int questionText = 2131297007;
        public static int questionsAdminFragment = 2131297008;
        public static int quietSwitch = 2131297009;
        public static int quietSwitchDescription = 2131297010;
        public static int readyCard = 2131297013;
        public static int readyList = 2131297014;
        public static int redeemButton = 2131297016;
        public static int redeemInput = 2131297017;
        public static int redeemLayout = 2131297018;
        public static int refuseButton = 2131297019;
        public static int registerButton = 2131297020;
        public static int registerFragment = 2131297021;
        public static int relationship = 2131297022;
        public static int relationshipInput = 2131297023;
        public static int relationshipLayout = 2131297024;
        /**
         * The eight relink entries are consecutive, from relinkButton (2131297025) to relinkTitle
         * (2131297032).
         */
        public static int relinkButton = 2131297025;
        public static int relinkCodeInput = 2131297026;
        public static int relinkCodeLayout = 2131297027;
        public static int relinkFragment = 2131297028;
        public static int relinkIntro = 2131297029;
        public static int relinkRollInput = 2131297030;
        public static int relinkRollLayout = 2131297031;
        public static int relinkTitle = 2131297032;
        public static int reminderLine = 2131297033;
        public static int removeButton = 2131297034;
        public static int removeDeletedAccountDataButton = 2131297035;
        public static int removePhotoButton = 2131297036;
        public static int removeQuestionButton = 2131297037;
        public static int repliesFragment = 2131297038;
        public static int repliesSwitch = 2131297039;
        public static int repliesSwitchDescription = 2131297040;
        public static int replyButton = 2131297041;
        public static int reportButton = 2131297042;
        public static int reportList = 2131297043;
        public static int reportPersonButton = 2131297044;
        public static int requestUntil = 2131297046;
        public static int requestsHeader = 2131297047;
        public static int requestsList = 2131297048;
        public static int resendButton = 2131297049;
        public static int responseBlock = 2131297050;
        public static int responseLine = 2131297051;
        public static int responseLines = 2131297052;
        public static int restoredOfflineNotice = 2131297053;
        public static int retryButton = 2131297054;
        public static int retryPhotoButton = 2131297055;
        public static int reviewLine = 2131297057;
        public static int rollInput = 2131297062;
        public static int rollLayout = 2131297063;
        public static int roomLeft = 2131297064;
        /**
         * row through rowTitle form a gapless run of six, from 2131297066 to 2131297071.
         */
        public static int row = 2131297066;
        public static int rowAction = 2131297067;
        public static int rowDescription = 2131297068;
        public static int rowDetail = 2131297069;
        public static int rowIcon = 2131297070;
        public static int rowTitle = 2131297071;
        public static int safe = 2131297074;
        public static int safeButton = 2131297075;
        public static int safeWalkFragment = 2131297076;
        public static int safetyCircleFragment = 2131297077;
        public static int safetyFragment = 2131297078;
        public static int sameButton = 2131297079;
        public static int sample = 2131297080;
        public static int saveButton = 2131297081;
        public static int saveNameButton = 2131297082;
        public static int sayMoreButton = 2131297086;
        public static int scheduleButton = 2131297088;
        public static int secondButton = 2131297105;
        public static int secondaryButton = 2131297106;
        public static int sectionBadge = 2131297107;
        /**
         * Id.sectionTitle is 2131297108, while Attr.sectionTitle is 2130903984. Only the Attr
         * value appears in Styleable.SectionHeaderView.
         */
        public static int sectionTitle = 2131297108;
        public static int sendButton = 2131297112;
        public static int sendCodeButton = 2131297113;
        public static int sendHeader = 2131297114;
        public static int sentToText = 2131297115;
        public static int sessionBanners = 2131297116;
        public static int settingsFragment = 2131297117;
        public static int settingsList = 2131297118;
        public static int setupError = 2131297119;
        public static int setupPanel = 2131297120;
        public static int shareButton = 2131297121;
        public static int showContentSwitch = 2131297123;
        public static int showContentSwitchDescription = 2131297124;
        public static int signInBanner = 2131297128;
        public static int signOutOthersButton = 2131297129;
        public static int signalRow = 2131297130;
        public static int signedOutPrivacyFragment = 2131297131;
        public static int signedOutTermsFragment = 2131297132;
        public static int skipButton = 2131297134;
        /**
         * The six sos entries run from sosCard (2131297143) to sosTitle (2131297148) without a
         * gap.
         */
        public static int sosCard = 2131297143;
        public static int sosLate = 2131297144;
        public static int sosStarted = 2131297145;
        public static int sosStatus = 2131297146;
        public static int sosTile = 2131297147;
        public static int sosTitle = 2131297148;
        public static int splashFragment = 2131297151;
        public static int staffActionsFragment = 2131297161;
        public static int staffDecideFragment = 2131297162;
        public static int staffList = 2131297163;
        public static int staffListFragment = 2131297164;
        public static int staffSection = 2131297165;
        public static int staffSwitch = 2131297166;
        public static int staffSwitchDescription = 2131297167;
        public static int standingLine = 2131297169;
        public static int standingNotice = 2131297170;
        public static int standingReviewButton = 2131297171;
        public static int startButton = 2131297173;
        public static int startingPanel = 2131297177;
        /**
         * The status entries form a gapless run of ten, from statusBadge (2131297180) to
         * statusNotice (2131297189).
         */
        public static int statusBadge = 2131297180;
        public static int statusCard = 2131297181;
        public static int statusContent = 2131297182;
        public static int statusDetail = 2131297183;
        public static int statusHeadline = 2131297184;
        public static int statusIcon = 2131297185;
        public static int statusIconContainer = 2131297186;
        public static int statusLabel = 2131297187;
        public static int statusLine = 2131297188;
        public static int statusNotice = 2131297189;
        public static int subtitle = 2131297194;
        public static int syncLine = 2131297195;
        public static int systemLine = 2131297196;
        public static int takePhotoButton = 2131297211;
        public static int tellButton = 2131297212;
        public static int tellOkButton = 2131297213;
        public static int tellRow = 2131297214;
        public static int termsFragment = 2131297215;
        public static int termsLink = 2131297216;
        public static int termsNotice = 2131297217;
        public static int text = 2131297218;
        public static int textBlock = 2131297220;
        public static int textInput = 2131297222;
        public static int textLayout = 2131297223;
        public static int thereButton = 2131297237;
        public static int thirdButton = 2131297238;
        public static int time = 2131297239;
        public static int title = 2131297240;
        public static int todayFragment = 2131297243;
        public static int todayHead = 2131297244;
        public static int toolbar = 2131297246;
        public static int useAnotherNumberButton = 2131297265;
        public static int verifyButton = 2131297267;
        public static int versionText = 2131297268;
        public static int walkRow = 2131297276;
        public static int wall = 2131297277;
        public static int warning = 2131297278;
        public static int whereInput = 2131297279;
        public static int whereLayout = 2131297280;
        public static int withdrawButton = 2131297284;
        public static int writer = 2131297288;
        public static int yearInput = 2131297289;
        public static int yearLayout = 2131297290;
        /**
         * The eight you entries, from youAvatar (2131297291) to youNameColumn (2131297298), are
         * consecutive and hold the highest Id values.
         */
        public static int youAvatar = 2131297291;
        public static int youBio = 2131297292;
        public static int youCommunity = 2131297293;
        public static int youFragment = 2131297294;
        public static int youHandle = 2131297295;
        public static int youHeadRow = 2131297296;
        public static int youName = 2131297297;
        public static int youNameColumn = 2131297298;

        private Id() {
        }
    }

    /**
     * Layout identifiers, from 2131492892 to 2131493036. They form four tight runs, the fragment_,
     * item_, sheet_ and view_ names, plus activity_main at the bottom.
     */
    public static final class Layout {
        /**
         * activity_main is 2131492892, seventeen below fragment_account.
         */
        public static int activity_main = 2131492892;
        /**
         * The fragment_ layouts form a gapless run of 39, from 2131492909 for fragment_account to
         * 2131492947 for fragment_you. For example, fragment_login is eleven entries in, at
         * 2131492909 + 14 = 2131492923, because other names come before it alphabetically. These
         * values differ from the Id fields with similar names, such as Id.loginFragment at
         * 2131296740.
         */
        public static int fragment_account = 2131492909;
        public static int fragment_blocked_muted = 2131492910;
        public static int fragment_circle_sos = 2131492911;
        public static int fragment_circles = 2131492912;
        public static int fragment_connections = 2131492913;
        public static int fragment_contact_form = 2131492914;
        public static int fragment_content_case = 2131492915;
        public static int fragment_conversation = 2131492916;
        public static int fragment_create = 2131492917;
        public static int fragment_emergency = 2131492918;
        public static int fragment_emergency_detail = 2131492919;
        public static int fragment_emergency_history = 2131492920;
        public static int fragment_guidelines = 2131492921;
        public static int fragment_info_page = 2131492922;
        public static int fragment_login = 2131492923;
        public static int fragment_membership = 2131492924;
        public static int fragment_moderation = 2131492925;
        public static int fragment_moment = 2131492926;
        public static int fragment_more = 2131492927;
        public static int fragment_my_reports = 2131492928;
        public static int fragment_notification_settings = 2131492929;
        public static int fragment_onboarding = 2131492930;
        public static int fragment_person_profile = 2131492931;
        public static int fragment_phone_verify = 2131492932;
        public static int fragment_profile_setup = 2131492933;
        public static int fragment_questions_admin = 2131492934;
        public static int fragment_register = 2131492935;
        public static int fragment_relink = 2131492936;
        public static int fragment_replies = 2131492937;
        public static int fragment_safe_walk = 2131492938;
        public static int fragment_safety = 2131492939;
        public static int fragment_safety_circle = 2131492940;
        public static int fragment_settings = 2131492941;
        public static int fragment_splash = 2131492942;
        public static int fragment_staff_actions = 2131492943;
        public static int fragment_staff_decide = 2131492944;
        public static int fragment_staff_list = 2131492945;
        public static int fragment_today = 2131492946;
        public static int fragment_you = 2131492947;
        /**
         * The item_ layouts form a gapless run of eighteen, from item_circle (2131492950) to
         * item_today_question (2131492967).
         */
        public static int item_circle = 2131492950;
        public static int item_circle_member = 2131492951;
        public static int item_contact = 2131492952;
        public static int item_emergency_event = 2131492953;
        public static int item_feature_row = 2131492954;
        public static int item_menu_header = 2131492955;
        public static int item_menu_row = 2131492956;
        public static int item_message = 2131492957;
        public static int item_moment_card = 2131492958;
        public static int item_moment_note = 2131492959;
        public static int item_moment_section = 2131492960;
        public static int item_onboarding_page = 2131492961;
        public static int item_person_row = 2131492962;
        public static int item_ready_row = 2131492963;
        public static int item_reply_line = 2131492964;
        public static int item_staff_row = 2131492965;
        public static int item_today_message = 2131492966;
        public static int item_today_question = 2131492967;
        /**
         * sheet_going_there and sheet_moment_people are 2131493028 and 2131493029, 61 above the
         * last item_ layout.
         */
        public static int sheet_going_there = 2131493028;
        public static int sheet_moment_people = 2131493029;
        /**
         * The five view_ layouts are consecutive, from view_empty_state (2131493032) to
         * view_session_banners (2131493036). Styleable has arrays with related names, but those
         * arrays hold Attr values, not these numbers.
         */
        public static int view_empty_state = 2131493032;
        public static int view_notice = 2131493033;
        public static int view_safety_status_card = 2131493034;
        public static int view_section_header = 2131493035;
        public static int view_session_banners = 2131493036;

        private Layout() {
        }
    }

    /**
     * Two menu identifiers, consecutive at 2131623936 and 2131623937.
     */
    public static final class Menu {
        /**
         * bottom_navigation is spelled differently from Id.bottomNavigation and has a different
         * value. Code that wants the menu must read this field, not the Id one.
         */
        public static int bottom_navigation = 2131623936;
        public static int contact_actions = 2131623937;

        private Menu() {
        }
    }

    /**
     * A single mipmap identifier, 2131689472. It is separate from the three Drawable ic_launcher_
     * fields, which sit in the drawable band.
     */
    public static final class Mipmap {
        public static int ic_launcher = 2131689472;

        private Mipmap() {
        }
    }

    /**
     * A single navigation identifier, 2131755008. Id.nav_graph has the same name but the value
     * 2131296858.
     */
    public static final class Navigation {
        public static int nav_graph = 2131755008;

        private Navigation() {
        }
    }

    /**
     * Plurals identifiers: seven consecutive values from 2131820544 to 2131820550, then
     * ready_circle_people at 2131820552. They are kept apart from Strings, so a plural entry and a
     * string entry never share a value.
     */
    public static final class Plurals {
        public static int detail_location = 2131820544;
        public static int feed_comments = 2131820545;
        public static int feed_comments_open = 2131820546;
        /**
         * location_age_hours and location_age_minutes are adjacent, at 2131820547 and 2131820548,
         * because hours sorts before minutes.
         */
        public static int location_age_hours = 2131820547;
        public static int location_age_minutes = 2131820548;
        public static int location_pending_count = 2131820549;
        public static int membership_code_minutes = 2131820550;
        /**
         * ready_circle_people is 2131820552, a step of two above membership_code_minutes. It is
         * the only gap in this class.
         */
        public static int ready_circle_people = 2131820552;

        private Plurals() {
        }
    }

    /**
     * String identifiers, from 2131951643 to 2131953116, listed in name order with rising values.
     * Many prefix families form long gapless runs, so neighbouring names are usually, though not
     * always, one apart.
     */
    public static final class Strings {
        /**
         * The first 102 entries form one unbroken run, from about_body (2131951643) through
         * alerts_turn_on_again (2131951744), because 2131951744 - 2131951643 + 1 = 102. The run
         * spans the account_, action_, age_banner, alert_ and alerts_ entries.
         */
        public static int about_body = 2131951643;
        public static int about_version_format = 2131951644;
        public static int account_cancel_deletion = 2131951645;
        public static int account_cancel_deletion_message = 2131951646;
        public static int account_delete_button = 2131951647;
        public static int account_delete_confirm_action = 2131951648;
        public static int account_delete_confirm_message = 2131951649;
        public static int account_delete_confirm_title = 2131951650;
        public static int account_delete_explainer = 2131951651;
        public static int account_deletion_cancelled = 2131951652;
        public static int account_deletion_pending = 2131951653;
        public static int account_deletion_pending_requested = 2131951654;
        public static int account_deletion_pending_soon = 2131951655;
        public static int account_deletion_requested = 2131951656;
        public static int account_name_explainer = 2131951657;
        public static int account_name_saved = 2131951658;
        public static int account_others_signed_out = 2131951659;
        public static int account_phones_explainer = 2131951660;
        public static int account_save_name = 2131951661;
        public static int account_section_delete = 2131951662;
        public static int account_section_name = 2131951663;
        public static int account_section_phones = 2131951664;
        public static int account_sign_out_others = 2131951665;
        public static int account_sign_out_others_action = 2131951666;
        public static int account_sign_out_others_message = 2131951667;
        public static int action_add_trusted_contact = 2131951668;
        public static int action_allow_location = 2131951669;
        public static int action_back = 2131951670;
        public static int action_back_to_sign_in = 2131951671;
        public static int action_call_emergency_number = 2131951672;
        public static int action_cancel = 2131951673;
        public static int action_cancel_caps = 2131951674;
        public static int action_create_account = 2131951675;
        public static int action_dismiss = 2131951676;
        public static int action_done = 2131951677;
        public static int action_edit = 2131951678;
        public static int action_enter_number_again = 2131951679;
        public static int action_false_alarm = 2131951680;
        public static int action_get_started = 2131951681;
        public static int action_get_verified = 2131951682;
        public static int action_got_it = 2131951683;
        public static int action_im_safe = 2131951684;
        public static int action_later = 2131951685;
        public static int action_log_in = 2131951686;
        public static int action_log_out = 2131951687;
        public static int action_next = 2131951688;
        public static int action_open_in_maps = 2131951689;
        public static int action_open_settings = 2131951690;
        public static int action_record = 2131951691;
        public static int action_remove = 2131951692;
        public static int action_remove_from_circle = 2131951693;
        public static int action_retry = 2131951694;
        public static int action_save = 2131951695;
        public static int action_send_code = 2131951696;
        public static int action_send_new_code = 2131951697;
        public static int action_send_new_code_in = 2131951698;
        public static int action_sign_in = 2131951699;
        public static int action_skip = 2131951700;
        public static int action_skip_for_now = 2131951701;
        public static int action_start_sos = 2131951702;
        public static int action_text_contact = 2131951703;
        public static int action_turn_on_location = 2131951704;
        public static int action_use_another_number = 2131951705;
        public static int action_verify = 2131951706;
        public static int action_view_emergency_history = 2131951707;
        public static int age_banner = 2131951708;
        public static int alert_kind_all_clear = 2131951709;
        public static int alert_kind_sos_cancelled = 2131951710;
        public static int alert_kind_sos_location = 2131951711;
        public static int alert_kind_sos_resolved = 2131951712;
        public static int alert_kind_sos_started = 2131951713;
        public static int alert_kind_walk_no_response = 2131951714;
        public static int alert_status_composer = 2131951715;
        public static int alert_status_delivered = 2131951716;
        public static int alert_status_failed = 2131951717;
        public static int alert_status_sent = 2131951718;
        public static int alert_status_sent_auto = 2131951719;
        public static int alert_status_sent_server = 2131951720;
        public static int alerts_body = 2131951721;
        public static int alerts_contact_line = 2131951722;
        public static int alerts_preview_label = 2131951723;
        public static int alerts_reason_duplicate = 2131951724;
        public static int alerts_reason_not_in_first_five = 2131951725;
        public static int alerts_reason_not_indian_mobile = 2131951726;
        public static int alerts_reason_other = 2131951727;
        public static int alerts_status_failed = 2131951728;
        public static int alerts_status_off = 2131951729;
        public static int alerts_status_on = 2131951730;
        public static int alerts_status_unset = 2131951731;
        public static int alerts_tell_in_advance = 2131951732;
        public static int alerts_tell_text = 2131951733;
        public static int alerts_test = 2131951734;
        public static int alerts_test_failed = 2131951735;
        public static int alerts_test_limit = 2131951736;
        public static int alerts_test_queued = 2131951737;
        public static int alerts_test_sent = 2131951738;
        public static int alerts_test_unknown = 2131951739;
        public static int alerts_title = 2131951740;
        public static int alerts_turn_off = 2131951741;
        public static int alerts_turn_off_now = 2131951742;
        public static int alerts_turn_on = 2131951743;
        public static int alerts_turn_on_again = 2131951744;
        /**
         * app_name is 2131951746, two above alerts_turn_on_again, which ends the long opening run.
         */
        public static int app_name = 2131951746;
        /**
         * The eight badge_ strings are consecutive, from badge_available (2131951748) to
         * badge_sample (2131951755).
         */
        public static int badge_available = 2131951748;
        public static int badge_caution = 2131951749;
        public static int badge_concern = 2131951750;
        public static int badge_disabled = 2131951751;
        public static int badge_preview = 2131951752;
        public static int badge_primary = 2131951753;
        public static int badge_safe = 2131951754;
        public static int badge_sample = 2131951755;
        /**
         * The cd_ strings form a gapless run of 25, from cd_age_banner (2131951769) to
         * cd_today_people (2131951793).
         */
        public static int cd_age_banner = 2131951769;
        public static int cd_app_logo = 2131951770;
        public static int cd_contact_enabled = 2131951771;
        public static int cd_contact_menu = 2131951772;
        public static int cd_countdown_cancel = 2131951773;
        public static int cd_countdown_seconds = 2131951774;
        public static int cd_create_kind = 2131951775;
        public static int cd_create_photo = 2131951776;
        public static int cd_emergency_event = 2131951777;
        public static int cd_feature_row = 2131951778;
        public static int cd_feature_row_plain = 2131951779;
        public static int cd_home_deletion_banner = 2131951780;
        public static int cd_home_emergency_banner = 2131951781;
        public static int cd_home_sign_in_banner = 2131951782;
        public static int cd_menu_item_coming_soon = 2131951783;
        public static int cd_moment_card = 2131951784;
        public static int cd_onboarding_page = 2131951785;
        public static int cd_ready_attention = 2131951786;
        public static int cd_ready_choice = 2131951787;
        public static int cd_ready_set = 2131951788;
        public static int cd_replies_new = 2131951789;
        public static int cd_sos_tile = 2131951790;
        public static int cd_status_card = 2131951791;
        public static int cd_text_contact = 2131951792;
        public static int cd_today_people = 2131951793;
        /**
         * This starts a gapless run of 49, from check_review_ask (2131951797) to
         * circles_requests_header (2131951845). Inside it are fourteen circle_sos_ entries (800 to
         * 813 in the last three digits), twelve circle_status_ entries, seven circle_walk_ entries
         * and thirteen circles_ entries.
         */
        public static int check_review_ask = 2131951797;
        public static int check_review_asked = 2131951798;
        public static int circle_also_in_app = 2131951799;
        public static int circle_sos_call = 2131951800;
        public static int circle_sos_call_112 = 2131951801;
        public static int circle_sos_gone = 2131951802;
        public static int circle_sos_late = 2131951803;
        public static int circle_sos_location = 2131951804;
        public static int circle_sos_no_location = 2131951805;
        public static int circle_sos_note = 2131951806;
        public static int circle_sos_open_map = 2131951807;
        public static int circle_sos_started = 2131951808;
        public static int circle_sos_status_active = 2131951809;
        public static int circle_sos_status_ended = 2131951810;
        public static int circle_sos_status_false_alarm = 2131951811;
        public static int circle_sos_status_safe = 2131951812;
        public static int circle_sos_title = 2131951813;
        public static int circle_status_composer = 2131951814;
        public static int circle_status_delivered = 2131951815;
        public static int circle_status_failed = 2131951816;
        public static int circle_status_irl_cant = 2131951817;
        public static int circle_status_irl_delivered = 2131951818;
        public static int circle_status_irl_texted = 2131951819;
        public static int circle_status_irl_texted_late = 2131951820;
        public static int circle_status_irl_unknown = 2131951821;
        public static int circle_status_irl_waiting = 2131951822;
        public static int circle_status_not_notified = 2131951823;
        public static int circle_status_sending = 2131951824;
        public static int circle_status_sent = 2131951825;
        public static int circle_walk_all_clear = 2131951826;
        public static int circle_walk_composer = 2131951827;
        public static int circle_walk_delivered = 2131951828;
        public static int circle_walk_failed = 2131951829;
        public static int circle_walk_not_notified = 2131951830;
        public static int circle_walk_sending = 2131951831;
        public static int circle_walk_sent = 2131951832;
        public static int circles_accept = 2131951833;
        public static int circles_action_failed = 2131951834;
        public static int circles_dont_ask = 2131951835;
        public static int circles_empty = 2131951836;
        public static int circles_in_header = 2131951837;
        public static int circles_in_line = 2131951838;
        public static int circles_leave = 2131951839;
        public static int circles_leave_message = 2131951840;
        public static int circles_leave_title = 2131951841;
        public static int circles_load_failed = 2131951842;
        public static int circles_not_now = 2131951843;
        public static int circles_request_line = 2131951844;
        public static int circles_requests_header = 2131951845;
        /**
         * coming_soon (2131951847) sits two above circles_requests_header, which ends the circle
         * run.
         */
        public static int coming_soon = 2131951847;
        public static int confirm_code_hint = 2131951866;
        public static int confirm_code_not_sent = 2131951867;
        public static int confirm_code_sent_to = 2131951868;
        public static int confirm_code_your_number = 2131951869;
        public static int connections_intro = 2131951870;
        public static int contact_details_format = 2131951871;
        public static int contact_form_add_title = 2131951872;
        public static int contact_form_edit_title = 2131951873;
        public static int contact_priority_format = 2131951874;
        public static int content_action_choose_reason = 2131951875;
        public static int content_action_collapse = 2131951876;
        public static int content_action_confirm = 2131951877;
        public static int content_action_done = 2131951878;
        public static int content_action_hold = 2131951879;
        public static int content_action_keep = 2131951880;
        public static int content_action_pause_comments = 2131951881;
        public static int content_action_pause_posting = 2131951882;
        public static int content_action_person_keep = 2131951883;
        public static int content_action_remove = 2131951884;
        public static int content_action_remove_photo = 2131951885;
        public static int content_action_suspend = 2131951886;
        public static int content_action_warn = 2131951887;
        public static int content_appeal_decided = 2131951888;
        public static int content_appeal_keep = 2131951889;
        public static int content_appeal_open_case = 2131951890;
        public static int content_appeal_row = 2131951891;
        public static int content_appeal_undo = 2131951892;
        public static int content_appeal_yours = 2131951893;
        public static int content_appeals_empty = 2131951894;
        public static int content_appeals_title = 2131951895;
        public static int content_case_audience = 2131951896;
        public static int content_case_check = 2131951897;
        public static int content_case_check_finding = 2131951898;
        public static int content_case_check_guidance = 2131951899;
        public static int content_case_check_quoted = 2131951900;
        public static int content_case_check_targeted = 2131951901;
        public static int content_case_closed = 2131951902;
        public static int content_case_connected = 2131951903;
        public static int content_case_counting = 2131951904;
        public static int content_case_counts = 2131951905;
        public static int content_case_decisions = 2131951906;
        public static int content_case_guidance = 2131951907;
        public static int content_case_in_plan = 2131951908;
        public static int content_case_in_reply = 2131951909;
        public static int content_case_line = 2131951910;
        public static int content_case_line_this = 2131951911;
        public static int content_case_linked = 2131951912;
        public static int content_case_moment_photo = 2131951913;
        public static int content_case_more = 2131951914;
        public static int content_case_new_member_until = 2131951915;
        public static int content_case_not_connected = 2131951916;
        public static int content_case_not_counting = 2131951917;
        public static int content_case_note = 2131951918;
        public static int content_case_opened_by_about_me = 2131951919;
        public static int content_case_opened_by_author = 2131951920;
        public static int content_case_opened_by_system = 2131951921;
        public static int content_case_participant = 2131951922;
        public static int content_case_paused_until = 2131951923;
        public static int content_case_person = 2131951924;
        public static int content_case_person_photo = 2131951925;
        public static int content_case_photos = 2131951926;
        public static int content_case_plan = 2131951927;
        public static int content_case_row = 2131951928;
        public static int content_case_show_moment_photo = 2131951929;
        public static int content_case_show_person_photo = 2131951930;
        public static int content_case_state = 2131951931;
        public static int content_case_state_system = 2131951932;
        public static int content_case_suggestion = 2131951933;
        public static int content_case_title = 2131951934;
        public static int content_case_waiting = 2131951935;
        public static int content_case_you_took_part = 2131951936;
        public static int content_cases_empty = 2131951937;
        public static int content_cases_title = 2131951938;
        public static int content_reason_about_me = 2131951939;
        public static int content_reason_new_member_photo = 2131951940;
        public static int content_reason_no_violation = 2131951941;
        public static int content_role_about_me = 2131951942;
        public static int content_role_author = 2131951943;
        public static int content_role_reporter = 2131951944;
        public static int content_role_subject = 2131951945;
        public static int content_state_collapsed = 2131951946;
        public static int content_state_held = 2131951947;
        public static int content_state_none = 2131951948;
        public static int content_state_removed = 2131951949;
        public static int content_target_message = 2131951950;
        public static int content_target_moment = 2131951951;
        public static int content_target_person = 2131951952;
        public static int conversation_closed = 2131951953;
        public static int conversation_closes = 2131951954;
        public static int conversation_cover = 2131951955;
        public static int conversation_end = 2131951956;
        public static int conversation_end_message = 2131951957;
        public static int conversation_end_title = 2131951958;
        public static int conversation_ended = 2131951959;
        public static int conversation_event_called_off = 2131951960;
        public static int conversation_event_ended = 2131951961;
        public static int conversation_event_ended_you = 2131951962;
        public static int conversation_event_happened = 2131951963;
        public static int conversation_event_happened_you = 2131951964;
        public static int conversation_event_in = 2131951965;
        public static int conversation_event_in_you = 2131951966;
        public static int conversation_event_left = 2131951967;
        public static int conversation_event_left_you = 2131951968;
        public static int conversation_going = 2131951969;
        public static int conversation_gone_message = 2131951970;
        public static int conversation_gone_title = 2131951971;
        public static int conversation_happened = 2131951972;
        public static int conversation_heading_plan = 2131951973;
        public static int conversation_heading_reply = 2131951974;
        public static int conversation_heading_reply_mine = 2131951975;
        public static int conversation_hint = 2131951976;
        public static int conversation_message_spoken = 2131951977;
        public static int conversation_open_moment = 2131951978;
        public static int conversation_paused = 2131951979;
        public static int conversation_people_plan = 2131951980;
        public static int conversation_people_reply = 2131951981;
        public static int conversation_send = 2131951982;
        public static int conversation_someone = 2131951983;
        public static int conversation_title = 2131951984;
        public static int conversation_turns_hint = 2131951985;
        public static int conversation_waiting = 2131951986;
        public static int conversation_you = 2131951987;
        public static int create_audience_all = 2131951988;
        public static int create_audience_label = 2131951989;
        public static int create_audience_mine_help = 2131951990;
        public static int create_audience_needed = 2131951991;
        public static int create_discard = 2131951992;
        public static int create_discard_message = 2131951993;
        public static int create_discard_title = 2131951994;
        public static int create_happened_help = 2131951995;
        public static int create_happened_label = 2131951996;
        public static int create_hint_say = 2131951997;
        public static int create_hint_whos_in = 2131951998;
        public static int create_keep_writing = 2131951999;
        public static int create_kind_say = 2131952000;
        public static int create_members_only = 2131952001;
        public static int create_new_member = 2131952002;
        public static int create_photo_failed = 2131952003;
        public static int create_photo_preparing = 2131952004;
        public static int create_photo_ready = 2131952005;
        public static int create_photo_remove = 2131952006;
        public static int create_photo_retake = 2131952007;
        public static int create_photo_take = 2131952008;
        public static int create_photo_unreadable = 2131952009;
        public static int create_photo_uploading = 2131952010;
        public static int create_plan_help = 2131952011;
        public static int create_plan_time_add = 2131952012;
        public static int create_plan_time_clear = 2131952013;
        public static int create_plan_where_help = 2131952014;
        public static int create_plan_where_label = 2131952015;
        public static int create_question_label = 2131952016;
        public static int create_question_remove = 2131952017;
        public static int create_room_left = 2131952018;
        public static int create_room_over = 2131952019;
        public static int create_share = 2131952020;
        public static int create_shared = 2131952021;
        public static int create_shared_waiting_title = 2131952022;
        public static int create_support_close = 2131952023;
        public static int delete_contact_message = 2131952024;
        public static int delete_contact_title = 2131952025;
        public static int detail_alert_line = 2131952027;
        public static int detail_escalation_line = 2131952028;
        public static int detail_highest_level = 2131952029;
        public static int detail_no_location = 2131952030;
        public static int detail_nothing_recorded = 2131952031;
        public static int detail_status = 2131952032;
        public static int detail_unknown_contact = 2131952033;
        public static int detail_walk_destination = 2131952034;
        public static int dialer_unavailable = 2131952035;
        public static int emergency_active_message = 2131952036;
        public static int emergency_active_notice = 2131952037;
        public static int emergency_active_title = 2131952038;
        public static int emergency_circle_auto_notice = 2131952039;
        public static int emergency_circle_empty = 2131952040;
        public static int emergency_circle_manual_notice = 2131952041;
        public static int emergency_circle_unreachable_notice = 2131952042;
        public static int emergency_countdown_label = 2131952043;
        public static int emergency_detail_note = 2131952044;
        public static int emergency_end_elsewhere_action = 2131952045;
        public static int emergency_end_elsewhere_message = 2131952046;
        public static int emergency_end_elsewhere_title = 2131952047;
        public static int emergency_ended_at = 2131952048;
        public static int emergency_ended_cancelled_message = 2131952049;
        public static int emergency_ended_cancelled_title = 2131952050;
        public static int emergency_ended_elsewhere_message = 2131952051;
        public static int emergency_ended_resolved_message = 2131952052;
        public static int emergency_ended_resolved_title = 2131952053;
        public static int emergency_ended_unsent_cancelled = 2131952054;
        public static int emergency_ended_unsent_resolved = 2131952055;
        public static int emergency_ended_unsent_sign_in_cancelled = 2131952056;
        public static int emergency_ended_unsent_sign_in_resolved = 2131952057;
        public static int emergency_failed_body = 2131952058;
        public static int emergency_failed_title = 2131952059;
        public static int emergency_history_empty_message = 2131952060;
        public static int emergency_history_empty_title = 2131952061;
        public static int emergency_history_intro = 2131952062;
        public static int emergency_history_offline_description = 2131952063;
        public static int emergency_idle_body = 2131952064;
        public static int emergency_idle_title = 2131952065;
        public static int emergency_limits_notice = 2131952066;
        public static int emergency_not_on_server_refused = 2131952067;
        public static int emergency_not_on_server_yet = 2131952068;
        public static int emergency_number = 2131952069;
        public static int emergency_restored_offline = 2131952070;
        public static int emergency_restored_sign_in = 2131952071;
        public static int emergency_started_at = 2131952072;
        public static int emergency_started_at_offline = 2131952073;
        public static int emergency_starting_message = 2131952074;
        public static int emergency_status_active = 2131952075;
        public static int emergency_status_cancelled = 2131952076;
        public static int emergency_status_resolved = 2131952077;
        public static int emergency_tell_ok = 2131952078;
        public static int emergency_tell_ok_title = 2131952079;
        /**
         * The error_ strings run from 2131952081 to 2131952110 with a single missing step:
         * error_forbidden is 2131952086 and error_invalid_code is 2131952088. Counting positions
         * therefore gives the wrong value after that point.
         */
        public static int error_account_unavailable = 2131952081;
        public static int error_auth_too_many = 2131952082;
        public static int error_challenge_invalid = 2131952083;
        public static int error_conflict = 2131952084;
        public static int error_field_required = 2131952085;
        public static int error_forbidden = 2131952086;
        public static int error_invalid_code = 2131952088;
        public static int error_invalid_date_of_birth = 2131952089;
        public static int error_invalid_email = 2131952090;
        public static int error_invalid_mobile = 2131952091;
        public static int error_invalid_phone = 2131952092;
        public static int error_name_too_long = 2131952093;
        public static int error_name_too_short = 2131952094;
        public static int error_no_connection = 2131952095;
        public static int error_not_a_name = 2131952096;
        public static int error_not_found = 2131952097;
        public static int error_otp_expired = 2131952098;
        public static int error_otp_invalid = 2131952099;
        public static int error_otp_locked = 2131952100;
        public static int error_otp_wait = 2131952101;
        public static int error_phone_in_use = 2131952102;
        public static int error_selection_required = 2131952103;
        public static int error_server = 2131952104;
        public static int error_session_expired = 2131952105;
        public static int error_ticket_invalid = 2131952106;
        public static int error_too_many_attempts = 2131952107;
        public static int error_under_age = 2131952108;
        public static int error_unknown = 2131952109;
        public static int error_validation = 2131952110;
        public static int feature_circles_description = 2131952115;
        public static int feature_circles_title = 2131952116;
        public static int feature_emergency_history_description = 2131952117;
        public static int feature_emergency_history_title = 2131952118;
        public static int feature_safe_walk_title = 2131952119;
        public static int feature_safety_circle_description = 2131952120;
        public static int feature_safety_circle_title = 2131952121;
        public static int feature_safety_settings_description = 2131952122;
        public static int feature_safety_settings_title = 2131952123;
        public static int feature_sos_title = 2131952124;
        public static int going_footer = 2131952125;
        public static int going_heads_up = 2131952126;
        public static int going_heads_up_at = 2131952127;
        public static int going_heads_up_no_place = 2131952128;
        public static int going_heads_up_no_place_at = 2131952129;
        public static int going_no_place_line = 2131952130;
        public static int going_place_line = 2131952131;
        public static int going_tell = 2131952132;
        public static int going_there = 2131952133;
        public static int going_walk = 2131952134;
        public static int guidelines_how = 2131952135;
        public static int guidelines_how_title = 2131952136;
        public static int guidelines_motto = 2131952137;
        public static int guidelines_new_accounts = 2131952138;
        public static int guidelines_not_allowed = 2131952139;
        public static int guidelines_not_allowed_title = 2131952140;
        public static int guidelines_replies = 2131952141;
        public static int guidelines_replies_title = 2131952142;
        public static int guidelines_title = 2131952143;
        public static int hint_primary_contact = 2131952145;
        public static int home_emergency_banner = 2131952146;
        public static int home_sign_in_banner = 2131952147;
        public static int home_walk_banner = 2131952148;
        public static int home_walk_banner_overdue = 2131952149;
        /**
         * The eleven label_ strings are consecutive, from label_code (2131952152) to
         * label_relationship (2131952162). label_priority is 2131952160, an identifier separate
         * from the numbered priority_ strings.
         */
        public static int label_code = 2131952152;
        public static int label_contact_enabled = 2131952153;
        public static int label_contact_name = 2131952154;
        public static int label_date_of_birth = 2131952155;
        public static int label_email_optional = 2131952156;
        public static int label_mobile_number = 2131952157;
        public static int label_phone = 2131952158;
        public static int label_primary_contact = 2131952159;
        public static int label_priority = 2131952160;
        public static int label_real_name = 2131952161;
        public static int label_relationship = 2131952162;
        public static int location_action_retry = 2131952163;
        public static int location_card_location_off = 2131952164;
        public static int location_card_offline = 2131952165;
        public static int location_card_permission_blocked = 2131952166;
        public static int location_card_permission_needed = 2131952167;
        public static int location_card_saved = 2131952168;
        public static int location_card_saving = 2131952169;
        public static int location_card_searching = 2131952170;
        public static int location_card_services_unavailable = 2131952171;
        public static int location_card_signed_out = 2131952172;
        public static int location_card_unavailable = 2131952173;
        public static int location_card_uploads_stopped = 2131952174;
        public static int location_card_waiting_for_server = 2131952175;
        public static int location_details = 2131952176;
        public static int location_details_no_accuracy = 2131952177;
        public static int location_hint_approximate = 2131952178;
        public static int location_hint_keep_app_open = 2131952179;
        public static int location_hint_low_accuracy = 2131952180;
        public static int location_hint_rejected = 2131952181;
        public static int location_last_known = 2131952182;
        public static int location_not_saved_yet = 2131952183;
        public static int location_saved_at = 2131952184;
        public static int login_deleted_account_notice = 2131952185;
        public static int login_phone_helper = 2131952186;
        public static int login_remove_deleted_account_confirm = 2131952187;
        public static int login_remove_deleted_account_data = 2131952188;
        public static int login_send_code = 2131952189;
        public static int login_subtitle = 2131952190;
        public static int login_terms_notice = 2131952191;
        public static int logout_dialog_message = 2131952192;
        public static int logout_dialog_title = 2131952193;
        public static int membership_ask = 2131952232;
        public static int membership_ban_false_id = 2131952233;
        public static int membership_ban_harassment = 2131952234;
        public static int membership_ban_hate = 2131952235;
        public static int membership_ban_impersonation = 2131952236;
        public static int membership_ban_privacy = 2131952237;
        public static int membership_ban_repeated = 2131952238;
        public static int membership_ban_sexual_content = 2131952239;
        public static int membership_ban_threats = 2131952240;
        public static int membership_banned = 2131952241;
        public static int membership_choose_way = 2131952242;
        public static int membership_code_description = 2131952243;
        public static int membership_code_gone = 2131952244;
        public static int membership_code_renewed = 2131952245;
        public static int membership_community_fallback = 2131952246;
        public static int membership_ended_graduated = 2131952247;
        public static int membership_ended_removed = 2131952248;
        public static int membership_form_title = 2131952249;
        public static int membership_intro = 2131952250;
        public static int membership_member_detail = 2131952251;
        public static int membership_member_line = 2131952252;
        public static int membership_member_until = 2131952253;
        public static int membership_name_corrected = 2131952254;
        public static int membership_name_locked = 2131952255;
        public static int membership_new_code = 2131952256;
        public static int membership_no_camera = 2131952257;
        public static int membership_pending_in_person = 2131952258;
        public static int membership_pending_in_person_detail = 2131952259;
        public static int membership_pending_photo_needed = 2131952260;
        public static int membership_pending_photo_sent_title = 2131952261;
        public static int membership_pending_photo_title = 2131952262;
        public static int membership_pending_title = 2131952263;
        public static int membership_photo_failed = 2131952264;
        public static int membership_photo_preparing = 2131952265;
        public static int membership_photo_sent = 2131952266;
        public static int membership_photo_thanks = 2131952267;
        public static int membership_photo_unreadable = 2131952268;
        public static int membership_photo_uploading = 2131952269;
        public static int membership_programme_label = 2131952270;
        public static int membership_programme_problem = 2131952271;
        public static int membership_reason_already_member = 2131952272;
        public static int membership_reason_banned = 2131952273;
        public static int membership_reason_name_mismatch = 2131952274;
        public static int membership_reason_not_miet_id = 2131952275;
        public static int membership_reason_not_the_person = 2131952276;
        public static int membership_reason_other = 2131952277;
        public static int membership_reason_roll_mismatch = 2131952278;
        public static int membership_reason_unreadable = 2131952279;
        public static int membership_refused = 2131952280;
        public static int membership_request_until = 2131952281;
        public static int membership_retake_photo = 2131952282;
        public static int membership_roll_helper = 2131952283;
        public static int membership_roll_label = 2131952284;
        public static int membership_roll_privacy = 2131952285;
        public static int membership_roll_problem = 2131952286;
        public static int membership_safety_unchanged = 2131952287;
        public static int membership_take_photo = 2131952288;
        public static int membership_way_in_person = 2131952289;
        public static int membership_way_in_person_detail = 2131952290;
        public static int membership_way_photo = 2131952291;
        public static int membership_way_photo_detail = 2131952292;
        public static int membership_withdraw = 2131952293;
        public static int membership_withdraw_confirm_body = 2131952294;
        public static int membership_withdraw_confirm_title = 2131952295;
        public static int membership_withdrawn = 2131952296;
        public static int membership_year_first = 2131952297;
        public static int membership_year_label = 2131952298;
        public static int membership_year_problem = 2131952299;
        public static int message_actions_title = 2131952300;
        public static int message_hold_hint = 2131952301;
        public static int message_report = 2131952302;
        public static int moderation_intro = 2131952303;
        public static int moderation_not_allowed = 2131952304;
        public static int moderation_reason_awaiting_check = 2131952305;
        public static int moderation_reason_needs_review = 2131952306;
        public static int moderation_reason_unknown = 2131952307;
        public static int moment_about_me = 2131952308;
        public static int moment_about_me_confirm = 2131952309;
        public static int moment_about_me_message = 2131952310;
        public static int moment_about_me_sent = 2131952311;
        public static int moment_about_me_title = 2131952312;
        public static int moment_action_delete = 2131952313;
        public static int moment_action_keep = 2131952314;
        public static int moment_action_unkeep = 2131952315;
        public static int moment_audience_my_people = 2131952316;
        public static int moment_cover = 2131952317;
        public static int moment_delete_message = 2131952318;
        public static int moment_delete_title = 2131952319;
        public static int moment_gone_message = 2131952320;
        public static int moment_gone_title = 2131952321;
        public static int moment_keep_hint = 2131952322;
        public static int moment_kept_line = 2131952323;
        public static int moment_kind_whos_in = 2131952324;
        public static int moment_life_ended = 2131952325;
        public static int moment_life_live = 2131952326;
        public static int moment_life_until = 2131952327;
        public static int moment_life_waiting = 2131952328;
        public static int moment_meta_two = 2131952329;
        public static int moment_notice_collapsed = 2131952330;
        public static int moment_notice_held = 2131952331;
        public static int moment_notice_new_member_photo = 2131952332;
        public static int moment_notice_removed = 2131952333;
        public static int moment_open_author = 2131952334;
        public static int moment_photo = 2131952335;
        public static int moment_plan_on = 2131952336;
        public static int moment_plan_time_open = 2131952337;
        public static int moment_plan_today = 2131952338;
        public static int moment_plan_tomorrow = 2131952339;
        public static int moment_question_line = 2131952340;
        public static int moment_report = 2131952341;
        /**
         * The moment_when_ strings run from 2131952342 to 2131952355 in alphabetical order. As a
         * result, moment_when_today_morning (2131952348) has a higher value than
         * moment_when_today_afternoon (2131952346). The numbers do not follow time of day.
         */
        public static int moment_when_earlier = 2131952342;
        public static int moment_when_this_month = 2131952343;
        public static int moment_when_this_week = 2131952344;
        public static int moment_when_today = 2131952345;
        public static int moment_when_today_afternoon = 2131952346;
        public static int moment_when_today_evening = 2131952347;
        public static int moment_when_today_morning = 2131952348;
        public static int moment_when_today_night = 2131952349;
        public static int moment_when_waiting = 2131952350;
        public static int moment_when_yesterday = 2131952351;
        public static int moment_when_yesterday_afternoon = 2131952352;
        public static int moment_when_yesterday_evening = 2131952353;
        public static int moment_when_yesterday_morning = 2131952354;
        public static int moment_when_yesterday_night = 2131952355;
        public static int motto = 2131952356;
        public static int my_reports_action_taken = 2131952419;
        public static int my_reports_empty = 2131952420;
        public static int my_reports_intro = 2131952421;
        public static int my_reports_message = 2131952422;
        public static int my_reports_moment = 2131952423;
        public static int my_reports_no_violation = 2131952424;
        public static int my_reports_person = 2131952425;
        public static int my_reports_received = 2131952426;
        public static int my_reports_reviewed = 2131952427;
        public static int my_reports_sent_earlier = 2131952428;
        public static int my_reports_sent_this_month = 2131952429;
        public static int my_reports_sent_this_week = 2131952430;
        public static int my_reports_title = 2131952431;
        /**
         * The five nav_ strings are consecutive, from nav_create (2131952434) to nav_you
         * (2131952438). They are string identifiers, unrelated to the Drawable ic_nav_ values or
         * to Menu.bottom_navigation.
         */
        public static int nav_create = 2131952434;
        public static int nav_replies = 2131952435;
        public static int nav_safety = 2131952436;
        public static int nav_today = 2131952437;
        public static int nav_you = 2131952438;
        public static int notification_ask_message = 2131952439;
        public static int notification_ask_not_now = 2131952440;
        public static int notification_ask_title = 2131952441;
        public static int notification_ask_yes = 2131952442;
        /**
         * The four notification_channel_ strings are consecutive, from 2131952443 to 2131952446.
         * Each _description entry sits one below its _name entry, because description sorts first.
         */
        public static int notification_channel_alerts_description = 2131952443;
        public static int notification_channel_alerts_name = 2131952444;
        public static int notification_channel_tracking_description = 2131952445;
        public static int notification_channel_tracking_name = 2131952446;
        public static int notifications_android_settings = 2131952447;
        public static int notifications_footer = 2131952448;
        public static int notifications_load_failed = 2131952449;
        public static int notifications_people = 2131952450;
        public static int notifications_people_description = 2131952451;
        public static int notifications_plan_messages = 2131952452;
        public static int notifications_plan_messages_description = 2131952453;
        public static int notifications_plans = 2131952454;
        public static int notifications_plans_description = 2131952455;
        public static int notifications_quiet = 2131952456;
        public static int notifications_quiet_description = 2131952457;
        public static int notifications_replies = 2131952458;
        public static int notifications_replies_description = 2131952459;
        public static int notifications_safety_note = 2131952460;
        public static int notifications_save_failed = 2131952461;
        public static int notifications_section_phone = 2131952462;
        public static int notifications_section_send = 2131952463;
        public static int notifications_show_content = 2131952464;
        public static int notifications_show_content_description = 2131952465;
        public static int notifications_staff = 2131952466;
        public static int notifications_staff_description = 2131952467;
        public static int notifications_unavailable = 2131952468;
        public static int nudge_care_message = 2131952469;
        public static int nudge_care_title = 2131952470;
        public static int nudge_contact_message = 2131952471;
        public static int nudge_contact_title = 2131952472;
        public static int nudge_edit = 2131952473;
        public static int nudge_share_anyway = 2131952474;
        public static int nudge_support_back = 2131952475;
        public static int nudge_support_call = 2131952476;
        public static int nudge_support_message = 2131952477;
        public static int nudge_support_share = 2131952478;
        public static int nudge_support_title = 2131952479;
        public static int omw_action_call = 2131952480;
        public static int omw_action_more_time = 2131952481;
        public static int omw_action_sos = 2131952482;
        public static int omw_action_there = 2131952483;
        public static int omw_active_honest = 2131952484;
        public static int omw_active_title = 2131952485;
        public static int omw_active_to = 2131952486;
        public static int omw_cancel = 2131952487;
        public static int omw_cancel_title = 2131952488;
        public static int omw_ended_cancelled = 2131952489;
        public static int omw_ended_sos = 2131952490;
        public static int omw_ended_there = 2131952491;
        public static int omw_keep = 2131952492;
        public static int omw_label_hint = 2131952493;
        public static int omw_let_someone_know = 2131952494;
        public static int omw_minutes = 2131952495;
        public static int omw_minutes_label = 2131952496;
        public static int omw_not_synced = 2131952497;
        public static int omw_note_going = 2131952498;
        public static int omw_note_going_to = 2131952499;
        public static int omw_note_there = 2131952500;
        public static int omw_note_there_to = 2131952501;
        public static int omw_notifications_off = 2131952502;
        public static int omw_nudge_text = 2131952503;
        public static int omw_nudge_title = 2131952504;
        public static int omw_public_title = 2131952505;
        public static int omw_reminder_at = 2131952506;
        public static int omw_reminder_text = 2131952507;
        public static int omw_reminder_title = 2131952508;
        public static int omw_setup_body = 2131952509;
        public static int omw_setup_honest = 2131952510;
        public static int omw_start = 2131952511;
        public static int omw_there_yet = 2131952512;
        public static int omw_title = 2131952513;
        public static int onboarding_aware_body = 2131952514;
        public static int onboarding_aware_title = 2131952515;
        public static int onboarding_connected_body = 2131952516;
        public static int onboarding_connected_title = 2131952517;
        public static int onboarding_safe_body = 2131952518;
        public static int onboarding_safe_title = 2131952519;
        public static int opening_brand_spoken = 2131952520;
        public static int opening_cta = 2131952521;
        public static int opening_cta_description = 2131952522;
        public static int opening_headline_spoken = 2131952523;
        public static int opening_line_life = 2131952524;
        public static int opening_line_people = 2131952525;
        public static int opening_line_plans = 2131952526;
        public static int own_collapsed_by_moderator = 2131952527;
        public static int own_collapsed_by_system = 2131952528;
        public static int own_held = 2131952529;
        public static int own_held_by_system = 2131952530;
        public static int own_removed = 2131952531;
        public static int own_waiting_check = 2131952532;
        public static int phone_verify_add_number_body = 2131952538;
        public static int phone_verify_add_number_title = 2131952539;
        public static int phone_verify_lost = 2131952540;
        public static int phone_verify_new_code_sent = 2131952541;
        public static int phone_verify_not_sent = 2131952542;
        public static int phone_verify_sent_to = 2131952543;
        public static int phone_verify_title = 2131952544;
        /**
         * priority_1 through priority_5 are consecutive, from 2131952545 to 2131952549. In this
         * listing priority_n equals 2131952544 plus n, so priority_3 is 2131952547. That holds
         * only for the values written here.
         */
        public static int priority_1 = 2131952545;
        public static int priority_2 = 2131952546;
        public static int priority_3 = 2131952547;
        public static int priority_4 = 2131952548;
        public static int priority_5 = 2131952549;
        public static int privacy_policy_body = 2131952550;
        public static int private_replies_community = 2131952551;
        public static int private_replies_description = 2131952552;
        public static int private_replies_message = 2131952553;
        public static int private_replies_my_people = 2131952554;
        public static int private_replies_nobody = 2131952555;
        public static int private_replies_saved = 2131952556;
        public static int private_replies_title = 2131952557;
        public static int profile_about_description = 2131952558;
        public static int profile_about_title = 2131952559;
        public static int profile_account_description = 2131952560;
        public static int profile_account_title = 2131952561;
        public static int profile_moderation_description = 2131952562;
        public static int profile_moderation_title = 2131952563;
        public static int profile_moments_empty = 2131952564;
        public static int profile_moments_kept = 2131952565;
        public static int profile_moments_now = 2131952566;
        public static int profile_photo_add = 2131952567;
        public static int profile_photo_change = 2131952568;
        public static int profile_photo_description = 2131952569;
        public static int profile_photo_failed = 2131952570;
        public static int profile_photo_note = 2131952571;
        public static int profile_photo_remove = 2131952572;
        public static int profile_photo_unreadable = 2131952573;
        public static int profile_photo_uploading = 2131952574;
        public static int profile_privacy_description = 2131952575;
        public static int profile_privacy_title = 2131952576;
        public static int profile_settings_description = 2131952577;
        public static int profile_settings_title = 2131952578;
        public static int push_call = 2131952579;
        /**
         * The push_channel_ strings form a gapless run of twelve, from 2131952580 to 2131952591,
         * in six description and name pairs. In each pair the description is one below the name;
         * for example, push_channel_account_description is 2131952580 and
         * push_channel_account_name is 2131952581.
         */
        public static int push_channel_account_description = 2131952580;
        public static int push_channel_account_name = 2131952581;
        public static int push_channel_circle_sos_description = 2131952582;
        public static int push_channel_circle_sos_name = 2131952583;
        public static int push_channel_people_description = 2131952584;
        public static int push_channel_people_name = 2131952585;
        public static int push_channel_plans_description = 2131952586;
        public static int push_channel_plans_name = 2131952587;
        public static int push_channel_replies_description = 2131952588;
        public static int push_channel_replies_name = 2131952589;
        public static int push_channel_staff_description = 2131952590;
        public static int push_channel_staff_name = 2131952591;
        public static int push_circle_request_text = 2131952592;
        public static int push_circle_request_title = 2131952593;
        public static int push_circle_sos_ended = 2131952594;
        public static int push_circle_sos_false_alarm = 2131952595;
        public static int push_circle_sos_safe = 2131952596;
        public static int push_circle_sos_title = 2131952597;
        public static int push_content_appeal = 2131952598;
        public static int push_content_message = 2131952599;
        public static int push_content_moment = 2131952600;
        public static int push_generic_account = 2131952601;
        public static int push_generic_on_my_way = 2131952602;
        public static int push_generic_people = 2131952603;
        public static int push_generic_replies = 2131952604;
        public static int push_more_added = 2131952605;
        public static int push_people_request = 2131952606;
        public static int push_plan_added_text = 2131952607;
        public static int push_plan_added_text_no_time = 2131952608;
        public static int push_plan_added_title = 2131952609;
        public static int push_plan_ask_more = 2131952610;
        public static int push_plan_ask_one = 2131952611;
        public static int push_plan_ask_text = 2131952612;
        public static int push_plan_ask_text_no_time = 2131952613;
        public static int push_plan_ask_two = 2131952614;
        public static int push_plan_called_off_text = 2131952615;
        public static int push_plan_called_off_text_no_time = 2131952616;
        public static int push_plan_called_off_title = 2131952617;
        public static int push_plan_message_own = 2131952618;
        public static int push_plan_message_title = 2131952619;
        public static int push_public_account = 2131952620;
        public static int push_public_circle_sos = 2131952621;
        public static int push_public_people = 2131952622;
        public static int push_public_replies = 2131952623;
        public static int push_reply_first = 2131952624;
        public static int push_reply_turn = 2131952625;
        public static int push_sign_in_text = 2131952626;
        public static int push_sign_in_title = 2131952627;
        public static int push_staff_waiting = 2131952628;
        public static int push_verification_again = 2131952629;
        public static int push_verified = 2131952630;
        public static int questions_admin_choose_day = 2131952631;
        public static int questions_admin_day_taken = 2131952632;
        public static int questions_admin_delete = 2131952633;
        public static int questions_admin_delete_cd = 2131952634;
        public static int questions_admin_delete_message = 2131952635;
        public static int questions_admin_delete_title = 2131952636;
        public static int questions_admin_empty = 2131952637;
        public static int questions_admin_intro = 2131952638;
        public static int questions_admin_list_title = 2131952639;
        public static int questions_admin_members_only = 2131952640;
        public static int questions_admin_not_allowed = 2131952641;
        public static int questions_admin_row_description = 2131952642;
        public static int questions_admin_schedule = 2131952643;
        public static int questions_admin_scheduled = 2131952644;
        public static int questions_admin_text_help = 2131952645;
        public static int questions_admin_text_label = 2131952646;
        public static int questions_admin_today = 2131952647;
        public static int questions_admin_tomorrow = 2131952648;
        public static int ready_action_allow = 2131952649;
        public static int ready_action_circle = 2131952650;
        public static int ready_alerts_off = 2131952651;
        public static int ready_alerts_on = 2131952652;
        public static int ready_alerts_unknown = 2131952653;
        public static int ready_alerts_unset = 2131952654;
        public static int ready_circle_empty = 2131952655;
        public static int ready_circle_unknown = 2131952656;
        public static int ready_intro = 2131952657;
        public static int ready_location_off = 2131952658;
        public static int ready_location_on = 2131952659;
        public static int ready_notifications_off = 2131952660;
        public static int ready_notifications_on = 2131952661;
        public static int ready_shortcut = 2131952662;
        public static int ready_title = 2131952663;
        /**
         * The eight reason_ strings are consecutive, from reason_check_in_missed (2131952664) to
         * reason_unexpected_stop (2131952671), in alphabetical order.
         */
        public static int reason_check_in_missed = 2131952664;
        public static int reason_checked_in = 2131952665;
        public static int reason_dial_prompt = 2131952666;
        public static int reason_no_response = 2131952667;
        public static int reason_other = 2131952668;
        public static int reason_route_deviation = 2131952669;
        public static int reason_sos_confirmed = 2131952670;
        public static int reason_unexpected_stop = 2131952671;
        public static int register_date_of_birth_helper = 2131952672;
        public static int register_lost = 2131952673;
        public static int register_moving = 2131952674;
        public static int register_name_helper = 2131952675;
        public static int register_phone_helper = 2131952676;
        public static int register_subtitle = 2131952677;
        public static int register_title = 2131952678;
        /**
         * The six relationship_ strings run from 2131952679 to 2131952684 in alphabetical order,
         * so relationship_other is fifth, at 2131952683, and relationship_partner comes last.
         */
        public static int relationship_colleague = 2131952679;
        public static int relationship_family = 2131952680;
        public static int relationship_friend = 2131952681;
        public static int relationship_neighbor = 2131952682;
        public static int relationship_other = 2131952683;
        public static int relationship_partner = 2131952684;
        public static int relink_code_hint = 2131952685;
        public static int relink_code_title = 2131952686;
        public static int relink_get_code = 2131952687;
        public static int relink_intro = 2131952688;
        public static int relink_sign_in = 2131952689;
        public static int relink_title = 2131952690;
        public static int replies_empty_message = 2131952691;
        public static int replies_empty_title = 2131952692;
        public static int replies_end_message = 2131952693;
        public static int replies_end_title = 2131952694;
        public static int replies_line_more = 2131952695;
        public static int replies_line_plan = 2131952696;
        public static int replies_line_plan_mine = 2131952697;
        public static int replies_line_reply = 2131952698;
        public static int replies_line_spoken = 2131952699;
        public static int replies_line_your_turn = 2131952700;
        public static int replies_members_only = 2131952701;
        public static int replies_new = 2131952702;
        public static int replies_section_conversations = 2131952703;
        public static int replies_section_needs_you = 2131952704;
        public static int replies_section_plans = 2131952705;
        public static int replies_section_same = 2131952706;
        public static int replies_turn_closed = 2131952707;
        public static int replies_turn_ended = 2131952708;
        public static int replies_turn_waiting = 2131952709;
        public static int replies_turn_yours = 2131952710;
        public static int reply_sheet_message = 2131952711;
        public static int reply_sheet_send = 2131952712;
        public static int reply_sheet_title = 2131952713;
        public static int report_note_hint = 2131952714;
        public static int report_note_title = 2131952715;
        public static int report_person = 2131952716;
        /**
         * The nine report_reason_ strings are consecutive, from report_reason_doxxing (2131952717)
         * to report_reason_threat (2131952725). report_reason_other is 2131952722 and sits in the
         * middle, not at the end.
         */
        public static int report_reason_doxxing = 2131952717;
        public static int report_reason_harassment = 2131952718;
        public static int report_reason_hate = 2131952719;
        public static int report_reason_impersonation = 2131952720;
        public static int report_reason_nudity = 2131952721;
        public static int report_reason_other = 2131952722;
        public static int report_reason_sexual_harassment = 2131952723;
        public static int report_reason_spam = 2131952724;
        public static int report_reason_threat = 2131952725;
        public static int report_send = 2131952726;
        public static int report_sent = 2131952727;
        public static int report_title = 2131952728;
        public static int response_action_add_more = 2131952729;
        public static int response_action_call_off = 2131952730;
        public static int response_action_cant_make_it = 2131952731;
        public static int response_action_in = 2131952732;
        public static int response_action_open_plan = 2131952733;
        public static int response_action_people = 2131952734;
        public static int response_action_reply = 2131952735;
        public static int response_action_same = 2131952736;
        public static int response_action_say_more = 2131952737;
        public static int response_action_take_back = 2131952738;
        public static int response_action_your_reply = 2131952739;
        public static int response_author_asking_many = 2131952740;
        public static int response_author_asking_one = 2131952741;
        public static int response_author_called_off = 2131952742;
        public static int response_author_in_many = 2131952743;
        public static int response_author_in_one = 2131952744;
        public static int response_author_said_more = 2131952745;
        public static int response_author_same_many = 2131952746;
        public static int response_author_same_one = 2131952747;
        public static int response_author_say_more_many = 2131952748;
        public static int response_author_say_more_one = 2131952749;
        public static int response_call_off_message = 2131952750;
        public static int response_call_off_title = 2131952751;
        public static int response_happened_line = 2131952752;
        public static int response_happened_plain = 2131952753;
        public static int response_more_add = 2131952754;
        public static int response_more_hint = 2131952755;
        public static int response_more_label = 2131952756;
        public static int response_more_label_plain = 2131952757;
        public static int response_more_message = 2131952758;
        public static int response_more_title = 2131952759;
        public static int response_names_others = 2131952760;
        public static int response_names_two = 2131952761;
        public static int response_people_add = 2131952762;
        public static int response_people_asking = 2131952763;
        public static int response_people_bring_back = 2131952764;
        public static int response_people_close = 2131952765;
        public static int response_people_hint = 2131952766;
        public static int response_people_hint_member = 2131952767;
        public static int response_people_in = 2131952768;
        public static int response_people_none = 2131952769;
        public static int response_people_not_now = 2131952770;
        public static int response_people_remove = 2131952771;
        public static int response_people_remove_message = 2131952772;
        public static int response_people_remove_title = 2131952773;
        public static int response_people_same = 2131952774;
        public static int response_people_say_more = 2131952775;
        public static int response_people_set_aside = 2131952776;
        public static int response_people_title = 2131952777;
        public static int response_plan_called_off = 2131952778;
        public static int response_plan_closed = 2131952779;
        public static int response_plan_in = 2131952780;
        public static int response_plan_not_taking = 2131952781;
        public static int response_plan_removed = 2131952782;
        public static int response_plan_waiting = 2131952783;
        public static int response_same_few = 2131952784;
        public static int response_same_many = 2131952785;
        public static int response_same_someone = 2131952786;
        public static int response_same_you = 2131952787;
        public static int response_same_you_few = 2131952788;
        public static int response_same_you_many = 2131952789;
        public static int response_same_you_someone = 2131952790;
        public static int review_ask = 2131952791;
        public static int review_asked = 2131952792;
        public static int review_overturned = 2131952793;
        public static int review_upheld = 2131952794;
        public static int review_waiting = 2131952795;
        public static int rise_retired_message = 2131952796;
        public static int rise_retired_title = 2131952797;
        public static int safety_center_notice = 2131952798;
        public static int safety_center_subtitle = 2131952799;
        public static int safety_center_title = 2131952800;
        public static int safety_circle_empty_message = 2131952801;
        public static int safety_circle_empty_title = 2131952802;
        public static int safety_circle_notice = 2131952803;
        public static int safety_hub_section_tools = 2131952804;
        public static int safety_hub_tile_added = 2131952805;
        public static int safety_hub_tile_description = 2131952806;
        public static int safety_hub_tile_not_added = 2131952807;
        public static int safety_hub_tile_title = 2131952808;
        public static int safety_hub_walk_description = 2131952809;
        public static int section_last_location = 2131952814;
        public static int section_what_happened = 2131952815;
        public static int section_your_location = 2131952816;
        public static int section_your_safety_circle = 2131952817;
        public static int session_account_deleted = 2131952818;
        public static int session_account_deleted_title = 2131952819;
        public static int session_account_unavailable = 2131952820;
        public static int session_expired_title = 2131952821;
        public static int session_password_changed = 2131952822;
        public static int session_password_changed_title = 2131952823;
        public static int session_sign_in_to_sync = 2131952824;
        public static int session_sign_in_to_sync_revoked = 2131952825;
        public static int session_sign_in_to_sync_title = 2131952826;
        public static int settings_about = 2131952827;
        public static int settings_account = 2131952828;
        public static int settings_app_permissions = 2131952829;
        public static int settings_emergency_history = 2131952830;
        public static int settings_notifications_in_irl = 2131952831;
        public static int settings_privacy_policy = 2131952832;
        public static int settings_safety_circle = 2131952833;
        public static int settings_section_account = 2131952834;
        public static int settings_section_application = 2131952835;
        public static int settings_section_privacy = 2131952836;
        public static int settings_section_safety = 2131952837;
        public static int settings_terms = 2131952838;
        public static int sms_app_unavailable = 2131952841;
        public static int social_accept = 2131952842;
        public static int social_accept_cd = 2131952843;
        public static int social_age_body = 2131952844;
        public static int social_age_confirm = 2131952845;
        public static int social_age_confirmed = 2131952846;
        public static int social_age_title = 2131952847;
        public static int social_bio_label = 2131952848;
        public static int social_block = 2131952849;
        public static int social_block_message = 2131952850;
        public static int social_block_title = 2131952851;
        public static int social_blocked_empty = 2131952852;
        public static int social_blocked_message = 2131952853;
        public static int social_blocked_muted_link = 2131952854;
        public static int social_blocked_title = 2131952855;
        public static int social_cancel_request = 2131952856;
        public static int social_cancel_request_cd = 2131952857;
        public static int social_code_copied = 2131952858;
        public static int social_code_invalid = 2131952859;
        public static int social_connect = 2131952860;
        public static int social_connected_with = 2131952861;
        public static int social_connection_removed = 2131952862;
        public static int social_connections_empty = 2131952863;
        public static int social_connections_title = 2131952864;
        public static int social_copy_code = 2131952865;
        public static int social_create_invite = 2131952866;
        public static int social_decline = 2131952867;
        public static int social_decline_cd = 2131952868;
        public static int social_edit_profile = 2131952869;
        public static int social_find_action = 2131952870;
        public static int social_find_hint = 2131952871;
        public static int social_find_invalid = 2131952872;
        public static int social_find_title = 2131952873;
        public static int social_handle_helper = 2131952874;
        public static int social_handle_label = 2131952875;
        public static int social_handle_line = 2131952876;
        public static int social_handle_wait = 2131952877;
        public static int social_incoming_empty = 2131952878;
        public static int social_incoming_title = 2131952879;
        public static int social_invite_active = 2131952880;
        public static int social_invite_share_text = 2131952881;
        public static int social_invites_body = 2131952882;
        public static int social_invites_title = 2131952883;
        public static int social_make_profile = 2131952884;
        public static int social_mute = 2131952885;
        public static int social_muted_empty = 2131952886;
        public static int social_muted_message = 2131952887;
        public static int social_muted_title = 2131952888;
        public static int social_new_invite_message = 2131952889;
        public static int social_new_invite_title = 2131952890;
        public static int social_no_profile_message = 2131952891;
        public static int social_no_profile_title = 2131952892;
        public static int social_not_found_message = 2131952893;
        public static int social_not_found_title = 2131952894;
        public static int social_open_profile_cd = 2131952895;
        public static int social_outgoing_empty = 2131952896;
        public static int social_outgoing_title = 2131952897;
        public static int social_problem_bio_too_long = 2131952898;
        public static int social_problem_handle_format = 2131952899;
        public static int social_problem_handle_unavailable = 2131952900;
        public static int social_problem_link = 2131952901;
        public static int social_profile_privacy = 2131952902;
        public static int social_profile_saved = 2131952903;
        public static int social_redeem_action = 2131952904;
        public static int social_redeem_hint = 2131952905;
        public static int social_relationship_connected = 2131952906;
        public static int social_relationship_received = 2131952907;
        public static int social_relationship_requested = 2131952908;
        public static int social_relationship_self = 2131952909;
        public static int social_remove_connection = 2131952910;
        public static int social_remove_connection_message = 2131952911;
        public static int social_remove_connection_title = 2131952912;
        public static int social_revoke = 2131952913;
        public static int social_revoke_cd = 2131952914;
        public static int social_save_profile = 2131952915;
        public static int social_share_code = 2131952916;
        public static int social_unblock = 2131952917;
        public static int social_unblock_cd = 2131952918;
        public static int social_unblock_message = 2131952919;
        public static int social_unblock_title = 2131952920;
        public static int social_unmute = 2131952921;
        public static int social_unmute_cd = 2131952922;
        public static int sos_badge_countdown = 2131952923;
        public static int sos_hint_battery_restricted = 2131952924;
        public static int sos_shortcut_long = 2131952925;
        public static int sos_shortcut_short = 2131952926;
        public static int sos_subtitle = 2131952927;
        public static int sos_tile_label = 2131952928;
        public static int staff_actions_description = 2131952929;
        public static int staff_approve = 2131952930;
        public static int staff_back_to_photos = 2131952931;
        public static int staff_by_photo = 2131952932;
        public static int staff_check_list = 2131952933;
        public static int staff_check_list_photo = 2131952934;
        public static int staff_code_label = 2131952935;
        public static int staff_code_problem = 2131952936;
        public static int staff_confirm = 2131952937;
        public static int staff_decide_code_intro = 2131952938;
        public static int staff_decide_description = 2131952939;
        public static int staff_done_ended = 2131952940;
        public static int staff_done_generic = 2131952941;
        public static int staff_done_name = 2131952942;
        public static int staff_done_refused = 2131952943;
        public static int staff_done_relinked = 2131952944;
        public static int staff_done_verified = 2131952945;
        public static int staff_done_verifier_added = 2131952946;
        public static int staff_done_verifier_removed = 2131952947;
        public static int staff_end_button = 2131952948;
        public static int staff_end_confirm = 2131952949;
        public static int staff_end_intro = 2131952950;
        public static int staff_end_title = 2131952951;
        public static int staff_in_person = 2131952952;
        public static int staff_log_automatic = 2131952953;
        public static int staff_log_ban_lifted = 2131952954;
        public static int staff_log_banned = 2131952955;
        public static int staff_log_by = 2131952956;
        public static int staff_log_description = 2131952957;
        public static int staff_log_empty = 2131952958;
        public static int staff_log_ended = 2131952959;
        public static int staff_log_intro = 2131952960;
        public static int staff_log_list = 2131952961;
        public static int staff_log_name_corrected = 2131952962;
        public static int staff_log_refused = 2131952963;
        public static int staff_log_relinked = 2131952964;
        public static int staff_log_title = 2131952965;
        public static int staff_log_verified = 2131952966;
        public static int staff_log_verifier_added = 2131952967;
        public static int staff_log_verifier_removed = 2131952968;
        public static int staff_log_was = 2131952969;
        public static int staff_lookup = 2131952970;
        public static int staff_name_button = 2131952971;
        public static int staff_name_confirm = 2131952972;
        public static int staff_name_helper = 2131952973;
        public static int staff_name_intro = 2131952974;
        public static int staff_name_on_card = 2131952975;
        public static int staff_name_problem = 2131952976;
        public static int staff_name_title = 2131952977;
        public static int staff_next_person = 2131952978;
        public static int staff_phone_hint = 2131952979;
        public static int staff_phone_label = 2131952980;
        public static int staff_phone_problem = 2131952981;
        public static int staff_photo_description = 2131952982;
        public static int staff_photo_sent_on = 2131952983;
        public static int staff_photos_description = 2131952984;
        public static int staff_photos_empty = 2131952985;
        public static int staff_photos_intro = 2131952986;
        public static int staff_photos_list = 2131952987;
        public static int staff_photos_title = 2131952988;
        public static int staff_reason_graduated = 2131952989;
        public static int staff_reason_removed = 2131952990;
        public static int staff_refuse = 2131952991;
        public static int staff_refuse_name = 2131952992;
        public static int staff_refuse_not_miet = 2131952993;
        public static int staff_refuse_other = 2131952994;
        public static int staff_refuse_person = 2131952995;
        public static int staff_refuse_roll = 2131952996;
        public static int staff_refuse_title = 2131952997;
        public static int staff_refuse_unreadable = 2131952998;
        public static int staff_relink_button = 2131952999;
        public static int staff_relink_confirm = 2131953000;
        public static int staff_relink_intro = 2131953001;
        public static int staff_relink_title = 2131953002;
        public static int staff_roll_from_card = 2131953003;
        public static int staff_roll_helper = 2131953004;
        public static int staff_section_title = 2131953005;
        public static int staff_show_more = 2131953006;
        public static int staff_since = 2131953007;
        public static int staff_verifier_add = 2131953008;
        public static int staff_verifier_remove = 2131953009;
        public static int staff_verifier_remove_confirm = 2131953010;
        public static int staff_verifiers_description = 2131953011;
        public static int staff_verifiers_empty = 2131953012;
        public static int staff_verifiers_intro = 2131953013;
        public static int staff_verifiers_list = 2131953014;
        public static int staff_verifiers_title = 2131953015;
        public static int standing_comments_paused = 2131953016;
        public static int standing_photo_removed = 2131953017;
        public static int standing_posting_paused = 2131953018;
        public static int standing_suspended = 2131953019;
        public static int standing_unaffected = 2131953020;
        public static int standing_warning = 2131953021;
        /**
         * The status_ strings form a gapless run of thirteen, from 2131952023 plus 2131000000
         * onward, that is 2131953023 to 2131953035. Each of checking, idle, missed and walk has a
         * detail, headline and label entry, and status_overline falls at 2131953032, between the
         * missed and walk groups.
         */
        public static int status_checking_detail = 2131953023;
        public static int status_checking_headline = 2131953024;
        public static int status_checking_label = 2131953025;
        public static int status_idle_detail = 2131953026;
        public static int status_idle_headline = 2131953027;
        public static int status_idle_label = 2131953028;
        public static int status_missed_detail = 2131953029;
        public static int status_missed_headline = 2131953030;
        public static int status_missed_label = 2131953031;
        public static int status_overline = 2131953032;
        public static int status_walk_detail = 2131953033;
        public static int status_walk_headline = 2131953034;
        public static int status_walk_label = 2131953035;
        public static int terms_body = 2131953036;
        public static int this_person = 2131953037;
        /**
         * The title_ strings form a gapless run of 29, from title_about (2131953038) to
         * title_terms (2131953066).
         */
        public static int title_about = 2131953038;
        public static int title_account = 2131953039;
        public static int title_blocked_muted = 2131953040;
        public static int title_circle_sos = 2131953041;
        public static int title_circles = 2131953042;
        public static int title_connections = 2131953043;
        public static int title_contact_form = 2131953044;
        public static int title_create = 2131953045;
        public static int title_emergency = 2131953046;
        public static int title_emergency_details = 2131953047;
        public static int title_emergency_history = 2131953048;
        public static int title_membership = 2131953049;
        public static int title_moderation = 2131953050;
        public static int title_moment = 2131953051;
        public static int title_more = 2131953052;
        public static int title_notifications = 2131953053;
        public static int title_person_profile = 2131953054;
        public static int title_phone_verify = 2131953055;
        public static int title_privacy_policy = 2131953056;
        public static int title_questions_admin = 2131953057;
        public static int title_register = 2131953058;
        public static int title_replies = 2131953059;
        public static int title_safe_walk = 2131953060;
        public static int title_safety_circle = 2131953061;
        public static int title_settings = 2131953062;
        public static int title_social_profile = 2131953063;
        public static int title_staff_actions = 2131953064;
        public static int title_staff_decide = 2131953065;
        public static int title_terms = 2131953066;
        public static int today_empty_message = 2131953067;
        public static int today_empty_message_mine = 2131953068;
        public static int today_empty_title = 2131953069;
        public static int today_end_message = 2131953070;
        public static int today_end_message_mine = 2131953071;
        public static int today_end_title = 2131953072;
        public static int today_loading = 2131953073;
        public static int today_members_only = 2131953074;
        public static int today_people_all = 2131953075;
        public static int today_people_mine = 2131953076;
        public static int today_question_answer = 2131953077;
        public static int today_question_label = 2131953078;
        public static int today_title = 2131953079;
        public static int tracking_notification_location_off = 2131953080;
        public static int tracking_notification_offline = 2131953081;
        public static int tracking_notification_public_title = 2131953082;
        public static int tracking_notification_saving = 2131953083;
        public static int tracking_notification_searching = 2131953084;
        public static int tracking_notification_starting = 2131953085;
        public static int tracking_notification_title = 2131953086;
        /**
         * The four trigger_ strings are consecutive, from 2131953087 to 2131953090.
         */
        public static int trigger_duress_pin = 2131953087;
        public static int trigger_manual = 2131953088;
        public static int trigger_shake = 2131953089;
        public static int trigger_voice = 2131953090;
        public static int vault_retired_message = 2131953091;
        public static int vault_retired_title = 2131953092;
        public static int you_blocked_description = 2131953093;
        public static int you_connections_description = 2131953094;
        public static int you_guidelines_description = 2131953095;
        public static int you_membership_banned = 2131953096;
        public static int you_membership_ended = 2131953097;
        public static int you_membership_member = 2131953098;
        public static int you_membership_none = 2131953099;
        public static int you_membership_none_detail = 2131953100;
        public static int you_membership_open = 2131953101;
        public static int you_membership_pending = 2131953102;
        public static int you_membership_pending_detail = 2131953103;
        public static int you_moments_kept = 2131953104;
        public static int you_moments_kept_above = 2131953105;
        public static int you_moments_kept_empty = 2131953106;
        public static int you_moments_now = 2131953107;
        public static int you_moments_now_empty = 2131953108;
        public static int you_more_description = 2131953109;
        public static int you_new_member_until = 2131953110;
        public static int you_no_profile = 2131953111;
        public static int you_reports_description = 2131953112;
        public static int you_safety_description = 2131953113;
        public static int you_section_account = 2131953114;
        public static int you_section_community = 2131953115;
        /**
         * you_signoff (2131953116) is the last and highest string identifier.
         */
        public static int you_signoff = 2131953116;

        private Strings() {
        }
    }

    /**
     * Style identifiers. Here the listing order and numeric order disagree: the ThemeOverlay_
     * entries (2132017848 to 2132017851) are listed before Theme_CalvaRa (2132017832). Sorting
     * by value would reorder the list, and sorting by name would not sort the values.
     */
    public static final class Styles {
        /**
         * This is the lowest style value, 2132017272, which is 178 below the next entry listed.
         */
        public static int Base_Theme_CalvaRa = 2132017272;
        public static int MaterialAlertDialog_Kurinji_Title = 2132017450;
        public static int Opening_Eyebrow = 2132017471;
        public static int Opening_Headline = 2132017472;
        /**
         * The six ShapeAppearance_ entries are consecutive, from 2132017504 to 2132017509. Their
         * order is alphabetical (ExtraLarge, Large, Medium, Pill, Sheet, Small), so the values do
         * not rank the shapes by size.
         */
        public static int ShapeAppearance_Kurinji_ExtraLarge = 2132017504;
        public static int ShapeAppearance_Kurinji_Large = 2132017505;
        public static int ShapeAppearance_Kurinji_Medium = 2132017506;
        public static int ShapeAppearance_Kurinji_Pill = 2132017507;
        public static int ShapeAppearance_Kurinji_Sheet = 2132017508;
        public static int ShapeAppearance_Kurinji_Small = 2132017509;
        /**
         * SocialEmptyLine and SocialSectionTitle are adjacent, at 2132017572 and 2132017573.
         */
        public static int SocialEmptyLine = 2132017572;
        public static int SocialSectionTitle = 2132017573;
        /**
         * The first TextAppearance_ family forms a gapless run of nineteen, from 2132017638 to
         * 2132017656. Within the Body, Headline, Label and Title groups, the Large, Medium and
         * Small entries appear in that order.
         */
        public static int TextAppearance_Kurinji_Body_Large = 2132017638;
        public static int TextAppearance_Kurinji_Body_Medium = 2132017639;
        public static int TextAppearance_Kurinji_Body_Small = 2132017640;
        public static int TextAppearance_Kurinji_CardHeadline = 2132017641;
        public static int TextAppearance_Kurinji_Headline_Large = 2132017642;
        public static int TextAppearance_Kurinji_Headline_Medium = 2132017643;
        public static int TextAppearance_Kurinji_Headline_Small = 2132017644;
        public static int TextAppearance_Kurinji_Label_Large = 2132017645;
        public static int TextAppearance_Kurinji_Label_Medium = 2132017646;
        public static int TextAppearance_Kurinji_Label_Small = 2132017647;
        public static int TextAppearance_Kurinji_Masthead = 2132017648;
        public static int TextAppearance_Kurinji_Name = 2132017649;
        public static int TextAppearance_Kurinji_Overline = 2132017650;
        public static int TextAppearance_Kurinji_Quote = 2132017651;
        public static int TextAppearance_Kurinji_ScreenTitle = 2132017652;
        public static int TextAppearance_Kurinji_Title_Large = 2132017653;
        public static int TextAppearance_Kurinji_Title_Medium = 2132017654;
        public static int TextAppearance_Kurinji_Title_Small = 2132017655;
        public static int TextAppearance_Kurinji_Wordmark = 2132017656;
        /**
         * The second TextAppearance_ family forms a gapless run of fourteen, from 2132017710 to
         * 2132017723. It starts 54 above the last entry of the first family.
         */
        public static int TextAppearance_CalvaRa_Body = 2132017710;
        public static int TextAppearance_CalvaRa_Button = 2132017711;
        public static int TextAppearance_CalvaRa_Caption = 2132017712;
        public static int TextAppearance_CalvaRa_CardTitle = 2132017713;
        public static int TextAppearance_CalvaRa_Hero_Body = 2132017714;
        public static int TextAppearance_CalvaRa_Hero_Overline = 2132017715;
        public static int TextAppearance_CalvaRa_Hero_Status = 2132017716;
        public static int TextAppearance_CalvaRa_Hero_Title = 2132017717;
        public static int TextAppearance_CalvaRa_Nav_Active = 2132017718;
        public static int TextAppearance_CalvaRa_Nav_Inactive = 2132017719;
        public static int TextAppearance_CalvaRa_Overline = 2132017720;
        public static int TextAppearance_CalvaRa_ScreenTitle = 2132017721;
        public static int TextAppearance_CalvaRa_SectionTitle = 2132017722;
        public static int TextAppearance_CalvaRa_StatusLabel = 2132017723;
        public static int ThemeOverlay_IRL_Social = 2132017848;
        public static int ThemeOverlay_IRL_Social_Dialog = 2132017849;
        public static int ThemeOverlay_Kurinji_BottomSheet = 2132017850;
        public static int ThemeOverlay_Kurinji_Dialog = 2132017851;
        /**
         * Theme_CalvaRa, Theme_CalvaRa_Starting and Theme_CalvaRa_Trampoline are
         * consecutive, 2132017832 to 2132017834. They are lower than every ThemeOverlay_ value
         * listed above them.
         */
        public static int Theme_CalvaRa = 2132017832;
        public static int Theme_CalvaRa_Starting = 2132017833;
        public static int Theme_CalvaRa_Trampoline = 2132017834;
        /**
         * Ascending order resumes here: the previous entry is 2132017834 and this one is
         * 2132018042. What follows is a gapless run of seventeen Widget_ entries ending at
         * 2132018058.
         */
        public static int Widget_IRL_Button_Opening = 2132018042;
        public static int Widget_Kurinji_Badge = 2132018043;
        public static int Widget_Kurinji_BottomSheet = 2132018044;
        public static int Widget_Kurinji_Button_Mark = 2132018045;
        public static int Widget_Kurinji_Button_Quiet = 2132018046;
        public static int Widget_Kurinji_Button_Send = 2132018047;
        public static int Widget_Kurinji_Button_Small = 2132018048;
        public static int Widget_Kurinji_Button_Tonal = 2132018049;
        public static int Widget_Kurinji_Card_Feed = 2132018050;
        public static int Widget_Kurinji_Card_Panel = 2132018051;
        public static int Widget_Kurinji_Chip = 2132018052;
        public static int Widget_Kurinji_Chip_Context = 2132018053;
        public static int Widget_Kurinji_Chip_Pill = 2132018054;
        public static int Widget_Kurinji_SheetRow = 2132018055;
        public static int Widget_Kurinji_Tag = 2132018056;
        public static int Widget_Kurinji_TextView = 2132018057;
        public static int Widget_Kurinji_VideoBadge = 2132018058;
        /**
         * The second Widget_ family forms a gapless run of fifteen, from 2132018356 to 2132018370,
         * the highest style value.
         */
        public static int Widget_CalvaRa_Badge_OnEmergency = 2132018356;
        public static int Widget_CalvaRa_BottomNavigation = 2132018357;
        public static int Widget_CalvaRa_BottomNavigation_ActiveIndicator = 2132018358;
        public static int Widget_CalvaRa_BrandTile = 2132018359;
        public static int Widget_CalvaRa_Button_Emergency = 2132018360;
        public static int Widget_CalvaRa_Button_Primary = 2132018361;
        public static int Widget_CalvaRa_Button_Secondary = 2132018362;
        public static int Widget_CalvaRa_Button_Text = 2132018363;
        public static int Widget_CalvaRa_Card = 2132018364;
        public static int Widget_CalvaRa_Card_Emergency = 2132018365;
        public static int Widget_CalvaRa_Card_Hero = 2132018366;
        public static int Widget_CalvaRa_IconCircle = 2132018367;
        public static int Widget_CalvaRa_TextInputLayout = 2132018368;
        public static int Widget_CalvaRa_TextInputLayout_Dropdown = 2132018369;
        public static int Widget_CalvaRa_Toolbar = 2132018370;

        private Styles() {
        }
    }

    /**
     * Styleable pairs each int[] with int index fields named array_attribute. Each array lists
     * Attr values in ascending order, and each index field gives the position of its attribute in
     * that array. To find the attribute, read Styleable.Array[Styleable.Array_attribute]. The
     * arrays hold literal copies of the Attr numbers, so the two places must agree by hand.
     */
    public static final class Styleable {
        /**
         * The three elements equal Attr.emptyIcon, Attr.emptyMessage and Attr.emptyTitle, in that
         * order. Worked example: EmptyStateView[EmptyStateView_emptyTitle] is EmptyStateView[2],
         * which is 2130903467, the value of Attr.emptyTitle.
         */
        public static int[] EmptyStateView = {2130903465, 2130903466, 2130903467};
        /**
         * This field has no initializer, so Java gives it the default 0 for a static int. That
         * points at EmptyStateView[0], which is 2130903465, the value of Attr.emptyIcon.
         */
        public static int EmptyStateView_emptyIcon;
        /**
         * Index 1 selects 2130903466, which is Attr.emptyMessage.
         */
        public static int EmptyStateView_emptyMessage = 1;
        /**
         * Index 2 is the last valid position, because the array has three elements. It selects
         * 2130903467, which is Attr.emptyTitle.
         */
        public static int EmptyStateView_emptyTitle = 2;
        /**
         * The two elements equal Attr.noticeText and Attr.noticeType, which are consecutive in
         * Attr and stay in the same order here.
         */
        public static int[] NoticeView = {2130903890, 2130903891};
        /**
         * No initializer, so this is 0, which selects NoticeView[0], equal to 2130903890
         * (Attr.noticeText).
         */
        public static int NoticeView_noticeText;
        /**
         * Index 1 selects 2130903891, which is Attr.noticeType.
         */
        public static int NoticeView_noticeType = 1;
        /**
         * The elements are Attr.badgeStatus (2130903128) and Attr.sectionTitle (2130903984). They
         * are far apart in Attr but adjacent here, because only these two attributes are listed,
         * in ascending order.
         */
        public static int[] SectionHeaderView = {2130903128, 2130903984};
        /**
         * Defaults to 0, selecting 2130903128, which is Attr.badgeStatus.
         */
        public static int SectionHeaderView_badgeStatus;
        /**
         * Index 1 selects 2130903984, which is Attr.sectionTitle.
         */
        public static int SectionHeaderView_sectionTitle = 1;
        /**
         * This is a one-element array holding the same value as SectionHeaderView[0]. Both arrays
         * contain Attr.badgeStatus, but neither is derived from the other.
         */
        public static int[] StatusBadgeView = {2130903128};
        /**
         * Defaults to 0, the only valid index in StatusBadgeView. It selects 2130903128, which is
         * Attr.badgeStatus.
         */
        public static int StatusBadgeView_badgeStatus;

        private Styleable() {
        }
    }

    /**
     * XML resource identifiers: four consecutive values, from 2132148224 to 2132148227, the
     * highest in the file.
     */
    public static final class Xml {
        /**
         * camera_paths is 2132148224. The other three XML entries follow at one step each, in name
         * order.
         */
        public static int camera_paths = 2132148224;
        public static int data_extraction_rules = 2132148225;
        public static int network_security_config = 2132148226;
        public static int shortcuts = 2132148227;

        private Xml() {
        }
    }
}
