package com.weldatro.image.search.multi.engines.search.image.voice.search;

public final class R {

    private R() {
    }

    public static final class color {
        public static final int app_color = 2131034141;
        public static final int app_color1 = 2131034142;
        public static final int app_luncher_background = 2131034143;
        public static final int black = 2131034148;
        public static final int color = 2131034167;
        public static final int colorAccent = 2131034168;
        public static final int colorPrimary = 2131034169;
        public static final int colorPrimaryDark = 2131034170;
        public static final int colorSecondaryText = 2131034171;
        public static final int colorText = 2131034172;
        public static final int ic_back1_background = 2131034232;
        public static final int purple_200 = 2131034896;
        public static final int purple_500 = 2131034897;
        public static final int purple_700 = 2131034898;
        public static final int teal_200 = 2131034911;
        public static final int teal_2001 = 2131034912;
        public static final int teal_700 = 2131034913;
        public static final int white = 2131034916;
        public static final int white1 = 2131034917;

        private color() {
        }
    }

    public static final class drawable {
        public static final int bg_adapter = 2131165313;
        public static final int bg_camera = 2131165314;
        public static final int bg_main_drawer = 2131165315;
        public static final int bg_main_screen = 2131165316;
        public static final int drawable_ads_back = 2131165352;
        public static final int fav_icon_star = 2131165353;
        public static final int heartbroken = 2131165356;
        public static final int ic_back1_foreground = 2131165359;
        public static final int ic_back_background = 2131165360;
        public static final int ic_back_foreground = 2131165361;
        public static final int ic_back_main = 2131165362;
        public static final int ic_bing_ic = 2131165363;
        public static final int ic_camera = 2131165370;
        public static final int ic_cameraa = 2131165371;
        public static final int ic_cancel = 2131165372;
        public static final int ic_delete_all = 2131165375;
        public static final int ic_drawer_icon = 2131165376;
        public static final int ic_exit = 2131165377;
        public static final int ic_google_ic = 2131165378;
        public static final int ic_home = 2131165379;
        public static final int ic_launcher_background = 2131165381;
        public static final int ic_launcher_foreground = 2131165382;
        public static final int ic_line = 2131165383;
        public static final int ic_main_bg = 2131165387;
        public static final int ic_menu = 2131165388;
        public static final int ic_moreapps = 2131165389;
        public static final int ic_privacy = 2131165394;
        public static final int ic_rateus = 2131165395;
        public static final int ic_search = 2131165396;
        public static final int ic_selectall = 2131165398;
        public static final int ic_share = 2131165399;
        public static final int ic_splash_icon = 2131165400;
        public static final int ic_yahoo_ic = 2131165401;
        public static final int img_bg = 2131165402;
        public static final int img_bing = 2131165403;
        public static final int img_camera = 2131165404;
        public static final int img_gallery = 2131165405;
        public static final int img_history = 2131165406;
        public static final int img_mainbg = 2131165407;
        public static final int img_selct = 2131165408;
        public static final int img_share = 2131165409;
        public static final int img_text = 2131165410;
        public static final int img_voice = 2131165411;
        public static final int img_yahoo = 2131165412;
        public static final int love_image = 2131165413;
        public static final int round_buttons = 2131165487;
        public static final int search_txt_bg = 2131165488;
        public static final int splash_background = 2131165489;
        public static final int splash_icon = 2131165490;
        public static final int star_unfill = 2131165491;
        public static final int tab_indicator = 2131165492;
        public static final int text_bg = 2131165494;
        public static final int transparent = 2131165497;
        public static final int white_bg_round = 2131165498;

        private drawable() {
        }
    }

