// Stands for Calligraphy's CalligraphyConfig: the default font (an assets path) and the attribute
// a view may name its own font with.
package io.github.inflationx.calligraphy3;

public final class CalligraphyConfig {
    public final String defaultFontPath;
    public final int fontAttrId;

    CalligraphyConfig(Builder builder) {
        this.defaultFontPath = builder.defaultFontPath;
        this.fontAttrId = builder.fontAttrId;
    }

    public static final class Builder {
        private String defaultFontPath;
        /**
         * Defaults to 0, so only the default font applies; Calligraphy defaults to its own
         * fontPath attribute.
         */
        private int fontAttrId;

        public Builder setDefaultFontPath(String path) {
            this.defaultFontPath = path;
            return this;
        }

        public Builder setFontAttrId(int attrId) {
            this.fontAttrId = attrId;
            return this;
        }

        public CalligraphyConfig build() {
            return new CalligraphyConfig(this);
        }
    }
}
