package jp.co.pelnevio.battery;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int b0=0x7f020000;
        public static final int b1=0x7f020001;
        public static final int b10=0x7f020002;
        public static final int b100=0x7f020003;
        public static final int b11=0x7f020004;
        public static final int b12=0x7f020005;
        public static final int b13=0x7f020006;
        public static final int b14=0x7f020007;
        public static final int b15=0x7f020008;
        public static final int b16=0x7f020009;
        public static final int b17=0x7f02000a;
        public static final int b18=0x7f02000b;
        public static final int b19=0x7f02000c;
        public static final int b2=0x7f02000d;
        public static final int b20=0x7f02000e;
        public static final int b21=0x7f02000f;
        public static final int b22=0x7f020010;
        public static final int b23=0x7f020011;
        public static final int b24=0x7f020012;
        public static final int b25=0x7f020013;
        public static final int b26=0x7f020014;
        public static final int b27=0x7f020015;
        public static final int b28=0x7f020016;
        public static final int b29=0x7f020017;
        public static final int b3=0x7f020018;
        public static final int b30=0x7f020019;
        public static final int b31=0x7f02001a;
        public static final int b32=0x7f02001b;
        public static final int b33=0x7f02001c;
        public static final int b34=0x7f02001d;
        public static final int b35=0x7f02001e;
        public static final int b36=0x7f02001f;
        public static final int b37=0x7f020020;
        public static final int b38=0x7f020021;
        public static final int b39=0x7f020022;
        public static final int b4=0x7f020023;
        public static final int b40=0x7f020024;
        public static final int b41=0x7f020025;
        public static final int b42=0x7f020026;
        public static final int b43=0x7f020027;
        public static final int b44=0x7f020028;
        public static final int b45=0x7f020029;
        public static final int b46=0x7f02002a;
        public static final int b47=0x7f02002b;
        public static final int b48=0x7f02002c;
        public static final int b49=0x7f02002d;
        public static final int b5=0x7f02002e;
        public static final int b50=0x7f02002f;
        public static final int b51=0x7f020030;
        public static final int b52=0x7f020031;
        public static final int b53=0x7f020032;
        public static final int b54=0x7f020033;
        public static final int b55=0x7f020034;
        public static final int b56=0x7f020035;
        public static final int b57=0x7f020036;
        public static final int b58=0x7f020037;
        public static final int b59=0x7f020038;
        public static final int b6=0x7f020039;
        public static final int b60=0x7f02003a;
        public static final int b61=0x7f02003b;
        public static final int b62=0x7f02003c;
        public static final int b63=0x7f02003d;
        public static final int b64=0x7f02003e;
        public static final int b65=0x7f02003f;
        public static final int b66=0x7f020040;
        public static final int b67=0x7f020041;
        public static final int b68=0x7f020042;
        public static final int b69=0x7f020043;
        public static final int b7=0x7f020044;
        public static final int b70=0x7f020045;
        public static final int b71=0x7f020046;
        public static final int b72=0x7f020047;
        public static final int b73=0x7f020048;
        public static final int b74=0x7f020049;
        public static final int b75=0x7f02004a;
        public static final int b76=0x7f02004b;
        public static final int b77=0x7f02004c;
        public static final int b78=0x7f02004d;
        public static final int b79=0x7f02004e;
        public static final int b8=0x7f02004f;
        public static final int b80=0x7f020050;
        public static final int b81=0x7f020051;
        public static final int b82=0x7f020052;
        public static final int b83=0x7f020053;
        public static final int b84=0x7f020054;
        public static final int b85=0x7f020055;
        public static final int b86=0x7f020056;
        public static final int b87=0x7f020057;
        public static final int b88=0x7f020058;
        public static final int b89=0x7f020059;
        public static final int b9=0x7f02005a;
        public static final int b90=0x7f02005b;
        public static final int b91=0x7f02005c;
        public static final int b92=0x7f02005d;
        public static final int b93=0x7f02005e;
        public static final int b94=0x7f02005f;
        public static final int b95=0x7f020060;
        public static final int b96=0x7f020061;
        public static final int b97=0x7f020062;
        public static final int b98=0x7f020063;
        public static final int b99=0x7f020064;
        public static final int ic_dialog_menu_generic=0x7f020065;
        public static final int icon=0x7f020066;
        public static final int menu0_1=0x7f020067;
    }
    public static final class id {
        public static final int adView=0x7f050000;
        public static final int ad_layout01=0x7f050001;
    }
    public static final class layout {
        public static final int ad_admob=0x7f030000;
        public static final int ad_amoad=0x7f030001;
        public static final int ad_mediba=0x7f030002;
        public static final int ad_nend=0x7f030003;
        public static final int main=0x7f030004;
        public static final int main_ad=0x7f030005;
    }
    public static final class string {
        public static final int amoad_id=0x7f040008;
        public static final int app_name=0x7f040000;
        public static final int body1=0x7f040003;
        public static final int categorytitle1=0x7f040001;
        public static final int info01=0x7f040004;
        public static final int info_title01=0x7f040005;
        public static final int mediba_id=0x7f040009;
        public static final int title1=0x7f040002;
        public static final int toast01=0x7f040006;
        public static final int toast02=0x7f040007;
    }
}
