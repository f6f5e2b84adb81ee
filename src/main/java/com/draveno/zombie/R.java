package com.draveno.zombie;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int dm_arrows=0x7f020000;
        public static final int dm_featured_game=0x7f020001;
        public static final int dm_featured_game_48=0x7f020002;
        public static final int dm_featureview_layout_admob_arraw=0x7f020003;
        public static final int dm_featureview_layout_admob_bg=0x7f020004;
        public static final int ic_launcher=0x7f020005;
        public static final int icon=0x7f020006;
    }
    public static final class id {
        public static final int ad_view_start=0x7f060000;
        public static final int dm_moregames_linelayout=0x7f060008;
        public static final int dm_moregames_title=0x7f06000a;
        public static final int dm_moregames_webview=0x7f06000b;
        public static final int dm_plus=0x7f06000c;
        public static final int dm_plus_activity=0x7f060014;
        public static final int dm_plus_layout=0x7f060015;
        public static final int download_image=0x7f060005;
        public static final int feature_companyname=0x7f060004;
        public static final int feature_gamename=0x7f060003;
        public static final int feature_image=0x7f060002;
        public static final int feature_pic=0x7f060006;
        public static final int featurebar=0x7f060001;
        public static final int featureview=0x7f060016;
        public static final int featureview1=0x7f06000e;
        public static final int featureview2=0x7f06000f;
        public static final int featureview_horizontal=0x7f06000d;
        public static final int location=0x7f060007;
        public static final int moregames=0x7f060010;
        public static final int moregames_layout=0x7f060012;
        public static final int show_all=0x7f060011;
        public static final int show_next=0x7f060013;
        public static final int title=0x7f060009;
    }
    public static final class layout {
        public static final int dm_admob_layout=0x7f030000;
        public static final int dm_featureview_layout=0x7f030001;
        public static final int dm_featureview_layout_admob=0x7f030002;
        public static final int dm_featureview_layout_icon=0x7f030003;
        public static final int dm_featureview_layout_small=0x7f030004;
        public static final int dm_moregames_layout=0x7f030005;
        public static final int dm_plus=0x7f030006;
        public static final int example_dialog=0x7f030007;
        public static final int gamecenter_main=0x7f030008;
        public static final int my_featureview_layout=0x7f030009;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int filter_title_viewplatform=0x7f040003;
        public static final int game_id=0x7f040002;
        public static final int game_name=0x7f040001;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f050000;
        public static final int AppTheme=0x7f050001;
    }
}
