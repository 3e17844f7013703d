package com.galrofen.gobang;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int back=0x7f020000;
        public static final int back2=0x7f020001;
        public static final int background=0x7f020002;
        public static final int black=0x7f020003;
        public static final int blackbox=0x7f020004;
        public static final int chart=0x7f020005;
        public static final int chart2=0x7f020006;
        public static final int chessboard=0x7f020007;
        public static final int exit=0x7f020008;
        public static final int exit2=0x7f020009;
        public static final int exit_in_game=0x7f02000a;
        public static final int exit_in_game2=0x7f02000b;
        public static final int help=0x7f02000c;
        public static final int help2=0x7f02000d;
        public static final int icon=0x7f02000e;
        public static final int logo=0x7f02000f;
        public static final int option=0x7f020010;
        public static final int option2=0x7f020011;
        public static final int option_in_game=0x7f020012;
        public static final int option_in_game2=0x7f020013;
        public static final int regreat=0x7f020014;
        public static final int regreat2=0x7f020015;
        public static final int sad=0x7f020016;
        public static final int scale=0x7f020017;
        public static final int scale2=0x7f020018;
        public static final int smile=0x7f020019;
        public static final int start=0x7f02001a;
        public static final int start2=0x7f02001b;
        public static final int time=0x7f02001c;
        public static final int top=0x7f02001d;
        public static final int white=0x7f02001e;
        public static final int whitebox=0x7f02001f;
    }
    public static final class id {
        public static final int name_edit=0x7f060000;
    }
    public static final class layout {
        public static final int alert_dialog_text_entry=0x7f030000;
        public static final int main=0x7f030001;
    }
    public static final class raw {
        public static final int gamesound=0x7f040000;
        public static final int lost=0x7f040001;
        public static final int put=0x7f040002;
        public static final int win=0x7f040003;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
    }
}
