/*
 * Loads design images for one category by GET, either parsed as DesignImgInBody or as raw text.
 * typeToUrl picks the path from a Chinese category label.
 */
package com.norretor.gardenbee.net;

import com.norretor.gardenbee.entity.image.DesignImgInBody;

public class DesignImgLoader extends BaseGetLoader<DesignImgInBody> {
    private String plantUrl = "design/plant";
    private String flowerpotUrl = "design/flowerpot";
    private String decorationUrl = "design/decoration";
    private String householdUrl = "design/household";

    /**
     * The callback is a raw ApiCallback, so the parsed DesignImgInBody reaches it without a
     * compile-time type.
     */
    public void loadImages(String imageType, ApiCallback callback) {
        load(formatUrl(typeToUrl(imageType)), callback);
    }

    public void loadImagesRaw(String imageType, ApiFailureListener listener) {
        loadWithoutParse(formatUrl(typeToUrl(imageType)), listener);
    }

    /**
     * The four known labels map to plant, flowerpot, decoration and household paths, and any other
     * label falls back to the plant path. A null imageType throws NullPointerException at the
     * first equals call.
     */
    private String typeToUrl(String imageType) {
        if (imageType.equals("植物")) {
            return plantUrl;
        } else if (imageType.equals("花盆")) {
            return flowerpotUrl;
        } else if (imageType.equals("园艺装饰")) {
            return decorationUrl;
        } else if (imageType.equals("园艺家居")) {
            return householdUrl;
        }
        return plantUrl;
    }
}