    public static final class id {
        public static final int Share_file = 2131230735;
        public static final int ad_advertiser = 2131230795;
        public static final int ad_app_icon = 2131230796;
        public static final int ad_body = 2131230797;
        public static final int ad_call_to_action = 2131230798;
        public static final int ad_headline = 2131230799;
        public static final int ad_media = 2131230800;
        public static final int ad_price = 2131230801;
        public static final int ad_stars = 2131230802;
        public static final int ad_store = 2131230803;
        public static final int adp_menu = 2131230807;
        public static final int appCompatTextView = 2131230818;
        public static final int banner_ad = 2131230826;
        public static final int btn1 = 2131230843;
        public static final int btn2 = 2131230844;
        public static final int btn3 = 2131230845;
        public static final int btn4 = 2131230846;
        public static final int btn5 = 2131230847;
        public static final int btn_seaech = 2131230848;
        public static final int const_apadter = 2131230875;
        public static final int const_camera = 2131230876;
        public static final int const_top = 2131230877;
        public static final int delete_file = 2131230905;
        public static final int edt_search = 2131230937;
        public static final int exist = 2131230945;
        public static final int exit = 2131230946;
        public static final int frameLayout = 2131230965;
        public static final int heading_txt = 2131230982;
        public static final int heari_imageview = 2131230983;
        public static final int homego = 2131230988;
        public static final int img = 2131230999;
        public static final int img_back = 2131231000;
        public static final int img_bg = 2131231001;
        public static final int img_camera = 2131231002;
        public static final int img_deleteall = 2131231003;
        public static final int img_drawer = 2131231004;
        public static final int img_list = 2131231005;
        public static final int img_search = 2131231006;
        public static final int img_select = 2131231007;
        public static final int img_share = 2131231008;
        public static final int img_show = 2131231009;
        public static final int img_splash = 2131231010;
        public static final int img_take_pic = 2131231011;
        public static final int img_text = 2131231012;
        public static final int img_voice = 2131231013;
        public static final int iv_cancel = 2131231022;
        public static final int linearLayout2 = 2131231034;
        public static final int load = 2131231037;
        public static final int mainLayout = 2131231041;
        public static final int more_app = 2131231077;
        public static final int nav_share_app_icon = 2131231103;
        public static final int no_btn = 2131231116;
        public static final int prgress = 2131231163;
        public static final int privacy_policy = 2131231164;
        public static final int rate = 2131231168;
        public static final int rate_us_menu = 2131231169;
        public static final int recycler_myvault = 2131231173;
        public static final int scroolviw = 2131231194;
        public static final int sliderImageviewLayout = 2131231220;
        public static final int slider_btns = 2131231221;
        public static final int tabLayout = 2131231253;
        public static final int text = 2131231268;
        public static final int textView = 2131231275;
        public static final int textView2 = 2131231276;
        public static final int textView6 = 2131231277;
        public static final int toolbar = 2131231292;
        public static final int tv_appname = 2131231304;
        public static final int tv_main = 2131231305;
        public static final int tv_nofile = 2131231306;
        public static final int tv_search = 2131231307;
        public static final int tv_texthistory = 2131231308;
        public static final int viewPager = 2131231315;
        public static final int yes_btn = 2131231334;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_main = 2131427356;
        public static final int activity_splash = 2131427357;
        public static final int dialog_layout = 2131427379;
        public static final int drawer = 2131427381;
        public static final int feedback_dialog_box = 2131427383;
        public static final int first_screen = 2131427384;
        public static final int fragment_camera = 2131427385;
        public static final int fragment_edit = 2131427386;
        public static final int fragment_history = 2131427387;
        public static final int fragment_results = 2131427388;
        public static final int fragment_select = 2131427389;
        public static final int layout_toolbar = 2131427393;
        public static final int native_ad_small = 2131427445;
        public static final int nav_header = 2131427446;
        public static final int rating_dialog_box = 2131427478;
        public static final int search_text = 2131427480;
        public static final int vault_list = 2131427485;

        private layout() {
        }
    }

    public static final class menu {
        public static final int nav_menu = 2131558401;
        public static final int option_menu = 2131558402;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int app_luncher = 2131623936;
        public static final int app_luncher_foreground = 2131623937;
        public static final int app_luncher_round = 2131623938;
        public static final int ic_back = 2131623939;
        public static final int ic_back1 = 2131623940;
        public static final int ic_back1_round = 2131623941;
        public static final int ic_back_round = 2131623942;
        public static final int ic_launcher = 2131623943;
        public static final int ic_launcher_round = 2131623944;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int Appid = 2131755008;
        public static final int Banner = 2131755009;
        public static final int Interstitial = 2131755010;
        public static final int Native = 2131755011;
        public static final int ad_attribution = 2131755039;
        public static final int app_name = 2131755041;
        public static final int do_you_really_want_to_exit = 2131755088;
        public static final int error_in_image = 2131755091;
        public static final int hello_blank_fragment = 2131755099;
        public static final int laoding_text = 2131755103;
        public static final int open_ads = 2131755218;
        public static final int please_wait = 2131755225;
        public static final int rate_us_if_you_like_the_app = 2131755227;
        public static final int reverse_image_search = 2131755228;
        public static final int search_by_text = 2131755236;
        public static final int type_here = 2131755245;

        private string() {
        }
    }

    public static final class style {
        public static final int ActionBarTheme = 2131820544;
        public static final int AppShapeAppearance_LargeComponent = 2131820556;
        public static final int AppShapeAppearance_MediumComponent = 2131820557;
        public static final int AppShapeAppearance_SmallComponent = 2131820558;
        public static final int AppTheme = 2131820559;
        public static final int AppTheme_AppBarOverlay = 2131820560;
        public static final int AppTheme_Dialog = 2131820561;
        public static final int AppTheme_Launcher = 2131820562;
        public static final int AppTheme_NoActionBar = 2131820563;
        public static final int AppTheme_PopupOverlay = 2131820564;
        public static final int Theme_ReverseImageSearch = 2131821218;
        public static final int Theme_Widget_Button = 2131821219;
        public static final int Theme_Widget_Tabs = 2131821220;

        private style() {
        }
    }

    public static final class xml {
        public static final int provider_paths = 2131951618;

        private xml() {
        }
    }
}
