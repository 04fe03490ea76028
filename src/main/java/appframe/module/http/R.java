package appframe.module.http;

public final class R {
    public static final class string {
        public static final int app_name = 0x7f06006b;
    }
}
