package com.selvovo.cpu_z_cn;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f070003;
        public static final int darkblue=0x7f070002;
        public static final int darkgrey=0x7f070001;
        public static final int grey=0x7f070000;
        public static final int mauve=0x7f070004;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
        public static final int logo_arm=0x7f020001;
        public static final int logo_arm_cortex=0x7f020002;
        public static final int logo_empty=0x7f020003;
        public static final int logo_intel=0x7f020004;
        public static final int logo_mips=0x7f020005;
        public static final int logo_nvidia_tegra=0x7f020006;
        public static final int logo_nvidia_tegra3=0x7f020007;
        public static final int logo_qualcomm_snap=0x7f020008;
        public static final int logo_samsung_exynos=0x7f020009;
        public static final int logo_st_novathor=0x7f02000a;
        public static final int logo_ti_omap=0x7f02000b;
    }
    public static final class id {
        public static final int about_URL=0x7f06001a;
        public static final int about_copyright=0x7f060019;
        public static final int about_send_dump=0x7f060017;
        public static final int about_setting=0x7f060018;
        public static final int about_text_1=0x7f060016;
        public static final int about_text_2=0x7f060014;
        public static final int about_title=0x7f060013;
        public static final int about_version=0x7f060015;
        public static final int chk_feature_CPULoad=0x7f06000c;
        public static final int chk_feature_GPU=0x7f06000b;
        public static final int chk_feature_Sensors=0x7f06000d;
        public static final int description=0x7f060011;
        public static final int img=0x7f060012;
        public static final int menu_close=0x7f06001c;
        public static final int menu_settings=0x7f06001b;
        public static final int name=0x7f060010;
        public static final int pager=0x7f060001;
        public static final int pager_header=0x7f060002;
        public static final int radio_temperature_celsius=0x7f060007;
        public static final int radio_temperature_fahrenheit=0x7f060008;
        public static final int radio_temperature_unit=0x7f060006;
        public static final int setting_cancel=0x7f06000f;
        public static final int setting_features=0x7f06000a;
        public static final int setting_save=0x7f06000e;
        public static final int setting_separator_1=0x7f060004;
        public static final int setting_separator_2=0x7f060009;
        public static final int setting_temperature=0x7f060005;
        public static final int setting_title=0x7f060003;
        public static final int view_pager=0x7f060000;
    }
    public static final class layout {
        public static final int activity_a2x=0x7f030000;
        public static final int activity_a3x=0x7f030001;
        public static final int activity_main=0x7f030002;
        public static final int activity_settings=0x7f030003;
        public static final int fragment_page=0x7f030004;
        public static final int listitem=0x7f030005;
        public static final int listitem2=0x7f030006;
        public static final int listitem3=0x7f030007;
        public static final int page_about=0x7f030008;
    }
    public static final class menu {
        public static final int activity_main=0x7f080000;
    }
    public static final class string {
        public static final int about_URL=0x7f04000b;
        public static final int about_send_dump=0x7f04000c;
        public static final int about_text_1=0x7f04000a;
        public static final int about_text_2=0x7f040008;
        public static final int about_version=0x7f040009;
        public static final int app_name=0x7f040000;
        public static final int chk_CPULoad=0x7f040011;
        public static final int chk_GPU=0x7f040010;
        public static final int chk_Sensors=0x7f040012;
        public static final int copyright=0x7f040017;
        public static final int menu_close=0x7f040007;
        public static final int setting_cancel=0x7f040014;
        public static final int setting_features=0x7f04000f;
        public static final int setting_save=0x7f040013;
        public static final int setting_temperature=0x7f04000e;
        public static final int setting_title=0x7f04000d;
        public static final int temperature_celsius=0x7f040015;
        public static final int temperature_fahrenheit=0x7f040016;
        public static final int title_page1=0x7f040001;
        public static final int title_page2=0x7f040002;
        public static final int title_page3=0x7f040003;
        public static final int title_page4=0x7f040004;
        public static final int title_page5=0x7f040005;
        public static final int title_page6=0x7f040006;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f050000;
        public static final int AppTheme=0x7f050001;
    }
}
