/*
 * Container tags mapped by Gson, with all four values kept as raw strings. Any of them stays null
 * when its key is absent from the JSON.
 */
package maa.zallavo.utils.pojos;

import com.google.gson.annotations.SerializedName;

public class Tags {
    @SerializedName("compatible_brands")
    private String compatibleBrands;
    @SerializedName("encoder")
    private String encoder;
    @SerializedName("major_brand")
    private String majorBrand;
    @SerializedName("minor_version")
    private String minorVersion;

    public String getCompatibleBrands() {
        return compatibleBrands;
    }

    public String getEncoder() {
        return encoder;
    }

    public String getMajorBrand() {
        return majorBrand;
    }

    public String getMinorVersion() {
        return minorVersion;
    }

    public void setCompatibleBrands(String compatibleBrands) {
        this.compatibleBrands = compatibleBrands;
    }

    public void setEncoder(String encoder) {
        this.encoder = encoder;
    }

    public void setMajorBrand(String majorBrand) {
        this.majorBrand = majorBrand;
    }

    public void setMinorVersion(String minorVersion) {
        this.minorVersion = minorVersion;
    }
}
