package io.dcloud.feature.speech.ifly;

public final class R {

    public static final class string {
        public static final int sp_ifly_error_tips = 2131558782;

        private string() {
        }
    }

    private R() {
    }
}
